package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.RecommendResultListVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendCardPagerAdapter;

/**
 * 热卖轮播 Holder
 */

public class HotSellerPagerHolder extends BaseHolder<RecommendResultListVo> {

    private RecommendCardPagerAdapter adapter;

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

        // The last card moves to the front, so [A, B, C] becomes [C, A, B]. The model's own list
        // is changed, so every bind of the same model rotates it again.
        if (model.getData().getResult() != null && model.getData().getResult().size() > 1) {
            RecommendResultListVo.DataBean.ResultBean itemOne = model.getData().getResult().get(model.getData().getResult().size() - 1);
            model.getData().getResult().remove(itemOne);
            model.getData().getResult().add(0, itemOne);
        }

        if (this.adapter == null) {
            this.adapter = new RecommendCardPagerAdapter(context, model.getData().getResult());
            viewPager.setAdapter(this.adapter);
            // Index 1 is the original first card after the rotation. This is set only on the first
            // bind.
            viewPager.setCurrentItem(1);
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }

}
