/*
 * Shows a paged list of users for the list type and object id taken from the intent.
 * ZanOwnPresenter fetches each page and calls back showList or showErrorMessage. The users list
 * and the adapter's text rows grow together, so both share indexes. Scrolling to the end asks for
 * the next page unless a load is running or the last page was short.
 */
package com.ixrilia.hs.ui.notice.zan_own;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;
import com.ixrilia.hs.util.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * The people who liked / own an item (IntentLauncher.openZanAndOwnList): "type" is the list type
 * (user or product), "id" the object id, "from_page" the opening page. Rows open the person's
 * page; scrolling to the end loads the next page.
 */
public class ZanAndOwnListActivity extends BaseActivity implements ZanOwnContract.DouSuoDataView {

    /**
     * Also decides when paging stops: a page with fewer than 20 users is taken as the last.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Appended in step with the adapter rows, so the clicked position indexes the matching user.
     */
    private final List<DiscoveryFollowModel.DouSuoModel> users = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tipView;
    private ZanOwnPresenter presenter;
    private int type;
    private long objectId;
    /**
     * One-based page number, raised after every page that arrives.
     */
    private int pageIndex = 1;
    private boolean hasMore = true;
    /**
     * Blocks repeated onScroll calls at the list end from requesting the same page twice.
     */
    private boolean loading;

    @Override
    public int getLayoutResId() {
        return R.layout.common_list_view;
    }

    @Override
    public void initView() {
        // Missing extras default to 0 for both the type and the id.
        type = getIntent().getIntExtra("type", 0);
        objectId = getIntent().getLongExtra("id", 0);
        tipView = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                IntentLauncher.openUserPersonal(this, users.get(position).getUser_id()));
        listView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With 20 rows, first visible 12 and 8 visible, 12 + 8 >= 20, so the next page
                // loads. totalItemCount > 0 keeps an empty list from firing before the first page
                // arrives.
                if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    load(false);
                }
            }
        });
        presenter = new ZanOwnPresenter(this);
        // Only the first page shows the loading dialog; pages loaded by scrolling pass false.
        load(true);
    }

    private void load(boolean showDialog) {
        loading = true;
        presenter.requestPage(type, objectId, pageIndex, PAGE_SIZE, showDialog);
    }

    @Override
    public void showList(List<? extends DiscoveryFollowModel.DouSuoModel> list) {
        loading = false;
        int size = list == null ? 0 : list.size();
        // A page of 20 keeps paging on, 7 stops it, and null counts as 0 and stops it.
        hasMore = size >= PAGE_SIZE;
        if (list != null) {
            for (DiscoveryFollowModel.DouSuoModel user : list) {
                users.add(user);
                // The row text falls back to the user id when the nickname is null.
                adapter.add(user.getUser_nickname() != null ? user.getUser_nickname() : String.valueOf(user.getUser_id()));
            }
        }
        pageIndex++;
        // The no-data tip shows only when no users have arrived at all; otherwise null clears the
        // tip.
        tipView.setText(users.isEmpty() ? getString(R.string.no_data) : null);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorMessage(int cmdCode, int errCode, String errMsg) {
        // Clears the loading guard but leaves pageIndex alone, so the next scroll to the end asks
        // for the same page again.
        loading = false;
        tipView.setText(errMsg);
    }
}
