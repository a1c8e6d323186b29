/*
 * Lists punished users page by page in a RecyclerView inside the inherited refresh layout.
 * initView builds the list, shows the loading dialog and loads the current page. Pulling down
 * resets pageNum to 1 before loading, while load-more reuses pageNum, which loadPage advances
 * after each success. pageNum and refreshLayout come from BaseActivity.
 */
package com.ixrilia.hs.ui.notice.black_house;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import rx.functions.Action0;

/**
 * 小黑屋: users punished by the rules centre, opened from the system notice list. Pages of 20,
 * pull-to-refresh starts again from page 1, load-more asks for the next page.
 */
public class BlackHouseActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;
    private BlackHouseAdapter adapter;
    private TextView emptyView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_black_house;
    }

    @Override
    public void initView() {
        setTitle(R.string.black_house);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (TextView) findViewById(R.id.tv_empty_msg);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data; rows arrive only through setData or addData in
        // loadPage.
        adapter = new BlackHouseAdapter(this, null, R.layout.item_black_house);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // isRefresh is false for load-more, which keeps the page number already advanced
                // by the last success.
                if (isRefresh) {
                    pageNum = 1;
                }
                loadPage();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        showDefaultLoadingDialog();
        loadPage();
    }

    private void loadPage() {
        ShopApi.getInstance().getBlockHouseUser(pageNum, PAGE_SIZE, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<List<BlackHouseModel>>() {
            @Override
            public void onApiError(int code, int errorCode, String message) {
                // On failure pageNum is not advanced, so the next load-more asks for the same page
                // again.
                dismissLoadingDialog();
                autoRefreshDelayed();
            }

            @Override
            public void onSuccess(List<BlackHouseModel> list) {
                dismissLoadingDialog();
                // pageNum is still the page just requested here, so page 1 replaces the rows (even
                // with a null list) and later pages append only non-null lists.
                if (pageNum == 1) {
                    adapter.setData(list);
                } else if (list != null) {
                    adapter.addData(list);
                }
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                // A short page ends paging: 20 rows keeps load-more on, while 13 rows or a null
                // list turns it off.
                refreshLayout.setDisableLoadMore(list == null || list.size() < PAGE_SIZE);
                autoRefreshDelayed();
                pageNum++;
            }
        });
    }
}
