package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;

/**
 * Shows a fixed layout as a dialog that ignores taps outside it and closes only when the view with
 * id iv_cover is tapped. It has no listeners or state, so there is nothing to release when it is
 * torn down.
 */
public class WithDrawPriceDescriptionDialog extends BaseDialog implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_with_draw_price, container, false);
    }

    @Override
    public void unregister() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The iv_cover view is the only close control, because outside touches are disabled in
        // onCreateView.
        view.findViewById(R.id.iv_cover).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cover:
                dismiss();
                break;
        }
    }

}
