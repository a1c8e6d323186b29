/*
 * Binds one withdrawal request to a list row. The request's application_status picks the status
 * label and the color of both the amount and status texts, and only approved requests get a "+"
 * before the amount.
 */
package com.ixrilia.hs.ui.withdraw.userwithdraw;

import android.content.Context;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;

import java.util.List;

public class UserWithDrawAdapter extends BaseListAdapter<UserWithDrawVo.WithdrawListBean> {
    public UserWithDrawAdapter(Context context, List<UserWithDrawVo.WithdrawListBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void bindView(ViewHelper viewHelper, UserWithDrawVo.WithdrawListBean listBean, int position) {
        String withdrawStatus;
        // For example, status 1 with amount "50.00" shows "+50.00" in color_00b898. Status 3 or -1
        // falls to the default case and shows the rejected label in color_fe.
        switch (listBean.getApplication_status()) {
            case 0:
                withdrawStatus = context.getString(R.string.wait_ratify);
                viewHelper.setTextColorRes(R.id.reword_amount, R.color.color_38);
                viewHelper.setTextColorRes(R.id.reword_state, R.color.color_38);
                viewHelper.setText2(R.id.reword_amount, listBean.getApply_amount());
                break;
            case 1:
                withdrawStatus = context.getString(R.string.already_ratify);
                viewHelper.setTextColorRes(R.id.reword_amount, R.color.color_00b898);
                viewHelper.setTextColorRes(R.id.reword_state, R.color.color_00b898);
                viewHelper.setText2(R.id.reword_amount, "+" + listBean.getApply_amount());
                break;
            case 2:
                withdrawStatus = context.getString(R.string.already_withdraw);
                viewHelper.setTextColorRes(R.id.reword_amount, R.color.color_00b898);
                viewHelper.setTextColorRes(R.id.reword_state, R.color.color_00b898);
                viewHelper.setText2(R.id.reword_amount, listBean.getApply_amount());
                break;
            default:
                withdrawStatus = context.getString(R.string.already_rejected);
                viewHelper.setTextColorRes(R.id.reword_amount, R.color.color_fe);
                viewHelper.setTextColorRes(R.id.reword_state, R.color.color_fe);
                viewHelper.setText2(R.id.reword_amount, listBean.getApply_amount());
                break;
        }
        // The status label and the apply time share one view on two lines, for example the
        // wait_ratify text, a newline, then apply_time as received.
        viewHelper.setText2(R.id.reword_state, withdrawStatus + "\n" + listBean.getApply_time());
    }
}
