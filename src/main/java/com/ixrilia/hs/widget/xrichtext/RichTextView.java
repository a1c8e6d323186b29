/*
 * Builds a read-only vertical column of text blocks and images inside a LinearLayout. Each child
 * goes in at a clamped index with the same full-width layout and bottom margin. Images carry their
 * URL as the view tag, and that tag is where the imageUrls list is rebuilt from and where
 * resetContent reloads from. A tap on any image hands both registered listeners its URL, and the
 * first listener also gets a copy of all image URLs in child order.
 */
package com.ixrilia.hs.widget.xrichtext;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

/**
 * Read-only rich text: a vertical run of text blocks and full-width images, added in order
 * (insertText / insertImage at an index, usually getLastIndex()). Tapping an image reports all
 * image URLs of the content and the tapped one.
 */
public class RichTextView extends LinearLayout {

    /**
     * Tap on an image, with every image URL of the content in order.
     */
    public interface OnRichTextImageClickListener {
        void onRichTextImageClick(ArrayList<String> imageUrls, String url);
    }

    /**
     * Tap on an image, with the tapped view.
     */
    public interface OnRtImageClickListener {
        void onRtImageClick(View view, String imagePath);
    }

    /**
     * Image URLs in child order. The list is rebuilt from the tags after each image insert,
     * emptied by clearAllViews, and handed out only as copies.
     */
    private final ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Optional: when it is unset, loadImage falls back to Glide.with on the view's context.
     */
    private RequestManager requestManager;
    private OnRichTextImageClickListener onRichTextImageClickListener;
    private OnRtImageClickListener onRtImageClickListener;
    private int textSize = 15;
    private int textColor = 0xFF333333;
    private float lineSpacing;
    private int blockSpacing;

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Spacings are given in dp and converted once to pixels: at density 3, lineSpacing adds 18
        // px per line and blockSpacing leaves 24 px below each block.
        float density = getResources().getDisplayMetrics().density;
        lineSpacing = 6 * density;
        blockSpacing = (int) (8 * density);
    }

    public void setGlideRequestManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Both overloads share a name but fill separate fields, so a caller can set one of each and a
     * tap then calls both.
     */
    public void setOnRtImageClickListener(OnRichTextImageClickListener listener) {
        this.onRichTextImageClickListener = listener;
    }

    public void setOnRtImageClickListener(OnRtImageClickListener listener) {
        this.onRtImageClickListener = listener;
    }

    /**
     * The index after the last block, for appending.
     */
    public int getLastIndex() {
        return getChildCount();
    }

    public void insertText(int index, CharSequence text) {
        addTextAtIndex(index, text);
    }

    public void insertImage(int index, String imageUrl) {
        addImageAtIndex(index, imageUrl);
    }

    public void addTextAt(int index, CharSequence text) {
        addTextAtIndex(index, text);
    }

    public void addImageAt(int index, String imageUrl) {
        addImageAtIndex(index, imageUrl);
    }

    public void addTextAtIndex(int index, CharSequence text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(textColor);
        textView.setLineSpacing(lineSpacing, 1f);
        textView.setTextIsSelectable(true);
        addView(textView, clampIndex(index), blockParams());
    }

    public void addImageAtIndex(int index, final String imageUrl) {
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setTag(imageUrl);
        // Clamping keeps the index in 0..childCount: with 2 children, -1 becomes 0 and 9 becomes
        // 2, which appends.
        int position = clampIndex(index);
        addView(imageView, position, blockParams());
        // The list is rebuilt after addView, so the new URL lands at its child position rather
        // than simply at the end.
        rebuildImageUrls();
        loadImage(imageView, imageUrl);
        imageView.setOnClickListener(v -> {
            if (onRichTextImageClickListener != null) {
                // The listener gets a copy, so it cannot change the view's own list.
                onRichTextImageClickListener.onRichTextImageClick(new ArrayList<>(imageUrls), imageUrl);
            }
            if (onRtImageClickListener != null) {
                onRtImageClickListener.onRtImageClick(v, imageUrl);
            }
        });
    }

    private void loadImage(ImageView imageView, String imageUrl) {
        RequestManager manager = requestManager != null ? requestManager : Glide.with(getContext());
        manager.load(imageUrl).into(imageView);
    }

    private int clampIndex(int index) {
        return Math.max(0, Math.min(index, getChildCount()));
    }

    private LayoutParams blockParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = blockSpacing;
        return params;
    }

    private void rebuildImageUrls() {
        imageUrls.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Text blocks are TextViews and never match, so only image views with a String tag
            // count.
            if (child instanceof ImageView && child.getTag() instanceof String) {
                imageUrls.add((String) child.getTag());
            }
        }
    }

    /**
     * Loads the images again, e.g. after the view got its final width.
     */
    public void resetContent() {
        // Reloads from each image's tag, so it does not depend on imageUrls; the new requests use
        // the current request manager.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ImageView && child.getTag() instanceof String) {
                loadImage((ImageView) child, (String) child.getTag());
            }
        }
        requestLayout();
    }

    public void clearAllViews() {
        removeAllViews();
        imageUrls.clear();
    }

    public void clearAll() {
        clearAllViews();
    }

    public ArrayList<String> getImageUrls() {
        return new ArrayList<>(imageUrls);
    }
}
