/*
 * A pull-to-refresh header for SmoothRefreshLayout, inflated from a layout holding a top image, a
 * masking view and three RoundView circles coloured green, red and yellow. As the content is
 * pulled, onRefreshPositionChanged turns the pull distance into a fraction of the header height.
 * It fades the mask out and the top image in by that fraction and, until a refresh starts, picks
 * an image frame from it. onRefreshBegin starts an endless rotation of the top image and sets
 * refreshing, which freezes the frame, and onReset clears the flag and stops a running rotation.
 * Public updateProgress methods place and scale the circles from a fraction, and private helpers
 * build looping circle animators.
 */
package me.dkzwm.widget.srl.extra.header;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.R;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.RoundView;
import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

/**
 * 自定义的下拉刷新头部
 * <p>
 * 拉动过程中顶部图片按下拉比例切换帧并渐变显示，遮罩逐渐变透明；刷新时顶部图片旋转。
 */
public class CircleRefreshHeader extends FrameLayout implements IRefreshView<IIndicator> {
    /**
     * Read from the sr_style attribute in the constructor and reported by getStyle; setStyle
     * changes it and requests a new layout.
     */
    protected int style = 0;
    private AnimatorSet animatorSet;
    /**
     * Filled in the constructor in the order green, red, yellow; the three create methods rely on
     * indices 0, 1 and 2 of that order.
     */
    private List<View> circles = new ArrayList<>();
    private ImageView topImage;
    /**
     * Cached in onMeasure; circle centres are half of it, so the circles are placed at x 0 until
     * the header has been measured.
     */
    private int width;
    private ObjectAnimator greenAnimator;
    private ObjectAnimator yellowAnimator;
    private RoundView yellowRound;
    private RoundView greenRound;
    private RoundView redRound;
    private float circleSpacing;
    private ObjectAnimator rotateAnimator;
    /**
     * True from onRefreshBegin until onReset; while it is set, pulling still changes the alphas
     * but not the frame.
     */
    private boolean refreshing;
    /**
     * 33 frames indexed by the pull fraction as (int)(fraction × 33): half a pull shows index 16,
     * and a full pull gives 33, which showFrame clamps to the last frame.
     */
    private int[] frameDrawables = new int[]{
            R.drawable.ic_header_2, R.drawable.ic_header_3, R.drawable.ic_header_4,
            R.drawable.ic_header_5, R.drawable.ic_header_6, R.drawable.ic_header_7,
            R.drawable.ic_header_8, R.drawable.ic_header_9, R.drawable.ic_header_10,
            R.drawable.ic_header_11, R.drawable.ic_header_12, R.drawable.ic_header_13,
            R.drawable.ic_header_14, R.drawable.ic_header_15, R.drawable.ic_header_16,
            R.drawable.ic_header_17, R.drawable.ic_header_18, R.drawable.ic_header_19,
            R.drawable.ic_header_20, R.drawable.ic_header_21, R.drawable.ic_header_22,
            R.drawable.ic_header_23, R.drawable.ic_header_24, R.drawable.ic_header_25,
            R.drawable.ic_header_27, R.drawable.ic_header_28, R.drawable.ic_header_29,
            R.drawable.ic_header_30, R.drawable.ic_header_31, R.drawable.ic_header_32,
            R.drawable.ic_header_33, R.drawable.ic_header_34, R.drawable.ic_header_35};
    /**
     * Header height from a dimension resource; getCustomHeight returns it and the circle methods
     * use it as the baseline y.
     */
    private int customHeight;
    private View maskingView;
    /**
     * Slide distance for startTranslation: twice circleSpacing plus the 14 dp circle diameter,
     * computed in the constructor.
     */
    private float travelDistance;

    public CircleRefreshHeader(Context context) {
        this(context, null);
    }

    /**
     * Each animator is built only on the first call, so travelDistance and the target views are
     * captured then; later calls only start an animator that is not already running. Yellow slides
     * right and back and green slides left and back, both over 1500 ms and repeating forever,
     * while red is not moved.
     */
    private void startTranslation() {
        if (yellowAnimator == null) {
            yellowAnimator = ObjectAnimator.ofFloat(yellowRound, "translationX", 0, travelDistance, 0);
            yellowAnimator.setDuration(1500);
            yellowAnimator.setRepeatCount(ValueAnimator.INFINITE);
            yellowAnimator.setInterpolator(new LinearInterpolator());
            // With infinite repeats the animation never finishes by itself, so the circles are
            // hidden here only when yellowAnimator is ended or cancelled.
            yellowAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    greenRound.setVisibility(INVISIBLE);
                    redRound.setVisibility(INVISIBLE);
                    yellowRound.setVisibility(INVISIBLE);
                }
            });
        }

        if (greenAnimator == null) {
            greenAnimator = ObjectAnimator.ofFloat(greenRound, "translationX", 0, -travelDistance, 0);
            greenAnimator.setDuration(1500);
            greenAnimator.setRepeatCount(ValueAnimator.INFINITE);
            greenAnimator.setInterpolator(new LinearInterpolator());
        }

        // 开始动画
        if (!yellowAnimator.isRunning()) {
            yellowAnimator.start();
        }

        if (!greenAnimator.isRunning()) {
            greenAnimator.start();
        }
    }

    /**
     * offset is half of red's width, and subtracting it from each target x makes that x the centre
     * of a circle of red's width. Red goes to the middle, yellow circleSpacing to the left and
     * green circleSpacing to the right. All scales return to 1, and when hideCircles is true all
     * three become invisible.
     */
    private void resetCircles(int offset, boolean hideCircles) {
        float centerX = width * 0.5F;
        redRound.setX(centerX - offset);
        yellowRound.setX(centerX - circleSpacing - offset);
        greenRound.setX(centerX + circleSpacing - offset);

        redRound.setScaleY(1);
        redRound.setScaleX(1);
        yellowRound.setScaleY(1);
        yellowRound.setScaleX(1);

        greenRound.setScaleY(1);
        greenRound.setScaleX(1);

        if (hideCircles) {
            greenRound.setVisibility(View.INVISIBLE);
            yellowRound.setVisibility(View.INVISIBLE);
            redRound.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each call builds a new animator and overwrites rotateAnimator, so onReset cancels only the one
     * from the latest call. The image turns one full turn counter-clockwise every 500 ms.
     */
    private void startRotation() {
        rotateAnimator = ObjectAnimator.ofFloat(topImage, View.ROTATION, 0, -360);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setDuration(500);
        rotateAnimator.start();
    }

    /**
     * The three animators play together in one AnimatorSet, whose LinearInterpolator is passed on
     * to each child. Each animator drives its view's translationX and scale from its own
     * keyframes, given in pixels rather than dp.
     */
    private void startCircleAnimation() {
        animatorSet = new AnimatorSet();


        // 绿圆平动
        ObjectAnimator greenAnimator = createGreenAnimator();
        // 红圆平动
        ObjectAnimator redAnimator = createRedAnimator();
        // 黄圆平动
        ObjectAnimator yellowAnimator = createYellowAnimator();

        animatorSet.play(greenAnimator).with(redAnimator).with(yellowAnimator);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    private ObjectAnimator createGreenAnimator() {
        // Green, red and yellow step through the same eight-step loop of x offsets and scales but
        // start at different points: green begins at red's fifth step and yellow at its third, so
        // the circles stay out of phase. Green completes its loop in 1000 ms, the other two in
        // 2000 ms.
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", -100, -200, -100, 0, 100, 200, 100, 0, -100);

        PropertyValuesHolder gScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1, 1.5f, 1, 0.5f, 1, 1.5f, 1, 0.5f);
        PropertyValuesHolder gScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1, 1.5f, 1, 0.5f, 1, 1.5f, 1, 0.5f);
        // circles.get(0) is green because of the order in which the constructor adds the views.
        ObjectAnimator translate_width_circle_animator = ObjectAnimator.ofPropertyValuesHolder(circles.get(0), translationX, gScaleX, gScaleY);
        translate_width_circle_animator.setRepeatCount(ValueAnimator.INFINITE);
        translate_width_circle_animator.setInterpolator(new LinearInterpolator());
        translate_width_circle_animator.setDuration(1000);
        translate_width_circle_animator.start();
        return translate_width_circle_animator;
    }

    private ObjectAnimator createRedAnimator() {
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 0, 100, 200, 100, 0, -100, -200, -100, 0);

        PropertyValuesHolder rScaleX = PropertyValuesHolder.ofFloat("scaleX", 1, 0.5f, 1, 1.5f, 1, 0.5f, 1, 1.5f, 1);
        PropertyValuesHolder rScaleY = PropertyValuesHolder.ofFloat("scaleY", 1, 0.5f, 1, 1.5f, 1, 0.5f, 1, 1.5f, 1);
        ObjectAnimator translate_width_circle_animator = ObjectAnimator.ofPropertyValuesHolder(circles.get(1), translationX, rScaleX, rScaleY);
        translate_width_circle_animator.setRepeatCount(ValueAnimator.INFINITE);
        translate_width_circle_animator.setInterpolator(new LinearInterpolator());
        translate_width_circle_animator.setDuration(2000);
        translate_width_circle_animator.start();
        return translate_width_circle_animator;
    }

    private ObjectAnimator createYellowAnimator() {
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 100, 0, -100, -200, -100, 0, 100, 200, 100);

        PropertyValuesHolder yScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.5f, 1, 0.5f, 1, 1.5f, 1, 0.5f, 1, 1.5f);
        PropertyValuesHolder yScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.5f, 1, 0.5f, 1, 1.5f, 1, 0.5f, 1, 1.5f);
        ObjectAnimator translate_width_circle_animator = ObjectAnimator.ofPropertyValuesHolder(circles.get(2), translationX, yScaleX, yScaleY);
        translate_width_circle_animator.setRepeatCount(ValueAnimator.INFINITE);
        translate_width_circle_animator.setInterpolator(new LinearInterpolator());
        translate_width_circle_animator.setDuration(2000);
        translate_width_circle_animator.start();
        return translate_width_circle_animator;
    }

    /**
     * percent is the pull distance over the header height. With a height of 200 and position 100
     * it is 0.5, which gives mask alpha 0.5, image alpha 0.5 and frame 16 of 33. Pulled past the
     * header height, percent exceeds 1 and the frame index goes past the array end, which
     * showFrame clamps.
     */
    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout frame, byte oldStatus, IIndicator mRefreshIndicator) {
        final int headerHeight = mRefreshIndicator.getHeaderHeight();
        final int currentPos = mRefreshIndicator.getCurrentPos();
        final int lastPos = mRefreshIndicator.getLastPos();
        final float percent = currentPos * 1.0F / headerHeight;
        int newIndex = (int) (percent * frameDrawables.length);


        maskingView.setAlpha(1 - percent);
        topImage.setAlpha(percent);
        // During a refresh the frame showing when the rotation started is kept, so the spinning
        // image does not change.
        if (!refreshing) {
            showFrame(newIndex);
        }
    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout frame, IIndicator mRefreshIndicator) {
        // 刷新开始，顶部图片旋转
        startRotation();
        // Set after the rotation starts; onReset decides whether to restore the image from the
        // running rotator, not from this flag.
        refreshing = true;
    }

    @Override
    public void onReset(SmoothRefreshLayout frame) {
        refreshing = false;
        // The image goes back to the first frame, unrotated and fully transparent, only when a
        // rotation is still running at reset.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            topImage.setRotation(0);
            topImage.setImageResource(frameDrawables[0]);
            topImage.setAlpha(0);
        }
    }

    @Override
    public void onFingerUp(SmoothRefreshLayout frame, IIndicator mRefreshIndicator) {

    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout frame) {
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout frame, boolean isComplete) {
    }

    @Override
    public void onPureScrollPositionChanged(SmoothRefreshLayout frame, byte oldStatus, IIndicator mRefreshIndicator) {

    }

    /**
     * Fixed at the value read from the dimension resource in the constructor.
     */
    @Override
    public int getCustomHeight() {
        return customHeight;
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }

    @Override
    public
    @NonNull
    View getView() {
        return this;
    }

    @Override
    public int getStyle() {
        return style;
    }

    /**
     * Indices below 0 map to the first frame and indices at or past the length map to the last, so
     * any int is accepted: 40 shows the last of the 33 frames.
     */
    public void showFrame(int index) {
        int frameDraw;
        if (index <= 0) {
            frameDraw = frameDrawables[0];
        } else if (index >= frameDrawables.length) {
            frameDraw = frameDrawables[frameDrawables.length - 1];
        } else {
            frameDraw = frameDrawables[index];
        }
        topImage.setImageResource(frameDraw);
    }

    /**
     * Same placement and scaling as updateProgress but without logging, and at a full pull it
     * inlines the resetCircles steps with hiding off. The circles first snap to the centre at y =
     * customHeight × (1 − 0.15 × percent): with a height of 200 and percent 0.6 that is 200 − 18 =
     * 182.
     */
    public void updateProgressQuietly(float percent) {
        if (percent > 1) {
            percent = 1;
        }
        float centerX = width * 0.5F;
        float currentY = customHeight - customHeight * (percent * 0.5F) * 0.3F;
        int offset = (int) (redRound.getWidth() * 0.5F);
        redRound.setX(centerX - offset);
        redRound.setY(currentY);

        yellowRound.setX(centerX - offset);
        yellowRound.setY(currentY);

        greenRound.setX(centerX - offset);
        greenRound.setY(currentY);

        if (percent >= 1) {
            //居中显示
            centerX = width * 0.5F;
            redRound.setX(centerX - offset);
            yellowRound.setX(centerX - circleSpacing - offset);
            greenRound.setX(centerX + circleSpacing - offset);

            redRound.setScaleY(1);
            redRound.setScaleX(1);
            yellowRound.setScaleY(1);
            yellowRound.setScaleX(1);
            greenRound.setScaleY(1);
            greenRound.setScaleX(1);

        } else if (percent >= 0.50) {
            /// 50 %~100%
            float tmp = percent - 0.5F;
            // tmp becomes 2 × (1 − percent): 1 at half pull and 0 at full pull, so the scales fall
            // from 25, 45 and 35 toward 1 and are floored at 1. At percent 0.9, tmp is 0.2, giving
            // red 5, green 9 and yellow 7.
            tmp = 0.5F - tmp;
            tmp *= 2;
            //红球始终在中间放大缩小
            float redScale = 25 * tmp;
            redScale = redScale < 1 ? 1 : redScale;
            float greenScale = tmp * 45;


            greenScale = greenScale < 1 ? 1 : greenScale;
            float yellowScale = 35 * tmp;
            yellowScale = yellowScale < 1 ? 1 : yellowScale;

            // yellowPercent works out to 2 × percent − 1, rising from 0 at half pull to 1 at full
            // pull; at 0.75 yellow moves left and green right by half of circleSpacing.
            float yellowPercent = (0.5F - tmp / 2) * 2;
            float yellowX = -yellowPercent * circleSpacing;
            yellowRound.setTranslationX(yellowX);

            redRound.setScaleX(redScale);
            redRound.setScaleY(redScale);
            yellowRound.setScaleY(yellowScale);
            yellowRound.setScaleX(yellowScale);

            greenRound.setScaleY(greenScale);
            greenRound.setScaleX(greenScale);

            float greenX = yellowPercent * circleSpacing;
            greenRound.setTranslationX(greenX);


        } else {
            // Below half the scales rise linearly from 0 as red 50, yellow 70 and green 90 times
            // percent. At 0.49 they are 24.5, 34.3 and 44.1, close to the 25, 35 and 45 the next
            // branch starts from, and at 0 every circle has zero size.
            float tmp = percent * 10;
            float r = 5 * tmp;
            float yellowScale = 7 * tmp;
            float greenScale = tmp * 9;

            redRound.setScaleX(r);
            redRound.setScaleY(r);

            yellowRound.setScaleX(yellowScale);
            yellowRound.setScaleY(yellowScale);

            greenRound.setScaleX(greenScale);
            greenRound.setScaleY(greenScale);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every pending callback and message on this view's handler. The rotation is
        // cancelled.
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is kept; the circle methods use it for the horizontal centre.
        width = getMeasuredWidth();
    }

    /**
     * Same placement as updateProgressQuietly, plus logging, with the full-pull case delegated to
     * resetCircles without hiding. Percent is capped at 1, and the header must have been measured
     * or the circles centre on x 0.
     */
    public void updateProgress(float percent) {
        if (percent > 1) {
            percent = 1;
        }
        float centerX = width * 0.5f;
        float currentY = customHeight - customHeight * (percent * 0.5f) * 0.3f;
        Log.i("jiao", "percent = " + percent);

        // Half of red's current width serves as the offset for all three circles, which are
        // positioned by their left edge.
        int offset = (int) (redRound.getWidth() * 0.5F);
        redRound.setX(centerX - offset);
        redRound.setY(currentY);

        yellowRound.setX(centerX - offset);
        yellowRound.setY(currentY);

        greenRound.setX(centerX - offset);
        greenRound.setY(currentY);

        if (percent >= 1) {
            //居中显示
            this.resetCircles(offset, false);

        } else if (percent >= 0.50) {
            /// 50 %~100%
            float tmp = percent - 0.5f;
            tmp = 0.5f - tmp;
            tmp *= 2;
            //红球始终在中间放大缩小
            float redScale = 25 * tmp;
            redScale = redScale < 1 ? 1 : redScale;
            float greenScale = tmp * 45;
            greenScale = greenScale < 1 ? 1 : greenScale;
            float yellowScale = 35 * tmp;
            yellowScale = yellowScale < 1 ? 1 : yellowScale;

            redRound.setScaleX(redScale);
            redRound.setScaleY(redScale);
            yellowRound.setScaleY(yellowScale);
            yellowRound.setScaleX(yellowScale);

            greenRound.setScaleY(greenScale);
            greenRound.setScaleX(greenScale);

            // As in updateProgressQuietly, the offset grows from 0 at half pull to circleSpacing
            // at full pull, yellow to the left and green to the right.
            float yellowX = -(0.5f - tmp / 2) * 2 * circleSpacing;
            yellowRound.setTranslationX(yellowX);

            float greenX = (0.5f - tmp / 2) * 2 * circleSpacing;
            greenRound.setTranslationX(greenX);


        } else {
            float tmp = percent * 10;
            float r = 5 * tmp;
            float yellowScale = 7 * tmp;
            float greenScale = tmp * 9;

            Log.i("jiao", "放小" +
                    " radiusScale " + r
                    + " yellowScale " + yellowScale
                    + " greenScale " + greenScale
            );

            redRound.setScaleX(r);
            redRound.setScaleY(r);

            yellowRound.setScaleX(yellowScale);
            yellowRound.setScaleY(yellowScale);

            greenRound.setScaleX(greenScale);
            greenRound.setScaleY(greenScale);
        }


    }

    /**
     * getStyle reports the new value at once, while the layout reflects it after the requested
     * pass.
     */
    public void setStyle(int style) {
        this.style = style;
        requestLayout();
    }

    /**
     * Moves only the top image vertically and does nothing while the image reference is null.
     */
    public void setTopTranslate(float translate) {
        if (topImage != null) {
            topImage.setTranslationY(translate);
        }
    }

    public CircleRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            // Only the sr_style attribute is read; without attributes, style stays 0.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IRefreshView, 0, 0);
            style = ta.getInt(R.styleable.IRefreshView_sr_style, style);
            ta.recycle();
        }
        // Inflating with this header as root attaches the layout as its children, so the lookups
        // below search the header itself.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.sr_custom_new_header, this);
        topImage = v.findViewById(R.id.iv_top_image);
        // The top image starts fully transparent and appears as onRefreshPositionChanged raises
        // its alpha.
        topImage.setAlpha(0);


        greenRound = v.findViewById(R.id.green_round);
        redRound = v.findViewById(R.id.red_round);
        yellowRound = v.findViewById(R.id.yellow_round);
        maskingView = v.findViewById(R.id.header_masking);


        // setCircleColor takes colour resource ids, which RoundView resolves itself.
        greenRound.setCircleColor(R.color.header_green);
        redRound.setCircleColor(R.color.header_red);
        yellowRound.setCircleColor(R.color.header_yellow);

        greenRound.setVisibility(INVISIBLE);
        redRound.setVisibility(INVISIBLE);
        yellowRound.setVisibility(INVISIBLE);

        circles.add(greenRound);
        circles.add(redRound);
        circles.add(yellowRound);

        customHeight = getResources().getDimensionPixelOffset(R.dimen.sr_header_default_height1);
        // Both sizes are converted from dp: at a density of 2 the spacing is 80 px and the radius
        // 28 px, so travelDistance is 160 + 56 = 216 px.
        circleSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int circleRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());

        travelDistance = circleSpacing * 2;
        travelDistance += circleRadius * 2;
    }
}
