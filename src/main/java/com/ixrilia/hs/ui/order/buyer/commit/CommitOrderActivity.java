/*
 * Shows an order-confirmation screen for the stores and products passed in the starting Intent,
 * and drives checkout through the presenter created in initView. Loading an address leads to a
 * postage request, and its result sets each store's postage and recomputes the total. Coupon lists
 * and selections feed the same total. Buying passes a 5-second tap guard, then address, price and
 * optional identity checks, then either fetches pay info first or commits directly. A committed
 * order opens the pay screen, and a successful payment shows a confirm dialog.
 */
package com.ixrilia.hs.ui.order.buyer.commit;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.CouponListDialog;
import com.ixrilia.hs.ui.address.AddressModel;
import com.ixrilia.hs.ui.address.create.CreateAddressActivity;
import com.ixrilia.hs.ui.address.query.AddressListActivity;
import com.ixrilia.hs.ui.cart.model.CouponListModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartProductModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;
import com.ixrilia.hs.ui.order.common.AddressInfoView;
import com.ixrilia.hs.ui.pay.PayActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Acts as the presenter's view, the adapter's price listener and the coupon dialog's listener, so
 * all three report back into the same fields.
 */
public class CommitOrderActivity extends BaseActivity implements CommitOrderContract.CommitOrderView,
        ShoppingCartStoreAdapter.PriceChangeListener,
        CouponListDialog.OnCouponSelectListener {

    private TextView totalPriceView;
    private TextView postageView;
    private TextView buyNowView;
    private ListView orderListView;

    private ShoppingCartStoreAdapter adapter;
    private CommitOrderContract.CommitOrderModel presenter;
    private AddressInfoView addressInfoView;
    private View idNumberView;
    private EditText idNumberEdit;
    private EditText nameEdit;

    private boolean isCrossBorderChecked;

    /**
     * True from the end of initView and between onResume and onPause; passed unchanged to every
     * loadPostage call.
     */
    private boolean isActive = false;
    private boolean isFirstLoad;

    private TextView couponView;
    private String couponCode;
    /**
     * Amount of the chosen coupon; reset to 0 on each coupon load and subtracted from the total.
     */
    private int discountAmount;
    private CouponListModel couponList;
    private TextView moneyOffPriceView;
    private View moneyOffView;
    private View moneyOffLineView;
    /**
     * Read once from the "discount_price" extra; shown in the money-off row when above 0 and also
     * subtracted from the total.
     */
    private int discountPrice;
    private View equityLayout;

    private boolean showEditCountLayout;
    /**
     * Null or "0" means no usable address, and submitOrder refuses to go on.
     */
    private String addressId;
    private boolean isPostageReady;
    private boolean isCheckoutEnabled;
    /**
     * Last displayed total after clamping at 0; submitOrder requires it above 0 and
     * onOrderCommitted sends it to the pay screen.
     */
    private int totalPrice;
    private String orderRemark;
    private int orderType;
    // 防止重复点击
    private long lastClickTime = 0L;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_commit_order;
    }

    /**
     * Checks in a fixed order and shows only the first failing message: address, then total, then,
     * only when the ID section is visible, name, Chinese-name check, ID presence and ID format.
     * With that section shown the order goes through fetchPayInfo, whose onPayInfo callback
     * commits it.
     */
    private void submitOrder() {
        if (!TextUtils.isEmpty(addressId) && !"0".equals(addressId)) {
                if (totalPrice <= 0) {
                    ToastUtil.show(R.string.price_toast_msg);
                } else {

                    if (idNumberView.getVisibility() == View.VISIBLE) {

                        String idNumber = idNumberEdit.getText().toString().trim();
                        String name = nameEdit.getText().toString().trim();

                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.show(R.string.input_name_tip);

                        } else if (!AppUtils.isChineseName(name)) {
                            ToastUtil.show(R.string.input_chinese_name_tip);

                        } else if (TextUtils.isEmpty(idNumber)) {
                            ToastUtil.show(R.string.input_ok_id_number_tip);

                        } else if ((idNumber.length() == 18 || idNumber.length() == 15) && !idNumber.contains("*")) {
                            presenter.fetchPayInfo(addressId,idNumber,name);
                        } else {
                            ToastUtil.show(R.string.input_ok_id_number_tip);
                        }


                    }else {
                        // Commits at once with the adapter's current stores, the order type, the
                        // address and the chosen coupon code, which is null if none.
                        presenter.commitOrder(adapter.getItems(), orderType,addressId,couponCode);
                    }
                }
        } else {
            ToastUtil.show(R.string.address_empty_msg);
        }
    }
    /**
     * The first store seen for a seller keeps its object and gets the items of later stores with
     * that seller appended to its own item list, so the input models are changed. For example,
     * A(seller 7, 2 items), B(seller 9), C(seller 7, 1 item) gives A with 3 items plus B. Result
     * order follows HashMap key iteration, not input order.
     */
    private List<ShoppingCartStoreModel> mergeStoresBySeller(List<ShoppingCartStoreModel> list) {
        List<ShoppingCartStoreModel> result = new ArrayList<>();
        HashMap<Integer, ShoppingCartStoreModel> map = new HashMap<>();
        for (ShoppingCartStoreModel storeModel : list) {
            if (map.containsKey(storeModel.getSeller_user_id())) {
                List<ShoppingCartProductModel> temp = map.get(storeModel.getSeller_user_id()).getItem();
                List<ShoppingCartProductModel> productModels = storeModel.getItem();
                temp.addAll(productModels);
            } else {
                map.put(storeModel.getSeller_user_id(), storeModel);
            }
        }
        Set<Integer> ids = map.keySet();
        for (Integer id : ids) {
            result.add(map.get(id));
        }
        return result;
    }

    private void showOrderSuccess() {
        AnalyticsUtil.trackEvent(getString(R.string.page_commit_order), getString(R.string.commit_ok_msg));
    }

    private void closeOrderPage() {
        finish();
    }

    /**
     * Sets each store's Is_quanyi to 1 when any of its products has 1, otherwise 0, so the flag
     * matches the items after merging.
     */
    private void updateStoreRightsFlags(List<ShoppingCartStoreModel> list) {
        for (ShoppingCartStoreModel s : list) {
            int hasRights = 0;
            for (ShoppingCartProductModel p : s.getItem()) {
                if (p.getIs_quanyi() == 1) {
                    hasRights = 1;
                    break;
                }
            }
            s.setIs_quanyi(hasRights);
        }
    }

    /**
     * Asks the presenter to re-run applyCoupon for the new order JSON, then shows the total the
     * adapter supplied.
     */
    @Override
    public void onTotalChanged(int totalPrice) {
        presenter.applyCoupon(buildOrderJson(),true);
        onCountChanged(totalPrice);
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * A non-null address triggers a postage request, and onPostageLoaded finishes the summary.
     * With none, the adapter is told no address is chosen and the price rows are hidden.
     */
    @Override
    public void onAddressLoaded(AddressModel address) {
        applyAddress(address);
        if (address != null) {
            presenter.loadPostage(buildProductIdsJson(adapter.getItems()), address.getProvince(),isActive);
        } else {
            adapter.setAddressSelected(false);
            adapter.notifyDataSetChanged();
            refreshOrderSummary(adapter.getItems(), false);
        }
    }

    @Override
    public void onCrossBorderChecked(CheckCrossBorderModel result) {
    }

    /**
     * Second step of the ID path in submitOrder; the returned string is not used.
     */
    @Override
    public void onPayInfo(String s) {
        presenter.commitOrder(adapter.getItems(), orderType,addressId,couponCode);
    }

    /**
     * Recomputes from scratch: per store, the sum of unit price times count, plus each store's
     * postage, minus the coupon and extra discount. Null or empty data leaves every view as it is.
     * Without an address only the rows are hidden, and the total text keeps its last value.
     */
    public void refreshOrderSummary(List<ShoppingCartStoreModel> data, boolean isAddressChoose) {
        if (data != null && data.size() > 0) {
            int totalPrice = 0;
            int postAge = 0;
            for (ShoppingCartStoreModel store : data) {
                int productPrice = 0;
                if (store.getItem() != null && store.getItem().size() > 0) {
                    for (ShoppingCartProductModel product : store.getItem()) {
                        int price = product.getPrice();
                        // Limit 1 uses the offer price only while the offer end is after the
                        // store's server time and the offer price is positive; limit 2 always uses
                        // it. For example, price 100, offer 80, limit 1, end still ahead and count
                        // 2 gives 160.
                        if (product.getSpecialOfferLimit() == 1 && product.getSpecial_offer_end() > 0 &&
                                product.getSpecial_offer_end() > store.getServer_time()) {
                            if (product.getSpecial_offer_price() > 0) {
                                price = product.getSpecial_offer_price();
                            }
                        } else {
                            if (product.getSpecialOfferLimit() == 2) {
                                price = product.getSpecial_offer_price();
                            }
                        }
                        productPrice += price * product.getNumbers();
                    }
                }
                postAge += store.getPostAge();
                totalPrice += productPrice;
            }

            if (isAddressChoose) {
                // Continuing the example with postage 10, coupon 20 and extra discount 5: 160 + 10
                // - 20 - 5 = 145. A negative sum is shown as 0.
                onCountChanged(totalPrice + postAge - discountAmount - discountPrice);
                postageView.setText(getString(R.string.postage_format, postAge));
                totalPriceView.setVisibility(View.VISIBLE);
                postageView.setVisibility(View.VISIBLE);
                moneyOffView.setVisibility(discountPrice > 0 ? View.VISIBLE : View.GONE);
                moneyOffLineView.setVisibility(discountPrice > 0 ? View.VISIBLE : View.GONE);
                moneyOffPriceView.setText(getString(R.string.dollars_discount_jian_format, discountPrice));
            } else {
                totalPriceView.setVisibility(View.GONE);
                postageView.setVisibility(View.GONE);
                moneyOffView.setVisibility(View.GONE);
                moneyOffLineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Request body for applyCoupon: the address id (may be null), a fixed type "1", and per store
     * the seller name and id plus each product's count, item id and model id under "items".
     */
    public JSONObject buildOrderJson() {
        JSONObject json = new JSONObject();
        json.put("address_id", addressId);
        json.put("type", "1");
        JSONArray array = new JSONArray();
        List<ShoppingCartStoreModel> productList = adapter.getItems();
        for (ShoppingCartStoreModel model : productList) {
            JSONObject store = new JSONObject();
            JSONArray products = new JSONArray();
            List<ShoppingCartProductModel> carts = model.getItem();
            for (ShoppingCartProductModel product : carts) {
                JSONObject object = new JSONObject();
                object.put("counts", product.getNumbers());
                object.put("item_id", product.getItem_id());
                object.put("mid", product.getModel_id());
                products.add(object);
            }
            store.put("attach", "");
            store.put("seller_name", model.getSeller_name());
            store.put("seller_uid", model.getSeller_user_id());
            store.put("items", products);
            array.add(store);
        }

        json.put("orders", array);
        return json;
    }

    /**
     * Flattens the model id of every product in every store into a JSON array string for the
     * postage request; null or empty data gives "[]".
     */
    public String buildProductIdsJson(List<ShoppingCartStoreModel> data) {
        List<Long> list = new ArrayList<>(1);
        if (data != null && data.size() > 0) {
            for (ShoppingCartStoreModel store : data) {
                List<ShoppingCartProductModel> carts = store.getItem();
                for (ShoppingCartProductModel product : carts) {
                    list.add(product.getModel_id());
                }
            }
        }
        return JSON.toJSONString(list);
    }

    /**
     * Runs before the adapter and presenter exist, because applyAddress, submitOrder and
     * chooseAddress use the views found here. The ID and name section is shown when any product
     * has Require_duty 1.
     */
    public void addAddressHeader(List<ShoppingCartStoreModel> data) {
        View view = View.inflate(this, R.layout.header_order_address, null);
        addressInfoView = (AddressInfoView) view.findViewById(R.id.address_info_view);
        idNumberEdit = (EditText) view.findViewById(R.id.et_input_id_number);
        nameEdit = (EditText) view.findViewById(R.id.et_input_name);
        idNumberView = view.findViewById(R.id.input_id_number_view);
        idNumberEdit.setOnClickListener(this);
        idNumberView.setOnClickListener(this);
        addressInfoView.setOnClickListener(this);
        orderListView.addHeaderView(view);
        boolean ifShowId = false;
        for (ShoppingCartStoreModel store : data) {
            List<ShoppingCartProductModel> carts = store.getItem();
            for (ShoppingCartProductModel product : carts) {
                if (product.getRequire_duty() == 1) {
                    ifShowId = true;
                    // Leaves only the inner loop; the outer loop keeps going, but the flag cannot
                    // go back to false.
                    break;
                }
            }
        }
        if (ifShowId) {
            idNumberView.setVisibility(View.VISIBLE);
        } else {
            idNumberView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPostageLoaded(HashMap<String, PostageModel> data) {
        if (adapter.getItems() != null && adapter.getItems().size() > 0) {
            for (ShoppingCartStoreModel store : adapter.getItems()) {
                // Looks up each fee by the seller id as a string key; for example, seller 7 reads
                // data.get("7").
                store.setPostAge(data.get(String.valueOf(store.getSeller_user_id())).freight_fee);
            }
            adapter.setAddressSelected(true);
            adapter.notifyDataSetChanged();
            refreshOrderSummary(adapter.getItems(), true);
        }
    }

    /**
     * Both screens use request code 1, so their result comes back through the address branch of
     * onActivityResult.
     */
    public void chooseAddress() {
        Intent intent = new Intent();
        if (addressInfoView.isEmptyAddressShown()) {
            intent.setClass(this, CreateAddressActivity.class);

        } else {
            intent.putExtra("type", 1);
            intent.setClass(this, AddressListActivity.class);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.address_info_view:
                chooseAddress();
                break;

            case R.id.tv_buy_now:
                long currentTime = System.currentTimeMillis();
                // The time is recorded before validation, so any tap within 5000 ms of the last
                // accepted one is ignored, even if that earlier tap only showed a toast.
                if (lastClickTime == 0 || currentTime - lastClickTime > (long)5000){
                    lastClickTime = currentTime;
                    submitOrder();
               }
                break;

            case R.id.et_input_id_number:
                // Shows the keyboard only when the ID field already holds text; a click on its
                // surrounding section hides it.
                if (!TextUtils.isEmpty(idNumberEdit.getText().toString().trim())) {
                    AppUtils.setSoftInputVisible(this, true);
                }
                break;

            case R.id.input_id_number_view:
                AppUtils.setSoftInputVisible(this, false);
                break;

            case R.id.tv_discount_coupon:
                showCouponDialog();
                break;
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * Copies the ID number and real name into the fields only when that section is visible. Null
     * shows the empty-address content and clears addressId, and submitOrder then refuses.
     */
    public void applyAddress(AddressModel address) {
        if (address != null) {
            if (idNumberView.getVisibility() == View.VISIBLE) {
                idNumberEdit.setText(address.getShenfenzheng());
                nameEdit.setText(address.getRealname());
            }
            addressId = String.valueOf(address.getId());
            addressInfoView.setDefaultAddressStyle(address.getName(), address
                    .getProvince(), address.getCity(), address.getCounty(), address.getDetail(), address
                    .getTelphone());

        } else {
            addressInfoView.setAddressContentVisibility(View.VISIBLE, View.GONE);
            addressId = null;
        }
    }

    public void showCouponDialog() {
        // Does nothing until onCouponLoaded has stored a list.
        if (couponList == null) return;
        CouponListDialog dialog = CouponListDialog.newInstance(couponList, couponCode, discountAmount);
        dialog.setOnCouponSelectListener(this);
        dialog.show(getSupportFragmentManager(), "");
    }

    public void showPayConfirmDialog() {
        // The first callback logs an analytics event, and the second closes this screen.
        showDialogWithoutTitle(R.string.commit_tip_msg, R.string.commit_cancel_msg, R.string.commit_ok_msg, () -> showOrderSuccess(), () -> closeOrderPage());
    }

    /**
     * Finishes at once when the Intent carries no store list. The header is built before the
     * presenter so its callbacks find the address and ID views, and the first address load and
     * coupon request start here.
     */
    @Override
    public void initView() {
        setTitle(R.string.order_confirm);

        totalPriceView = (TextView) findViewById(R.id.tv_total_price);
        postageView = (TextView) findViewById(R.id.tv_postage);
        buyNowView = (TextView) findViewById(R.id.tv_buy_now);
        couponView = (TextView) findViewById(R.id.tv_discount_coupon);
        moneyOffPriceView = (TextView) findViewById(R.id.tv_money_off_price);
        moneyOffView = findViewById(R.id.money_off_view);
        moneyOffLineView = findViewById(R.id.money_off_view_line);
        equityLayout = findViewById(R.id.equity_layout);
        orderListView = (ListView) findViewById(R.id.order_list_view);


        buyNowView.setOnClickListener(this);
        couponView.setOnClickListener(this);
        List<ShoppingCartStoreModel> list = getIntent().getParcelableArrayListExtra("product_list");
        showEditCountLayout = getIntent().getBooleanExtra("show_edit_count_layout", false);
        discountPrice = getIntent().getIntExtra("discount_price", 0);
        orderType = getIntent().getIntExtra("type",0);
        if (list != null) {
            if (list.size() > 1) {
                list = mergeStoresBySeller(list);
            }
            updateStoreRightsFlags(list);
            addAddressHeader(list);
            adapter = new ShoppingCartStoreAdapter(this, list, R.layout.item_commit_order, Glide.with(this));
            adapter.setPriceChangeListener(this);
            adapter.setEditMode(showEditCountLayout);
            orderListView.setAdapter(adapter);
            presenter = new CommitOrderModelImpl(this);
            presenter.loadAddress(true);
            presenter.applyCoupon(buildOrderJson(),false);
            isActive = true;
        } else {
            finish();
        }
    }

    @Override
    public void onCountChanged(int totalPrice) {
        // Clamps at 0 and stores the result as the payable total, so -5 shows and stores 0. The
        // colour and 15 dp size spans cover index 3 to the end of the text.
        if (totalPrice < 0) totalPrice = 0;
        this.totalPrice = totalPrice;
        int colorRed = getResources().getColor(R.color.color_151515);
        String totalPriceText = getString(R.string.total_price_format, totalPrice);
        Spannable sp = new SpannableString(totalPriceText);
        sp.setSpan(new ForegroundColorSpan(colorRed), 3, totalPriceText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(15, true), 3, totalPriceText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPriceView.setText(sp);
    }

    @Override
    public void onOrderCommitted(String key) {
        // Request code 2 routes the pay result to the confirm dialog in onActivityResult.
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("order_code", key);
        intent.putExtra("price", totalPrice);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with OK applies a returned address and reloads postage, and OK without data
        // reloads the address. Request 2 with OK shows the pay confirmation. Every other case,
        // such as a cancelled address pick, reloads the address.
        if (requestCode == 1 && resultCode ==
                Activity.RESULT_OK) {
            if (data != null) {
                AddressModel model = data.getParcelableExtra("address");
                applyAddress(model);
                if (model != null) {
                    presenter.loadPostage(buildProductIdsJson(adapter.getItems()),
                                model.getProvince(),isActive);
                }
            } else {
                presenter.loadAddress(false);
            }

        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            showPayConfirmDialog();
        } else {
            presenter.loadAddress(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null when initView finished early for a missing list.
        if (adapter != null) {
            adapter.release();
        }
        couponList = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }


    @Override
    public void showErrorMessage(int code, int commitOrder, String url) {
        if (commitOrder == 110){
            isFinishing();
        }
    }

    @Override
    public void onCouponLoaded(CouponListModel model) {
        couponList = model;
        couponCode = null;
        discountAmount = 0;
        if (model.getUseCoupon() != null && model.getUseCoupon().size() > 0) {
            couponView.setText(getString(R.string.coupon_user_number, model.getUseCoupon().size()));
            couponView.setTextColor(getResources().getColor(R.color.color_ED4A42));
        } else {
            couponView.setText(R.string.no_user_discount_coupon);
            couponView.setTextColor(getResources().getColor(R.color.color_979797));
        }
    }

    @Override
    public void onCouponSelected(String code, int amount) {
        couponCode = code;
        discountAmount = amount;
        // The total includes postage only when an address id is set.
        refreshOrderSummary(adapter.getItems(), !TextUtils.isEmpty(addressId));
        couponView.setText(getString(R.string.discounts_price_format, amount));
        couponView.setTextColor(getResources().getColor(R.color.color_151515));
    }
}
