/*
 * Shows a bottom-anchored picker with buyer-order and seller-order entries and a cancel text.
 * onViewCreated routes every wired view to onClick. onClick turns the view id into action code 1
 * or 2, and notifyListener maps that code to the OrderActionListener callback. Every click
 * dismisses the dialog, including cancel and the root view. onRelease releases the held views and
 * drops the listener.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderPickerDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView cancelView;

    private TextView buyerOrderView;

    private TextView sellerOrderView;

    private View rootView;

    @Override
    public void onRelease() {
        // Releases every view the dialog stores, then drops the listener so it is not held after
        // release.
        releaseViews(cancelView, buyerOrderView, sellerOrderView, rootView);
        listener = null;
    }

    public interface OrderActionListener {

        void onBuyerOrderClick();

        void onSellerOrderClick();

    }

    private OrderActionListener listener;

    // 1 buyer order, 2 seller order
    public void notifyListener(int action) {
        // Codes other than 1 and 2, or a missing listener, do nothing.
        if (listener != null) {
            if (action == 1) {
                listener.onBuyerOrderClick();
            } else if (action == 2) {
                listener.onSellerOrderClick();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel and the root view match no case, so they only dismiss.
        switch (v.getId()) {
            case R.id.tv_buyer_order:
                notifyListener(1);
                break;
            case R.id.tv_seller_order:
                notifyListener(2);
                break;
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Width fills the screen and height is two thirds of it, e.g. 1800 px gives 1200 px.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getActivity().getResources().getDisplayMetrics().heightPixels * 2 / 3);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_im_order_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buyerOrderView = (TextView) view.findViewById(R.id.tv_buyer_order);
        sellerOrderView = (TextView) view.findViewById(R.id.tv_seller_order);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        rootView = view;
        view.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        buyerOrderView.setOnClickListener(this);
        sellerOrderView.setOnClickListener(this);
    }

    /**
     * The listener is read at click time, so it can be set any time before a tap.
     */
    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }
}
