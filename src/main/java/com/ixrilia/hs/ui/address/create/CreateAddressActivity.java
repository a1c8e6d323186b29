/*
 * Lets the user enter or edit a receiver address, fill the name and phone from a picked contact,
 * and choose province, city and county from a three-level picker built from a bundled JSON asset,
 * then save or delete it through AddressPresenter. Intent extras set the mode. A Parcelable
 * "address" turns on edit mode and shows the delete button. "type" 1 selects the plain presenter
 * methods, and any other value selects the legacy ones. "address_id" (default -1) decides whether
 * a delete chains a second request. Presenter results return through the View2 methods, which end
 * in a toast, RESULT_OK and finish.
 */
package com.ixrilia.hs.ui.address.create;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.address.AddressModel;
import com.ixrilia.hs.ui.address.Province;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View2 itself, so the presenter calls straight back into this activity; the activity
 * registers itself as the click listener of its buttons and handles their clicks in clickView.
 */
public class CreateAddressActivity extends BaseActivity implements AddressContract.View2 {


    private EditText nameInput;
    private EditText phoneInput;
    private EditText postCodeInput;
    private EditText detailInput;
    private CheckBox defaultCheckBox;
    private TextView areaText;
    private TextView saveButton;
    private TextView deleteButton;
    private TextView contactButton;
    private AddressContract.Presenter presenter;
    /**
     * provinces, cities and counties are parallel lists filled by loadProvinces: cities.get(p)
     * holds the city names of province p, and counties.get(p).get(c) holds the county names of
     * city c in that province, the three levels handed to setPicker.
     */
    private List<Province> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> counties = new ArrayList<>();
    /**
     * Non-null only when an existing address is edited; it switches saveAddress to update and is
     * required by deleteAddress.
     */
    private AddressModel address;
    /**
     * Stays -1 when the address_id extra is absent; otherwise a successful delete is followed by a
     * second request for this id.
     */
    private int addressId;
    /**
     * 1 selects the plain presenter methods, and any other value selects the legacy ones; initView
     * overwrites it from the type extra.
     */
    private int type = 1;
    /**
     * Holds the chosen area. initData seeds it from the edited address and onAreaPicked replaces
     * it; saving requires only province.
     */
    private String province;
    private String city;
    private String county;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_address;
    }

    @Override
    public void initView() {
        setTitle(R.string.add_address);
        address = getIntent().getParcelableExtra("address");
        addressId = getIntent().getIntExtra("address_id", -1);
        type = getIntent().getIntExtra("type", 1);
        nameInput = (EditText) findViewById(R.id.et_receiver_name);
        phoneInput = (EditText) findViewById(R.id.et_receiver_phone);
        postCodeInput = (EditText) findViewById(R.id.et_receiver_post_code);
        detailInput = (EditText) findViewById(R.id.et_receiver_address_detail);
        defaultCheckBox = (CheckBox) findViewById(R.id.checkbox_default_address);
        areaText = (TextView) findViewById(R.id.tv_receiver_area);
        saveButton = (TextView) findViewById(R.id.tv_save_address);
        deleteButton = (TextView) findViewById(R.id.tv_delete_address);
        contactButton = (TextView) findViewById(R.id.view_contact);
        areaText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        presenter = new AddressPresenter(this);
        // The form is filled only after all views are bound, since initData writes into them.
        initData();
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tv_save_address:
                saveAddress();
                break;
            case R.id.view_contact:
                pickContact();
                break;
            case R.id.tv_delete_address:
                showDeleteConfirm();
                break;
            case R.id.tv_receiver_area:
                doAreaAction(v);
                break;
            default:
                break;
        }
    }

    public void doAreaAction(View v) {
        new ScreenUtils2().hideKeyboardForView(v, this);// 隐藏键盘
        // The area lists are loaded on first use and kept afterwards; if the asset is empty, the
        // picker is still shown with empty lists.
        if (provinces.size() == 0) {
            loadProvinces();
        }
        showAreaPicker();
    }

    public void initData() {
        if (address != null) {
            deleteButton.setVisibility(View.VISIBLE);
            nameInput.setText(address.getName());
            phoneInput.setText(address.getTelphone());
            postCodeInput.setText(address.getPostal_code());
            detailInput.setText(address.getDetail());
            defaultCheckBox.setChecked(address.getDefault() == 1 ? true : false);
            province = address.getProvince();
            city = address.getCity();
            county = address.getCounty();
            // The three names are joined without a separator, e.g. province "A", city "B" and
            // county "C" show as "ABC".
            areaText.setText(province + city + county);
        }
    }

    public void showAreaPicker() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, (provinceIndex, cityIndex, countyIndex, v) -> {
            onAreaPicked(provinceIndex, cityIndex, countyIndex, v);
        }).setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setBackgroundId(getResources().getColor(R.color
                .color_30_alpha)).setContentTextSize(20).build();
        pvOptions.setPicker(provinces, cities, counties);
        pvOptions.show();
    }

    private void onAreaPicked(int provinceIndex, int cityIndex, int countyIndex, View v) {
        // The indexes follow the layout built by loadProvinces; a province without children has
        // only "" city and county entries, so picking it stores empty city and county strings.
        province = provinces.get(provinceIndex).getPickerViewText();
        city = cities.get(provinceIndex).get(cityIndex);
        county = counties.get(provinceIndex).get(cityIndex).get(countyIndex);
        areaText.setText(province + city + county);
    }

    public void saveAddress() {
        String receiverName = nameInput.getText().toString().trim();
        String receiverPhone = phoneInput.getText().toString().trim();
        String receiverPostCode = postCodeInput.getText().toString().trim();
        String receiverDetail = detailInput.getText().toString().trim();

        // Spaces are removed after trimming, so "138 0000 0000" is sent as "13800000000"; a number
        // filled in from a contact also passes through here.
        String realPhone = receiverPhone.replace(" ", "");
        int isDefault = defaultCheckBox.isChecked() ? 1 : 0;
        // The checks run in the order name, phone, province, detail, and the first failure shows
        // its toast and stops; city, county and post code are not checked.
        if (TextUtils.isEmpty(receiverName)) {
            ToastUtil.show(R.string.receiver_name_empty);
            return;
        }
        if (TextUtils.isEmpty(realPhone)) {
            ToastUtil.show(R.string.receiver_phone_empty);
            return;
        }
        if (TextUtils.isEmpty(province)) {
            ToastUtil.show(R.string.receiver_province_empty);
            return;
        }

        if (TextUtils.isEmpty(receiverDetail)) {
            ToastUtil.show(R.string.receiver_detail_empty);
            return;
        }
        // type picks the endpoint: 1 uses updateAddress, answered by onUpdateSuccess, and anything
        // else uses updateAddressLegacy, answered by onUpdateModelSuccess; both end in
        // finishWithToast.
        if (address != null) {// 更新操作
            if (type == 1) {
                presenter.updateAddress(String.valueOf(address.getId()),
                        receiverName, province, city, county, receiverDetail, realPhone,
                        receiverPostCode, isDefault);
            } else {
                presenter.updateAddressLegacy(String.valueOf(address.getId()),
                        receiverName, province, city, county, receiverDetail, realPhone,
                        receiverPostCode, isDefault);
            }
        } else {// 添加地址

            // The same choice applies to a new address: addAddress ends in onAddIdSuccess and
            // addAddressLegacy in onAddSuccess.
            if (type == 1) {
                presenter.addAddress(receiverName, province, city, county,
                        receiverDetail, realPhone, receiverPostCode, isDefault);
            } else {
                presenter.addAddressLegacy(receiverName, province, city, county,
                        receiverDetail, realPhone, receiverPostCode, isDefault);
            }
        }
    }

    public void loadProvinces() {
        String json = AppUtils.readTextFile(this, "provices.json");
        // An empty asset leaves all three lists untouched.
        if (!TextUtils.isEmpty(json)) {
            provinces = JSON.parseArray(json, Province.class);
            for (Province province : provinces) {
                ArrayList<String> cityName = new ArrayList<>();
                ArrayList<ArrayList<String>> countyName = new ArrayList<>();
                // A province without children still gets one "" city and one [""] county list, so
                // every province index has at least one entry at each level.
                if (province.getChildren() != null && province.getChildren().size() > 0) {
                    for (Province city : province.getChildren()) {
                        cityName.add(city.getName());
                        ArrayList<String> c_c_name = new ArrayList<>();
                        // A city without counties gets a single "" county, so its county list is
                        // never empty.
                        if (city != null && city.getChildren().size() > 0) {
                            for (Province province1 : city.getChildren()) {
                                c_c_name.add(province1.getName());
                            }
                        } else {
                            c_c_name.add("");
                        }
                        countyName.add(c_c_name);
                    }
                } else {
                    cityName.add("");
                    ArrayList<String> c_c_name = new ArrayList<>();
                    c_c_name.add("");
                    countyName.add(c_c_name);
                }
                // Appending in the same loop keeps cities and counties index-aligned with
                // provinces.
                cities.add(cityName);
                counties.add(countyName);
            }
        }
    }


    public void pickContact() {
        //系统6.0以上版本需要动态申请读取联系人权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   //如果当前版本不低于6.0
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_CONTACTS"}, 4);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked, so any result whose first entry is PERMISSION_GRANTED opens
        // the contact picker; a denial does nothing.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理返回的data,获取选择的联系人信息
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            ContentResolver contentResolver = getContentResolver();
            // The first query reads the picked contact's row for its display name and _ID, and its
            // cursor is closed before the phone lookup.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            //获取联系人的姓名
            String userName = cursor.getString(cursor.getColumnIndex(ContactsContract
                    .CommonDataKinds.Phone.DISPLAY_NAME));
            nameInput.setText(userName);
            String contractID = cursor.getString(cursor.getColumnIndex(ContactsContract
                    .CommonDataKinds.Phone._ID));
            cursor.close();
            if (contractID == null) {
                return;
            }
            //获取联系人的电话号码
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds
                            .Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contractID},
                    null);
            if (phone == null) {
                return;
            }
            if (!phone.moveToFirst()) {
                phone.close();
                return;
            }
            String phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract
                    .CommonDataKinds.Phone.NUMBER));
            phoneInput.setText(phoneNumber);
            if (phone != null) {
                phone.close();
            }
        }
    }


    public void showDeleteConfirm() {
        // Deletion happens only after the user confirms; the delete button is visible only when
        // initData found an address, which deleteAddress relies on.
        showMessageDialog(R.string.delete_address_msg, () -> {
            deleteAddress();
        });
    }

    private void deleteAddress() {
        // type 1 calls deleteAddress, answered by onDeleteFlowResult; other types call
        // deleteAddressLegacy, answered by onDeleteResult.
        if (type == 1) {
            presenter.deleteAddress(address.getId());
        } else {
            presenter.deleteAddressLegacy(address.getId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        provinces.clear();
        cities.clear();
        counties.clear();
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void showErrorMessage(int errorCode, int errorSubCode, String msg) {

    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onAddSuccess(String result) {
        finishWithToast(R.string.add_address_success);
    }

    /**
     * Shows the toast, reports RESULT_OK to the caller and closes the screen; each success path
     * ends here, either directly or after a chained request.
     */
    public void finishWithToast(int res) {
        ToastUtil.show(res);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onUpdateSuccess(int addressId) {
        finishWithToast(R.string.update_address_success);
    }

    @Override
    public void onDeleteSuccess(String result) {
        finishWithToast(R.string.delete_address_success);
    }

    @Override
    public void onSetDefaultSuccess(int addressId) {
        // Reached as the last step of a delete flow in this screen, so it shows the delete-success
        // message.
        finishWithToast(R.string.delete_address_success);
    }

    /**
     * Follows a legacy delete: with an address_id extra it chains a second request for that id,
     * whose callback (onSetDefaultSuccess or onDeleteSuccess) finishes the screen; without one it
     * finishes at once.
     */
    @Override
    public void onDeleteResult(String msg) {
        if (addressId != -1) {
            if (type == 1) {
                presenter.setDefaultAddress(addressId);
            } else {
                presenter.removeAddress(addressId);
            }
        } else {
            finishWithToast(R.string.delete_address_success);
        }
    }

    @Override
    public void onAddIdSuccess(Integer result) {
        finishWithToast(R.string.add_address_success);
    }

    @Override
    public void onUpdateModelSuccess(AddressModel address) {
        finishWithToast(R.string.update_address_success);
    }

    /**
     * Follows a plain delete: with an address_id extra it chains setDefaultAddress, which finishes
     * through onSetDefaultSuccess; otherwise it finishes at once.
     */
    @Override
    public void onDeleteFlowResult(String msg) {
        if (addressId != -1) {
            presenter.setDefaultAddress(addressId);
        } else {
            finishWithToast(R.string.delete_address_success);
        }
    }
}
