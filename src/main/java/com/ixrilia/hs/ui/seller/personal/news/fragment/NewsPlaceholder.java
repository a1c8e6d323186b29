/*
 * Empty class with no fields or methods, so it carries no state.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

public class NewsPlaceholder {
}
