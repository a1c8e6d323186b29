/*
 * Shows a full-screen picker of refund reasons and passes the text of the tapped reason to an
 * OnReasonPickedListener. onViewCreated wires both reason rows and the root view to onClick.
 * onClick reads the tapped row's label, hands it to notifySelected and then dismisses; a tap
 * elsewhere on the root view only dismisses.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixrilia.hs.R;

public class RefundReasonPickerDialog extends DialogFragment implements View.OnClickListener {
    private TextView stayToSendButton;
    private TextView notBuyButton;
    private OnReasonPickedListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Both dimensions match the parent, so the window covers the whole screen and taps outside
        // the two rows land on the root view.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        return inflater.inflate(R.layout.dialog_refund_reason_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stayToSendButton = (TextView) view.findViewById(R.id.tv_seller_stay_send_order);
        notBuyButton = (TextView) view.findViewById(R.id.tv_not_buy);

        view.setOnClickListener(this);
        stayToSendButton.setOnClickListener(this);
        notBuyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_seller_stay_send_order:
                // The reason sent is the row's displayed text with surrounding whitespace trimmed,
                // so callers receive the label string rather than a code.
                notifySelected(stayToSendButton.getText().toString().trim());
                break;
            case R.id.tv_not_buy:
                notifySelected(notBuyButton.getText().toString().trim());
                break;
        }
        dismiss();
    }

    /**
     * With no listener set, the pick is dropped, but onClick still dismisses the dialog.
     */
    public void notifySelected(String reason) {
        if (listener != null) {
            listener.onReasonPicked(reason);
        }
    }

    public void setListener(OnReasonPickedListener listener) {
        this.listener = listener;
    }

    public interface OnReasonPickedListener {
        void onReasonPicked(String reason);
    }
}
