/*
 * A notice dialog about the withdrawal amount, with no other logic. Touching outside does not
 * close it, and tapping the cover image dismisses it.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;

/**
 * 提现金额提示弹框
 */
public class WithdrawPriceDialog extends BaseDialogFragment implements View.OnClickListener {
    @Override
    public void onRelease() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cover:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        // Outside touches are ignored, so the cover tap in onClick is the dialog's own way to
        // close.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_with_draw_price, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_cover).setOnClickListener(this);
    }
}
