/*
 * Load-more footer for SmoothRefreshLayout that shows either a loading layout with an image loaded
 * through Glide or a no-more-data layout. The layout's callbacks drive the switch:
 * onRefreshPrepare re-arms a one-shot flag, onRefreshPositionChanged swaps to the no-more view
 * once the layout reports no more data, and onRefreshBegin or a successful onRefreshComplete
 * brings the loading view back. Style comes from the sr_style attribute or setStyle, and the
 * colour and bottom padding can be changed after inflation.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.IIndicator;

public class CustomRefreshFooter extends FrameLayout implements IRefreshView<IIndicator> {
    /**
     * Zero until it is set from the sr_style attribute or by setStyle; returned to the refresh
     * layout through getStyle.
     */
    protected int style = 0;
    private ImageView loadMoreGifView;
    private View noMoreLayout, loadingLayout;
    private View containerView;
    private boolean hasShownLoading = false;

    public CustomRefreshFooter(Context context) {
        this(context, null);
    }

    public CustomRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CustomRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Read only when the view is inflated from XML; the one-argument constructor passes
            // null attrs and keeps style 0.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IRefreshView, 0, 0);
            // Keeps the current style when sr_style is unset.
            style = a.getInt(R.styleable.IRefreshView_sr_style, style);
            a.recycle();
        }
        initView(context);
    }

    private View rootView;

    private void initView(Context context) {
        // With this view as the root, the inflated layout is attached to it and inflate returns
        // the root, so rootView is this footer itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.sr_custom_footer, this);
        containerView = rootView.findViewById(R.id.container);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        loadMoreGifView = (ImageView) rootView.findViewById(R.id.load_more_gif_view);
        noMoreLayout = rootView.findViewById(R.id.loading_no_more_layout);
        // Glide ties the image request to the given context.
        Glide.with(context).load(R.drawable.ic_more_loading_long).into(loadMoreGifView);
    }


    @Override
    public int getCustomHeight() {
        // Footer height comes from a dimension resource, not from measuring the inflated layout.
        return getResources().getDimensionPixelOffset(R.dimen.sr_footer_default_height2);
    }

    @Override
    public int getStyle() {
        return style;
    }

    @Override
    public int getType() {
        return TYPE_FOOTER;
    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout layout, byte status, IIndicator indicator) {
        indicator.getFooterHeight();
        int currentY = indicator.getCurrentPos();
        int refreshPosition = indicator.getLastPos();
        // When isEnabledLoadMoreNoMoreData reports true, the no-more view replaces loading only
        // after the offset passes the refresh position. hasShownLoading stops this repeating until
        // onRefreshPrepare resets it.
        if (layout.isEnabledLoadMoreNoMoreData()) {
            if (currentY > refreshPosition && !hasShownLoading) {
                noMoreLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                hasShownLoading = true;
            }
        } else {
            // Without the no-more state, every position change forces the loading view back, so an
            // earlier no-more view does not linger.
            noMoreLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onRefreshBegin always restores the loading view.
     */
    @Override
    public void onRefreshBegin(SmoothRefreshLayout layout, IIndicator indicator) {
        noMoreLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * No reset work is done here; onRefreshBegin and onRefreshComplete restore visibility instead.
     */
    @Override
    public void onReset(SmoothRefreshLayout layout) {
    }

    @Override
    public void onFingerUp(SmoothRefreshLayout layout, IIndicator indicator) {

    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout layout) {
        // Re-arms the one-time switch in onRefreshPositionChanged.
        hasShownLoading = false;
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout layout, boolean callOnRefreshing) {
        // A failed load leaves whichever view is showing.
        if (layout.isRefreshSuccessful()) {
            noMoreLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPureScrollPositionChanged(SmoothRefreshLayout layout, byte status, IIndicator indicator) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }


    public void setStyle(int style) {
        this.style = style;
        requestLayout();
    }

    public void setFootViewColor(@ColorRes int colorId) {
        // Does nothing if the layout has no container view; the argument is a colour resource id,
        // resolved here.
        if (null != containerView) {
            containerView.setBackgroundColor(getResources().getColor(colorId));
        }
    }

    public void setFootViewHeight(int height) {
        if (null != rootView) {
            // Replaces all padding: left, top and right become 0, and only the bottom takes the
            // given height in pixels.
            rootView.setPadding(0, 0, 0, height);
        }
    }
}
