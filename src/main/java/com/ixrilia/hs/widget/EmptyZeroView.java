package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.util.IntentLauncher;

/**
 * Empty-list placeholder: an optional text image, a message, and an optional button that sends
 * the user to the home tab to look around. The type says which list is empty; the button only
 * shows once a button message is set.
 */
public class EmptyZeroView extends LinearLayout {

    private final ImageView textDrawableView;
    private final TextView messageView;
    private final TextView buttonView;
    private int type;

    public EmptyZeroView(Context context) {
        this(context, null);
    }

    public EmptyZeroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyZeroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = dp(16);

        textDrawableView = new ImageView(context);
        textDrawableView.setVisibility(GONE);
        addView(textDrawableView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(0xFF999999);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setPadding(pad, pad, pad, pad);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(0xFF151515);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        buttonView.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        buttonView.setVisibility(GONE);
        buttonView.setOnClickListener(v -> IntentLauncher.openMainTab(getContext(), 0, false));
        addView(buttonView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A list measures its header views even when they are gone; a hidden one takes no room.
        if (getVisibility() == GONE) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setEmptyMessage(int resId) {
        messageView.setText(resId);
    }

    public void setEmptyMessage(String message) {
        messageView.setText(message);
    }

    public void setButtonMessage(int resId) {
        buttonView.setText(resId);
        buttonView.setVisibility(VISIBLE);
    }

    /**
     * Shows an image above the message (e.g. a drawn text).
     */
    public void setTextDrawable(int drawableId) {
        textDrawableView.setImageResource(drawableId);
        textDrawableView.setVisibility(VISIBLE);
    }

    public void setVisible(int visibility) {
        setVisibility(visibility);
    }

    /**
     * Makes the view at least this tall so the content sits centered in that height.
     */
    public void setParentViewHeight(int height) {
        setMinimumHeight(height);
        requestLayout();
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        buttonView.setOnClickListener(listener);
    }
}
