/*
 * List adapter over HoffmanInfoVo detail entries using the item layout given to its constructor.
 * convert only looks up each row's view_holfman container. getStarDrawable turns a numeric score
 * into a star icon.
 */
package com.ixrilia.hs.ui.product.score_detail;

import android.content.Context;
import android.widget.LinearLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.product.HoffmanInfoVo;

import java.util.List;

public class ScoreDetailAdapter extends BaseListAdapter<HoffmanInfoVo.HoffmanBean.DetailBean> {
    public ScoreDetailAdapter(Context context, List<HoffmanInfoVo.HoffmanBean.DetailBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }
    @Override
    public void convert(final ViewHelper holder, final HoffmanInfoVo.HoffmanBean.DetailBean entity, int position) {
        LinearLayout view_holfman = (LinearLayout)holder.getViewById(R.id.view_holfman);
    }


    /**
     * Scores 0 to 4 map to their matching star drawable, and every other value falls through to
     * the full-star icon, for example 3 gives ic_star_three, while 5, 7 or -1 give ic_star_all.
     */
    private int getStarDrawable(int score) {
        if (score == 0) {
            return R.drawable.ic_star_none;
        } else if (score == 1) {
            return R.drawable.ic_star_one;
        } else if (score == 2) {
            return R.drawable.ic_star_two;
        } else if (score == 3) {
            return R.drawable.ic_star_three;
        } else if (score == 4) {
            return R.drawable.ic_star_four;
        } else {
            return R.drawable.ic_star_all;
        }
    }
}
