/*
 * Shows a paged list of partner account details. initViews creates the presenter, asks for page 1
 * with 20 rows, and wires the list and the load-more listener. Each response arrives in
 * showDetail, which either shows the empty view or fills the list shared with the adapter. page
 * holds the next page to request. onPageLoaded advances it after each non-empty response and turns
 * load-more on or off by comparing page with the total page count.
 */
package com.ixrilia.hs.ui.partner.partner_account.detail;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.partner.partner_account.HsParnterAccountDetailVo;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class AccountDetailFragment extends BaseFragment2 implements AccountDetailContract.View2 {

    private TextView emptyText;

    private NestedScrollView emptyLayout;
    private AccountDetailAdapter adapter;
    private AccountDetailPresenter presenter;

    /**
     * This is the same list instance the adapter holds. showDetail changes it in place and then
     * notifies, so assigning a new list here would cut the adapter off from the data.
     */
    private List<HsParnterAccountDetailVo.ListBean> items = new ArrayList<>();
    /**
     * The next page number to request. It starts at 1 and only onPageLoaded advances it.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hs_partner_account;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissDialog() {

    }


    @Override
    public void initViews(View rootView) {
        // refreshLayout comes from BaseFragment2. Pull-to-refresh is turned off, and load-more is
        // switched on and off in onPageLoaded.
        refreshLayout.setDisableRefresh(true);
        presenter = new AccountDetailPresenter(this);
        // The request starts before adapter and the empty views are assigned below, and showDetail
        // uses them. So this relies on the response arriving after initViews returns.
        presenter.loadPage(page,20);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.data_lv);
        emptyText = (TextView) rootView.findViewById(R.id.tv_no_empty);
        emptyLayout = (NestedScrollView) rootView.findViewById(R.id.layout_no_empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AccountDetailAdapter(activity,items);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshComplete(boolean isSuccessful) {
                // Puts the layout back to the content state unless it is already there.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }

            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh starts again from page 1, so showDetail clears the old rows before
                // adding new ones.
                if (isRefresh){
                    page = 1;
                }

                presenter.loadPage(page,20);
            }
        });

    }

    @Override
    public void showErrorMessage(int code, int netCode, String message) {

    }



    @Override
    public void showDetail(HsParnterAccountDetailVo hsParnterAccountDetailVo) {
        // A null response, a null list or an empty list show the empty view on the first page and
        // only end the load-more on a later one; page is not advanced.
        if (hsParnterAccountDetailVo==null||hsParnterAccountDetailVo.getList()==null||hsParnterAccountDetailVo.getList().size()<=0){
            if (page > 1) {
                finishRefresh();
                return;
            }
            //显示空页面
            refreshLayout.setVisibility(View.GONE);
            emptyText.setText(getString(R.string.no_order_tips));
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            //刷新页面
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            // Page 1 replaces the rows and later pages append to them.
            if (page==1){
                items.clear();
            }
            items.addAll(hsParnterAccountDetailVo.getList());

            adapter.notifyDataSetChanged();

            onPageLoaded(hsParnterAccountDetailVo.getTotalPage());
        }
    }


    /**
     * Example: with totalPages 3 and page 1, load-more is enabled and page becomes 2. When page 3
     * loads, load-more is disabled and page becomes 4. A totalPages of 0 disables load-more right
     * away.
     */
    public void onPageLoaded(int totalPages) {
        if (page < totalPages) {
            refreshLayout.setDisableLoadMore(false);

        } else {
            refreshLayout.setDisableLoadMore(true);

        }
        finishRefresh();

        //更新数据，并且判断是否有下一页数据
        page +=1;
    }


}
