/*
 * Bottom sheet that lets the user pick a courier company and reports the chosen name through
 * OnExpressSelectedListener. onViewCreated wires the close icon, the list and the tag row to this
 * dialog, then starts two separate requests. The first asks for the companies tied to the id given
 * to newInstance and fills the tag row. The second asks for every company and shows them sorted,
 * with letter headers. Tapping a tag or a list row hands the company name to the listener and
 * dismisses the dialog, and unregister drops the listener and the view callbacks.
 */
package com.ixrilia.hs.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.net.callback.ResponseCallback;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.ui.order.seller.note.NoteHistoryAdapter;
import com.ixrilia.hs.ui.shipments.ExpressCompanyComparator;
import com.ixrilia.hs.ui.shipments.ExpressCompanyModel;
import com.ixrilia.hs.widget.flowLayout.FlowLayout;
import com.ixrilia.hs.widget.flowLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Action0;

public class ExpressCompanyPickerDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener, TagFlowLayout.TagClickListener {
    private ImageView mCloseIv;
    private ListView mListView;
    /**
     * Receives the chosen name; while it is null a pick only dismisses the dialog.
     */
    private OnExpressSelectedListener pickListener;
    private ExpressCompanyAdapter expressAdapter;
    /**
     * Holds the names of the companies tied to the id; tag positions index into it.
     */
    private NoteHistoryAdapter tagAdapter;
    private TagFlowLayout tagFlowLayout;
    private TextView titleText;

    public interface OnExpressSelectedListener{
        void onExpressSelected(String selectedExpress);
    }


    /**
     * The id is kept in the fragment arguments under "id", so it is available again when the
     * fragment is re-created; a null or empty id skips the tag request.
     */
    public static ExpressCompanyPickerDialog newInstance(String id) {

        Bundle args = new Bundle();
        args.putString("id",id);
        ExpressCompanyPickerDialog fragment = new ExpressCompanyPickerDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style has to be in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The window spans the full width and three quarters of the display height; a 1920 px tall
        // display gives 1920 * 3 / 4 = 1440 px.
        getDialog().getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getDisplayHeight() * 3 / 4);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_express_company, container, false);
    }

    @Override
    public void unregister() {
        pickListener = null;
        if (mListView != null) {
            mListView.setOnItemClickListener(null);
        }
        if (tagFlowLayout != null) {
            tagFlowLayout.setOnTagClickListener(null);
        }
        clearClickListeners(mCloseIv);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCloseIv = (ImageView) view.findViewById(R.id.iv_close);
        titleText = (TextView) view.findViewById(R.id.tv_push_title);
        mListView = (ListView) view.findViewById(R.id.list_view);
        tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.express_tags);
        tagFlowLayout.setOnTagClickListener(this);
        mListView.setOnItemClickListener(this);
        mCloseIv.setOnClickListener(this);

        // Both adapters start without data; the network callbacks fill them later.
        expressAdapter  = new ExpressCompanyAdapter(getActivity(),null,R.layout.item_express);
        mListView.setAdapter(expressAdapter);

        tagAdapter = new NoteHistoryAdapter(getActivity(),null);
        tagFlowLayout.setAdapter(tagAdapter);

        Bundle b = getArguments();
        // Without arguments the title and tag row keep their layout state; with an empty id the
        // title is blanked and the tag row hidden instead of sending a request.
        if(b != null){
            String id = b.getString("id");
            if(!TextUtils.isEmpty(id)){
                loadCompaniesById(id);
            }else{
                titleText.setText("");
                tagFlowLayout.setVisibility(View.GONE);
            }
        }

        // The full list loads in every case, independently of the id request, so the two responses
        // may arrive in either order.
        loadAllExpressCompanies();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void setOnExpressSelectedListener(OnExpressSelectedListener listener){
        this.pickListener = listener;
    }


    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The position indexes tagAdapter, which holds the names set by loadCompaniesById.
        String name = tagAdapter.getItem(position);
        if(pickListener != null){
            pickListener.onExpressSelected(name);
        }
        dismiss();
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(pickListener != null){
            // The position indexes the sorted list set by loadAllExpressCompanies.
            pickListener.onExpressSelected(expressAdapter.getItem(position).getExpName());
        }
        dismiss();
    }

    public class ExpressCompanyAdapter extends BaseListAdapter<ExpressCompanyModel> {

        public ExpressCompanyAdapter(Context context, List<ExpressCompanyModel> mDatas, int layoutId) {
            super(context, mDatas, layoutId);
        }

        @Override
        public void convert(ViewHelper holder, ExpressCompanyModel t, int position) {
            TextView txtTitle = (TextView) holder.getView(R.id.tv_char);
            // show the letter header only on the first company of each letter
            if(position == findFirstIndexOfLetter(Character.toUpperCase(t.getSimpleName().charAt(0)))){
                txtTitle.setVisibility(View.VISIBLE);
                // The header shows the first character in its original case, while the match above
                // compares upper case.
                txtTitle.setText(String.valueOf(t.getSimpleName().charAt(0)));
            }else{
                txtTitle.setVisibility(View.GONE);
            }

            holder.setText(R.id.tv_express_name,t.getExpName());
        }

        /**
         * A linear scan from the top, so binding each row costs a pass over the list; it returns
         * -1 when no item starts with that letter, and a letter whose items are not adjacent gets
         * a header only on its first run.
         */
        public int findFirstIndexOfLetter(int var){
            int count = getCount();
            for(int i = 0; i < count; i++){
                if(getItem(i).getSimpleName().toUpperCase().charAt(0) == var){
                    return i;
                }
            }
            return -1;
        }
    }

    public void loadAllExpressCompanies(){
        // The Action0 body is empty and failures are ignored, so after an error the list simply
        // stays empty.
        ShopApi.getInstance().getExpressCompanies(new Action0() {
            @Override
            public void call() {

            }
        }, new ResponseCallback<List<ExpressCompanyModel>>() {
            @Override
            public void onSuccess(List<ExpressCompanyModel> expressCompanyModels) {
                // Returns early once the fragment has no activity, so views are not touched after
                // it is detached.
                if(getActivity() == null) return;
                if (expressCompanyModels != null) {
                    // The received list is sorted in place before it reaches the adapter; the
                    // letter headers in convert depend on this grouping.
                    Collections.sort(expressCompanyModels,new ExpressCompanyComparator());
                    expressAdapter.setItems(expressCompanyModels);
                }
            }

            @Override
            public void onFailure(int errCode, int statusCode, String errMsg) {

            }
        });
    }

    public void loadCompaniesById(String id){
        ShopApi.getInstance().getExpressCompaniesById(id, new Action0() {
            @Override
            public void call() {

            }
        }, new ResponseCallback<List<ExpressCompanyModel>>() {
            @Override
            public void onSuccess(List<ExpressCompanyModel> expressCompanyModels) {
                if(getActivity() == null) return;
                // A null or empty result blanks the title and hides the tag row, the same as an
                // empty id.
                if(expressCompanyModels != null && expressCompanyModels.size() > 0){
                    tagAdapter.refreshTags(toNameList(expressCompanyModels));
                    tagFlowLayout.setVisibility(View.VISIBLE);
                }else{
                    titleText.setText("");
                    tagFlowLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errCode, int statusCode, String errMsg) {

            }
        });
    }

    /**
     * Maps each model to its display name in order; the initial capacity of 1 only sizes the list,
     * which grows as needed.
     */
    public List<String> toNameList(List<ExpressCompanyModel> models){
        List<String> names = new ArrayList<>(1);
        for(ExpressCompanyModel m : models){
            names.add(m.getExpName());
        }
        return names;
    }

}
