/*
 * Shows a bottom sheet with an optional title and a description rendered as HTML. The description
 * comes either from setDescription or from loadDescription, which installs a fixed text about
 * shipping and customs and turns on top padding. Both must run before onViewCreated, which hides
 * an empty title, converts newlines to HTML breaks and applies the padding. The finish text
 * dismisses the sheet.
 */
package com.ixrilia.hs.dialog;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseBottomDialog;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ProductDescriptionDialog extends BaseBottomDialog {

    private CharSequence description;

    private String title;

    /**
     * Controls the 15 dp top padding on the description; only loadDescription sets it.
     */
    private boolean hasTopPadding;


    private TextView titleView;
    private TextView descView;

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    /**
     * The fixed HTML has two centered bold headings, each followed by numbered lines separated by
     * "\n". onViewCreated turns those into breaks.
     */
    public void loadDescription() {
        String htmlString = "<p style=\"text-align:center;\"><b>关于物流</b></p>1、本店铺商品全部采用预售模式，海外平台发货，到香港转运后广州清关派送。\n" +
                "2、因海外疫情较严重，海外段发货时效有可能会延迟。\n" +
                "3、一般情况下从订单产生到收货，预计时效是15-20天，特殊情况（含不可抗力）除外，如果物流轨迹异常，请及时与平台客服联系。\n" +
                "4、国内派送默认中通。\n" +
                "\n" +
                "   <p style=\"text-align:center\"><b>关于清关</b></p>1、下单时填写的身份证号码必须与支付绑定的身份一致。\n" +
                "2、海关政策要求，每个购买人一年有26000CNY的购买额度，超额将造成退运，平台会给用户退款。或者需要用户更换其他身份证信息进行购买。\n" +
                "3、广州海关不定期会进行包裹查验，查验时效一般是48小时。遇到此情况则收货时间会比平时延迟48小时，属于正常情况。\n" +
                "4、海关抽查核实购买人的真实信息，会给收件人手机号码发送验核短信，按照短信内容登陆核验即可，望收件人积极配合，如72小时不能完成验证，海关会判定退运。\n";

        this.description = htmlString;
        hasTopPadding = true;
    }

    private View parentView;

    @Nullable
    @Override
    public View getParentView() {
        return parentView;
    }

    @Override
    public void initWindow() {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Full width, four fifths of the display height, e.g. 2000 px gives 1600 px, anchored at
        // the bottom.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels * 4 / 5);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        parentView = view.findViewById(R.id.parent_view);
        TextView finishView = (TextView) view.findViewById(R.id.tv_finish);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        descView = (TextView) view.findViewById(R.id.tv_product_desc);
        finishView.setOnClickListener(v -> onFinishClick(v));
        ViewBackgroundUtils viewBackgroundUtils = new ViewBackgroundUtils();
        viewBackgroundUtils.setCornerRadiiBackground(getContext(), parentView, R.color.white, 15, 15, 0, 0);
        // A null or empty title removes the title view from the layout entirely.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // With no description the text view keeps its layout content and padding.
        if (!TextUtils.isEmpty(description)) {
            String html = description.toString().replace("\n", "<br />");   //解决 \n不解析的情况
            // API 24 and later take an explicit mode; older versions use the single-argument
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
            } else {
                descView.setText(Html.fromHtml(html));
            }
            // The bottom padding is always 15 dp; the top padding is 15 dp only after
            // loadDescription, otherwise 0.
            descView.setPadding(0, hasTopPadding ? DensityUtil.dp2px(15.0F) : 0, 0, DensityUtil.dp2px(15.0F));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_product_description;
    }


    @SensorsDataInstrumented
    private void onFinishClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
