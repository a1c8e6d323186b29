/*
 * Lists the four complaint reasons under a title naming the person being complained about. A tap
 * forwards the chosen reason, with the extras this screen was opened with, to the complaint form.
 * The reason code is the tapped row's position plus one, so the order of REASONS fixes the codes
 * the form receives.
 */
package com.ixrilia.hs.ui.user.complaint;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of a complaint about a user or seller: pick the reason, then the complaint form
 * (UserSuggestActivity) opens with it ("reason_1") and the extras given here: "name", "user_id",
 * "order_code" and "type" (1 user, 2 seller). The form closes this screen once submitted.
 */
public class ComplaintUserReasonActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Order matters because index 0 becomes reason 1, index 1 reason 2 and so on. Reordering or
     * inserting here changes the code sent for choices that already exist.
     */
    private static final int[] REASONS = {R.string.complaint_to_user, R.string.complaint_to_seller_user,
            R.string.complaint_product, R.string.about_order};

    @Override
    public int getLayoutResId() {
        return R.layout.activity_complaint_user_reason;
    }

    @Override
    public void initView() {
        String name = getIntent().getStringExtra("name");
        // Type 2 picks the seller title format. Any other value, or a missing extra (read as 1),
        // picks the user format. A null name is passed as an empty string so the title never shows
        // "null".
        setTitle(getString(getIntent().getIntExtra("type", 1) == 2 ? R.string.complaint_user_seller_format
                : R.string.complaint_user_format, name == null ? "" : name));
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
        Intent intent = new Intent(this, UserSuggestActivity.class);
        // Example: tapping the third row (position 2) sends reason 3.
        intent.putExtra("reason_1", position + 1);
        intent.putExtra("name", getIntent().getStringExtra("name"));
        intent.putExtra("user_id", getIntent().getStringExtra("user_id"));
        intent.putExtra("order_code", getIntent().getStringExtra("order_code"));
        intent.putExtra("type", getIntent().getIntExtra("type", UserSuggestActivity.TYPE_SELLER_COMPLAINT));
        // Always true from this screen, whichever reason was tapped.
        intent.putExtra("is_complaint", true);
        startActivity(intent);
    }
}
