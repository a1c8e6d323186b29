/*
 * A full-screen, bottom-anchored input dialog for writing a comment or reply, where the user can
 * switch between the soft keyboard and an emoticon picker. newInstance packs the comment id, list
 * position, reply name and emoji flag into the arguments. onViewCreated reads those arguments
 * before it calls initViews, so initViews can rely on replyName and showEmoji already being set.
 * Each edit passes through onTextChanged, which records the changed range, and then
 * afterTextChanged, which renders emoticons and cuts overflowing text. Sending, the back key and
 * tapping the top area all end in dismiss, which tells the listener once and then drops it.
 */
package com.ixrilia.hs.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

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

/**
 * 评论输入弹框
 */
public class CommentInputDialog3 extends DialogFragment implements View.OnClickListener, TextWatcher,
        DialogInterface.OnKeyListener, IEmoticonSelectedListener {

    private static final String EXTRA_SHOW_EMOJI = "show_emoji";
    private EditText inputEditText;
    private View inputTopLayout;
    private View inputView;
    private ImageView avatarView;
    private ImageView emojiButton;
    private ImageView sendButton;
    private EmoticonPickerView emojiPicker;
    private CommentListener callback;

    /**
     * Read from the arguments in onViewCreated. Only passed back to the listener, never used here.
     */
    private long commentId;
    private String replyName;
    private boolean showEmoji;
    /**
     * Stays -1 when the dialog was created without arguments.
     */
    private int position = -1;

    private InputMethodManager inputMethodManager;
    /**
     * textStart and textCount are written by onTextChanged and read by the afterTextChanged call
     * that follows it, so emoticon rendering only covers the newly typed range.
     */
    private int textStart;
    private int textCount;
    private Activity activity;


    /**
     * The top area sits in a LinearLayout. Height 0 with weight 1 lets it fill whatever space is
     * left, while a fixed height with weight 0 pins it in place.
     */
    private void setInputHeight(int height, float weight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inputTopLayout
                .getLayoutParams();
        layoutParams.height = height;
        layoutParams.weight = weight;
        inputTopLayout.setLayoutParams(layoutParams);
    }

    private void showEmojiPicker() {
        emojiPicker.setVisibility(View.VISIBLE);
        emojiPicker.show(this);
    }

    /**
     * Used when switching from the picker back to the keyboard. It pins the top area to the picker
     * height plus its own height, minus the stored keyboard height, so the input row stays put
     * when the keyboard replaces the picker. Example: picker 800 and top 600 give 1400, and a
     * keyboard of 700 sets the top to 700. The rect is only logged.
     */
    private void updateInputLayout() {
        Rect rect = new Rect();
        emojiPicker.getWindowVisibleDisplayFrame(rect);
        //软件盘高度
        final int softInputHeight = PreferenceHelper.getSoftInputHeight();
        //表情区域高度
        final int emojIHeight = emojiPicker.getHeight();
        //表情+输入框
        int totalHeight = emojIHeight + inputTopLayout.getHeight();


        LogUtil.log("mira", " 11" + " rect.top= " + rect.top + " rect.bottom=" +
                rect.bottom + " input height=" + inputTopLayout.getHeight() +
                " totalHeight=" + totalHeight + " inputLayout=" + inputView.getHeight()
                + " softInputHeight=" + softInputHeight);
        // With no stored keyboard height (zero or less), the layout is left as it is.
        if (softInputHeight > 0) {
            setInputHeight(totalHeight - softInputHeight, 0);
        }

    }


    /**
     * The values travel in the arguments Bundle so they survive fragment recreation. The keys must
     * match the ones onViewCreated reads.
     */
    public static CommentInputDialog3 newInstance(long id, int position, String name, boolean
            showEmoji) {
        Bundle args = new Bundle();
        args.putLong("comment_id", id);
        args.putInt("position", position);
        args.putString("name", name);
        args.putBoolean(EXTRA_SHOW_EMOJI, showEmoji);

        CommentInputDialog3 fragment = new CommentInputDialog3();
        fragment.setArguments(args);
        return fragment;

    }

    public void sendComment() {
        String text = inputEditText.getText().toString().trim();
        // Input that is empty after trimming only shows a toast, and the dialog stays open.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(R.string.please_input_comment);
            return;
        }
        if (callback != null) {
            // The isComment flag is true when no reply name was given, meaning a top-level comment
            // rather than a reply.
            callback.onCommentSubmitted(commentId, text, TextUtils.isEmpty(replyName), position);
        }
        inputMethodManager.showSoftInput(inputEditText,
                InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        // The watcher is still attached here, so clearing the text runs afterTextChanged again and
        // disables the send button before dismiss removes the watcher.
        inputEditText.setText("");
        dismiss();

    }

    public void setCallback(CommentListener callback) {
        this.callback = callback;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Send is enabled only when the text holds something other than whitespace.
        if (s.toString().trim().length() > 0) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
        MoonUtil.replaceEmoticons(getContext(), s, textStart, textCount);
        int editEnd = inputEditText.getSelectionEnd(); // 光标位置

        // 删除指定长度的文字
        inputEditText.removeTextChangedListener(this);
        // Each pass removes the character just before the cursor and moves the cursor back one. It
        // stops once StringUtil.counterChars is within 5000, or when the cursor reaches 0 even if
        // the text is still over the limit.
        while (StringUtil.counterChars(s.toString()) > 5000 && editEnd > 0) {
            s.delete(editEnd - 1, editEnd);
            editEnd--;
        }

        inputEditText.setSelection(editEnd);
        inputEditText.addTextChangedListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Detaching the watcher first keeps teardown edits out of afterTextChanged. The listener is
     * nulled after onDismissed, so a second dismiss doesn't report again. This needs initViews to
     * have run, because inputEditText must not be null.
     */
    @Override
    public void dismiss() {
        inputEditText.removeTextChangedListener(this);
        if (callback != null) {
            callback.onDismissed();
            callback = null;
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_top_layout:
                dismiss();
                break;
            case R.id.iv_emoji_btn:
                if (callback != null) {
                    callback.onEmojiToggled(true);
                }
                // 显示emoji键盘
                emojiPicker
                        .postDelayed(new PickerToggleRunnable(ACTION_SHOW), 100);
                // 隐藏软键盘
                inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                break;
            case R.id.iv_send:
                sendComment();
                break;

            case R.id.et_input:
                // The top area is pinned before the picker leaves. INVISIBLE keeps the picker's
                // space for now, and the delayed runnable sets it to GONE after 200 ms.
                if (emojiPicker.getVisibility() == View.VISIBLE) {
                    updateInputLayout();
                }
                emojiPicker.setVisibility(View.INVISIBLE);
                emojiPicker
                        .postDelayed(new PickerToggleRunnable(ACTION_HIDDEN), 200);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Removes decor padding, fills the screen and anchors content to the bottom. This is what
        // lets the input row sit right above the keyboard or picker.
        getDialog().setOnKeyListener(this);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_input_comment, container, false);
    }

    @Override
    public void onEmojiSelected(String text) {
        Editable editable = inputEditText.getText();
        // The "/DEL" token is sent as a delete key event, so it acts like backspace on the field.
        if (text.equals("/DEL")) {
            inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = inputEditText.getSelectionStart();
            int end = inputEditText.getSelectionEnd();
            // A negative selection is clamped to 0, so the emoticon is inserted at the start
            // instead of the replace call getting a negative index.
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            editable.replace(start, end, text);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // There is no check on the event's action, so both key down and key up can land here. The
        // callback is nulled in dismiss, which keeps onDismissed to one call. Returning false lets
        // the dialog handle the key as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return false;
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        textStart = start;
        textCount = count;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            commentId = args.getLong("comment_id");
            position = args.getInt("position");
            replyName = args.getString("name");
            showEmoji = args.getBoolean(EXTRA_SHOW_EMOJI);

            // The keyboard is asked to show only when the dialog isn't opening on the emoji
            // picker.
            if (!showEmoji) {
                getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams
                        .SOFT_INPUT_STATE_VISIBLE);
            }
        }
        initViews(view);
    }

    /**
     * Finds the views, attaches this class as click and text listener, loads the user's avatar as
     * a circle and sets the reply hint. It opens the picker directly when showEmoji is set.
     */
    public void initViews(View view) {
        View chatContent = view.findViewById(R.id.input_content);
        ViewBackgroundUtils viewBackgroundUtils = new ViewBackgroundUtils();
        viewBackgroundUtils.setStrokedBackground(getContext(), chatContent, getResources()
                .getColor(R.color.white), getResources().getColor(R.color.color_AEAEAE), 2, 20);

        inputTopLayout = view.findViewById(R.id.input_top_layout);
        inputView = view.findViewById(R.id.input_view);

        emojiButton = (ImageView) view.findViewById(R.id.iv_emoji_btn);
        sendButton = (ImageView) view.findViewById(R.id.iv_send);
        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);

        emojiPicker = (EmoticonPickerView) view.findViewById(R.id.emoticon_picker_view);
        inputEditText = (EditText) view.findViewById(R.id.et_input);


        inputTopLayout.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEditText.setOnClickListener(this);


        inputEditText.addTextChangedListener(this);
        inputEditText.requestFocus();
        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inputView.setBackgroundColor(Color.WHITE);
        ImageLoader.getInstance().loadCircleImage(Glide.with(this), avatarView, PreferenceHelper.getAvatar());
        inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // With a reply name, the hint is filled from a format string. Without one, the layout's
        // hint is kept.
        if (!TextUtils.isEmpty(replyName)) {
            inputEditText.setHint(getString(R.string.replay_format, replyName));

        }

        if (showEmoji) {
            showEmojiPicker();
        }
    }

    /**
     * Gets the submitted text, emoji-toggle notices and a single dismissal notice. It is cleared
     * in dismiss.
     */
    public interface CommentListener {
        //提交评论
        void onCommentSubmitted(long commentId, String content, boolean isComment, int position);

        //显示表情
        void onEmojiToggled(boolean emojiShown);

        // 关闭弹窗
        void onDismissed();
    }

    class PickerToggleRunnable implements Runnable {
        private int action;

        public PickerToggleRunnable(int action) {
            this.action = action;
        }

        @Override
        public void run() {
            // Only ACTION_SHOW is compared, so any other action hides the picker. For a show,
            // weight 1 lets the top area take the space the keyboard left.
            if (action == ACTION_SHOW) {
                // 调整输入框高度
                setInputHeight(0, 1);

                // 显示表情键盘
                showEmojiPicker();
            } else {
                emojiPicker.setVisibility(View.GONE);
            }
        }
    }

    private static final int ACTION_SHOW = 0;
    private static final int ACTION_HIDDEN = 8;


}
