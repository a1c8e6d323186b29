package com.ixrilia.hs.ui.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ixrilia.hs.widget.CircleLinerLayout;

/**
 * Host callbacks for discovery list items: refresh, clicks on items, avatars and images, and page,
 * tab and position changes.
 */
public interface DiscoverItemListener {

    void onRefresh();

    void onItemViewClick(View v, int position, int viewType);

    void onAvatarViewClick(View v, CircleLinerLayout circleLinerLayout, ImageView ivFollowImage, int position, int type);

    void onPageChanged(int pager);

    void onIntentClick(Intent intent, View view);

    void onTabSelected(int tabCount);

    void onImageClick(ImageView imageView, int position);

    void onViewAction(View view, int action);

    void onPositionChanged(int position);
}
