/*
 * Shows the evaluations for one id passed in the intent: a positive id triggers a single ShopApi
 * request whose result fills EvaluationListAdapter, and the empty view covers each case with no
 * rows.
 */
package com.ixrilia.hs.ui.evaluation.list_evaluation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class EvaluationListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private EvaluationListAdapter adapter;
    private View emptyView;
    /**
     * Read as a long from the "id" extra; the default 0 and any negative value count as missing.
     */
    private long evaluationId;
    
    @Override
    public int getLayoutResId() {
        return R.layout.common_recyclerview_title;
    }

    @Override
    public void initView() {
        setTitle(R.string.evaluation);
        emptyView = findViewById(R.id.tv_empty);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
        recyclerView.setHasFixedSize(true);
        // Starts with no items, which setData in loadEvaluations supplies; Glide.with(this) ties
        // avatar loads to this activity's lifecycle.
        adapter = new EvaluationListAdapter(this, R.layout.item_evaluation_list, null, Glide.with(this));
        recyclerView.setAdapter(adapter);
        evaluationId = getIntent().getLongExtra("id", 0);
        // With no extra the id is 0, so no request is made and the empty view shows at once.
        if(evaluationId>0){
            loadEvaluations();
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void loadEvaluations(){
        ShopApi.getInstance().getEvaluationList(evaluationId, new Action0() {
            @Override
            public void call() {
                // The loading dialog opened here is dismissed in both onApiError and onSuccess.
                showDefaultLoadingDialog();
            }
        }, new HttpSubscriber<List<EvaluationModel>>() {
            // An API error closes the dialog and shows the empty view; HttpSubscriber toasts the
            // message.
            @Override
            public void onApiError(int code, int subcode, String msg) {
                dismissLoadingDialog();
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(List<EvaluationModel> data) {
                dismissLoadingDialog();
                // A null or empty list shows the empty view instead of calling setData.
                if(data!=null&&data.size()>0){
                    adapter.setData(data);

                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
