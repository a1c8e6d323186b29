/*
 * Filters the courier names passed in the "data" extra as the user types or submits a search, and
 * returns the tapped name as a "name" extra with RESULT_OK. Each text change or search starts a
 * new SearchTask, which does the substring match on a background thread and replaces the adapter's
 * items when it completes. Only the latest task is kept in searchTask, and onDestroy cancels it.
 */
package com.ixrilia.hs.ui.order.seller.detail.old.express;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.search.searchv4.SearchListener;
import com.ixrilia.hs.widget.SearchWidget;

import java.util.ArrayList;
import java.util.List;

public class SearchExpressListActivity extends BaseActivity implements SearchListener, AdapterView.OnItemClickListener , SearchWidget.OnEditTextChangeListener {

    private SearchWidget searchWidget;
    private TextView cancelView;
    private ListView listView;
    private ExpressAdapter adapter;
    private List<String> expressNames;
    private SearchTask searchTask;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_express;
    }

    @Override
    public void onEmptySearch() {
        ToastUtil.showText(getString(R.string.search_input_content_empty));
    }

    @Override
    public void onSearch(String content) {
        searchExpress(content);
    }

    public void searchExpress(String content) {
        // Each call replaces the searchTask reference, so onDestroy can cancel only the most
        // recent task.
        searchTask = new SearchTask();
        searchTask.execute(content);
    }


    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            // Hides the keyboard and finishes without setting a result, so the caller receives
            // RESULT_CANCELED.
            case R.id.tv_home_search_cancel:
                searchWidget.hideKeyboard();
                finish();
                break;
        }

    }

    @Override
    public void onTextChange(String content) {
        searchExpress(content);
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.list_view);
        cancelView = (TextView) findViewById(R.id.tv_home_search_cancel);
        searchWidget = (SearchWidget) findViewById(R.id.sw_homepage_history);

        searchWidget.setHint(getString(R.string.search));
        searchWidget.setOnSearchListener(this);
        searchWidget.setEditTextChange(this);

        listView.setOnItemClickListener(this);
        cancelView.setOnClickListener(this);
        adapter = new ExpressAdapter(this, null, R.layout.item_express);
        listView.setAdapter(adapter);

        // Null when the extra is missing; doInBackground then returns null for every query.
        expressNames = getIntent().getStringArrayListExtra("data");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
    }

    /**
     * 选择快递快递
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("name", adapter.getItem(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    class SearchTask extends AsyncTask<String, Integer, List<String>> {

        @Override
        protected List<String> doInBackground(String... params) {
            Log.i("devlog", "doInBackground strings " + params[0]);
            // Returns null for a missing list or an empty query. onPostExecute passes that null to
            // setItems, so clearing the box leaves the adapter with null items, as initView does
            // at start.
            if (expressNames == null || TextUtils.isEmpty(params[0])) {
                return null;
            }
            List<String> expresss = new ArrayList<>();
            for (String str : expressNames) {
                // Case-sensitive substring match: the query "Ex" keeps "Express One" but drops
                // "express".
                if (str.contains(params[0])) {
                    expresss.add(str);
                }
            }
            return expresss;
        }

        @Override
        protected void onPostExecute(List<String> expresss) {
            super.onPostExecute(expresss);
            // Runs on the main thread, so the adapter is only changed there.
            adapter.setItems(expresss);
        }
    }
}
