package com.ixrilia.hs.ui.logout;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

import java.util.Arrays;

/**
 * First step of closing the account: the user picks the first-level reason; "next" goes on to its
 * sub-reasons (LogoutChildrenReasonActivity) with the reason's text ("reason_1") and its index
 * ("position"). Back leaves the account as it is.
 */
public class LogoutDescriptionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ReasonAdapter reasonAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_logout_description;
    }

    @Override
    public void initView() {
        setTitle(R.string.account_logout);
        setCustomTextResource(R.string.next_step);
        // Off until a reason is picked, as on the sub-reason step.
        getCustomTextView().setEnabled(false);
        GridView gridView = findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        reasonAdapter = new ReasonAdapter(this, Arrays.asList(getString(R.string.logout_reason_0), getString(R.string.logout_reason_1),
                getString(R.string.logout_reason_2), getString(R.string.logout_reason_3), getString(R.string.logout_reason_4)), R.layout.item_logout_reason);
        gridView.setAdapter(reasonAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        reasonAdapter.setSelectedPosition(position);
        reasonAdapter.notifyDataSetChanged();
        getCustomTextView().setEnabled(true);
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        if (v.getId() == R.id.tv_custom_text) {
            Intent intent = new Intent(this, LogoutChildrenReasonActivity.class);
            intent.putExtra("reason_1", reasonAdapter.getSelectedItem());
            intent.putExtra("position", reasonAdapter.getSelectedPosition());
            startActivity(intent);
        }
    }
}
