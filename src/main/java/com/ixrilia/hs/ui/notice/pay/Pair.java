/*
 * Mutable holder for two public int fields, set in constructor order.
 */
package com.ixrilia.hs.ui.notice.pay;

public class Pair {

    public int second;

    public int first;

    public Pair(int aFirst, int aSecond) {
        super();
        this.first = aFirst;
        this.second = aSecond;
    }


}
