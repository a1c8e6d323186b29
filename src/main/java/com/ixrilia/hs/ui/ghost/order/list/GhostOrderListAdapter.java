/*
 * Binds each order row in three parts: a header with the other party and a status label, the goods
 * block, and a footer with totals, an address and up to two action buttons. The role field picks
 * which party is shown, who opens on avatar clicks, and which button set applies. Each button's
 * label is set from the order status, and onStatusButtonClick later reads that label back to
 * choose an OrderActionListener call, so the labels and the dispatch must use the same string
 * resources. Clicks on the goods block and the buttons do nothing until setActionListener has been
 * called.
 */
package com.ixrilia.hs.ui.ghost.order.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.ghost.order.list.fragment.OrderActionListener;
import com.ixrilia.hs.ui.order.common.AddressInfoView;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 代客下单订单列表适配器
 */
public class GhostOrderListAdapter extends BaseRecyclerAdapter<GhostOrderListModel> {

    /**
     * Receiver for row actions; may be null, and every click path checks it before calling.
     */
    private OrderActionListener actionListener;
    /**
     * Compared only with 1 and 2; the fragment passes its order type here, so any other value
     * leaves the footer's address and buttons as the recycled view last had them.
     */
    private int role; // 1:卖家 2:买家

    /**
     * role is fixed for the adapter's lifetime, so one adapter serves one side of the trade.
     */
    public GhostOrderListAdapter(Context context, int layoutId, List<GhostOrderListModel> datas, int role) {
        super(context, layoutId, datas);
        this.role = role;
    }

    public void setActionListener(OrderActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Empties the list by handing null to the base adapter's setData.
     */
    public void clearData() {
        setData(null);
    }

    /**
     * Called for each bound row; position is the data index that later reaches the listener and
     * the fragment's updateOrderStatus.
     */
    @Override
    public void convert(RecyclerViewHolder holder, final GhostOrderListModel item, final int position) {

        // 用户信息
        bindUserInfo(holder, item);

        // 商品信息
        bindGoodsInfo(holder, item, position);

        // 底部：数量、金额 + 按钮
        bindOrderFooter(holder, position, item);
    }

    /**
     * Fills name, avatar and status label, and wires the same user-center click onto both the
     * avatar and the name.
     */
    public void bindUserInfo(RecyclerViewHolder holder, final GhostOrderListModel item) {

        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        TextView tvName = (TextView) holder.getView(R.id.tv_user_name);
        //买家
        if(role==1){
            // For role 1 the header shows the buyer; for any other role it shows the seller.
            tvName.setText(item.getBuyer_nickname());
            ImageLoader2.getInstance().loadAvatar(context, ivAvatar, item.getBuyer_avatar());
        }else{
            tvName.setText(item.getSeller_nickname());
            ImageLoader2.getInstance().loadAvatar(context, ivAvatar, item.getSeller_avatar());
        }

        // An unknown status maps to the empty string resource rather than failing.
        holder.setText(R.id.tv_order_status, context.getString(getStatusTextRes(item.getOrder_status())));

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Both ids are passed and openUserCenter picks one by role, so the click opens the
                // same person the header shows.
                openUserCenter(item.getSeller_id(),item.getBuyer_id());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openUserCenter(item.getSeller_id(),item.getBuyer_id());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Role 1 opens the buyer's page; any other role opens the seller's page, both through the same
     * launcher method.
     */
    public void openUserCenter(int sellerId,int buyerId) {

        if (role == 1) {
            IntentLauncher.openSellerPersonal(context, buyerId);
        } else {

            IntentLauncher.openSellerPersonal(context, sellerId);
        }
    }

    /**
     * Price and count go through format resources; clicking anywhere in product_layout opens the
     * order detail for this row.
     */
    public void bindGoodsInfo(RecyclerViewHolder holder, final GhostOrderListModel item, final int position) {

        holder.setText(R.id.tv_title, item.getGoods_title());
        holder.setText(R.id.tv_product_price,
                context.getString(R.string.dollars_space_format, item.getGoods_price()));
        holder.setText(R.id.tv_product_count,
                context.getString(R.string.count_format, item.getGoods_qty()));

        ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
        ImageLoader2.getInstance().loadThumbnailRounded(context, ivCover, item.getGoods_img());

        View goodsLayout = holder.getView(R.id.product_layout);
        goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.openOrderDetail(item, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sets totals, then configures address and buttons by role, then attaches listeners that
     * resolve their action only when clicked.
     */
    public void bindOrderFooter(RecyclerViewHolder holder, final int position, final GhostOrderListModel item) {

        holder.setText(R.id.tv_total_count,
                context.getString(R.string.order_total_count_format, item.getGoods_qty()));
        holder.setText(R.id.tv_total_price,
                context.getString(R.string.total_price, item.getAmount()));

        // 地址信息视图（展示代客下单地址）
        AddressInfoView ghostAddreeView = (AddressInfoView) holder.getView(R.id.address_info_view);

        final CustomTextView tvButton1 = (CustomTextView) holder.getView(R.id.tv_button_1);
        final CustomTextView tvButton2 = (CustomTextView) holder.getView(R.id.tv_button_2);
        final View buttonLayout = holder.getView(R.id.button_layout);

        // Role 1 gets the status buttons and the shipping address with its divider line; role 2
        // gets the delivery buttons and a hidden address.
        if (role == 1) { // 卖家
            bindStatusButtons(tvButton1, tvButton2, item.getOrder_status());

            ghostAddreeView.setGhostAddressInfo(item.getAddr_name(), item.getAddr_addr(), item.getAddr_tel());
            ghostAddreeView.setVisibility(View.VISIBLE);
            holder.getView(R.id.address_top_line).setVisibility(View.VISIBLE);

        } else if (role == 2) { // 买家
            bindDeliveryButtons(buttonLayout, tvButton1, tvButton2, item.getOrder_status());

            ghostAddreeView.setVisibility(View.GONE);
        }

        // Listeners are attached even to hidden buttons; the action is chosen from the button's
        // text at click time, not from the status at bind time.
        tvButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onStatusButtonClick(item, position, tvButton1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onStatusButtonClick(item, position, tvButton2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /* ------------------ 状态与按钮 ------------------ */

    public void bindStatusButtons(CustomTextView tvButton1, CustomTextView tvButton2, int status) {
        // Status 2 shows "look order" plus "immediate delivery"; status 3 shows "look order" plus
        // "modify logistics"; status 4 and every other value show only "look order".
        if (status == 2) { // 待发货
            tvButton1.setVisibility(View.VISIBLE);
            tvButton2.setVisibility(View.VISIBLE);
            tvButton2.setText(R.string.immediate_delivery);
            tvButton1.setText(R.string.look_order);

        } else if (status == 4) { // 交易成功
            tvButton1.setVisibility(View.VISIBLE);
            tvButton2.setVisibility(View.GONE);
            tvButton1.setText(R.string.look_order);


        } else if (status == 3) { // 等待收货
            tvButton1.setVisibility(View.VISIBLE);
            tvButton2.setVisibility(View.VISIBLE);
            tvButton1.setText(R.string.look_order);
            tvButton2.setText(R.string.modify_logistics);

        } else { // 取消/关闭 + 待付款
            tvButton1.setVisibility(View.VISIBLE);
            tvButton2.setVisibility(View.GONE);
            tvButton1.setText(R.string.look_order);
        }
    }

    /**
     * Unlike the role 1 path, this sets button_layout's visibility itself: it is shown first and
     * hidden again only for statuses other than 2, 3 or 4.
     */
    public void bindDeliveryButtons(View buttonView, CustomTextView tvButton1, CustomTextView tvButton2, int status) {
        buttonView.setVisibility(View.VISIBLE);

        // For example, status 3 gives "look logistics" and "confirm receipt"; tapping the second
        // reaches showConfirmDialog in onStatusButtonClick.
        if (status == 2) { // 待发货
            tvButton1.setVisibility(View.VISIBLE);
            tvButton2.setVisibility(View.GONE);
            tvButton1.setText(R.string.look_order);

        } else if (status == 3) { // 等待收货
            tvButton1.setVisibility(View.VISIBLE);
            tvButton2.setVisibility(View.VISIBLE);
            tvButton1.setText(R.string.look_logistics);
            tvButton2.setText(R.string.confirm_store);

        } else if (status == 4) { // 交易成功
            tvButton1.setVisibility(View.VISIBLE);
            tvButton2.setVisibility(View.GONE);
            tvButton1.setText(R.string.look_logistics);

        } else {
            tvButton1.setVisibility(View.GONE);
            tvButton2.setVisibility(View.GONE);
            buttonView.setVisibility(View.GONE);
        }
    }

    /**
     * Routes a button tap by comparing its trimmed label with each action string; a label that
     * matches none does nothing.
     */
    public void onStatusButtonClick(GhostOrderListModel item, int position, TextView tvButton) {

        if (actionListener == null) {
            return;
        }

        // Trimming guards the equality checks against padding in the displayed text.
        String text = tvButton.getText().toString().trim();

        // "Immediate delivery" and "modify logistics" both open the same delivery entry point for
        // this order number and row.
        if (context.getString(R.string.immediate_delivery).equals(text)) {
            // 立即发货：弹出发货信息
            actionListener.showDeliveryDialog(item.getOrder_sn(), position);

        } else if (context.getString(R.string.confirm_store).equals(text)) {
            // 确认收货：弹窗确认
            actionListener.showConfirmDialog(item.getOrder_sn(), position);

        } else if (context.getString(R.string.look_order).equals(text)) {
            // 查看订单：跳订单详情
            actionListener.openOrderDetail(item, position);

        } else if (context.getString(R.string.look_logistics).equals(text)) {
            // 查看物流
            actionListener.openLogistics(item.getOrder_sn(), item.getDelivery_sn(), item.getDelivery_name(),
                    item.getSeller_telphone(), item.getSeller_nickname(),item.getSeller_id());

        } else if (context.getString(R.string.modify_logistics).equals(text)) {
            // 修改物流信息（复用发货弹窗）
            actionListener.showDeliveryDialog(item.getOrder_sn(), position);
        }
    }

    /**
     * Turns the numeric order status 1 to 5 into a label resource; the same numbers drive the
     * button choices above.
     */
    public int getStatusTextRes(int orderStatus) {
        switch (orderStatus) {
            case 1:
                return R.string.stay_pay;

            case 2:
                return R.string.stay_send_order;

            case 3:
                return R.string.stay_accept_order;

            case 4:
                return R.string.finish_order;

            case 5:
                return R.string.deal_close;

            default:
                return R.string.empty;
        }
    }
}
