/*
 * Lets the user pick a courier company and returns it to the caller as a "name" string extra with
 * RESULT_OK. initView builds an empty adapter and then asks ExpressPresenterImpl to load the
 * names, which arrive later through showExpressList. Tapping the search bar passes the loaded list
 * to SearchExpressListActivity. When that screen returns RESULT_OK, its intent is relayed straight
 * back up, so both ways of picking give the caller the same extra.
 */
package com.ixrilia.hs.ui.order.seller.detail.old.express;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ExpressListActivity extends BaseActivity implements AdapterView.OnItemClickListener, ExpressContract.ExpressView {
    private ListView listView;
    private ExpressAdapter adapter;
    private ExpressContract.ExpressPresenter presenter;
    private LinearLayout searchLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_express_list;
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * 接口获取数据后数据展示
     *
     * @param expressNames
     */
    @Override
    public void showExpressList(List<String> expressNames) {
        adapter.setItems(expressNames);
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.search_layout: {
                // Search opens only after names have loaded, because the search screen filters the
                // list it is given and does not fetch its own.
                if (adapter.getCount() > 0) {
                    Intent intent = new Intent(this, SearchExpressListActivity.class);
                    // putStringArrayListExtra takes an ArrayList, hence the cast of the adapter's
                    // list.
                    intent.putStringArrayListExtra("data", (ArrayList<String>) adapter.getItems());
                    startActivityForResult(intent, 1);
                }
            }
            break;
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        setTitle(R.string.selector_express);
        listView = (ListView) findViewById(R.id.list_view);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        listView.setOnItemClickListener(this);
        searchLayout.setOnClickListener(this);
        // Starts with no items; rows appear once the presenter's request succeeds.
        adapter = new ExpressAdapter(this, null, R.layout.item_express);
        listView.setAdapter(adapter);

        presenter = new ExpressPresenterImpl(this);
        // 获取快递公司列表
        presenter.loadExpressList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is relayed unchanged whatever the request code, so the search
        // screen's "name" extra reaches this screen's caller.
        if (resultCode == RESULT_OK) {// 选择快递公司成功
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("name", adapter.getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showErrorMessage(int errId, int errType, String errMessage) {

    }
}
