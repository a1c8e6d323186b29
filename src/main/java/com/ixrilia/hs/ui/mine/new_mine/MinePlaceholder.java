/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.ixrilia.hs.ui.mine.new_mine;

public class MinePlaceholder {
}
