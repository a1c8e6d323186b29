/*
 * Gives each item position transparent side lines through the divider builder. The first item gets
 * edgeSpace on its left. The last gets edgeSpace minus 5 on its left and edgeSpace on its right.
 * Every other item gets edgeSpace minus 5 on its left.
 */
package com.ixrilia.hs.widget;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.widget.recyclerview.divider.BaseDividerDecoration;
import com.ixrilia.hs.widget.recyclerview.divider.Y_Divider;
import com.ixrilia.hs.widget.recyclerview.divider.Y_DividerBuilder;

public class ItemSpaceDivider extends BaseDividerDecoration {

    private int edgeSpace = 15;
    private Context context;
    /**
     * Stays 0 until setItemCount is called. At 0 the last-item test compares with -1, which no
     * position matches.
     */
    private int itemCount;

    public ItemSpaceDivider(Context context) {
        super(context);
        this.context = context;
    }

    public ItemSpaceDivider(Context context, int edgeSpace) {
        super(context);
        this.context = context;
        this.edgeSpace = edgeSpace;
    }

    @Override public
    @Nullable Y_Divider getDivider(int itemPosition, RecyclerView parent) {
        Y_Divider divider;
        // Position 0 is checked first, so a single item (itemCount 1) gets only the left line and
        // no right line. With the default 15, the first item gets 15 left, middle items 10 left,
        // and the last 10 left and 15 right.
        if (itemPosition == 0) {
            divider = new Y_DividerBuilder()
                    .setLeftSideLine(true, context.getResources().getColor(R.color.color_transparent), edgeSpace, 0, 0)
                    .create();
        } else if (itemPosition == itemCount - 1) {
            divider = new Y_DividerBuilder()
                    .setLeftSideLine(true, context.getResources().getColor(R.color.color_transparent), edgeSpace - 5, 0, 0)
                    .setRightSideLine(true, context.getResources().getColor(R.color.color_transparent), edgeSpace, 0, 0)
                    .create();
        } else {
            divider = new Y_DividerBuilder()
                    .setLeftSideLine(true, context.getResources().getColor(R.color.color_transparent), edgeSpace - 5, 0, 0)
                    .create();
        }
        return divider;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
