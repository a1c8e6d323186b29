/*
 * Expandable list that animates expanding and collapsing a group by letting its adapter show one
 * placeholder view in place of that group's children while a height animation runs. The two
 * animated methods mark the group's GroupInfo as animating. The adapter then reports the skipped
 * leading children plus one extra child, and renders that last child as a DummyView that draws the
 * real child views stacked inside it. HeightAnimation grows or shrinks the DummyView and writes
 * its current height back into GroupInfo. When the animation ends, the adapter clears the flag and
 * refreshes; for a collapse it also does the real collapse.
 */
package com.ixrilia.hs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class AnimatedExpandableListView extends ExpandableListView {
    /**
     * Duration in milliseconds given to every HeightAnimation through getAnimationDuration.
     */
    private static final int ANIMATION_DURATION = 300;
    // 日志的标签 用来标识日志是从哪一个类输出的
    private static final String TAG = AnimatedExpandableListAdapter.class
            .getSimpleName();
    /**
     * Typed copy of the adapter given to setAdapter. Both animated methods dereference it, so
     * setAdapter must be called first.
     */
    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    /**
     * 分组折叠动画
     *
     * @param groupPos 分组位置
     * @return 分组是否仍处于展开状态
     */
    public boolean collapseGroupWithAnimation(int groupPos) {
        //获取指定分组在平面列表中的位置
        int groupFlatPos = this.getFlatListPosition(ExpandableListView
                .getPackedPositionForGroup(groupPos));
        // The group collapses at once, with no animation, in two cases: its header is on screen
        // with its bottom at or past the list's bottom edge, or its flat position lies outside the
        // visible children. A flat position of -1 skips these checks and takes the animated path.
        if (groupFlatPos != -1) {
            //分组在当前可见子View中的索引
            int childIdx = groupFlatPos - this.getFirstVisiblePosition();
            if (childIdx >= 0 && childIdx < this.getChildCount()) {
                // 跳过动画并立即收起
                if (this.getChildAt(childIdx).getBottom() >= this.getBottom()) {
                    return super.collapseGroup(groupPos);
                }
            } else {
                return super.collapseGroup(groupPos);
            }
        }
        //当前列表中第一个可见项的位置
        long pos = this.getExpandableListPosition(this.getFirstVisiblePosition());
        //当前列表中第一个可见项的子项的索引
        int childPos = ExpandableListView.getPackedPositionChild(pos);
        //当前列表中第一个可见项所属的分组
        int groupPos2 = ExpandableListView.getPackedPositionGroup(pos);
        // Children scrolled above the first visible row stay as zero-height placeholders, so the
        // animation starts at the first visible child. If that row is a header or belongs to
        // another group, it starts at child 0. Example: the first visible row is child 3 of this
        // group, so childPos is 3 and children 0 to 2 get height 0.
        if (childPos == -1 || groupPos2 != groupPos) {
            childPos = 0;
        }
        adapter.prepareCollapse(groupPos, childPos);
        adapter.notifyDataSetChanged();
        // The group is still expanded here. The real collapse happens when the collapse animation
        // ends, so this normally returns true.
        return this.isGroupExpanded(groupPos);
    }

    /**
     * 分组展开动画
     *
     * @param groupPos 分组位置
     * @return 分组是否展开
     */
    @SuppressLint("NewApi")
    public boolean expandGroupWithAnimation(int groupPos) {
        //判断是否最后一个分组
        boolean lastGroupWithVisibleChildren = groupPos == adapter.getGroupCount() - 1;
        // On API 14 and above, the last group uses the platform expandGroup with its animate flag
        // instead of the height animation.
        if (lastGroupWithVisibleChildren && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return super.expandGroup(groupPos, true);
        }

        int groupFlatPos = this.getFlatListPosition(ExpandableListView
                .getPackedPositionForGroup(groupPos));
        // A header on screen whose bottom is at or past the list's bottom edge expands instantly.
        // Any height left by an unfinished collapse is dropped, so the next collapse measures
        // afresh.
        if (groupFlatPos != -1) {
            int childIdx = groupFlatPos - this.getFirstVisiblePosition();
            if (childIdx >= 0 && childIdx < this.getChildCount()) {
                //跳过动画并立即伸展
                if (this.getChildAt(childIdx).getBottom() >= this.getBottom()) {
                    adapter.resetAnimatedHeight(groupPos);
                    return super.expandGroup(groupPos);
                }
            }
        }
        // Starting at child 0 makes getChildrenCount report a single child, the DummyView, which
        // grows from height 0 to the measured total once super.expandGroup makes the list build
        // it.
        adapter.prepareExpand(groupPos, 0);
        return super.expandGroup(groupPos);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The platform adapter is set before the type check. Any adapter that is not an
        // AnimatedExpandableListAdapter then ends in ClassCastException.
        super.setAdapter(adapter);
        // 检查是否是继承也自己定义的适配器
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
            this.adapter.attach(this);
        } else {
            throw new ClassCastException(adapter.toString()
                    + " must implement AnimatedExpandableListAdapter");
        }
    }

    private int getAnimationDuration() {
        return ANIMATION_DURATION;
    }

    /**
     * 分组信息
     */
    private static class GroupInfo {
        /**
         * 分组是否在动画效果中
         */
        boolean animating = false;
        /**
         * 分组是否为展开动画
         */
        boolean expanding = false;
        /**
         * 动画开始的子项位置
         */
        int childCount;
        /**
         * 动画逐渐变换的高度
         */
        int animatedHeight = -1;
    }

    /**
     * 高度动画效果
     */
    private static class HeightAnimation extends Animation {
        private View view;
        private int startHeight;
        private int heightDelta;
        private GroupInfo groupInfo;

        /**
         * Each frame sets the layout height to the start height plus the interpolated share of the
         * delta. For example, start 0 and end 400 at interpolatedTime 0.25 gives 100. The final
         * frame uses the exact end height, so integer truncation cannot leave it short. The height
         * also goes into GroupInfo.animatedHeight, so a collapse begun mid-expand starts from the
         * current height.
         */
        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if (interpolatedTime < 1f) {
                int newHeight = startHeight
                        + (int) (heightDelta * interpolatedTime);
                view.getLayoutParams().height = newHeight;
                groupInfo.animatedHeight = newHeight;
                view.requestLayout();
            } else {
                int newHeight = startHeight + heightDelta;
                view.getLayoutParams().height = newHeight;
                groupInfo.animatedHeight = newHeight;
                view.requestLayout();
            }
        }

        /**
         * Applies the start height before the first frame, so the view does not show at another
         * size before animating. heightDelta is negative for a collapse.
         */
        private HeightAnimation(View v, int startHeight, int endHeight,
                                GroupInfo groupInfo) {
            this.view = v;
            this.startHeight = startHeight;
            this.heightDelta = endHeight - startHeight;
            this.groupInfo = groupInfo;
            view.getLayoutParams().height = startHeight;
            view.requestLayout();
        }
    }

    private static class DummyView extends View {
        private List<View> views = new ArrayList<View>();
        private Drawable divider;
        private int dividerWidth;
        private int dividerHeight;

        public DummyView(Context context) {
            super(context);
        }

        /**
         * Lays the view out at this view's current width and its own measured height, so the view
         * must be measured before it is added.
         */
        public void addView(View view) {
            view.layout(0, 0, this.getWidth(), view.getMeasuredHeight());
            views.add(view);
        }

        public void clearViews() {
            views.clear();
        }

        /**
         * A null divider leaves any earlier divider and its size in place.
         */
        public void setDivider(Drawable divider, int width, int height) {
            if (divider != null) {
                this.divider = divider;
                dividerWidth = width;
                dividerHeight = height;
                divider.setBounds(0, 0, dividerWidth, dividerHeight);
            }
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            // Each held view is drawn clipped to its measured height. If a divider is set, it is
            // drawn at the current origin, and the origin then moves down by the divider height
            // and the view height before the next view. The outer save and restore undo the
            // accumulated translation.
            canvas.save();
            if (divider != null) {
                divider.setBounds(0, 0, dividerWidth, dividerHeight);
            }
            for (int i = 0, count = views.size(); i < count; i++) {
                View view = views.get(i);
                canvas.save();
                canvas.clipRect(0, 0, this.getWidth(), view.getMeasuredHeight());
                view.draw(canvas);
                canvas.restore();

                if (divider != null) {
                    divider.draw(canvas);
                    canvas.translate(0, dividerHeight);
                }
                canvas.translate(0, view.getMeasuredHeight());
            }
            canvas.restore();
        }

        @Override
        protected void onLayout(boolean changed, int arg1, int arg2, int arg3,
                                int arg4) {
            // Every held view is laid out at the same left and top. Their vertical positions on
            // screen come only from the translations in dispatchDraw.
            super.onLayout(changed, arg1, arg2, arg3, arg4);
            int left = arg1;
            int top = arg2;

            for (int i = 0, count = views.size(); i < count; i++) {
                View view = views.get(i);
                view.layout(left, top, view.getMeasuredWidth() + left,
                        view.getMeasuredHeight() + top);
            }
        }

    }

    /**
     * Adapter the list requires. Subclasses supply getRealChildView and getRealChildrenCount, and
     * may supply real child types. The final overrides add the placeholder scheme for groups whose
     * GroupInfo is marked animating. While a group animates, type 0 is reserved for DummyView and
     * real types are shifted up by one, so recycling never hands a DummyView to getRealChildView
     * or a real row to the animation path.
     */
    public static abstract class AnimatedExpandableListAdapter extends
            BaseExpandableListAdapter {
        /**
         * Animation state for each group, keyed by group position. An entry is created on first
         * lookup and never removed.
         */
        private SparseArray<GroupInfo> groupInfos = new SparseArray<GroupInfo>();
        private AnimatedExpandableListView listView;
        /**
         * Tags stored on a DummyView record whether an expand or collapse animation is already
         * running on it.
         */
        private static final int TAG_IDLE = 0;
        private static final int TAG_EXPANDING = 1;
        private static final int TAG_COLLAPSING = 2;

        /**
         * Any position asked about gets a default GroupInfo: not animating, with animatedHeight
         * -1.
         */
        private GroupInfo getGroupInfo(int groupPosition) {
            GroupInfo info = groupInfos.get(groupPosition);
            if (info == null) {
                info = new GroupInfo();
                groupInfos.put(groupPosition, info);
            }
            return info;
        }

        private void attach(AnimatedExpandableListView listView) {
            this.listView = listView;
        }

        private void prepareCollapse(int groupPosition, int childPos) {
            GroupInfo groupInfo = getGroupInfo(groupPosition);
            groupInfo.animating = true;
            groupInfo.childCount = childPos;
            groupInfo.expanding = false;
        }

        private void prepareExpand(int groupPosition, int childPos) {
            GroupInfo groupInfo = getGroupInfo(groupPosition);
            groupInfo.animating = true;
            groupInfo.childCount = childPos;
            groupInfo.expanding = true;
        }

        private void clearAnimating(int groupPosition) {
            getGroupInfo(groupPosition).animating = false;
        }

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Used when a real child view has no layout params, so it can still be measured:
         * fill-parent width, wrap-content height, view type 0.
         */
        protected ViewGroup.LayoutParams createLayoutParams() {
            return new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        }

        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            if (getGroupInfo(groupPosition).animating) {
                return 0;
            }
            return getRealChildType(groupPosition, childPosition) + 1;
        }

        public int getRealChildType(int groupPosition, int childPosition) {
            return 0;
        }

        /**
         * One extra type for DummyView. For example, the default getRealChildTypeCount of 1 gives
         * 2 types.
         */
        @Override
        public final int getChildTypeCount() {
            return getRealChildTypeCount() + 1;
        }

        public int getRealChildTypeCount() {
            return 1;
        }

        @Override
        @SuppressWarnings("deprecation")
        public final View getChildView(final int groupPosition, final int childPosition,
                                       boolean isLastChild, View convertView, ViewGroup parent) {
            final GroupInfo groupInfo = getGroupInfo(groupPosition);
            // In an animating group, positions below childCount are zero-height placeholders. The
            // one remaining position hosts the DummyView, since getChildrenCount reports
            // childCount + 1.
            if (groupInfo.animating) {
                View view = convertView;
                // A recycled DummyView is reused. Any other convertView is replaced by a new
                // DummyView that starts at height 0.
                if (!(view instanceof DummyView)) {

                    view = new DummyView(parent.getContext());
                    view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0));
                }

                if (childPosition < groupInfo.childCount) {
                    view.getLayoutParams().height = 0;
                }

                else {
                    final ExpandableListView listView = (ExpandableListView) parent;

                    final DummyView dummyView = (DummyView) view;
                    dummyView.clearViews();
                    dummyView.setDivider(listView.getDivider(), parent.getMeasuredWidth(), listView.getDividerHeight());

                    // Children are measured at the list's exact width. A positive fixed height in
                    // a child's layout params is measured exactly; any other height is measured
                    // unconstrained.
                    int mearureSpecW = MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY);
                    int mearureSpecH = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

                    int totalHeight = 0;
                    int clipHeight = parent.getHeight();
                    // Real children from childCount on are built fresh with a null convertView and
                    // added until their running height reaches the list's height. The rest are
                    // only estimated from the average so far. Example with childCount 0, ten 100px
                    // children and a 350px list: after child 3 the total is 400, which is not
                    // below 350, so 6 * (400 / 4) = 600 is added for a total of 1000.
                    for (int i = groupInfo.childCount, n = getRealChildrenCount(groupPosition); i < n; i++) {
                        //参数依次为分组位置、子项位置、该子项是否为当前分组下的最后一个子项、复用以前的convertView对象、父布局对象
                        View childView = getRealChildView(groupPosition, i, i == n - 1, null, parent);
                        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) childView.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = (AbsListView.LayoutParams) createLayoutParams();
                            childView.setLayoutParams(layoutParams);
                        }
                        childView.measure(mearureSpecW, layoutParams.height > 0 ? MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY) : mearureSpecH);
                        totalHeight += childView.getMeasuredHeight();

                        if (totalHeight < clipHeight) {
                            dummyView.addView(childView);
                        }

                        else {
                            //超出可见高度后按平均高度估算剩余子项的总高度
                            dummyView.addView(childView);
                            totalHeight += (n - i - 1) * (totalHeight / (i + 1));
                            break;
                        }
                    }

                    // The tag stops an animation from restarting each time the list asks for this
                    // view again while the animation runs.
                    final Object tag = dummyView.getTag();
                    int tagValue = tag == null ? TAG_IDLE : (Integer) tag;
                    // An expansion animates from 0 up to totalHeight. When it ends, the group
                    // stops animating and the refresh replaces the DummyView with real child rows.
                    if (groupInfo.expanding && tagValue != TAG_EXPANDING) {
                        Animation animation = new HeightAnimation(dummyView, 0, totalHeight, groupInfo);
                        animation.setDuration(this.listView.getAnimationDuration());
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                clearAnimating(groupPosition);
                                notifyDataSetChanged();
                                dummyView.setTag(TAG_IDLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        dummyView.startAnimation(animation);
                        dummyView.setTag(TAG_EXPANDING);
                    }

                    else if (!groupInfo.expanding && tagValue != TAG_COLLAPSING) {
                        // A collapse that interrupts an expand starts from the height the expand
                        // had reached; otherwise it starts from the measured total.
                        if (groupInfo.animatedHeight == -1)
                            groupInfo.animatedHeight = totalHeight;
                        Animation animation = new HeightAnimation(dummyView, groupInfo.animatedHeight, 0, groupInfo);
                        animation.setDuration(this.listView.getAnimationDuration());
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // listView here is the local parent list, not the field, so the
                                // plain platform collapseGroup runs. The stored height is then
                                // reset for the next animation.
                                clearAnimating(groupPosition);
                                listView.collapseGroup(groupPosition);
                                notifyDataSetChanged();
                                groupInfo.animatedHeight = -1;
                                dummyView.setTag(TAG_IDLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        dummyView.startAnimation(animation);
                        dummyView.setTag(TAG_COLLAPSING);
                    }
                }
                return view;
            }
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            // While the group animates, this reports childCount placeholders plus the DummyView.
            // For example, childCount 3 gives 4.
            GroupInfo groupInfo = getGroupInfo(groupPosition);
            if (groupInfo.animating) {
                return groupInfo.childCount + 1;
            }
            return getRealChildrenCount(groupPosition);
        }


        /**
         * Drops any stored mid-animation height, so the next collapse starts from a freshly
         * measured total.
         */
        public void resetAnimatedHeight(int groupPosition) {
            getGroupInfo(groupPosition).animatedHeight = -1;
        }

    }

}
