/*
 * Lets the user tick people from a list fetched with getBuyerOtherFollowList and returns the
 * ticked ones. initView collects the ids passed in under data, builds a multiple-choice ListView
 * and starts the fetch. The fetch fills users and the adapter in the same order and re-ticks the
 * rows whose id was passed in. The confirm view calls returnSelection, which reads the ticks by
 * position.
 */
package com.ixrilia.hs.ui.show_order.friend;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the people to mention in a show from the ones the user follows. Users already chosen come
 * in under "data"; the new choice goes back under "data" (PublishSellerShowActivity,
 * REQUEST_FRIENDS). The top bar confirms.
 */
public class FriendsCheckedListActivity extends BaseActivity {

    private final List<UserFollowPeopleListModel> users = new ArrayList<>();
    /**
     * Holds the ids of the users passed in; when the list arrives, rows are matched by id, not by
     * object. A passed-in user who is missing from the fetched list is dropped from the result.
     */
    private final List<Long> preselectedIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    @Override
    public int getLayoutResId() {
        return R.layout.common_list_view;
    }

    @Override
    public void initView() {
        ArrayList<Parcelable> selected = getIntent().getParcelableArrayListExtra("data");
        if (selected != null) {
            for (Parcelable p : selected) {
                if (p instanceof UserFollowPeopleListModel) {
                    preselectedIds.add(((UserFollowPeopleListModel) p).getId());
                }
            }
        }
        // The layout's tv_empty view is reused as the confirm button.
        TextView confirmView = findViewById(R.id.tv_empty);
        confirmView.setText(R.string.confirm);
        confirmView.setOnClickListener(v -> returnSelection());
        listView = findViewById(R.id.list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        ShopApi.getInstance().getBuyerOtherFollowList(() -> showLoadingDialog(), new HttpSubscriber<List<UserFollowPeopleListModel>>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(List<UserFollowPeopleListModel> result) {
                dismissLoadingDialog();
                // Clearing both keeps users and the adapter rows aligned by index, which
                // setItemChecked and returnSelection rely on.
                users.clear();
                adapter.clear();
                if (result != null) {
                    users.addAll(result);
                }
                for (int i = 0; i < users.size(); i++) {
                    adapter.add(users.get(i).getUser_name());
                }
                // Runs after the adapter holds every row, so each position i names users.get(i).
                for (int i = 0; i < users.size(); i++) {
                    listView.setItemChecked(i, preselectedIds.contains(users.get(i).getId()));
                }
            }
        });
    }

    private void returnSelection() {
        ArrayList<UserFollowPeopleListModel> chosen = new ArrayList<>();
        // If confirm is tapped before the fetch succeeds, users is empty and an empty list goes
        // back with RESULT_OK.
        for (int i = 0; i < users.size(); i++) {
            if (listView.isItemChecked(i)) {
                // The publish screen sends the show only to the users marked checked.
                users.get(i).setIsChecked(1);
                chosen.add(users.get(i));
            }
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("data", chosen);
        setResult(RESULT_OK, data);
        finish();
    }
}
