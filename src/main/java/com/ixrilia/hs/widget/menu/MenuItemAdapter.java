package com.ixrilia.hs.widget.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.DrawableUtilsKt;

import java.util.List;

/**
 * Binds each MenuItemModel into a list row of fixed width. It sets the text and an optional left
 * icon, plus margins, padding and corner radii that depend on whether the row is the only, first,
 * middle or last one. An optional selected position dims every other row and brightens a touched
 * row while it is pressed. ListMenuPopup creates the adapter with the menu width and pushes the
 * selection in through setSelectedPosition.
 */
public class MenuItemAdapter extends BaseListAdapter<MenuItemModel> {

    private int              itemWidth;
    /**
     * -1 means selection mode is off: no dimming is applied and no touch listener is attached.
     */
    private int selectedPosition = -1; //选中模式下选中的位置



    //限制属性
    private int             paddingTop;//文字离顶部高度
    private int             paddingBottom;
    private int             iconPadding;//icon和文本的间距
    private int             itemTopMargin;//每个item顶部的间距
    private int             itemBottomMargin;//底部间距
    private int       cornerRadius;

    /**
     * Spacing is converted from dp once, here: 10dp paddings and icon gap, 2dp top and 6dp bottom
     * margins, and an 8dp corner radius.
     */
    public MenuItemAdapter(Context context, List<MenuItemModel> items, int viewId, int width) {
        super(context, items, viewId);
        this.itemWidth = width;
        paddingTop = DensityUtil.dp2px(10);
        paddingBottom = DensityUtil.dp2px(10);
        iconPadding = DensityUtil.dp2px(10);
        itemTopMargin = DensityUtil.dp2px(2);
        itemBottomMargin = DensityUtil.dp2px(6);
        cornerRadius = DensityUtil.dp2px(8);
    }

    @Override
    public void bindView(ViewHelper helper, MenuItemModel item, int position) {
        View     root = helper.getItemView();
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // Each row is forced to the menu width, so its background fills the popup.
        params.width = itemWidth;
        helper.getItemView().setLayoutParams(params);

        TextView textView = (TextView) helper.getView(R.id.tv_menu_item);
        textView.setText(item.getMenuName());

        int drawableResId = item.getDrawableResId();
        // Passing 0 as the resource removes the icon. This also clears an icon left over on a
        // recycled row.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);

        LinearLayout      itemParent        = (LinearLayout) helper.getView(R.id.item_parent);
        FrameLayout.LayoutParams parentLayoutParams = (FrameLayout.LayoutParams)itemParent.getLayoutParams();

        //开始判断位置，进行不同的item样式设置
        Drawable drawable;
        // Every branch sets both margins and the drawable, because recycled rows would otherwise
        // keep the values from their previous position. A lone item gets the 2dp top and 6dp
        // bottom margins and all four radii. The first of several gets only the top margin and the
        // radii pattern (r,0,r,0). The last gets only the bottom margin and (0,r,0,r). Middle rows
        // get no margins and no radii.
        if (position == 0) {         //如果是第一个item
            if (items.size() == 1) {//整个菜单只有一个 要上下左右都圆角要有间距但是文字不能从顶部开始
                parentLayoutParams.topMargin = itemTopMargin;
                parentLayoutParams.bottomMargin = itemBottomMargin;
                applyItemPadding(textView, drawableResId, drawableResId > 0 ? iconPadding : 0, paddingTop,paddingBottom);
                drawable = DrawableUtilsKt.createStateCornerDrawableFromResource(context, R.color.color_151515, R.color.transparent, cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            } else { //大于一个的话，那么第一个的顶部就要有间距且上左右都要圆角，需要调整文本paddingtop
                parentLayoutParams.topMargin = itemTopMargin;
                parentLayoutParams.bottomMargin = 0;
                applyItemPadding(textView, drawableResId, drawableResId > 0 ? iconPadding : 0, paddingTop,paddingBottom);
                drawable = DrawableUtilsKt.createStateCornerDrawableFromResource(context, R.color.color_151515, R.color.transparent, cornerRadius, 0, cornerRadius, 0);

            }
        } else if (position == getCount() - 1) {   //如果是最后一个item
            parentLayoutParams.topMargin = 0;
            parentLayoutParams.bottomMargin = itemBottomMargin;
            // The top and bottom padding arguments are swapped here, but both are 10dp, so the
            // text sits the same as in the other rows.
            applyItemPadding(textView, drawableResId, drawableResId > 0 ? iconPadding : 0, paddingBottom , paddingTop);
            drawable = DrawableUtilsKt.createStateCornerDrawableFromResource(context, R.color.color_151515, R.color.transparent, 0, cornerRadius, 0, cornerRadius);
        } else {  //既不是第一个也不是最后一个，上下间距为0，左右不圆角
            parentLayoutParams.topMargin = 0;
            parentLayoutParams.bottomMargin = 0;
            applyItemPadding(textView, drawableResId, drawableResId > 0 ? iconPadding : 0, paddingBottom, paddingBottom);
            drawable = DrawableUtilsKt.createStateCornerDrawableFromResource(context, R.color.color_151515, R.color.transparent, 0, 0, 0, 0);

        }

        itemParent.setBackground(drawable);
        itemParent.setLayoutParams(parentLayoutParams);

        //判断是否要单独设置一个item 下按下后为高亮状态其他item暗淡
        if (selectedPosition >= 0) {
            if (selectedPosition == position) {
                textView.setAlpha(1f);
            } else {
                textView.setAlpha(0.4f);
            }

            // The touch listener is attached only in selection mode; it changes this row's alpha
            // from the press state.
            helper.getItemView().setOnTouchListener((view, event) -> handleItemTouch(position, textView, view, event));
        }
    }

    /**
     * A non-selected row turns opaque while pressed and goes back to 40% on release or cancel; the
     * selected row is left unchanged. Returning false leaves the event unconsumed, so the ListView
     * still receives the click.
     */
    private boolean handleItemTouch(int position, TextView textView, View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (selectedPosition != position) {
                    textView.setAlpha(1f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selectedPosition != position) {
                    textView.setAlpha(0.4f);
                }
                break;
            default:
                break;
        }
        return false;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * The left padding is the icon gap only when there is an icon. Text-only rows are centred both
     * ways, and icon rows only vertically, so they start at the left edge.
     */
    private void applyItemPadding(TextView itemView, int drawableResId, int base, int paddingTop,int paddingBottom) {
        itemView.setPadding(base, paddingTop, 0, paddingBottom);
        itemView.setGravity(drawableResId > 0 ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
    }
}
