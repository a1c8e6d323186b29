/*
 * Declares an empty class with no fields or methods.
 */
package com.ixrilia.hs.ui.books.poet;

public class PoetPlaceholder {
}
