/*
 * Lets the user pick one product to link to a post and returns it as the "data" extra with
 * RESULT_OK. With no keyword, non-sellers see their recently viewed goods and sellers see their
 * own goods; a search keyword switches to a goods search. All three sources are turned into
 * GoodsInfoBean lists and paged 20 at a time through page and totalPage. updatePageState advances
 * page after each successful load. selectedId carries the current pick across pages, and
 * restoreSelection checks it again as each page arrives.
 */
package com.ixrilia.hs.ui.show_order.seller;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;
import com.ixrilia.hs.ui.search.searchv4.model.SearchResultVo;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.widget.BookSearchView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import rx.functions.Action0;

public class PublishProductPickerActivity extends BaseActivity implements SmoothRefreshLayout.OnRefreshListener, AdapterView
    .OnItemClickListener, TextView.OnEditorActionListener, TextWatcher {

    private BookSearchView bookSearchView;
    private SmoothRefreshLayout refreshLayout;
    private TextView recentLabel, selectedLabel, searchButton;
    private CustomTextView confirmButton;
    private EditText searchInput;
    private ListView listView;
    private GoodsSelectAdapter adapter;

    /**
     * page is the next page to request and starts at 1. totalPage is set to page + 1 after a full
     * page of 20 and to page otherwise.
     */
    private int page = 1, totalPage;
    /**
     * When empty or null, loads go to the default list instead of the search.
     */
    private String keyword;
    /**
     * Read from the "type" extra, default 0, and used only to build the adapter.
     */
    private int productType;
    /**
     * From the "id" extra, then the item the user last tapped. A value above 0 is a pick that gets
     * checked again as pages arrive.
     */
    private int selectedId;

    /**
     * The selected count shows 1 when an id came in and 0 otherwise. Only the seller branch
     * colours the confirm button at start, dark when an id came in and grey when not.
     */
    @Override
    public void initView() {
        setTitle(R.string.please_select_product);

        productType = getIntent().getIntExtra("type", 0);
        selectedId = getIntent().getIntExtra("id", 0);
        refreshLayout = (SmoothRefreshLayout) findViewById(R.id.smooth_refresh_layout);
        recentLabel = (TextView) findViewById(R.id.tv_label);
        selectedLabel = (TextView) findViewById(R.id.tv_select_label);
        confirmButton = (CustomTextView) findViewById(R.id.tv_confirm);
        searchInput = (EditText) findViewById(R.id.et_search);
        searchButton = (TextView) findViewById(R.id.tv_search_btn);
        listView = (ListView) findViewById(R.id.list_view);
        bookSearchView = (BookSearchView) findViewById(R.id.book_search_view);

        searchInput.setHint(R.string.search_all_product);
        refreshLayout.setOnRefreshListener(this);

        listView.setOnItemClickListener(this);
        searchButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(this);
        searchInput.addTextChangedListener(this);

        adapter = new GoodsSelectAdapter(this, null, R.layout.item_arrival_store_list, Glide.with
            (this), productType);
        listView.setAdapter(adapter);

        new ViewBackgroundUtils().setRoundedBackgroundRes(this, searchInput, R.color.white, 26);
        selectedLabel.setText(getString(R.string.selected_association_format, selectedId <= 0 ? 0 : 1));
        if (PreferenceHelper.getIsSeller() == 0) {
            recentLabel.setText(R.string.recent_look_product);
            loadRecentProducts();
        } else {
            recentLabel.setText(R.string.my_sale_product);
            loadMyProducts();
            confirmButton.setSolidColor(selectedId > 0 ? getResources().getColor(R.color.color_151515) :
                getResources().getColor(R.color.color_979797));
        }


    }

    /**
     * page already points past the last loaded page, so this request fetches the next one in
     * whichever mode is active.
     */
    @Override
    public void onRefreshBegin(boolean automatic) {
        loadProducts(false);
    }

    /**
     * Tracking runs after every click, including clicks on ids no case handles.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                confirmSelection();
                break;
            case R.id.iv_back:
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_search_btn:
                onSearch();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 最近查看
     */
    private void loadRecentProducts() {
        // Uses the shared page counter with a page size of 20. The keyword is not sent.
        ShopApi
            .getInstance()
            .getCollectIndex(page, 20, new Action0() {
                @Override
                public void call() {

                }
            }, new HttpSubscriber<BookCollectIndexModel>() {
                @Override
                public void onSuccess(BookCollectIndexModel bookCollectIndexModel) {
                    onProductsLoaded(toGoodsInfoFromBook(bookCollectIndexModel.getGoodList()));
                }

                // A failure only ends the refresh animation. page is not advanced, so the next
                // attempt asks for the same page again.
                @Override
                public void onApiError(int type, int code, String message) {
                    refreshLayout.refreshComplete(500);
                }
            });
    }

    /**
     * Returns null for a null or empty list, and onProductsLoaded treats that null like an empty
     * page. Otherwise it copies title, price, id, subtitle, cover and category path into one new
     * bean per book.
     */
    private List<BuyerOrderShowListModel.GoodsInfoBean> toGoodsInfoFromBook(List<BookListDetailBean
        .BookGoodListBean> books) {
        if (books == null || books.size() == 0)
            return null;
        List<BuyerOrderShowListModel.GoodsInfoBean> goodsInfoBeenList = new ArrayList<>();
        for (BookListDetailBean.BookGoodListBean book : books) {
            BuyerOrderShowListModel.GoodsInfoBean goodsInfoBean = new BuyerOrderShowListModel.GoodsInfoBean();
            goodsInfoBean.setTitle(book.getTitle());
            goodsInfoBean.setPrice(book.getPrice());
            goodsInfoBean.setId(book.getId());
            goodsInfoBean.setPost_subtitle(book.getPost_subtitle());
            goodsInfoBean.setCover(book.getCover());
            goodsInfoBean.setCategory_path(book.getCategory_path());
            goodsInfoBeenList.add(goodsInfoBean);
        }
        return goodsInfoBeenList;
    }

    /**
     * An empty list shows a hint toast. Otherwise the first checked item is returned. If no item
     * is checked, nothing happens and no toast appears.
     */
    private void confirmSelection() {
        if (adapter.getItems() == null || adapter.getItems().size() <= 0) {
            ToastUtil.showToast(R.string.selected_association_tip);
            return;
        }
        for (BuyerOrderShowListModel.GoodsInfoBean goodsInfoBean : adapter.getItems()) {
            if (goodsInfoBean.isChecked()) {
                returnSelectedProduct(goodsInfoBean);
                return;
            }
        }
    }

    private void returnSelectedProduct(BuyerOrderShowListModel.GoodsInfoBean goodsInfoBean) {
        Intent intent = new Intent();
        intent.putExtra("data", goodsInfoBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Adds the exit animation to every way out, including back and confirm.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.login_bottom_out);
    }

    /**
     * After the base setup, pull refresh is turned off and the footer is made transparent.
     */
    @Override
    protected void configureRefreshLayout() {
        super.configureRefreshLayout();
        disablePullRefresh();
        setFooterColor(R.color.transparent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_publish_product_list_picker;
    }

    /**
     * Puts the layout back into its content state if it ended a refresh in any other state.
     */
    @Override
    public void onRefreshComplete(boolean automatic) {
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }

    }

    /**
     * position indexes the adapter's items directly.
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.getItems() != null) {
            BuyerOrderShowListModel.GoodsInfoBean goodsInfoBean = adapter.getItems().get(position);

            // Items whose category path starts with "366" cannot be picked. A toast is shown and
            // the current pick stays as it was.
            if (!TextUtils.isEmpty(goodsInfoBean.getCategory_path()) && goodsInfoBean.getCategory_path()
                .startsWith("366")) {
                ToastUtil.showToast(R.string.not_contact_hk);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }

            // Checks only the tapped item and clears every other item in the list, so at most one
            // item among the loaded ones is checked.
            int i = 0;
            for (BuyerOrderShowListModel.GoodsInfoBean goods : adapter.getItems()) {
                if (i == position) {
                    goods.setChecked(true);
                } else {
                    goods.setChecked(false);
                }
                i++;
            }

            // Saving the id lets restoreSelection check this item again if the list is reloaded.
            selectedId = goodsInfoBean.getId();
            selectedLabel.setText(getString(R.string.selected_association_format, 1));
            adapter.notifyDataSetChanged();
            confirmButton.setSolidColor(getResources().getColor(R.color.color_151515));
        }


        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void loadProducts(boolean loading) {
        // Chooses the mode from the keyword saved by onSearch, which searchProducts also uses.
        if (!TextUtils.isEmpty(keyword)) {
            searchProducts(loading);
        } else {
            if (PreferenceHelper.getIsSeller() == 0) {
                loadRecentProducts();
            } else {
                loadMyProducts();
            }
        }

    }

    private void restoreSelection(List<BuyerOrderShowListModel.GoodsInfoBean> items) {
        //选中状态回显
        if (selectedId > 0) {
            // Walks the items in order. An item that is already checked ends the scan with no
            // change. Otherwise the first item whose id equals selectedId is checked. For example,
            // with selectedId 9 and unchecked items with ids 5 and 9, only the second becomes
            // checked.
            for (BuyerOrderShowListModel.GoodsInfoBean goodsInfoBean : items) {
                if (goodsInfoBean.isChecked()) {
                    return;
                }
                if (selectedId == goodsInfoBean.getId()) {
                    goodsInfoBean.setChecked(true);
                    break;
                }
            }
        }
    }


    /**
     * When reached through loadProducts, keyword is empty or null, so the seller's goods are
     * fetched unfiltered, 20 per page.
     */
    public void loadMyProducts() {
        ShopApi
            .getInstance()
            .getMyGoods(keyword, page, 20, new Action0() {
                @Override
                public void call() {

                }
            }, new HttpSubscriber<List<BuyerOrderShowListModel.GoodsInfoBean>>() {
                @Override
                public void onSuccess(List<BuyerOrderShowListModel.GoodsInfoBean> goodsInfoBeen) {
                    onProductsLoaded(goodsInfoBeen);
                }

                @Override
                public void onApiError(int type, int code, String message) {
                    // A failure ends the refresh without advancing page.
                    refreshLayout.refreshComplete(500);
                }
            });

    }

    /**
     * Page 1 replaces the list and later pages append to it. A null or empty page 1 therefore
     * clears the list, and the saved pick is looked for only when items arrived.
     */
    private void onProductsLoaded(List<BuyerOrderShowListModel.GoodsInfoBean> goodsInfoBeen) {

        if (page == 1) {
            adapter.setItems(goodsInfoBeen);
        } else {
            adapter.addItems(goodsInfoBeen);
        }

        if (goodsInfoBeen != null && goodsInfoBeen.size() > 0) {
            restoreSelection(adapter.getItems());
        }

        // A full page of 20 suggests there may be more. For example, 20 items on page 1 give
        // totalPage 2, so load-more stays on and page becomes 2. Then 7 items on page 2 give
        // totalPage 2, so load-more is turned off and page becomes 3.
        if (goodsInfoBeen != null && goodsInfoBeen.size() >= 20) {
            totalPage = page + 1;
        } else {
            totalPage = page;
        }
        updatePageState();
    }

    /**
     * Hides the keyboard and searches when the IME search key is pressed.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
            onSearch();
        }
        // Returning false leaves the event to the default editor handling.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    /**
     * Typing alone never starts a search; only onSearch does.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the box resets paging and the keyword, then reloads the default list.
        if (TextUtils.isEmpty(s)) {
            page = 1;
            keyword = "";
            loadProducts(false);
        }
    }


    /**
     * The text is trimmed, so a box holding only spaces makes loadProducts fall back to the
     * default list. Passing true shows the loading dialog while the search runs.
     */
    public void onSearch() {
        keyword = searchInput.getText().toString().trim();
        page = 1;
        loadProducts(true);
    }

    /**
     * Requires a non-null list; the caller passes it only when it is non-empty.
     */
    private List<BuyerOrderShowListModel.GoodsInfoBean> toGoodsInfoFromSearch(List<SearchResultVo.ResultBean>
                                                                                  items) {
        List<BuyerOrderShowListModel.GoodsInfoBean> infoBeen = new ArrayList<>(8);

        for (SearchResultVo.ResultBean item : items) {
            BuyerOrderShowListModel.GoodsInfoBean goodsInfoBean = new BuyerOrderShowListModel.GoodsInfoBean();
            goodsInfoBean.setId((int) item.getId());
            goodsInfoBean.setTitle(item.getTitle());
            goodsInfoBean.setPost_subtitle(item.getPost_subtitle());
            goodsInfoBean.setCover(item.getCover_fang());
            goodsInfoBean.setCategory_path(item.getCategory_path());
            List<Integer> price = new ArrayList<>(1);
            // The minimum price string is parsed as a float and rounded to the nearest int, for
            // example "12.5" to 13 and "12.4" to 12. A string that is not a number throws
            // NumberFormatException.
            price.add(Math.round(Float.parseFloat(item.getMin_price())));
            goodsInfoBean.setPrice(price);

            infoBeen.add(goodsInfoBean);
        }
        return infoBeen;
    }


    /**
     * Requests the current page of 20 results for keyword.
     */
    public void searchProducts(final boolean loading) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showToast(R.string.please_input_search_keyword);
        } else {
            ShopApi
                .getInstance()
                .searchGoods(keyword, 1, 1, page, 20, new Action0() {
                    // Runs before the request and shows the loading dialog only for searches
                    // started by onSearch.
                    @Override
                    public void call() {
                        if (loading)
                            showDefaultLoadingDialog();
                    }
                }, new HttpSubscriber<SearchResultVo>() {
                    // Closes the dialog and ends the refresh, and page stays the same.
                    @Override
                    public void onApiError(int type, int code, String message) {
                        dismissLoadingDialog();
                        refreshLayout.refreshComplete(500);
                    }

                    @Override
                    public void onSuccess(SearchResultVo searchResultVo) {
                        dismissLoadingDialog();
                        if (searchResultVo.getItems() != null && searchResultVo.getItems().size() > 0) {

                            List<BuyerOrderShowListModel.GoodsInfoBean> items = toGoodsInfoFromSearch
                                (searchResultVo.getItems());
                            // Results replace the list on page 1 and are appended on later pages.
                            // The saved pick is then looked for across all loaded items.
                            if (page == 1) {
                                adapter.setItems(items);
                            } else {
                                adapter.addItems(items);
                            }
                            if (searchResultVo != null) {
                                restoreSelection(adapter.getItems());
                            }

                        } else {
                            // An empty page 1 clears the list. An empty later page leaves the
                            // loaded items as they are.
                            if (page == 1) adapter.setItems(null);

                        }
                        // Uses the same full-page rule as onProductsLoaded.
                        if (searchResultVo.getItems() != null && searchResultVo.getItems().size() >= 20) {
                            totalPage = page + 1;
                        } else {
                            totalPage = page;
                        }
                        updatePageState();


                    }
                });
        }

    }

    /**
     * Must run exactly once after each successful load. Load-more is turned off once page reaches
     * totalPage.
     */
    public void updatePageState() {
        Log.i("jiao", " page=" + page + " totalPage=" + totalPage);
        if (page >= totalPage) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        refreshLayout.refreshComplete(500);
        // page is advanced even after the last page, so it always names the next page to request.
        page++;

    }
}
