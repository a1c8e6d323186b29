/*
 * Full-screen comment entry dialog with a text box, an inline emoji picker and a send button that
 * passes the trimmed text to a CommentCallback. Edits go through the TextWatcher methods.
 * onTextChanged records the changed range, and afterTextChanged converts emoji codes in that
 * range, enables or disables send, and trims overlong text. Switching between keyboard and picker
 * resizes topLayout and posts delayed EmoticonToggleTask runs that change the picker's visibility.
 * The caller is notified only if setCallback was called first, and dismiss clears the callback
 * after notifying it once.
 */
package com.ixrilia.hs.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDialog;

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

public class CommentInputDialog extends AppCompatDialog implements
        View.OnClickListener, TextWatcher, DialogInterface.OnKeyListener, IEmoticonSelectedListener {
    private View inputView;
    private ImageView emojiButton;
    private ImageView sendButton;
    private EmoticonPickerView emoticonPicker;
    private EditText inputEdit;
    /**
     * Start and length of the most recent edit, written by onTextChanged and read by
     * afterTextChanged so emoji conversion covers only the new text.
     */
    private int changeStart;
    private int changeCount;
    private Activity activity;
    private boolean showEmoticons;
    private long targetId;
    private String replyName;
    /**
     * Passed back unchanged in onSendComment; the constructor always overwrites the -1 default.
     */
    private int replyPosition = -1;

    public interface CommentCallback {
        void onEmojiToggled(boolean show);
        void onDismissed();
        void onSendComment(long targetId, String content, boolean isupdate, int replyPosition);
    }

    private CommentCallback callback;

    private InputMethodManager inputMethodManager;
    private View topLayout;
    private ImageView avatarView;

    public CommentInputDialog(Activity activity, long targetId, int replyPosition, String replyName, boolean showEmoticons) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.targetId = targetId;
        this.replyPosition = replyPosition;
        this.replyName = replyName;
        this.showEmoticons = showEmoticons;
        initViews(activity);
        setupWindow();
    }

    /**
     * Used when the user taps the input while the picker is showing. It gives topLayout a fixed
     * height of picker height plus its own height minus the stored keyboard height, so the input
     * row sits where the keyboard will appear. For example, a 600 px picker, a 900 px topLayout
     * and a 700 px keyboard give a height of 800. Nothing changes if no keyboard height is stored
     * (0 or less); the frame rect only feeds the log line.
     */
    private void adjustForSoftInput() {
        Rect rect = new Rect();
        emoticonPicker.getWindowVisibleDisplayFrame(rect);
        int softInputHeight = PreferenceHelper.getSoftInputHeight();
        int borderTop = emoticonPicker.getHeight() + topLayout.getHeight();
        LogUtil.log("devlog", " 11 rect.top= " + rect.top + " rect.bottom=" + rect.bottom  + " input height=" + topLayout.getHeight() + " totalHeight=" + borderTop + " inputLayout=" + inputView.getHeight() + " softInputHeight=" + softInputHeight);
        if (softInputHeight > 0) {
            setInputLayoutSize(borderTop - softInputHeight, 0F);
        }
    }

    /**
     * The first argument becomes topLayout's height. Height 0 with weight 1 makes it fill the
     * space the picker leaves; a fixed height with weight 0 pins it.
     */
    private void setInputLayoutSize(int w, float weight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        layoutParams.height = w;
        layoutParams.weight = weight;
        topLayout.setLayoutParams(layoutParams);
    }

    /**
     * The window is stretched to full screen so topLayout can act as a tap-to-close area. The
     * keyboard is requested only when the dialog does not open in emoji mode, so it does not cover
     * the picker.
     */
    private void setupWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setCancelable(true);
        if (!showEmoticons) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void showEmoticonPicker() {
        emoticonPicker.setVisibility(View.VISIBLE);
        emoticonPicker.show(this);
    }



    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().trim().length() > 0) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
        MoonUtil.replaceEmoticons(getContext(), editable, changeStart, changeCount);
        int editEnd = inputEdit.getSelectionEnd();
        // The watcher is detached while trimming so each delete does not re-enter this method, and
        // it is reattached afterwards.
        inputEdit.removeTextChangedListener(this);
        // 删除越界
        while (StringUtil.counterChars(editable.toString()) > 5000 && editEnd > 0) {
            editable.delete(editEnd - 1, editEnd);
            editEnd--;
        }
        inputEdit.setSelection(editEnd);
        inputEdit.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void dismiss() {
        inputEdit.removeTextChangedListener(this);
        setOnKeyListener(null);
        if (callback != null) {
            callback.onDismissed();
            callback = null;
        }
        super.dismiss();
    }

    /**
     * Called from the constructor before setupWindow. It relies on the replyName and showEmoticons
     * fields already being set, since it uses them for the hint and to open the picker at once.
     */
    public void initViews(Context context) {
        setContentView(R.layout.dialog_input_comment);

        View contentView = findViewById(R.id.input_content);
        ViewBackgroundUtils viewBackgroundUtils = new ViewBackgroundUtils();
        // The content area gets a white fill with a grey stroke; the trailing 2 and 20 are passed
        // straight to ViewBackgroundUtils.
        viewBackgroundUtils.setStrokedBackground(getContext(), contentView, context.getResources().getColor(R.color.white), context.getResources().getColor(R.color.color_AEAEAE), 2, 20);

        topLayout = findViewById(R.id.input_top_layout);
        inputView = findViewById(R.id.input_view);
        emojiButton = (ImageView) findViewById(R.id.iv_emoji_btn);
        sendButton = (ImageView) findViewById(R.id.iv_send);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        emoticonPicker = (EmoticonPickerView) findViewById(R.id.emoticon_picker_view);
        inputEdit = (EditText) findViewById(R.id.et_input);
        setOnKeyListener(this);

        topLayout.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        inputEdit.addTextChangedListener(this);
        inputEdit.requestFocus();

        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inputView.setBackgroundColor(getContext().getResources().getColor(R.color.color_f0f0f0));
        ImageLoader.getInstance().loadCircleImage(com.bumptech.glide.Glide.with(context), avatarView, PreferenceHelper.getAvatar());

        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (!TextUtils.isEmpty(replyName)) {
            inputEdit.setHint(context.getString(R.string.replay_format, replyName));
        }

        if (showEmoticons) {
            showEmoticonPicker();
        }
    }

    /**
     * Blank or whitespace-only input shows a toast and leaves the dialog open. Otherwise the
     * callback gets the content, and its boolean flag is true when there is no reply name. The
     * keyboard is then hidden, the text is cleared and the dialog is dismissed.
     */
    public void sendComment() {
        String content = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(R.string.please_input_comment);
            return;
        }
        if (callback != null) {
            callback.onSendComment(targetId, content, TextUtils.isEmpty(replyName), replyPosition);
        }
        inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

        inputEdit.setText("");
        dismiss();
    }

    public void setCallback(CommentCallback callback) {
        this.callback = callback;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_top_layout:
                dismiss();
                break;
            case R.id.iv_emoji_btn:
                // The picker is shown 100 ms later by EmoticonToggleTask, while the keyboard hide
                // is requested at once.
                emoticonPicker.postDelayed(new EmoticonToggleTask(View.VISIBLE), 100);
                if (callback != null) {
                    callback.onEmojiToggled(true);
                }
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                break;
            case R.id.iv_send:
                sendComment();
                break;
            case R.id.et_input:
                // A GONE picker means the keyboard mode is already active, so there is nothing to
                // do.
                if (emoticonPicker.getVisibility() == View.GONE) {
                    break;
                }
                if (emoticonPicker.getVisibility() == View.VISIBLE) {
                    adjustForSoftInput();
                }
                // INVISIBLE keeps the picker's space while the keyboard comes up, and the delayed
                // task then removes it after 200 ms.
                emoticonPicker.setVisibility(View.INVISIBLE);
                emoticonPicker.postDelayed(new EmoticonToggleTask(View.GONE), 200);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable editable = inputEdit.getText();
        if (key.equals("/DEL")) {
            inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = inputEdit.getSelectionStart();
            int end = inputEdit.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            editable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return false;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeCount = count;
    }

    /**
     * Posted with a delay from onClick. VISIBLE lets topLayout flex to fill the space again and
     * then shows the picker; any other value just hides the picker.
     */
    class EmoticonToggleTask implements Runnable {
        private int visibility;

        public EmoticonToggleTask(int visibility) {
            this.visibility = visibility;
        }

        @Override
        public void run() {
            if (visibility == View.VISIBLE) {
                setInputLayoutSize(0, 1F);
                showEmoticonPicker();
            } else {
                emoticonPicker.setVisibility(View.GONE);
            }
        }
    }
}
