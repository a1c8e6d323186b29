/*
 * Bottom-anchored, full-width dialog fragment that hosts an emoji picker and passes each pick to
 * the listener set through setEmojiListener. The listener is handed to the picker in
 * onViewCreated, so it must be set before the fragment is shown. Back-key presses and outside taps
 * close the dialog, and any registered dismiss listener is then forwarded the dismissal.
 */
package com.ixrilia.hs.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.uikit.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.session.emoji.IEmoticonSelectedListener;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;

public class EmojiDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener {

    private EmoticonPickerView emojiPicker;
    private IEmoticonSelectedListener emojiListener;
    private DialogInterface.OnDismissListener dismissListener;

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void applyLayout() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup runs here because the dialog already exists when the view is created. It
        // removes decor padding, takes the full width and wraps the content height at the bottom
        // of the screen.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_emoji, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Called after the superclass dismissal handling, so the listener sees the dialog already
        // closing.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emojiPicker = (EmoticonPickerView) view.findViewById(R.id.emoticon_picker_view);
        emojiPicker.show(emojiListener);
        getDialog().setOnKeyListener(this);
    }

    public void setEmojiListener(IEmoticonSelectedListener emojiListener) {
        this.emojiListener = emojiListener;
    }
}
