/*
 * Dialog fragment where the user types a fast-reply text and then either sends it or saves it,
 * reporting the trimmed text and a position through FastReplyOnClickListener. The caller sets the
 * listener, and optionally calls setMessage with text to edit, before the view is created;
 * onViewCreated then fills the input and wires the click and text-change callbacks. A counter
 * under the input follows the text length as the user types. The listener is dropped on dismiss,
 * so a dialog shown again needs it set again. The lifecycle overrides forward visibility and click
 * events to Sensors analytics tracking.
 */
package com.netease.nim.uikit.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.netease.nim.uikit.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public class AddFastReplyDialog extends DialogFragment implements View.OnClickListener, TextWatcher {

    private TextView mFontCountTv;
    private TextView mSendTv;
    private TextView mSaveTv;
    private ImageView mCloseIv;
    private EditText mInputEdit;

    private FastReplyOnClickListener mListener;
    private String message;
    /**
     * Stays -1 unless setMessage supplies a position, and is passed unchanged to both listener
     * callbacks.
     */
    private int position = -1;

    public interface FastReplyOnClickListener {
        void sendMessage(String text, int position);
        void save(String text, int position);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NORMAL, R.style.dialog_send_message_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Taps outside the dialog do not close it, so it closes only through dismiss in onClick.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_add_fast_reply, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mFontCountTv = (TextView) view.findViewById(R.id.tv_font_count);
        this.mSendTv = (TextView) view.findViewById(R.id.tv_send);
        this.mSaveTv = (TextView) view.findViewById(R.id.tv_save);
        this.mCloseIv = (ImageView) view.findViewById(R.id.iv_close);
        this.mInputEdit = (EditText) view.findViewById(R.id.et_input_edit);

        mInputEdit.addTextChangedListener(this);

        mSendTv.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);

        // The prefill happens only here, so setMessage must be called before the view is created;
        // a later call does not reach the EditText.
        if(!TextUtils.isEmpty(message)) {
            mInputEdit.setText(message);
            // Places the cursor after the prefilled text so typing continues at the end.
            mInputEdit.setSelection(message.length());
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_send) {
            // With no listener set, Send skips validation and simply dismisses the dialog.
            if(mListener != null) {
                // Trimmed, so whitespace-only input counts as empty: a toast is shown and the
                // dialog stays open.
                String content = mInputEdit.getText().toString().trim();
                if(!TextUtils.isEmpty(content)) {
                    mListener.sendMessage(content, position);
                } else {
                    Toast.makeText(getActivity(), R.string.content_not_allow_empty, Toast.LENGTH_SHORT).show();
                    // The click is tracked before the early return, so failed attempts are still
                    // recorded.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
        } else if (id == R.id.tv_save) {
            if(mListener != null) {
                String content = mInputEdit.getText().toString().trim();
                if(!TextUtils.isEmpty(content)) {
                    mListener.save(content, position);
                } else {
                    Toast.makeText(getActivity(), R.string.content_not_allow_empty, Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
        }
        // Reached by the close button and by a send or save that passed validation.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(mListener != null) {
            // After dismissal the dialog keeps no callback, so nothing is reported to the old
            // listener from then on.
            mListener = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the untrimmed length against 200, for example 12 typed characters display as
        // "12/200"; this line only formats the count and imposes no limit.
        mFontCountTv.setText(String.format("%s/200", editable.length()));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    public void setFastReplyOnClickListener(FastReplyOnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Both values are only stored here and are read later by onViewCreated and onClick.
     */
    public void setMessage(String message, int position) {
        this.message = message;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
