/*
 * Wraps one mutable int in a public field so it can be shared and updated by reference.
 */
package com.ixrilia.hs.ui.discovery.follow;

public class IntBox {

    public int value;

    public IntBox(int iValue) {
        this.value = iValue;
    }
}
