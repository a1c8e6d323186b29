/*
 * Text view whose background and text colors are built from custom attributes at inflation.
 * parseAttributes reads the attributes and builds two GradientDrawables: a normal one, and a
 * pressed or selected one. It wraps each in a LayerDrawable with optional negative edge insets and
 * registers both in one StateListDrawable, which becomes the background. Text colors become a
 * ColorStateList keyed on the selected state and, unless single-select is set, the pressed state.
 * An attribute color of 0 counts as unset throughout. The public setters later change the shared
 * normalDrawable, and most of them swap the state list for that single drawable, so the background
 * stops reacting to state after they run.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.ixrilia.hs.R;

public class CustomTextView extends AppCompatTextView {

    /**
     * Uniform corner radius in pixels; when it is non-zero, applyCornerRadii uses it instead of
     * the four per-corner attributes.
     */
    private int radius;
    /**
     * Holds the pressed or selected layer and the default layer; it is created only in
     * parseAttributes, which only the two attribute constructors call.
     */
    private StateListDrawable stateDrawable;
    private GradientDrawable normalDrawable;
    private GradientDrawable pressedDrawable;
    /**
     * Stroke width in pixels, shared by both shapes and used as the inset amount in
     * applyLayerInset; it is 0 when the attribute is absent.
     */
    private int strokeWidth;

    /**
     * Skips parseAttributes, so the drawable fields stay null and the view keeps its default
     * background and text colors.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Every attribute defaults to 0 or false, and later code reads 0 as "not set", so a fully
        // transparent color cannot be requested through these attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customTextView);
        int normalStrokeColor = a.getColor(R.styleable.customTextView_ctv_normalStrokeColor, 0);
        radius = a.getDimensionPixelSize(R.styleable.customTextView_ctv_radius, 0);
        int topLeftRadius = a.getDimensionPixelSize(R.styleable.customTextView_ctv_topLeftRadius, 0);
        int bottomLeftRadius = a.getDimensionPixelSize(R.styleable.customTextView_ctv_bottomLeftRadius, 0);
        int topRightRadius = a.getDimensionPixelSize(R.styleable.customTextView_ctv_topRightRadius, 0);
        int bottomRightRadius = a.getDimensionPixelSize(R.styleable.customTextView_ctv_bottomRightRadius, 0);
        strokeWidth = a.getDimensionPixelSize(R.styleable.customTextView_ctv_strokeWidth, 0);
        int normalTextColor = a.getColor(R.styleable.customTextView_ctv_normalTextColor, 0);
        int selectedTextColor = a.getColor(R.styleable.customTextView_ctv_selectedTextColor, 0);
        int normalFillColor = a.getColor(R.styleable.customTextView_ctv_normalFillColor, 0);
        int selectedFillColor = a.getColor(R.styleable.customTextView_ctv_selectedFillColor, 0);
        boolean singleSelect = a.getBoolean(R.styleable.customTextView_ctv_singleSelect, false);
        boolean isRadiusLeft = a.getBoolean(R.styleable.customTextView_ctv_isRadiusLeft, false);
        boolean isRadiusRight = a.getBoolean(R.styleable.customTextView_ctv_isRadiusRight, false);
        boolean isRadiusTop = a.getBoolean(R.styleable.customTextView_ctv_isRadiusTop, false);
        boolean isRadiusBottom = a.getBoolean(R.styleable.customTextView_ctv_isRadiusBottom, false);
        Drawable drawableText = a.getDrawable(R.styleable.customTextView_ctv_drawableText);
        a.recycle();

        stateDrawable = new StateListDrawable();
        normalDrawable = new GradientDrawable();
        pressedDrawable = new GradientDrawable();
        // The pressed or selected entry must be added before the default one. StateListDrawable
        // uses the first entry whose states match, and the empty state set added by setNormalState
        // matches every state, so adding it first would hide the pressed layer.
        applyPressedState(topLeftRadius, bottomLeftRadius, bottomRightRadius, topRightRadius, normalStrokeColor,
                selectedFillColor, isRadiusLeft, isRadiusRight, isRadiusTop, isRadiusBottom, singleSelect);
        setNormalState(topLeftRadius, bottomLeftRadius, bottomRightRadius, topRightRadius, normalStrokeColor, normalFillColor,
                isRadiusLeft, isRadiusRight, isRadiusTop, isRadiusBottom);

        setBackgroundDrawable(stateDrawable);

        // The drawable must be a BitmapDrawable, or the cast throws ClassCastException; its bitmap
        // replaces the whole text through an ImageSpan that covers the placeholder string.
        if (drawableText != null) {
            BitmapDrawable bd = (BitmapDrawable) drawableText;
            ImageSpan imageSpan = new ImageSpan(getContext(), bd.getBitmap());
            String iconStr = "[icon]";
            SpannableString spannableString = new SpannableString(iconStr);
            spannableString.setSpan(imageSpan, 0, iconStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        }

        // Text colors are applied only when both are set. Otherwise the view is made
        // non-clickable, which overrides any clickable value the super constructor read from XML.
        if(normalTextColor!=0&&selectedTextColor!=0){
            setClickable(true);
            /**
             * 单选
             */
            ColorStateList colorStateList;
            // ColorStateList also picks the first matching row, so the empty row must stay last as
            // the fallback. In single-select mode only state_selected switches to
            // selectedTextColor; otherwise state_pressed does too.
            if(singleSelect){
                int[][] states = new int[2][1];
                states[0] = new int[] { android.R.attr.state_selected };
                states[1] = new int[] { };
                colorStateList = new ColorStateList(states,
                        new int[] { selectedTextColor,normalTextColor});
            }else{
                /**
                 * 多选
                 */
                int[][] states = new int[3][1];
                states[0] = new int[] { android.R.attr.state_selected };
                states[1] = new int[] { android.R.attr.state_pressed };
                states[2] = new int[] { };
                colorStateList = new ColorStateList(states,
                        new int[] { selectedTextColor,selectedTextColor,normalTextColor});
            }
            setTextColor(colorStateList);
        }else{
            setClickable(false);
        }

    }

    /**
     * Adds the default entry to the existing state list instead of replacing it, and does not set
     * the background itself.
     */
    public void setNormalState(int topLeftRadius, int bottomLeftRadius, int bottomRightRadius, int topRightRadius, int strokeColor,
                               int fillColor, boolean isRadiusLeft, boolean isRadiusRight, boolean isRadiusTop, boolean isRadiusBottom) {
        normalDrawable.setColor(fillColor);
        normalDrawable.setStroke(strokeWidth, strokeColor);
        applyCornerRadii(normalDrawable, topLeftRadius, bottomLeftRadius, bottomRightRadius, topRightRadius);
        LayerDrawable layerDrawableNormal = new LayerDrawable(new Drawable[]{normalDrawable});
        applyLayerInset(layerDrawableNormal, 0, isRadiusLeft, isRadiusRight, isRadiusTop, isRadiusBottom);
        stateDrawable.addState(new int[]{}, layerDrawableNormal);
    }

    /**
     * Changes the stroke of the shared normal shape, then makes that bare shape the background,
     * dropping the state list and the layer insets.
     */
    public void setNormalStrokeColor(int strokeColor) {
        normalDrawable.setStroke(strokeWidth, strokeColor);
        setBackgroundDrawable(normalDrawable);
    }

    private void applyPressedState(int topLeftRadius, int bottomLeftRadius, int bottomRightRadius, int topRightRadius,
                                   int strokeColor, int fillColor, boolean isRadiusLeft, boolean isRadiusRight, boolean isRadiusTop,
                                   boolean isRadiusBottom, boolean singleSelect) {
        // When the selected fill is 0, no pressed or selected layer is added, so the background
        // does not change on touch.
        if (fillColor != 0) {
            pressedDrawable.setColor(fillColor);
            pressedDrawable.setStroke(strokeWidth, strokeColor);
            applyCornerRadii(pressedDrawable, topLeftRadius, bottomLeftRadius, bottomRightRadius, topRightRadius);
            LayerDrawable layerDrawablePressed = new LayerDrawable(new Drawable[]{pressedDrawable});
            applyLayerInset(layerDrawablePressed, 0, isRadiusLeft, isRadiusRight, isRadiusTop, isRadiusBottom);
            // singleSelect ties the alternate background to the selected state, and otherwise to
            // the pressed state, matching the text color rows built in parseAttributes.
            if (singleSelect) {
                stateDrawable.addState(new int[]{android.R.attr.state_selected}, layerDrawablePressed);
            } else {
                stateDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawablePressed);
            }

        }
    }

    private void applyCornerRadii(GradientDrawable gradientDrawable, int topLeftRadius, int bottomLeftRadius, int bottomRightRadius,
                                  int topRightRadius) {
        // Example: radius 8 rounds every corner to 8 even when topLeftRadius is 20. With radius 0
        // and only topLeftRadius 4, the array becomes {4,4,0,0,0,0,0,0}, rounding just the
        // top-left corner. With every value 0 the shape keeps square corners.
        if (radius != 0) {
            gradientDrawable.setCornerRadius(radius);
        } else if (topLeftRadius != 0 || bottomLeftRadius != 0 || topRightRadius != 0 || bottomRightRadius != 0) {
            // GradientDrawable takes x and y radii in pairs, ordered top-left, top-right,
            // bottom-right, bottom-left.
            float[] cornerRadii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            gradientDrawable.setCornerRadii(cornerRadii);
        }
    }

    /**
     * Pushes the chosen edges outward by the stroke width so their border is not drawn.
     */
    private void applyLayerInset(LayerDrawable layerDrawable, int layerListIndex, boolean isLeft, boolean isRight, boolean isTop, boolean isBottom) {
        int leftInset = 0;
        int topInset = 0;
        int rightInset = 0;
        int bottomInset = 0;
        // Example: strokeWidth 2 with isLeft true gives a left inset of -2, so the layer extends 2
        // pixels past the view's left edge.
        if (isLeft) {
            leftInset = -strokeWidth;
        }
        if (isTop) {
            topInset = -strokeWidth;
        }
        if (isRight) {
            rightInset = -strokeWidth;
        }
        if (isBottom) {
            bottomInset = -strokeWidth;
        }
        layerDrawable.setLayerInset(layerListIndex, leftInset, topInset, rightInset, bottomInset);
    }

    /**
     * A drawableId of 0 is ignored. As in parseAttributes, the resource must resolve to a
     * BitmapDrawable, and its image replaces the current text.
     */
    public void setTextDrawable(int drawableId) {
        if (drawableId != 0) {
            Drawable drawableText = getResources().getDrawable(drawableId);
            BitmapDrawable bd = (BitmapDrawable) drawableText;
            ImageSpan imageSpan = new ImageSpan(getContext(), bd.getBitmap());
            String iconStr = "[icon]";
            SpannableString spannableString = new SpannableString(iconStr);
            spannableString.setSpan(imageSpan, 0, iconStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        }
    }

    /**
     * Replaces the state list background with the plain normal drawable.
     *
     * @param solidColor
     */
    public void setSolidColor(int solidColor) {
        normalDrawable.setColor(solidColor);
        setBackgroundDrawable(normalDrawable);
    }

    /**
     * The parameter order differs from applyCornerRadii: bottomLeft comes second and topRight
     * third. Example: setRadius(4, 0, 0, 0) rounds only the top-left corner, by 4 pixels.
     */
    public void setRadius(int topLeftRadius, int bottomLeftRadius, int topRightRadius, int bottomRightRadius) {
        float[] cornerRadii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        normalDrawable.setCornerRadii(cornerRadii);
        setBackgroundDrawable(normalDrawable);
    }


    /**
     * colorId is a color resource id that is resolved here. The new width applies only to the
     * normal shape and does not update the strokeWidth field used for insets.
     */
    public void setStrokeColorAndWidth(int borderWidth, int colorId) {
        normalDrawable.setStroke(borderWidth, getResources().getColor(colorId));
        setBackgroundDrawable(normalDrawable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Both arguments are color resource ids, not colors. There is no single-select form here: the
     * selected and pressed states both use the selected color.
     */
    public void setSelectedTextColor(int normalTextColor, int selectedTextColor) {
        int normalColor = getResources().getColor(normalTextColor);
        int selectedColor = getResources().getColor(selectedTextColor);
        if (normalColor != 0 && selectedColor != 0) {
            setClickable(true);
            int[][] states = new int[3][1];
            states[0] = new int[]{android.R.attr.state_selected};
            states[1] = new int[]{android.R.attr.state_pressed};
            states[2] = new int[]{};
            ColorStateList colorStateList = new ColorStateList(states,
                    new int[]{selectedColor, selectedColor, normalColor});
            setTextColor(colorStateList);
        } else {
            setClickable(false);
        }
    }
}
