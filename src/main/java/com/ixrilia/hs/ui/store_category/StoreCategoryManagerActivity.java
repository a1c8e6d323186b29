/*
 * Lists a user's store categories and routes a row tap by mode: edit, pick and return, post-set,
 * or browse products. Each onResume asks the presenter to reload, and the presenter answers
 * through showCategories. A delete tap asks for confirmation and the presenter deletes on the
 * server. On success, removeCategory drops the row whose id was recorded in pendingDeleteId. One
 * categories list is shared with the adapter and is changed in place.
 */
package com.ixrilia.hs.ui.store_category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.ui.seller.manager.PostSetEvent;
import com.ixrilia.hs.ui.seller.manager.ProductManagerActivity;
import com.ixrilia.hs.ui.seller.publish_product.ChoiceStoreCategoryEvent;
import com.ixrilia.hs.ui.store_category.add.AddStoreCategoryActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.DelSlideListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :商品分类管理
 */
public class StoreCategoryManagerActivity extends BaseActivity implements StoreCategoryContract.StoreCategoryView, StoreCategoryAdapter.OnDeleteListener {

    private DelSlideListView categoryListView;
    private TextView addButton;
    private StoreCategoryPresenterImpl presenter;
    private StoreCategoryAdapter adapter;
    /**
     * This same instance goes to the adapter at construction. showCategories and removeCategory
     * change it in place, then pass it back through setItems.
     */
    private List<StoreCategoryVo> categories = new ArrayList<>();
    private boolean isEditMode = false;
    private TextView emptyView;
    private boolean isChoiceMode, isPostSetMode;

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * Only closes the loading dialog; no message is shown.
     */
    @Override
    public void showErrorMessage(int code, int type, String message) {
        dismissLoadingDialog();
    }

    /**
     * removeCategory gets no id from the server callback, so this field links the confirmed click
     * to the row removed on success.
     */
    private int pendingDeleteId;

    @Override
    public void onDeleteClick(final int id) {
        pendingDeleteId = id;
        showMessageDialog(R.string.sure_del, new ConfirmDialog.OkListener() {
            @Override
            public void ok() {
                presenter.deleteCategory(id);
            }
        });
    }

    @Override
    public void removeCategory() {
        // Resets any row swiped open in the slide list before the data changes.
        categoryListView.scrollBackToZero();
        for (StoreCategoryVo vo : categories) {
            if (vo.getId() == pendingDeleteId) {
                // Removing inside the for-each is followed at once by return, so the iterator is
                // never advanced after the change.
                categories.remove(vo);
                // The empty view appears only when the last row is removed. If no row matches the
                // pending id, the list is left unchanged.
                if (categories.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                adapter.setItems(categories);
                return;
            }
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        setTitle(R.string.store_category_manager);
        setRightText(R.string.edit);
        categoryListView = (DelSlideListView) findViewById(R.id.lv_store_category);
        addButton = (TextView) findViewById(R.id.tv_add_store_category);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        presenter = new StoreCategoryPresenterImpl(this);
        adapter = new StoreCategoryAdapter(this, categories, R.layout.item_store_category);
        adapter.setOnDeleteListener(this);
        categoryListView.setAdapter(adapter);
        addButton.setOnClickListener(this);
        // Both extras default to false. isChoice sends the picked category back as an event, and
        // isPostSet sends a PostSetEvent.
        isChoiceMode = getIntent().getBooleanExtra("isChoice", false);
        isPostSetMode = getIntent().getBooleanExtra("isPostSet", false);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Edit mode wins over choice mode, and choice mode wins over post-set. With no
                // mode set, the tap opens the category's products. For example, a choice-mode
                // caller with edit turned on gets the editor, not a returned choice.
                if (isEditMode) {
                    Intent intent = new Intent(StoreCategoryManagerActivity.this, AddStoreCategoryActivity.class);
                    // Passing the id makes AddStoreCategoryActivity rename this category instead
                    // of adding one, because it treats a missing id (-1) as add.
                    intent.putExtra("id", categories.get(position).getId());
                    startActivity(intent);
                } else if (isChoiceMode) {
                    ChoiceStoreCategoryEvent event = new ChoiceStoreCategoryEvent();
                    event.setCategoryName(categories.get(position).getSort_name());
                    event.setId(categories.get(position).getId());
                    EventBus.getDefault().post(event);
                    finish();
                } else if (isPostSetMode) {
                    EventBus.getDefault().post(new PostSetEvent(2, categories.get(position).getId()));
                    finish();
                } else {
                    Intent intent = new Intent(StoreCategoryManagerActivity.this, ProductManagerActivity.class);
                    intent.putExtra("id", categories.get(position).getId());
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_store_category) {
            startActivity(new Intent(this, AddStoreCategoryActivity.class));
        } else if (v.getId() == R.id.tv_right) {
            // The button label names what the next tap does: "edit" while editing is off and
            // "finish" while it is on.
            if (isEditMode) {
                setRightText(R.string.edit);
            } else {
                setRightText(R.string.finish);
            }
            isEditMode = !isEditMode;
            adapter.setEditMode(isEditMode);
            // Needed because setEditMode only stores the flag.
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.iv_back || v.getId() == R.id.back_layout) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_category_manager;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets categories added or renamed in AddStoreCategoryActivity
        // show up on return. The type 0 is passed straight to the API.
        presenter.loadCategories(PreferenceHelper.getUserId(), 0);
    }

    @Override
    public void showCategories(List<StoreCategoryVo> vos) {
        // A null or empty result shows the empty view and clears rows loaded earlier.
        if (vos != null && vos.size() > 0) {
            emptyView.setVisibility(View.GONE);
            // Clear-then-addAll keeps the same list instance that the adapter and removeCategory
            // rely on.
            categories.clear();
            categories.addAll(vos);
            adapter.setItems(categories);
        } else {
            categories.clear();
            adapter.setItems(categories);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
