/*
 * RecyclerView decoration that puts a group title above the first row of each run of rows sharing
 * one group value. getItemOffsets reserves headerHeight pixels above those rows and onDraw paints
 * the title into that space, both applying the same test to the list from setFriends indexed by
 * adapter position. Until setFriends gets a non-empty list in adapter order, no space is reserved
 * and nothing is drawn; rows of one group must be adjacent, or the group gets a header at each
 * run.
 */
package com.ixrilia.hs.ui.notice.contacts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.util.DensityUtil;

import java.util.List;

/**
 * 功能：按分组绘制通讯录的分组标题
 */

public class GroupHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * 30 dp converted to pixels once, when the class loads.
     */
    private static final int headerHeight = DensityUtil.dp(30);
    private Typeface typeface;

    private List<FriendsModel> friends;
    /**
     * Reused by every drawGroupHeader call, so no Rect is allocated per header for the row bounds.
     */
    private final Rect bounds = new Rect();
    private android.content.Context Context;
    /**
     * Shared Paint; drawGroupHeader resets its color, text size and typeface on each call.
     */
    private Paint paint;

    public GroupHeaderDecoration(android.content.Context Context) {
        this.Context = Context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        //居中
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        if (parent.getLayoutManager() == null) return;
        // Saved and restored around the loop so Canvas state changes stay within this decoration.
        canvas.save();
        final int count = parent.getChildCount();
        for (int layoutPos = 0; layoutPos < count; layoutPos++) {
            final View child = parent.getChildAt(layoutPos);
            // A view being removed can report -1 here; the range check below skips it.
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewAdapterPosition();
            if (friends == null || friends.size() == 0){
                continue;
            }
            if (friends.size() > position && position >= 0){
                if (position == 0){
                    drawGroupHeader(canvas, parent, child, friends.get(position));
                }else if (position > 0){
                    if (!TextUtils.isEmpty(friends.get(position).getGroup())){
                        // Example: groups A, A, B at positions 0 to 2 draw headers at 0 and 2; a
                        // null group on the previous row never equals a non-empty one, so a header
                        // is drawn.
                        if (!friends.get(position).getGroup().equals(friends.get(position - 1).getGroup())){
                            drawGroupHeader(canvas, parent, child, friends.get(position));
                        }
                    }
                }
            }


        }
        canvas.restore();
    }

    @Override
    public void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
    }

    private void drawGroupHeader(Canvas c, RecyclerView parent, View child, FriendsModel model) {
        int color = parent.getResources().getColor(R.color.color_AEAEAE);
        final int left = 0;
        final int right = parent.getWidth();
        parent.getDecoratedBoundsWithMargins(child, bounds);
        // Adding the child's translationY keeps the header moving with the row during item
        // animations.
        final int top = bounds.top + Math.round(ViewCompat.getTranslationY(child));
        // The header band spans headerHeight pixels downward from top, the space getItemOffsets
        // reserved above the row.
        final int bottom = top + headerHeight;

        paint.setColor(0);
        c.drawRect(left, (float) bounds.top, right, (float) bottom, paint);

        paint.setTextSize(DensityUtil.dp(14));
        paint.setColor(color);
        paint.setTypeface(Typeface.DEFAULT);

        String group = model.getGroup() == null ? "" : model.getGroup();
        Rect text = new Rect();
        // Measures the title so the centered text can be shifted to start at a fixed left margin.
        paint.getTextBounds(group, 0, group.length(), text);

        int halfTextWidth = text.width() / 2;

        int textLeft = DensityUtil.dp(20);
        // The Paint is center-aligned, so x is the text center: with a 40 px margin and 30 px wide
        // text, x is 55 and the text spans 40 to 70. With headerHeight 60 px the baseline sits 20
        // px above bottom.
        c.drawText(group, textLeft + halfTextWidth, (float) bottom - headerHeight / 3, paint);
    }

    /**
     * Stores the reference; both getItemOffsets and onDraw read it on each pass, so it must match
     * the adapter's current data and order.
     */
    public void setFriends(List<FriendsModel> friends){
        this.friends = friends;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
                               final RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // No list, an empty list or a position outside it falls back to the default offsets.
        if (friends == null || friends.size() == 0 || friends.size() <= position || position < 0){
            super.getItemOffsets(outRect, view, parent, state);
        }else {
            if (position == 0){
                // The first row always gets header space, even with an empty group.
                outRect.set(0, headerHeight, 0, 0);
            }else if (position > 0){
                if (TextUtils.isEmpty(friends.get(position).getGroup())){
                    // A row with a null or empty group returns without setting any offset, so it
                    // never gets header space after the first row.
                    return;
                }
                if (!friends.get(position).getGroup().equals(friends.get(position -1).getGroup())){
                    // Same test onDraw uses, so space is reserved exactly where a title is drawn.
                    outRect.set(0, headerHeight, 0, 0);
                }
            }
        }

    }
}
