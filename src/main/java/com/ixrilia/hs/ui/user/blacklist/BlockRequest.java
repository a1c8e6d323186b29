/*
 * Holds the target user id, the wanted block status and a loading flag for one block or unblock
 * call.
 */
package com.ixrilia.hs.ui.user.blacklist;

public class BlockRequest {

    /**
     * Status codes used for a block (2) and an unblock (3).
     */
    public static final int STATUS_BLOCKED = 2;
    public static final int STATUS_UNBLOCKED = 3;

    private long userId;
    private int blockStatus;
    private boolean showLoading;

    /**
     * Leaves showLoading at its default false, so no loading indicator is requested unless the
     * setter or the three-argument constructor sets it.
     */
    public BlockRequest(long userId, int blockStatus) {
        this.userId = userId;
        this.blockStatus = blockStatus;
    }

    public int getBlockStatus() {
        return blockStatus;
    }

    public long getUserId() {
        return userId;
    }

    public boolean getShowLoading() {
        return showLoading;
    }

    public void setBlockStatus(int blockStatus) {

        this.blockStatus = blockStatus;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public BlockRequest(long userId, int blockStatus, boolean showLoading) {
        this.userId = userId;
        this.blockStatus = blockStatus;
        this.showLoading = showLoading;
    }
}
