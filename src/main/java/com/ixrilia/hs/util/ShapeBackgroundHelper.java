package com.ixrilia.hs.util;

/**
 * Shape backgrounds for views: ViewBackgroundUtils under the name these callers use.
 */
public class ShapeBackgroundHelper extends ViewBackgroundUtils {
}
