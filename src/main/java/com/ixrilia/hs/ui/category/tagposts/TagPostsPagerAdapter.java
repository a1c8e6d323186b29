/*
 * Builds the fragments for the tag pager from a TagPostsVo: one fragment per category, or a single
 * fragment when there are no categories. getCount applies the same rule so that it matches the
 * fragment list. Page titles come from the category names.
 */
package com.ixrilia.hs.ui.category.tagposts;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.category.CategoriesBean;

import java.util.ArrayList;
import java.util.List;

public class TagPostsPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<BaseFragment2> fragments = new ArrayList<>();
    private List<CategoriesBean> categories;

    private String tagName;

    public TagPostsPagerAdapter(FragmentManager fm, String tagName) {
        super(fm);
        this.tagName = tagName;
    }

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    /**
     * Must be called before the adapter is set on a pager, because getItem reads from the list
     * filled here; clearing first stops a repeated call from keeping fragments of an earlier
     * result.
     */
    public void bindData(TagPostsVo categoriesVo) {
        this.categories = categoriesVo.getData().getCategories();

        fragments.clear();
        if (categories == null || categories.size() == 0) {
            TagPostsFragment fragment = new TagPostsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("tag",tagName);
            // No item_id is put, so the fragment reads 0 and loads by tag alone.
            bundle.putSerializable("tags",categoriesVo);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        } else if (categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                TagPostsFragment fragment = new TagPostsFragment();
                Bundle bundle = new Bundle();
                if (i == 0) {
                    // Only the first page gets the already loaded result; every other page fetches
                    // its own data by category id.
                    bundle.putSerializable("tags", categoriesVo);
                }
                bundle.putInt("item_id", this.categories.get(i).getId());
                bundle.putString("tag", tagName);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
    }

    @Override
    public int getCount() {
        return categories == null || categories.size() == 0 ? 1 : categories.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Valid only with a non-empty category list, which is the only case in which the activity
        // attaches the tab strip.
        return categories.get(i).getName();
    }

    public void recycle() {
    }

}
