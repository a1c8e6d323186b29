/*
 * Horizontal RecyclerView adapter for the seller's other goods on the product detail page. Each
 * card shows cover, title, subtitle and formatted price. Tapping the cover opens that product's
 * detail page. onCreateViewHolder inflates the card and caches its views in the holder.
 * onBindViewHolder fills those views from the goods list and forces a fixed width computed once in
 * the constructor.
 */
package com.ixrilia.hs.ui.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RelatedGoodsAdapter extends
        RecyclerView.Adapter<RelatedGoodsAdapter.RelatedGoodsViewHolder> {

    private Context context;
    /**
     * Used directly rather than copied; getItemCount needs it non-null.
     */
    private List<ProductDetailModel.SellerRelatedGoodsBean.GoodsListBean> goods;
    private LayoutInflater inflater;
    private int itemWidth;
    private RequestManager glideManager;

    public RelatedGoodsAdapter(Context context, List<ProductDetailModel.SellerRelatedGoodsBean.GoodsListBean> goods, RequestManager glideManager) {
        inflater = LayoutInflater.from(context);
        this.goods = goods;
        this.context = context;
        // Each card takes 41% of the screen width, truncated. On a 1080 px wide screen that is
        // 1080 * 0.41 = 442.8, so 442 px.
        itemWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.41f);
        this.glideManager = glideManager;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(RelatedGoodsViewHolder holder, int position) {
        ProductDetailModel.SellerRelatedGoodsBean.GoodsListBean item = goods.get(position);
        holder.price.setText(AppUtils.formatPrice(context.getResources(), item.getPrice()));
        holder.title.setText(item.getTitle());
        holder.subTitle.setText(item.getPost_subtitle());
        ImageLoader.getInstance()
                .loadImage320Placeholder(glideManager, holder.cover, item.getCover());

        // The params are non-null because the view was inflated against the parent. The width is
        // reset on every bind, so recycled views keep the fixed width.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        // A new listener per bind captures the current item, so a recycled holder never opens the
        // goods it showed earlier.
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                IntentLauncher.openProductDetail(context, item.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public RelatedGoodsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing the parent
        // still gives the view its layout params.
        View view = inflater
                .inflate(R.layout.item_seller_recommend_product, viewGroup, false);
        RelatedGoodsViewHolder holder = new RelatedGoodsViewHolder(view);
        holder.cover = view.findViewById(R.id.iv_cover);
        holder.title = view.findViewById(R.id.tv_title);
        holder.price = view.findViewById(R.id.tv_price);
        holder.subTitle = view.findViewById(R.id.tv_sub_title);
        return holder;
    }

    /**
     * The view fields stay package-private and are filled by onCreateViewHolder, not by this
     * constructor.
     */
    public class RelatedGoodsViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView title;
        TextView subTitle;
        TextView price;

        public RelatedGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
