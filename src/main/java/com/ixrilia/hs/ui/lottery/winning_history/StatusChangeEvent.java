package com.ixrilia.hs.ui.lottery.winning_history;

/**
 * 状态改变事件
 */
public class StatusChangeEvent {

    /**
     * Position -1 makes the fragment reload page 1 instead of updating a single row.
     */
    public static final int ACTION_PAID = 1;
    public static final int ACTION_EVALUATED = 2;

    //item所在列表的位置
    public int position;
    public int action;

    /**
     * 状态改变事件
     *
     * @param position item位置
     * @param action   行为
     */
    public StatusChangeEvent(int position, int action) {
        this.position = position;
        this.action = action;
    }
}
