/*
 * Shows the questions and answers from a HoffmanInfoVo passed in the intent under "data". It adds
 * one ProductCommonProblemView per entry to the container, in list order.
 */
package com.ixrilia.hs.ui.product.common_problem;

import android.widget.LinearLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.product.HoffmanInfoVo;
import com.ixrilia.hs.widget.ProductCommonProblemView;

/**
 * 常见问题
 */

public class ProductCommonProblemActivity extends BaseActivity {

    @Override
    public void initView() {
        setTitle(R.string.commin_problem);
        LinearLayout layout_common_problem = (LinearLayout) findViewById(R.id.layout_common_problem);
        // The extra is cast and used without a null check, so the intent that starts this screen
        // has to carry "data".
        HoffmanInfoVo infoVo = (HoffmanInfoVo) getIntent().getSerializableExtra("data");

        // A null problem list leaves only the title and an empty container; an empty list reaches
        // the same result through the loop.
        if (infoVo.getProblem() == null) {
            return;
        }
        for (HoffmanInfoVo.ProblemBean problemBean : infoVo.getProblem()) {
            ProductCommonProblemView productCommonProblem = new ProductCommonProblemView(this);
            productCommonProblem.setCommonProblemTitleAndContent(problemBean.getTitle(), problemBean.getContent());
            layout_common_problem.addView(productCommonProblem);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_product_common_problem;
    }
}
