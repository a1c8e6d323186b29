/*
 * Shows four distribution figures (order count, click count, order amount and invitation count)
 * from a TodayBean passed in the fragment arguments. newInstance stores the bean under "data" and
 * a title selector under "id". initView binds the four value views and four title views, then
 * reads both arguments back. It writes each figure as plain text in a bold typeface and picks the
 * title strings: selector 0 gives the "today" set, any other value the "total" set.
 */
package com.ixrilia.hs.ui.user.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.util.FontHelper;

/**
 * 分销数据
 */
public class DistributionFourFragment extends BaseFragment {

    private TextView mOrderCountTv;
    private TextView mClickCountTv;
    private TextView mOrderAmountTv;
    private TextView mInvitationCountTv;

    private TextView mOrderCountTitleTv;
    private TextView mClickCountTitleTv;
    private TextView mAmountTitleTv;
    private TextView mInvitationTitleTv;

    /**
     * which only chooses the titles in initView: 0 means the today strings, every other value the
     * total strings. The bean is read back with getParcelable, so TodayBean has to be Parcelable.
     */
    public static DistributionFourFragment newInstance(DistributionAccountModel.TodayBean data, int which) {

        Bundle args = new Bundle();
        args.putInt("id", which);
        args.putParcelable("data", data);

        DistributionFourFragment fragment = new DistributionFourFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_distribution_four;
    }

    @Override
    public void initView(View view) {

        mOrderCountTv = (TextView) view.findViewById(R.id.tv_tab_1);
        mClickCountTv = (TextView) view.findViewById(R.id.tv_tab_2);
        mOrderAmountTv = (TextView) view.findViewById(R.id.tv_tab_3);
        mInvitationCountTv = (TextView) view.findViewById(R.id.tv_tab_4);

        mOrderCountTitleTv = (TextView) view.findViewById(R.id.tv_tab_title_1);
        mClickCountTitleTv = (TextView) view.findViewById(R.id.tv_tab_title_2);
        mAmountTitleTv = (TextView) view.findViewById(R.id.tv_tab_title_3);
        mInvitationTitleTv = (TextView) view.findViewById(R.id.tv_tab_title_4);

        // With no arguments the figures and titles keep whatever text the layout defines.
        Bundle arguments = getArguments();
        if (arguments != null) {

            final int id = arguments.getInt("id");
            final DistributionAccountModel.TodayBean data = arguments.getParcelable("data");

            // The bean is dereferenced with no null check, so arguments built by newInstance must
            // carry a non-null data object. String.valueOf shows each value raw, with no grouping
            // or currency format.
            mOrderCountTv.setText(String.valueOf(data.getOrder_count()));
            mClickCountTv.setText(String.valueOf(data.getClick_count()));
            mOrderAmountTv.setText(String.valueOf(data.getOrder_amount()));
            mInvitationCountTv.setText(String.valueOf(data.getInvitation_count()));

            // Only the four value views get the bold typeface; the title views keep the layout's
            // font.
            FontHelper styler = new FontHelper(getActivity());
            styler.applyBoldTypeface(mOrderCountTv);
            styler.applyBoldTypeface(mClickCountTv);
            styler.applyBoldTypeface(mOrderAmountTv);
            styler.applyBoldTypeface(mInvitationCountTv);

            if (id == 0) {
                setTitles(R.string.today_order_count, R.string.today_click_count, R.string.today_commission_price, R.string.today_invitation_count);
            } else {
                setTitles(R.string.total_order_count, R.string.total_click_count, R.string.total_commission_price, R.string.total_invitation_count);
            }

        }
    }

    /**
     * Takes string resource ids, not text. The title views are bound in initView, so a call before
     * that point would hit null fields.
     */
    public void setTitles(int orderTitleId, int clickTitleId, int amountTitleId, int invitationTitleId) {

        mOrderCountTitleTv.setText(orderTitleId);
        mClickCountTitleTv.setText(clickTitleId);
        mAmountTitleTv.setText(amountTitleId);
        mInvitationTitleTv.setText(invitationTitleId);

    }

}
