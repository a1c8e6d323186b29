/*
 * Shows a fixed list of four lottery rules. initView builds one LotteryRuleModel per rule from a
 * pair of title and description string resources and hands the list to LotteryRuleAdapter on a
 * ListView. Nothing is fetched from the network.
 */
package com.ixrilia.hs.ui.lottery.lottery_rule;

import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 开奖规则
 */
public class LotteryRuleActivity extends BaseActivity {

    private ListView listView;

    @Override
    public void initView() {
        setTitle(R.string.lottery_rule);
        listView = (ListView) findViewById(R.id.list_view);
        List<LotteryRuleModel> datas = new ArrayList<>();
        // The loop index picks the resource pair. The bound of 4 must match the branches, because
        // an index without a branch would add a model with no title or description.
        for (int i = 0; i < 4; i++) {
            LotteryRuleModel model = new LotteryRuleModel();
            if (i == 0) {
                model.setTitle(R.string.rule_1_title);
                model.setDescription(R.string.rule_1_description);
            } else if (i == 1) {
                model.setTitle(R.string.rule_2_title);
                model.setDescription(R.string.rule_2_description);
            } else if (i == 2) {
                model.setTitle(R.string.rule_3_title);
                model.setDescription(R.string.rule_3_description);
            } else if (i == 3) {
                model.setTitle(R.string.rule_4_title);
                model.setDescription(R.string.rule_4_description);
            }
            datas.add(model);
        }

        // Assigns the adapter field that is declared at the bottom of the class.
        adapter = new LotteryRuleAdapter(this, datas, R.layout.item_lottery_rule);
        listView.setAdapter(adapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_listview_title;
    }

    /**
     * 列表适配器
     */
    private LotteryRuleAdapter adapter;
}
