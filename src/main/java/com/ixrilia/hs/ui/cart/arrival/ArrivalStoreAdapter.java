/*
 * Binds arrival-notice rows and turns their buttons into actions. A row's look depends on stock:
 * with remain above zero it offers a buy button, otherwise an out-of-stock label and a button that
 * cancels the notice. Cancels go to the ArrivalItemListener set by setListener, so with none set
 * they do nothing; opening a product goes straight through IntentLauncher.
 */
package com.ixrilia.hs.ui.cart.arrival;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ArrivalStoreAdapter extends BaseListAdapter<ArrivalStoreNotificationModel> {

    private ArrivalItemListener listener;

    public ArrivalStoreAdapter(Context context, List<ArrivalStoreNotificationModel> items, int layoutId) {
        super(context, items, layoutId);
    }


    /**
     * Resolves a color resource through the adapter's context.
     */
    private int getColor(@ColorRes int color) {
        return context.getResources().getColor(color);
    }

    /**
     * In stock, the button opens the product detail by post id; out of stock, it asks the listener
     * to cancel the notice for this sku and row. The click is tracked for analytics after either
     * branch.
     */
    @SensorsDataInstrumented
    private void onItemActionClick(ArrivalStoreNotificationModel model,int position,View view){
        if(model.getRemain()>0){
            IntentLauncher.openProductDetail(context,model.getPostId());
        }else{
            if(listener != null){
                listener.onCancelArrival(model.getSkuId(),position);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

  /**
   * The delete area cancels the notice whatever the stock level.
   */
  @SensorsDataInstrumented
  private void onDeleteClicked(ArrivalStoreNotificationModel model,int position,View view){
        if (listener != null){
            listener.onCancelArrival(model.getSkuId(),position);
        }
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

    @Override
    public void convert(ViewHelper helper, ArrivalStoreNotificationModel item, int position) {

        helper.setText2(R.id.tv_title,item.getPostTitle());
        helper.setText2(R.id.tv_sku,item.getTypeDesc());


        View deleteLayout = helper.getViewById(R.id.delete_layout);
        ImageView cover = (ImageView) helper.getViewById(R.id.iv_cover);
        CustomTextView actionTextView = (CustomTextView) helper.getViewById(R.id.tv_status);
        TextView remainNum  = (TextView) helper.getViewById(R.id.tv_remain_number);

        // Remain above zero gives a white-on-dark buy button with the stock label hidden; zero or
        // less shows the no_store label and a grey cancel button.
        if (item.getRemain()>0){
            actionTextView.setText(R.string.buy);
            remainNum.setVisibility(View.GONE);
            actionTextView.setTextColor(getColor(R.color.white));
            actionTextView.setSolidColor(getColor(R.color.color_151515));
        }else{
            //无库存
            actionTextView.setTextColor(getColor(R.color.color_151515));
            remainNum.setText(R.string.no_store);
            remainNum.setVisibility(View.VISIBLE);
            actionTextView.setSolidColor(getColor(R.color.color_d8));
            actionTextView.setText(R.string.cancel_arrival_store_tip);
        }

        ImageLoader.getInstance().loadImage320Placeholder(Glide.with(context),cover,item.getImage());

        // Both listeners capture this item and position at bind time.
        actionTextView.setOnClickListener(v -> onItemActionClick(item,position,v));
        deleteLayout.setVisibility(View.VISIBLE);
        deleteLayout.setOnClickListener(v -> onDeleteClicked(item,position,v));
    }

    public void setListener(ArrivalItemListener listener) {
        this.listener = listener;
    }
}
