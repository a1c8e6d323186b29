/*
 * Mutable box around a single public int, read and written directly.
 */
package com.ixrilia.hs.ui.notice;

public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
