/*
 * Lists the three REASONS strings in a plain ListView. A tap sends the chosen reason's text with
 * showId to ShopApi.reportPost under type 2 and passes a start action that shows a loading dialog.
 * On success the screen toasts and closes; on error it toasts the message and stays open so the
 * user can try again.
 */
package com.ixrilia.hs.ui.complaints;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Reports a buyer show (extra "id", the show; "user_id" its author): the user picks a reason and
 * the show is reported with it (reportPost, type 2: a show); the screen closes when the report went through.
 */
public class ComplaintsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The array order is the list order, so the position of a tapped row indexes straight into
     * this array.
     */
    private static final int[] REASONS = {R.string.report, R.string.complaint_product, R.string.complaint_to_user};

    private long showId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_complaints;
    }

    @Override
    public void initView() {
        setTitle(R.string.complaints_type);
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("id");
        // Accepts the "id" extra as any Number or as a numeric string, so "42" gives 42. A missing
        // extra becomes 0, and a non-numeric string makes Long.parseLong throw
        // NumberFormatException.
        showId = id instanceof Number ? ((Number) id).longValue() : (id == null ? 0 : Long.parseLong(String.valueOf(id)));
        List<String> reasons = new ArrayList<>();
        for (int reason : REASONS) {
            reasons.add(getString(reason));
        }
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, reasons));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The reason is sent as localized text, not as a resource id, so reportPost receives the
        // wording in the device language.
        ShopApi.getInstance().reportPost(2, showId, getString(REASONS[position]), new Action0() {
            @Override
            public void call() {
                showDefaultLoadingDialog();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                dismissLoadingDialog();
                ToastUtil.show(errorStr);
            }

            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                ToastUtil.show(R.string.report_success);
                // Only a successful report closes the screen.
                finish();
            }
        });
    }
}
