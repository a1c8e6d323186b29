/*
 * Hosts the seller's tab pages in a ViewPager with a tab strip and a category button. newInstance
 * packs the user id, seller flag and tab models into the arguments, and initViews reads them to
 * choose the start page and whether the dynamic tab is shown before building NewsPagerAdapter. The
 * pager's scroller is replaced through reflection to set a fixed scroll duration. The fragment
 * listens on EventBus from onCreate to onDestroy, and a PageSelectEvent jumps to page 1. The
 * category button only appears on page 1 for sellers.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.ui.seller.personal.news.NewsPagerAdapter;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerDynamicModel;
import com.ixrilia.hs.ui.seller.personal.news.model.TabModel;
import com.ixrilia.hs.ui.seller.seller_category.SellerCategoryActivity;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;
import com.ixrilia.hs.widget.ViewPagerFixed;
import com.ixrilia.hs.widget.viewpager.FixedSpeedScroller;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SellerNewsTabFragment extends BaseFragment2 implements ViewPager.OnPageChangeListener {

    private long userId;
    private int isSeller;
    private ViewPagerFixed viewPager;
    private PagerSlidingTabStrip tabStrip;
    private View categoryButton;
    /**
     * Passed to FixedSpeedScroller when the views are set up.
     */
    private int scrollDuration = 1000;
    /**
     * Tab type codes; of these, only TAB_GOODS is referenced in this class.
     */
    public static final int TAB_ALL = 1;
    public static final int TAB_GOODS = 2;
    public static final int TAB_DYNAMIC = 3;
    public static final int TAB_COLLECTION = 4;

    public static SellerNewsTabFragment newInstance(long userId, int isSeller, List<TabModel> tabModels) {
        Bundle args = new Bundle();
        args.putLong("id", userId);
        args.putInt("is_seller", isSeller);
        if (tabModels != null) {
            args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) tabModels);
        }
        SellerNewsTabFragment fragment = new SellerNewsTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type 2 counts as having content when its seller goods list is non-empty, and type 3 when its
     * data list is non-empty; every other type returns false.
     */
    private boolean hasContent(TabModel tabModel) {
        if (tabModel.getType() == 2) {
            if (tabModel.getSellerGoodsList() != null && tabModel.getSellerGoodsList().size() > 0) {
                return true;
            }
        } else if (tabModel.getType() == 3 && tabModel.getDataList() != null && tabModel.getDataList().size() > 0) {
            return true;
        }
        return false;
    }
    /**
     * setScrollDuration must come after viewPager is assigned. The "data" list is used without a
     * null check, so newInstance must receive non-null tabModels.
     */
    @Override
    public void initViews(View view) {
        categoryButton = view.findViewById(R.id.iv_category);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = (ViewPagerFixed) view.findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);
        categoryButton.setOnClickListener(this);
        setScrollDuration(scrollDuration);
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getLong("id");
            isSeller = arguments.getInt("is_seller");
            List<TabModel> data = arguments.getParcelableArrayList("data");
            boolean showDynamic = false;
            int page = 0;
            // Only a two-tab setup is inspected. Start on page 1 if the second tab has content and
            // is the goods type, or if it has content while the first tab's data list is empty.
            // showDynamic is true only when staying on page 0 and the second tab has content.
            // Example: first tab with 2 items and second type-3 tab with 4 items gives page 0 and
            // showDynamic true.
            if (data.size() == 2) {
                TabModel modelProduct = data.get(0);
                TabModel modelDynamic = data.get(1);
                boolean product = hasContent(modelDynamic);

                if ((product && modelDynamic.getType() == TAB_GOODS) || (!(modelProduct.getDataList() != null && modelProduct.getDataList().size() > 0) && product)) {
                    page = 1;
                }
                showDynamic = page == 0 && product;
            }
            NewsPagerAdapter adapter = new NewsPagerAdapter(getContext(), getChildFragmentManager(), userId, isSeller, showDynamic, data);
            viewPager.setAdapter(adapter);
            tabStrip.setViewPager(viewPager);
            // Set after the adapter and tab strip are attached so the strip shows the chosen page.
            viewPager.setCurrentItem(page);
        }
    }

    public void openCategory() {
        Intent intent = new Intent(getContext(), SellerCategoryActivity.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_tab;
    }


    /**
     * Swaps ViewPager's private mScroller field for a FixedSpeedScroller with the given duration.
     * Any reflection failure is printed and the pager keeps its existing scroller.
     */
    public void setScrollDuration(int scrollDuration) {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(), null, scrollDuration);
            mScroller.set(viewPager, scroller);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the dynamic list to each attached SellerDynamicFragment child, and returns at once
     * if no child fragments exist yet.
     */
    public void dispatchDynamicData(List<SellerDynamicModel> dynamicModels,List<ProductDetailModel.RelatedGoodsBean> relatedGoods) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || fragments.size() <= 0) return;
        for (Fragment fragment : fragments) {
            if (fragment instanceof SellerDynamicFragment) {
                SellerDynamicFragment dynamicFragment = (SellerDynamicFragment) fragment;
                dynamicFragment.setListData(dynamicModels);
            } else if (fragment instanceof RelatedGoodsFragment) {
            }
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.iv_category:
                openCategory();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive only while the fragment
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread; any PageSelectEvent switches to page 1.
     */
    public void onEventMainThread(PageSelectEvent event) {
        viewPager.setCurrentItem(1);
    }

    /**
     * The button is shown only once page 1 has settled (offset 0) and isSeller is 1. It is hidden
     * whenever position 0 is reported, including mid-swipe between pages 0 and 1. Other positions
     * leave it as it is.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == 1 && positionOffset == 0) {
            if (positionOffset == 0 && isSeller == 1) {
                categoryButton.setVisibility(View.VISIBLE);
            }
        } else if (position == 0) {
            categoryButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}
