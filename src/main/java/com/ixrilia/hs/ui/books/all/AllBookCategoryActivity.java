/*
 * Shows every book category with its feature tags, lets the user toggle tags, and saves the ids of
 * the selected ones. initView registers with EventBus, builds the list adapter and asks
 * AllBookCategoryPresenter to load; the presenter answers through showLoading, dismissDialog and
 * showCategories. Each tag toggle in FeatureTagAdapter posts a CategoryChangedEvent, which brings
 * control back to updateSaveButton to mark the title bar's custom text as selected or not. Tapping
 * that text walks the same shared model objects to collect the selected ids and passes them to
 * saveFeatures; onSaveSuccess then opens the next screen.
 */
package com.ixrilia.hs.ui.books.all;

import android.view.View;
import android.widget.ListView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.IntentLauncher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <P>类的描述： 全部书单-分类窗口</P>
 */

public class AllBookCategoryActivity extends BaseActivity implements AllBookCategoryContract.View2 {
    private ListView listView;
    private AllBookCategoryAdapter adapter;
    private AllBookCategoryPresenter presenter;

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so CategoryChangedEvent reaches this
        // screen only while it exists.
        EventBus.getDefault().register(this);
        setTitle(R.string.category);
        setCustomTextVisibility(View.VISIBLE);
        setTitleBarBackgroundColor(getResources().getColor(R.color.color_efefef));
        listView = (ListView) findViewById(R.id.list_view);
        // Starts with no data; showCategories fills the rows once the presenter's load succeeds.
        adapter = new AllBookCategoryAdapter(this, null, R.layout.item_all_book_category);
        listView.setAdapter(adapter);
        presenter = new AllBookCategoryPresenter(this);
        presenter.loadCategories();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each tag toggle, because it changes the title bar's views.
     */
    public void onEventMainThread(CategoryChangedEvent event) {
        updateSaveButton();
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        if (view.getId() == R.id.tv_custom_text) {
            submitCategories();
        }
    }

    /**
     * 提交选中的分类
     */
    private void submitCategories() {
        // A feature counts as chosen only when getSelected() is exactly 1. Example: two categories
        // whose tags with ids 5 and 9 are selected yield [5, 9], in category order.
        List<Integer> list = new ArrayList<>();
        List<AllBookCategoryModel> datas = adapter.getItems();
        for (AllBookCategoryModel model : datas) {
            List<AllBookCategoryModel.FeatureListBean> beans = model.getFeatureList();
            for (AllBookCategoryModel.FeatureListBean bean : beans) {
                if (bean.getSelected() == 1) {
                    list.add(bean.getId());
                }
            }
        }
        // With nothing selected, a toast is shown and no request is sent.
        if (list.size() == 0) {
            ToastUtil.show(R.string.book_label_toast);
            return;
        }
        // The value 2 is also the one passed to IntentLauncher.openWineAlbum after a successful
        // save.
        presenter.saveFeatures(2, list);
    }

    private void updateSaveButton() {
        // Stops at the first selected tag; the result only drives setCustomTextSelected.
        boolean selected = false;
        List<AllBookCategoryModel> datas = adapter.getItems();
        for (AllBookCategoryModel model : datas) {
            List<AllBookCategoryModel.FeatureListBean> beans = model.getFeatureList();
            for (AllBookCategoryModel.FeatureListBean bean : beans) {
                if (bean.getSelected() == 1) {
                    selected = true;
                    break;
                }
            }
            if (selected) {
                break;
            }
        }
        setCustomTextSelected(selected);
    }

    @Override
    public void onSaveSuccess(String message) {
        ToastUtil.show(R.string.save_success);
        IntentLauncher.openWineAlbum(this, 2);
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void showCategories(List<AllBookCategoryModel> datas) {
        adapter.setItems(datas);
        // Recomputed after new data so the button reflects selections that arrive from the server.
        updateSaveButton();
    }

    @Override
    public void showErrorMessage(int errorCode, int subCode, String errorMsg) {

    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void setStatusBarStyle(int statusBarBgStyle, int colId, int colTextBlack, int colTextWhite) {
        // Ignores the passed colId and uses the same colour as the title bar background set in
        // initView.
        super.setStatusBarStyle(statusBarBgStyle, R.color.color_efefef, colTextBlack, colTextWhite);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_all_book_category;
    }
}
