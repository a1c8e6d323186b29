/*
 * Callbacks that feed rows and pages in the discovery screens call on their host. They cover
 * refreshes, taps on items, avatars, images, menus, labels and users, follow changes, sharing,
 * private letters, deletion, and page, position or visibility changes. Nine methods are abstract,
 * so every host must implement them. The other fifteen are default no-ops, so a host overrides
 * only those its rows actually raise. Views are passed along with positions and ids, so the host
 * can act on the tapped view directly.
 */
package com.ixrilia.hs.ui.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ixrilia.hs.widget.CircleLinerLayout;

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

    // Further item actions of the feed rows; a host overrides the ones its rows offer.

    default void onMenuClick(View view, int position) {
    }

    default void onCategoryClick(long categoryId) {
    }

    default void onLabelClick(int position, String source) {
    }

    default void onMoreClick(View anchor, CircleLinerLayout circleView, ImageView userIcon, int itemId, int position) {
    }

    default void onShareClick(int position) {
    }

    default void onShareToFriendClick(int position) {
    }

    default void openPrivateLetter(int position) {
    }

    default void onExcuseMeClick(ImageView view, int position) {
    }

    default void startShareElementActivity(Intent intent, View view) {
    }

    default void checkFollowState(View source, int position, int userId) {
    }

    default void onVisibilityChanged(boolean visible) {
    }

    default void onFollowClick(CircleLinerLayout layout, ImageView view, int isFollow, long userId, boolean animate) {
    }

    default void onItemDelete(long showId, int position) {
    }

    default void onUserClick(int position) {
    }

    default void onChildViewClick(View view, int id) {
    }
}
