/*
 * Shows a bottom sheet with three actions (reward, function and share) and a cancel entry, and
 * forwards the chosen action to one OnMenuActionListener. onViewCreated finds the buttons in a
 * shared menu layout, forces the three action rows visible, relabels them and sends all clicks to
 * onClick. onClick maps each view id to an action code from 1 to 3. dispatchAction turns that code
 * into the matching listener call, and the dialog then dismisses itself. unregister drops the
 * listener and the view references held in the fields.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;

public class ProductShareDialog extends BaseDialog implements View.OnClickListener {
    private TextView rewardButton;
    private TextView functionButton;
    private TextView shareButton;
    private TextView cancelButton;
    private View rootView;
    private ProductShareDialog.OnMenuActionListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Width fills the screen and height is two thirds of the display height in pixels. The
        // value is multiplied before dividing, so integer division truncates only once: a 1920 px
        // tall display gives 1280 px, and a 1000 px display gives 666.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, getActivity().getResources().getDisplayMetrics().heightPixels * 2 / 3);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_im_menu_picker, container, false);
    }

    @Override
    public void unregister() {
        listener = null;
        // The listener is cleared first, so no action reaches the caller after unregistering; the
        // same views held in the fields then go to releaseViews from BaseDialog.
        releaseViews(rewardButton, functionButton, shareButton, cancelButton, rootView);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        rewardButton = (TextView) rootView.findViewById(R.id.tv_my_store_order);
        functionButton = (TextView) rootView.findViewById(R.id.tv_add_blacklist);
        shareButton = (TextView) rootView.findViewById(R.id.tv_report);
        cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel);

        // The layout's rows keep their original ids, so they are made visible and given this
        // dialog's labels here; the id-to-action mapping in onClick relies on these same ids.
        rewardButton.setVisibility(View.VISIBLE);
        functionButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);

        rewardButton.setText(getString(R.string.reward));
        functionButton.setText(getString(R.string.fuction));
        shareButton.setText(getString(R.string.share));

        this.rootView = rootView;

        // A tap on the root view itself matches no case in onClick, so it only dismisses the
        // dialog.
        this.rootView.setOnClickListener(this);
        rewardButton.setOnClickListener(this);
        functionButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_store_order:
                dispatchAction(1);
                break;
            case R.id.tv_add_blacklist:
                dispatchAction(2);
                break;
            case R.id.tv_report:
                dispatchAction(3);
                break;

            case R.id.tv_cancel:
                break;
        }
        // Dismiss runs after any dispatch, so the listener is called while the dialog is still
        // showing, and every click, cancel included, closes it.
        dismiss();
    }

    /**
     * A null listener or a code outside 1 to 3 does nothing.
     */
    public void dispatchAction(int type) {
        if (listener != null) {
            if (type == 1) {
                listener.onRewardClick();
            } else if (type == 2) {
                listener.onFunctionClick();
            } else if (type == 3) {
                listener.share();
            }
        }
    }

    public void setListener(ProductShareDialog.OnMenuActionListener listener) {
        this.listener = listener;
    }

    public interface OnMenuActionListener {
        void onRewardClick();

        void onFunctionClick();

        void share();
    }
}
