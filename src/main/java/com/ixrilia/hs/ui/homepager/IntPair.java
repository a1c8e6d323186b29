/*
 * Mutable holder for two ints with public fields.
 */
package com.ixrilia.hs.ui.homepager;

public class IntPair {
    public int first;
    public int second;

    /**
     * Leaves second at its default of 0.
     */
    public IntPair(int first) {
        this.first = first;
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
