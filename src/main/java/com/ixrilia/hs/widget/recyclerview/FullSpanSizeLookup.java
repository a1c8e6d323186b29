/*
 * Gives header and footer positions, as the ProfileContract checker reports them, the full
 * spanSize so they fill a grid row. Every other position gets a single span.
 */
package com.ixrilia.hs.widget.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

public class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private int spanSize = 1;
    private ProfileContract itemTypeChecker;    //布局类型校验器

    public FullSpanSizeLookup(ProfileContract itemTypeChecker, int spanSize){
        this.itemTypeChecker = itemTypeChecker;
        this.spanSize = spanSize;
    }


    //占满整行的item返回spanSize，否则占1个位置
    @Override
    public int getSpanSize(int position) {
        boolean fullRow = false;
        // The checker must be non-null. Example: with spanSize 3, a header or footer takes 3 spans
        // and an ordinary item takes 1.
        if (itemTypeChecker.isHeaderPosition(position)) {
            fullRow = true;
        } else if (itemTypeChecker.isFooterPosition(position)) {
            fullRow = true;
        }
        if (fullRow) {
            return spanSize;
        } else {
            return 1;
        }
    }
}
