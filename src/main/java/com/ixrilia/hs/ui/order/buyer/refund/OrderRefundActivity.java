/*
 * Screen where a buyer asks for a refund on goods passed in by intent. initView reads the extras,
 * builds a ListView with a seller header, one row per item and a footer form, then asks
 * RefundPresenter for the refund detail; onRefundDetailLoaded fills the totals and sets the refund
 * price to the full total. The user picks a refund type (which clears any reason), a reason, an
 * optional lower price and up to four photos, which ProductImageUploader uploads. commitRefund
 * checks the form and asks for confirmation before the presenter submits, and onRefundSuccess
 * returns the new refund id to the caller and finishes.
 */
package com.ixrilia.hs.ui.order.buyer.refund;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.RefundPriceDialog;
import com.ixrilia.hs.dialog.RefundReasonDialog2;
import com.ixrilia.hs.dialog.listener.OkCallback;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.me.RefundStatusChangEvent;
import com.ixrilia.hs.ui.order.common.SellerHeadView;
import com.ixrilia.hs.ui.seller.publish_product.ChoiceImageAdapter;
import com.ixrilia.hs.ui.seller.publish_product.upload.ProductImageUploader;
import com.ixrilia.hs.ui.seller.publish_product.upload.ChoiceUploadPathVo;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.widget.NoScrollGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRefundActivity extends BaseActivity implements RefundContract.RefundView, ChoiceImageAdapter.ChoiceImageListener,
        ProductImageUploader.UploadListener {
    /**
     * Read from the "data" extra; may be null, which getGoodsIds turns into an empty list.
     */
    private List<OrderDetailModel.GoodsBean> goods;
    /**
     * One list shared by photoAdapter and uploadManager: onActivityResult appends to it,
     * onDeleteClick removes from it.
     */
    private List<ChoiceUploadPathVo> selectedPhotos = new ArrayList<>();
    private View footerView;
    private ListView listView;
    private Button commitButton;
    private CheckBox onlyRefundCheckBox;
    private CheckBox onlyRefundSalesCheckBox;
    private TextView modifyPriceView;
    private TextView reasonView;
    private TextView refundPriceView;
    private TextView priceDescriptionView;
    private NoScrollGridView photoGallery;
    private EditText descriptionEdit;

    private SellerHeadView sellerHeadView;

    private long orderId;
    private RefundGoodsAdapter goodsAdapter;
    /**
     * Index of the chosen reason, passed to the reason dialog; set to -1 whenever the refund type
     * changes.
     */
    private int reasonIndex;
    private int postage;
    private int totalAmount;
    /**
     * Starts at totalAmount once the detail loads; only the price dialog changes it, and only to a
     * value in 1..totalAmount.
     */
    private int refundPrice;
    private ProductImageUploader uploadManager;
    private ChoiceImageAdapter photoAdapter;
    /**
     * 0 or 1, set by the two checkboxes; the reason dialog is given refundType + 1.
     */
    private int refundType = 0;

    private RefundPresenter presenter;

    private String reasonText;

    /** 退款申请是否为重置操作 */
    private boolean isResetApply;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_refund;
    }

    @Override
    public void initView() {
        setTitle(R.string.refund_title);
        goods = getIntent().getParcelableArrayListExtra("data");
        /** 0 仅退款， 1 退货退款 */
        refundType = getIntent().getIntExtra("refund_type", 0);
        // Defaults to 0 when the caller passes no id.
        orderId = getIntent().getLongExtra("id", 0L);
        isResetApply = getIntent().getBooleanExtra("is_reset_apply", false);
        commitButton = (Button) findViewById(R.id.btn_commit);
        listView = (ListView) findViewById(R.id.list_view);
        commitButton.setOnClickListener(this);
        goodsAdapter = new RefundGoodsAdapter(this, goods, R.layout.common_item_product, Glide.with(this));
        initFooterView();
        sellerHeadView = new SellerHeadView(this);
        // Header and footer are added before setAdapter, which older platform versions require for
        // ListView.
        listView.addHeaderView(sellerHeadView);
        listView.addFooterView(footerView);
        listView.setAdapter(goodsAdapter);
        presenter = new RefundPresenter(this);
        // Requests the detail with getGoodsIds, so linked order ids go along with the item ids.
        presenter.loadRefundDetail(orderId, getGoodsIds());
    }

    public void initFooterView() {
        // Inflated with no parent because ListView.addFooterView attaches it later.
        footerView = getLayoutInflater().inflate(R.layout.footer_refund_view, null);
        onlyRefundCheckBox = (CheckBox) footerView.findViewById(R.id.tv_only_refund_checkbox);
        onlyRefundSalesCheckBox = (CheckBox) footerView.findViewById(R.id.tv_only_refund_sales_checkbox);
        refundPriceView = (TextView) footerView.findViewById(R.id.tv_refund_price);
        modifyPriceView = (TextView) footerView.findViewById(R.id.tv_modify_price);
        reasonView = (TextView) footerView.findViewById(R.id.tv_reason);
        priceDescriptionView = (TextView) footerView.findViewById(R.id.tv_price_description);
        photoGallery = (NoScrollGridView) footerView.findViewById(R.id.photo_gallery);
        descriptionEdit = (EditText) footerView.findViewById(R.id.et_refund_description);

        modifyPriceView.setOnClickListener(this);
        onlyRefundCheckBox.setOnClickListener(this);
        onlyRefundSalesCheckBox.setOnClickListener(this);
        reasonView.setOnClickListener(this);
        photoAdapter = new ChoiceImageAdapter(this, selectedPhotos);
        photoAdapter.setListener(this);
        // Caps the photos at four, the same count commitRefund sizes its URL list for.
        photoAdapter.setMaxCount(4);
        photoGallery.setAdapter(photoAdapter);
        uploadManager = new ProductImageUploader();
        uploadManager.setListener(this);

        // Drops typed input that the check rejects
        descriptionEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Checks the whole inserted source; returning null keeps the input as typed.
                if (AppUtils.isInvalidInput(source.toString())) {
                    return "";
                }
                return null;
            }
        }});
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        switch (view.getId()) {
            case R.id.tv_modify_price: {
                showModifyPriceDialog();
                break;
            }
            case R.id.tv_only_refund_checkbox: {
                // The two checkboxes act as a pair: each click checks one, unchecks the other and
                // sets refundType to 0 or 1.
                setRefundType(false, true, 0);
                break;
            }
            case R.id.tv_only_refund_sales_checkbox: {
                setRefundType(true, false, 1);
                break;
            }
            case R.id.tv_reason: {
                showReasonDialog();
                break;
            }
            case R.id.btn_commit: {
                commitRefund();
                break;
            }

        }
    }

    /**
     * Builds the line under the price field from the server amounts. Example: total 100, goods 90,
     * postage 20, coupon 10 gives "max:…100 = price 90 + shipping 20 - discount 10"; with postage
     * and coupon both 0 only the total is shown. Postage and goods fee are appended as raw ints,
     * while the total and coupon go through format strings.
     */
    public void showPriceDescription(OrderRefundModel model) {
        StringBuilder priceDescription = new StringBuilder();
        priceDescription.append(getString(R.string.max_refund_price));
        priceDescription.append(":");
        priceDescription.append(getString(R.string.dollars_format, model.getTotalAmount()));
        if (model.getPostage() != 0 || model.getCoupon_fee() != 0) {
            priceDescription.append(" = ");
            priceDescription.append(getString(R.string.product_price_1));
            priceDescription.append(model.getGoods_fee());
        }
        if (model.getPostage() != 0) {
            priceDescription.append(" + ");
            priceDescription.append(getString(R.string.shipping));
            priceDescription.append(model.getPostage());
        }
        if (model.getCoupon_fee() != 0) {
            priceDescription.append(" - ");
            priceDescription.append(getString(R.string.discount_format, model.getCoupon_fee()));
        }
        priceDescriptionView.setText(priceDescription);
    }

    public void setRefundType(boolean isOnlyRefundAndReturn, boolean isRefundOnly, int type) {
        onlyRefundSalesCheckBox.setChecked(isOnlyRefundAndReturn);
        onlyRefundCheckBox.setChecked(isRefundOnly);
        this.refundType = type;
        // The reason dialog is built from refundType, so an index or text picked under the other
        // type is cleared along with the label.
        reasonIndex = -1;
        this.reasonText = null;
        reasonView.setText("");
    }

    public void showReasonDialog() {
        // A reason can only be chosen after a refund type is checked.
        if (!onlyRefundCheckBox.isChecked() && !onlyRefundSalesCheckBox.isChecked()) {
            ToastUtil.show(R.string.refund_type);
        } else {
            RefundReasonDialog2 reasonDialog = RefundReasonDialog2.newInstance(refundType + 1, reasonIndex);
            reasonDialog.setListener(new RefundReasonDialog2.ReasonSelectListener() {
                @Override
                public void onReasonSelected(String reason, int index) {
                    reasonIndex = index;
                    reasonText = reason;
                    reasonView.setText(reason);
                }
            });
            reasonDialog.show(getSupportFragmentManager(), "");
        }
    }

    public void showModifyPriceDialog() {
        // The dialog gets the current total and postage; it returns its text only through
        // getInputText in the callback.
        final RefundPriceDialog dialog = RefundPriceDialog.newInstanceWithPrices(totalAmount, postage);
        dialog.setCallback(new OkCallback() {
            @Override
            public void ok() {
                String inputText = dialog.getInputText();
                // Empty input does nothing, so the earlier refundPrice stays.
                if (!TextUtils.isEmpty(inputText)) {
                    int price = Integer.parseInt(inputText);
                    // With totalAmount 100, inputs 1 to 100 are accepted and shown; 0 or 101 show
                    // a toast and leave refundPrice unchanged.
                    if (price > 0 && price <= totalAmount) {
                        refundPrice = price;
                        refundPriceView.setText(getString(R.string.dollars_space_str_format, inputText));
                    } else {
                        ToastUtil.show(R.string.input_refund_price);
                    }
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    public void commitRefund() {
        // Trimmed here and captured final so the confirm lambda sends the text as it stood at
        // commit time.
        final String refundDescription = descriptionEdit.getText().toString().trim();
        if (!onlyRefundCheckBox.isChecked() && !onlyRefundSalesCheckBox.isChecked()) {
            ToastUtil.show(R.string.refund_type);
            return;
        }

        // Checks run in order: refund type, then reason present, then reason length, then price
        // range; the first failure stops the commit.
        if (TextUtils.isEmpty(reasonText)) {
            ToastUtil.show(R.string.refund_reason_toast);
            return;
        }

        if (reasonText.length() > 500) {
            ToastUtil.show(R.string.refund_reason_length_toast);
            return;
        }
        // Stops the commit when refundPrice is outside 1..totalAmount.
        if (refundPrice <= 0 || refundPrice > totalAmount) {
            return;
        }
        final List<String> uploadImages = new ArrayList<>(4);
        // Collects each upload path's success URL in adapter order; with no photos an empty list
        // is sent.
        if (photoAdapter != null && photoAdapter.getUploadPaths() != null && photoAdapter.getUploadPaths().size() > 0) {
            List<ChoiceUploadPathVo> uploadedPaths = photoAdapter.getUploadPaths();
            for (final ChoiceUploadPathVo path : uploadedPaths) {
                uploadImages.add(path.getUploadSuccessUrl());
            }
        }
        // The refund is only submitted if the user confirms this dialog.
        showMessageDialog(R.string.confirm_refund_msg, () -> submitRefund(refundDescription, uploadImages));
    }

    private void submitRefund(final String refundDescription, final List<String> uploadImages) {
        // Commit stays disabled until showErrorMessage re-enables it; on success the screen
        // finishes.
        commitButton.setClickable(false);
        presenter.submitRefund(refundType, refundPrice, orderId, reasonText, refundDescription, uploadImages, getGoodsIds());
    }

    /**
     * Each item's id is followed by its quanyi order id when that id is positive. Example: items 5
     * and 7, where 7 has quanyi id 9, give [5, 7, 9]. A null or empty goods list gives an empty
     * list.
     */
    public List<Long> getGoodsIds() {
        final List<Long> goodsIds = new ArrayList<>();
        if (goods != null && goods.size() != 0) {
            for (OrderDetailModel.GoodsBean good : goods) {
                goodsIds.add(good.getId());
                if (good.getQuanyi_order_id() > 0) {
                    goodsIds.add(good.getQuanyi_order_id());
                }
            }
        }
        return goodsIds;
    }

    @Override
    public void onImageClick(int position) {
    }

    @Override
    public void onDeleteClick(int position) {
        selectedPhotos.remove(position);
        // The adapter shares selectedPhotos, so only a refresh is needed after the removal.
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResetUpload(int position) {
        // Hands the current list to the uploader again, since deletions may have shifted
        // positions, then retries the one item.
        uploadManager.setItems(selectedPhotos);
        uploadManager.uploadAt(position, true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Both request codes are handled the same way; other codes and non-OK results are
            // ignored.
            if (requestCode == 233 || requestCode == 666) {
                ArrayList<String> result = null;
                if (data != null) {
                    result = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                if (result != null) {
                    for (String s : result) {
                        ChoiceUploadPathVo choiceUploadPathVo = new ChoiceUploadPathVo();
                        choiceUploadPathVo.setLocalPath(s);
                        selectedPhotos.add(choiceUploadPathVo);
                    }
                    // The loading dialog opened here is closed in onUploadStopped or
                    // onUploadFinished.
                    showLoadingDialog();
                    uploadManager.setItems(selectedPhotos);
                    uploadManager.uploadAt(0, false, false);
                }
                // Refreshes the grid even when no photos came back.
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the uploader when the screen goes away, so no upload callback reaches this
        // activity afterwards.
        uploadManager.release();
        selectedPhotos.clear();
    }

    @Override
    public void showErrorMessage(int errorCode, int errorSubCode, String errorMsg) {
        // Called for load and submit errors alike; it re-enables the commit button that
        // submitRefund disabled.
        commitButton.setClickable(true);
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
    public void onRefundDetailLoaded(OrderRefundModel orderRefundModel) {

        postage = orderRefundModel.getPostage();
        totalAmount = orderRefundModel.getTotalAmount();
        // The refund price starts at the full refundable total until the user edits it.
        refundPrice = totalAmount;
        refundPriceView.setText(getString(R.string.dollars_space_format, refundPrice));
        OrderRefundSellerModel sellerModel = orderRefundModel.getSeller();
        sellerHeadView.setData(sellerModel.getUser_nicename(), sellerModel.getAvatar(), sellerModel.getTelphone(), sellerModel.getId(),
                orderRefundModel.getIs_proprietary());
        sellerHeadView.setVipGoodsCount(orderRefundModel.getVip_goods_count());
        showPriceDescription(orderRefundModel);
    }


    @Override
    public void onRefundSuccess(String data) {
        ToastUtil.show(R.string.refund_reason_success_toast);
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                long refundId = jsonObject.optLong("refund_id", 0L);
                intent.putExtra("id", refundId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only a repeated (reset) application posts a RefundStatusChangEvent on the default
        // EventBus.
        if (isResetApply) {
            EventBus.getDefault().post(new RefundStatusChangEvent(true));
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onUploadProgress(double progress, int position) {
    }

    @Override
    public void onUploadStopped(List<ChoiceUploadPathVo> items) {
        dismissLoadingDialog();
        // Stopped and finished uploads both hand the uploader's item list back to the adapter so
        // the grid shows each item's upload state.
        photoAdapter.replaceUploadPaths(items);
    }

    @Override
    public void onUploadFinished(List<ChoiceUploadPathVo> items) {
        dismissLoadingDialog();
        photoAdapter.replaceUploadPaths(items);
    }
}
