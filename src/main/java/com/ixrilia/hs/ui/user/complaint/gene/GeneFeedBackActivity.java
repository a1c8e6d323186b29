package com.ixrilia.hs.ui.user.complaint.gene;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.user.complaint.UserSuggestActivity;
import com.ixrilia.hs.ui.user.complaint.product.ProductFeedbackActivity;
import com.ixrilia.hs.util.DensityUtil;

/**
 * Entry of the gene (interest tag) feedback: write a feedback (UserSuggestActivity with the gene
 * feedback type, which closes this screen when sent) or see the earlier ones.
 */
public class GeneFeedBackActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setTitle(R.string.feedback_record);
        View tabTitle = findViewById(R.id.root_tab_lottery_title);
        if (tabTitle != null) {
            tabTitle.setVisibility(View.GONE);
        }
        int padding = DensityUtil.dp2px(20.0F);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(button(R.string.commit, v -> {
            Intent intent = new Intent(this, UserSuggestActivity.class);
            intent.putExtra("type", UserSuggestActivity.TYPE_GENE_FEEDBACK);
            startActivity(intent);
        }));
        layout.addView(button(R.string.feedback_record, v -> {
            Intent intent = new Intent(this, ProductFeedbackActivity.class);
            intent.putExtra("type", UserSuggestActivity.TYPE_GENE_FEEDBACK);
            startActivity(intent);
        }));
        FrameLayout content = findViewById(R.id.content);
        content.addView(layout);
    }

    private TextView button(int text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(12.0F);
        button.setPadding(0, padding, 0, padding);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }
}
