/*
 * Builds a list header with an empty-result subtitle and a children section that starts hidden.
 * Callers toggle that section, ask whether it is on screen, and set the subtitle from a string
 * resource.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.search.searchv4.contract.CategoryAdapter;
import com.ixrilia.hs.ui.search.searchv4.model.SearchResultVo;

import java.util.List;

public class SearchEmptyHeaderView extends LinearLayout {

    private TextView subtitleView;
    private View childrenLayout;

    private CategoryAdapter categoryAdapter;

    public SearchEmptyHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public SearchEmptyHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void initViews(Context context) {
        inflate(context, R.layout.header_search_result, this);
        // ListView lays out header views with AbsListView.LayoutParams, here full width and
        // content height.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        subtitleView = (TextView) findViewById(R.id.tv_empty_subtitle);

        childrenLayout = findViewById(R.id.children_layout);
        childrenLayout.setVisibility(GONE);
        // Glide.with(this) ties image requests to the lifecycle of whatever hosts this view.
        categoryAdapter = new CategoryAdapter(getContext(), R.layout.item_header_search_category, null, Glide.with(this));
    }

    public void setCategoryData(List<SearchResultVo.Category> dataList) {
    }

    /**
     * isShown is true only when this section and every ancestor are visible. It can be false after
     * VISIBLE was set here if the header itself is hidden.
     */
    public boolean isEmptyHeaderShown() {
        return childrenLayout.isShown();
    }

    public void setEmptyHeaderViewVisibility(int visibility) {
        childrenLayout.setVisibility(visibility);
    }

    /**
     * subTitle is a string resource id, passed to setText(int).
     */
    public void setEmptyMessageSubTitle(int subTitle) {
        subtitleView.setText(subTitle);
    }

}
