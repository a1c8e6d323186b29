/*
 * Shows an author's images in a vertical RecyclerView, with a footer below them holding a label
 * built from the title and a list of related goods. newInstance stores the title in the arguments
 * and the setters add both lists there; initViews reads all three back from the arguments rather
 * than from the fields. Tapping a related good opens ArticleSubjectActivity for that good's id and
 * then reports the tap to the Sensors analytics SDK. The empty text appears only when neither list
 * was ever supplied.
 */
package com.ixrilia.hs.ui.books.recommend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.article.ArticleSubjectActivity;
import com.ixrilia.hs.ui.books.features.model.FeaturesImageModel;
import com.ixrilia.hs.ui.books.recommend.features.FeaturesImageAdapter;
import com.ixrilia.hs.ui.books.recommend.features.RelatedGoodsAdapter;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者介绍
 */
public class AuthorInfoFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {

    /**
     * Empty-state text from the shared layout; this class only ever makes it visible.
     */
    private TextView emptyView;
    private RecyclerView recyclerView;


    private TextView bookLabel;

    /**
     * Inflated without a parent and attached later as a RecyclerView footer; bookLabel and
     * listView live inside it, so they exist even when the footer is never added.
     */
    private View recommendFooterView;

    private List<FeaturesImageModel> images;
    private FeaturesImageAdapter imageAdapter;

    private List<ProductDetailModel.RelatedGoodsBean> relatedGoods;
    private ListView listView;
    private RelatedGoodsAdapter goodsAdapter;

    /**
     * The title goes into the arguments here; the setters add the images and related goods to them,
     * so a fragment the system recreates from saved state gets its lists back. The setters must run
     * before initViews, and each list must be an ArrayList or null, or the cast throws.
     */
    public static AuthorInfoFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        AuthorInfoFragment fragment = new AuthorInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Takes effect only when the empty view sits in a FrameLayout: it wraps its content, centres
     * horizontally and sits a quarter of the screen height from the top, e.g. 480 px on a 1920 px
     * screen.
     */
    private void adjustEmptyLayout() {
        if (emptyView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = DensityUtil.getScreenHeight() / 4;
            emptyView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        emptyView.setText(R.string.empty_no_data);

        recommendFooterView = View.inflate(getContext(), R.layout.footer_view_feature_product, null);
        bookLabel = (TextView) recommendFooterView.findViewById(R.id.tv_recommend_book_label);

        listView = (ListView) recommendFooterView.findViewById(R.id.recommend_book_list_view);
        listView.setOnItemClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adjustEmptyLayout();

        // State comes from the arguments, not the fields, so it is the same after recreation;
        // without arguments no adapter is set and nothing is shown.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String title = arguments.getString("title");
            images = arguments.getParcelableArrayList("data");
            relatedGoods = arguments.getParcelableArrayList("good_list");
            bookLabel.setText(getString(R.string.author_about_format, title));

            // One Glide request manager tied to this fragment's lifecycle serves both adapters.
            RequestManager requestManager = Glide.with(this);
            imageAdapter = new FeaturesImageAdapter(getContext(), R.layout.common_image_view, images, requestManager);
            // The wrapper is what HeaderFooterUtils attaches the footer to, after the images.
            recyclerView.setAdapter(new HeaderRecyclerAdapter(imageAdapter));


            // The list and its label are shown only for a non-empty goods list; otherwise
            // goodsAdapter stays null and the ListView has no rows to click.
            if (relatedGoods != null && relatedGoods.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                bookLabel.setVisibility(View.VISIBLE);
                goodsAdapter = new RelatedGoodsAdapter(getContext(), relatedGoods, R.layout.item_feature_recommend_author, requestManager);
                listView.setAdapter(goodsAdapter);
            }

            // A non-null but empty list still counts as data here, so it gets the footer rather
            // than the empty text.
            if (images == null && relatedGoods == null) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                HeaderFooterUtils.addFooter(recyclerView, recommendFooterView);
            }

        }
    }

    public void setImages(List<FeaturesImageModel> images) {
        this.images = images;
        // getArguments() is non-null when the fragment came from newInstance; the key matches the
        // one initViews reads for images.
        getArguments().putParcelableArrayList("data", (ArrayList<? extends Parcelable>) images);
    }

    public void setRelatedGoods(List<ProductDetailModel.RelatedGoodsBean> relatedGoods) {
        this.relatedGoods = relatedGoods;
        getArguments().putParcelableArrayList("good_list", (ArrayList<? extends Parcelable>) relatedGoods);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions come from the ListView inside the footer, so they index goodsAdapter directly.
        ProductDetailModel.RelatedGoodsBean item = goodsAdapter.getItem(position);
        Intent intent = new Intent(getContext(), ArticleSubjectActivity.class);
        intent.putExtra("item_id", item.getId());
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the tv_empty and recycler_view ids that initViews looks up.
        return R.layout.common_recyclerview;
    }
}
