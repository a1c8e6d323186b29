/*
 * Shows a one-button dialog from dialog_lottery_success that fills the window width with side
 * padding and closes on an outside touch. The caller sets an OnConfirmListener before showing it.
 * onViewCreated wires tv_confirm to onClick, which calls the listener, if any, and then dismisses.
 * unregister drops the listener and passes the button to recycleViews.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.util.ViewStyler;

public class LotteryJoinSuccessDialog extends BaseDialog implements View.OnClickListener {

    private TextView confirmButton;
    /**
     * Optional. When it is null, a confirm click only closes the dialog.
     */
    private OnConfirmListener listener;

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // MATCH_PARENT width with this decor padding leaves dip2px(15) pixels on the left and
        // right, and WRAP_CONTENT keeps the height to the inflated layout.
        int marginSize = ScreenUtil.dip2px(15);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(marginSize, 0, marginSize, 0);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return inflater.inflate(R.layout.dialog_lottery_success, container, false);
    }

    @Override
    public void unregister() {
        recycleViews(confirmButton);
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new ViewStyler().apply(getActivity(), view, R.color.white, 6);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId ()){
            case R.id.tv_confirm:
                if(listener!=null){
                    listener.onConfirm();
                }
                break;
        }
        // Runs after the switch, so any click routed here closes the dialog, even with no listener
        // set.
        dismiss ();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
