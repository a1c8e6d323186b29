/*
 * Draws a pull-to-refresh header for SmoothRefreshLayout that switches between two pairs of image
 * views. While the user drags in the prepare state, onRefreshPositionChanged moves the static pair
 * down with the drag. Once the position crosses a dimension threshold, it hides that pair and
 * shows the second pair. onRefreshBegin swaps the background and avatar and spins the second pair
 * with one shared RotateAnimation. onRefreshPrepare and onReset stop the spin and show the first
 * pair again; onReset also restores the background and avatar. Every callback relies on the views
 * that the constructor looks up.
 */
package me.dkzwm.widget.srl.extra.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import me.dkzwm.widget.srl.R;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

public class CustomRefreshHeader extends FrameLayout implements IRefreshView<IIndicator> {
    /**
     * Built once in the constructor and started on both spinning views, so they turn in step; each
     * view needs its own clearAnimation call to stop.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Read from the sr_style attribute at construction, defaulting to 0, and returned by getStyle;
     * setStyle changes it later.
     */
    protected int style = 0;
    /**
     * The header* pair is shown and translated while dragging; rotateView and leftRotateView spin
     * during a refresh. All five are looked up in the constructor and never reassigned.
     */
    private ImageView headerRotateView, leftRotateView, headerLeftRotateView, rotateView, avatar;
    private RelativeLayout root;
    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    @Override
    public void onFingerUp(SmoothRefreshLayout frameLayout, IIndicator indicator) {
    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout frameLayout, byte status, IIndicator indicator) {
        indicator.getHeaderHeight();
        int currentPos = indicator.getCurrentPos();
        int lastPos = indicator.getLastPos();

        // Reacts only when indicator.hasTouched() holds and status is SR_STATUS_PREPARE. Otherwise
        // the views keep whatever state the last call left them in.
        if (indicator.hasTouched() && status == SmoothRefreshLayout.SR_STATUS_PREPARE) {
            // The threshold is sr_footer_default_height2 in pixels. If it resolves to 120, a drag
            // at 80 shows the static pair shifted down 80 px. A move from 118 to 125 takes the
            // else branch and swaps in the spinning pair. A move from 125 to 130 matches neither
            // branch because lastPos is above 120, so the swap runs once per crossing. Dragging
            // back under 120 brings the static pair back.
            if (currentPos < getResources().getDimensionPixelOffset(R.dimen.sr_footer_default_height2)) {

                headerRotateView.setVisibility(View.VISIBLE);
                headerLeftRotateView.setVisibility(View.VISIBLE);
                rotateView.setVisibility(View.GONE);
                leftRotateView.setVisibility(View.GONE);

                // Translating by currentPos keeps the static pair level with the pulled-down edge;
                // the spinning pair is never translated.
                headerRotateView.setTranslationY(currentPos);
                headerLeftRotateView.setTranslationY(currentPos);
                // Sets the default avatar on every sub-threshold event, so it is back during a
                // drag even after onRefreshBegin changed it.
                avatar.setImageResource(R.drawable.reload_avatar);
            } else if (currentPos >= getResources().getDimensionPixelOffset(R.dimen.sr_footer_default_height2) && lastPos <= getResources().getDimensionPixelOffset(R.dimen.sr_footer_default_height2)) {
                    // Shows the spinning pair without starting its animation; only onRefreshBegin
                    // starts it.
                    headerRotateView.setVisibility(View.GONE);
                    headerLeftRotateView.setVisibility(View.GONE);
                    rotateView.setVisibility(View.VISIBLE);
                    leftRotateView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout frameLayout, IIndicator indicator) {
        root.setBackgroundResource(R.drawable.reloadbgother);
        headerRotateView.setVisibility(View.GONE);
        headerLeftRotateView.setVisibility(View.GONE);
        rotateView.setVisibility(View.VISIBLE);
        leftRotateView.setVisibility(View.VISIBLE);
        // Both views get the same animation instance, so they rotate in step until
        // onRefreshPrepare or onReset clears it.
        rotateView.startAnimation(rotateAnimation);
        leftRotateView.startAnimation(rotateAnimation);
        avatar.setImageResource(R.drawable.reload_avatar_other);
    }

    @Override
    public int getType() {
        return TYPE_HEADER;
    }

    @Override
    public int getStyle() {
        return style;
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout frameLayout, boolean isSuccess) {
    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout frameLayout) {
        // Puts back the pre-threshold view state: spinning pair stopped and hidden, static pair
        // shown. Background and avatar are left as onRefreshBegin set them.
        rotateView.clearAnimation();
        rotateView.setVisibility(GONE);
        leftRotateView.clearAnimation();
        leftRotateView.setVisibility(GONE);
        headerRotateView.setVisibility(View.VISIBLE);
        headerLeftRotateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPureScrollPositionChanged(SmoothRefreshLayout frameLayout, byte newStatus, IIndicator indicator) {
    }

    @Override
    public void onReset(SmoothRefreshLayout frameLayout) {
        // Same reset as onRefreshPrepare, plus restoring the default background and avatar that
        // onRefreshBegin replaced.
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
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every pending callback and message on the handler getHandler
        // returns; the check skips this when there is no handler.
        if (getHandler() != null) {
            getHandler().removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getCustomHeight() {
        // getDimensionPixelOffset turns the dimension into whole pixels by truncating.
        return getResources().getDimensionPixelOffset(R.dimen.sr_header_default_height1);
    }

    public void setStyle(int style) {
        this.style = style;
        // Schedules a new measure and layout pass after the style changes.
        requestLayout();
    }

    @Override
    public @NonNull
    View getView() {
        return this;
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Attributes are read only when the header is inflated from XML; the one-argument
            // constructor passes null and keeps style 0. recycle returns the TypedArray to the
            // system pool.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IRefreshView, 0, 0);
            style = a.getInt(R.styleable.IRefreshView_sr_style, style);
            a.recycle();
        }

        // One full turn about the view's centre every 150 ms, repeating until cleared.
        rotateAnimation = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(150);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);

        // Inflating with this as root adds the layout's children to the header and returns the
        // header itself, so the lookups below search its own subtree. Each id must exist with the
        // cast type, or this throws ClassCastException, or a callback later meets a null view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sr_custom_header, this);
        headerRotateView = (ImageView) view.findViewById(R.id.view_header_rotate);
        avatar = (ImageView) view.findViewById(R.id.avator);
        root = (RelativeLayout) view.findViewById(R.id.root);
        rotateView = (ImageView) view.findViewById(R.id.view_rotate);
        headerLeftRotateView = (ImageView) view.findViewById(R.id.view_header_left_rotate);
        leftRotateView = (ImageView) view.findViewById(R.id.view_left_rotate);
    }
}
