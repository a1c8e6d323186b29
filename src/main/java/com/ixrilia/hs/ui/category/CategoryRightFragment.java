/*
 * Shows the right-hand panel for one category: an ad grid, an optional banner and a list of
 * second-level sections. newInstance stores the category in the arguments under "data". initViews
 * looks up the views and then calls initData, which reads that category back and decides what is
 * visible. The fragment is the item-click listener for both the ad grid and the section list, but
 * only ad-grid clicks open a link. Taps on the banner are handled in clickView by the banner's id.
 * The click handlers later read category and adAdapter, which initData sets.
 */
package com.ixrilia.hs.ui.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CategoryRightFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {

    private GridView adGridView;
    private CategoryAdAdapter adAdapter;
    private CategoryVo category;
    private SecondCategoryAdapter secondCategoryAdapter;
    private ListView secondCategoryList;
    private View shadeView;
    private ImageView bannerImage;
    private TextView categoryTitleView;
    private TextView descView;
    private View hotRecommendLabel;
    private View bannerLayout;

    /**
     * The category travels in the arguments bundle rather than a field, so it comes back with the
     * arguments when the fragment is re-created.
     */
    public static CategoryRightFragment newInstance(CategoryVo category) {
        Bundle data = new Bundle();
        data.putParcelable("data", category);
        CategoryRightFragment fragment = new CategoryRightFragment();
        fragment.setArguments(data);
        return fragment;
    }


    /**
     * initViews 之后做的初始化工作
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = bundle.getParcelable("data");
            if (category.getChildren() != null) {
                category.getChildren().size();
            }
            //广告类别
            if (category.getAdList() != null && category.getAdList().size() > 0) {
                // The label and grid are shown together only when the ad list has at least one
                // entry; a null or empty list hides both.
                hotRecommendLabel.setVisibility(View.VISIBLE);
                adGridView.setVisibility(View.VISIBLE);
                adAdapter = new CategoryAdAdapter(getContext(), category.getAdList(),
                        R.layout.item_category_ad_product);
                adGridView.setAdapter(adAdapter);
            } else {
                adGridView.setVisibility(View.GONE);
                hotRecommendLabel.setVisibility(View.GONE);
            }
            //二级栏目
            secondCategoryAdapter = new SecondCategoryAdapter(context, category.getChildren(),
                    R.layout.item_second_category, category.getMiniColor(), Glide.with(this));
            // The section list gets the parent category's miniColor, so each section label uses
            // the same colour as the selected tab.
            secondCategoryList.setAdapter(secondCategoryAdapter);

            //广告中图isempty显示与否
            bannerLayout.setVisibility(TextUtils.isEmpty(category.getAdBanner()) ? View.GONE : View.VISIBLE);
            // The visibility set just above doubles as the test for whether a banner URL exists,
            // so title, description and image are filled only in that case.
            if (bannerLayout.getVisibility() == View.VISIBLE) {
                ViewBackgroundUtils viewBackgroundUtils = new ViewBackgroundUtils();
                viewBackgroundUtils.setRoundedBackgroundRes(getContext(), shadeView,
                        R.color.color_10_alpha, 4);
                categoryTitleView.setText(category.getName());
                descView.setText(category.getDesc());
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                // The RoundedCorners radius is in pixels.
                options.transform(new RoundedCorners(6));
                Glide.with(this)
                        .load(ImageLoader2.getInstance()
                                .thumbnailUrl(category.getAdBanner()))
                        .apply(options)
                        .into(bannerImage);
            } else {
                // When the banner is hidden but the ad label is shown, the label gets a 10dp top
                // margin via DensityUtil.dp2px; the cast requires the label's parent to be a
                // LinearLayout.
                if (hotRecommendLabel.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams linearParams =
                            (LinearLayout.LayoutParams) hotRecommendLabel.getLayoutParams();
                    linearParams.topMargin = DensityUtil.dp2px(10);
                    hotRecommendLabel.setLayoutParams(linearParams);
                }
            }
        }
    }


    @Override
    public void initViews(View view) {
        adGridView = (GridView) view.findViewById(R.id.ad_grid_view);
        secondCategoryList = (ListView) view.findViewById(R.id.second_category_list_view);
        shadeView = view.findViewById(R.id.shade_view);
        bannerImage = (ImageView) view.findViewById(R.id.iv_category_banner);
        categoryTitleView = (TextView) view.findViewById(R.id.tv_category_title);
        descView = (TextView) view.findViewById(R.id.tv_category_desc);
        hotRecommendLabel = view.findViewById(R.id.tv_hot_recommend_label);
        bannerLayout = view.findViewById(R.id.banner_layout);
        secondCategoryList.setOnItemClickListener(this);
        adGridView.setOnItemClickListener(this);
        bannerImage.setOnClickListener(this);

        // initData reads the view fields assigned above, so it has to run after all the
        // findViewById calls.
        initData();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_category_right;
    }


    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both the ad grid and the section list report here. Only the ad grid opens a link, built
        // from the item's urlType, url and description. Every click, from either view, is still
        // passed to the analytics tracker.
        if (parent.getId() == R.id.ad_grid_view) {
            CategoryVo.AdListModel item = adAdapter.getItem(position);
            IntentLauncher.openByLinkType(context, item.getUrlType(), item.getUrl(), null,item.getDescription());
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.iv_category_banner:
                // The banner opens the link stored on the category itself, from its urlType and
                // url.
                IntentLauncher.openLinkTarget(context, category.getUrlType(), category.getUrl(), null);
                break;
        }
    }
}
