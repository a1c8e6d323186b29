/*
 * Builds the product manager screen in code when the view is set up. A single-line search box, a
 * tab strip and a view pager are stacked in a vertical layout, which is added to the common
 * container. The pager's adapter creates one list page per channel. Listeners added through
 * addSearchListener receive each submitted keyword, in the order they were added.
 */
package com.ixrilia.hs.ui.seller.manager;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller's product management: one ProductManagerFragment per channel (1 on sale, 2 sold
 * out, 3 in the warehouse, 4 in audit) under tabs, and a search box whose keyword goes to every
 * channel page (SearchListener). "current_pager" picks the first tab, "id" a store category.
 */
public class ProductManagerActivity extends BaseActivity {

    /**
     * A channel page that filters by the search keyword.
     */
    public interface SearchListener {
        void onSearch(String searchKey);
    }

    /**
     * Channel codes by tab position. TITLES must keep the same length and order, because both
     * arrays are indexed by the same pager position.
     */
    private static final int[] CHANNELS = {1, 2, 3, 4};
    private static final int[] TITLES = {R.string.my_sale_product, R.string.product_sold_out, R.string.putaway, R.string.auditing};

    private final List<SearchListener> searchListeners = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.common_fragment_container;
    }

    @Override
    public void initView() {
        final int categoryId = getIntent().getIntExtra("id", 0);
        // Any value outside 0 to 3, including a negative one, leaves the pager on its first tab
        // because of the bounds check below.
        int currentPager = getIntent().getIntExtra("current_pager", 0);
        ViewGroup container = findViewById(R.id.container);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText searchView = new EditText(this);
        searchView.setId(R.id.tv_search);
        searchView.setSingleLine(true);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts both the IME search action and a hardware Enter key. The event is null when
            // an IME action fires, which is why it is checked for null before its key code is
            // read.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Leading and trailing spaces are trimmed, so an all-space entry sends an empty
                // keyword rather than being ignored.
                dispatchSearch(searchView.getText().toString().trim());
                return true;
            }
            return false;
        });
        root.addView(searchView);
        TabLayout tabLayout = new TabLayout(this);
        root.addView(tabLayout);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setId(R.id.view_pager);
        // A height of 0 with weight 1 lets the pager fill whatever height the search box and tabs
        // leave.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Keeps all four channel pages created, so a page can still receive a search while another
        // tab is showing.
        viewPager.setOffscreenPageLimit(CHANNELS.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Maps the position to a channel code. For example, position 2 gives channel 3,
                // and every tab gets the same category id.
                return ProductManagerFragment.newInstance(CHANNELS[position], categoryId);
            }

            @Override
            public int getCount() {
                return CHANNELS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        if (currentPager >= 0 && currentPager < CHANNELS.length) {
            viewPager.setCurrentItem(currentPager);
        }
    }

    /**
     * Ignores null and duplicate listeners, so a page that registers twice still gets each keyword
     * only once.
     */
    public void addSearchListener(SearchListener listener) {
        if (listener != null && !searchListeners.contains(listener)) {
            searchListeners.add(listener);
        }
    }

    private void dispatchSearch(String keyword) {
        for (SearchListener listener : searchListeners) {
            listener.onSearch(keyword);
        }
    }
}
