/*
 * Pairs a text value with an int count in two public, mutable fields.
 */
package com.ixrilia.hs.ui.order.buyer.commit;

public class TextCountPair {
    public String text;
    public int count;

    public TextCountPair(String text, int count) {
        this.text = text;
        this.count = count;
    }
}
