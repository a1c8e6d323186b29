/*
 * EventBus message carrying the adapter position of the clicked winning row.
 */
package com.ixrilia.hs.ui.lottery.winning_history;

/**
 * 中奖 点击地址事件
 */
public class PositionEvent {

    public int position;

    public PositionEvent(int position) {
        this.position = position;
    }
}
