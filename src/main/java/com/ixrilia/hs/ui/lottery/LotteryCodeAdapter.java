/*
 * Renders a list of code strings, one per row, by writing each string into the tv_lottery_code
 * view of the given layout; position is not used.
 */
package com.ixrilia.hs.ui.lottery;

import android.content.Context;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;

import java.util.List;

public class LotteryCodeAdapter extends BaseListAdapter<String> {

    public LotteryCodeAdapter(Context context, List<String> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(ViewHelper helper, String item, int position) {
        helper.setText2(R.id.tv_lottery_code, item);
    }
}
