/*
 * Builds a single TextView styled through a shared GradientDrawable background. The constructor
 * creates both and applies defaults: a half-transparent white fill, a 1dp light-blue border, 1dp
 * corners and 20px text. The chained with* methods then change the drawable or the text. getView
 * attaches the drawable as the background and returns the same TextView on every call. Empty
 * colour or text strings are ignored, so the defaults stay in place.
 */
package com.ixrilia.hs.widget.count_down;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

/***
 * TextView构造器
 **/
public class CountDownTextBuilder {
    private Context context;
    private GradientDrawable background;//圆角背景
    private TextView textView;

    public CountDownTextBuilder(Context context) {
        this.context = context;
        background = new GradientDrawable();
        textView = new TextView(this.context);
        applyDefaultStyle();
        initTextStyle();
    }

    /***
     * 像素转换
     **/
    private int dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 1dp at density 2.75 gives 2.75 + 0.5 = 3.25, which
        // truncates to 3.
        return (int) (dp * scale + 0.5f);
    }

    /***
     * 非空判断
     **/
    private boolean isEmptyText(String str) {
        return TextUtils.isEmpty(str);
    }

    /***
     * 用默认的样式填充
     **/
    private void applyDefaultStyle() {
        background.setColor(context.getResources().getColor(android.R.color.white));
        background.setCornerRadius(dpToPx(1f));
        background.setStroke(dpToPx(1f), context.getResources().getColor(android.R.color.holo_blue_light));
        // Alpha 128 of 255 makes the whole drawable, both fill and border, about half transparent.
        background.setAlpha(128);
    }

    private void initTextStyle(){
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        textView.setPadding(dpToPx(5f), dpToPx(1f), dpToPx(4f), dpToPx(1f));
    }

    /***
     * 解析16进制颜色表达式
     *
     * @param color 6位或8位16进制表达式
     **/
    private int parseHexColor(String color) {
        // Prepends '#', so callers pass only hex digits, such as "FF0000". Color.parseColor throws
        // IllegalArgumentException on a malformed string.
        return Color.parseColor("#" + color);
    }

    /***
     * 转换成TextView
     **/
    public TextView getView() {
        textView.setBackgroundDrawable(background);//同时完成背景色，圆角及边框色的改变
        return textView;
    }

    /***
     * 设置背景颜色
     * @param color 6位或8位16进制表达式
     **/
    public CountDownTextBuilder withBackgroundColor(String color) {
        if (!isEmptyText(color)) {
            background.setColor(parseHexColor(color));
        }
        return this;
    }
    /**
     * Does the same as withCornerRadius but is not chainable; the radius is in dp.
     */
    public void resetCornerRadius(int radius){
        background.setCornerRadius(dpToPx(radius));
    }
    /***
     * 设置文本
     **/
    public CountDownTextBuilder withText(String text) {
        if (!isEmptyText(text)) {
            textView.setText(text);
        }
        return this;
    }

    /***
     * 设置边框颜色
     * @param color 6位或8位16进制表达式
     **/
    public CountDownTextBuilder withBorderColor(String color) {
        if (!isEmptyText(color)) {
            // Replacing the stroke keeps the 1dp width and changes only its colour.
            background.setStroke(dpToPx(1f), parseHexColor(color));
        }
        return this;
    }

    /***
     * 设置圆角半径
     * @param corner 圆角半径
     **/
    public CountDownTextBuilder withCornerRadius(int corner) {
        background.setCornerRadius(dpToPx(corner));
        return this;
    }

    /***
     * 设置字体颜色
     * @param color 6位或8位16进制表达式
     **/
    public CountDownTextBuilder withTextColor(String color) {
        if (!isEmptyText(color)) {
            // A malformed colour is swallowed here, so the previous text colour stays.
            try {
                textView.setTextColor(parseHexColor(color));
            } catch (Exception e) {

            }
        }
        return this;
    }

    /***
     * 设置字体大小
     * @param size 像素（单位：px）
     **/
    public CountDownTextBuilder withTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }
}
