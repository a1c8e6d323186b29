/*
 * Binds discount products into recycler rows: title, formatted price, cover image, a cart icon and
 * a row click. A cart-icon tap posts a ProductSelectEvent on the default EventBus, and the list
 * activity picks it up to load the product's types. A row tap opens the product detail page. Cover
 * images load through the Glide RequestManager that the caller supplies.
 */
package com.ixrilia.hs.ui.cart.more_discount;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MoreDiscountProductAdapter extends BaseRecyclerAdapter<MoreDiscountProductListModel.GoodsListBean> {
	private FontHelper priceHelper;
	private RequestManager imageLoader;
	/**
	 * Takes the caller's RequestManager so image requests follow the lifecycle of whoever created
	 * it.
	 */
	public MoreDiscountProductAdapter(Context context, int layoutResId,
									  List<MoreDiscountProductListModel.GoodsListBean> data, RequestManager imageLoader) {
		super(context, layoutResId, data);
		priceHelper = new FontHelper(context);
		this.imageLoader = imageLoader;
	}
	@Override
	public void convert(RecyclerViewHolder viewHolder, final MoreDiscountProductListModel.GoodsListBean item, int position) {
		// Views are looked up on every bind, and both listeners are set again each time, so a
		// recycled row always acts on the item it currently shows.
		TextView priceTextView = (TextView) viewHolder.getView(R.id.tv_price);
		ImageView coverView = (ImageView) viewHolder.getView(R.id.iv_cover);
		ImageView shopCartView = (ImageView) viewHolder.getView(R.id.iv_add_shop_cart);
		viewHolder.setText(R.id.tv_title, item.getTitle());
		// One price shows a single value and two show a range (first, second). Any other size
		// leaves the text empty.
		priceTextView.setText("");
		if (item.getPrice() != null) {
			int priceSize = item.getPrice().size();
			if (priceSize == 1) {
				priceTextView.setText(context.getString(R.string.dollars_space_format, item.getPrice().get(0)));
			} else if (priceSize == 2) {
				priceTextView.setText(context.getString(R.string.price_are_format
						, item.getPrice().get(0), item.getPrice().get(1)));
			}
			// Bold is applied whenever the price list is non-null, even if its size left the text
			// empty.
			priceHelper.applyBoldTypeface(priceTextView);
		}
		// The square cover is used when present; an empty or null square cover falls back to the
		// plain cover.
		ImageLoader.getInstance().loadImage320Transparent(imageLoader, coverView,
				TextUtils.isEmpty(item.getCover_fang()) ? item.getCover() : item.getCover_fang());
		shopCartView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Only the id and title travel in the event; the activity keeps them to use once
				// the product's types return.
				EventBus.getDefault().post(new ProductSelectEvent(item.getPost_id(), item.getTitle()));
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				IntentLauncher.openProductDetail(context, item.getPost_id());
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Empties the list before a new sort is shown.
	 */
	public void clearData() {
		// The activity calls this just before setting the newly loaded list.
		setData(null);
	}
}
