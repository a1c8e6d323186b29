package com.ixrilia.hs.ui.crop;

/**
 * The delete mark on a thumbnail of the crop strip was tapped.
 */
public interface ImageDeleteListener {
    void delete(int index);
}
