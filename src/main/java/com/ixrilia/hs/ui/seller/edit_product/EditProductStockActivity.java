/*
 * Lets a seller edit stock, price, freight charger, delivery cycle and store category for an
 * existing product's SKUs, then sends them back as one JSON list. initView reads the product from
 * the intent; a rejected product (post_status -1) only shows the refusal text. Otherwise
 * EditStockPresenterImpl loads the SKUs, and onSkusLoaded picks between a single-SKU form and a
 * list of EditProductStockView rows. Charger and category choices arrive later as EventBus events
 * from other screens, and deletes of saved rows go through the presenter one at a time.
 * onSaveSuccess posts a refresh event and closes the screen.
 */
package com.ixrilia.hs.ui.seller.edit_product;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.google.gson.Gson;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.charge.ChargeManagerActivity;
import com.ixrilia.hs.ui.seller.manager.ProductManagerVo;
import com.ixrilia.hs.ui.seller.manager.ProductRefreshEvent;
import com.ixrilia.hs.ui.seller.publish_product.ChoiceChargerEvent;
import com.ixrilia.hs.ui.seller.publish_product.ChoiceStoreCategoryEvent;
import com.ixrilia.hs.ui.store_category.StoreCategoryManagerActivity;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.EditProductStockView;
import com.ixrilia.hs.widget.SwitchButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EditProductStockActivity extends BaseActivity implements EditProductStockContract.EditStockView {

    private ProductManagerVo product;
    private int productId;
    private RelativeLayout singleSkuLayout;
    private SwitchButton switchButton;
    private LinearLayout skusViewsLayout;
    private CustomTextView sureEditButton;
    private LinearLayout noSkuLayout;
    private LinearLayout editSkusLayout;
    private EditText stockEdit, priceEdit, deliveryCycleEdit;
    private TextView chargerText, categoryNameText;
    private TextView sellDateText;
    /**
     * postage is the single-SKU form's postage text, taken from the loaded SKU or from a
     * ChoiceChargerEvent and put unchanged into the save map.
     */
    private String postage, chargerName;
    /**
     * Freight id for the single-SKU form; 0 means none is chosen yet, and submitStock refuses to
     * save in that case.
     */
    private long freightId;
    /**
     * Sid of the lone SKU shown in the single-SKU form, echoed back in the save map's sid field.
     */
    private long sid;
    /**
     * Sid of the server delete request in flight, 0 when none. onSkuDeleted removes views by this
     * value, so no second delete is sent before the first answers.
     */
    private long pendingDeleteSid;
    /**
     * Incremented before each new row, so every EditProductStockView gets a distinct flag (1, 2,
     * 3...); ChoiceChargerEvent carries that flag back to find the row whose charger was picked.
     */
    private int skuFlagCounter;
    /**
     * Store category id sent with every save; set from the loaded goods and overwritten by
     * ChoiceStoreCategoryEvent.
     */
    private int sortId;
    private EditStockPresenterImpl presenter;
    /**
     * Regular price of the single SKU, sent instead of the shown special-offer price while an
     * offer is running.
     */
    private int originalPrice;
    /**
     * All SKUs as loaded; only the first element is reused later, to seed a row when the switch
     * turns on and no rows exist.
     */
    private List<NewProductSkusVo.SkusBean> skusList = new ArrayList<>();
    /**
     * Rows currently inside skusViewsLayout; every add and remove changes both this list and the
     * layout, so they stay in step.
     */
    private List<EditProductStockView> skuViews = new ArrayList<>();


    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_product_stock;
    }


    @Override
    public void initView() {
        setTitle(R.string.product_set);
        // Registered before the rejected-product early return, which matches the unconditional
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        editSkusLayout = (LinearLayout) findViewById(R.id.layout_edit_skus);
        skusViewsLayout = (LinearLayout) findViewById(R.id.layout_skus_views);
        sureEditButton = (CustomTextView) findViewById(R.id.sure_edit);
        noSkuLayout = (LinearLayout) findViewById(R.id.layout_has_no_sku);
        stockEdit = (EditText) findViewById(R.id.item_show_stock);
        priceEdit = (EditText) findViewById(R.id.item_show_price1);
        deliveryCycleEdit = (EditText) findViewById(R.id.item_show_delivery);
        chargerText = (TextView) findViewById(R.id.item_show_charger);
        sellDateText = (TextView) findViewById(R.id.sell_date);
        TextView rejectReasonText= (TextView) findViewById(R.id.tv_reject_reason);
        TextView addMoreButton = (CustomTextView) findViewById(R.id.add_more);
        LinearLayout rejectReasonLayout= (LinearLayout) findViewById(R.id.layout_reject_reason);
        RelativeLayout choiceChargerLayout = (RelativeLayout) findViewById(R.id.layout_choice_charger);
        ScrollView scrollView= (ScrollView) findViewById(R.id.scrollView);
        choiceChargerLayout.setOnClickListener(this);
        addMoreButton.setOnClickListener(this);
        // -1 when the caller sent no id; onSaveSuccess then skips the refresh event.
        productId = getIntent().getIntExtra("id", -1);
        product = (ProductManagerVo) getIntent().getSerializableExtra("product_item");
        //-1被拒绝
        if(product.getPost_status()==-1){
            // A rejected product gets no presenter, no load and no save listener; only the refusal
            // reason is shown.
            scrollView.setVisibility(View.GONE);
            sureEditButton.setVisibility(View.GONE);
            rejectReasonLayout.setVisibility(View.VISIBLE);
            rejectReasonText.setText(product.getRefusal());
            return;
        }
        presenter = new EditStockPresenterImpl(this);
        presenter.loadProduct(product.getId());
        bindProductInfo();
        sureEditButton.setOnClickListener(this);
    }


    /**
     * Looks up the single-SKU and switch views, wires the multi-SKU switch and the category
     * picker, and fills picture, title and total stock from the intent's product rather than from
     * the server response.
     */
    private void bindProductInfo() {
        singleSkuLayout = (RelativeLayout) findViewById(R.id.layout_edit);
        switchButton = (SwitchButton) findViewById(R.id.switchButton);
        switchButton.setChecked(false);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // Turning the switch on shows the row list; if it is still empty, one row is
                // seeded from the first loaded SKU, carrying that SKU's sid. Turning it off only
                // swaps visibility and keeps any rows already built.
                if (isChecked) {
                    noSkuLayout.setVisibility(View.GONE);
                    editSkusLayout.setVisibility(View.VISIBLE);
                    if (skuViews.size() == 0) {
                        if (skusList != null && skusList.size() > 0) {
                            addSkuView(skusList.get(0));
                        }
                    }
                } else {
                    noSkuLayout.setVisibility(View.VISIBLE);
                    editSkusLayout.setVisibility(View.GONE);
                }
            }
        });
        ImageView productPic = (ImageView) findViewById(R.id.item_product_pic);
        TextView productTitle = (TextView) findViewById(R.id.item_product_title);
        categoryNameText = (TextView) findViewById(R.id.header_category_name);
        RelativeLayout categoryLayout = (RelativeLayout) findViewById(R.id.layout_choice_category);
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(EditProductStockActivity.this, StoreCategoryManagerActivity.class);
                intent.putExtra("isChoice", true);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView skusText = (TextView) findViewById(R.id.tv_skus);
        // The square cover is preferred; the general file path is used when cover_fang is empty.
        ImageLoader.getInstance().loadImage320Placeholder(Glide.with(this), productPic, TextUtils.isEmpty(product.getCover_fang()) ? product.getFilepath() : product.getCover_fang());
        productTitle.setText(product.getPost_title());
        skusText.setText(String.format(getString(R.string.stock), String.valueOf(product.getInventory())));
    }

    /**
     * Builds one row with a fresh flag, wires its delete button, and appends it to both the layout
     * and skuViews.
     */
    private void addSkuView(final NewProductSkusVo.SkusBean sku) {
        LogUtil.log("addSkus");
        skuFlagCounter++;
        final EditProductStockView stockView = new EditProductStockView(this);
        stockView.setFlag(skuFlagCounter);
        stockView.setData(sku);
        TextView deleteButton = (TextView) stockView.findViewById(R.id.tv_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A row with sid 0 was never saved, so it is removed locally at once. A saved row
                // is removed only after the server confirms in onSkuDeleted, and its click is
                // ignored while another delete is still pending.
                if (stockView.getSid() == 0) {
                    skusViewsLayout.removeView(stockView);
                    skuViews.remove(stockView);
                } else if (pendingDeleteSid == 0) {
                    pendingDeleteSid = stockView.getSid();
                    presenter.deleteSku(product.getId(), stockView.getSid());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        skusViewsLayout.addView(stockView);
        skuViews.add(stockView);
    }


    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void onSkusLoaded(NewProductSkusVo skusVo) {
        // The category name is replaced only when non-empty, so the layout's default text stays
        // otherwise; the sort id is always taken.
        if (!TextUtils.isEmpty(skusVo.getGoods().getSort_name())) {
            categoryNameText.setText(skusVo.getGoods().getSort_name());
        }
        sortId = skusVo.getGoods().getSort_id();
        // When skus is null nothing is shown or changed. One SKU without type_desc gets the flat
        // form; any other count, including zero, builds one row per SKU.
        if (skusVo.getSkus() != null) {
            skusList.addAll(skusVo.getSkus());
            //如果是一个sku, 并且type_desc 为空
            if (skusVo.getSkus().size() == 1 && TextUtils.isEmpty(skusVo.getSkus().get(0).getType_desc())) {
                singleSkuLayout.setVisibility(View.VISIBLE);
                noSkuLayout.setVisibility(View.VISIBLE);
                editSkusLayout.setVisibility(View.GONE);
                NewProductSkusVo.SkusBean sku = skusVo.getSkus().get(0);
                sid = sku.getSid();
                originalPrice = sku.getPrice();

                try {
                    // While special_offer_end parses to a future time, the offer price is shown
                    // red and locked along with its end date; submitStock detects this state and
                    // sends originalPrice instead. An unparsable end date skips both branches and
                    // leaves the price field empty.
                    if (!TextUtils.isEmpty(sku.getSpecial_offer_end()) && (TimeUtils.parseToMillis(sku.getSpecial_offer_end()) > System.currentTimeMillis())) {
                        priceEdit.setText(String.valueOf(sku.getSpecial_offer_price()));
                        priceEdit.setTextColor(getResources().getColor(R.color.color_E03B29));
                        priceEdit.setEnabled(false);
                        sellDateText.setVisibility(View.VISIBLE);
                        sellDateText.setText(String.format(getString(R.string.sell_date), sku.getSpecial_offer_end()));
                    } else {
                        priceEdit.setText(String.valueOf(sku.getPrice()));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                stockEdit.setText(String.valueOf(sku.getStock()));
                deliveryCycleEdit.setText(String.valueOf(sku.getExpected_delivery_cycle()));
                // A freight id of 0 leaves the form unsaveable until a charger is picked.
                freightId = sku.getFreight_id();
                postage = String.valueOf(sku.getPostage());
                // Without a freight name, the charger text keeps its layout default text and
                // colour.
                if (!TextUtils.isEmpty(sku.getFreight_name())) {
                    chargerText.setTextColor(getResources().getColor(R.color.color_202123));
                    chargerText.setText(sku.getFreight_name());
                }
            } else {
                singleSkuLayout.setVisibility(View.GONE);
                noSkuLayout.setVisibility(View.GONE);
                editSkusLayout.setVisibility(View.VISIBLE);
                for (NewProductSkusVo.SkusBean skusBean : skusVo.getSkus()) {
                    addSkuView(skusBean);
                }
            }
        }
    }

    @Override
    public void onSkuDeleted() {
        Iterator<EditProductStockView> iterator = skuViews.iterator();
        while (iterator.hasNext()) {
            EditProductStockView skuView = iterator.next();
            if (skuView.getSid() == pendingDeleteSid) {
                skusViewsLayout.removeView(skuView);
                iterator.remove();
            }
        }
        pendingDeleteSid = 0;
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_more:
                // A new row starts with sid 0, which marks it as unsaved for both delete and save.
                NewProductSkusVo.SkusBean sku = new NewProductSkusVo.SkusBean();
                sku.setSid(0);
                addSkuView(sku);
                break;
            case R.id.sure_edit:
                submitStock();
                break;
            case R.id.layout_choice_charger:
                // The charger screen answers later with a ChoiceChargerEvent that carries no row
                // flag here, so it fills the flat form.
                Intent intent = new Intent(this, ChargeManagerActivity.class);
                intent.putExtra("isEdit", true);
                startActivity(intent);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void finish() {
        super.finish();
        // Hides the soft keyboard when a view still holds focus, using that view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Serialises the form into a JSON array of string maps with the keys sid, stock, freight_id,
     * type_desc, postage, expected_delivery_cycle and price, and hands it to the presenter with
     * the category id.
     */
    private void submitStock() {
        //单个sku, 并且没有开启多sku

        if (singleSkuLayout.getVisibility() == View.VISIBLE && !switchButton.isChecked()) {
            // Flat form path: price, stock and a chosen charger are required, checked in that
            // order, and each failure shows its own toast.
            if (TextUtils.isEmpty(priceEdit.getText().toString().trim())) {
                ToastUtil.show(getString(R.string.please_input_price));
                return;
            }
            if (TextUtils.isEmpty(stockEdit.getText().toString().trim())) {
                ToastUtil.show(getString(R.string.please_input_stock));
                return;
            }
            if (freightId == 0) {
                ToastUtil.show(getString(R.string.please_choice_charger));
                return;
            }

            List<Map<String, String>> list = new ArrayList<>();
            Map<String, String> map = new HashMap<>();
            map.put("sid", String.valueOf(sid));
            map.put("stock", stockEdit.getText().toString().trim());
            map.put("freight_id", String.valueOf(freightId));
            // Gson skips null map values by default, so this entry has no type_desc key in the
            // JSON.
            map.put("type_desc", null);
            map.put("postage", postage);
            map.put("expected_delivery_cycle", deliveryCycleEdit.getText().toString().trim());
            //判断是否有闪购时间内,, true就有时间
            if(!priceEdit.isEnabled()&&sellDateText.getVisibility()==View.VISIBLE){
                // During an offer the locked field shows the offer price, so the regular price is
                // sent instead: with price 100 and offer 80, the map gets "100".
                map.put("price", String.valueOf(originalPrice));
            }else{
                map.put("price", priceEdit.getText().toString());
            }
            list.add(map);
            String json = new Gson().toJson(list);
            LogUtil.log("json:" + json);
            presenter.saveStock(product.getId(), json, sortId);
        } else {
            //如果没有sku view , 传空
            //有多个sku
            List<Map<String, String>> list = new ArrayList<>();
            list.clear();
            // A true result from any row's validateInput stops the whole submission with nothing
            // sent. With no rows the list stays empty and "[]" is sent.
            for (EditProductStockView stockView : skuViews) {
                if (stockView.validateInput()) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("sid", String.valueOf(stockView.getSid()));
                // getInputText indexes map to fields as used here: 0 type_desc, 1 price, 2 stock,
                // 3 delivery cycle.
                map.put("stock", String.valueOf(stockView.getInputText(2)));
                map.put("freight_id", String.valueOf(stockView.getChargerId()));
                map.put("type_desc", stockView.getInputText(0));
                map.put("postage", String.valueOf(stockView.getChargerPrice()));
                map.put("expected_delivery_cycle", String.valueOf(stockView.getInputText(3)));
                //stockView.isPriceEnabled() 是否有过期时间, 根据其配置价格!
                if(!stockView.isPriceEnabled()){
                    // A price locked by an offer sends the row's stored product price, matching
                    // the flat form's rule.
                    map.put("price",String.valueOf(stockView.getProductPrice()));
                }else{
                    map.put("price", String.valueOf(stockView.getInputText(1)));
                }
                list.add(map);
            }
            String json = new Gson().toJson(list);
            LogUtil.log("json:" + json);
            presenter.saveStock(product.getId(), json, sortId);
        }
    }



    public void onEventMainThread(ChoiceChargerEvent choiceChargerEvent) {
        // A row pick carries the row's flag; the first row with that flag is updated and the
        // search stops. A non-row pick fills the flat form's freight id, postage and charger text.
        if (choiceChargerEvent.isSkus()) {
            for (EditProductStockView stockView : skuViews) {
                if (choiceChargerEvent.getFlag() == stockView.getFlag()) {
                    //flag相同,找到
                    stockView.setPostageText(choiceChargerEvent.getChargerName());
                    stockView.setChargerId(choiceChargerEvent.getChargerId());
                    stockView.setChargerPrice(choiceChargerEvent.getChargerPrice());
                    return;
                }
            }
        } else {
            freightId = choiceChargerEvent.getChargerId();
            chargerName = choiceChargerEvent.getChargerName();
            postage = choiceChargerEvent.getChargerPrice();
            chargerText.setTextColor(getResources().getColor(R.color.color_202123));
            chargerText.setText(choiceChargerEvent.getChargerName());
        }
    }

    /**
     * 选择类型
     *
     * @param storeCategoryEvent
     */
    public void onEventMainThread(ChoiceStoreCategoryEvent storeCategoryEvent) {
        // The chosen category replaces both the shown name and the sortId sent on the next save.
        categoryNameText.setText(storeCategoryEvent.getCategoryName());
        sortId = storeCategoryEvent.getId();
    }

    @Override
    public void onSaveSuccess() {
        if (productId != -1) {
            // Carries the intent id and the final sortId and is posted before finish; it is
            // skipped when no id was passed.
            EventBus.getDefault().post(new ProductRefreshEvent(productId, sortId));
        }
        dismissLoadingDialog();
        finish();
    }



    @Override
    public void showErrorMessage(int code, int subCode, String message) {
        // Errors only close the loading dialog and end a pending delete; the screen stays open.
        pendingDeleteSid = 0;
        dismissLoadingDialog();
    }


}
