/*
 * Shows a list of product questions, each rendered as one problem view with a title and content
 * added to a vertical container. setProblems must store the list before the view is created,
 * because onViewCreated reads it once to build the rows. The list lives only in a field and not in
 * the arguments, so an instance recreated by the system shows no rows unless setProblems runs
 * again. The lifecycle overrides forward visibility, pause and resume events to the analytics
 * tracking helper.
 */
package com.ixrilia.hs.ui.product.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.product.HoffmanInfoVo;
import com.ixrilia.hs.widget.ProductCommonProblemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.List;

public class ProductHelpFragment extends Fragment {
    private List<HoffmanInfoVo.ProblemBean> problems;
    private LinearLayout problemContainer;

    /**
     * The arguments Bundle is attached empty, so all content must come from setProblems.
     */
    public static ProductHelpFragment newInstance() {
        Bundle args = new Bundle();
        ProductHelpFragment fragment = new ProductHelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setProblems(List<HoffmanInfoVo.ProblemBean> problems) {
        this.problems = problems;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_help, container, false);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        problemContainer = (LinearLayout) view.findViewById(R.id.problem_container);
        // A null list leaves the container empty. Each call runs on a freshly inflated layout, so
        // rows are added in list order without duplicating earlier ones.
        if (problems != null) {
            for (HoffmanInfoVo.ProblemBean vo : problems
            ) {
                ProductCommonProblemView productCommonProblemView = new ProductCommonProblemView(getContext());
                productCommonProblemView.setCommonProblemTitleAndContent(vo.getTitle(), vo.getContent());
                problemContainer.addView(productCommonProblemView);
            }
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
