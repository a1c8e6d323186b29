/*
 * Holds two public, mutable int values that the constructor sets together.
 */
package com.ixrilia.hs.ui.notice.entanglement;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.second=second;
        this.first=first;
    }
}
