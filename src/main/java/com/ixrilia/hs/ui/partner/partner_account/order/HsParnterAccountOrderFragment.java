/*
 * Lists a partner account's order records in pages of 20 and shows an empty-state tip when the
 * first page has none. initSubViews creates the presenter, requests page 1 and wires the list to
 * the adapter. The refresh listener asks for more pages. Results come back through
 * showAccountDetail, which fills the shared dataList and passes the total page count to
 * handlePaging. handlePaging then moves currentPage forward, so the next load-more request asks
 * for the following page.
 */
package com.ixrilia.hs.ui.partner.partner_account.order;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.partner.partner_account.HsParnterAccountDetailVo;
import com.ixrilia.hs.ui.partner.partner_account.detail.AccountDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class HsParnterAccountOrderFragment extends BaseFragment implements OrderContract.MineView {
    private TextView mEmptyTv;
    private OrderPresenter presenter;
    private NestedScrollView emptyLayout;

    /**
     * Backing list handed to the adapter. It is changed in place and the adapter is notified, so
     * the adapter's reference to it must stay valid.
     */
    private List<HsParnterAccountDetailVo.ListBean> dataList = new ArrayList<>();
    private AccountDetailAdapter adapter;
    /**
     * One-based number of the page the next request will ask for. A successful page bumps it in
     * handlePaging, and a pull-down refresh resets it to 1.
     */
    private int currentPage = 1;

    @Override
    public void initSubViews(View rootView) {
        // Pull-down refresh is turned off here, so in practice the listener below is driven by
        // load-more, which requests the page currentPage already points at.
        smoothRefreshLayout.setDisableRefresh(true);
        presenter = new OrderPresenter(this);
        presenter.loadOrders(currentPage, 20);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.data_lv);
        mEmptyTv = (TextView) rootView.findViewById(R.id.tv_no_empty);
        emptyLayout = (NestedScrollView) rootView.findViewById(R.id.layout_no_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AccountDetailAdapter(mActivity, dataList);
        recyclerView.setAdapter(adapter);
        smoothRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isDown) {
                // A downward refresh starts again from page 1. Load-more keeps currentPage, which
                // handlePaging has already moved past the last page loaded.
                if (isDown) {
                    currentPage = 1;
                }
                presenter.loadOrders(currentPage, 20);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
                // Puts the layout back into its content state whenever a refresh finishes outside
                // it.
                if (smoothRefreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    smoothRefreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_hs_partner_account;
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestError(int type, int reason, String msg) {

    }

    /**
     * A null or empty first page hides the list and shows the no-order tip; a later one only ends
     * the load-more.
     */
    @Override
    public void showAccountDetail(HsParnterAccountDetailVo vo) {
        if (vo != null && vo.getList() != null && vo.getList().size()>0){
            smoothRefreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Page 1 replaces the list and later pages append. With this, a fresh start from page
            // 1 does not duplicate earlier rows.
            if (currentPage == 1) {
                dataList.clear();
            }
            dataList.addAll(vo.getList());
            adapter.notifyDataSetChanged();
            handlePaging(vo.getTotalPage());
        } else if (currentPage > 1) {
            autoRefresh();
        }else {
            smoothRefreshLayout.setVisibility(View.GONE);
            mEmptyTv.setText(getString(R.string.no_order_tips));
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void initData() {

    }


    /**
     * Example: with totalPager 3, loading page 1 enables load-more and sets currentPage to 2.
     * Loading page 3 disables load-more, since 3 >= 3, and sets currentPage to 4.
     */
    public void handlePaging(int totalPager) {
        // no more pages after the one just loaded
        if (currentPage >= totalPager) {
            smoothRefreshLayout.setDisableLoadMore(true);
        } else {
            smoothRefreshLayout.setDisableLoadMore(false);
        }
        autoRefresh();
        currentPage++;
    }
}
