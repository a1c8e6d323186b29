/*
 * Binds one row per category: its name, its intro, a heading shown only on the first row, and a
 * LabelFlowLayout holding that category's feature tags.
 */
package com.ixrilia.hs.ui.books.all;

import android.content.Context;
import android.view.View;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.label.LabelFlowLayout;

import java.util.List;

/**
 * <P>类的描述： 全部书单-分类适配器</P>
 */

public class AllBookCategoryAdapter extends BaseListAdapter<AllBookCategoryModel> {
    /**
     * 行间距
     */
    private int verticalSpacing = DensityUtil.dp2px(12.0f);
    /**
     * 列间距
     */
    private int horizontalSpacing = DensityUtil.dp2px(8.0f);

    public AllBookCategoryAdapter(Context context, List<AllBookCategoryModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHelper viewHelper, AllBookCategoryModel model, int position) {
        viewHelper.setText2(R.id.tv_category_name, model.getName());
        viewHelper.setText2(R.id.tv_description, model.getIntro());
        viewHelper.setVisibility2(R.id.tv_title, position == 0 ? View.VISIBLE : View.GONE);
        LabelFlowLayout flowLayout = viewHelper.getViewById(R.id.tag_flow_layout);
        // Spacing is converted from dp to px once per adapter and reapplied on each bind, because
        // a reused row may be given any layout.
        flowLayout.setVerticalSpacing(verticalSpacing);
        flowLayout.setHorizontalSpacing(horizontalSpacing);
        //内部列表适配器
        FeatureTagAdapter adapter = new FeatureTagAdapter(context, model.getFeatureList(), R.layout.item_book_tag_label);
        // A new FeatureTagAdapter is built on every bind over the model's own feature list, so
        // toggling a tag changes the very beans the activity later reads to submit.
        flowLayout.setAdapter(adapter);
    }
}
