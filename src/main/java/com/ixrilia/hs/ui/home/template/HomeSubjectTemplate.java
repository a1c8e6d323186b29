/*
 * Binds two subject sections into one cell: a list from getFangList and a grid from getChangList,
 * each hidden when its list is null or empty. Each adapter is created once per template and
 * afterwards refreshed with setItems only when the model is flagged as updated.
 */
package com.ixrilia.hs.ui.home.template;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.home.adapter.SubjectCardAdapter;
import com.ixrilia.hs.ui.home.adapter.SubjectListAdapter;
import com.ixrilia.hs.ui.home.model.HomeSubjectModel;

import java.util.List;

public class HomeSubjectTemplate implements ItemDelegate<HomeSubjectModel> {
    private RequestManager requestManager;
    /**
     * Both adapters are held across binds, so later binds reuse them instead of rebuilding.
     */
    private SubjectCardAdapter listAdapter;
    private SubjectListAdapter gridAdapter;

    public HomeSubjectTemplate(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_home_subject;
    }

    @Override
    public void bindData(final Context context, CommonViewHolder holder, final int position, List<HomeSubjectModel> itemList) {
        final HomeSubjectModel subjectModel = itemList.get(position);
        ListView listView = (ListView) holder.getView(R.id.list_view);
        GridView gridView = (GridView) holder.getView(R.id.grid_view);
        if (subjectModel.getFangList() != null && subjectModel.getFangList().size() > 0) {
            listView.setVisibility(View.VISIBLE);
            if (listAdapter == null) {
                listAdapter = new SubjectCardAdapter(context, subjectModel.getFangList(), R.layout.item_subject_list_view_template, requestManager);
                listView.setAdapter(listAdapter);
            } else {
                if (subjectModel.isUpdate()) {
                    listAdapter.setItems(subjectModel.getFangList());
                    // A new layout pass is requested after the items change so the list is
                    // measured for the new content.
                    listView.requestLayout();
                }
            }
        } else {
            listView.setVisibility(View.GONE);
        }
        if (subjectModel.getChangList() != null && subjectModel.getChangList().size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            if (gridAdapter == null) {
                gridAdapter = new SubjectListAdapter(context, subjectModel.getChangList(), R.layout.item_home_subject_grid_template, requestManager);
                gridView.setAdapter(gridAdapter);
            } else {
                if (subjectModel.isUpdate()) {
                    gridAdapter.setItems(subjectModel.getChangList());
                    gridView.requestLayout();
                }
            }
        } else {
            gridView.setVisibility(View.GONE);
        }
        // The flag is cleared only after both sections have read it. Example: an updated model
        // with two non-empty lists refreshes both adapters, and only then becomes not updated.
        subjectModel.setUpdate(false);
    }
}
