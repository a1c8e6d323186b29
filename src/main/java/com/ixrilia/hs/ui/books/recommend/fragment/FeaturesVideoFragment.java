/*
 * Shows a list of videos in a two-column grid, with an empty-state text when the list is null or
 * empty. initView first repositions the empty text, then builds the adapter and stores the title
 * from the arguments. Tapping a video starts FeaturesVideoPlayActivity with the whole video list,
 * the tapped position and the title.
 */
package com.ixrilia.hs.ui.books.recommend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.books.recommend.features.FeaturesVideoAdapter;
import com.ixrilia.hs.ui.books.video.FeaturesVideoPlayActivity;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品视频
 */

public class FeaturesVideoFragment extends BaseFragment {
    private TextView mEmptyTv;
    private RecyclerView mRecyclerView;
    private FeaturesVideoAdapter videoAdapter;
    private String mTitle;

    /**
     * The list is put into the Bundle even when null or empty. When it is non-null it must be an
     * ArrayList, or the cast throws ClassCastException.
     */
    public static FeaturesVideoFragment newInstance(List<BuyerOrderShowListModel.ShowListBean.VideoListBean> data,String title) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
        args.putString("title",title);
        FeaturesVideoFragment fragment = new FeaturesVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    @Override
    public void initView(View view) {
        mEmptyTv = (TextView) view.findViewById(R.id.tv_empty);
        mEmptyTv.setText(R.string.empty_no_data);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The empty text is repositioned before any data is known; this changes only its layout,
        // not its visibility.
        adjustEmptyView();
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString("title");
            List<BuyerOrderShowListModel.ShowListBean.VideoListBean> data = args.getParcelableArrayList("data");
            // The adapter is created even for a null or empty list, so videoAdapter is set
            // whenever arguments exist.
            videoAdapter = new FeaturesVideoAdapter(getContext(), R.layout.item_features_video, data, Glide.with(this));
            mRecyclerView.setAdapter(videoAdapter);
            if (data != null && data.size() > 0) {
                mEmptyTv.setVisibility(View.GONE);
            } else {
                mEmptyTv.setVisibility(View.VISIBLE);
            }
        }
        mRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder v, int position) {
                // Taps at positions outside the adapter's data are ignored.
                if (position >= videoAdapter.getData().size()) {
                    return;
                }
                Intent intent = new Intent(getContext(), FeaturesVideoPlayActivity.class);
                // The full list is sent along with the tapped index, so tapping the third tile
                // passes position 2 into the same list.
                intent.putParcelableArrayListExtra("data",
                        (ArrayList<? extends Parcelable>) videoAdapter.getData());
                intent.putExtra("position", position);
                intent.putExtra("title", mTitle);
                startActivity(intent);
            }
        });
    }

    /**
     * Applies only when the text sits in a FrameLayout; otherwise its layout is left unchanged. It
     * wraps its content, centers horizontally and takes a top margin of a quarter of the display
     * height. Integer division applies, so a 1920-pixel display gives 480 and a 1000-pixel display
     * gives 250.
     */
    private void adjustEmptyView() {
        if (mEmptyTv.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mEmptyTv.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = ScreenUtil.getDisplayHeight() / 4;
            mEmptyTv.setLayoutParams(layoutParams);
        }

    }
}
