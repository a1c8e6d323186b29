/*
 * An empty class with no fields or methods of its own.
 */
package com.ixrilia.hs.ui.seller.personal.news;

public class NewsPlaceholder {
}
