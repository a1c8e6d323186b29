/*
 * A horizontal progress bar drawn entirely in onDraw: a rounded track, a rounded filled part whose
 * length is progress divided by max, and optionally a percentage label inside the filled end. The
 * constructors read colors, bar height, max, progress, affixes and the text flag from the
 * CustomProgressBar styleable, then build one anti-aliased Paint that onDraw recolors for each
 * layer. Each setter changes a field and calls invalidate, so the change reaches the screen
 * through onDraw.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;

import java.text.DecimalFormat;

public class CustomProgressBar extends View {
    /**
     * 样式相关
     */
    private int reachedColor;
    private int unreachedColor;
    private int textColor;
    private float barHeight;

    private Paint paint;

    private boolean showText;

    private float max = 100f;

    private float progress = 0f;

    private final int defaultReachedColor = getResources().getColor(R.color.color_151515);

    private final int defaultUnreachedColor = getResources().getColor(R.color.color_DBDBDB);

    private String suffix = "%";
    private String prefix = "";

    private RectF backgroundRect = new RectF(0, 0, 0, 0);
    private RectF progressRect = new RectF(0, 0, 0, 0);

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Runs on every draw, so both rectangles follow the current size and padding without a
     * size-change hook. Both are centered vertically with height barHeight, and the filled part
     * scales the padded width by progress/max. Example: width 300, padding 10 on each side, max
     * 100, progress 25, height 40 and barHeight 6 give a filled rect from x 10 to 80 and from y 17
     * to 23.
     */
    private void updateRects() {
        progressRect.left = getPaddingLeft();
        progressRect.top = getHeight() / 2f - barHeight / 2;
        progressRect.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() + getPaddingLeft();
        progressRect.bottom = getHeight() / 2f + barHeight / 2;

        backgroundRect.left = getPaddingLeft();
        backgroundRect.top = getHeight() / 2f + (-barHeight / 2);
        backgroundRect.right = getWidth() - getPaddingRight();
        backgroundRect.bottom = getHeight() / 2f + (barHeight / 2);
    }

    /**
     * 进度归正
     *
     * @param progress 设置的进度
     * @return 正确的进度
     */
    private float clampProgress(float progress) {
        // Keeps progress within 0..max for setProgress. For example, with max 100, -5 becomes 0
        // and 130 becomes 100.
        if (progress < 0) {
            return 0;
        } else if (progress > max) {
            return max;
        }
        return progress;
    }

    /**
     * 根据dp获取px
     *
     * @param dp dp值
     * @return px值
     */
    private int dpToPx(float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 2 dp at density 2.75 is 5.5
        // + 0.5 = 6 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        // Max and progress are read as integers and widened to float, so XML cannot give
        // fractional values. The current field values serve as the defaults.
        max = ta.getInteger(R.styleable.CustomProgressBar_cpb_max, (int) max);
        progress = ta.getInteger(R.styleable.CustomProgressBar_cpb_progress, (int) progress);
        reachedColor = ta.getColor(R.styleable.CustomProgressBar_cpb_reachedColor, defaultReachedColor);
        unreachedColor = ta.getColor(R.styleable.CustomProgressBar_cpb_unreachedColor, defaultUnreachedColor);
        textColor = ta.getColor(R.styleable.CustomProgressBar_cpb_textColor, defaultUnreachedColor);
        // An empty or missing string keeps the field's initial value, so the suffix stays "%" and
        // the prefix stays empty.
        suffix = TextUtils.isEmpty(ta.getString(R.styleable.CustomProgressBar_cpb_suffix)) ? suffix : ta.getString(R.styleable.CustomProgressBar_cpb_suffix);
        prefix = TextUtils.isEmpty(ta.getString(R.styleable.CustomProgressBar_cpb_prefix)) ? prefix : ta.getString(R.styleable.CustomProgressBar_cpb_prefix);
        barHeight = ta.getDimension(R.styleable.CustomProgressBar_cpb_barHeight, dpToPx(2));
        showText = ta.getBoolean(R.styleable.CustomProgressBar_cpb_showText, true);
        ta.recycle();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
        initPaint();
    }

    public float getMax() {
        return max;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateRects();
        //draw background
        paint.setColor(unreachedColor);
        // A corner radius of half the bar height makes both ends fully round. The track is drawn
        // first so the filled part covers it.
        canvas.drawRoundRect(backgroundRect, barHeight / 2, barHeight / 2, paint);
        //draw progress
        paint.setColor(reachedColor);
        canvas.drawRoundRect(progressRect, barHeight / 2, barHeight / 2, paint);
        //draw text
        //draw text color
        paint.setColor(textColor);
        //设置文字大小
        paint.setTextSize(barHeight * 0.6f);
        //文字逻辑 前后缀 百分比
        String text = prefix + new DecimalFormat("#").format(getProgress() * 100 / getMax()) + suffix;
        //计算文字宽度
        float textWidth = paint.measureText(text);
        //y轴方向居中
        float textY = (int) (getHeight() / 2f - (paint.descent() + paint.ascent()) / 2);
        //不为0才展示
        if (showText && getProgress() > 0) {
            // The label is the progress as a whole percentage of max with prefix and suffix;
            // progress 1 of max 3 gives "33%". It is drawn only when showText is set, progress is
            // above 0 and the filled part is wider than the text. It is right-aligned inside the
            // filled end with a gap of 0.4 × barHeight, and its baseline is the middle minus half
            // of descent plus ascent, which centers the glyphs vertically.
            if (progressRect.width() > textWidth) {
                canvas.drawText(text, progressRect.right - textWidth - barHeight * 0.4f, textY, paint);
            }
        }
    }

    /**
     * 设置最大值
     *
     * @param max 最大值
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * 设置当前进度
     *
     * @param progress 设置进度
     */
    public void setProgress(float progress) {
        this.progress = clampProgress(progress);
        invalidate();
    }

    public void setReachedBarColor(@ColorInt int reachedBarColor) {
        this.reachedColor = reachedBarColor;
        invalidate();
    }


}
