/*
 * Shows four figures from one TodayBean: order count, click count, commission amount and
 * invitation count. Titles are picked by the tab index. newInstance stores the bean and index in
 * the arguments, and initViews reads them back after finding the views. setTabTitles relies on the
 * title views that initViews assigns, so calling it earlier would hit null fields.
 */
package com.ixrilia.hs.ui.user.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.util.FontHelper;

/**
 * 账户总览 Fragment
 */
public class DistributionStatsFragment extends BaseFragment2 {
    private TextView orderCountTitle;
    private TextView orderCountText;

    private TextView clickCountTitle;
    private TextView clickCountText;

    private TextView commissionTitle;
    private TextView commissionText;

    private TextView invitationCountTitle;
    private TextView invitationCountText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_distribution_four;
    }

    /**
     * index 0 means today and any other value means totals. The bean goes into the Bundle through
     * its Parcelable implementation.
     */
    public static DistributionStatsFragment newInstance(DistributionAccountModel.TodayBean data, int index) {
        Bundle args = new Bundle();
        args.putInt("id", index);
        // initViews uses this bean without a null check, so callers must pass a non-null snapshot.
        args.putParcelable("data", data);
        DistributionStatsFragment fragment = new DistributionStatsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        orderCountText = (TextView) view.findViewById(R.id.tv_tab_1);
        clickCountText = (TextView) view.findViewById(R.id.tv_tab_2);
        commissionText = (TextView) view.findViewById(R.id.tv_tab_3);
        invitationCountText = (TextView) view.findViewById(R.id.tv_tab_4);

        orderCountTitle = (TextView) view.findViewById(R.id.tv_tab_title_1);
        clickCountTitle = (TextView) view.findViewById(R.id.tv_tab_title_2);
        commissionTitle = (TextView) view.findViewById(R.id.tv_tab_title_3);
        invitationCountTitle = (TextView) view.findViewById(R.id.tv_tab_title_4);

        Bundle arguments = getArguments();
        // Without arguments, the views keep whatever the layout defines.
        if (arguments != null) {
            int type = arguments.getInt("id");
            DistributionAccountModel.TodayBean data = arguments.getParcelable("data");
            //noinspection ConstantConditions
            orderCountText.setText(String.valueOf(data.getOrder_count()));
            clickCountText.setText(String.valueOf(data.getClick_count()));
            // The commission figure is order_amount printed as a raw integer.
            commissionText.setText(String.valueOf(data.getOrder_amount()));
            invitationCountText.setText(String.valueOf(data.getInvitation_count()));

            FontHelper fontHelper = new FontHelper(getActivity());
            fontHelper.applyBoldTypeface(orderCountText);
            fontHelper.applyBoldTypeface(clickCountText);
            fontHelper.applyBoldTypeface(commissionText);
            fontHelper.applyBoldTypeface(invitationCountText);

            // Only 0 gets the "today" titles; 1 or any other value gets the totals.
            if (type == 0) {
                setTabTitles(R.string.today_order_count, R.string.today_click_count,
                        R.string.today_commission_price, R.string.today_invitation_count);
            } else {
                setTabTitles(R.string.total_order_count, R.string.total_click_count,
                        R.string.total_commission_price, R.string.total_invitation_count);
            }
        }
    }

    /**
     * Parameters are string resource ids and shadow the fields, hence the this. prefix.
     */
    public void setTabTitles(int orderCountTitle, int clickCountTitle,
                             int commissionTitle, int invitationCountTitle) {
        this.orderCountTitle.setText(orderCountTitle);
        this.clickCountTitle.setText(clickCountTitle);
        this.commissionTitle.setText(commissionTitle);
        this.invitationCountTitle.setText(invitationCountTitle);
    }
}
