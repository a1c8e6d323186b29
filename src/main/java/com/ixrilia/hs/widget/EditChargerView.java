/*
 * Holds one freight-charge row: a numeric charge field and an address label that the caller fills
 * through setCity, plus an id, flag and city list that are stored only for later reading. A
 * watcher strips leading zeros while the user types. validateInput reports a missing charge or
 * address with a toast, and the getters hand the trimmed texts back to the caller.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;

import java.util.ArrayList;
import java.util.List;

public class EditChargerView extends LinearLayout {

    private EditText chargerEditText;
    private TextView addressChoiceView;
    private int freightId;
    private Context context;
    private ArrayList<String> cityNames = new ArrayList<>();
    private int flag;
    private String freightNote;

    /**
     * Removes a leading zero whenever the text is longer than one character, so "05" becomes "5".
     * Changing the Editable fires afterTextChanged again, so "007" becomes "07" and then "7"; a
     * lone "0" is kept.
     */
    class EditChargerLeadingZeroWatcher implements TextWatcher {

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
            if (s.toString().length() > 1 && str.startsWith("0")) {
                //去掉最高位的0（0）
                s.replace(0, 1, "");
            }
        }
    }


    public EditChargerView(Context context) {
        super(context);
        initView();
        this.context = context;
    }

    public EditChargerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        this.context = context;
    }


    /**
     * Runs before the constructors store context, so it uses getContext() from the superclass
     * instead.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_edit_charger, this);
        chargerEditText = (EditText) findViewById(R.id.et_charger);
        addressChoiceView = (TextView) findViewById(R.id.tv_address_choice);
        chargerEditText.addTextChangedListener(new EditChargerLeadingZeroWatcher());
    }

    /**
     * Returns true when input is incomplete, meaning the trimmed charge or the trimmed address is
     * empty, and false otherwise. In that case it shows the postage prompt if the charge is empty
     * or above 999, and the address prompt otherwise.
     */
    public boolean validateInput() {
        if (TextUtils.isEmpty(chargerEditText.getText().toString().trim()) ||
                TextUtils.isEmpty(addressChoiceView.getText().toString().trim())) {
            if (TextUtils.isEmpty(chargerEditText.getText().toString().trim())
                    || Integer.valueOf(chargerEditText.getText().toString().trim()) > 999) {
                ToastUtil.show(context.getString(R.string.please_input_postage));
            } else if (TextUtils.isEmpty(addressChoiceView.getText().toString().trim())) {
                ToastUtil.show(context.getString(R.string.toast_choice_address));
            }
            return true;
        }
        return false;
    }

    public ArrayList<String> getCityNames() {
        return cityNames;
    }

    public String getCitysName() {
        return addressChoiceView.getText().toString().trim();
    }


    public int getFlag() {
        return flag;
    }

    public String getFreightFree() {
        return chargerEditText.getText().toString().trim();
    }

    public Integer getFreightId() {
        return freightId;
    }

    /**
     * Shows the chosen address in the dark value color.
     */
    public void setCity(String city) {
        addressChoiceView.setTextColor(context.getResources().getColor(R.color.color_202123));
        addressChoiceView.setText(city);
    }

    /**
     * Replaces the list's contents rather than the reference, so a list already obtained from
     * getCityNames sees the change.
     */
    public void setCityName(List<String> names) {
        cityNames.clear();
        cityNames.addAll(names);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFreightId(int freightId) {
        this.freightId = freightId;
    }

    /**
     * Puts the cursor after the last character; freightFree must not be null, since its length is
     * read.
     */
    public void setmEtCharger(String freightFree) {
        this.chargerEditText.setText(freightFree);
        chargerEditText.setSelection(freightFree.length());
    }
}
