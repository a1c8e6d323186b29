/*
 * Keeps an int type fixed at construction and a label that has only a getter.
 */
package com.ixrilia.hs.ui.notice.session;

public class SessionTarget {

    private int type;
    private String label;

    public SessionTarget(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }
}
