/*
 * Shows a searchable, paged list of products, each row with a send button from
 * ProductSelectAdapter. initView must run before anything else: it builds the adapter, wires the
 * search box, refresh layout and right text view to this class, creates the presenter and requests
 * the first page with an empty keyword. Every search and refresh goes through presenter.loadPage,
 * always with 1 as the first argument and currentPage as the second. The reply comes back to
 * onProductsLoaded, which fills or extends the adapter and then calls calculatePage to move
 * currentPage on. currentPage and keyword are the state these callbacks share.
 */
package com.ixrilia.hs.ui.seller.manager.select;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.seller.manager.ManagerVo;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class ProductSelectActivity extends BaseActivity implements TextView.OnEditorActionListener, ProductSelectContract.View2, SmoothRefreshLayout.OnRefreshListener, TextWatcher {


    private EditText searchInput;
    private ListView resultList;

    /**
     * Page to request next. It starts at 1, is reset to 1 by a search or by a true refresh flag,
     * and is advanced by calculatePage after each successful load.
     */
    private int currentPage = 1;
    private ProductSelectAdapter adapter;
    private ProductSelectContract.Presenter presenter;
    /**
     * Last searched text. It stays null until search runs, so a refresh before any search passes
     * null rather than the empty string initView used.
     */
    private String keyword;


    /**
     * Resetting the page makes onProductsLoaded treat the reply as page 1 and replace the list
     * instead of appending to it. The true flag shows the loading dialog.
     */
    private void search(String keyword) {
        this.keyword = keyword;
        currentPage = 1;
        presenter.loadPage(1, currentPage, 0, keyword, true);
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void onRefreshBegin(boolean isLoad) {
        if (isLoad) {
            currentPage = 1;
        }
        presenter.loadPage(1, currentPage, 0, keyword, false);
    }


    /**
     * Runs after every successful load. Example: currentPage 1 and totalPages 3 keeps load-more on
     * and leaves currentPage at 2; currentPage 3 and totalPages 3 turns load-more off and leaves
     * 4. The increment comes after the comparison, so the check uses the page just shown.
     */
    public void calculatePage(int totalPages) {
        Log.i("trace", "calculatePage currentPage " + currentPage + " totalPage " + totalPages);
        if (currentPage >= totalPages) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        autoRefreshDelayed();
        currentPage = currentPage + 1;
    }

    @Override
    public void onProductsLoaded(ManagerVo vo) {
        // A null result leaves the list as it is, yet calculatePage still runs and the page still
        // advances.
        if (vo.getResult() != null) {
            // Page 1 replaces the whole list; any later page is appended to it.
            if (currentPage == 1) {
                adapter.clearItems();
                adapter.setItems(vo.getResult());
            } else {
                adapter.addItems(vo.getResult());
            }
        }
        calculatePage(vo.getTotal());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only clearing the box triggers a search, with the empty string. Other edits wait for the
        // keyboard's search action.
        if (s.length() == 0) {
            search(s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        // The right text view, given this listener in initView, closes the screen.
        if (view.getId() == R.id.tv_right) {
            finish();
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onRefreshComplete(boolean isLoad) {
        // Returns the refresh layout to the content state whenever it is in any other state.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    @Override
    public void showErrorMessage(int error_state, int error_code, String error_msg) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_product_select;
    }

    @Override
    public void initView() {
        setTitle(R.string.please_select_product);
        searchInput = (EditText) findViewById(R.id.et_search);
        resultList = (ListView) findViewById(R.id.list_view);
        // The adapter starts with no data; rows arrive through onProductsLoaded. Glide.with(this)
        // ties image requests to this activity's lifecycle.
        adapter = new ProductSelectAdapter(this, null, R.layout.item_product_select, Glide.with(this));
        resultList.setAdapter(adapter);
        rightTextView.setOnClickListener(this);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableOverScroll(false);
        presenter = new ProductSelectPresenter(this);
        // First load: page 1, empty keyword, with the loading dialog shown.
        presenter.loadPage(1, currentPage, 0, "", true);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 先隐藏键盘
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            // Blank or whitespace-only input is ignored and the current list stays. Otherwise the
            // trimmed text becomes the keyword.
            if (!TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                search(searchInput.getText().toString().trim());
            }
        }
        // Returning false leaves the action unconsumed, so the system's default handling still
        // runs.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        disableRefresh();
    }
}
