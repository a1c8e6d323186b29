/*
 * Order-confirmation screen for a single product passed in as the "data" extra. It shows the
 * seller, title, image and unit price, and lets the user change the quantity between 1 and the
 * product's gg_num, recomputing the total each time. The default address is loaded through the
 * presenter, and the address pages can replace it through startActivityForResult with request code
 * 1. Buying needs a non-empty addressId. On success the presenter calls onOrderCreated, which
 * opens PayActivity with the order data.
 */
package com.ixrilia.hs.ui.guishi.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.address.AddressModel;
import com.ixrilia.hs.ui.address.create.CreateAddressActivity;
import com.ixrilia.hs.ui.address.query.AddressListActivity;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.GuiShiProductDetailInfoVo;
import com.ixrilia.hs.ui.order.common.AddressInfoView;
import com.ixrilia.hs.ui.order.common.CommonUserInfoView;
import com.ixrilia.hs.ui.pay.PayActivity;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 确认订单界面
 */

public class GsCommitOrderActivity extends BaseActivity implements CommitOrderContract.CommitOrderView {
    private AddressInfoView addressInfoView;
    private CommonUserInfoView userInfoView;

    private View editCountLine;
    private RelativeLayout chargeLayout;

    private EditText leaveMessageEdit;
    private ImageView loseProductView;
    private ImageView addProductView;
    private TextView productCountView;
    private TextView totalPriceView;

    private TextView contentTitleView;
    private TextView contentProductCountView;
    private TextView productPriceView;
    private ImageView productIconView;

    private CustomTextView buyNowView;

    /**
     * Quantity being bought; it starts at 1, which matches the "1" written into the content count
     * in initView.
     */
    private int count = 1;
    /**
     * 允许的最大购买数量
     */
    private int maxCount;
    /**
     * 地址ID
     */
    private String addressId;

    private CommitOrderPresenterImpl presenter;

    private GuiShiProductDetailInfoVo productInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_gs_commit_order;
    }

    @Override
    public void initView() {
        setTitle(R.string.order_confirm);
        addressInfoView = (AddressInfoView) findViewById(R.id.address_info_view);
        userInfoView = (CommonUserInfoView) findViewById(R.id.user_info_view);

        editCountLine = findViewById(R.id.edit_count_line);
        chargeLayout = (RelativeLayout) findViewById(R.id.layout_charge);

        leaveMessageEdit = (EditText) findViewById(R.id.et_product_leave_message);
        loseProductView = (ImageView) findViewById(R.id.iv_lose_product);
        addProductView = (ImageView) findViewById(R.id.iv_add_product);
        productCountView = (TextView) findViewById(R.id.tv_product_count);
        totalPriceView = (TextView) findViewById(R.id.tv_total_price);

        contentTitleView = (TextView) findViewById(R.id.tv_content_title);
        contentProductCountView = (TextView) findViewById(R.id.tv_content_product_count);
        productPriceView = (TextView) findViewById(R.id.tv_product_price);
        productIconView = (ImageView) findViewById(R.id.product_icon);

        buyNowView = (CustomTextView) findViewById(R.id.tv_buy_now);

        // productInfo must be set before anything below reads it, including maxCount, the seller
        // data and updateTotalPrice.
        productInfo = (GuiShiProductDetailInfoVo) getIntent().getSerializableExtra("data");
        maxCount = productInfo.getDetail().getGg_num();

        addressInfoView.setOnClickListener(this);
        loseProductView.setOnClickListener(this);
        addProductView.setOnClickListener(this);
        buyNowView.setOnClickListener(this);
        // The quantity-editing line and the charge row are hidden on this screen.
        editCountLine.setVisibility(View.GONE);
        chargeLayout.setVisibility(View.GONE);

        presenter = new CommitOrderPresenterImpl(this);
        // The first address load shows the loading dialog; later reloads from onActivityResult
        // pass false.
        presenter.loadDefaultAddress(true);

        userInfoView.setData(0, productInfo.getUser().getNickname(), productInfo.getUser().getAvatar(),
                productInfo.getUser().getTelphone(), productInfo.getUser().getId(), true);
        contentTitleView.setText(productInfo.getDetail().getGg_title());
        contentProductCountView.setText("1");
        // The image is loaded only when the gg_img list is non-null and non-empty, and only its
        // first entry is used.
        if (productInfo.getDetail().getGg_img() != null && productInfo.getDetail().getGg_img().size() > 0) {
            ImageLoader2.getInstance().loadIfAlive(this, productIconView, productInfo.getDetail().getGg_img().get(0));
        }
        productPriceView.setText(getString(R.string.dollars_space_format, productInfo.getDetail().getGg_price()));
        // The total is drawn once here for the initial count of 1.
        updateTotalPrice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used by openAddressPage. With RESULT_OK, an "address" extra is
        // applied directly.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                AddressModel address = data.getParcelableExtra("address");
                applyAddress(address);
            } else { // 没有返回地址时，重新获取一次默认地址
                presenter.loadDefaultAddress(false);
            }
        } else {
            // A cancelled result, or any other request code, also reloads the default address
            // silently, so an address edited or deleted on the other page is picked up again.
            presenter.loadDefaultAddress(false);
        }
    }

    /**
     * 打开地址列表
     */
    public void openAddressPage() {
        Intent it = new Intent();
        // When the address view is showing its empty state, the user goes straight to creating an
        // address; otherwise the user goes to the list with the "type" extra set to 1.
        if (addressInfoView.isEmptyAddressShown()) {
            // 当前没有“默认”的地址的情况，直接新建一个
            it.setClass(this, CreateAddressActivity.class);
        } else {
            // 已经有一个“默认”的地址了，跳到地址列表
            it.putExtra("type", 1);
            it.setClass(this, AddressListActivity.class);
        }
        startActivityForResult(it, 1);
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorMessage(int moduleType, int code, String msg) {
        dismissLoadingDialog();
    }

    /**
     * Keeps addressId and the address view in step. A null address clears addressId, which blocks
     * the buy button until an address is loaded or chosen.
     */
    public void applyAddress(AddressModel data) {
        if (data != null) {
            addressId = String.valueOf(data.getId());
            addressInfoView.setDefaultAddressStyle(data.getName(), data.getProvince(), data.getCity(),
                    data.getCounty(), data.getDetail(), data.getTelphone());
        } else {
            // Only the content visibility is switched here, and the text from a previous address
            // is left as it was.
            addressInfoView.setAddressContentVisibility(View.VISIBLE, View.GONE);
            addressId = null;
        }
    }

    @Override
    public void onAddressLoaded(AddressModel data) {
        applyAddress(data);
    }

    @Override
    public void onOrderCreated(GsCreateOrderVo data) {
        // The order number, goods price and count-down value from the server response are passed
        // as extras; the isGsOrder flag marks the payment as coming from this screen.
        Intent intent = new Intent(this,PayActivity.class);
        intent.putExtra("order_code", data.getOrder_sn());
        intent.putExtra("price", data.getGoods_price());
        intent.putExtra("stamp", data.getCount_down());
        intent.putExtra("isGsOrder",true);
        startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add_product:
                // The count is capped at maxCount. For example, with maxCount 3 and count 3 a tap
                // only shows the "at most" toast with 3.
                if (count < maxCount) {
                    count++;
                    productCountView.setText(String.valueOf(count));
                    contentProductCountView.setText(String.valueOf(count));
                    updateTotalPrice();
                } else {
                    ToastUtil.showMessage(getString(R.string.at_most_count, maxCount));
                }
                break;
            case R.id.iv_lose_product:
                // The count never goes below 1, and a tap at 1 does nothing.
                if (count > 1) {
                    count--;
                    productCountView.setText(String.valueOf(count));
                    contentProductCountView.setText(String.valueOf(count));
                    updateTotalPrice();
                }
                break;
            case R.id.tv_buy_now:
                // An order is created only when an address id is present; the message is trimmed
                // before it is sent.
                if (!TextUtils.isEmpty(addressId)) {
                    presenter.createOrder(productInfo.getDetail().getGg_id(), count, addressId, leaveMessageEdit.getText().toString().trim());
                } else {
                    ToastUtil.showMessageRes(R.string.address_empty_msg);
                }
                break;
            case R.id.address_info_view:
                openAddressPage();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Total is the integer unit price times the count; for example, a price of 25 with a count of
     * 3 gives 75. The first three characters of the formatted string keep the default style, and
     * the rest is drawn in the red color at 14dp, since the true flag makes the size use dip
     * units.
     */
    private void updateTotalPrice() {
        int total = productInfo.getDetail().getGg_price() * count;
        int colorId=getResources().getColor(R.color.color_EA3B2A);
        String value=getString(R.string.total_price_format, total);
        Spannable builder=new SpannableString(value);
        builder.setSpan(new ForegroundColorSpan(colorId),3,value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(14,true),3,value.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPriceView.setText(builder);
    }
}
