/*
 * Shows a full-screen dialog for typing a comment or a reply, where the user can switch between
 * the soft keyboard and an emoticon picker. The constructor stores the target and reply data,
 * builds the views, then sizes the window. onTextChanged records each edited range so that
 * afterTextChanged can render emoticons in that range, toggle the send button and cut the text
 * back to the 5000 limit. Clicks post a ShowPickerTask to swap picker and keyboard, resizing the
 * top layout through its LinearLayout weight. sendComment passes the trimmed text to the
 * CommentInputListener, and dismiss detaches the listeners and reports the close once.
 */
package com.ixrilia.hs.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommentInputDialog2 extends AppCompatDialog
        implements View.OnClickListener, TextWatcher,
        DialogInterface.OnKeyListener, IEmoticonSelectedListener {
    private View inputTopLayout, inputView;
    private ImageView emojiButton, sendButton, avatarView;
    private EditText inputEditText;
    private EmoticonPickerView emoticonPickerView;
    private InputMethodManager inputMethodManager;
    /**
     * Start and length of the latest edit, written by onTextChanged and read by afterTextChanged
     * so that only newly inserted text is scanned for emoticons.
     */
    private int changeStart;
    private int changeCount;
    private long targetId;
    private String replyName;
    private boolean emoticonShown;
    private CommentInputListener listener;
    /**
     * Stays -1 unless the caller passes another index; it is handed back unchanged in
     * onSendComment.
     */
    private int commentIndex = -1;
    private Activity activity;

    /**
     * replyName and emoticonShown must be assigned before initViews runs, because initViews reads
     * them to set the hint and to decide whether the picker opens at once.
     */
    public CommentInputDialog2(Activity activity, long targetId, int commentIndex, String replayName, boolean emoticonShown) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.targetId = targetId;
        if (commentIndex != -1) {
            this.commentIndex = commentIndex;
        }
        this.replyName = replayName;
        this.emoticonShown = emoticonShown;
        initViews(activity);
        setupWindow();
    }


    /**
     * Pins the top layout to its current height plus the picker's height, minus the stored
     * keyboard height, so the input row stays put when the keyboard takes the picker's place. For
     * example, top 1200 px plus picker 600 px with a 700 px keyboard gives a fixed 1100 px. If no
     * keyboard height has been stored (0 or less), the layout is left alone. The visible frame is
     * read only for the log line.
     */
    private void adjustForSoftInput() {
        Rect r = new Rect();
        emoticonPickerView.getWindowVisibleDisplayFrame(r);
        int softInputHeight = PreferenceHelper.getSoftInputHeight();
        int height = inputTopLayout.getHeight() + emoticonPickerView.getHeight();
        LogUtil.log("dev", " 11 rect.top= " + r.top + " rect.bottom=" + r.bottom +
                " input height=" + inputTopLayout.getHeight() + " totalHeight=" + height + " inputLayout=" + inputView.getHeight() + " softInputHeight=" + softInputHeight);
        if (softInputHeight > 0) {
            setInputLayoutWeight(height - softInputHeight, 0);
        }
    }

    /**
     * With weight 0 the given height is a fixed pixel size; the call (0, 1) instead lets the
     * layout fill the space that remains. The cast needs the view's parent to be a LinearLayout.
     */
    private void setInputLayoutWeight(int height, float weight) {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inputTopLayout.getLayoutParams();
        layoutParams.height = height;
        layoutParams.weight = weight;
        inputTopLayout.setLayoutParams(layoutParams);
    }


    private void setupWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setCancelable(true);
        // The keyboard is asked for only when the dialog does not start with the picker open, so
        // the two never compete for the bottom of the screen.
        if (!emoticonShown) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Send is enabled only when the text is more than whitespace, so a blank comment cannot be
        // sent from the button.
        if (s.toString().trim().length() > 0) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }

        MoonUtil.replaceEmoticons(getContext(), s, changeStart, changeCount);

        // The watcher is removed while characters are deleted so that each delete does not
        // re-enter this method. Text is removed one character at a time just before the cursor,
        // re-counting after each removal, until the count is at most 5000 or the cursor reaches 0.
        // The cursor is then put back at the last deletion point.
        int editEnd = inputEditText.getSelectionEnd();
        inputEditText.removeTextChangedListener(this);
        while (StringUtil.counterChars(s.toString()) > 5000 && editEnd > 0) {
            s.delete(editEnd - 1, editEnd);
            editEnd--;
        }
        inputEditText.setSelection(editEnd);
        inputEditText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Only the position and inserted length are kept; the Editable itself is handled in
        // afterTextChanged.
        this.changeStart = start;
        this.changeCount = count;
    }

    @Override
    public void dismiss() {
        // The watcher and key listener are removed first so that nothing reacts to the dialog's
        // teardown. The listener is cleared after it is notified, so onDialogDismiss fires once
        // even when dismiss runs again, for example from both the key handler and the dialog's own
        // cancel.
        inputEditText.removeTextChangedListener(this);
        setOnKeyListener(null);
        if (listener != null) {
            listener.onDialogDismiss();
            listener = null;
        }
        super.dismiss();
    }

    public void initViews(final Context context) {
        // The content view has to be set before any findViewById call below can find its views.
        setContentView(R.layout.dialog_input_comment);

        View inputContent = findViewById(R.id.input_content);

        new ViewBackgroundUtils().setStrokedBackground(getContext(), inputContent, 0, context.getResources().getColor(R.color.color_AEAEAE), 2, 20);

        inputTopLayout = findViewById(R.id.input_top_layout);
        inputView = findViewById(R.id.input_view);
        emojiButton = (ImageView) findViewById(R.id.iv_emoji_btn);
        sendButton = (ImageView) findViewById(R.id.iv_send);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        emoticonPickerView = (EmoticonPickerView) findViewById(R.id.emoticon_picker_view);
        inputEditText = (EditText) findViewById(R.id.et_input);

        setOnKeyListener(this);
        inputTopLayout.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEditText.setOnClickListener(this);

        inputEditText.addTextChangedListener(this);

        // The field takes focus here so that the keyboard, when shown, types into it.
        inputEditText.requestFocus();
        inputEditText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);

        inputView.setBackgroundColor(Color.TRANSPARENT);
        ImageLoader.getInstance().loadCircleImage(Glide.with(context),
                avatarView, PreferenceHelper.getAvatar());
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A non-empty reply name switches the hint to the reply text. Its emptiness also marks the
        // comment as top-level in sendComment.
        if (!TextUtils.isEmpty(replyName)) {
            inputEditText.setHint(context.getString(R.string.replay_format, replyName));
        }
        if (emoticonShown) {
            showEmoticonPicker();
        }
    }

    /**
     * An empty or whitespace-only comment shows a toast and leaves the dialog open. Otherwise the
     * listener gets the text, with top set to true when there is no reply name. The keyboard is
     * then closed, the field is cleared (which disables the send button through afterTextChanged),
     * and the dialog is dismissed.
     */
    public void sendComment() {
        String content = inputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(R.string.please_input_comment);
            return;
        }
        if (listener != null) {
            listener.onSendComment(targetId, content, TextUtils
                    .isEmpty(replyName), commentIndex);
        }
        inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        inputEditText.setText("");
        dismiss();
    }

    public void setCommentListener(CommentInputListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the area above the input closes the dialog.
            case R.id.input_top_layout:
                dismiss();
                break;
            case R.id.iv_emoji_btn:
                // The hide request below goes out at once, while the picker itself appears 100 ms
                // later through ShowPickerTask, which also returns the top layout to weight 1.
                emoticonPickerView.postDelayed(new ShowPickerTask(ShowPickerTask
                        .SHOW_EMOTION_PICKER), 100);
                if (listener != null) {
                    listener.onEmoticonClick(true);
                }
                inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                break;
            case R.id.iv_send:
                // 发消息
                sendComment();
                break;
            case R.id.et_input:
                // When the picker is open, the top layout is pinned to a fixed height before the
                // picker is hidden. INVISIBLE keeps the picker's space for now, and the task
                // posted 200 ms later makes it GONE.
                if (emoticonPickerView.getVisibility() == View.VISIBLE) {
                    adjustForSoftInput();
                }
                emoticonPickerView.setVisibility(View.INVISIBLE);
                emoticonPickerView.postDelayed(new ShowPickerTask(ShowPickerTask
                        .SHOW_KEYBOARD), 200);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable editable = inputEditText.getText();
        if (key.equals("/DEL")) {
            inputEditText.dispatchKeyEvent(new KeyEvent(
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = inputEditText.getSelectionStart();
            int end = inputEditText.getSelectionEnd();
            start = start < 0 ? 0 : start;
            end = end < 0 ? 0 : end;
            editable.replace(start, end, key);
        }
    }

    private void showEmoticonPicker() {
        emoticonPickerView.setVisibility(View.VISIBLE);
        // This dialog registers itself as the picker's selection listener, so picks arrive in
        // onEmojiSelected.
        emoticonPickerView.show(this);
    }

    @Override
    public void onStickerSelected(String second, String name) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return false;
    }

    /**
     * Deferred switch between picker and keyboard, posted on the picker view. SHOW_EMOTION_PICKER
     * opens the picker, and any other action value hides it with GONE.
     */
    class ShowPickerTask implements Runnable {

        private int action;

        public final static int SHOW_EMOTION_PICKER = 0;

        public final static int SHOW_KEYBOARD = 8;

        public ShowPickerTask(int action) {
            this.action = action;
        }

        @Override
        public void run() {
            if (action == SHOW_EMOTION_PICKER) {
                // Height 0 with weight 1 undoes the fixed height set by adjustForSoftInput, so the
                // top layout shrinks to make room for the picker.
                setInputLayoutWeight(0, 1);
                // show emotion
                showEmoticonPicker();
            } else {
                emoticonPickerView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 评论监听器
     */
    public interface CommentInputListener {
        /**
         * top is true when the dialog was opened without a reply name. commentIndex is -1 unless
         * the constructor got another value.
         */
        void onSendComment(long targetId,
               String content, boolean top, int commentIndex);

        void onDialogDismiss();

        void onEmoticonClick(boolean top);
    }
}
