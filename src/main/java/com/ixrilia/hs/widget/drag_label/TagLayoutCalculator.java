/*
 * Splits an ordered list of tags into rows that fit a maximum width, measuring each tag as its
 * text width at the given size plus padding. layoutTags only groups tags by row index.
 * layoutTagsWithListener also writes each tag's rect and reports each placement through
 * PlacementListener in list order.
 */
package com.ixrilia.hs.widget.drag_label;

import android.text.TextPaint;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class TagLayoutCalculator {
    public interface PlacementListener {
        void onTagPlaced(int dataPosition, TagInfo tag);
    }
    /**
     * rowSpacing is the horizontal gap added between neighbouring tags. With maxWidth 300, widths
     * 120, 120, 100 and gap 10, the running sums are 120, then 250, then 360, which exceeds 300,
     * so the third tag starts row 1 with a sum of 100.
     */
    public static SparseArray<ArrayList<TagInfo>> layoutTags(List<TagInfo> mTagInfos, int maxWidth,int tagTextSize,int rowSpacing, int tagPadding){
        SparseArray<ArrayList<TagInfo>> rowSparseArray = new SparseArray();
        ArrayList<TagInfo> rows = null;
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(tagTextSize);
        int childWidthSum = 0;
        int flowLayoutRow = 0;
        for (int i = 0; i < mTagInfos.size(); i++) {
            int measuredWidth = (int) (textPaint.measureText(mTagInfos.get(i).tagName) + tagPadding);
            if(childWidthSum == 0){
                childWidthSum += measuredWidth;
            }else {
                childWidthSum += measuredWidth + rowSpacing;
            }

            // The i > 0 guard keeps the first tag in row 0 even if it is wider than maxWidth. Any
            // wide tag later starts its own row.
            if(childWidthSum > maxWidth && i > 0){
                flowLayoutRow++;
                childWidthSum = measuredWidth;
            }
            rows = rowSparseArray.get(flowLayoutRow);
            if (rows == null){
                rows = new ArrayList<>();
                rowSparseArray.put(flowLayoutRow,rows);
            }
            rows.add(mTagInfos.get(i));
        }
        return rowSparseArray;
    }
    public static SparseArray<ArrayList<TagInfo>> layoutTagsWithListener(List<TagInfo> mTagInfos, int top, int maxWidth,int tagTextSize,int tagHeight,int rowSpacing,int columnSpacing, int tagPadding, PlacementListener listener){
        SparseArray<ArrayList<TagInfo>> rowSparseArray = new SparseArray();
        ArrayList<TagInfo> rows = null;
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(tagTextSize);
        int childWidthSum = 0;
        int flowLayoutRow = 0;
        for (int i = 0; i < mTagInfos.size(); i++) {
            TagInfo tagInfo = mTagInfos.get(i);
            int measuredWidth = (int) (textPaint.measureText(tagInfo.tagName) + tagPadding);
            if(childWidthSum == 0){
                childWidthSum += measuredWidth;
            }else {
                childWidthSum += measuredWidth + rowSpacing;
            }

            if(childWidthSum > maxWidth && i > 0){
                flowLayoutRow++;
                childWidthSum = measuredWidth;
            }
            // The right edge is the running sum and the left edge is that sum minus the width, so
            // each row starts at x = 0. In the example above, the second tag spans 130 to 250.
            tagInfo.rect.left = childWidthSum - measuredWidth;
            // columnSpacing is the vertical gap between rows. Row 1 with top 20, tagHeight 40 and
            // spacing 8 gets top 68.
            tagInfo.rect.top = top + flowLayoutRow * (tagHeight + columnSpacing);
            tagInfo.rect.right = childWidthSum;
            tagInfo.rect.bottom = tagInfo.rect.top + tagHeight;
            rows = rowSparseArray.get(flowLayoutRow);
            if (rows == null){
                rows = new ArrayList<>();
                rowSparseArray.put(flowLayoutRow,rows);
            }
            rows.add(mTagInfos.get(i));
            if (listener != null){
               listener.onTagPlaced(i,tagInfo);
            }
        }
        return rowSparseArray;
    }
}
