/*
 * Edits one product specification row: name, price, stock number and delivery days in edit texts,
 * plus a postage label that opens the charge manager screen when tapped. The price, number and
 * delivery fields strip leading zeros while typing. The charger id, price and flag are held only
 * through setters. Callers read fields by index through getInputText and check them with
 * validateInput.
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
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.charge.ChargeManagerActivity;

public class EditProductSkusView extends LinearLayout implements  View.OnClickListener {

    private EditText speciesEditText;
    private EditText priceEditText;
    private TextView postageView;
    private EditText numberEditText;
    private Context context;
    private int flag;
    private String chargerPrice;
    private long chargerId;
    private EditText deliveryEditText;

    /**
     * Removes a leading zero unless the second character is a decimal point, so "08" becomes "8"
     * while "0.5" stays. The Editable change fires the watcher again, so "008" ends as "8" and
     * "00.5" ends as "0.5".
     */
    class EditProductSkusLeadingZeroWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            //最高位判断为0
            if (s.toString().length() > 1 && str.startsWith("0") && str.charAt(1) != '.') {
                //去掉最高位的0（0）
                s.replace(0, 1, "");
            }
        }
    }


    public EditProductSkusView(Context context) {
        super(context);
        initView();
        this.context = context;
    }

    public EditProductSkusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        this.context = context;
    }

    /**
     * Looks up the five inputs. The species field gets no zero-stripping watcher, and the postage
     * label is clickable with this view as its handler.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_edit_skus, this);
        speciesEditText = (EditText) findViewById(R.id.et_species);
        priceEditText = (EditText) findViewById(R.id.et_price);
        postageView = (TextView) findViewById(R.id.et_postage);
        numberEditText = (EditText) findViewById(R.id.et_number);
        deliveryEditText = (EditText) findViewById(R.id.et_delivery);

        numberEditText.addTextChangedListener(new EditProductSkusLeadingZeroWatcher());
        priceEditText.addTextChangedListener(new EditProductSkusLeadingZeroWatcher());
        deliveryEditText.addTextChangedListener(new EditProductSkusLeadingZeroWatcher());
        postageView.setOnClickListener(this);
    }

    /**
     * Maps an index to a trimmed field: 0 species, 1 price, 2 postage label, 3 number, 4 delivery
     * days; any other index returns null.
     */
    public String getInputText(int index) {
        String text = null;
        switch (index) {
            case 0:
                text = speciesEditText.getText().toString().trim();
                break;
            case 1:
                text = priceEditText.getText().toString().trim();
                break;
            case 2:
                text = postageView.getText().toString().trim();

                break;
            case 3:
                text = numberEditText.getText().toString().trim();
                break;
            case 4:
                // A blank delivery field is reported as "0", so index 4 always yields a number
                // string.
                if (TextUtils.isEmpty(deliveryEditText.getText().toString().trim())) {
                    text = "0";
                } else {
                    text = deliveryEditText.getText().toString().trim();
                }

                break;

            default:
                break;
        }
        return text;
    }


    /**
     * Returns true when any of species, price, postage or number is blank after trimming, and
     * false otherwise. Only then is one toast chosen, in field order: species blank; then price
     * blank or outside 1 to 100000; then postage blank; then number blank or outside 1 to 9999.
     * For example, species filled, price "0" and number blank shows the price prompt.
     */
    public boolean validateInput() {
        if (TextUtils.isEmpty(speciesEditText.getText().toString().trim()) ||
                TextUtils.isEmpty(priceEditText.getText().toString().trim()) ||
                TextUtils.isEmpty(postageView.getText().toString().trim()) ||
                TextUtils.isEmpty(numberEditText.getText().toString().trim())) {
            if (TextUtils.isEmpty(speciesEditText.getText().toString().trim())) {
                ToastUtil.show(context.getString(R.string.input_skus_title));
            } else if (TextUtils.isEmpty(priceEditText.getText().toString().trim())
                    || Integer.valueOf(priceEditText.getText().toString().trim()) < 1
                    || Integer.valueOf(priceEditText.getText().toString().trim()) > 100000) {
                ToastUtil.show(context.getString(R.string.please_input_price));
            } else if (TextUtils.isEmpty(postageView.getText().toString().trim())) {
                ToastUtil.show(context.getString(R.string.please_choice_charger));
            } else if (TextUtils.isEmpty(numberEditText.getText().toString().trim())
                    || Integer.valueOf(numberEditText.getText().toString().trim()) < 1
                    || Integer.valueOf(numberEditText.getText().toString().trim()) > 9999) {
                ToastUtil.show(context.getString(R.string.please_input_number));
            }
            return true;
        }
        return false;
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
     * Opens the charge manager with the edit and spec flags plus this row's flag. Nothing is read
     * back here; the charger fields change only through setChargerId, setChargerPrice and
     * setPostageText.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ChargeManagerActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("isSkus", true);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }


    public void setChargerId(long chargerId) {
        this.chargerId = chargerId;
    }


    public void setChargerPrice(String chargerPrice) {
        this.chargerPrice = chargerPrice;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Shows the chosen charge name in the dark value color, which also makes postage non-blank for
     * validateInput and getInputText(2).
     */
    public void setPostageText(String changeChargerName) {

        postageView.setTextColor(context.getResources().getColor(R.color.color_202123));
        postageView.setText(changeChargerName);
    }

}
