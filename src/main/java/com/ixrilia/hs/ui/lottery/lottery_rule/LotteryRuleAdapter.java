/*
 * Renders each rule row from its title and description resource ids. It sets the row margins so
 * that every row has a top gap and only the last row also has a bottom gap.
 */
package com.ixrilia.hs.ui.lottery.lottery_rule;

import android.content.Context;
import android.widget.LinearLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.DensityUtil;

import java.util.List;

/**
 * 列表适配器
 */
public class LotteryRuleAdapter extends BaseListAdapter<LotteryRuleModel> {

    /**
     * 规则项的上下边距
     */
    private int margin = DensityUtil.dp2px(15.0F);

    public LotteryRuleAdapter(Context context, List<LotteryRuleModel> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(ViewHelper viewHelper, LotteryRuleModel item, int position) {
        LinearLayout root = (LinearLayout) viewHelper.getViewById(R.id.root_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) root.getLayoutParams();

        // Example with four rules: positions 0 to 2 get a 15dp top margin and 0 bottom, and
        // position 3 gets 15dp on both sides, so the gaps between rows are never doubled. Both
        // margins are set on every bind because rows are recycled.
        if (position == getCount() - 1) {
            layoutParams.bottomMargin = layoutParams.topMargin = margin;
        } else {
            layoutParams.topMargin = margin;
            layoutParams.bottomMargin = 0;
        }

        root.setLayoutParams(layoutParams);

        viewHelper.setTextRes(R.id.tv_rule_title, item.getTitle());
        viewHelper.setTextRes(R.id.tv_rule_description, item.getDescription());
    }
}
