/*
 * Lists the users the signed-in user has blocked. It loads page 1 with a size of 100 once, in
 * initView, and removes a row after the presenter reports a successful unblock. The shared users
 * list backs the adapter, so each change to it is followed by notifyDataSetChanged.
 * pendingPosition links a confirmed unblock to its result, because showBlockResult carries no
 * position.
 */
package com.ixrilia.hs.ui.user.blacklist;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the signed-in user blocked (BlackListPresenterImpl.loadBlackList); a row's unblock
 * button asks first, then unblocks the user (blockUser with status 0) and drops the row.
 */
public class BlackListManagerActivity extends BaseActivity implements BlackListContract.BlackListView,
        UnlockBlackListListener {

    /**
     * initView makes a single request for page 1 with this size.
     */
    private static final int PAGE_SIZE = 100;

    private final List<BlackListModel> users = new ArrayList<>();
    private BlackListAdapter adapter;
    private BlackListPresenterImpl presenter;
    /**
     * -1 means no unblock is waiting. It is set only after the dialog is confirmed and reset after
     * every block result.
     */
    private int pendingPosition = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_black_list_manager;
    }

    @Override
    public void initView() {
        setTitle(R.string.black_list_manager);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlackListAdapter(this, users, R.layout.item_black_list, Glide.with(this), this);
        recyclerView.setAdapter(adapter);
        presenter = new BlackListPresenterImpl(this);
        presenter.loadBlackList(1, PAGE_SIZE, true);
    }

    @Override
    public void showBlackList(List<BlackListModel> list) {
        // The list is replaced rather than appended to, so a repeated load does not duplicate
        // rows; a null list shows as empty and triggers the no-data toast.
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        adapter.notifyDataSetChanged();
        if (users.isEmpty()) {
            ToastUtil.show(R.string.empty_no_data);
        }
    }

    @Override
    public void onUnlockBlackList(long userId, int position) {
        showMessageDialog(R.string.confirm_unlock_black_list, () -> {
            pendingPosition = position;
            presenter.blockUser(userId, 0, true);
        });
    }

    @Override
    public void showBlockResult(String message, int blockStatus) {
        // The size check guards against a list that changed since the tap. A non-zero status or no
        // pending row leaves the rows alone. For example, pending 2 with 3 users removes the third
        // row.
        if (blockStatus == 0 && pendingPosition >= 0 && pendingPosition < users.size()) {
            users.remove(pendingPosition);
            // Rebinds every row: each row's button holds the position it was bound at.
            adapter.notifyDataSetChanged();
        }
        // This is reset on every result, successful or not, so a stale position is never reused by
        // the next result.
        pendingPosition = -1;
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorMessage(int cmd_code, int err_code, String err_msg) {
        // Only the server's message is shown; both codes are ignored.
        ToastUtil.show(err_msg);
    }
}
