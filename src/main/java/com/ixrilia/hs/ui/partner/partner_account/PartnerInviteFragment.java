/*
 * Shows the partner's invitees in a paged list, requesting 20 per page through
 * DetailPresenterImpl. Pull-to-refresh is disabled, so later pages come only from load-more, and
 * page tracks the next page to request. The first non-empty page replaces the list and posts the
 * total count to the activity over EventBus; later pages are appended. An empty first page swaps
 * the list for the no-invite layout.
 */
package com.ixrilia.hs.ui.partner.partner_account;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class PartnerInviteFragment extends BaseFragment2 implements AccountDetailContract.DetailView {

    /**
     * Next page to request; starts at 1 and is increased in updateLoadMore after each non-empty
     * page.
     */
    private int page=1;
    private DetailPresenterImpl presenter;
    /**
     * Shared with InviteListAdapter, so it is changed in place and never reassigned.
     */
    private List<HsParnterAccountDetailVo.ListBean> inviteList = new ArrayList<>();
    private InviteListAdapter adapter;
    private NestedScrollView emptyLayout;
    private TextView emptyText;

    @Override
    public void initViews(View view) {
        // With refresh disabled, onRefreshBegin below runs only for load-more.
        refreshLayout.setDisableRefresh(true);
        presenter=new DetailPresenterImpl(this);
        // The first page is requested at once; its result comes back through showInviteDetail.
        presenter.loadDetail(page,20);

        RecyclerView recyclerView=view.findViewById(R.id.data_lv);
        emptyText = view.findViewById(R.id.tv_no_empty);
        emptyLayout = view.findViewById(R.id.layout_no_empty);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);
        adapter=new InviteListAdapter(activity,inviteList);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh starts again from page 1; a load-more keeps the page that
                // updateLoadMore already advanced.
                if(isRefresh){
                    page=1;
                }
                presenter.loadDetail(page,20);

            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
                // Puts the layout back to its content state if it ended in another state.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT,false);
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showInviteDetail(HsParnterAccountDetailVo result) {
        // A null or empty result on the first page hides the list and shows the empty layout with
        // the no-invite text. On a later page it only ends the load-more.
        if (result == null || result.getList() == null || result.getList().size() <= 0){
            // An empty later page ends the load-more and leaves the list and page as they are.
            if (page > 1) {
                finishRefresh();
                return;
            }
            emptyText.setText(getString(R.string.no_invite_tips));
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Only the first page clears the list and reports the total count to the activity.
            if(page==1){
                inviteList.clear();
                EventBus.getDefault().post(new HsPartnerAccountEvent(result.getCount()));

            }
            inviteList.addAll(result.getList());
            adapter.notifyDataSetChanged();
            // Must run after the items are added, since it also advances page.
            updateLoadMore(result.getTotalPage());

        }
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showErrorMessage(int resultCode, int subCode, String err) {

    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_hs_partner_account;
    }

    /**
     * Example with totalPage 3: after page 1, 3 > 1 keeps load-more on and page becomes 2; after
     * page 3, 3 <= 3 turns it off and page becomes 4.
     */
    public void updateLoadMore(int totalPage) {
        if (totalPage <= page) {
            refreshLayout.setDisableLoadMore(true);

        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        page++;
    }

}
