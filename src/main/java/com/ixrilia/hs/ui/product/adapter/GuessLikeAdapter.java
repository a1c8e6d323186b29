/*
 * Fills each row of a "guess you like" list from a result bean, which supplies the title, a
 * rounded cover image and the user name shown as a tag. The cover's bottom margin is widened on
 * the final row. Tapping the user-name tag records an analytics click with the author and the
 * 1-based position, then opens that author's seller page. Row views come from the layout id given
 * to the constructor, and children are looked up through ViewHelper.
 */
package com.ixrilia.hs.ui.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.product.NewProductDetailVo;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GuessLikeAdapter extends BaseListAdapter<NewProductDetailVo.ModulesBean.DataBean.ResultBean> {

    /**
     * Bottom spacing in pixels, converted from dp once when the adapter is created rather than on
     * every bind.
     */
    private int itemMargin = DensityUtil.dp2px(10.0F);
    private int lastItemMargin = DensityUtil.dp2px(20.0F);

    public GuessLikeAdapter(Context context, List<NewProductDetailVo.ModulesBean.DataBean.ResultBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(ViewHelper viewHelper, final NewProductDetailVo.ModulesBean.DataBean.ResultBean list, final int position) {
        viewHelper.setText2(R.id.new_product_tv, list.getTitle());
        ImageView newProductImg = (ImageView) viewHelper.getViewById(R.id.new_product_img);
        TextView newProductTag = (TextView) viewHelper.getViewById(R.id.new_product_tag);
        ImageLoader2.getInstance().loadRoundedImage(context, newProductImg, list.getCover());
        viewHelper.setText2(R.id.new_product_tag, list.getUser_name());
        // The cast requires the image's layout params to be RelativeLayout.LayoutParams; any other
        // type throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newProductImg.getLayoutParams();
        // Both branches assign the margin, so a view that is reused after sitting at the last
        // position does not keep the larger gap. For example, with 8 items only position 7 gets
        // lastItemMargin.
        if (position == this.getCount() - 1) {
            layoutParams.bottomMargin = lastItemMargin;
        } else {
            layoutParams.bottomMargin = itemMargin;
        }
        newProductImg.setLayoutParams(layoutParams);
        // A fresh listener is attached on every bind, so the bean and position it captures always
        // match the row currently shown.
        newProductTag.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The position is reported 1-based (position + 1), and the author id is sent as a
                // string.
                AnalyticsUtil.trackClick(context.getString(R.string.mkt_type_guess_like), context.getString(R.string.page_product_detail)
                        , String.valueOf(list.getAuthor()), String.valueOf(position + 1), context.getString(R.string.mkt_store), null);
                LogUtil.log("seller:" + list.getAuthor());
                IntentLauncher.openSellerPersonal(context, list.getAuthor());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
