package com.common.ui.theme;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.common.ui.toast.ToastStyle;

/**
 * 提示样式基类
 */
public abstract class BaseStyle implements ToastStyle {

    /**
     * Used only to read display metrics for the dp and sp conversions.
     */
    private Context context;

    /**
     * 构造方法
     */
    public BaseStyle(Context context) {
        this.context = context;
    }

    @Override
    public int getPaddingEnd() {
        // 默认是和开始间距一样
        return getPaddingStart();
    }

    @Override
    public int getPaddingBottom() {
        // 默认是和顶部间距一样
        return getPaddingTop();
    }

    /**
     * dp 转 px
     */
    protected int dpToPx(float dpValue) {
        // The cast truncates toward zero, e.g. 1.5 dp at density 2.75 is 4.125 px and becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * sp 转 px
     */
    protected int spToPx(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spValue, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getBorderWidth() {
        return 0;
    }

    @Override
    public int getMinHeight() {
        return 0;
    }

    @Override
    public int getCornerRadius() {
        // Corner and shadow radii are raw values, not passed through dpToPx like the sizes in
        // subclasses.
        return 30;
    }

    @Override
    public int getShadowRadius() {
        return 5;
    }
}
