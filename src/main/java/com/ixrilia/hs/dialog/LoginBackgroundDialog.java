/*
 * Shows a sheet that fills the whole window and has a single entry that closes it. onCreateView
 * sets the window to fill both dimensions with no decor padding before inflating the layout.
 * onViewCreated wires the one entry to onClick, which dismisses, and unregister removes that
 * listener.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;

public class LoginBackgroundDialog extends BaseDialog implements View.OnClickListener {


    private View scanCodeLoginView;

    public static LoginBackgroundDialog newInstance() {
        return new LoginBackgroundDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bottom animation style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Zero decor padding together with MATCH_PARENT both ways lets the layout cover the entire
        // window.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return inflater.inflate(R.layout.fragment_computer_login_background, container, false);
    }

    @Override
    public void unregister() {
        // The null check covers the case where the view was never created, so the field was never
        // set.
        if (scanCodeLoginView != null) {
            scanCodeLoginView.setOnClickListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scanCodeLoginView = view.findViewById(R.id.tv_scan_code_login);
        scanCodeLoginView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The scan entry is the only click target, and it only dismisses; the caller handles
            // what follows.
            case R.id.tv_scan_code_login:
                dismiss();
                break;
        }
    }
}
