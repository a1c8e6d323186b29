/*
 * Returns transparent Y_Divider spacing for each item of a vertical or horizontal list. Every item
 * except the last gets one leading side line: top when vertical, left otherwise. The last item
 * gets both the leading and the trailing line, so the list also ends with spacing. setItemCount
 * must be given the adapter size before dividers are requested, because the last item is found by
 * comparing against itemCount. setFirstItemSpacing can give position 0 its own leading width.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.widget.recyclerview.divider.BaseDividerDecoration;
import com.ixrilia.hs.widget.recyclerview.divider.Y_Divider;
import com.ixrilia.hs.widget.recyclerview.divider.Y_DividerBuilder;

/**
 * 设置 item 的间距，第一个 item 的间距可以单独设置。
 */

public class EdgeDividerProvider extends BaseDividerDecoration {

    //间距
    private int spacing;
    //第一个item的上间距
    private int firstItemSpacing;
    //item总数
    private int itemCount = 0;
    //布局方向
    private int orientation = OrientationHelper.VERTICAL;
    private Context context;

    /**
     * orientation is only compared with OrientationHelper.VERTICAL, so any other value is treated
     * as horizontal.
     */
    public EdgeDividerProvider(Context context,int spacing,int orientation) {
        super(context);
        this.context = context;
        this.spacing = spacing;
        this.orientation = orientation;
    }

    @Nullable
    @Override
    public Y_Divider getDivider(int position,RecyclerView parent) {
        Y_Divider divider = null;
        // While itemCount is still 0 this tests position == -1, so no real item is treated as the
        // last one.
        if(position==itemCount-1){
            if(orientation==OrientationHelper.VERTICAL){
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true,context.getResources().getColor(R.color.color_transparent),spacing,0,0)
                        .setBottomSideLine(true,context.getResources().getColor(R.color.color_transparent),spacing,0,0)
                        .create();
            }else {
                divider = new Y_DividerBuilder()
                        .setLeftSideLine(true,context.getResources().getColor(R.color.color_transparent),spacing,0,0)
                        .setRightSideLine(true,context.getResources().getColor(R.color.color_transparent),spacing,0,0)
                        .create();
            }
        }else {//其它只设置前间距，第一个item可单独设置
            int currentSpacing = spacing;
            // A firstItemSpacing of zero or less leaves position 0 on the normal spacing. Example:
            // with spacing 10 and firstItemSpacing 24, the first item gets 24 on its leading side
            // and every later non-last item gets 10.
            if(firstItemSpacing>0&&position==0){
                currentSpacing = firstItemSpacing;
            }
            if(orientation==OrientationHelper.VERTICAL){
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, context.getResources().getColor(R.color.color_transparent), currentSpacing, 0, 0)
                        .create();
            }else {
                divider = new Y_DividerBuilder()
                        .setLeftSideLine(true,context.getResources().getColor(R.color.color_transparent),currentSpacing,0,0)
                        .create();
            }
        }
        return divider;
    }


    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setFirstItemSpacing(int firstItemSpacing) {
        this.firstItemSpacing = firstItemSpacing;
    }
}
