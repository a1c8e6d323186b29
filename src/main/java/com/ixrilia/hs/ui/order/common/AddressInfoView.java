/*
 * Compound view that shows a receiver's name, phone and address, with copy and contact icons,
 * inflated from include_refund_detail_address. Callers choose a style: setAddressInfo only fills
 * the texts, setGhostAddressInfo uses a one-line address with dark text and shows the icons, and
 * setDefaultAddressStyle changes margins, hides the empty text and icons and greys the text. A
 * copy click puts the displayed name, phone and address on the clipboard. A contact click passes
 * the trimmed phone to an OnContactListener if one is set and otherwise to AppUtils.handlePhone.
 * Child views are looked up only in initView.
 */
package com.ixrilia.hs.ui.order.common;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AddressInfoView extends LinearLayout implements View.OnClickListener {

    //收件人姓名
    private TextView receiverNameView;
    //收件人电话
    private TextView phoneView;
    //收件人地址
    private TextView addressView;
    //还没有填地址 文字
    private TextView emptyAddressView;
    //复制按钮
    private ImageView copyIconView;
    //联系客服
    private ImageView contactServerIconView;
    //向右的箭头
    private ImageView rightArrowView;
    //地址头部的icon
    private ImageView addressIconView;
    private LinearLayout receiverNameLayout;
    private LinearLayout addressDetailLayout;
    private LinearLayout addressLayout;

    private OnContactListener callPhoneListener;

    /**
     * Does not inflate or look up children; initView must be called before any setter, or the view
     * fields are still null.
     */
    public AddressInfoView(Context context) {
        super(context);
    }

    public AddressInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.include_refund_detail_address, this);
        receiverNameView = findViewById(R.id.tv_receiver_name);
        phoneView = findViewById(R.id.tv_phone);
        addressView = findViewById(R.id.tv_address);
        emptyAddressView = findViewById(R.id.tv_empty_address);
        copyIconView = findViewById(R.id.iv_copy);
        contactServerIconView = findViewById(R.id.iv_contact_server);
        rightArrowView = findViewById(R.id.iv_right_arrow);
        addressIconView = findViewById(R.id.iv_address_icon);
        receiverNameLayout = findViewById(R.id.receiver_name_layout);
        addressDetailLayout = findViewById(R.id.address_detail_layout);
        addressLayout = findViewById(R.id.address_layout);

        copyIconView.setOnClickListener(this);
        contactServerIconView.setOnClickListener(this);
    }

    public boolean isEmptyAddressShown() {
        // isShown is true only when the empty text and every ancestor are visible and attached to
        // a window, so it reports false while this view or a parent is hidden.
        return emptyAddressView.isShown();
    }

    /**
     * The empty text takes the first value and both content rows the second, e.g. (VISIBLE, GONE)
     * for "no address yet"; the right arrow is made VISIBLE in every case.
     */
    public void setAddressContentVisibility(int emptyVisiable, int layoutVisiable) {
        emptyAddressView.setVisibility(emptyVisiable);
        receiverNameLayout.setVisibility(layoutVisiable);
        addressDetailLayout.setVisibility(layoutVisiable);
        rightArrowView.setVisibility(VISIBLE);
    }

    /**
     * 数据
     *
     * @param receiverName
     * @param province
     * @param city
     * @param area
     * @param address
     * @param phone
     */
    public void setAddressInfo(String receiverName, String province, String city, String area, String address, String phone) {
        // receiver_people_format takes the name as its only argument; order_receiver_address takes
        // province, city, area and address in that order.
        receiverNameView.setText(getResources().getString(R.string.receiver_people_format, receiverName));
        phoneView.setText(phone);
        addressView.setText(getResources().getString(R.string.order_receiver_address, province, city, area, address));
    }


    /**
     * 单行地址样式
     *
     * @param receiverName
     * @param address
     * @param phone
     */
    public void setGhostAddressInfo(String receiverName, String address, String phone) {
        receiverNameView.setText(getResources().getString(R.string.receiver_people_format, receiverName));
        phoneView.setText(phone);
        addressView.setText(getResources().getString(R.string.product_address_format, address));

        // Left-aligns the phone so it sits next to the name in the single-line style.
        phoneView.setGravity(Gravity.LEFT);
        receiverNameView.setTextColor(getResources().getColor(R.color.color_202123));
        phoneView.setTextColor(getResources().getColor(R.color.color_202123));
        addressView.setTextColor(getResources().getColor(R.color.color_202123));
        setCopyWithContactVisibility(VISIBLE);
        addressIconView.setVisibility(GONE);
    }

    /**
     * 地址textview颜色设置
     *
     * @param receiverNameColorId
     * @param phoneColorId
     * @param addressColorId
     */
    public void setAddressTextViewColor(int receiverNameColorId, int phoneColorId, int addressColorId) {
        // The null checks let this run before initView without crashing; the arguments are color
        // resource ids passed to getColor, not ARGB values.
        if (receiverNameView != null) {
            receiverNameView.setTextColor(getResources().getColor(receiverNameColorId));
        }
        if (phoneView != null) {
            phoneView.setTextColor(getResources().getColor(phoneColorId));
        }
        if (addressView != null) {
            addressView.setTextColor(getResources().getColor(addressColorId));
        }
    }

    /**
     * 默认地址样式
     * 数据
     *
     * @param receiverName
     * @param province
     * @param city
     * @param area
     * @param address
     * @param phone
     */
    public void setDefaultAddressStyle(String receiverName, String province, String city, String area, String address, String phone) {
        // Hides the empty text and shows both content rows, and this also forces the right arrow
        // visible.
        setAddressContentVisibility(GONE, VISIBLE);

        // The cast holds only while receiverNameLayout sits directly in a LinearLayout in the
        // inflated layout.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) receiverNameLayout.getLayoutParams();
        // dp2px converts density-independent units, so the 10dp gap under the name row and the
        // 15dp above and below the address block scale with screen density.
        layoutParams.bottomMargin = DensityUtil.dp2px(10.0F);
        receiverNameLayout.setLayoutParams(layoutParams);

        int top = DensityUtil.dp2px(15.0F);
        LinearLayout.LayoutParams addressParams = (LayoutParams) addressLayout.getLayoutParams();
        addressParams.topMargin = top;
        addressParams.bottomMargin = top;
        addressLayout.setLayoutParams(addressParams);

        //姓名
        receiverNameView.setText(getResources().getString(R.string.receiver_people_format, receiverName));
        //电话
        phoneView.setText(phone);
        //地址
        addressView.setText(getResources().getString(R.string.order_receiver_address, province, city, area, address));
        // hide some views
        setCopyWithContactVisibility(GONE);
        // The name stays darker, while phone and address share one grey.
        int grayColor = getResources().getColor(R.color.color_979797);
        receiverNameView.setTextColor(getResources().getColor(R.color.color_151515));
        phoneView.setTextColor(grayColor);
        addressView.setTextColor(grayColor);

    }

    /**
     * 复制按钮和联系客服的显示隐藏
     */
    public void setCopyWithContactVisibility(int visibility) {
        copyIconView.setVisibility(visibility);
        contactServerIconView.setVisibility(visibility);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_copy:
                //复制
                copyAddress();
                break;
            case R.id.iv_contact_server:
                //联系客服
                if (callPhoneListener != null) {
                    // The trimmed displayed phone goes to the listener; without a listener,
                    // copyPhone hands the same text to AppUtils.handlePhone.
                    callPhoneListener.onContact(phoneView.getText().toString().trim());
                } else {
                    copyPhone();
                }
                break;
            default:
                break;
        }
        // Runs after the switch for every click, including ids that fall to default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 处理电话
     */
    public void copyPhone() {
        String phone = phoneView.getText().toString().trim();
        AppUtils.handlePhone(getContext(), phone);
    }

    /**
     * 复制地址
     */
    public void copyAddress() {
        StringBuilder str = new StringBuilder();
        // Copies the texts as displayed, so the format prefixes from the string resources are
        // included: name, two tabs, phone, a newline, then the address.
        str.append(receiverNameView.getText()).append("\t\t").append(phoneView.getText()).append("\n")
                .append(addressView.getText());
        // Uses the android.text ClipboardManager, whose setText stores plain text.
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(str.toString());
        ToastUtil.show(R.string.copy_success);
    }

    /**
     * 联系客服的监听
     */
    public interface OnContactListener {
        /**
         * 联系客服
         */
        void onContact(String phone);
    }

    /**
     * 设置电话隐藏
     *
     * @param phoneViewVisibility
     */
    public void setPhoneViewVisibility(int phoneViewVisibility) {
        phoneView.setVisibility(phoneViewVisibility);
    }

    public void setRightArrowVisibility(int visibility) {
        rightArrowView.setVisibility(visibility);
    }

    /**
     * 设置联系用户的监听
     *
     * @param listener
     */
    public void setCallPhoneListener(OnContactListener listener) {
        this.callPhoneListener = listener;
    }

    /**
     * 设置地址里的icon的显示隐藏
     *
     * @param visibility
     */
    public void setAddressIconVisibility(int visibility) {
        // Null-checked like setAddressTextViewColor, so it is harmless before initView.
        if (addressIconView != null) {
            addressIconView.setVisibility(visibility);
        }
    }

}
