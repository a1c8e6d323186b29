/*
 * Shows a bottom sheet with buyer-order, seller-order and cancel entries, and reports the chosen
 * entry to an OrderPickerListener. onViewCreated sends clicks on the three text views and on the
 * root view to onClick. onClick turns buyer into code 1 and seller into code 2, passes the code to
 * notifyItemSelected, and then dismisses. Cancel and root clicks only dismiss. A selection is
 * reported only if setListener was called first, and unregister drops both the click listeners and
 * the listener.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;

/**
 * 聊天界面的发送订单的对话框
 */
public class IMOrderPickerDialog extends BaseDialog implements View.OnClickListener{

    private TextView buyerOrderTv;
    private TextView sellerOrderTv;
    private TextView cancelTv;
    private OrderPickerListener listener;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bottom animation style is applied in onCreate because setStyle takes effect only
        // when called before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The window fills the screen width and is two thirds of the screen height: a 1920 px tall
        // display gives a 1280 px sheet, anchored to the bottom by the next line.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getActivity().getResources().getDisplayMetrics().heightPixels * 2 / 3);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_im_order_picker, container, false);
    }

    @Override
    public void unregister() {
        clearClickListeners(cancelTv, buyerOrderTv, sellerOrderTv, rootView);
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buyerOrderTv = (TextView) view.findViewById(R.id.tv_buyer_order);
        sellerOrderTv = (TextView) view.findViewById(R.id.tv_seller_order);
        cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        rootView = view;
        // Because the root view is clickable, a tap anywhere on the sheet outside the entries
        // reaches onClick, matches no case and only dismisses.
        rootView.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        buyerOrderTv.setOnClickListener(this);
        sellerOrderTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the buyer and seller ids notify, and every click, whatever its id, ends in dismiss.
        switch (v.getId()) {
            case R.id.tv_buyer_order:
                notifyItemSelected(1);
                break;
            case R.id.tv_seller_order:
                notifyItemSelected(2);
                break;
        }
        dismiss();
    }

    /**
     * Values other than 1 and 2 are ignored, and nothing is reported when no listener is set.
     */
    public void notifyItemSelected(int which) {
        if (listener != null) {
            if (which == 1) {
                listener.onBuyerOrderClick();
            } else if (which == 2) {
                listener.onSellerOrderClick();
            }
        }
    }

    public void setListener(OrderPickerListener listener) {
        this.listener = listener;
    }

    public interface OrderPickerListener {
        //买家订单
        void onBuyerOrderClick();
        //卖家仓单
        void onSellerOrderClick();
    }
}
