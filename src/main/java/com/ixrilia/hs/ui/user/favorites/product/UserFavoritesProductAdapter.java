/*
 * Fills each favorited product row with its title and a stock-shortage label shown only when the
 * product is short of stock. It also shows the product's rounded cover image and its minimum
 * price, formatted through a string resource and set in bold.
 */
package com.ixrilia.hs.ui.user.favorites.product;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

public class UserFavoritesProductAdapter extends BaseListAdapter<UserFavoritesProductVo.ItemsBean> {

    /**
     * Created once per adapter and reused on every bind.
     */
    private FontHelper priceHelper;

    public UserFavoritesProductAdapter(Context context, List<UserFavoritesProductVo.ItemsBean> data, int layoutId) {
        super(context, data, layoutId);
        priceHelper = new FontHelper(context);
    }

    @Override
    public void bindView(ViewHelper viewHelper, UserFavoritesProductVo.ItemsBean itemsBean, int position) {
        viewHelper.setText2(R.id.tv_product_title,itemsBean.getTitle());
        // GONE rather than INVISIBLE, so the label takes no space when stock is sufficient.
        viewHelper.setVisibility2(R.id.tv_inventory_tension,itemsBean.isShort_of_stock()?View.VISIBLE:View.GONE);
        // 图片
        ImageView imageView = (ImageView) viewHelper.getViewById(R.id.iv_cover);
        ImageLoader2.getInstance().loadRoundedImage(context, imageView, itemsBean.getCover());
        //价格
        TextView priceView = (TextView) viewHelper.getViewById(R.id.tv_price);
        // The minimum price is the single format argument of dollars_space_format, and the bold
        // typeface is applied on every bind.
        priceView.setText(context.getString(R.string.dollars_space_format,itemsBean.getMin_price()));
        priceHelper.applyBoldTypeface(priceView);

    }
}
