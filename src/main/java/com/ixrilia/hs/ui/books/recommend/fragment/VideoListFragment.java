/*
 * Shows videos in a two-column grid and opens the player on a tap. newInstance stores the title
 * and setVideos stores the list in the arguments; initViews reads both back, shows the empty text
 * for a null or empty list, and keeps the title in videoTitle. A tap sends the whole list, the
 * tapped position and the title to FeaturesVideoPlayActivity.
 */
package com.ixrilia.hs.ui.books.recommend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.books.recommend.features.FeaturesVideoAdapter;
import com.ixrilia.hs.ui.books.video.FeaturesVideoPlayActivity;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频
 */

public class VideoListFragment extends BaseFragment2 {
    private TextView emptyView;
    private RecyclerView recyclerView;


    private List<BuyerOrderShowListModel.ShowListBean.VideoListBean> videos;
    private FeaturesVideoAdapter videoAdapter;
    /**
     * Read in initViews and sent to the player with each tap.
     */
    private String videoTitle;

    /**
     * The title goes into the arguments here; setVideos adds the videos to them, so a fragment the
     * system recreates from saved state gets them back. setVideos must run before initViews, with
     * an ArrayList or null, or the cast throws.
     */
    public static VideoListFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        VideoListFragment imageFragment = new VideoListFragment();
        imageFragment.setArguments(bundle);
        return imageFragment;
    }

    /**
     * Applies only to a FrameLayout parent: wrap content, centred horizontally, and a top margin
     * of a quarter of the screen height, e.g. 540 px on a 2160 px screen.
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

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adjustEmptyLayout();

        Bundle arguments = getArguments();
        if (arguments != null) {
            videoTitle = arguments.getString("title");
            videos = arguments.getParcelableArrayList("data");

            // The adapter is set even for a null list; only the empty text depends on whether
            // videos exist, and unlike the other fragments an empty list counts as no data.
            videoAdapter = new FeaturesVideoAdapter(getContext(), R.layout.item_features_video, videos, Glide.with(this));
            recyclerView.setAdapter(videoAdapter);
            if (videos != null && videos.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }


        // The listener is added even without arguments; videoAdapter then stays null, but the
        // RecyclerView has no adapter and so no rows to tap.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {

                if (position >= videoAdapter.getData().size()) {
                    return;
                }

                Intent intent = new Intent(getContext(), FeaturesVideoPlayActivity.class);
                // The cast needs getData to return an ArrayList; the player gets the full list
                // together with the index of the tapped item.
                intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) videoAdapter.getData());
                intent.putExtra("position", position);
                intent.putExtra("title", videoTitle);
                startActivity(intent);
            }
        });
    }

    /**
     * getArguments() is non-null after newInstance, and the key matches the one initViews reads.
     */
    public void setVideos(List<BuyerOrderShowListModel.ShowListBean.VideoListBean> videos) {
        this.videos = videos;
        getArguments().putParcelableArrayList("data", (ArrayList<? extends Parcelable>) videos);
    }

    @Override
    public int getLayoutId() {
        // initViews looks up tv_empty and recycler_view in this layout.
        return R.layout.common_recyclerview;
    }
}
