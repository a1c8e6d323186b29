/*
 * Holds a public type, position, timestamp and extra; the constructor takes timestamp before
 * position and leaves extra at 0.
 */
package com.ixrilia.hs.ui.discovery.follow;

public class PositionTimeEntry {

    public int type;

    public int position;

    public int extra;

    public long timestamp;

    public PositionTimeEntry(int type, long timestamp, int position) {
        this.type = type;
        this.position = position;
        this.timestamp = timestamp;
    }
}
