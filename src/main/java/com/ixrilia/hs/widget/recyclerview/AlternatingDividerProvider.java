/*
 * Supplies per-item dividers for a two-column list by alternating on position parity. Even
 * positions get leftSpacing on their left edge and rightSpacing on their right edge. Odd positions
 * get the two swapped, and every item gets bottomSpacing below it. Each getDivider call builds a
 * new Y_Divider through createDivider, with color 0 for all three side lines.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.widget.recyclerview.divider.BaseDividerDecoration;
import com.ixrilia.hs.widget.recyclerview.divider.Y_Divider;
import com.ixrilia.hs.widget.recyclerview.divider.Y_DividerBuilder;

/**
 * 交错 分割线
 */

public class AlternatingDividerProvider extends BaseDividerDecoration {

    private int leftSpacing;//ltem左边间距
    private int rightSpacing;//item右边间距
    private int bottomSpacing;//item底部间距
    private int columnCount;//列数
    private Context context;

    public AlternatingDividerProvider(Context context,int leftSpacing,int rightSpacing,int bottomSpacing) {
        super(context);
        this.context = context;
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Nullable
    @Override
    public Y_Divider getDivider(int position,RecyclerView parent) {
        Y_Divider divider = null;
        // Example: position 4 gives 4 % 2 = 0 and keeps the left-then-right order, while position
        // 5 gives 1 and swaps them. A negative position gives a negative remainder in Java, so it
        // falls to default and the method returns null.
        int columnPotion =  position%2;
        switch (columnPotion) {
            case 0://第一列
                divider = createDivider(0,leftSpacing,rightSpacing,bottomSpacing);
                break;
            case 1://第二列
                divider = createDivider(0,rightSpacing,leftSpacing,bottomSpacing);
                break;
            default:
                break;
        }
        return divider;
    }
    public Y_Divider createDivider(int color,int leftWidth,int rightWidth,int bottomWidth){
        return new Y_DividerBuilder()
                .setLeftSideLine(true,color,leftWidth,0,0)
                .setRightSideLine(true,color,rightWidth,0,0)
                .setBottomSideLine(true,color,bottomWidth,0,0)
                .create();
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }
}
