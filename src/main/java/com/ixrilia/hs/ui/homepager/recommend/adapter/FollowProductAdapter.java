/*
 * Shows followed products in a RecyclerView, one row per GoodsBean with a rounded cover image and
 * a title. onCreateViewHolder inflates the row layout and caches its two child views in a
 * ProductHolder. onBindViewHolder fills those views from the product list and makes a tap on the
 * picture open that product's detail page. setProducts can swap the list later, and every row is
 * then redrawn.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.UserFollowProductVo.GoodsBean;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FollowProductAdapter extends RecyclerView.Adapter<FollowProductAdapter.ProductHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<GoodsBean> products;
    /**
     * Stays -1 unless the three-argument constructor supplies a value; it is only read when a tap
     * writes it to the log.
     */
    private int selectedPosition = -1;

    public FollowProductAdapter(Context context, List<GoodsBean> products) {
        this.inflater = LayoutInflater.from(context);
        this.products = products;
        this.context = context;
    }

    public FollowProductAdapter(Context context, List<GoodsBean> products, int selectedPosition) {
        this.inflater = LayoutInflater.from(context);
        this.products = products;
        this.context = context;
        this.selectedPosition = selectedPosition;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the products arrive.
        return products == null ? 0 : products.size();
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, final int position) {
        ImageLoader2.getInstance().loadRoundedImage(context, holder.picture, products.get(position).getCover());
        holder.detail.setText(products.get(position).getTitle());
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                GoodsBean productsBean = products.get(position);
                LogUtil.log("favorite" + selectedPosition);
                // The detail page is opened by product id, and the click is then reported to
                // analytics.
                IntentLauncher.openProductDetail(context, products.get(position).getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_product_follow, parent, false);

        ProductHolder holder = new ProductHolder(v);
        // The child views are looked up once per holder, so each bind only sets their content.
        holder.picture = (ImageView) v.findViewById(R.id.item_product_pic);
        holder.detail = (TextView) v.findViewById(R.id.item_product_detail);

        return holder;
    }

    public class ProductHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView detail;

        public ProductHolder(View itemView) {
            super(itemView);
        }
    }

    public void setProducts(List<GoodsBean> products) {
        this.products = products;
        // Every row is redrawn, because no finer change is reported for the new list.
        notifyDataSetChanged();
    }

}
