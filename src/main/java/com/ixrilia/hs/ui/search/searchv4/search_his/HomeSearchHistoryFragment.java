/*
 * Shows the user's search history and the hot keywords as two tag flow layouts, filled by a
 * presenter that initSubViews creates and that calls back showHistory and showHotWords. Each show
 * method refills a list owned by the fragment and attaches a new adapter, so all tags are rebuilt
 * on every call. Taps on history tags and on keyword-type hot tags go to the registered
 * SearchKeywordListener, while other hot tags open an article screen or a URL directly.
 * Long-pressing a history tag reveals its delete view, and the clear icon asks for confirmation
 * before the presenter clears all history.
 */
package com.ixrilia.hs.ui.search.searchv4.search_his;

import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.article.ArticleSubjectActivity;
import com.ixrilia.hs.ui.search.searchv4.model.SearchHotListVo;
import com.ixrilia.hs.util.ConfirmListener;
import com.ixrilia.hs.util.ConfirmDialog;
import com.ixrilia.hs.util.LoginUtil;
import com.ixrilia.hs.widget.CustomTextView;
import com.ixrilia.hs.widget.flowLayout.BaseTagAdapter;
import com.ixrilia.hs.widget.flowLayout.FlowLayout;
import com.ixrilia.hs.widget.flowLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchHistoryFragment extends BaseFragment implements View.OnClickListener, SearchHistoryContract.SearchHistoryView {

    private TagFlowLayout historyTagLayout;
    private TagFlowLayout hotTagLayout;
    /**
     * Null until setListener is called; while null, keyword taps do nothing.
     */
    private SearchKeywordListener listener;
    private List<SearchHotListVo> hotList = new ArrayList<>();
    /**
     * The history adapter wraps this same list, so the delete handler removes from it in place and
     * then notifies the adapter.
     */
    private List<String> historyList = new ArrayList<>();
    private View historyLayout;
    private SearchHistoryPresenter presenter;
    private HistoryTagAdapter historyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_history;
    }

    public void setListener(SearchKeywordListener listener) {
        this.listener = listener;
    }

    /**
     * The presenter's completion callbacks do nothing, because the delete and clear paths update
     * the views before they call the presenter.
     */
    @Override
    public void onHistoryCleared() {

    }

    @Override
    public void onHistoryDeleted() {

    }

    @Override
    public void initSubViews(View view) {
        historyTagLayout = (TagFlowLayout) view.findViewById(R.id.history_tag);
        hotTagLayout = (TagFlowLayout) view.findViewById(R.id.hot_tag);
        historyLayout = view.findViewById(R.id.history_layout);
        view.findViewById(R.id.iv_search_del).setOnClickListener(this);
        // The presenter must exist before the two load calls, and refreshHotWords checks it for
        // null in case it runs before this method.
        presenter = new SearchHistoryPresenter(this);
        presenter.loadHistory();
        presenter.loadHotWords();
    }

    @Override
    public void showHotWords(List<SearchHotListVo> list) {
        // The list is cleared and refilled, so a null or empty result leaves an empty hot tag
        // layout.
        if (hotList.size() > 0) {
            hotList.clear();
        }
        if (list != null && list.size() > 0) {
            hotList.addAll(list);
        }
        HotTagAdapter hotAdapter = new HotTagAdapter(hotList);
        hotTagLayout.setAdapter(hotAdapter);
    }

    @Override
    public void showHistory(List<String> list) {
        if (historyList.size() > 0) {
            historyList.clear();
        }
        // This only ever shows the section; an empty result does not hide it here, since hiding is
        // done by the delete and clear paths.
        if (list != null && list.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            historyList.addAll(list);
        }
        // The adapter is kept in a field because each delete view's click handler calls
        // notifyDataChanged on it.
        historyAdapter = new HistoryTagAdapter(historyList);
        historyTagLayout.setAdapter(historyAdapter);
    }


    class HotTagAdapter extends BaseTagAdapter<SearchHotListVo> {

        public HotTagAdapter(List<SearchHotListVo> result) {
            super(result);
        }

        @Override
        public View getView(FlowLayout parent, final int position, final SearchHotListVo hotItem) {
            final RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.search_text, hotTagLayout, false);
            CustomTextView view = (CustomTextView) layout.findViewById(R.id.search_tv);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag's url_type decides the action: 0 searches the keyword as a hot pick
                    // (isHistory false, isHot true), 2 opens the article subject screen, and any
                    // other value is handed to LoginUtil with the raw URL.
                    if (hotItem.getUrl_type() == 0) {
                        if (listener != null) {
                            listener.onKeywordClick(hotItem.getKeyword(), false, true, position);
                        }
                    } else if (hotItem.getUrl_type() == 2) {
                        Intent intent = new Intent(mActivity, ArticleSubjectActivity.class);
                        // For type 2 the URL has to hold numeric text, because it is parsed into
                        // the Integer item_id extra.
                        intent.putExtra("item_id", Integer.valueOf(hotItem.getUrl()));
                        startActivity(intent);
                    } else {
                        LoginUtil.openByUrlType(getActivity(), hotItem.getUrl_type(), hotItem.getUrl(), null);
                    }
                }
            });
            view.setText(hotItem.getKeyword());
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning false leaves the long press unconsumed, so hot tags do nothing
                    // special on a long press.
                    return false;
                }
            });
            return layout;
        }
    }

    class HistoryTagAdapter extends BaseTagAdapter<String> {

        public HistoryTagAdapter(List<String> result) {
            super(result);
        }

        @Override
        public View getView(FlowLayout parent, final int position, final String keyword) {
            final RelativeLayout layoutItem = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.search_text, hotTagLayout, false);
            CustomTextView view = (CustomTextView) layoutItem.findViewById(R.id.search_tv);
            final TextView deleteView = (TextView) layoutItem.findViewById(R.id.search_his_delete);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // History taps report isHistory true and isHot false, along with the tag's
                        // index in historyList.
                        listener.onKeywordClick(keyword, true, false, position);
                    }
                }
            });
            view.setText(keyword);
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The delete view is sized from the item's measured size minus 10dp and offset
                    // 5dp from the top and left. At density 2 a 200x80 px item gives a 180x60 px
                    // overlay placed at (10,10).
                    deleteView.setVisibility(View.VISIBLE);
                    int width = layoutItem.getMeasuredWidth();
                    int height = layoutItem.getMeasuredHeight();
                    int spaceMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                    int deleteSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width - deleteSize, height - deleteSize);
                    params.setMargins(spaceMargin, spaceMargin, 0, 0);
                    deleteView.setLayoutParams(params);
                    // Returning true consumes the long press, so the tap handler does not also
                    // start a search.
                    return true;
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // remove(Object) drops the first entry equal to the keyword. The list is
                    // updated and redrawn before the presenter call so the tag disappears at once,
                    // and INVISIBLE keeps the section's space.
                    historyList.remove(keyword);
                    if (historyList.size() == 0) {
                        historyLayout.setVisibility(View.INVISIBLE);
                    }
                    historyAdapter.notifyDataChanged();
                    presenter.deleteHistory(keyword);
                }
            });
            return layoutItem;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int state, int code, String errorMsg) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_search_del:
                // Only onConfirm acts: the section is set to GONE and the presenter clears the
                // stored history; cancelling changes nothing.
                new ConfirmDialog(mActivity).setMessage(getString(R.string.sure_clear_search)).setConfirmText(getString(R.string.sure)).setCancelText(getString(R.string.cancel)).setOnConfirmListener(new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        historyLayout.setVisibility(View.GONE);
                        presenter.clearHistory();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
                break;
        }

    }

    /**
     * Does nothing if called before initSubViews, while the presenter is still null.
     */
    public void refreshHotWords() {
        if (presenter != null) {
            presenter.loadHotWords();
        }
    }

    /**
     * Exactly one of isHistory or isHot is true for taps coming from this fragment, and position
     * is the tag's index in its own list.
     */
    public interface SearchKeywordListener {
        void onKeywordClick(String keyword, boolean isHistory, boolean isHot, int position);
    }

}
