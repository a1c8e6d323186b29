package com.ixrilia.hs.ui.user.complaint.gene;

import android.content.Intent;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.user.complaint.UserSuggestActivity;
import com.ixrilia.hs.ui.user.complaint.product.ProductFeedbackActivity;

/**
 * Entry of the gene (interest tag) feedback: write a feedback (UserSuggestActivity with the gene
 * feedback type, which closes this screen when sent) or see the earlier ones.
 */
public class GeneFeedBackActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_gene_feed_back;
    }

    @Override
    public void initView() {
        setTitle(R.string.feedback_record);
        findViewById(R.id.tv_commit).setOnClickListener(v -> {
            Intent intent = new Intent(this, UserSuggestActivity.class);
            intent.putExtra("type", UserSuggestActivity.TYPE_GENE_FEEDBACK);
            startActivity(intent);
        });
        findViewById(R.id.tv_feedback_record).setOnClickListener(v -> {
            Intent intent = new Intent(this, ProductFeedbackActivity.class);
            intent.putExtra("type", UserSuggestActivity.TYPE_GENE_FEEDBACK);
            startActivity(intent);
        });
    }
}
