/*
 * Shows a list of MenuItemModel rows in a focusable PopupWindow, with each row drawn by
 * MenuItemAdapter at the menu's width. The width is either passed in or derived from the screen
 * during construction. A tapped row reports its position to the MenuItemClickListener and then
 * closes the window. The dismissal is then forwarded to the dismiss callback.
 */
package com.ixrilia.hs.widget.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.show_order.buyer.comment.BuyerShowCommentFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ListMenuPopup extends PopupWindow implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {


    private MenuItemClickListener listener;
    private View                  contentView;
    private List<MenuItemModel>   items;
    private BuyerShowCommentFragment.DismissCallback dismissListener;
    private MenuItemAdapter adapter;
    private int                   selectedPosition;
    private int menuWidth;

    /**
     * A width of 0 asks initView to compute the width automatically.
     */
    public ListMenuPopup(Context context, List<MenuItemModel> data) {
        this(context, data, 0);
    }

    public ListMenuPopup(Context context, List<MenuItemModel> data, int width) {
        super(context);
        this.items = data;
        this.menuWidth = width;
        initView(context);
    }

    private void initView(Context context) {
        contentView = View.inflate(context, R.layout.common_popup_list_menu, null);
        setContentView(contentView);
        //设置弹出层的背景
        setBackgroundDrawable(new ColorDrawable());
        //控制点击空白处延长
        setOutsideTouchable(true);
        setTouchable(true);
        //使窗口获得焦点 事件只能由该窗口处置
        setFocusable(true);
        setOnDismissListener(this);

        // The automatic width reads the first item, so data must hold at least one item here. On a
        // 1080px screen it is 367px when the first item has an icon (1080*0.34), and 324px
        // otherwise (1080*0.3).
        if (menuWidth <= 0) {
            if (items.get(0).getDrawableResId() > 0) {//说明有图标
                //屏幕宽度的1/3
                menuWidth = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.34f);
            } else {
                //      宽度的1/3
                menuWidth = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.3f);
            }
        }

        // The same width goes to the window and to every adapter row. A later setMenuWidth changes
        // only the field, not these.
        setWidth(menuWidth);


        adapter = new MenuItemAdapter(context, items, R.layout.common_menu_item, menuWidth);
        ListView listView = contentView.findViewById(R.id.list_view);

        listView.setAdapter(adapter);
        // A list with a single item gets the smaller background resource.
        if (items != null && items.size() == 1) {
            listView.setBackgroundResource(R.drawable.ic_popup_menu_small_bg);
        } else {
            listView.setBackgroundResource(R.drawable.ic_popup_menu_bg);
        }
        listView.setOnItemClickListener(this);

    }


    public int getMenuWidth() {
        return menuWidth;
    }

    /**
     * Passes the position to the adapter and rebinds the rows, so the selected row stays opaque
     * and the others dim.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        if (adapter != null) {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    public void setDismissCallback(BuyerShowCommentFragment.DismissCallback callback) {
        dismissListener = callback;
    }

    public void setOnItemClickListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setOnItemClickListener; both replace the single stored listener.
     */
    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public int getPopupWidth() {
        return getMenuWidth();
    }

    public void setMenuWidth(int width){
        this.menuWidth = width;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The listener runs before dismiss(), so it sees the popup still showing. dismiss() then
        // triggers onDismiss, which calls the dismiss callback.
        if (listener != null) {
            listener.onItemClick(position);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
