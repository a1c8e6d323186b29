/*
 * Supplies the divider for each list position to BaseDividerDecoration, which reserves and paints
 * the edges it describes. Even and odd positions currently receive the same layout: a transparent
 * 10 dp left line, a zero-width right line, a 10 dp bottom line and no top line.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.widget.recyclerview.divider.BaseDividerDecoration;
import com.ixrilia.hs.widget.recyclerview.divider.Y_Divider;
import com.ixrilia.hs.widget.recyclerview.divider.Y_DividerBuilder;

public class ConfigurableDivider extends BaseDividerDecoration {
    private Context context;

    private int index;

    public ConfigurableDivider(Context context) {
        super(context);
        this.context = context;
    }


    @Nullable
    @Override
    public Y_Divider getDivider(int itemPosition, RecyclerView parent) {
        Y_Divider divider = null;

        // A negative position gives -1 here, matches no case and returns null, which the base
        // class replaces with a divider whose four sides are all absent.
        switch (itemPosition % 2) {
            case 0:
                divider = createDivider(0, 10, 0, 10);
                break;
            case 1:
                divider = createDivider(0, 10, 0, 10);
                break;
            default:
                break;
        }
        return divider;
    }

    public Y_Divider createDivider(int color, int left, int right, int bottom) {
        Y_DividerBuilder divider=new Y_DividerBuilder();
        divider.setLeftSideLine(true, color, left, 0, 0);

        divider.setRightSideLine(true, color, right, 0, 0);
        divider.setBottomSideLine(true, color, bottom, 0, 0);
        return divider.create();
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
