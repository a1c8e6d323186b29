/*
 * A bottom sheet for choosing a share target. It takes two thirds of the display height and shows
 * the title passed to newInstance. A tap on the friend icon reports scene 0 and a tap on the
 * circle icon reports scene 1 to the optional listener. Any click the dialog handles, including
 * cancel and the content area itself, dismisses it. onRelease drops the view references and the
 * listener.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;

/**
 * 分享弹框
 */
public class WeixinShareDialog extends BaseDialogFragment implements View.OnClickListener {
    private ShareListener shareListener;
    private TextView cancelButton;
    private ImageView friendButton;
    private ImageView circleButton;
    private View contentView;

    /**
     * The title goes in the arguments under "name" and is read back in onViewCreated.
     */
    public static WeixinShareDialog newInstance(String name) {
        Bundle args = new Bundle();
        args.putString("name", name);

        WeixinShareDialog fragment = new WeixinShareDialog();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onRelease() {
        releaseViews(cancelButton, circleButton, friendButton, contentView);
        shareListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_weixin_friend:
                // 微信好友
                notifyShareTarget(0);
                break;
            case R.id.iv_weixin_circle:
                // 朋友圈
                notifyShareTarget(1);
                break;
            default:
                break;
        }
        // This runs for every click, so cancel, the content view and both share icons all close
        // the dialog.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView()
                .setPadding(0, 0, 0, 0);
        // Height is two thirds of the display height, for example 2400 px becomes 1600 px, and it
        // fills the width at the bottom.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getActivity().getResources().getDisplayMetrics().heightPixels * 2 / 3);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_weixin_share, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.contentView = view;
        TextView titleView = (TextView) view.findViewById(R.id.tv_share_title);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        friendButton = (ImageView) view.findViewById(R.id.iv_weixin_friend);
        circleButton = (ImageView) view.findViewById(R.id.iv_weixin_circle);

        cancelButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        circleButton.setOnClickListener(this);

        // The content root is clickable too, so a tap on empty space in the sheet dismisses it.
        this.contentView.setOnClickListener(this);
        Bundle args = getArguments();
        if (args != null) {
            titleView.setText(args.getString("name"));
        }
    }

    public void setShareListener(ShareListener callback) {
        shareListener = callback;
    }

    /**
     * Does nothing when no listener is set, and the dialog still dismisses.
     */
    public void notifyShareTarget(int scene) {
        if (shareListener != null) {
            shareListener.onShareSelected(scene);
        }
    }

    public interface ShareListener {
        void onShareSelected(int scene);
    }
}
