package com.ixrilia.hs.ui.notice.pay;

/**
 * EventBus event: the entanglement range changed; rangeType is 1 (random) or 2 (custom), num the
 * largest number of people the choices offer.
 */
public class RangeChangedEvent {
    public int rangeType;
    public int num;
}
