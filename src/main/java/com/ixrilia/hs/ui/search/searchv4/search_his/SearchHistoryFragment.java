/*
 * Shows the user's past search keywords and hot keywords as tag clouds, and hands a tapped keyword
 * to the HistoryListener. initViews creates the presenter and asks for both lists; each answer
 * refills its local list and rebuilds that adapter. Tapping the delete icon enters edit mode,
 * where history tags show a delete mark and tapping one removes it locally and on the server. The
 * finish button, a tap on the root view, emptying the list or clearing all leaves edit mode. Hot
 * tags either search their keyword or open a link, depending on their url type.
 */
package com.ixrilia.hs.ui.search.searchv4.search_his;

import android.content.Intent;
import android.view.View;

import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.dialog.ConfirmDialog2;
import com.ixrilia.hs.ui.article.ArticleSubjectActivity;
import com.ixrilia.hs.ui.search.searchv4.model.SearchHotListVo;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.flowLayout.FlowLayout;
import com.ixrilia.hs.widget.flowLayout.TagFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseFragment2 implements HistoryContract.HistoryView, View.OnClickListener {

    private TagFlowLayout historyTagLayout;
    private TagFlowLayout hotTagLayout;
    private HistoryTagAdapter historyAdapter;
    private HistoryListener listener;

    /**
     * These are the lists the tag adapters are built on; showHistory and showHotKeywords clear and
     * refill them rather than replacing the references.
     */
    private List<SearchHotListVo> hotList = new ArrayList<>();
    private List<String> historyList = new ArrayList<>();

    private View historyLayout;
    private View hotKeywordLayout;
    private View editDeleteView;
    private View deleteIcon;

    /**
     * HistoryTagAdapter reads this when building and clicking tags, so a change shows only after
     * notifyDataChanged.
     */
    private boolean editMode;

    private HistoryPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_history;
    }

    @Override
    public void initViews(View view) {
        historyTagLayout = (TagFlowLayout) view.findViewById(R.id.history_tag);
        hotTagLayout = (TagFlowLayout) view.findViewById(R.id.hot_tag);
        historyLayout = view.findViewById(R.id.history_layout);
        hotKeywordLayout = view.findViewById(R.id.hot_keyword_layout);
        editDeleteView = view.findViewById(R.id.edit_delete_view);
        deleteIcon = view.findViewById(R.id.iv_search_del);

        {
            // The root view listens too, so a tap outside the tags can leave edit mode.
            view.setOnClickListener(this);
            deleteIcon.setOnClickListener(this);
            view.findViewById(R.id.tv_finish).setOnClickListener(this);
            view.findViewById(R.id.tv_all_delete).setOnClickListener(this);

        }

        presenter = new HistoryPresenter(this);

        // The two requests run independently, so either section may appear first.
        presenter.loadHotKeywords();
        presenter.loadHistory();
    }

    /**
     * These callbacks do nothing, so a failed load leaves the section unchanged.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void showErrorMessage(int status, int code, String msg) {

    }

    @Override
    public void showHistory(List<String> historyList) {

        // Clearing before refilling stops a reload from duplicating keywords. A null or empty
        // answer leaves the list empty and hides the section.
        if (this.historyList.size() > 0) {
            this.historyList.clear();
        }

        if (historyList != null && historyList.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            this.historyList.addAll(historyList);
        } else {
            historyLayout.setVisibility(View.GONE);
        }

        // setEditMode returns early until this adapter exists, so edit mode cannot start before
        // history first loads.
        historyAdapter = new HistoryTagAdapter(this.historyList);
        historyTagLayout.setAdapter(historyAdapter);
    }

    @Override
    public void showHotKeywords(List<SearchHotListVo> hotList) {
        if (this.hotList.size() > 0) {
            this.hotList.clear();
        }
        if (hotList != null && hotList.size() > 0) {
            hotKeywordLayout.setVisibility(View.VISIBLE);
            this.hotList.addAll(hotList);
        } else {
            hotKeywordLayout.setVisibility(View.GONE);
        }


        HotTagAdapter adapter = new HotTagAdapter(this.hotList);
        hotTagLayout.setAdapter(adapter);
    }

    @Override
    public void onHistoryCleared() {
        ToastUtil.show(R.string.deleted);
    }

    @Override
    public void onHistoryDeleted() {
    }

    public void setEditMode(boolean edit) {
        // Before the first history response there is no adapter to redraw, so editMode stays as it
        // was.
        if (historyAdapter == null) {
            return;
        }

        editMode = edit;
        // Redraws every tag so each one picks up the delete mark or the plain style for the new
        // mode.
        historyAdapter.notifyDataChanged();

        // Hot keywords are hidden while editing and also whenever their list is empty; leaving
        // edit mode with no hot keywords keeps the section hidden.
        hotKeywordLayout.setVisibility(edit || hotList.isEmpty() ? View.GONE : View.VISIBLE);
        deleteIcon.setVisibility(edit ? View.GONE : View.VISIBLE);
        editDeleteView.setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing until initViews has created the presenter; after that it leaves edit mode and
     * reloads history so the local list matches the server.
     */
    public void exitEditMode() {
        if (presenter != null) {
            setEditMode(false);
            presenter.loadHistory();
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_finish:
                setEditMode(false);
                break;
            case R.id.iv_search_del:
                setEditMode(true);
                break;
            case R.id.root_view:
                if (editMode) {
                    setEditMode(false);
                }
                break;
            case R.id.tv_all_delete:
                // Clearing happens only after the user confirms in this dialog.
                ConfirmDialog2 dialog = new ConfirmDialog2();
                dialog.setMessage(getString(R.string.delete_all_history_tag));
                dialog.setRightButtonText(getString(R.string.delete_all));
                dialog.setLeftButtonText(getString(R.string.delete_cancel));

                dialog.setOkListener(() -> confirmClearAll());
                dialog.show(getFragmentManager(), "");
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void confirmClearAll() {
        // The section is hidden before the server answers.
        historyLayout.setVisibility(View.GONE);
        setEditMode(false);
        presenter.clearHistory();
    }

    class HistoryTagAdapter extends com.ixrilia.hs.widget.flowLayout.TagAdapter<String> {

        HistoryTagAdapter(List<String> datas) {
            super(datas);
        }

        @SensorsDataInstrumented
        private void onHistoryItemClick(String keyword, int position, View v) {
            if (editMode) {
                // Removes the first equal string locally before the server delete is sent, so the
                // tag disappears at once.
                historyList.remove(keyword);
                notifyDataChanged();
                presenter.deleteHistory(keyword);

                // Deleting the last keyword hides the section and leaves edit mode.
                if (historyList.size() == 0) {
                    historyLayout.setVisibility(View.GONE);
                    setEditMode(false);
                }
            } else {
                if (listener != null) {
                    // fromHistory is true and fromHot is false; the last argument is the tag's
                    // index in the history list.
                    listener.onKeywordSelected(keyword, true, false, position);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public View createTagView(FlowLayout parent, int position, final String item) {
            View view = View.inflate(getContext(), R.layout.search_text, null);
            CustomTextView tv = (CustomTextView) view.findViewById(R.id.search_tv);
            tv.setText(item);
            // Edit mode adds a trailing delete icon and a grey fill, while normal mode removes the
            // icons and uses opaque white.
            if (editMode) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_edit_delete, 0);
                tv.setSolidColor(getResources().getColor(R.color.color_DEDEDE));
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tv.setSolidColor(0xffffffff);
            }
            // position is captured per tag, so it is the index at the moment the tag views were
            // built.
            tv.setOnClickListener(v -> onHistoryItemClick(item, position, v));
            return view;
        }

    }

    class HotTagAdapter extends com.ixrilia.hs.widget.flowLayout.TagAdapter<SearchHotListVo> {

        HotTagAdapter(List<SearchHotListVo> datas) {
            super(datas);
        }

        @SensorsDataInstrumented
        private void onHotItemClick(SearchHotListVo item, int position, View v) {
            // A url_type of 0 searches the keyword itself, 2 opens ArticleSubjectActivity with the
            // url as an integer id, and any other value goes to IntentLauncher with the url.
            if (item.getUrl_type() == 0) {
                if (listener != null) {
                    listener.onKeywordSelected(item.getKeyword(), false, true, position);
                }
            } else if (item.getUrl_type() == 2) {
                Intent intent = new Intent(activity, ArticleSubjectActivity.class);
                // Integer.valueOf throws NumberFormatException if the url is not a plain integer.
                intent.putExtra("item_id", Integer.valueOf(item.getUrl()));
                startActivity(intent);
            } else {
                IntentLauncher.handleUrlJump(getActivity(), item.getUrl_type(), item.getUrl(), null);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }

        @Override
        public View createTagView(FlowLayout parent, int position, final SearchHotListVo item) {
            View view = View.inflate(getContext(), R.layout.search_text, null);
            CustomTextView tv = (CustomTextView) view.findViewById(R.id.search_tv);
            tv.setText(item.getKeyword());
            tv.setOnClickListener(v -> onHotItemClick(item, position, v));
            return view;
        }
    }

    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    /**
     * tabPosition carries the tapped tag's index from whichever list it came from.
     */
    public interface HistoryListener {
        void onKeywordSelected(String keyword, boolean fromHistory, boolean fromHot, int tabPosition);
    }
}
