/*
 * Shows one existing product specification for editing, filled from a SkusBean by setData: spec
 * name, price, stock, delivery days and the chosen freight charge. While a special offer is still
 * running, setData shows the offer price and end date and locks the price and spec-name fields,
 * which isPriceEnabled reports. The charger id and price start from the bean and change afterwards
 * only through their setters; tapping the charger row opens the charge manager screen.
 * validateInput checks the fields in order and stops at the first problem.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.charge.ChargeManagerActivity;
import com.ixrilia.hs.ui.seller.edit_product.NewProductSkusVo;
import com.ixrilia.hs.util.TimeUtils;

import java.text.ParseException;

public class EditProductStockView extends LinearLayout implements View.OnClickListener {

    private EditText stockEditText;
    private EditText skuEditText;
    private EditText priceEditText;
    private RelativeLayout chargerLayout;
    private TextView chargerNameView;
    private TextView deleteView;
    private EditText deliveryEditText;
    private Context context;
    private String chargerPrice;
    private long chargerId;
    private int flag;
    private NewProductSkusVo.SkusBean skusBean;
    private TextView sellDateView;


    /**
     * All three callbacks have empty bodies, so attaching this watcher leaves typing unchanged.
     */
    class NoOpTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    public EditProductStockView(Context context) {
        super(context);
        initView();
        this.context = context;
    }

    public EditProductStockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        this.context = context;
    }

    /**
     * Uses getContext() because the constructors store context only after this runs. Both the
     * charger row and the delete label get this view as their click handler.
     */
    private void initView() {
        inflate(getContext(), R.layout.item_edit_product_stock, this);
        stockEditText = (EditText) findViewById(R.id.item_show_stock);
        priceEditText = (EditText) findViewById(R.id.item_show_price);
        skuEditText = (EditText) findViewById(R.id.item_show_sku);
        deliveryEditText = (EditText) findViewById(R.id.item_show_delivery);
        sellDateView = (TextView) findViewById(R.id.sell_date);

        priceEditText.addTextChangedListener(new NoOpTextWatcher());
        stockEditText.addTextChangedListener(new NoOpTextWatcher());

        deleteView = (TextView) findViewById(R.id.tv_delete);
        chargerLayout = (RelativeLayout) findViewById(R.id.layout_choice_charger);
        chargerNameView = (TextView) findViewById(R.id.item_show_charger);
        chargerLayout.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    /**
     * Maps an index to a trimmed field: 0 spec name, 1 price, 2 stock, 3 delivery days; other
     * indexes give null. Unlike getInputText in the spec row view, a blank delivery field comes
     * back as an empty string.
     */
    public String getInputText(int index) {
        String text = null;
        switch (index) {
            case 0:
                text = skuEditText.getText().toString().trim();
                break;
            case 1:
                text = priceEditText.getText().toString().trim();
                break;
            case 2:
                text = stockEditText.getText().toString().trim();
                break;
            case 3:
                text = deliveryEditText.getText().toString().trim();
                break;
            default:
                break;
        }
        return text;
    }


    /**
     * Returns true at the first failing check and shows that check's toast; returns false when all
     * pass. The checks are: spec name blank; price blank or outside 1 to 1000000; no charger
     * chosen; stock blank or above 9999. Stock has no lower bound here, and delivery days are not
     * checked.
     */
    public boolean validateInput() {
        if (TextUtils.isEmpty(skuEditText.getText().toString().trim())) {
            ToastUtil.show(context.getString(R.string.input_skus_title));
            return true;
        }
        if (TextUtils.isEmpty(priceEditText.getText().toString().trim()) ||
                Integer.parseInt(priceEditText.getText().toString().trim()) < 1 ||
                Integer.parseInt(priceEditText.getText().toString().trim()) > 1000000) {
            ToastUtil.show(context.getString(R.string.please_input_price));
            return true;
        }
        // A charger id of 0, the field's initial value, counts as no charger chosen until setData
        // or setChargerId stores another id.
        if (chargerId == 0) {
            ToastUtil.show(context.getString(R.string.please_choice_charger));
            return true;
        }

        if (TextUtils.isEmpty(this.stockEditText.getText().toString().trim()) ||
                Integer.valueOf(this.stockEditText.getText().toString().trim()) > 9999) {
            ToastUtil.show(context.getString(R.string.please_input_in_number));
            return true;
        }
        return false;
    }

    /**
     * Returns false after setData has found a running special offer, because the price field is
     * disabled then.
     */
    public boolean isPriceEnabled() {
        return priceEditText.isEnabled();
    }

    public long getChargerId() {
        return chargerId;
    }

    public String getChargerPrice() {
        return chargerPrice;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Returns the bean's regular price even when the field shows an offer price. setData must run
     * first, because skusBean is null before then.
     */
    public int getProductPrice() {
        return skusBean.getPrice();
    }

    public long getSid() {
        return skusBean.getSid();
    }

    /**
     * Tapping the charger row opens the charge manager with the edit and spec flags and this row's
     * flag. The charger fields change only through setChargerId, setChargerPrice and
     * setPostageText.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_choice_charger:
                Intent intent = new Intent(context, ChargeManagerActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("isSkus", true);
                intent.putExtra("flag", flag);
                context.startActivity(intent);
                break;
            case R.id.tv_delete:
                break;
        }
    }


    public void setChargerId(long chargerId) {
        this.chargerId = chargerId;
    }


    public void setChargerPrice(String chargerPrice) {
        this.chargerPrice = chargerPrice;
    }

    /**
     * Stores the bean for getProductPrice and getSid. It copies the freight id and postage into
     * the charger fields before the try block, so those values survive a date parse failure.
     */
    public void setData(NewProductSkusVo.SkusBean skusBean) {
        this.skusBean = skusBean;
        chargerId = skusBean.getFreight_id();
        chargerPrice = String.valueOf(skusBean.getPostage());
        this.stockEditText.setText(String.valueOf(skusBean.getStock()));
        // A ParseException from either date check skips the rest of this block, so an unparseable
        // end date leaves the price and spec-name fields unset.
        try {
            // An offer counts as running only if its end date is non-empty and later than the
            // current time. In that case the offer price is shown in red with its end date and
            // cannot be edited.
            if(!TextUtils.isEmpty(skusBean.getSpecial_offer_end()) &&
                    (TimeUtils.parseToMillis(skusBean.getSpecial_offer_end())) > System.currentTimeMillis()) {

                priceEditText.setText(String.valueOf(skusBean.getSpecial_offer_price()));
                sellDateView.setVisibility(VISIBLE);
                sellDateView.setText(String.format(context.getString(R.string.sell_date),skusBean.getSpecial_offer_end()));

                priceEditText.setTextColor(context.getResources().getColor(R.color.color_E03B29));
                priceEditText.setEnabled(false);
            }else {
                priceEditText.setText(String.valueOf(skusBean.getPrice()));
            }



            // The spec name is locked only when an offer is also running, using the same date test
            // again.
            if (!TextUtils.isEmpty(skusBean.getType_desc())){

                if(!TextUtils.isEmpty(skusBean.getSpecial_offer_end()) &&
                        TimeUtils.parseToMillis(skusBean.getSpecial_offer_end()) > System.currentTimeMillis()){
                    skuEditText.setTextColor(context.getResources().getColor(R.color.color_E03B29));
                    skuEditText.setEnabled(false);
                }
                skuEditText.setText(String.valueOf(skusBean.getType_desc()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Without a freight name, the label shows the grey choose prompt; setPostageText later
        // switches it to the dark value color.
        if (!TextUtils.isEmpty(skusBean.getFreight_name())) {
            chargerNameView.setTextColor(context.getResources().getColor(R.color.color_202123));
            chargerNameView.setText(skusBean.getFreight_name());
        } else {
            chargerNameView.setTextColor(context.getResources().getColor(R.color.color_999999));
            chargerNameView.setText(context.getString(R.string.please_choose));

        }
        deliveryEditText.setText(String.valueOf(skusBean.getExpected_delivery_cycle()));
    }


    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPostageText(String changeChargerName) {

        chargerNameView.setTextColor(context.getResources().getColor(R.color.color_202123));
        chargerNameView.setText(changeChargerName);
    }

}
