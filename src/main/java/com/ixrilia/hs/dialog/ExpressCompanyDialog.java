/*
 * Shows a bottom sheet for choosing a shipping company: a list of companies from the server,
 * grouped by first letter, and, when an id argument is given, a row of tags with the companies
 * returned for that id. onViewCreated binds the views and creates both adapters, then starts the
 * tag load (if there is an id) and the full list load. Their success callbacks fill the adapters
 * only while the fragment still has an activity. Tapping a list row or a tag passes the company
 * name to the registered listener and dismisses, and releaseListeners detaches the listener and
 * the click handlers.
 */
package com.ixrilia.hs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.order.seller.note.NoteHistoryAdapter;
import com.ixrilia.hs.ui.shipments.ExpressCompanyComparator;
import com.ixrilia.hs.ui.shipments.ExpressCompanyModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.flowLayout.FlowLayout;
import com.ixrilia.hs.widget.flowLayout.TagFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action0;

/**
 * 物流的弹窗
 */
public class ExpressCompanyDialog extends BaseDialogFragment implements View.OnClickListener, TagFlowLayout.OnTagClickListener, AdapterView.OnItemClickListener {
    private ImageView closeButton;
    private TextView titleView;
    private ListView listView;
    private TagFlowLayout tagLayout;
    /**
     * Receives the chosen company name; set to null in releaseListeners, after which a tap only
     * dismisses.
     */
    private OnExpressCompanySelectedListener selectListener;
    /**
     * Created in onViewCreated with no data; the load callbacks and onItemClick use it, so they
     * depend on the view having been created first.
     */
    private ExpressCompanyAdapter companyAdapter;
    private NoteHistoryAdapter tagAdapter;

    /**
     * Stores the id under "id" for onViewCreated; a null or empty id there hides the tag row
     * instead of loading tags.
     */
    public static ExpressCompanyDialog newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ExpressCompanyDialog dialog = new ExpressCompanyDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Maps each model to its display name in the same order; the capacity of 1 only sizes the
     * first backing array, and the list grows as needed. An empty input gives an empty list.
     */
    public List<String> extractCompanyNames(List<ExpressCompanyModel> data) {
        List<String> list = new ArrayList<>(1);
        for (ExpressCompanyModel item : data) {
            list.add(item.getExpName());
        }
        return list;
    }


    /**
     * 加载快递公司列表
     */
    public void loadExpressCompanies() {
        ShopApi.getInstance().getExpressCompanies(new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<List<ExpressCompanyModel>>() {
            @Override
            public void onSuccess(List<ExpressCompanyModel> object) {
                // The response can arrive after the dialog is detached, and then the result is
                // dropped instead of touching the adapter.
                if (ExpressCompanyDialog.this.getActivity() == null) {
                    return;
                }
                if (object != null) {
                    // Sorting before adding matters for bindView: a letter header appears only on
                    // the first row with that letter, so rows with the same letter must be
                    // adjacent to read as one group.
                    Collections.sort(object, new ExpressCompanyComparator());
                    companyAdapter.addItems(object);
                }
            }

            // Errors are ignored, and the list keeps whatever it already showed.
            @Override
            public void onApiError(int type, int errorCode, String error) {

            }
        });
    }

    /**
     * 根据id加载快递公司标签
     */
    public void loadExpressCompaniesById(String id) {
        ShopApi.getInstance().getExpressCompaniesById(id, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<List<ExpressCompanyModel>>() {
            @Override
            public void onSuccess(List<ExpressCompanyModel> list) {
                if (ExpressCompanyDialog.this.getActivity() == null) {
                    return;
                }
                // A non-empty result replaces the tags and shows the row; a null or empty result
                // blanks the title and hides the row, the same as when no id is given.
                if (list != null && list.size() > 0) {
                    tagAdapter.refreshTags(extractCompanyNames(list));
                    tagLayout.setVisibility(View.VISIBLE);
                } else {
                    titleView.setText("");
                    tagLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onApiError(int type, int errorCode, String error) {

            }
        });
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Tag text is the display name from extractCompanyNames, so the listener gets the same
        // kind of value as from a list row.
        String tagText = tagAdapter.getItem(position);
        if (selectListener != null) {
            selectListener.onCompanySelected(tagText);
        }
        dismiss();
        return false;
    }


    /**
     * Binds one company row and shows a letter header above the first row whose simple name starts
     * with that letter.
     */
    public class ExpressCompanyAdapter extends BaseListAdapter<ExpressCompanyModel> {


        public ExpressCompanyAdapter(Context context, List<ExpressCompanyModel> list, int itemLayoutID) {
            super(context, list, itemLayoutID);
        }

        @Override
        public void bindView(ViewHelper helper, ExpressCompanyModel item, int position) {
            TextView charView = (TextView) helper.getViewById(R.id.tv_char);

            // Requires a non-empty simple name. Example: simple names "abc", "axy", "bcd" at
            // positions 0 to 2. 'A' first matches at 0, so row 0 shows a header and row 1 does
            // not, and row 2 shows "b". The match is case-insensitive, but the header keeps the
            // name's original case.
            if (position == getLetterPosition(item.getSimpleName().toUpperCase().charAt(0))) {
                charView.setVisibility(View.VISIBLE);
                charView.setText(String.valueOf(item.getSimpleName().charAt(0)));
            } else {
                charView.setVisibility(View.GONE);
            }
            helper.setText2(R.id.tv_express_name, item.getExpName());

        }

        /**
         * 根据首字母获取对应的position
         */
        public int getLetterPosition(int letter) {
            int count = getCount();
            for (int i = 0; i < count; i++) {
                if (getItem(i).getSimpleName().toUpperCase().charAt(0) == letter) {
                    return i;
                }
            }
            return -1;
        }
    }


    /**
     * Callback for the chosen company's display name, from either a list row or a tag.
     */
    public interface OnExpressCompanySelectedListener {
        void onCompanySelected(String companyName);
    }


    public void setOnExpressCompanySelectedListener(OnExpressCompanySelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void releaseListeners() {
        selectListener = null;
        if (listView != null) {
            listView.setOnItemClickListener(null);
        }
        if (tagLayout != null) {
            tagLayout.setOnTagClickListener(null);
        }
        // The close button is handed to the base class's releaseViews; the list and the tag row
        // are detached directly above.
        releaseViews(closeButton);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close button dismisses, but every click is tracked.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The height is three quarters of the screen width, not of its height. The multiply comes
        // before the integer divide, so a 1080 px wide screen gives 810 px.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWidth() * 3 / 4);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_express_company, container, false);


    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header rows are added to this ListView here, so position indexes companyAdapter
        // directly.
        if (selectListener != null) {
            selectListener.onCompanySelected(companyAdapter.getItem(position).getExpName());
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        titleView = (TextView) view.findViewById(R.id.tv_push_title);
        listView = (ListView) view.findViewById(R.id.list_view);
        tagLayout = (TagFlowLayout) view.findViewById(R.id.express_tags);
        tagLayout.setOnTagClickListener(this);
        listView.setOnItemClickListener(this);
        closeButton.setOnClickListener(this);
        companyAdapter = new ExpressCompanyAdapter(getActivity(), null, R.layout.item_express);
        listView.setAdapter(companyAdapter);
        tagAdapter = new NoteHistoryAdapter(getActivity(), null);
        tagLayout.setAdapter(tagAdapter);
        // Without arguments, for example when the dialog is built without newInstance, the tag row
        // stays as the layout defines it and no tag load runs.
        Bundle bundle = getArguments();
        if (null != bundle) {
            String id = bundle.getString("id");
            if (!TextUtils.isEmpty(id)) {
                loadExpressCompaniesById(id);
            } else {
                titleView.setText("");
                tagLayout.setVisibility(View.GONE);
            }
        }
        // The full list loads in every case, whether or not tags were requested.
        loadExpressCompanies();
    }
}
