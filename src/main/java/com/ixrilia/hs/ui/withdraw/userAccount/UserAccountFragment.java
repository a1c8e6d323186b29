/*
 * One paged list of account records for a single status. The status comes from the arguments
 * written by newInstance and read in onCreate. initViews requests the first page and binds an
 * adapter over the shared orders list. A pull-down refresh resets to page 1, and load-more asks
 * for the current page. Each result is handled by showUserAccounts, which replaces or appends
 * records and then advances currentPage through updatePagination. Errors only close the dialog and
 * the refresh, so currentPage is left unchanged and the next attempt asks for the same page.
 */
package com.ixrilia.hs.ui.withdraw.userAccount;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class UserAccountFragment extends BaseFragment2 implements UserAccountContract.UserAccountView {
    private UserAccountModelImpl model;
    private UserAccountAdapter adapter;
    private ListView listView;
    private List<UserAccountVo.OrdersBean> orders = new ArrayList<>();

    /**
     * Stays -1 when the fragment was created without arguments.
     */
    private int accountStatus = -1;
    private int currentPage = 1;
    private int pageSize = 20;


    @Override
    public int getLayoutId() {
        return R.layout.frag_user_account;
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void initViews(View v) {
        model = new UserAccountModelImpl(this);
        requestOrders();
        listView = (ListView) v.findViewById(R.id.lv_user_account);
        // The adapter holds the same list that showUserAccounts changes, so notifyDataSetChanged
        // is enough to redraw it.
        adapter = new UserAccountAdapter(activity, orders, R.layout.item_user_parse, accountStatus);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                if (model == null) return;
                // Load-more leaves currentPage as it is, which already points past the last page
                // received.
                if (isRefresh) {
                    currentPage = 1;
                }
                requestOrders();
            }

            @Override
            public void onRefreshComplete(boolean direct) {
                // Forces the layout back to its content state once a refresh completes.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
    }

    public static UserAccountFragment newInstance(int position) {

        Bundle args = new Bundle();
        args.putInt("accountStatusId", position);

        UserAccountFragment fragment = new UserAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called only after a page arrives, while currentPage still holds the number of that page. For
     * example, with currentPage 2 and totalPage 2, load-more is turned off and currentPage becomes
     * 3.
     */
    public void updatePagination(int totalPage) {
        Log.i("jiao", "calculatePage currentPage " + currentPage + " totalPage " + totalPage);
        if (currentPage >= totalPage) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        currentPage++;
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void showUserAccounts(UserAccountVo userAccountVo) {
        dismiss();
        // On the first page the old records are replaced rather than added to.
        if (currentPage == 1) {
            if (orders.size() > 0) {
                orders.clear();
            }
        }
        orders.addAll(userAccountVo.getOrders());
        adapter.notifyDataSetChanged();
        updatePagination(userAccountVo.getTotalPages());

    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            accountStatus = arguments.getInt("accountStatusId");
        }

    }

    @Override
    public void showErrorMessage(int code, int Sub_code, String err) {
        dismiss();
        finishRefresh();
    }

    private void requestOrders() {
        // Both branches send obj_type 4. Only the reward status (4) sends old = 1; all others send
        // null.
        if (accountStatus == 4) {//额外奖励
            model.requestUserAccounts(accountStatus, PreferenceHelper.getUserId(), 4, currentPage, pageSize, 1);

        } else {
            model.requestUserAccounts(accountStatus, PreferenceHelper.getUserId(), 4, currentPage, pageSize, null);

        }
    }
}
