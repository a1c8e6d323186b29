/*
 * Offers two choices, agree or reject a refund, in a bottom sheet that reuses the photo picker
 * layout by relabelling its camera and gallery rows. Taps go through onClick to an
 * OnRefundMenuListener set by the caller. Every tap, including one on the root view outside the
 * rows, dismisses the dialog.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;

public class OldRefundMenuDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvAgreeRefund, tvRejectRefund;
    private View rootView;
    private OnRefundMenuListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                2 * getActivity().getResources().getDisplayMetrics().heightPixels / 3);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // The photo picker layout's tv_camera and tv_gallery rows are relabelled for refunds in
        // onViewCreated.
        return inflater.inflate(R.layout.dialog_take_photo_picker, container, false);
    }

    public void setListener(OnRefundMenuListener listener) {
        this.listener = listener;
    }

    public interface OnRefundMenuListener {
        void onAgreeRefund();
        void onRejectRefund();
    }

    @Override
    public void unregister() {
        // Clears the listener and passes both rows and the root view to removeClickListeners from
        // BaseDialog.
        listener = null;
        removeClickListeners(tvAgreeRefund,tvRejectRefund, rootView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvAgreeRefund = (TextView) view.findViewById(R.id.tv_camera);
        tvRejectRefund = (TextView) view.findViewById(R.id.tv_gallery);
        tvAgreeRefund.setText(R.string.agree_refund);
        tvRejectRefund.setText(R.string.reject_refund);
        rootView = view;
        // The root view gets the same handler. A tap there that matches neither row id falls
        // through the switch and only dismisses.
        rootView.setOnClickListener(this);
        tvAgreeRefund.setOnClickListener(this);
        tvRejectRefund.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:
                // tv_camera stands for agreeing to the refund. Without a listener the tap still
                // closes the sheet.
                if (listener != null) listener.onAgreeRefund();
                break;

            case R.id.tv_gallery:
                if (listener != null) listener.onRejectRefund();
                break;
        }
        // Runs after every branch, so the sheet closes on any click whether or not a listener was
        // called.
        dismiss();
    }
}
