/*
 * Shows a block of text that can be toggled between a limited and a full height with a height
 * animation, whenever it needs more than maxCollapsedLines lines. init reads styled attributes,
 * onFinishInflate wires up the text and toggle children, and setText marks the view for
 * remeasuring and hides it when the text is empty. onMeasure then measures the text at full and
 * limited height and records the heights the click handler animates between, while a posted
 * runnable records the space outside the text view. An optional SparseBooleanArray keyed by
 * position keeps each item's state, so a reused list view can restore it.
 */
package com.ixrilia.hs.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    /**
     * Also serves as a marker in initView: a textSize equal to it, whether defaulted or set in
     * XML, keeps the text view's own size from the layout.
     */
    private static final int DEFAULT_TEXT_SIZE = 16;
    private static final int DEFAULT_MAX_LINES = 8;
    private static final float DEFAULT_LINE_SPACING_MULTIPLIER = 1.0f;
    private static final int DEFAULT_ANIMATION_DURATION = 300; //milliseconds

    /**
     * Values of the toggle gravity attribute; initView maps them to layout gravity.
     */
    private static final int GRAVITY_START = 0x0;
    private static final int GRAVITY_CENTER = 0x1;
    private static final int GRAVITY_END = 0x2;
    /**
     * Any drawablePosition other than this puts the toggle icon on the right.
     */
    private static final int DRAWABLE_POSITION_LEFT = 0x0;
    private int maxCollapsedLines;
    private int animationDuration;
    private float lineSpacingMultiplier;
    private int textSize;
    private int textColor;
    private int toggleTextColor;
    private int gravity;
    private Drawable collapseDrawable;
    private Drawable expandDrawable;
    private String expandText;
    private String collapseText;
    private int drawablePosition;

    /**
     * A state table the caller passes in. It is null unless the three-argument setText was used;
     * in that case each click writes the new state back at position.
     */
    private SparseBooleanArray expandStates;
    private int position;
    /**
     * True means the text is held to maxCollapsedLines and the toggle shows expandText; false
     * means the full text is shown.
     */
    private boolean isExpanded = true;

    protected TextView textView;
    protected TextView toggleView;
    protected LinearLayout expandParent;

    /**
     * This view's height minus the text view's height, i.e. the space taken by everything except
     * the text; the animation subtracts it when capping the text.
     */
    private int textOffset;
    /**
     * This view's measured height with the text limited to maxCollapsedLines; a limiting animation
     * ends at this height.
     */
    private int expandedHeight;
    /**
     * Height of all text lines plus the text view's vertical compound padding, taken while the
     * line count is unlimited.
     */
    private int fullTextHeight;
    private boolean isAnimating;
    /**
     * setText sets this so the next onMeasure recomputes the heights; it is cleared at the start
     * of that pass, so later measures take the plain path.
     */
    private boolean needsMeasure;

    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(11)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Keeps the view hidden until setText receives non-empty text. Missing expand and collapse
     * labels fall back to string resources, and the TypedArray is recycled after all reads.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.expandable_textview, this, true);
        setOrientation(VERTICAL);
        // enforces vertical orientation
        setVisibility(GONE);
        // GONE unless we're sure we need to show it
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomExpandableTextView);
        maxCollapsedLines = ta.getInt(R.styleable.CustomExpandableTextView_etv_maxCollapsedLines, DEFAULT_MAX_LINES);
        animationDuration = ta.getInt(R.styleable.CustomExpandableTextView_etv_animDuration, DEFAULT_ANIMATION_DURATION);
        textSize = ta.getDimensionPixelSize(R.styleable.CustomExpandableTextView_etv_textSize, DEFAULT_TEXT_SIZE);
        lineSpacingMultiplier = ta.getFloat(R.styleable.CustomExpandableTextView_etv_lineSpacingMultiplier, DEFAULT_LINE_SPACING_MULTIPLIER);
        textColor = ta.getColor(R.styleable.CustomExpandableTextView_etv_textColor, Color.BLACK);
        expandDrawable = ta.getDrawable(R.styleable.CustomExpandableTextView_etv_expandDrawable);
        collapseDrawable = ta.getDrawable(R.styleable.CustomExpandableTextView_etv_collapseDrawable);
        gravity = ta.getInt(R.styleable.CustomExpandableTextView_etv_toggleGravity, GRAVITY_END);
        drawablePosition = ta.getInt(R.styleable.CustomExpandableTextView_etv_drawablePosition, DRAWABLE_POSITION_LEFT);
        expandText = ta.getString(R.styleable.CustomExpandableTextView_etv_expandText);
        collapseText = ta.getString(R.styleable.CustomExpandableTextView_etv_collapseText);
        toggleTextColor = ta.getColor(R.styleable.CustomExpandableTextView_etv_toggleTextColor, Color.BLACK);
        if (expandText == null) {
            expandText = getContext().getString(R.string.expand_string);
        }
        if (collapseText == null) {
            collapseText = getContext().getString(R.string.collapsed_string);
        }
        ta.recycle();
    }

    private boolean isAtLeastLollipop() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Drawable getCompatDrawable(@NonNull Context context, @DrawableRes int resId) {
        final Resources resources = context.getResources();
        if (isAtLeastLollipop()) {
            return resources.getDrawable(resId, context.getTheme());
        } else {
            //noinspection deprecation
            return resources.getDrawable(resId);
        }
    }

    /**
     * Returns the bottom of the last line (the top of line lineCount) plus top and bottom compound
     * padding. It needs a non-null layout, so call it only after the text view has been measured.
     */
    private int getTextHeight(@NonNull TextView textView) {
        int verticalPadding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        return textView.getLayout().getLineTop(textView.getLineCount()) + verticalPadding;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs after inflation, when the children exist. Both the text and the toggle route clicks to
     * onClick, so tapping the text also toggles.
     */
    private void initView() {
        textView = (TextView) findViewById(R.id.expandable_text);
        textView.setTextColor(textColor);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (textSize == DEFAULT_TEXT_SIZE) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize());
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        textView.setLineSpacing(0f, lineSpacingMultiplier);
        textView.setOnClickListener(this);
        expandParent = (LinearLayout) findViewById(R.id.expand_parent);
        toggleView = (TextView) findViewById(R.id.expand_collapse);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //set gravity for expand/collapse toggle
        if (gravity == GRAVITY_START) {
            layoutParams.gravity = Gravity.START;
        } else if (gravity == GRAVITY_CENTER) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        } else if (gravity == GRAVITY_END) {
            layoutParams.gravity = Gravity.END;
        }
        toggleView.setLayoutParams(layoutParams);
        toggleView.setText(isExpanded ? expandText : collapseText);
        toggleView.setTextColor(toggleTextColor);
        toggleView.setCompoundDrawablePadding(10);
        toggleView.setOnClickListener(this);
        setStateCompoundDrawables();
    }

    public void setStateCompoundDrawables() {
        if (drawablePosition == DRAWABLE_POSITION_LEFT) {
            toggleView.setCompoundDrawablesWithIntrinsicBounds(isExpanded ? expandDrawable : collapseDrawable, null, null, null);
        } else {
            toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null, isExpanded ? expandDrawable : collapseDrawable, null);
        }
    }

    /**
     * When a remeasure is due, it measures once with the toggle hidden and unlimited lines; if the
     * text fits in maxCollapsedLines it stops there and leaves the toggle hidden. Otherwise it
     * records fullTextHeight, limits the lines, shows the toggle and measures again to get
     * expandedHeight. It then remeasures with unlimited lines if the full text is meant to show.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        //reset view parameters before measurement
        needsMeasure = false;
        expandParent.setVisibility(GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textView.getLineCount() <= maxCollapsedLines) {
            //there is no need for expand/ collapse, return intact
            return;
        }
        fullTextHeight = getTextHeight(textView);
        textView.setMaxLines(maxCollapsedLines);
        expandParent.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //post expand/ collapse lines and height computation to get layout coordinates
        textView.post(updateOffsetRunnable);
        expandedHeight = getMeasuredHeight();
        if (!isExpanded) {
            textView.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Computes textOffset from laid-out heights. onMeasure posts it because those heights exist
     * only after the layout pass.
     */
    private Runnable updateOffsetRunnable = new Runnable() {
        @Override
        public void run() {
            textOffset = getHeight() - textView.getHeight();
        }
    };

    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    @Nullable
    public CharSequence getText() {
        return textView == null ? "" : textView.getText();
    }

    /**
     * Sets the text of the view to the value provided in the argument.
     * <p><strong>Note:</strong>You may supply {@code null} to this api to {@code hide} the entire view.</p>
     *
     * @param text Text to be displayed in the view.
     */
    public void setText(@Nullable CharSequence text) {
        needsMeasure = true;
        textView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * For list use: restores the state stored at position, defaulting to limited lines when none
     * is stored, and cancels any animation left from a previous item. Resetting the height to
     * WRAP_CONTENT undoes the fixed height a past animation wrote into the layout params; those
     * params must already exist.
     */
    public void setText(@Nullable CharSequence text, @NonNull SparseBooleanArray collapseStates, int position) {
        this.expandStates = collapseStates;
        this.position = position;
        boolean isExpanded = collapseStates.get(position, true);
        clearAnimation();
        this.isExpanded = isExpanded;
        toggleView.setText(isExpanded ? expandText : collapseText);
        setStateCompoundDrawables();
        setText(text);
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * While an animation runs, this view takes all touch events from its children, so taps do not
     * reach the text or the toggle.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isAnimating;
    }

    /**
     * Does nothing when the toggle is hidden, because the text fits. Otherwise it flips the state,
     * updates the label and icon, stores the state at position, and animates from the current
     * height. A limiting animation ends at expandedHeight; an expanding one ends at the current
     * height plus the hidden text, e.g. 300 + 500 - 200 = 600 for a 300 px view whose 200 px text
     * view holds 500 px of text.
     */
    @Override
    public void onClick(View view) {
        if (toggleView.getVisibility() != View.VISIBLE) {
            return;
        }
        isExpanded = !isExpanded;
        toggleView.setText(isExpanded ? expandText : collapseText);
        setStateCompoundDrawables();
        if (expandStates != null) {
            expandStates.put(position, isExpanded);
        }
        isAnimating = true;
        Animation animation;
        if (isExpanded) {
            animation = new ExpandAnimation(ExpandableTextView.this, getHeight(), expandedHeight);
        } else {
            animation = new ExpandAnimation(ExpandableTextView.this,
                    getHeight(), getHeight() + fullTextHeight - textView.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {/*Intentionally empty*/}

            // The listener gets true when the full text is now shown. After a limiting animation
            // the line limit is set again, so later layouts keep maxCollapsedLines rather than the
            // animated max height.
            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                isAnimating = false;
                if (listener != null) {
                    listener.onExpandStateChanged(textView, !isExpanded);
                }
                if (isExpanded) {
                    textView.setMaxLines(maxCollapsedLines);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {/*Intentionally empty*/}
        });
        // Cancels any animation still in flight before starting the new one.
        clearAnimation();
        startAnimation(animation);
    }

    /**
     * Rejects HORIZONTAL with an IllegalArgumentException; init sets VERTICAL through this
     * override.
     */
    @Override
    public void setOrientation(int orientation) {
        if (orientation == LinearLayout.HORIZONTAL) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    public interface OnExpandStateChangeListener {

        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    /**
     * Animates this view's height by rewriting its layout params each frame, and caps the text
     * view at the same height minus textOffset. willChangeBounds returns true because the bounds
     * change.
     */
    class ExpandAnimation extends Animation {

        private final int startHeight;
        private final int endHeight;
        private final View view;

        public ExpandAnimation(View v, int startHeight, int endHeight) {
            view = v;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
        }

        /**
         * Height changes linearly with interpolated time: going from 300 to 600, the value at 0.5
         * is 450, and with a textOffset of 100 the text view may be at most 350 px tall.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            textView.setMaxHeight(newHeight - textOffset);
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

}
