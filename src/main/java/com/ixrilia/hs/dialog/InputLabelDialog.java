/*
 * Shows a centred dialog with one text field for a label. Confirm needs non-empty trimmed text,
 * then calls the OkCallback before dismissing, so that callback can still read getInputText. When
 * the arguments carry a non-empty "name", the cancel button is restyled to read as delete and the
 * field is prefilled, and pressing that button passes the current text to OnInputSubmitListener
 * before closing. Every close through dismiss hides the soft keyboard first. The remaining
 * overrides forward fragment lifecycle events to analytics.
 */
package com.ixrilia.hs.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.dialog.DialogCallbacks.OkCallback;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public class InputLabelDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Called only when the cancel button's text equals the delete string.
     */
    private OnInputSubmitListener submitListener;
    private TextView confirmView;
    private CustomTextView cancelView;
    /**
     * Takes no arguments, so its owner must pull the text through getInputText while the view
     * still exists.
     */
    private OkCallback confirmListener;

    private EditText inputEdit;

    private void notifyConfirm() {
        if (confirmListener != null) {
            confirmListener.ok();
        }
    }

    /**
     * Skipped when the view was never bound. It uses the edit text's window token and getContext,
     * so it must run while the fragment is attached.
     */
    private void hideKeyboard() {
        //  输入框 失去焦点，隐藏软键盘
        if (inputEdit != null) {
            inputEdit.clearFocus();
            InputMethodManager img = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            img.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    /**
     * The bundle is empty. The "name" key that onViewCreated reads has to be added to the
     * arguments by the caller to open in delete mode.
     */
    public static InputLabelDialog newInstance() {
        Bundle bundle = new Bundle();
        InputLabelDialog dialog = new InputLabelDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Valid only after onViewCreated. Trimming means input of only spaces returns "", which
     * confirm treats as empty.
     */
    public String getInputText() {
        return inputEdit.getText().toString().trim();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before the fragment tears down its dialog, while the edit text still
        // has a window token.
        hideKeyboard();
        super.dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Empty input shows a hint and keeps the dialog open; the break skips the
                // callback.
                if (TextUtils.isEmpty(getInputText())) {
                    ToastUtil.showHint(getString(R.string.input_label_content));
                    break;
                }
                // The callback runs before dismiss so it sees the text while the view exists.
                notifyConfirm();
                dismiss();
                break;
            case R.id.tv_cancel:
                String textValue = cancelView.getText().toString().trim();
                // The displayed text decides between delete and plain cancel, so changing either
                // string resource changes which path runs.
                if (getString(R.string.delete).equals(textValue)) {
                    if (submitListener != null) {
                        submitListener.onSubmit(getInputText());
                    }
                }
                dismiss();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // For example, a 1080 px wide display gives 777.6, truncated to 777 px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.72f);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return inflater.inflate(R.layout.dialog_add_publish_show_label, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View topContainer = view.findViewById(R.id.top_container);
        new ViewBackgroundUtils().setCornerRadiiBackground(getContext(), topContainer, R.color.white, 12, 12, 0, 0);
        inputEdit = (EditText) view.findViewById(R.id.et_input);
        cancelView = (CustomTextView) view.findViewById(R.id.tv_cancel);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String name = bundle.getString("name");
            // Delete mode turns the cancel button red with white text, prefills the label, and
            // puts the cursor after its last character.
            if (!TextUtils.isEmpty(name)) {
                cancelView.setText(R.string.delete);
                cancelView.setTextColor(Color.WHITE);
                cancelView.setSolidColor(getResources().getColor(R.color.color_ED4A42));
                inputEdit.setText(name);
                inputEdit.setSelection(name.length());
            }
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setOnSubmitListener(OnInputSubmitListener listener) {
        this.submitListener = listener;
    }

    public void setConfirmListener(OkCallback confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnInputSubmitListener {
        void onSubmit(String text);
    }

    /**
     * This override and the next three call the superclass and then report the lifecycle event to
     * analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
