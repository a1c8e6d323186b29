/*
 * Mutable pair of start and end indices, both starting at 0.
 */
package com.ixrilia.hs.widget;

public class IndexRange {
    public int start = 0;
    public int end = 0;

    public IndexRange() {
    }

}
