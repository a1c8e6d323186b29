package com.ixrilia.hs.ui.logout;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.DensityUtil;

/**
 * First step of closing the account: what closing it means; "next" goes on to the reasons
 * (LogoutChildrenReasonActivity), back leaves the account as it is.
 */
public class LogoutDescriptionActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setTitle(R.string.account_logout);
        View tabTitle = findViewById(R.id.root_tab_lottery_title);
        if (tabTitle != null) {
            tabTitle.setVisibility(View.GONE);
        }
        int padding = DensityUtil.dp2px(20.0F);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView descriptionView = new TextView(this);
        descriptionView.setText(R.string.account_logout);
        layout.addView(descriptionView);
        TextView nextView = new TextView(this);
        nextView.setText(R.string.next_step);
        nextView.setGravity(Gravity.CENTER);
        nextView.setPadding(0, padding / 2, 0, padding / 2);
        nextView.setOnClickListener(v -> startActivity(new Intent(this, LogoutChildrenReasonActivity.class)));
        layout.addView(nextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = findViewById(R.id.content);
        content.addView(layout);
    }
}
