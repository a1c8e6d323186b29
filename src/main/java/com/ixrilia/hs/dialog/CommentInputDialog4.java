/*
 * Bottom-anchored comment box that collects one text comment and hands it to a CommentCallback,
 * either as a top-level comment or as a reply to a named user. newInstance packs the reply id,
 * name and list position into the fragment arguments. onViewCreated unpacks them, wires the send
 * button and the text watcher, sets the reply hint and loads the current user's avatar, and
 * onResume then opens the keyboard after a short delay. The send button is enabled only while the
 * trimmed text is non-empty. submitComment reports the text, then strips the dialog's listeners
 * before dismissing.
 */
package com.ixrilia.hs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommentInputDialog4 extends BaseDialogFragment implements View.OnClickListener, TextWatcher, DialogInterface.OnKeyListener {

    private CommentCallback listener;
    private EditText commentInput;
    private ImageView avatarView;
    private long replyId;
    private String replyName;
    private ImageView sendButton;
    /**
     * List position passed back to the callback unchanged; it stays -1 when the arguments carry
     * none.
     */
    private int position = -1;

    /**
     * Detaches the key, cancel and dismiss listeners from the underlying Dialog so none of them
     * fires during the dismiss that follows. getDialog() must still be non-null, so this only
     * works while the dialog exists.
     */
    public void clearListeners() {
        getDialog().setOnKeyListener(null);
        getDialog().setOnCancelListener(null);
        getDialog().setOnDismissListener(null);
    }

    private void showKeyboardDelayed() {
        // The 200 ms delay gives the window time to attach and the EditText time to take focus
        // before the keyboard is requested. The no-argument Handler binds to the calling thread's
        // looper, which is the main thread when called from onResume.
        new Handler().postDelayed(this::showSoftInput, 200L);

    }

    private void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state rather than forcing it open, so calling
        // it while the keyboard is already up hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Arguments survive fragment recreation, unlike setter fields; the keys id, name and position
     * are read back in onViewCreated.
     */
    public static CommentInputDialog4 newInstance(long replyId, String replyName, int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", replyId);
        bundle.putString("name", replyName);
        bundle.putInt("position", position);
        CommentInputDialog4 dialog = new CommentInputDialog4();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void submitComment() {
        String content = commentInput.getText().toString().trim();
        // Whitespace-only input counts as empty: "   " trims to "" and shows the prompt toast
        // instead of submitting.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(R.string.please_input_comment);
            return;
        }
        if (listener != null) {
            // mainComment is true when replyName is null or empty, so a dialog opened without a
            // reply target reports a top-level comment.
            listener.onSubmit(replyId, content, TextUtils.isEmpty(replyName), position);
        }
        // Listeners are cleared first so that no key, cancel or dismiss listener fires while the
        // dialog is closing.
        clearListeners();
        dismiss();
    }

    public interface CommentCallback {
        void onSubmit(long replyId, String comment, boolean mainComment, int position);
    }

    public void setListener(CommentCallback listener) {
        this.listener = listener;
    }

    @Override
    public void releaseResources() {


    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().length() > 0) {
            sendButton.setEnabled(true);
            sendButton.setImageResource(R.drawable.ic_send_pressed);
        } else {
            sendButton.setEnabled(false);
            sendButton.setImageResource(R.drawable.ic_send_normal);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the send button is registered with this listener; the analytics call below runs
        // after the click is handled, whatever the view.
        if (v.getId() == R.id.iv_send) {
            submitComment();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_common_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window fills the full width, wraps its content height and sits at the bottom with no
        // decor padding, so the input bar spans the screen edge to edge; a tap outside cancels it.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_input_comment, container, false);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back closes the dialog at once; returning false still passes the event on to the
        // dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearListeners();
            dismiss();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        showKeyboardDelayed();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View contentView = view.findViewById(R.id.input_content);
        ViewBackgroundUtils viewBackgroundUtils = new ViewBackgroundUtils();
        viewBackgroundUtils.setStrokeBackground(getContext(), contentView,
                getResources().getColor(R.color.white), getResources().getColor(R.color.color_979797),
                DensityUtil.dpToPx(1.0F), 20);

        sendButton = view.findViewById(R.id.iv_send);
        avatarView = view.findViewById(R.id.iv_avatar);
        commentInput = view.findViewById(R.id.et_input);
        sendButton.setOnClickListener(this);
        commentInput.addTextChangedListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            replyId = bundle.getLong("id");
            replyName = bundle.getString("name");
            position = bundle.getInt("position", -1);
        }
        if (!TextUtils.isEmpty(replyName)) {
            // With a reply target, the hint names that user through the replay_format string;
            // otherwise the layout's own hint stays.
            commentInput.setHint(getString(R.string.replay_format, replyName));
        }
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        // Focus is requested here so the EditText is the input target when showSoftInput runs from
        // onResume.
        commentInput.requestFocus();
        // The avatar comes from the stored preference and is drawn as a circle, with the Glide
        // request tied to this fragment's lifecycle.
        ImageLoader.getInstance().loadCircleImage(Glide.with(this),
                avatarView, PreferenceHelper.getAvatar());
        // The key listener is attached only once the views exist; clearListeners removes it again.
        getDialog().setOnKeyListener(this);
    }
}
