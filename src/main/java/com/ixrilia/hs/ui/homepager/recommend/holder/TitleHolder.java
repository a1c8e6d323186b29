/*
 * Binds a section header row by copying the model's title and second title into two text views.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.TitleVo;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;

public class TitleHolder extends BaseHolder<TitleVo> {
    public TitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final Context context, final TitleVo vo, int position, final RecommendAdapter adapter) {
        TextView title = (TextView) getView(R.id.tv_title);
        TextView tips = (TextView) getView(R.id.tv_second_title);
        // Nothing is cached between binds, so each bind simply overwrites both texts.
        title.setText(vo.getTitle());
        tips.setText(vo.getSecondTitle());
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }
}
