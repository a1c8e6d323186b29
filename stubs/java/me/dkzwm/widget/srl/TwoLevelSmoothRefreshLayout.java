// Stand-in for SmoothRefreshLayout 1.6.x (me.dkzwm.widget.srl.TwoLevelSmoothRefreshLayout): a
// SmoothRefreshLayout whose header (a TwoLevelRefreshView) has a second level. Releasing the header past
// the two-level offset opens the second level: the header gets onTwoLevelRefreshBegin and an
// OnTwoLevelRefreshListener gets onTwoLevelRefreshBegin(); refreshComplete() closes it.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;

import me.dkzwm.widget.srl.extra.IRefreshView;
import me.dkzwm.widget.srl.extra.TwoLevelRefreshView;
import me.dkzwm.widget.srl.indicator.ITwoLevelIndicator;

public class TwoLevelSmoothRefreshLayout extends SmoothRefreshLayout {
    /** A refresh listener that also hears the second level opening. */
    public interface OnTwoLevelRefreshListener extends OnRefreshListener {
        void onTwoLevelRefreshBegin();
    }

    private boolean mDisableTwoLevelRefresh;
    private boolean mTwoLevelRefreshing;
    private int mDurationToCloseTwoLevel = 500;
    private int mDurationOfBackToKeepTwoLevel = 500;
    private float mOffsetRatioToKeepTwoLevelHeader = 1f;

    public TwoLevelSmoothRefreshLayout(Context context) {
        super(context);
    }

    public TwoLevelSmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoLevelSmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDisableTwoLevelRefresh(boolean disable) {
        mDisableTwoLevelRefresh = disable;
    }

    private boolean mDisableTwoLevelRefreshV1;
    private int mTwoLevelScrollOffsetHeight;

    /** The app's fork: a second switch for the two-level header (the home "second floor"). */
    public void setDisableTwoLevelRefreshV1(boolean disable) {
        mDisableTwoLevelRefreshV1 = disable;
    }

    /** The app's fork: how far the content sits shifted while the second floor is on. */
    public void setTwoLevelScrollOffsetHeight(int height) {
        mTwoLevelScrollOffsetHeight = height;
    }

    /** The app's fork: the current SR_STATUS_* value. */
    public byte getRefreshingStatus() {
        return mStatus;
    }

    public boolean isDisabledTwoLevelRefresh() {
        return mDisableTwoLevelRefresh;
    }

    public boolean isTwoLevelRefreshing() {
        return mTwoLevelRefreshing;
    }

    public void setRatioOfHeaderHeightToTwoLevelRefresh(float ratio) {
        mIndicator.setRatioOfHeaderHeightToTwoLevelRefresh(ratio);
    }

    public void setRatioOfHeaderHeightToHintTwoLevelRefresh(float ratio) {
        mIndicator.setRatioOfHeaderHeightToHintTwoLevelRefresh(ratio);
    }

    public void setOffsetRatioToKeepTwoLevelHeaderWhileLoading(float ratio) {
        mOffsetRatioToKeepTwoLevelHeader = ratio;
    }

    public void setDurationToCloseTwoLevelHeader(int duration) {
        mDurationToCloseTwoLevel = duration;
    }

    public void setDurationOfBackToKeepTwoLevelHeaderViewPosition(int duration) {
        mDurationOfBackToKeepTwoLevel = duration;
    }

    /** Opens the second level as if the header had been released past its offset. */
    public boolean autoTwoLevelRefresh() {
        if (mDisableTwoLevelRefresh || mStatus != SR_STATUS_INIT || !(mHeaderView instanceof TwoLevelRefreshView)) {
            return false;
        }
        mStatus = SR_STATUS_PREPARE;
        moveTo((int) (mIndicator.getHeaderHeight() * mOffsetRatioToKeepTwoLevelHeader));
        startTwoLevelRefreshing();
        return true;
    }

    @Override
    protected void onFingerUp() {
        if (!mDisableTwoLevelRefresh && mStatus == SR_STATUS_PREPARE && mHeaderView instanceof TwoLevelRefreshView
                && activeView() == mHeaderView && mIndicator.getHeaderHeight() > 0
                && mIndicator.isOverOffsetToTwoLevelRefresh()) {
            mHeaderView.onFingerUp(this, mIndicator);
            moveTo((int) (mIndicator.getHeaderHeight() * mOffsetRatioToKeepTwoLevelHeader));
            startTwoLevelRefreshing();
            return;
        }
        super.onFingerUp();
    }

    @SuppressWarnings("unchecked")
    private void startTwoLevelRefreshing() {
        mTwoLevelRefreshing = true;
        mIsRefreshing = true;
        mStatus = SR_STATUS_REFRESHING;
        IRefreshView header = mHeaderView;
        ((TwoLevelRefreshView<ITwoLevelIndicator>) header).onTwoLevelRefreshBegin(this, mIndicator);
        if (mRefreshListener instanceof OnTwoLevelRefreshListener) {
            ((OnTwoLevelRefreshListener) mRefreshListener).onTwoLevelRefreshBegin();
        }
    }

    @Override
    protected void reset() {
        mTwoLevelRefreshing = false;
        super.reset();
    }
}
