/*
 * Bottom input bar for writing a comment, optionally aimed at a user whose id and name come from
 * the arguments. The hint names that user, and the send icon is enabled only while the trimmed
 * text is non-empty. The keyboard is toggled 200 ms after each resume. Sending passes the id, the
 * trimmed text and a flag to the registered listener, then clears the dialog's key, cancel and
 * dismiss listeners before dismissing. Back follows the same clear-then-dismiss path.
 */
package com.ixrilia.hs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.util.AvatarUtil;
import com.ixrilia.hs.util.ShapeBackgroundHelper;
import com.ixrilia.hs.util.ToastHelper;

/**
 * Description：评论内容输入
 */
public class InputCommentDialog extends BaseDialog implements DialogInterface.OnKeyListener,
        TextWatcher, View.OnClickListener {

    private EditText inputEditText;
    /**
     * Stays 0 when no arguments were given, and bundle.getInt also returns 0 for a missing key.
     */
    private int replyToId;
    private ImageView sendIv;
    private ImageView mAvatarIv;

    /**
     * Drives both the hint and the third argument passed to onSend.
     */
    private String replyToName;

    private OnCommentSendListener sendListener;


    public static InputCommentDialog newInstance(int id, String name) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("name", name);
        InputCommentDialog dialog = new InputCommentDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_common_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Outside touches cancel the dialog; Back is handled in onKey.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_input_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View content = view.findViewById(R.id.input_content);
        ShapeBackgroundHelper helper = new ShapeBackgroundHelper();
        // Gives the input area a white fill and a 1 dp grey border.
        helper.setBorderedBackground(getContext(), content, getResources().getColor(R.color.white),
                getResources().getColor(R.color.color_979797),
                ScreenUtil.dip2px(1.0F), 20);
        sendIv = (ImageView) view.findViewById(R.id.iv_send);
        mAvatarIv = (ImageView) view.findViewById(R.id.iv_avatar);
        inputEditText = (EditText) view.findViewById(R.id.et_input);
        sendIv.setOnClickListener(this);
        inputEditText.addTextChangedListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            replyToId = bundle.getInt("id");
            replyToName = bundle.getString("name");
        }
        // With a name, the hint is formatted from R.string.replay_format; otherwise the layout's
        // hint stays.
        if (!TextUtils.isEmpty(replyToName)) {
            inputEditText.setHint(getString(R.string.replay_format, replyToName));
        }
        RequestOptions option = new RequestOptions();
        option.circleCrop();
        Glide.with(this)
                .load(AvatarUtil.getAvatarUrl())
                .apply(option)
                .into(mAvatarIv);
        getDialog().setOnKeyListener(this);
        // Focus is requested here so the keyboard toggled after onResume types into this field.
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleShowSoftInput();
    }

    private void scheduleShowSoftInput() {
        // The Handler is bound to the calling thread's looper, the main thread in onResume, and
        // runs showSoftInput 200 ms later rather than during onResume itself.
        new Handler().postDelayed(this::showSoftInput, 200);
    }

    private void showSoftInput() {
        Context context = inputEditText.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's visibility, so it shows the keyboard only when the
        // keyboard is currently hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_send:
                send();
                break;
        }
    }

    public void send() {
        // The trimmed text is what gets sent; input made only of spaces counts as empty, shows a
        // toast and keeps the dialog open.
        String text = inputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastHelper.getInstance().show(R.string.please_input_comment);
            return;
        }
        if (sendListener != null) {
            // The flag is true when no reply name was given.
            sendListener.onSend(replyToId, text, TextUtils.isEmpty(replyToName));
        }
        // Listeners are cleared before dismiss so the dialog's cancel and dismiss listeners do not
        // run after a successful send.
        clearListeners();
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the same trim rule as send: for example, "  " leaves the icon disabled, while " hi
        // " enables it.
        String text = s.toString().trim();
        if (text.length() > 0) {
            sendIv.setEnabled(true);
            sendIv.setImageResource(R.drawable.ic_send_pressed);
        } else {
            sendIv.setEnabled(false);
            sendIv.setImageResource(R.drawable.ic_send_normal);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returns false, so the Back event is not consumed even after the dialog is dismissed
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearListeners();
            dismiss();
        }
        return false;
    }

    /**
     * Called from send and onKey in this class, while the dialog exists.
     */
    public void clearListeners() {
        getDialog().setOnKeyListener(null);
        getDialog().setOnCancelListener(null);
        getDialog().setOnDismissListener(null);
    }

    public void setOnCommentSendListener(OnCommentSendListener listener) {
        sendListener = listener;
    }

    @Override
    public void unregister() {

    }

    public interface OnCommentSendListener {
        void onSend(int id, String text, boolean isReply2User);
    }
}
