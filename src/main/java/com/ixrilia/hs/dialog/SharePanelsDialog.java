/*
 * Shows a bottom sheet of share channels under a title supplied by the caller and reports the
 * chosen channel as an integer to an OnChannelSelectedListener. newInstance stores the title in
 * the fragment arguments. onViewCreated binds the three channel icons, the cancel button and the
 * root view to onClick, then sets the title text. onClick turns the icon id into a channel index,
 * notifyChannel forwards it, and the dialog dismisses on every click. setOnShareListener adapts a
 * ShareListener onto the same single listener slot.
 */
package com.ixrilia.hs.dialog;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;

public class SharePanelsDialog extends BaseDialog implements View.OnClickListener {
    private TextView titleText;
    private TextView cancelButton;
    private ImageView weiboIcon;
    private ImageView wechatFriendIcon;
    private ImageView wechatCircleIcon;
    private View rootView;
    /**
     * Holds at most one callback; setListener and setOnShareListener both overwrite it.
     */
    private SharePanelsDialog.OnChannelSelectedListener listener;

    public static SharePanelsDialog newInstance(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        SharePanelsDialog sharePanelsDialog = new SharePanelsDialog();
        sharePanelsDialog.setArguments(bundle);
        return sharePanelsDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The window spans the full width and is two thirds of the display height, so a 2400 px
        // tall display gives a 1600 px window, anchored to the bottom on the next line.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, getActivity().getResources().getDisplayMetrics().heightPixels * 2 / 3);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_share_panels, container, false);
    }

    @Override
    public void unregister() {
        listener = null;
        // The listener is cleared before the views go to releaseViews from BaseDialog; titleText
        // is not among them.
        releaseViews(cancelButton, weiboIcon, wechatCircleIcon, wechatFriendIcon, rootView);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        this.rootView = rootView;
        titleText = (TextView) rootView.findViewById(R.id.tv_share_title);
        cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel);
        weiboIcon = (ImageView) rootView.findViewById(R.id.iv_sin_we_bo);
        wechatFriendIcon = (ImageView) rootView.findViewById(R.id.iv_weixin_friend);
        wechatCircleIcon = (ImageView) rootView.findViewById(R.id.iv_weixin_circle);

        cancelButton.setOnClickListener(this);
        weiboIcon.setOnClickListener(this);
        wechatFriendIcon.setOnClickListener(this);
        wechatCircleIcon.setOnClickListener(this);
        // A tap on the root view itself matches no case in onClick, so it only dismisses the
        // dialog.
        this.rootView.setOnClickListener(this);

        // Without arguments, the title keeps whatever text the layout gives it.
        Bundle args = getArguments();
        if (args != null) {
            String name = args.getString("name");
            titleText.setText(name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs under the tag dev after the base handling; no channel or listener is involved.
        Log.i("dev", "onActivityResult sharePanels dialog");
    }

    @Override
    public void onClick(View v) {
        // channel: 0 = weibo, 1 = wechat friend, 2 = wechat circle
        switch (v.getId()) {
            case R.id.iv_sin_we_bo:
                notifyChannel(0);
                break;
            case R.id.iv_weixin_friend:
                notifyChannel(1);
                break;
            case R.id.iv_weixin_circle:
                notifyChannel(2);
                break;
        }
        // Cancel has no case either, so it reaches dismiss without any callback.
        dismiss();
    }

    /**
     * A null listener makes this a no-op.
     */
    public void notifyChannel(int channel) {
        if (listener != null) {
            listener.onChannelSelected(channel);
        }
    }

    public void setListener(SharePanelsDialog.OnChannelSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnChannelSelectedListener {
        void onChannelSelected(int channel);
    }

    public void setOnShareListener(SharePanelsDialog.ShareListener shareListener) {
        // The method reference wraps shareListener, so the channel index from notifyChannel
        // arrives as share's index argument; this replaces any listener set before.
        setListener(shareListener::share);
    }

    public interface ShareListener {
        void share(int index);
    }
}
