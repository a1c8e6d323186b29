/*
 * Shows a centered dialog about editing product stock that a touch outside it does not close.
 * Tapping the stock image closes the dialog. Tapping the service entry reads a phone number from
 * PreferenceHelper.getServiceVersion() and, if it is not empty, opens the dialer and closes the
 * dialog.
 */
package com.ixrilia.hs.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.util.PreferenceHelper;

public class EditProductStockDialog extends BaseDialog implements View.OnClickListener {

    private ImageView editStockView;
    private String mMessage;
    private TextView mMessageTv;
    private View serviceCallView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With outside touches ignored, the two click targets wired in onViewCreated are the ways
        // this dialog closes itself.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_edit_stock, container, false);
    }

    @Override
    public void unregister() {
        releaseViews(editStockView, serviceCallView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editStockView = (ImageView) view.findViewById(R.id.iv_eidt_stock);
        serviceCallView = view.findViewById(R.id.service_call);
        editStockView.setOnClickListener(this);
        serviceCallView.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_eidt_stock:
                dismiss();
                break;
            case R.id.service_call:
                String phone = PreferenceHelper.getServiceVersion();
                // An empty stored number does nothing, and the dialog stays open.
                if (!TextUtils.isEmpty(phone)) {
                    dialPhone(phone);
                    dismiss();
                }
                break;
        }
    }

    private void dialPhone(String phone) {
        Intent intent =new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // FLAG_ACTIVITY_NEW_TASK starts the dialer as a separate task; ACTION_DIAL only fills in
        // the number and does not place the call.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
