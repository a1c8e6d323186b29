/*
 * Shows the discovery categories in a plain list, loaded once from initView through
 * ShopApi.getCategoryTree. The model list and the adapter's name list are filled together, so a
 * tapped row's position indexes the matching model. A tap opens IntentLauncher.openTopicMain with
 * that category's name and id and the value 1.
 */
package com.ixrilia.hs.ui.discovery.category;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.discovery.find.model.DiscoverCategoryModel;
import com.ixrilia.hs.util.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the discovery categories (getFaxianCateList); a tap opens that category's topic page.
 */
public class DiscoverCategorySelectedActivity extends BaseActivity {

    /**
     * Runs parallel to the adapter: entry i is the category behind row i, so both must be cleared
     * and filled in the same order.
     */
    private final List<DiscoverCategoryModel> categories = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.common_list_view;
    }

    @Override
    public void initView() {
        // The layout's empty-text view is reused as the prompt heading.
        TextView titleView = findViewById(R.id.tv_empty);
        titleView.setText(R.string.please_choice_category);
        ListView listView = findViewById(R.id.list_view);
        // Starts from a new, modifiable ArrayList, since ArrayAdapter.add and clear throw on a
        // fixed-size list.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            DiscoverCategoryModel category = categories.get(position);
            IntentLauncher.openTopicMain(this, category.getName(), category.getId(), 1);
        });
        loadCategories();
    }

    private void loadCategories() {
        ShopApi.getInstance().getCategoryTree(() -> showLoadingDialog(), new HttpSubscriber<List<DiscoverCategoryModel>>() {
                    @Override
                    public void onApiError(int type, int errorCode, String error) {
                        // On error the dialog closes and the list stays as it was, with no message
                        // to the user.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(List<DiscoverCategoryModel> result) {
                        dismissLoadingDialog();
                        // Clearing both lists first makes a reload replace the rows rather than
                        // append to them; a null result leaves the list empty.
                        categories.clear();
                        adapter.clear();
                        if (result != null) {
                            categories.addAll(result);
                            for (DiscoverCategoryModel category : result) {
                                adapter.add(category.getName());
                            }
                        }
                    }
                });
    }
}
