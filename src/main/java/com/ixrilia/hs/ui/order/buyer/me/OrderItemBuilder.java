/*
 * Turns the server's order-list and refund-list beans into one flat list of row models for a list
 * adapter, and supplies helpers that read numeric status codes. buildOrderItems and
 * buildRefundItems walk the orders. For each order they emit a header model, then one goods model
 * per goods entry, then a footer model, and each row gets its view type id from ItemTypes. The
 * other methods classify goods by refund_status or process_status, or map status codes to string
 * resources; getOrderStatusTextRes has a case for every value resolveStatusCode returns. All
 * methods are static and no state is shared between calls.
 */
package com.ixrilia.hs.ui.order.buyer.me;

import android.text.TextUtils;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.me.model.MyOrderFooterModel;
import com.ixrilia.hs.ui.order.buyer.me.model.MyOrderGoodsModel;
import com.ixrilia.hs.ui.order.buyer.me.model.MyOrderHeaderModel;
import com.ixrilia.hs.util.ItemTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderItemBuilder {

    /**
     * 创建订单底部信息所需的 model
     * @param xType         请求类型
     * @param isSeller      卖家还是买家
     * @param order         网络订单数据
     */
    public static MyOrderFooterModel createFooterModel(int xType, boolean isSeller, MyOrderListModel.OrdersBean order) {
        MyOrderFooterModel model = new MyOrderFooterModel();
        model.setCounts(order.getCounts());
        model.setOrder_number(order.getOrder_number());
        model.setPostage(order.getPostage());
        model.setTotal_fee(order.getTotal_fee());
        model.setType(order.getType());
        model.setProcess_status(order.getProcess_status());
        model.setItemType(ItemTypes.getViewTypeId("my_order_footer"));//设置布局类型
        model.setRequestType(xType);
        model.setAvatar(order.getAvatar());
        model.setSellerName(order.getUser_nicename());
        model.setConsignee_name(order.getConsignee_name());
        model.setProvince(order.getProvince());
        model.setCity(order.getCity());
        model.setDistrict(order.getDistrict());
        model.setDetail(order.getDetail());
        model.setBuyer_name(order.getBuyer_name());
        model.setSeller(isSeller);
        model.setPhone(order.getPhone());
        model.setOrderId(order.getId());
        model.setOrderStatus(order.getOrder_status());
        model.setRefund_status_desc(order.getRefund_status_desc());//订单退款描述
        model.setRefund_status(order.getRefund_status());//订单退款状态
        model.setBigOrderProcessStatus(order.getProcess_status());
        model.setIsOld(order.getIs_old());
        // userId holds the counterpart's id. For a seller that is the order's user_id, and for a
        // buyer it is object_owner_uid, which matches the swap in createHeaderModel.
        if (isSeller) {
            model.setUserId(order.getUser_id());
        } else {
            model.setUserId(order.getObject_owner_uid());
        }
        model.setCoupon_fee(order.getCoupon_fee());
        // Only request type 5 carries the order's keywords; for every other type they are left
        // unset on the model.
        if (xType == 5) {
            model.setKeywords(order.getKeywords());
        }
        model.setGoods(order.getGoods());
        // containerRefund is true when at least one goods entry has refund_status 1 (see
        // hasRefundingGoods). The goods list must be non-null, because it is iterated directly.
        if (hasRefundingGoods(order.getGoods())) {
            model.setContainerRefund(true);
        } else {
            model.setContainerRefund(false);
        }
        return model;
    }

    /**
     * 创建商品条目所需的 model
     * @param orderType     订单类型，正常订单和转卖订单
     * @param requestType   请求的类型，哪个标签的订单。如卖家发货中
     * @param isSeller      卖家还是买家
     */
    public static MyOrderGoodsModel createGoodsModel(int orderType, int requestType, boolean isSeller, MyOrderListModel.OrdersBean order, MyOrderListModel.OrdersBean.GoodsBean goods) {
        MyOrderGoodsModel model = new MyOrderGoodsModel();
        model.setCounts(goods.getCounts());
        model.setGoods_type_desc(goods.getGoods_type_desc());
        // A non-empty cover_fang takes precedence over image. Both null and "" count as empty and
        // fall back to image.
        if (TextUtils.isEmpty(goods.getCover_fang())) {
            model.setImage(goods.getImage());
        } else {
            model.setImage(goods.getCover_fang());
        }
        model.setObject_id(goods.getObject_id());
        model.setObject_title(goods.getObject_title());
        // The row keeps both numbers: order_number is the parent order's and childOrderNumber is
        // the goods entry's own, which isLastGoodsOfOrder-style checks compare against.
        model.setOrder_number(order.getOrder_number());
        model.setChildOrderNumber(goods.getOrder_number());
        model.setPrice(goods.getPrice());
        model.setProcess_status(goods.getProcess_status());
        model.setTag(goods.getTag());
        model.setItemType(ItemTypes.getViewTypeId("my_order_goods"));
        model.setType(orderType);
        model.setRequestType(requestType);
        model.setId(order.getId());
        model.setGoodsId(goods.getId());
        model.setSeller(isSeller);
        model.setRefund_status(goods.getRefund_status());
        model.setOldRefundStatus(goods.getOld_refund());
        model.setIsOld(order.getIs_old());
        model.setGoods(order.getGoods());
        model.setEstimated_delivery_date(goods.getEstimated_delivery_date());//预计发货时间
        model.setRefundId(goods.getRefundId());
        model.setAvatar(order.getAvatar());
        model.setObject_owner_uid(order.getObject_owner_uid());
        model.setUser_nicename(order.getUser_nicename());
        model.setOldRefund(goods.getOld_refund());
        // The "Big" fields copy the parent order's process, refund and order statuses, so a goods
        // row can decide its actions from order-level state as well as its own.
        model.setBigOrderProcessStatus(order.getProcess_status());
        model.setBigRefund_status(order.getRefund_status());
        model.setBigOrderStatus(order.getOrder_status());
        return model;
    }

    /**
     * 创建订单头部所需的 model
     */
    public static MyOrderHeaderModel createHeaderModel(boolean isSeller, int requestType, MyOrderListModel.OrdersBean order) {
        MyOrderHeaderModel headerModel = new MyOrderHeaderModel();
        headerModel.setAvatar(order.getAvatar());
        headerModel.setType(order.getType());
        headerModel.setProcess_status(order.getProcess_status());
        headerModel.setUser_id(order.getUser_id());
        headerModel.setObject_owner_uid(order.getObject_owner_uid());
        headerModel.setUser_nicename(order.getUser_nicename());
        headerModel.setItemType(ItemTypes.getViewTypeId("my_order_header"));
        headerModel.setRequestType(requestType);
        headerModel.setOrder_number(order.getOrder_number());
        headerModel.setOrder_status(order.getOrder_status());
        headerModel.setRefund_status(order.getRefund_status());//订单退款状态
        headerModel.setIsOld(order.getIs_old());
        // For a seller the two ids are swapped after being set, so user_id always names the
        // viewer's side and object_owner_uid the other party.
        if (isSeller) {
            headerModel.setUser_id(order.getObject_owner_uid());
            headerModel.setObject_owner_uid(order.getUser_id());
        }
        return headerModel;
    }

    /**
     * 拿到可退款的商品的，空数组标志不可退款
     */
    public static List<Long> getRefundableGoodsIds(List<MyOrderListModel.OrdersBean.GoodsBean> goods) {
        List<Long> refundableGoodsIds = new ArrayList<Long>();
        for (MyOrderListModel.OrdersBean.GoodsBean g : goods) {
            // Goods with refund_status 0 or 2 count as refundable. For example, statuses [0, 1, 2]
            // with ids 5, 6, 7 give [5, 7]. Ids are widened to long, and the result keeps list
            // order.
            if (g.getRefund_status() == 2 || g.getRefund_status() == 0) {//可退款的商品
                refundableGoodsIds.add((long) g.getId());
            }
        }
        return refundableGoodsIds;
    }

    /**
     * Ids of the goods not shipped yet (process_status 0), in list order; the ship dialog sends
     * only these. An empty list gives an empty result.
     */
    public static List<Long> getUnshippedGoodsIds(List<MyOrderListModel.OrdersBean.GoodsBean> goods) {
        List<Long> unshippedGoodsIds = new ArrayList<Long>();
        for (MyOrderListModel.OrdersBean.GoodsBean g : goods) {
            if (g.getProcess_status() == 0) {
                unshippedGoodsIds.add((long) g.getId());
            }
        }
        return unshippedGoodsIds;
    }

    /**
     * Same priority scan as getPriorityProcessStatus, with 30 and then 31 added as the lowest
     * priorities. Null or empty goods give -1, as does a list whose statuses are none of these
     * codes.
     */
    public static int getPriorityProcessStatusWithResale(OrderDetailModel model) {
        if (model.getGoods() != null && model.getGoods().size() > 0) {
            List<Integer> processStatus = new ArrayList<>();
            int i = 0;
            int size = model.getGoods().size();
            while (i < size) {
                processStatus.add(model.getGoods().get(i).getProcess_status());
                ++i;
            }
            // The first code present in this order wins, whatever its position in the list. For
            // example, statuses [2, 31, 1] return 1, because 1 is checked before 2 and 31.
            if (processStatus.contains(25)) {
                return 25;
            } else if (processStatus.contains(0)) {
                return 0;
            } else if (processStatus.contains(1)) {
                return 1;
            } else if (processStatus.contains(26)) {
                return 26;
            } else if (processStatus.contains(2)) {
                return 2;
            } else if (processStatus.contains(30)) {
                return 30;
            } else if (processStatus.contains(31)) {
                return 31;
            }
        }
        return -1;
    }

    /**
     * Returns the highest-priority process status among the goods, checked in the order 25, 0, 1,
     * 26, 2. For example, statuses [26, 2] return 26. It gives -1 when goods are null or empty, or
     * when none of these codes appear.
     */
    public static int getPriorityProcessStatus(OrderDetailModel model) {
        if (model.getGoods() != null && model.getGoods().size() > 0) {
            List<Integer> processStatus = new ArrayList<>();
            for (int i = 0, size = model.getGoods().size(); i < size; i++) {
                processStatus.add(model.getGoods().get(i).getProcess_status());
            }
            if (processStatus.contains(25)) {
                return 25;
            } else if (processStatus.contains(0)) {
                return 0;
            } else if (processStatus.contains(1)) {
                return 1;
            } else if (processStatus.contains(26)) {
                return 26;
            } else if (processStatus.contains(2)) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * Builds the footer row for a refund-list order, carrying countdown and description fields
     * that the normal footer does not set.
     */
    public static MyOrderFooterModel createRefundFooterModel(boolean isSeller, int requestType, MyRefundOrderListModel.OrdersBean order) {
        MyOrderFooterModel model = new MyOrderFooterModel();
        model.setOrder_number(order.getOrder_number());
        model.setItemType(ItemTypes.getViewTypeId("my_order_footer"));//设置布局类型
        model.setRequestType(requestType);
        model.setSeller(isSeller);
        model.setOrderId(order.getId());
        // Order status is fixed to 1 for every refund row, whatever the order's own state.
        model.setOrderStatus(1);
        // The refund type code is stored in the refund_status slot, so footer logic reads it as
        // the refund status.
        model.setRefund_status(order.getRefund_type());
        model.setProcess_status(order.getProcess_status());
        model.setProcess_status_desc(order.getProcess_status_desc());
        model.setCount_down(order.getCount_down());//订单退款倒计时
        model.setUpdated_at(order.getUpdated_at());//服务器更新时间
        model.setRefund_type_desc(order.getRefund_type_desc());//退款类型
        model.setRefund_status_desc(order.getRefund_desc());//退款描述
        model.setCount_down_days(order.getCount_down_days());//退款倒计时时间
        model.setIsOld(order.getIs_old());
        return model;
    }

    public static MyOrderGoodsModel createRefundGoodsModel(boolean isSeller, int requestType, MyRefundOrderListModel.OrdersBean.GoodsBean goods, MyRefundOrderListModel.OrdersBean order) {
        MyOrderGoodsModel model = new MyOrderGoodsModel();
        model.setCounts(goods.getCount());
        model.setGoods_type_desc(goods.getGood_desc());
        model.setImage(goods.getCover_img());
        if (TextUtils.isEmpty(goods.getCover_fang())) {
            model.setImage(goods.getCover_img());
        } else {
            model.setImage(goods.getCover_fang());
        }
        model.setObject_id(goods.getObject_id());
        model.setObject_title(goods.getObject_title());
        model.setOrder_number(order.getOrder_number());
        // The string price is parsed as a float and truncated toward zero, so "12.9" becomes 12. A
        // non-numeric string makes Float.parseFloat throw NumberFormatException.
        model.setPrice((int) Float.parseFloat(goods.getPrice()));
        model.setItemType(ItemTypes.getViewTypeId("my_order_goods"));
        model.setRequestType(requestType);
        model.setId(order.getId());
        model.setSeller(isSeller);
        model.setIsOld(goods.getIs_old());

        return model;
    }

    /**
     * The ids come from refund_uid (buyer) and seller_uid. As in createHeaderModel, they are
     * swapped for a seller, so user_id is always the viewer's side.
     */
    public static MyOrderHeaderModel createRefundHeaderModel(boolean isSeller, int requestType, MyRefundOrderListModel.OrdersBean order) {
        MyOrderHeaderModel headerModel = new MyOrderHeaderModel();
        headerModel.setAvatar(order.getAvatar());
        headerModel.setType(order.getOrder_type());
        headerModel.setProcess_status(order.getProcess_status());
        headerModel.setUser_id(order.getRefund_uid());
        headerModel.setObject_owner_uid(order.getSeller_uid());
        headerModel.setUser_nicename(order.getUser_nicename());
        headerModel.setItemType(ItemTypes.getViewTypeId("my_order_header"));
        headerModel.setRequestType(requestType);
        headerModel.setOrder_number(order.getOrder_number());
        headerModel.setProcess_status(order.getProcess_status());
        if (isSeller) {
            headerModel.setUser_id(order.getSeller_uid());//卖家
            headerModel.setObject_owner_uid(order.getRefund_uid());//买家
        }
        return headerModel;
    }

    /**
     * 解析数据，分装订单数据
     */
    public static List<Object> buildOrderItems(int xType, boolean isSeller, List<MyOrderListModel.OrdersBean> orders, HashMap<Long, String> estimated_delivery_dates) {
        // The result alternates header, goods rows and footer per order. An order with two goods
        // adds four items: header, goods, goods, footer.
        List<Object> objects = new ArrayList<>();
        // Null or empty input returns an empty, mutable list rather than null.
        if (orders == null) return objects;
        if (orders.size() == 0) return objects;

        for (MyOrderListModel.OrdersBean order : orders) {
            // An order with null goods is dropped entirely, with no header or footer. An empty
            // goods list still yields a header and footer with no goods rows between them.
            if (order.getGoods() == null) continue;

            //build header model
            objects.add(createHeaderModel(isSeller, xType, order));

            for (MyOrderListModel.OrdersBean.GoodsBean goods : order.getGoods()) {
                //判断如果预计收货日期不为空
                if (estimated_delivery_dates != null) {
                    // Dates are looked up by goods id widened to long. An id missing from the map
                    // sets the goods' date to null. This must happen before createGoodsModel,
                    // which copies the date from the bean.
                    goods.setEstimated_delivery_date(estimated_delivery_dates.get((long) goods.getId()));
                }
                //设置预计收货日期后再进行解析，才可成功生成Model
                MyOrderGoodsModel goodsModel = createGoodsModel(order.getType(), xType, isSeller, order, goods);
                objects.add(goodsModel);
            }

            //build footer model
            objects.add(createFooterModel(xType, isSeller, order));
        }
        return objects;
    }


    /**
     * Mirrors buildOrderItems for refund orders, without a delivery-date map. Orders whose goods
     * are null or empty are skipped, so every emitted header has at least one goods row and a
     * footer.
     */
    public static List<Object> buildRefundItems(int xType, boolean isSeller, List<MyRefundOrderListModel.OrdersBean> orders) {
        List<Object> objects = new ArrayList<>();

        if (orders == null) return objects;
        if (orders.size() == 0) return objects;

        for (MyRefundOrderListModel.OrdersBean order : orders) {
            if (order.getGoods() == null || order.getGoods().size() == 0) continue;

            //build header model
            objects.add(createRefundHeaderModel(isSeller, xType, order));

            for (MyRefundOrderListModel.OrdersBean.GoodsBean goods : order.getGoods()) {
                MyOrderGoodsModel goodsModel = createRefundGoodsModel(isSeller, xType, goods, order);
                objects.add(goodsModel);
            }

            //build footer model
            objects.add(createRefundFooterModel(isSeller, xType, order));
        }
        return objects;
    }

    /**
     * 判断所有商品是不是已经处于退款状态
     */
    public static boolean allGoodsRefunding(List<OrderDetailModel.GoodsBean> goods) {
        // Collects isRefundStatusPending for each goods entry and returns true only if no entry is
        // false. So an empty list returns true, and statuses [1, 3] also return true.
        List<Boolean> existNotRefundingGoods = new ArrayList<>(goods.size());
        for (OrderDetailModel.GoodsBean g : goods) {
            existNotRefundingGoods.add(isRefundStatusPending(g.getRefund_status()));
        }
        return !existNotRefundingGoods.contains(false);
    }

    //订单是否在退款状态
    public static boolean hasRefundingGoods(List<MyOrderListModel.OrdersBean.GoodsBean> goods) {
        // Stops at the first goods with refund_status 1; an empty list returns false.
        for (MyOrderListModel.OrdersBean.GoodsBean goodsBean : goods) {
            if (goodsBean.getRefund_status() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断所有的商品都在退款中或者已处理退款
     */
    public static boolean allGoodsRefundingOrSettled(List<OrderDetailModel.GoodsBean> goods) {
        // Same rule as allGoodsRefunding: every refund_status must be 1 or 3. An empty list
        // returns true.
        List<Boolean> notRefundingOrSettled = new ArrayList<>(goods.size());
        for (OrderDetailModel.GoodsBean g : goods) {
            if (g.getRefund_status() == 1 || g.getRefund_status() == 3) {
                notRefundingOrSettled.add(true);
            } else {
                notRefundingOrSettled.add(false);
            }
        }
        return !notRefundingOrSettled.contains(false);
    }

    /**
     * 判断是不是改订单的最后一个商品
     */
    public static boolean isLastGoodsOfOrder(String orderNum, List<MyOrderListModel.OrdersBean.GoodsBean> goods) {

        // Null or empty goods give false, and a single-item list gives true without comparing
        // numbers. Otherwise the result is true only when the last entry's order number equals
        // orderNum. For example, with numbers [A, B] and orderNum B, the answer is true; with A it
        // is false.
        if (goods == null) return false;
        int size = goods.size();
        if (size == 0) return false;
        else if (size == 1) return true;
        else {
            for (int i = 0; i < size; i++) {
                if (orderNum.equals(goods.get(i).getOrder_number())) {//判断订单号是否相等
                    if (i == size - 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断订单是否处于交易中（包括转卖）
     */
    public static boolean isInResaleFlow(int status, List<MyOrderListModel.OrdersBean.GoodsBean> goods) {
        // True only when the status code is 100 (see resolveStatusCode) and at least one goods
        // entry has a resale process status.
        boolean hasResaleGoods = hasResaleGoods(goods);//是否是一条已转卖的订单
        return status == 100 && hasResaleGoods;
    }

    /**
     * 判断是不是一条转卖订单
     */
    public static boolean hasResaleGoods(List<MyOrderListModel.OrdersBean.GoodsBean> goods) {
        // Any goods with process status 25, 26, 30 or 31 marks the list as resale. An empty list
        // returns false.
        List<Boolean> isResaleGoods = new ArrayList<>(2);
        for (MyOrderListModel.OrdersBean.GoodsBean g : goods) {
            if (g.getProcess_status() == 25
                    || g.getProcess_status() == 26
                    || g.getProcess_status() == 30
                    || g.getProcess_status() == 31) {
                isResaleGoods.add(true);
            }
        }

        if (isResaleGoods.contains(true)) {
            return true;//是一条已转卖的订单
        }
        return false;
    }

    /**
     * 获取订单的状态码
     */
    public static int resolveStatusCode(int order_type, int refund_status, int process_status, int big_order_status) {
        // Order type 1 always maps to 100. Otherwise, order status 33 wins first, then
        // refund_status 0 gives -1, then order status 0, 1 or 2 is returned as is. Anything else
        // becomes 100. For example, type 0, refund 1 and order status 2 give 2.
        if (order_type == 1) {
            return 100;
        } else {
            if (big_order_status == 33) {
                return 33;
            }
            // This check runs before the switch, so refund_status 0 gives -1 even when the order
            // status is 0, 1 or 2.
            if (refund_status == 0) {
                return -1;
            }

            switch (big_order_status) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 33:
                    return 33;//订单关闭
                default:
                    return 100;
            }
        }
    }

    /**
     * Maps a goods process status to a string resource. Codes not listed here fall back to
     * R.string.empty.
     */
    public static int getProcessStatusTextRes(int processStatus) {
        int textRes = R.string.empty;
        switch (processStatus) {
            case 0:
                textRes = R.string.seller_stay_send_order;
                break;

            case 1:
                textRes = R.string.seller_send_order;
                break;

            case 2:
                textRes = R.string.deal_success;
                break;

            // 26 shares the deal_success text with 2.
            case 26:
                textRes = R.string.deal_success;
                break;

            case 25:
                textRes = R.string.tangled;
                break;
            case 30:
                textRes = R.string.after_the_resale;
                break;
            case 31:
                textRes = R.string.resale_process_finish;
                break;
            case 33:
                textRes = R.string.deal_close;
        }
        return textRes;
    }

    public static int getOrderStatusTextRes(int orderStatus) {
        // Codes without a case return -2, which is not a string resource. Every value
        // resolveStatusCode can produce (-1, 0, 1, 2, 33, 100) has a case here.
        int textRes = -2;
        switch (orderStatus) {
            case -1:
                textRes = R.string.stay_pay_order;
                break;
            case 0:
                textRes = R.string.stay_send_order;
                break;
            case 1:
                textRes = R.string.stay_accept_order;
                break;
            case 2:
                textRes = R.string.deal_success;
                break;
            case 33:
                textRes = R.string.deal_close;
                break;
            case 100:
                textRes = R.string.empty;
        }
        return textRes;
    }

    /**
     * Order type 1 reads the goods process status (25, 26, 30, 31). Other types read the order's
     * refund status (1, 3, 2). Any other value gives R.string.empty.
     */
    public static int getGoodsStatusTextRes(int orderType, int orderRefundStatus, int goodProcessStatus) {
        int textRes = R.string.empty;
        if (orderType == 1) {
            if (goodProcessStatus == 25) {
                textRes = R.string.tangled;
            } else if (goodProcessStatus == 26) {
                textRes = R.string.process_finish;
            } else if (goodProcessStatus == 30) {
                textRes = R.string.after_the_resale;
            } else if (goodProcessStatus == 31) {
                textRes = R.string.resale_process_finish;
            }
        } else {
            if (orderRefundStatus == 1) {
                textRes = R.string.tangled;
            } else if (orderRefundStatus == 3) {
                textRes = R.string.tangled_finish_order;
            } else if (orderRefundStatus == 2) {
                textRes = R.string.refund_failed;
            }
        }

        return textRes;
    }

    /**
     * True only for order type 1 goods at resale process status 30 or 31.
     */
    public static boolean isResaleProcessing(int orderType, int goodsProcessStatus) {
        return (orderType == 1) && (goodsProcessStatus == 30 || goodsProcessStatus == 31);
    }

    /**
     * 判断是商品否在售后
     */
    public static boolean isRefundActive(int orderType, int refundStatus, int goodsProcessStatus) {
        // Order type 1 tests the resale process statuses, as hasResaleGoods does. Other types
        // treat refund status 1 or 3 as active.
        if (orderType == 1) {
            return goodsProcessStatus == 25
                    || goodsProcessStatus == 26
                    || goodsProcessStatus == 30
                    || goodsProcessStatus == 31;
        } else {
            return refundStatus == 1 || refundStatus == 3;
        }
    }

    /**
     * 判断退款状态是否为退款中或已处理退款
     */
    public static boolean isRefundStatusPending(int refundStatus) {
        // Shared by allGoodsRefunding. Status 1 and status 3 both count, unlike hasRefundingGoods,
        // which counts only 1.
        return refundStatus == 1 || refundStatus == 3;
    }

    /**
     * 判断商品是否在退款中
     */
    public static boolean isRefundInProgress(int orderType, int refund_status, int processStatus) {
        // Differs from isRefundActive only for non-resale orders, where refund_status 1 alone
        // counts and 3 does not.
        if (orderType == 1) {
            return processStatus == 25
                    || processStatus == 26
                    || processStatus == 30
                    || processStatus == 31;
        } else {
            return refund_status == 1;
        }
    }
}
