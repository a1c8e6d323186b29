/*
 * Binds one ranked product row: a cover thumbnail with rounded corners, the title, the price in
 * bold, and a rank badge for the first three positions.
 */
package com.ixrilia.hs.ui.category.ads_top;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

public class TopProductAdapter extends BaseRecyclerAdapter<ProductTop10Model.ResultBean> {
    /**
     * Created once per adapter and reused for every price view it binds.
     */
    private FontHelper helper;

    public TopProductAdapter(Context context, int layoutResId, List<ProductTop10Model.ResultBean> data) {
        super(context, layoutResId, data);
        helper = new FontHelper(context);
    }

    @Override
    public void convert(RecyclerViewHolder viewHolder, ProductTop10Model.ResultBean resultBean, int position) {
        ImageView imageView = (ImageView) viewHolder.getView(R.id.item_category_tag_pic);
        ImageView topIcon = (ImageView) viewHolder.getView(R.id.iv_top_number);
        TextView titleView = (TextView) viewHolder.getView(R.id.item_category_tag_title);
        TextView priceView = (TextView) viewHolder.getView(R.id.item_category_tag_price);
        // Positions 0, 1 and 2 show the first, second and third badges. From position 3 on the
        // badge is INVISIBLE, which keeps its space so later titles line up with the ranked rows.
        if (position == 0) {
            topIcon.setVisibility(View.VISIBLE);
            topIcon.setImageResource(R.drawable.icon_first);
        } else if (position == 1) {
            topIcon.setVisibility(View.VISIBLE);
            topIcon.setImageResource(R.drawable.icon_second);
        } else if (position == 2) {
            topIcon.setVisibility(View.VISIBLE);
            topIcon.setImageResource(R.drawable.icon_third);
        } else {
            topIcon.setVisibility(View.INVISIBLE);
        }

        //初始化字体粗体
        helper.applyBoldTypeface(priceView);

        ImageLoader2.getInstance().loadThumbnailRounded(context,imageView,resultBean.getCover());
        titleView.setText(resultBean.getPost_title());
        // The price is shown exactly as the string the model holds; no formatting happens here.
        priceView.setText(resultBean.getPrice());
    }


}
