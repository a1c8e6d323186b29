/*
 * Supplies one fragment per tab of a feature screen, all built from the tab models at the same
 * index. Page 0 is a recommended-books fragment fed with goods, books and the feature list. Page 1
 * is an author-info fragment fed with images and related posts. Every page after that is a video
 * list. Tab titles come from the model names, cut to four characters.
 */
package com.ixrilia.hs.ui.books.recommend.features;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixrilia.hs.ui.books.recommend.fragment.AuthorInfoFragment;
import com.ixrilia.hs.ui.books.recommend.fragment.RecommendBookFragment;
import com.ixrilia.hs.ui.books.recommend.fragment.VideoListFragment;
import com.ixrilia.hs.ui.books.recommend.model.FeaturesTabModel;

import java.util.List;

public class FeaturesPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference, so getCount and getItem read the list as it is at call time.
     */
    private List<FeaturesTabModel> tabs;
    private String category;
    private int listType;

    public FeaturesPagerAdapter(FragmentManager fm, List<FeaturesTabModel> tabList, String category, int listType) {
        super(fm);
        this.tabs = tabList;
        this.category = category;
        this.listType = listType;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        FeaturesTabModel tabModel = tabs.get(position);
        // Fragments are chosen by position, not by anything in the tab model. Reordering the tabs
        // changes which data each fragment type receives.
        if (position == 0) {
            RecommendBookFragment fragment = RecommendBookFragment.newInstance(listType);
            fragment.setGoodList(tabModel.getGoodList());
            fragment.setBookList(tabModel.getBookList());
            fragment.setAuthorList(tabModel.getFeaturesList());
            return fragment;
        } else if (position == 1) {
            AuthorInfoFragment fragment = AuthorInfoFragment.newInstance(category);

            fragment.setImages(tabModel.getImagesList());
            fragment.setRelatedGoods(tabModel.getPostList());

            return fragment;
        } else {
            VideoListFragment videoListFragment = VideoListFragment.newInstance(category);
            videoListFragment.setVideos(tabModel.getVideoList());
            return videoListFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String name = tabs.get(position).getName();
        // Example: the name "ABCDEF" becomes "ABCD". Null, empty, or names of four characters or
        // fewer are returned as they are.
        if (!TextUtils.isEmpty(name) && name.length() > 4) {
            return name.substring(0, 4);
        } else {
            return name;
        }
    }
}
