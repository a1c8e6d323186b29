/*
 * Empty class holding no state, with only a no-argument constructor.
 */
package com.ixrilia.hs.ui.notice;

public class Placeholder {

    public Placeholder() {

    }

}
