/*
 * Shows feature images in a vertical list followed by a footer that can hold a related-goods list.
 * Tapping a good opens the article subject screen with that good's id. All data comes only from
 * the arguments set in newInstance; nothing is fetched. The empty-state text appears only when
 * both lists are absent. Otherwise the footer is attached to the image list.
 */
package com.ixrilia.hs.ui.books.recommend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.article.ArticleSubjectActivity;
import com.ixrilia.hs.ui.books.features.model.FeaturesImageModel;
import com.ixrilia.hs.ui.books.recommend.features.FeaturesImageAdapter;
import com.ixrilia.hs.ui.books.recommend.features.RelatedGoodsAdapter;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.widget.recyclerview.HeaderAdapter;
import com.ixrilia.hs.widget.recyclerview.FooterAdapterUtil;

import java.util.ArrayList;
import java.util.List;

public class FeaturesAuthorFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private FeaturesImageAdapter imageAdapter;
    private ListView recommendBookList;
    private RelatedGoodsAdapter relatedGoodsAdapter;
    private TextView recommendLabel;
    private View footerView;
    private TextView mEmptyTv;

    /**
     * Stores both lists and the title as arguments. Each list must be an ArrayList at runtime for
     * the casts to succeed. The title fills the footer label text.
     */
    public static FeaturesAuthorFragment newInstance(List<FeaturesImageModel> list, List<ProductDetailModel.RelatedGoodsBean> relatedGoodsList,
                                                 String title) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) list);
        args.putParcelableArrayList("good_list", (ArrayList<? extends Parcelable>) relatedGoodsList);
        args.putString("title", title);
        FeaturesAuthorFragment fragment = new FeaturesAuthorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        mEmptyTv = (TextView) view.findViewById(R.id.tv_empty);
        mEmptyTv.setText(R.string.empty_no_data);

        // The footer is inflated without a parent. It is attached below the image rows only later,
        // by FooterAdapterUtil, and only when some data exists.
        footerView = View.inflate(getContext(), R.layout.footer_view_feature_product, null);
        recommendLabel = (TextView) footerView.findViewById(R.id.tv_recommend_book_label);
        recommendBookList = (ListView) footerView.findViewById(R.id.recommend_book_list_view);
        recommendBookList.setOnItemClickListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));

        // Positions the empty text before any data is read, so it is already placed if it becomes
        // visible below.
        adjustEmptyView();

        Bundle args = getArguments();
        if (null != args) {
            List<FeaturesImageModel> imageList = args.getParcelableArrayList("data");
            List<ProductDetailModel.RelatedGoodsBean> recommendGoodList = args.getParcelableArrayList("good_list");
            String title = args.getString("title");

            recommendLabel.setText(getString(R.string.author_about_format, title));

            RequestManager requestManager = Glide.with(this);

            // The image adapter is created and set even when imageList is null, so the footer
            // still has a list to attach to.
            imageAdapter = new FeaturesImageAdapter(getContext(), R.layout.common_image_view, imageList, requestManager);
            mRecyclerView.setAdapter(new HeaderAdapter(imageAdapter));

            // The goods list and its label become visible only for a non-empty list. Otherwise
            // they keep the visibility set in the footer layout.
            if (null != recommendGoodList && recommendGoodList.size() > 0) {
                recommendBookList.setVisibility(View.VISIBLE);
                recommendLabel.setVisibility(View.VISIBLE);
                relatedGoodsAdapter = new RelatedGoodsAdapter(getContext(), recommendGoodList, R.layout.item_feature_recommend_author, requestManager);
                recommendBookList.setAdapter(relatedGoodsAdapter);
            }

            // Only the case where both lists are null counts as empty. A list that is present but
            // empty still gets the footer.
            if (imageList == null && recommendGoodList == null) {
                mEmptyTv.setVisibility(View.VISIBLE);
            } else {
                FooterAdapterUtil.setFooterView(mRecyclerView, footerView);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows exist only when relatedGoodsAdapter was created for a non-empty goods list, so the
        // adapter is set whenever a click can arrive. The row position indexes it directly.
        ProductDetailModel.RelatedGoodsBean item = relatedGoodsAdapter.getItem(position);
        Intent intent = new Intent(getContext(), ArticleSubjectActivity.class);
        intent.putExtra("item_id", item.getId());
        startActivity(intent);
    }

    /**
     * Acts only when the empty text sits in a FrameLayout. It wraps content, centers horizontally
     * and drops down a quarter of the display height; for example, a 1920 px display gives a 480
     * px top margin.
     */
    private void adjustEmptyView() {
        if (mEmptyTv.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) mEmptyTv.getLayoutParams();
            para.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            para.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            para.gravity = Gravity.CENTER_HORIZONTAL;
            para.topMargin = ScreenUtil.getDisplayHeight() / 4;
            mEmptyTv.setLayoutParams(para);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }
}
