/*
 * Supplies a SmoothRefreshLayout footer whose look comes entirely from the sr_custom_footer
 * layout. The constructors chain to the three-argument form, which reads an optional sr_style
 * attribute and then inflates the layout. The host then queries the type, style, height and view,
 * and drives the callbacks. Only the reset and position callbacks change state, by clearing a
 * loading flag; the other callbacks are empty.
 */
package me.dkzwm.widget.srl.extra.footer;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import me.dkzwm.widget.srl.R;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.indicator.IIndicator;
import me.dkzwm.widget.srl.extra.IRefreshView;

/**
 * Refresh footer inflated from a custom layout.
 */
public class CustomRefreshFooter extends FrameLayout implements IRefreshView<IIndicator> {
    /**
     * Style code reported to the host; it stays 0 unless the sr_style attribute or setStyle
     * supplies another value.
     */
    protected int mStyle = 0;
    private boolean mFooterLoading = false;

    public CustomRefreshFooter(Context context) {
        this(context, null);
    }

    public CustomRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read only when the view is inflated from XML; instances created in code
        // keep the default style.
        if (attrs != null) {
            TypedArray ar =
                    context.obtainStyledAttributes(attrs, R.styleable.IRefreshView, 0, 0);
            mStyle = ar.getInt(R.styleable.IRefreshView_sr_style, mStyle);
            // The TypedArray goes back to the pool right after the single read, as
            // obtainStyledAttributes requires.
            ar.recycle();
        }
        LayoutInflater.from(getContext()).inflate(R.layout.sr_custom_footer, this);
    }

    @Override
    public int getType() {
        return TYPE_FOOTER;
    }

    @Override
    public int getStyle() {
        return mStyle;
    }

    public void setStyle(int style) {
        this.mStyle = style;
        // Requests a new layout pass so the changed style takes effect on the next measure.
        requestLayout();
    }

    @Override
    public int getCustomHeight() {
        // Fixed height taken from the sr_footer_default_height1 dimension and converted to whole
        // pixels by truncation.
        return getResources().getDimensionPixelOffset(R.dimen.sr_footer_default_height1);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout layout) {
    }

    @Override
    public void onReset(SmoothRefreshLayout layout) {
        mFooterLoading = false;
    }

    @Override
    public void onFingerUp(SmoothRefreshLayout layout, IIndicator stateHandler) {

    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout layout, IIndicator stateHandler) {

    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout layout, boolean isMoveContent) {
    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout layout, byte state,
                  IIndicator stateHandler) {
        stateHandler.getCurrentPos();
        stateHandler.getLastPos();
        stateHandler.getOffsetToLoadMore();
        // The loading flag is cleared only when layout.isLoadingMore() returns false.
        if (!layout.isLoadingMore()) {
            mFooterLoading = false;
        }
    }

    @Override
    public void onPureScrollPositionChanged(SmoothRefreshLayout layout, byte state,
                  IIndicator stateHandler) {
    }

}
