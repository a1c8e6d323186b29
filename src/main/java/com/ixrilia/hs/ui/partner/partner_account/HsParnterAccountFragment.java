/*
 * Shows a paged list of partner account entries, fetched through a presenter that calls back into
 * showAccountList. The fragment owns the page counter and the list that the adapter renders. Each
 * non-empty page is appended to the list, and updatePaging then advances the counter and turns
 * load-more on or off from the server's total page count. Pull-to-refresh is disabled. An empty
 * first page replaces the list with an empty-state view, and each non-empty first page posts the
 * total count on the EventBus.
 */
package com.ixrilia.hs.ui.partner.partner_account;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class HsParnterAccountFragment extends BaseFragment implements PartnerAccountContract.PartnerAccountView {

    private PartnerAccountPresenter presenter;
    /**
     * One-based number of the page to request next; it is reset to 1 on reload and raised only
     * after a non-empty page.
     */
    private int currentPage = 1;
    private InviteListAdapter accountAdapter;
    /**
     * The adapter renders this same list instance, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<HsParnterAccountDetailVo.ListBean> accountList = new ArrayList<>();
    private TextView mEmptyTv;
    private NestedScrollView emptyLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hs_partner_account;
    }

    @Override
    public void initSubViews(View view) {
        smoothRefreshLayout.setDisableRefresh(true);
        presenter = new PartnerAccountPresenter(this);
        // Asks for page 1 with a page size of 20, the same size used for every later request.
        presenter.loadAccountList(currentPage, 20);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.data_lv);
        mEmptyTv = (TextView) view.findViewById(R.id.tv_no_empty);
        emptyLayout = (NestedScrollView) view.findViewById(R.id.layout_no_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        accountAdapter = new InviteListAdapter(mActivity, accountList);
        recyclerView.setAdapter(accountAdapter);


        // 设置刷新监听器
        smoothRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean reload) {
                if (reload) {
                    // A reload starts again from page 1, so showAccountList clears the old rows
                    // and posts the count again.
                    currentPage = 1;
                }
                presenter.loadAccountList(currentPage, 20);
            }

            @Override
            public void onRefreshComplete(boolean reload) {
                if (smoothRefreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    smoothRefreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(int code, int flag, String message) {

    }


    @Override
    public void showAccountList(HsParnterAccountDetailVo bean) {
        // An empty first page shows the empty view; an empty later page keeps the loaded list and
        // only ends the load-more.
        if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
            if (currentPage == 1) {
                mEmptyTv.setText(getString(R.string.no_invite_tips));
                smoothRefreshLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                autoRefresh();
            }
            return;
        }
        smoothRefreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // On page 1 the list is replaced rather than appended to.
        if (currentPage == 1) accountList.clear();
        if (currentPage == 1) {
            EventBus.getDefault().post(new HsPartnerAccountEvent(bean.getCount()));
        }
        accountList.addAll(bean.getList());
        accountAdapter.notifyDataSetChanged();
        updatePaging(bean.getTotalPage());
    }

    /**
     * 更新页码
     */
    public void updatePaging(int maxPage) {
        // With a total of 3 pages, loading page 3 disables load-more, while page 2 keeps it on and
        // moves the counter to 3.
        if (maxPage <= currentPage) {
            smoothRefreshLayout.setDisableLoadMore(true);
        } else {
            smoothRefreshLayout.setDisableLoadMore(false);
        }
        autoRefresh();
        // The counter moves only after the page has been added, so the next load-more asks for the
        // following page.
        currentPage++;
    }
}
