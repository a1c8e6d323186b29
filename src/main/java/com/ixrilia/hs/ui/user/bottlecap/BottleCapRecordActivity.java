/*
 * Lists the user's bottle cap records with endless scrolling. loadRecords asks ShopApi for page
 * pageNum. On success the first page replaces the adapter's data and later pages are appended;
 * then pageNum advances and hasMore is set from the page's length. When the list reaches its end,
 * the scroll listener starts the next load only if the footer is not already Loading and hasMore
 * holds; otherwise it shows the TheEnd footer.
 */
package com.ixrilia.hs.ui.user.bottlecap;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import java.util.List;

import rx.functions.Action0;

/**
 * 瓶盖记录: the user's bottle cap gains and spends, 20 a page.
 */
public class BottleCapRecordActivity extends BaseActivity {
    /**
     * This serves both as the request size and as the length a page must reach for another page to
     * be requested.
     */
    private static final int PAGE_SIZE = 20;
    private RecyclerView recyclerView;
    private BottleCapRecordAdapter adapter;
    /**
     * Pages are 1-based. pageNum advances only after a successful page, so after a failed load the
     * next scroll asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Starts true so the first scroll to the end may request page 2.
     */
    private boolean hasMore = true;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bottle_cap_record;
    }

    @Override
    public void initView() {
        setTitle(R.string.bottle_cap_record);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(scrollListener);
        // Starts with no data; the first successful page fills it through setData.
        adapter = new BottleCapRecordAdapter(this, R.layout.item_bottle_cap_record, null);
        // The adapter is wrapped so the loading footer can sit below the records.
        recyclerView.setAdapter(new HeaderRecyclerAdapter(adapter));
        HeaderFooterUtils.addFooter(recyclerView, new LoadingFooter(this));
        loadRecords(true);
    }

    private void loadRecords(final boolean showProgress) {
        // The Action0 runs when the request starts and shows the dialog only for the first load;
        // later pages use the footer instead.
        ShopApi.getInstance().getUserCoinRecord(pageNum, PAGE_SIZE, new Action0() {
            @Override
            public void call() {
                if (showProgress) {
                    showDefaultLoadingDialog();
                }
            }
        }, new HttpSubscriber<List<BottleCapRecordModel>>() {
            @Override
            public void onApiError(int code, int subCode, String msg) {
                // On error pageNum and hasMore stay unchanged, and the footer returns to Normal so
                // the next scroll can try again.
                dismissLoadingDialog();
                LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onSuccess(List<BottleCapRecordModel> data) {
                dismissLoadingDialog();
                // pageNum still holds the page that was just requested; it is incremented below.
                if (pageNum == 1) {
                    adapter.setData(data);
                } else {
                    adapter.addData(data);
                }
                // A short page is the last one.
                hasMore = data != null && data.size() >= PAGE_SIZE;
                // For example, with 20 a page, a full page of 20 keeps hasMore true and moves on
                // to page 2, while a page of 7 or a null page sets hasMore false.
                pageNum++;
                LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
            }
        });
    }

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View currentView) {
            super.onLoadNextPage(currentView);
            // A load is skipped while one is still running, so a burst of scroll events does not
            // request the same page twice.
            if (LoadingFooterUtils.getFooterState(recyclerView) == LoadingFooter.State.Loading) {
                return;
            }
            if (hasMore) {
                LoadingFooterUtils.showFooter(BottleCapRecordActivity.this, recyclerView,
                        PAGE_SIZE, LoadingFooter.State.Loading, null);
                loadRecords(false);
            } else {
                // With no more pages, the footer shows TheEnd and no request is made.
                LoadingFooterUtils.showFooter(BottleCapRecordActivity.this, recyclerView,
                        PAGE_SIZE, LoadingFooter.State.TheEnd, null);
            }
        }
    };
}
