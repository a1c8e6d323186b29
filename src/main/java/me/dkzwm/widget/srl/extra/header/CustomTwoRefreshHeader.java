/*
 * Provides the same two-pair pull-to-refresh header as CustomRefreshHeader, but through the
 * two-level interface used by TwoLevelSmoothRefreshLayout. Position changes in the prepare state
 * move the static pair with the drag and swap in the spinning pair once a dimension threshold is
 * crossed. onRefreshBegin changes the background and avatar and attaches one shared
 * RotateAnimation to the spinning pair; onRefreshPrepare and onReset clear it. Unlike
 * CustomRefreshHeader, it reads no style attribute, reports a fixed type, style and height, and
 * forces an exact measured height. The two-level begin callback is empty.
 */
package me.dkzwm.widget.srl.extra.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import me.dkzwm.widget.srl.R;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.TwoLevelSmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.TwoLevelRefreshView;
import me.dkzwm.widget.srl.indicator.ITwoLevelIndicator;

public class CustomTwoRefreshHeader extends FrameLayout implements TwoLevelRefreshView<ITwoLevelIndicator> {
    /**
     * One instance attached to both spinning views, so they share timing and turn in step.
     */
    private RotateAnimation mRotateAnimation;
    /**
     * The header* pair follows the drag; rotateView and leftRotateView spin during a refresh. All
     * are set once in the constructor.
     */
    private ImageView headerRotateView, leftRotateView,headerLeftRotateView,rotateView,avatar;
    private RelativeLayout root;

    public CustomTwoRefreshHeader(Context context) {
        this(context, null);
    }

    @Override
    public void onFingerUp(SmoothRefreshLayout frameLayout, ITwoLevelIndicator indicator) {
    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout frameLayout, ITwoLevelIndicator indicator) {
        root.setBackgroundResource(R.drawable.reloadbgother);
        headerRotateView.setVisibility(View.GONE);
        headerLeftRotateView.setVisibility(View.GONE);
        rotateView.setVisibility(View.VISIBLE);
        leftRotateView.setVisibility(View.VISIBLE);
        // setAnimation only attaches the animation, without the immediate start and invalidate
        // that startAnimation performs. It runs once the views draw, which the visibility change
        // above prompts.
        rotateView.setAnimation(mRotateAnimation);
        leftRotateView.setAnimation(mRotateAnimation);
        avatar.setImageResource(R.drawable.reload_avatar_other);
    }

    @Override
    public void onReset(SmoothRefreshLayout frameLayout) {
        // Clears both animations before hiding the views, then restores the default background and
        // avatar that onRefreshBegin replaced.
        rotateView.clearAnimation();
        root.setBackgroundResource(R.drawable.reloadbg);
        rotateView.setVisibility(GONE);
        leftRotateView.clearAnimation();
        leftRotateView.setVisibility(GONE);
        headerRotateView.setVisibility(View.VISIBLE);
        headerLeftRotateView.setVisibility(View.VISIBLE);
        avatar.setImageResource(R.drawable.reload_avatar);
    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout frameLayout) {
        // Same as onReset but keeps the background and avatar set by onRefreshBegin.
        rotateView.clearAnimation();
        rotateView.setVisibility(GONE);
        leftRotateView.clearAnimation();
        leftRotateView.setVisibility(GONE);
        headerRotateView.setVisibility(View.VISIBLE);
        headerLeftRotateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout frameLayout, byte status, final ITwoLevelIndicator indicator) {
        // Read only for the log line below.
        int offsetPixel = indicator.getHeaderHeight();
        int currentPos = indicator.getCurrentPos();
        int lastPos = indicator.getLastPos();

        // Only SR_STATUS_PREPARE with indicator.hasTouched() true changes the views.
        if (indicator.hasTouched() && status == SmoothRefreshLayout.SR_STATUS_PREPARE) {
            // Uses the same threshold test as CustomRefreshHeader. Below sr_footer_default_height2
            // the static pair follows the drag. At or above it, the pairs swap only on the event
            // whose lastPos was still at or under the threshold: against 120, a move from 118 to
            // 125 swaps, but 125 to 130 does not.
            if (currentPos < getResources().getDimensionPixelOffset(R.dimen.sr_footer_default_height2)) {

                headerRotateView.setVisibility(View.VISIBLE);
                headerLeftRotateView.setVisibility(View.VISIBLE);
                rotateView.setVisibility(View.GONE);
                leftRotateView.setVisibility(View.GONE);

                // Shifts the static pair down by the current drag offset in pixels; the spinning
                // pair keeps its layout position.
                headerRotateView.setTranslationY(currentPos);
                headerLeftRotateView.setTranslationY(currentPos);
                avatar.setImageResource(R.drawable.reload_avatar);

            } else if (currentPos >= getResources().getDimensionPixelOffset(R.dimen.sr_footer_default_height2) && lastPos <= getResources().getDimensionPixelOffset(R.dimen.sr_footer_default_height2)) {
                headerRotateView.setVisibility(View.GONE);
                headerLeftRotateView.setVisibility(View.GONE);
                rotateView.setVisibility(View.VISIBLE);
                leftRotateView.setVisibility(View.VISIBLE);
            }
        }

        // Runs on every position change, whatever the status. After the first String operand, each
        // + is concatenation, so the view's Y and the sr_header_default_height2 pixel offset are
        // appended side by side, not summed.
        Log.d("reftersh",offsetPixel+"currentPos"+currentPos+"lastPost"+lastPos+"ewewr"+headerRotateView.getY()+getResources().getDimensionPixelOffset(R.dimen.sr_header_default_height2));



    }




    /**
     * Empty: entering two-level refresh leaves the views as the last callback set them.
     */
    @Override
    public void onTwoLevelRefreshBegin(TwoLevelSmoothRefreshLayout frameLayout, ITwoLevelIndicator indicator) {
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout frameLayout, boolean isSuccess) {

    }

    @Override
    public void onPureScrollPositionChanged(SmoothRefreshLayout frameLayout, byte newStatus, ITwoLevelIndicator indicator) {
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }

    @Override
    public int getStyle() {
        // Fixed, so this header has no settable style.
        return STYLE_DEFAULT;
    }

    @Override
    public @NonNull
    View getView() {
        return this;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (getHandler() != null) {
            // Removes every pending callback and message on the handler that getHandler returns,
            // when there is one.
            getHandler().removeCallbacksAndMessages(null);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the height size the parent offers but forces EXACTLY mode. An AT_MOST spec of 600
        // px becomes EXACTLY 600 px, so the header and any match_parent children take the full
        // offered height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    public int getCustomHeight() {
        // Returns 0 here, as getType and getStyle also return fixed values.
        return 0;
    }


    public CustomTwoRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTwoRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One turn about the centre every 150 ms, repeating until cleared.
        mRotateAnimation = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(150);
        mRotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        // Inflating into this attaches the layout's children to the header, so findViewById
        // searches its own subtree. Each id must exist with the cast type, or the casts throw
        // here, or a callback meets a null view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sr_custom_two_header, this);
        headerRotateView = (ImageView) view.findViewById(R.id.view_header_rotate);
        avatar = (ImageView) view.findViewById(R.id.avator);
        root = (RelativeLayout) view.findViewById(R.id.root);
        rotateView = (ImageView) view.findViewById(R.id.view_rotate);
        headerLeftRotateView = (ImageView) view.findViewById(R.id.view_header_left_rotate);
        leftRotateView = (ImageView) view.findViewById(R.id.view_left_rotate);

    }
}
