/*
 * Binds country dialing-code rows into a list and answers section lookups for a letter side bar.
 * Both the header letters and the section lookup use only the first character of each item's
 * zhPinYin, so the list is expected to be sorted by that key.
 */
package com.ixrilia.hs.ui.login.area;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;

import java.util.List;

/**
 * Function: 国家地区代码适配器
 */

class CountryCodeAdapter extends BaseListAdapter<CountryCodeModel> implements SectionIndexer {

    public CountryCodeAdapter(Context context, List<CountryCodeModel> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans linearly for the first item whose pinyin starts with the character whose code
        // equals sectionIndex, e.g. 65 finds the first 'A' row; returns 0 when nothing matches or
        // the list is empty.
        int position = 0;
        for (CountryCodeModel codeModel : items) {
            if (codeModel.getZhPinYin().charAt(0) == sectionIndex) {
                return position;
            }
            position++;
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public void bindView(ViewHelper holder, CountryCodeModel item, int position) {
        TextView charView = (TextView) holder.getViewById(R.id.tv_section_char);
        // charAt(0) needs a non-empty zhPinYin on every item, so pinyin must be filled in before
        // the adapter is used.
        char firstChar = item.getZhPinYin().charAt(0);
        // 首字母与上一项不同时显示分组字母
        if (position == 0) {
            charView.setVisibility(View.VISIBLE);
            charView.setText(firstChar + "");
        } else {
            // Comparing with the previous row shows the letter only at the start of each group;
            // for rows A, A, B the header appears on rows 0 and 2.
            char lastChar = items.get(position - 1).getZhPinYin().charAt(0);
            if (firstChar != lastChar) {
                charView.setVisibility(View.VISIBLE);
                charView.setText(firstChar + "");
            } else {
                charView.setVisibility(View.GONE);
            }
        }
        holder.setText2(R.id.tv_text, item.getCname());
        // The number is stored without a plus sign; the prefix is added only for display.
        holder.setText2(R.id.tv_country_code, "+" + item.getNum());
    }

}
