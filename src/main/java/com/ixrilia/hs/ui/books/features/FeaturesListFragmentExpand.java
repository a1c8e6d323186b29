/*
 * Shows a list of feature groups under sticky headers, each of which expands or collapses with a
 * height animation when tapped. The groups come from the fragment arguments or, when those hold
 * none and the feature id is positive, from a network request. Both paths end in showGroups, which
 * builds the adapter. A header click toggles the collapsed state through the list view, which
 * hands each show or hide to HeaderAnimator. The animator keeps the first height it records for
 * each view in a weak map, so every later expand returns the view to that height.
 */
package com.ixrilia.hs.ui.books.features;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.net.api.ApiClient;
import com.ixrilia.hs.net.callback.RequestCallback;
import com.ixrilia.hs.ui.books.features.adapter.FeaturesExpandableAdapter;
import com.ixrilia.hs.ui.books.features.model.FeaturesGroup;
import com.ixrilia.hs.ui.books.features.model.FeaturesTabModel;
import com.ixrilia.hs.widget.stickyheaders.ExpandableStickyListHeadersListView;
import com.ixrilia.hs.widget.stickyheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class FeaturesListFragmentExpand extends BaseFragment {

    private ExpandableStickyListHeadersListView expandListView;
    private FeaturesExpandableAdapter adapter;
    private String color;
    private int featureId;

    /**
     * Holds the height recorded the first time each view was animated. Weak keys let an entry go
     * once its view is no longer referenced anywhere else.
     */
    private WeakHashMap<View, Integer> headerHeights = new WeakHashMap<>();

    /**
     * Packs the groups, color and feature id into arguments that initView reads back. The cast
     * needs the list to be an ArrayList at runtime; any other List type throws ClassCastException
     * here.
     */
    public static FeaturesListFragmentExpand newInstance(List<FeaturesGroup> list, String color, int featureId) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) list);
        args.putString("color", color);
        args.putInt("id", featureId);
        FeaturesListFragmentExpand fragment = new FeaturesListFragmentExpand();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {

        expandListView = (ExpandableStickyListHeadersListView) view.findViewById(R.id.expand_list_view);
        // Every expand and collapse the list view performs runs through HeaderAnimator instead of
        // an instant show or hide.
        expandListView.setAnimExecutor(new HeaderAnimator());
        expandListView.setOnHeaderClickListener((l, header, itemPosition, headerId, currentlySticky) -> onHeaderClick(l, header, itemPosition, headerId, currentlySticky) );
        Bundle args = getArguments();
        if (null != args) {
            ArrayList<FeaturesGroup> list = args.getParcelableArrayList("data");
            color = args.getString("color");
            featureId = args.getInt("id");
            // Arguments take priority: a non-empty list is shown directly. Only a missing or empty
            // list with a positive featureId starts a fetch. With neither, nothing is shown.
            if (null != list && list.size() > 0) {
                showGroups(list);
            } else if (featureId > 0) {
                loadFeatures(getUserVisibleHint(), featureId);
            }
        }
    }

    private void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition,
                               long headerId, boolean currentlySticky) {
        // Toggles one group by its header id, so tapping the same header twice returns it to its
        // starting state.
        if (expandListView.isHeaderCollapsed(headerId)) {
            expandListView.expand(headerId);
        } else {
            expandListView.collapse(headerId);
        }
    }

    private void loadFeatures(boolean userVisibleHint, int featureId) {
        // The lambda shows the loading indicator only if the fragment was user-visible when
        // loadFeatures was called, because the flag is captured then and not read again.
        ApiClient.getInstance().getFeaturesTab(featureId, () -> {
            if (userVisibleHint) showLoading();
        }, new RequestCallback<FeaturesTabModel>() {

            @Override
            public void onSuccess(FeaturesTabModel result) {
                onTabLoaded(result);
            }

            @Override
            public void onError(int code, int subCode, String msg) {
                // On failure the indicator is dismissed and the list keeps whatever adapter it
                // had, which is none on a first load.
                dismiss();
            }

            public void onTabLoaded(FeaturesTabModel data) {
                dismiss();
                if (null != data) {
                    showGroups(data.getGroupList());
                }
            }
        });
    }

    /**
     * A null or empty list is ignored, so an earlier adapter stays in place. The adapter also
     * receives the list view and the stored color and featureId, so those fields must be set
     * before this call.
     */
    private void showGroups(List<FeaturesGroup> list) {
        if (null != list && list.size() > 0) {
            adapter = new FeaturesExpandableAdapter(getContext(), list, Glide.with(getActivity()), color, featureId, expandListView);
            expandListView.setAdapter(adapter);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_features_list;
    }

    class HeaderAnimator implements ExpandableStickyListHeadersListView.AnimationExecutor {


        // animType 0 expands the view, 1 collapses it
        @Override
        public void executeAnim(final View header, final int animType) {
            // Makes repeated requests no-ops: expanding a view that is already visible, or
            // collapsing one that is not, returns before any animation starts.
            if (0 == animType) {
                if (header.getVisibility() == View.VISIBLE) {
                    return;
                }
            } else if (1 == animType) {
                if (header.getVisibility() != View.VISIBLE) {
                    return;
                }
            }

            // The height is stored only once, so every later expand targets the height the view
            // had the first time it was animated.
            if (headerHeights.get(header) == null) {
                headerHeights.put(header, header.getHeight());
            }
            int viewHeight = headerHeights.get(header);

            // Expand animates from 0 to the stored height and collapse does the reverse. For
            // example, a stored height of 300 gives 0→300 or 300→0 over 200 ms.
            final float start = 0 == animType ? 0.0f : viewHeight;
            final float end = 0 == animType ? viewHeight : 0.0f;

            final ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(start,end);
            valueAnimator.setDuration(200);
            // The view is made visible before the first frame so an expanding view can be seen
            // while it grows. A collapsing view is already visible.
            header.setVisibility(View.VISIBLE);
            Log.i("orrin", " target id " + header.getId());
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.i("orrin", "onAnimationEnd viewHeight =" + viewHeight + " animType " + animType);
                    if (0 == animType) {
                        header.setVisibility(View.VISIBLE);
                        // After an expand, the nested list is refreshed. This requires the
                        // animated view to contain a recycler_view child.
                        RecyclerView rv = (RecyclerView) header.findViewById(R.id.recycler_view);
                        if (null != rv.getAdapter()) {
                            rv.getAdapter().notifyDataSetChanged();
                        }
                    } else {
                        header.setVisibility(View.GONE);
                    }

                    // Both branches put the full stored height back. A collapsed view is hidden by
                    // GONE, not by a zero height, and is ready to expand again at full size.
                    ViewGroup.LayoutParams params = header.getLayoutParams();
                    params.height = viewHeight;
                    header.setLayoutParams(params);

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            valueAnimator.addUpdateListener(valueAnimator1 -> applyAnimatedHeight(layoutParams, header, valueAnimator1) );
            valueAnimator.start();

        }


        /**
         * Called on each frame. It truncates the animated float to an int pixel height, so 149.7
         * becomes 149, then applies it and asks for a new layout.
         */
        private void applyAnimatedHeight(ViewGroup.LayoutParams layoutParams, View header, ValueAnimator animation) {
            layoutParams.height = ((Float) animation.getAnimatedValue()).intValue();
            Log.i("orrin", "valueAnimator height =" + layoutParams.height);
            header.setLayoutParams(layoutParams);
            header.requestLayout();
        }
    }

}
