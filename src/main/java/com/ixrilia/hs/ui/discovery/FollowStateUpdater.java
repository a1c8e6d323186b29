/*
 * Callback through which FollowRecommendAdapter hands a follow tap, with its views, to its owner.
 */
package com.ixrilia.hs.ui.discovery;

import android.widget.ImageView;

import com.ixrilia.hs.widget.CircleLinerLayout;

public interface FollowStateUpdater {
    void updateFollowState(final CircleLinerLayout circleLinerLayout, final ImageView ivFollowAdd, int isCollect, long authorId,boolean isNeedChangeState);
}
