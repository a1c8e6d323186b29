package com.ixrilia.hs.widget.xrichtext;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Editable rich text: a vertical run of text fields and images, the editing twin of RichTextView.
 * Images go in after the focused text field (insertImage) or at an index (addImageAt); a long
 * press on an image removes it and tells the OnDeleteImageListener. getContentParts gives the
 * content back in order, one part per text field or image.
 */
public class RichTextEditor extends LinearLayout {

    /** An image was removed from the content. */
    public interface OnDeleteImageListener {
        default void onDeleteImage(String imagePath) {
        }
    }

    /** One part of the content: text (for a text field) or imagePath (for an image), the other null. */
    public static class ContentPart {
        public String text;
        public String imagePath;
    }

    private OnDeleteImageListener onDeleteImageListener;
    private EditText lastFocusEdit;
    private int textSize = 15;
    private int textColor = 0xFF333333;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Starts with one empty text field to type into.
        lastFocusEdit = addTextAtIndex(0, "");
    }

    public void setOnDeleteImageListener(OnDeleteImageListener listener) {
        this.onDeleteImageListener = listener;
    }

    /** The index after the last part, for appending. */
    public int getLastIndex() {
        return getChildCount();
    }

    /** Removes every part. */
    public void clearAll() {
        removeAllViews();
        lastFocusEdit = null;
    }

    public void addTextAt(int index, CharSequence text) {
        addTextAtIndex(index, text);
    }

    public void addImageAt(int index, String imagePath) {
        addImageAtIndex(index, imagePath, 0);
    }

    /**
     * Puts the image after the text field last focused (at the end when there is none) and an
     * empty text field after it, so typing can go on below the image. width is the editor's width
     * the image is fitted to (0: as the layout gives).
     */
    public void insertImage(String imagePath, int width) {
        int index = lastFocusEdit != null ? indexOfChild(lastFocusEdit) + 1 : getChildCount();
        if (index <= 0) {
            index = getChildCount();
        }
        addImageAtIndex(index, imagePath, width);
        lastFocusEdit = addTextAtIndex(index + 1, "");
        lastFocusEdit.requestFocus();
    }

    public List<ContentPart> getContentParts() {
        List<ContentPart> parts = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ContentPart part = new ContentPart();
            if (child instanceof EditText) {
                part.text = ((EditText) child).getText().toString();
            } else if (child instanceof ImageView) {
                part.imagePath = (String) child.getTag();
            } else {
                continue;
            }
            parts.add(part);
        }
        return parts;
    }

    private EditText addTextAtIndex(int index, CharSequence text) {
        final EditText editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setText(text);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        editText.setTextColor(textColor);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                lastFocusEdit = editText;
            }
        });
        addView(editText, clampIndex(index), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (lastFocusEdit == null) {
            lastFocusEdit = editText;
        }
        return editText;
    }

    private void addImageAtIndex(int index, final String imagePath, int width) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setTag(imagePath);
        LayoutParams params = new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(imageView, clampIndex(index), params);
        Glide.with(getContext()).load(imagePath).into(imageView);
        imageView.setOnLongClickListener(v -> {
            removeView(imageView);
            if (onDeleteImageListener != null) {
                onDeleteImageListener.onDeleteImage(imagePath);
            }
            return true;
        });
    }

    private int clampIndex(int index) {
        return Math.max(0, Math.min(index, getChildCount()));
    }
}
