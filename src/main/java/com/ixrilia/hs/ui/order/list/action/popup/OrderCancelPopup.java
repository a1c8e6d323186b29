/*
 * Builds a popup window whose only content is a white, rounded text item made in code, with the
 * window sized to wrap that item. The constructor sets up both, the two setters register optional
 * callbacks, and onClick runs for a tap on the item.
 */
package com.ixrilia.hs.ui.order.list.action.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.dialog.listener.OkCallback;
import com.ixrilia.hs.util.DensityUtil;

/**
 * Small popup with a single "cancel order" item, shown next to the cancel icon of an order. A tap
 * on the item closes the popup and tells the listeners; a tap outside just closes it.
 */
public class OrderCancelPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Callback for a tap on the item, set through setOnCancelClickListener; it is one of two ways
     * to hear that tap.
     */
    public interface OnCancelClickListener {
        void onCancelClick();
    }

    /**
     * Both callbacks are optional and start as null; onClick checks each one before calling it.
     */
    private OkCallback okListener;
    private OnCancelClickListener cancelClickListener;

    public OrderCancelPopup(Context context) {
        super(context);
        TextView itemView = new TextView(context);
        itemView.setText(R.string.cancel_order);
        itemView.setTextSize(14);
        itemView.setTextColor(Color.parseColor("#FF202123"));
        itemView.setGravity(Gravity.CENTER);
        // Horizontal padding is 12dp and vertical padding half of that, so 6dp; dp2px turns both
        // into pixels for the screen density.
        int padding = DensityUtil.dp2px(12.0F);
        itemView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtil.dp2px(4.0F));
        itemView.setBackground(background);
        itemView.setOnClickListener(this);
        setContentView(itemView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty ColorDrawable gives the window a non-null background, which together with
        // outside-touchable and focusable lets PopupWindow close on a touch outside or a back
        // press.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOkListener(OkCallback okListener) {
        this.okListener = okListener;
    }

    public void setOnCancelClickListener(OnCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling back, so a callback that opens another window does so after
        // this one is gone. When both callbacks are set, okListener runs first.
        dismiss();
        if (okListener != null) {
            okListener.ok();
        }
        if (cancelClickListener != null) {
            cancelClickListener.onCancelClick();
        }
    }
}
