/*
 * Declares no members of its own; all state and behaviour come from BaseModel2.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

import com.ixrilia.hs.base.BaseModel2;

public class PageSelectEvent extends BaseModel2 {
}
