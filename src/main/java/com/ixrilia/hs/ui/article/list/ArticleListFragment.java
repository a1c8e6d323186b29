/*
 * Shows one of four article lists, chosen by the "type" argument, and pages through it 20 items at
 * a time via ArticleListPresenterImpl, which calls back into the View2 methods here. initViews
 * reads the arguments, creates the presenter and starts the first load. Refresh and load-more come
 * in through onRefreshBegin, and showArticles decides whether more pages exist and advances
 * pageNum. Deleting takes a loop: the adapter posts a FeatureActionEvent, a handler here shows a
 * ConfirmDialog, and the presenter's success callback calls removeArticle or clearArticles.
 */
package com.ixrilia.hs.ui.article.list;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.util.Pair;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.ui.mine.news.model.ArticleModel;
import com.ixrilia.hs.ui.user.collect.CollectTypeEvent;
import com.ixrilia.hs.ui.user.collect.list.FeatureActionEvent;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.DelSlideListView;
import com.ixrilia.hs.widget.EmptyZeroView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class ArticleListFragment extends BaseFragment2 implements SmoothRefreshLayout.OnRefreshListener, ArticleListContract.View2, AdapterView.OnItemClickListener {

    private DelSlideListView listView;

    private ArticleListAdapter adapter;

    private EmptyZeroView emptyView;

    private int type;

    private String keyWord;

    /**
     * Next page to request: it starts at 1, a manual refresh resets it to 1, and updatePageState
     * increments it after each successful page.
     */
    private int pageNum = 1;

    private ArticleListPresenterImpl presenter;

    /**
     * This comes from the size of the last page received, not from a server total, so it is always
     * either pageNum or pageNum + 1.
     */
    private int totalPages;

    /**
     * On success the presenter calls removeArticle with event.id, so only that row leaves the
     * list.
     */
    private void removeCollected(FeatureActionEvent event) {
        presenter.removeCollect(4, event.id);
    }

    private void removeViewed(FeatureActionEvent event) {
        presenter.deleteArticle(event.id);
    }

    public static ArticleListFragment newInstance(int type) {
        return newInstanceWithKeyWord(type, null);
    }

    public static ArticleListFragment newInstanceWithKeyWord(int type, String keyWord) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("key_word", keyWord);
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // type: 0 article list, 1 collected, 2 viewed, 3 search results
    private void loadData(boolean showLoading) {
        // Every branch asks for page size 20, which must stay equal to the 20 tested in
        // showArticles, or a full page would be taken as the last. Type 1 calls loadBrowsed and
        // type 2 calls loadCollected, which the presenter maps to the collected and viewed
        // endpoints. Search always passes false, so it never shows the loading dialog.
        if (type == 0) {
            listView.setDisableCanShow(true);
            listView.setBackgroundColor(Color.WHITE);
            presenter.loadRecent(pageNum, 20, showLoading);
        } else if (type == 1) {
            emptyView.setType(5);
            emptyView.setEmptyMessage(R.string.collect_empty_msg);
            emptyView.setButtonMessage(R.string.go_article_list_to_look);
            presenter.loadBrowsed(pageNum, 20, showLoading);
        } else if (type == 2) {
            emptyView.setType(5);
            emptyView.setEmptyMessage(R.string.look_empty_msg);
            emptyView.setButtonMessage(R.string.go_article_list_to_look);
            presenter.loadCollected(pageNum, 20, showLoading);
        } else if (type == 3) {
            listView.setDisableCanShow(true);
            listView.setBackgroundColor(Color.WHITE);
            presenter.searchArticles(keyWord, pageNum, 20, false);
        }
    }

    @Override
    public void showLoading() {
        this.showLoadingDialogSafely();
    }

    @Override
    public void onRefreshBegin(boolean isManual) {
        // A manual pull restarts from page 1, and showArticles then replaces the list. Otherwise
        // the current pageNum, already advanced past the last loaded page, is fetched and
        // appended.
        if (isManual) pageNum = 1;
        loadData(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_smonth_del_list_view;
    }

    @Override
    public void initViews(View rootView) {
        // The handlers below return early while presenter is null, which stays the case when no
        // arguments were set.
        EventBus.getDefault().register(this);
        // The adapter starts with no items, and Glide.with(this) ties image requests to this
        // fragment's lifecycle.
        adapter = new ArticleListAdapter(getContext(), R.layout.item_article_list, null, Glide.with(this));
        emptyView = (EmptyZeroView) rootView.findViewById(R.id.empty_view);
        listView = (DelSlideListView) rootView.findViewById(R.id.list_view);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.type = bundle.getInt("type");
            this.keyWord = bundle.getString("key_word");
            adapter.showDelete = type == 1 || type == 2;
            presenter = new ArticleListPresenterImpl(this);
            loadData(true);
        }
    }

    public void updatePageState() {
        // Worked example: a first page of 20 items sets totalPages to 2, so 1 >= 2 is false,
        // load-more stays enabled and pageNum becomes 2. A second page of 5 items keeps totalPages
        // at 2, so 2 >= 2 disables load-more and pageNum becomes 3.
        if (pageNum >= totalPages) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        pageNum++;
    }

    @Override
    public void showArticles(List<ArticleModel> models) {
        // Page 1 replaces the whole list and toggles the empty view; later pages are appended
        // without touching it.
        if (pageNum == 1) {
            if (models != null && models.size() > 0) {
                adapter.setItems(models);
                emptyView.setVisibility(View.GONE);
            } else {
                adapter.setItems(null);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.addItems(models);
        }
        // A full page means there may be another one
        if (models != null && models.size() >= 20) {
            totalPages = pageNum + 1;
        } else {
            totalPages = pageNum;
        }
        // Only success reaches this; showErrorMessage does not advance pageNum, so a retry asks
        // for the same page.
        updatePageState();
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        if (type == 1 || type == 2) {
            setFooterColor(R.color.color_f5f5f5);
        }
        if (type == 3) {
            enableHeaderAutoHide();
        }
    }

    @Override
    public void dismissDialog() {
        this.dismiss();
    }

    @Override
    public void removeArticle(String message, int id) {
        // The break right after remove is required, because continuing a for-each after removing
        // from its list throws ConcurrentModificationException. When no item has the id, nothing
        // is removed and the list is just redrawn.
        for (ArticleModel am : adapter.getItems()) {
            if (am.getId() == id) {
                adapter.getItems().remove(am);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        listView.scrollBackToZero();
        if (adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshComplete(boolean result) {
        // If the layout is in any other state when a refresh finishes, it is put back to its
        // content state.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so a destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CollectTypeEvent event) {
        if (presenter == null) return;
        // Event type 3 deletes all viewed articles by calling deleteArticle with a null id; only
        // the viewed list (type 2) acts on it.
        if (event.type == 3 && type == 2) {
            presenter.deleteArticle(null);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each shared-element pair joins a view of the tapped row to a transition-name string
        // resource. The whole row plus eight child views, nine pairs in all, are handed to
        // IntentLauncher to open the article with a transition.
        ArticleModel model = adapter.getItem(position);
        view.findViewById(R.id.iv_cover);
        View name = view.findViewById(R.id.tv_first_article);
        View circle = view.findViewById(R.id.tv_circle);
        View tagName = view.findViewById(R.id.tv_tag_name);
        View subTitle = view.findViewById(R.id.tv_sub_title);
        View title = view.findViewById(R.id.tv_title);
        View date = view.findViewById(R.id.tv_date);
        View number = view.findViewById(R.id.tv_number);
        View line = view.findViewById(R.id.tv_line);
        Pair<View, String> pair = Pair.create(view,
                context.getString(R.string.article_transition_view));
        Pair<View, String> pair1 = Pair.create(name,
                context.getString(R.string.article_transition_article));
        Pair<View, String> pair2 = Pair.create(circle,
                context.getString(R.string.article_transition_circle));
        Pair<View, String> pair3 = Pair.create(tagName,
                context.getString(R.string.article_transition_tag_name));
        Pair<View, String> pair4 = Pair.create(subTitle,
                context.getString(R.string.article_transition_subtitle));
        Pair<View, String> pair5 = Pair.create(title,
                context.getString(R.string.article_transition_title));
        Pair<View, String> pair6 = Pair.create(date,
                context.getString(R.string.article_transition_date));
        Pair<View, String> pair7 = Pair.create(number,
                context.getString(R.string.article_transition_number));
        Pair<View, String> pair8 = Pair.create(line,
                context.getString(R.string.article_transition_line));
        IntentLauncher.openArticleWithTransition(
                context,
                model,
                pair,
                pair1,
                pair2,
                pair3,
                pair4,
                pair5,
                pair6,
                pair7,
                pair8);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void showErrorMessage(int code, int subCode, String message) {
        // A detached fragment ignores the error; otherwise only the refresh indicator stops and
        // the list stays as it was.
        if (getActivity() == null) {
            return;
        }
        finishRefresh();
    }

    @Override
    public void clearArticles(String message) {
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(FeatureActionEvent event) {
        if (presenter == null) return;
        // Every fragment registered on EventBus receives this event, so each one checks its own
        // type. After the user confirms, the collected list cancels the collect and the viewed
        // list deletes the view record.
        if (event.actionType == 3 && type == 1) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setTitle(getString(R.string.confirm_dialog_title));
            dialog.setMessage(getString(R.string.confirm_dialog_delete_article_msg));
            dialog.setOkListener(() -> removeCollected(event));
            dialog.show(getChildFragmentManager(), "");
        } else if (event.actionType == 3 && type == 2) {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setTitle(getString(R.string.confirm_dialog_title));
            dialog.setMessage(getString(R.string.confirm_dialog_delete_article_msg));
            dialog.setOkListener(() -> removeViewed(event));
            dialog.show(getChildFragmentManager(), "");
        }
    }
}
