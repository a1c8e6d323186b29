/*
 * Builds the top section of a channel page from one ChannelContentModel: a banner carousel, a grid
 * of small subjects, and two horizontal lists of hand-picked subjects and videos. The constructor
 * stores the model and then calls init. Init inflates the layout, looks up each child view, binds
 * each section to the matching list in the model and installs click handlers. Every handler reads
 * the tapped item back from the same list or adapter data that fed the view. It then either
 * delegates to JumpUtils or starts an Activity with the item's id or URL as an extra. Tapping the
 * subject-choice title opens the inventory screen.
 */
package com.ixrilia.hs.widget.recyclerview.header;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.MultiTypeAdapter;
import com.ixrilia.hs.delegate.SubjectChoiceDelegate;
import com.ixrilia.hs.delegate.VideoDelegate;
import com.ixrilia.hs.ui.article.ArticleSubjectActivity;
import com.ixrilia.hs.ui.choice.channel.adapter.BannerSmallSubjectAdapter;
import com.ixrilia.hs.ui.choice.channel.model.BannerModel;
import com.ixrilia.hs.ui.choice.channel.model.BannerSmallSubjectModel;
import com.ixrilia.hs.ui.choice.channel.model.ChannelContentModel;
import com.ixrilia.hs.ui.choice.channel.model.SubjectChoiceModel;
import com.ixrilia.hs.ui.choice.channel.model.VideoModel;
import com.ixrilia.hs.ui.feature.BigSubjectActivity;
import com.ixrilia.hs.ui.inventory.InventoryActivity;
import com.ixrilia.hs.ui.video.detail.VideoDetailActivity;
import com.ixrilia.hs.util.JumpUtils;
import com.ixrilia.hs.util.ViewTypeUtils;
import com.ixrilia.hs.widget.BannerLayout;
import com.ixrilia.hs.widget.recyclerview.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class IndexHeader extends LinearLayout {
    /** ViewHeader 显示广告位 */
    private BannerLayout bannerLayout;
    /** 小专题 */
    private GridView bannerSubjectGrid;
    private TextView subjectChoiceTitle;
    private RecyclerView subjectChoiceRecycler;
    private RecyclerView videoRecycler;
    /**
     * Kept as a field so the banner click handler can look up the tapped entry by position long
     * after construction.
     */
    private ChannelContentModel channelContent;


	public IndexHeader(Context context, ChannelContentModel channelContent) {
		super(context);
        // Must be assigned before init runs, because init dereferences its banner, big_projects,
        // handpick and video lists at once; swapping these two lines would fail on the first
        // banner loop.
        this.channelContent = channelContent;
		init(context);
	}

	private void init(final Context context) {
		inflate(context, R.layout.header_index_view, this);
		bannerLayout = (BannerLayout) findViewById(R.id.banner_layout);
		bannerSubjectGrid = (GridView) findViewById(R.id.banner_subject_layout);
		subjectChoiceRecycler = (RecyclerView) findViewById(R.id.subject_choice_recycler_view);
		videoRecycler = (RecyclerView) findViewById(R.id.video_recycler_view);
		subjectChoiceTitle = (TextView) findViewById(R.id.tv_subject_choice);

		// init banner
        List<String> banners = new ArrayList<>();
        // Image URLs are collected in the same order as channelContent.banner, so a position
        // reported on click indexes straight back into that list; for example, position 2 is the
        // third BannerModel.
        for (BannerModel model : channelContent.banner) {
            banners.add(model.getImg());
        }

		bannerLayout.setViewUrls(banners);
		bannerLayout.setOnBannerItemClickListener(new BannerLayout.BannerItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
                BannerModel model = channelContent.banner.get(position);
                String url = model.getUrl();
                // Routing is left to JumpUtils, which is given the banner's url type, target URL
                // and image.
                JumpUtils.jump(context, model.getUrl_type(), url, model.getImg());
            }
		});
        subjectChoiceTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InventoryActivity.class);
                context.startActivity(intent);
            }
        });


		// init boutique subject
        final BannerSmallSubjectAdapter bannerSmallSubjectAdapter = new BannerSmallSubjectAdapter(context,
                channelContent.big_projects, R.layout.item_banner_small_subject);
		bannerSubjectGrid.setAdapter(bannerSmallSubjectAdapter);
        bannerSubjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions inside the adapter data open the subject screen; a tap at any
                // position at or past the data size is ignored, for example position 4 when three
                // subjects are loaded.
                if (bannerSmallSubjectAdapter.getData().size() > position) {
                    BannerSmallSubjectModel spModel = bannerSmallSubjectAdapter.getData().get(position);
                    Intent intent = new Intent(context, BigSubjectActivity.class);
                    intent.putExtra("subject_id", spModel.getId());
                    context.startActivity(intent);
                }
            }
        });

		// init subject choice
		subjectChoiceRecycler.setLayoutManager(createLayoutManager(LinearLayoutManager.HORIZONTAL));
		// Declared final so the click listener below can read the adapter's data when a tap
		// happens.
		final MultiTypeAdapter<SubjectChoiceModel> subjectChoiceAdapter = new MultiTypeAdapter<>(context, channelContent.handpick);
		subjectChoiceAdapter.addItemViewDelegate(ViewTypeUtils.getViewType("subject_choice"), new SubjectChoiceDelegate());
		subjectChoiceRecycler.setAdapter(subjectChoiceAdapter);
        subjectChoiceAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                SubjectChoiceModel model = subjectChoiceAdapter.getData().get(position);
                // Only items whose URL contains this substring open ArticleSubjectActivity; taps
                // on any other subject item do nothing.
                if (model.getUrl().contains("shop.example")) {
                    Intent intent = new Intent(context, ArticleSubjectActivity.class);
                    intent.putExtra("url", model.getUrl());
                    context.startActivity(intent);
                }
            }
        });

		// init video choice
		videoRecycler.setLayoutManager(createLayoutManager(LinearLayoutManager.HORIZONTAL));
		final MultiTypeAdapter<VideoModel> videoAdapter = new MultiTypeAdapter<>(context, channelContent.video);
		videoAdapter.addItemViewDelegate(ViewTypeUtils.getViewType("video"), new VideoDelegate());
		videoRecycler.setAdapter(videoAdapter);

        videoAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VideoModel model = videoAdapter.getData().get(position);
                Intent intent = new Intent(context, VideoDetailActivity.class);
                // The detail screen receives the related video id under the item_id key, rather
                // than any other field of the VideoModel.
                intent.putExtra("item_id", model.getRelated_video_id());
                context.startActivity(intent);
            }
        });
	}

	/**
	 * Creates a LinearLayoutManager on this view's own context with the given orientation
	 * constant; both lists here pass LinearLayoutManager.HORIZONTAL.
	 */
	public LinearLayoutManager createLayoutManager(int orientation) {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(orientation);
		return layoutManager;
	}
}
