/*
 * Binds the header row of one order: the owner's avatar or, for request type 11, a checkbox
 * reflecting model.isChecked(), the user nickname, and an order status label for request types 4,
 * 6 and 11. Tapping the header posts an OrderContactEvent on EventBus for type 11 and otherwise
 * opens the owner's personal page.
 */
package com.ixrilia.hs.ui.order.buyer.me.footer;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.order.buyer.me.OrderContactEvent;
import com.ixrilia.hs.ui.order.buyer.me.OrderItemBuilder;
import com.ixrilia.hs.ui.order.buyer.me.model.MyOrderHeaderModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyOrderHeaderItem implements ItemDelegate<MyOrderHeaderModel> {

    private RequestManager requestManager;

    public MyOrderHeaderItem(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<MyOrderHeaderModel> data) {
        MyOrderHeaderModel model = data.get(position);
        ImageView ivUserIcon = (ImageView) holder.getView(R.id.user_icon);
        TextView tvUserName = (TextView) holder.getView(R.id.tv_user_name);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_order_status);
        CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
        View headerLayout = holder.getView(R.id.header_layout);
        ImageLoader.getInstance().loadCircleImage(requestManager, ivUserIcon, model.getAvatar());
        tvUserName.setText(model.getUser_nicename());

        // Other request types make the label INVISIBLE rather than GONE, so it still takes up its
        // space in the header.
        if(model.getRequestType()== 4
                || model.getRequestType() == 11
                || model.getRequestType() == 6){
            // The label text is looked up from the same status code that the footer and goods rows
            // compute from their order fields.
            int statusCode = OrderItemBuilder.resolveStatusCode(model.getIsOld(),
                    model.getOrder_status(), model.getRefund_status(),
                    model.getProcess_status());
            tvStatus.setText(OrderItemBuilder.getOrderStatusTextRes(statusCode));
            tvStatus.setVisibility(View.VISIBLE);
        }else{
            tvStatus.setVisibility(View.INVISIBLE);
        }



        // In type 11 the checkbox replaces the avatar, and its checked state is read from the
        // model on every bind.
        if (model.getRequestType() == 11) {
            checkBox.setVisibility(View.VISIBLE);
            ivUserIcon.setVisibility(View.GONE);
            checkBox.setChecked(model.isChecked());
        } else {
            ivUserIcon.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        }


        // Type 11 sends a contact event with order number, nickname and owner uid; every other
        // type opens the owner's personal page by uid.
        headerLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (model.getRequestType() == 11) {
                            EventBus.getDefault().post(new OrderContactEvent(model.getOrder_number(),
                                    model.getUser_nicename(), model.getObject_owner_uid()));
                        } else {
                            IntentLauncher.openSellerPersonal(context, model.getObject_owner_uid());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_item_my_order_header;
    }
}
