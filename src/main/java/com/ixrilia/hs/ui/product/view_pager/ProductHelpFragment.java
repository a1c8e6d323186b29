/*
 * Shows a product's common questions as a vertical stack of title-and-content views. The host
 * hands the list in through setProblems, and onViewCreated builds one ProductCommonProblemView per
 * entry into the container, in list order.
 */
package com.ixrilia.hs.ui.product.view_pager;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.product.HoffmanInfoVo;
import com.ixrilia.hs.widget.ProductCommonProblemView;

import java.util.List;

public class ProductHelpFragment extends Fragment {

    private List<HoffmanInfoVo.ProblemBean> problems;
    private LinearLayout problemContainer;

    /**
     * The arguments bundle is empty; problems are supplied only through setProblems.
     */
    public static ProductHelpFragment newInstance() {
        Bundle args = new Bundle();
        ProductHelpFragment fragment = new ProductHelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_help, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        problemContainer = (LinearLayout) view.findViewById(R.id.problem_container);
        // A null list leaves the container as inflated. The list is read only here, so it must be
        // set before the view is created, and each newly created view gets its own set of problem
        // views.
        if (problems != null) {
            for (HoffmanInfoVo.ProblemBean problem: problems) {
                ProductCommonProblemView productCommonProblemView = new ProductCommonProblemView(getContext());
                productCommonProblemView.setCommonProblemTitleAndContent(problem.getTitle(), problem.getContent());
                problemContainer.addView(productCommonProblemView);
            }
        }
    }

    /**
     * Stores the reference only; changes made to the list after the view is built do not appear on
     * screen.
     */
    public void setProblems(List<HoffmanInfoVo.ProblemBean> problems) {
        this.problems = problems;
    }
}
