package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.RecommendResultListVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendCardPagerAdapter;

import java.util.ArrayList;

/**
 * 热卖轮播 Holder
 */

public class HotSellerPagerHolder extends BaseHolder<RecommendResultListVo> {

    private RecommendCardPagerAdapter adapter;

    private RecommendResultListVo boundModel;

    public HotSellerPagerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Context context, RecommendResultListVo model, int position, RecommendAdapter adapter) {
        TextView title = getView(R.id.hot_seller);
        TextView tipsHot = getView(R.id.tips_hot);
        title.setText(model.getTitle());
        tipsHot.setText(model.getSubTitle());

        ViewPager viewPager = getView(R.id.viewpager);

        // When the result list is null, the titles are set but the pager is left as it was.
        if (model.getData().getResult() == null) {
            return;
        }

        // The last card moves to the front, so [A, B, C] becomes [C, A, B]. A copy is rotated,
        // so the model's own list keeps its order.
        ArrayList<RecommendResultListVo.DataBean.ResultBean> items = new ArrayList<>(model.getData().getResult());
        if (items.size() > 1) {
            RecommendResultListVo.DataBean.ResultBean itemOne = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, itemOne);
        }

        if (this.adapter == null || this.boundModel != model) {
            this.boundModel = model;
            this.adapter = new RecommendCardPagerAdapter(context, items);
            viewPager.setAdapter(this.adapter);
            // Index 1 is the original first card after the rotation. This is set only when a new
            // model is bound.
            viewPager.setCurrentItem(1);
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }

}
