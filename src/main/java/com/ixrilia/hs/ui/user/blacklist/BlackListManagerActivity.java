package com.ixrilia.hs.ui.user.blacklist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the signed-in user blocked (BlackListPresenterImpl.loadBlackList); tapping one unblocks
 * it (blockUser with status 0) and drops it from the list.
 */
public class BlackListManagerActivity extends BaseActivity implements BlackListContract.BlackListView,
        UnlockBlackListListener, AdapterView.OnItemClickListener {

    private static final int PAGE_SIZE = 100;

    private final List<BlackListModel> users = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private BlackListPresenterImpl presenter;
    private int pendingPosition = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setTitle(R.string.black_list_manager);
        View tabTitle = findViewById(R.id.root_tab_lottery_title);
        if (tabTitle != null) {
            tabTitle.setVisibility(View.GONE);
        }
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        FrameLayout content = findViewById(R.id.content);
        content.addView(listView);
        presenter = new BlackListPresenterImpl(this);
        presenter.loadBlackList(1, PAGE_SIZE, true);
    }

    @Override
    public void showBlackList(List<BlackListModel> list) {
        users.clear();
        adapter.clear();
        if (list != null) {
            users.addAll(list);
            for (BlackListModel model : list) {
                adapter.add(model.getUsername());
            }
        }
        if (users.isEmpty()) {
            ToastUtil.show(R.string.empty_no_data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onUnlockBlackList(users.get(position).getId(), position);
    }

    @Override
    public void onUnlockBlackList(long userId, int position) {
        pendingPosition = position;
        presenter.blockUser(userId, 0, true);
    }

    @Override
    public void showBlockResult(String message, int blockStatus) {
        if (blockStatus == 0 && pendingPosition >= 0 && pendingPosition < users.size()) {
            users.remove(pendingPosition);
            adapter.remove(adapter.getItem(pendingPosition));
        }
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
        ToastUtil.show(err_msg);
    }
}
