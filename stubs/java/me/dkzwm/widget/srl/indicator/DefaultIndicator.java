// Stand-in for SmoothRefreshLayout 1.6.x (me.dkzwm.widget.srl.indicator.DefaultIndicator): keeps the
// pull offsets of one layout.
package me.dkzwm.widget.srl.indicator;

public class DefaultIndicator implements ITwoLevelIndicator {
    int mCurrentPos;
    int mLastPos;
    int mHeaderHeight;
    int mFooterHeight;
    boolean mTouched;
    float mRatioToRefresh = 1.1f;
    float mRatioToLoadMore = 1.1f;
    float mRatioToTwoLevel = 2f;
    float mRatioToHintTwoLevel = 1.5f;

    public void setCurrentPos(int pos) {
        mLastPos = mCurrentPos;
        mCurrentPos = pos;
    }

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    public void setFooterHeight(int height) {
        mFooterHeight = height;
    }

    public void setTouched(boolean touched) {
        mTouched = touched;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioToRefresh = ratio;
    }

    public void setRatioOfFooterHeightToLoadMore(float ratio) {
        mRatioToLoadMore = ratio;
    }

    public void setRatioOfHeaderHeightToTwoLevelRefresh(float ratio) {
        mRatioToTwoLevel = ratio;
    }

    public void setRatioOfHeaderHeightToHintTwoLevelRefresh(float ratio) {
        mRatioToHintTwoLevel = ratio;
    }

    @Override
    public int getCurrentPos() {
        return mCurrentPos;
    }

    @Override
    public int getLastPos() {
        return mLastPos;
    }

    @Override
    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    @Override
    public int getFooterHeight() {
        return mFooterHeight;
    }

    @Override
    public int getOffsetToRefresh() {
        return (int) (mHeaderHeight * mRatioToRefresh);
    }

    @Override
    public int getOffsetToLoadMore() {
        return (int) (mFooterHeight * mRatioToLoadMore);
    }

    @Override
    public boolean hasTouched() {
        return mTouched;
    }

    @Override
    public boolean hasLeftStartPosition() {
        return mCurrentPos > 0;
    }

    @Override
    public boolean isOverOffsetToRefresh() {
        return mCurrentPos >= getOffsetToRefresh();
    }

    @Override
    public boolean isOverOffsetToLoadMore() {
        return mCurrentPos >= getOffsetToLoadMore();
    }

    @Override
    public int getOffsetToTwoLevelRefresh() {
        return (int) (mHeaderHeight * mRatioToTwoLevel);
    }

    @Override
    public int getOffsetToHintTwoLevelRefresh() {
        return (int) (mHeaderHeight * mRatioToHintTwoLevel);
    }

    @Override
    public boolean isOverOffsetToTwoLevelRefresh() {
        return mCurrentPos >= getOffsetToTwoLevelRefresh();
    }

    @Override
    public boolean isOverOffsetToHintTwoLevelRefresh() {
        return mCurrentPos >= getOffsetToHintTwoLevelRefresh();
    }
}
