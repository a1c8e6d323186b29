// Stand-in for SmoothRefreshLayout 1.6.x (me.dkzwm.widget.srl.SmoothRefreshLayout): a ViewGroup that holds
// one content view plus an optional header and footer (IRefreshView). Pulling the content down past the
// header's refresh offset, or calling autoRefresh(), starts a refresh; pulling up at the bottom, reaching
// the bottom with scroll-to-bottom auto load-more on, or calling autoLoadMore(), starts a load-more. Both
// call OnRefreshListener.onRefreshBegin(isRefresh) and end with refreshComplete(), which calls
// onRefreshComplete(isSuccessful) on the next pass of the main loop, as the header goes back. Also keeps the multi-state value (setState/getState).
package me.dkzwm.widget.srl;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.indicator.DefaultIndicator;
import me.dkzwm.widget.srl.indicator.IIndicator;

public class SmoothRefreshLayout extends ViewGroup {
    public static final byte SR_STATUS_INIT = 1;
    public static final byte SR_STATUS_PREPARE = 2;
    public static final byte SR_STATUS_REFRESHING = 3;
    public static final byte SR_STATUS_LOADING_MORE = 4;
    public static final byte SR_STATUS_COMPLETE = 5;
    public static final int STATE_CONTENT = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_CUSTOM = 3;

    /** Receives the start of a refresh (isRefresh true) or load-more (false) and its end. */
    public interface OnRefreshListener {
        void onRefreshBegin(boolean isRefresh);

        void onRefreshComplete(boolean isSuccessful);
    }

    protected final DefaultIndicator mIndicator = new DefaultIndicator();
    protected IRefreshView<IIndicator> mHeaderView;
    protected IRefreshView<IIndicator> mFooterView;
    protected View mContentView;
    protected OnRefreshListener mRefreshListener;
    protected byte mStatus = SR_STATUS_INIT;
    protected int mState = STATE_CONTENT;
    protected boolean mIsRefreshing;
    protected boolean mIsLoadingMore;
    protected boolean mIsRefreshSuccessful = true;
    private boolean mDisableRefresh;
    private boolean mDisableLoadMore = true;
    private boolean mDisablePerformRefresh;
    private boolean mDisablePerformLoadMore;
    private boolean mEnableKeepRefreshView = true;
    /**
     * Over-scroll is only stored and has no effect in this stub, unlike the library, which lets
     * the content bounce past its edges on a fling.
     */
    private boolean mEnableOverScroll = true;
    private boolean mEnableScrollToBottomAutoLoadMore;
    private boolean mEnableHideHeaderView;
    private boolean mEnableHideFooterView;
    private boolean mEnableLoadMoreNoMoreData;
    private boolean mEnabledInterceptEventWhileLoading;
    private float mResistanceOfHeader = 1.65f;
    private float mResistanceOfFooter = 1.65f;
    private float mMaxRatioOfHeaderHeight;
    private float mOffsetRatioToKeepHeader = 1f;
    private float mOffsetRatioToKeepFooter = 1f;
    /** True while the header side is pulled, false for the footer side. */
    private boolean mMovingHeader = true;
    private boolean mBeingDragged;
    private float mLastY;
    private float mDownY;
    private final int mTouchSlop;
    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkScrollToBottom();
                }
            };

    public SmoothRefreshLayout(Context context) {
        this(context, null);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmoothRefreshLayout, 0, 0);
            mDisableRefresh = !a.getBoolean(R.styleable.SmoothRefreshLayout_sr_enableRefresh, true);
            mDisableLoadMore = !a.getBoolean(R.styleable.SmoothRefreshLayout_sr_enableLoadMore, false);
            mEnableKeepRefreshView = a.getBoolean(R.styleable.SmoothRefreshLayout_sr_enableKeep, true);
            mEnableOverScroll = a.getBoolean(R.styleable.SmoothRefreshLayout_sr_enableOverScroll, true);
            mState = a.getInt(R.styleable.SmoothRefreshLayout_sr_state, STATE_CONTENT);
            a.recycle();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof IRefreshView) {
            @SuppressWarnings("unchecked")
            IRefreshView<IIndicator> view = (IRefreshView<IIndicator>) child;
            if (view.getType() == IRefreshView.TYPE_HEADER) {
                mHeaderView = view;
            } else {
                mFooterView = view;
            }
        } else if (mContentView == null && (mHeaderView == null || child != mHeaderView.getView())
                && (mFooterView == null || child != mFooterView.getView())) {
            mContentView = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContentView) {
            mContentView = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        super.onDetachedFromWindow();
    }

    // ---- configuration -------------------------------------------------------------------------

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setHeaderView(@NonNull IRefreshView header) {
        if (mHeaderView != null) {
            removeView(mHeaderView.getView());
        }
        mHeaderView = header;
        addRefreshView(header.getView());
    }

    @SuppressWarnings("unchecked")
    public void setFooterView(@NonNull IRefreshView footer) {
        if (mFooterView != null) {
            removeView(mFooterView.getView());
        }
        mFooterView = footer;
        addRefreshView(footer.getView());
    }

    private void addRefreshView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public IRefreshView getHeaderView() {
        return mHeaderView;
    }

    public IRefreshView getFooterView() {
        return mFooterView;
    }

    public View getContentView() {
        return mContentView;
    }

    public IIndicator getIndicator() {
        return mIndicator;
    }

    public void setDisableRefresh(boolean disable) {
        mDisableRefresh = disable;
    }

    public boolean isDisabledRefresh() {
        return mDisableRefresh;
    }

    public void setDisableLoadMore(boolean disable) {
        mDisableLoadMore = disable;
    }

    public boolean isDisabledLoadMore() {
        return mDisableLoadMore;
    }

    public void setDisablePerformRefresh(boolean disable) {
        mDisablePerformRefresh = disable;
    }

    public void setDisablePerformLoadMore(boolean disable) {
        mDisablePerformLoadMore = disable;
    }

    public void setEnableKeepRefreshView(boolean enable) {
        mEnableKeepRefreshView = enable;
    }

    public void setEnableOverScroll(boolean enable) {
        mEnableOverScroll = enable;
    }

    public void setEnableScrollToBottomAutoLoadMore(boolean enable) {
        mEnableScrollToBottomAutoLoadMore = enable;
    }

    public void setEnableHideHeaderView(boolean enable) {
        mEnableHideHeaderView = enable;
        if (mHeaderView != null) {
            mHeaderView.getView().setVisibility(enable ? GONE : VISIBLE);
        }
    }

    public void setEnableHideFooterView(boolean enable) {
        mEnableHideFooterView = enable;
        if (mFooterView != null) {
            mFooterView.getView().setVisibility(enable ? GONE : VISIBLE);
        }
    }

    /** With no-more-data on, the footer stays but pulling it no longer loads more. */
    public void setEnableLoadMoreNoMoreData(boolean enable) {
        mEnableLoadMoreNoMoreData = enable;
    }

    public boolean isEnabledLoadMoreNoMoreData() {
        return mEnableLoadMoreNoMoreData;
    }

    public void setEnabledInterceptEventWhileLoading(boolean enable) {
        mEnabledInterceptEventWhileLoading = enable;
    }

    public void setResistanceOfHeader(float resistance) {
        mResistanceOfHeader = resistance;
    }

    public void setResistanceOfFooter(float resistance) {
        mResistanceOfFooter = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mIndicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    public void setRatioOfFooterHeightToLoadMore(float ratio) {
        mIndicator.setRatioOfFooterHeightToLoadMore(ratio);
    }

    /** Largest pull as a multiple of the header height; 0 or less means no limit. */
    public void setCanMoveTheMaxRatioOfHeaderHeight(float ratio) {
        mMaxRatioOfHeaderHeight = ratio;
    }

    public void setOffsetRatioToKeepRefreshViewWhileLoading(float ratio) {
        mOffsetRatioToKeepHeader = ratio;
        mOffsetRatioToKeepFooter = ratio;
    }

    public void setOffsetRatioToKeepHeaderWhileLoading(float ratio) {
        mOffsetRatioToKeepHeader = ratio;
    }

    public void setOffsetRatioToKeepFooterWhileLoading(float ratio) {
        mOffsetRatioToKeepFooter = ratio;
    }

    // ---- multi state ----------------------------------------------------------------------------

    public void setState(int state) {
        setState(state, false);
    }

    public void setState(int state, boolean animate) {
        // Only the value is stored, and animate is ignored in this stub, whereas the library swaps
        // in the matching content, error, empty or custom view.
        mState = state;
    }

    public int getState() {
        return mState;
    }

    // ---- refresh control ------------------------------------------------------------------------

    public boolean isRefreshing() {
        return mStatus == SR_STATUS_REFRESHING && mIsRefreshing;
    }

    public boolean isLoadingMore() {
        return mStatus == SR_STATUS_LOADING_MORE || (mStatus == SR_STATUS_REFRESHING && mIsLoadingMore);
    }

    public boolean isRefreshSuccessful() {
        return mIsRefreshSuccessful;
    }

    public boolean autoRefresh() {
        return autoRefresh(true);
    }

    /** Starts a refresh unless refresh is disabled or one is already running. */
    public boolean autoRefresh(boolean atOnce) {
        // In this stub atOnce is ignored, so the listener is always called at once, whereas the
        // library with false waits until the header has scrolled to its refresh offset.
        if (mDisableRefresh || mStatus != SR_STATUS_INIT) {
            return false;
        }
        mMovingHeader = true;
        prepare();
        moveTo(keepOffset(true));
        startRefreshing(true);
        return true;
    }

    /** Starts a load-more unless load-more is disabled, out of data or something is running. */
    public boolean autoLoadMore() {
        if (mDisableLoadMore || mEnableLoadMoreNoMoreData || mStatus != SR_STATUS_INIT) {
            return false;
        }
        mMovingHeader = false;
        prepare();
        moveTo(keepOffset(false));
        startRefreshing(false);
        return true;
    }

    public void refreshComplete() {
        refreshComplete(true);
    }

    public void refreshComplete(boolean isSuccessful) {
        finishRefresh(isSuccessful);
    }

    public void refreshComplete(long stayDuration) {
        refreshComplete(true, stayDuration);
    }

    /** Ends the running refresh or load-more after stayDuration ms. */
    public void refreshComplete(final boolean isSuccessful, long stayDuration) {
        if (stayDuration <= 0) {
            finishRefresh(isSuccessful);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRefresh(isSuccessful);
                }
            }, stayDuration);
        }
    }

    protected IRefreshView<IIndicator> activeView() {
        return mMovingHeader ? mHeaderView : mFooterView;
    }

    private void prepare() {
        mStatus = SR_STATUS_PREPARE;
        IRefreshView<IIndicator> view = activeView();
        if (view != null) {
            view.onRefreshPrepare(this);
        }
    }

    protected void startRefreshing(boolean isRefresh) {
        mIsRefreshing = isRefresh;
        mIsLoadingMore = !isRefresh;
        mStatus = isRefresh ? SR_STATUS_REFRESHING : SR_STATUS_LOADING_MORE;
        IRefreshView<IIndicator> view = activeView();
        if (view != null) {
            view.onRefreshBegin(this, mIndicator);
        }
        if (mRefreshListener != null && !(isRefresh ? mDisablePerformRefresh : mDisablePerformLoadMore)) {
            mRefreshListener.onRefreshBegin(isRefresh);
        }
    }

    protected void finishRefresh(final boolean isSuccessful) {
        if (mStatus != SR_STATUS_REFRESHING && mStatus != SR_STATUS_LOADING_MORE) {
            return;
        }
        mIsRefreshSuccessful = isSuccessful;
        mStatus = SR_STATUS_COMPLETE;
        IRefreshView<IIndicator> view = activeView();
        if (view != null) {
            view.onRefreshComplete(this, isSuccessful);
        }
        // The listener hears of the end once the header has gone back, after the caller's code.
        post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefreshComplete(isSuccessful);
                }
                reset();
            }
        });
    }

    protected void reset() {
        moveTo(0);
        mIsRefreshing = false;
        mIsLoadingMore = false;
        mStatus = SR_STATUS_INIT;
        if (mHeaderView != null) {
            mHeaderView.onReset(this);
        }
        if (mFooterView != null) {
            mFooterView.onReset(this);
        }
    }

    private int keepOffset(boolean header) {
        return header ? (int) (mIndicator.getHeaderHeight() * mOffsetRatioToKeepHeader)
                : (int) (mIndicator.getFooterHeight() * mOffsetRatioToKeepFooter);
    }

    /**
     * The move is immediate in this stub: it sets the offset and lays out again with no scroll
     * animation, whereas the library scrolls the header or footer to the new offset.
     */
    protected void moveTo(int pos) {
        if (pos < 0) {
            pos = 0;
        }
        mIndicator.setCurrentPos(pos);
        IRefreshView<IIndicator> view = activeView();
        if (view != null && mIndicator.getCurrentPos() != mIndicator.getLastPos()) {
            view.onRefreshPositionChanged(this, mStatus, mIndicator);
        }
        requestLayout();
    }

    private void checkScrollToBottom() {
        if (mEnableScrollToBottomAutoLoadMore && mContentView != null && mStatus == SR_STATUS_INIT
                && mContentView.canScrollVertically(-1) && !mContentView.canScrollVertically(1)) {
            autoLoadMore();
        }
    }

    // ---- touch ----------------------------------------------------------------------------------

    private boolean canPullHeader() {
        return !mDisableRefresh && mHeaderView != null && !mEnableHideHeaderView
                && (mContentView == null || !mContentView.canScrollVertically(-1));
    }

    private boolean canPullFooter() {
        return !mDisableLoadMore && mFooterView != null && !mEnableHideFooterView
                && (mContentView == null || !mContentView.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContentView == null) {
            return false;
        }
        if ((mStatus == SR_STATUS_REFRESHING || mStatus == SR_STATUS_LOADING_MORE)) {
            return mEnabledInterceptEventWhileLoading;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mBeingDragged = false;
                mIndicator.setTouched(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && canPullHeader()) {
                    mMovingHeader = true;
                    mBeingDragged = true;
                } else if (dy < -mTouchSlop && canPullFooter()) {
                    mMovingHeader = false;
                    mBeingDragged = true;
                }
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIndicator.setTouched(false);
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mStatus == SR_STATUS_REFRESHING || mStatus == SR_STATUS_LOADING_MORE) {
            return mEnabledInterceptEventWhileLoading;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mIndicator.setTouched(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (!mBeingDragged) {
                    if (ev.getY() - mDownY > mTouchSlop && canPullHeader()) {
                        mMovingHeader = true;
                        mBeingDragged = true;
                    } else if (ev.getY() - mDownY < -mTouchSlop && canPullFooter()) {
                        mMovingHeader = false;
                        mBeingDragged = true;
                    } else {
                        return true;
                    }
                }
                if (mStatus == SR_STATUS_INIT) {
                    prepare();
                }
                float resistance = mMovingHeader ? mResistanceOfHeader : mResistanceOfFooter;
                int delta = (int) ((mMovingHeader ? dy : -dy) / (resistance <= 0 ? 1 : resistance));
                int pos = mIndicator.getCurrentPos() + delta;
                if (mMovingHeader && mMaxRatioOfHeaderHeight > 0 && mIndicator.getHeaderHeight() > 0) {
                    pos = Math.min(pos, (int) (mIndicator.getHeaderHeight() * mMaxRatioOfHeaderHeight));
                }
                moveTo(pos);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIndicator.setTouched(false);
                boolean dragged = mBeingDragged;
                mBeingDragged = false;
                if (dragged) {
                    onFingerUp();
                }
                return dragged;
            default:
                return true;
        }
    }

    /** Release after a pull: refreshes / loads more when past the offset, else springs back. */
    protected void onFingerUp() {
        IRefreshView<IIndicator> view = activeView();
        if (view != null) {
            view.onFingerUp(this, mIndicator);
        }
        if (mStatus != SR_STATUS_PREPARE) {
            return;
        }
        boolean over = mMovingHeader ? mIndicator.isOverOffsetToRefresh() : mIndicator.isOverOffsetToLoadMore();
        boolean allowed = mMovingHeader || !mEnableLoadMoreNoMoreData;
        if (over && allowed) {
            moveTo(mEnableKeepRefreshView ? keepOffset(mMovingHeader) : 0);
            startRefreshing(mMovingHeader);
        } else {
            reset();
        }
    }

    // ---- measure / layout -----------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            boolean refreshView = (mHeaderView != null && child == mHeaderView.getView())
                    || (mFooterView != null && child == mFooterView.getView());
            if (refreshView) {
                IRefreshView<IIndicator> rv = mHeaderView != null && child == mHeaderView.getView() ? mHeaderView : mFooterView;
                int custom = rv.getCustomHeight();
                int hSpec = custom > 0 ? MeasureSpec.makeMeasureSpec(custom, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                        LayoutParams.MATCH_PARENT), hSpec);
                if (rv.getType() == IRefreshView.TYPE_HEADER) {
                    mIndicator.setHeaderHeight(child.getMeasuredHeight());
                } else {
                    mIndicator.setFooterHeight(child.getMeasuredHeight());
                }
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pos = mIndicator.getCurrentPos();
        int headerOffset = mMovingHeader ? pos : 0;
        int footerOffset = mMovingHeader ? 0 : pos;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (mHeaderView != null && child == mHeaderView.getView()) {
                int childTop = top - h + headerOffset;
                child.layout(left, childTop, left + w, childTop + h);
            } else if (mFooterView == null || child != mFooterView.getView()) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childTop = top + lp.topMargin + headerOffset - footerOffset;
                child.layout(left + lp.leftMargin, childTop, left + lp.leftMargin + w, childTop + h);
                if (child == mContentView) {
                    contentBottom = childTop + h + lp.bottomMargin;
                }
            }
        }
        if (mFooterView != null && mFooterView.getView().getVisibility() != GONE) {
            View footer = mFooterView.getView();
            if (mContentView == null) {
                contentBottom = b - t - getPaddingBottom() - footerOffset;
            }
            footer.layout(left, contentBottom, left + footer.getMeasuredWidth(),
                    contentBottom + footer.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
