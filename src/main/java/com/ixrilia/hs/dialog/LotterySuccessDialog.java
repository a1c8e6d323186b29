/*
 * Confirmation dialog with one button. It shows a rounded white card and, when the confirm button
 * is tapped, calls the OnConfirmListener before dismissing. Touching outside also closes it,
 * without calling the listener.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ViewBackgroundUtils;

public class LotterySuccessDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView tvConfirm;
    private OnConfirmListener listener;

    @Override
    public void resetViews() {
        // Drops the button reference and the listener, so a dismissed dialog holds no callback.
        releaseViews(tvConfirm);
        listener = null;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Horizontal padding of 15 dp on the decor view leaves a margin around the full-width
        // card.
        int padding = DensityUtil.dpToPx(15.0F);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(padding, 0, padding, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return inflater.inflate(R.layout.dialog_lottery_success, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBackgroundUtils viewUtil = new ViewBackgroundUtils();
        // Gives the root view a white background rounded with a radius of 6.
        viewUtil.setRoundedBackgroundRes(getActivity(), view, R.color.white, 6);

        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
