/*
 * Binds each pay method row, setting its name, a check box that follows the default flag, and an
 * icon and description chosen by the row's position.
 */
package com.ixrilia.hs.ui.pay;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;

import java.util.List;

public class PayListAdapter extends BaseListAdapter<PayModel> {
    public PayListAdapter(Context context, List<PayModel> mItems, int layoutResourceId) {
        super(context, mItems, layoutResourceId);
    }

    @Override
    public void setItems(List<PayModel> items) {
        super.setItems(items);
    }

    /**
     * The check state comes only from the default flag, so a row changes only after selectPayType
     * updates the flags and redraws the list.
     */
    @Override
    public void convert(ViewHelper helper, PayModel item, int position) {
        helper.setText2(R.id.tv_pay_name,item.getPay_name());
        View bottomLine = helper.getViewById(R.id.bottom_line);
        CheckBox checkBox = (CheckBox)helper.getViewById(R.id.check_box);
        checkBox.setChecked(item.isIs_default());
        // Icon and text follow position, not pay id: row 0 always gets the WeChat icon and text
        // and every other row gets Alipay's, so they match the id only when WeChat is first.
        if(position == 0){
            helper.setImageRes(R.id.iv_icon,R.drawable.ic_we_chat);
            helper.setTextRes(R.id.tv_pay_desc,R.string.wechat_pay_desc);
        }else{
            helper.setImageRes(R.id.iv_icon,R.drawable.ic_alipay);
            helper.setTextRes(R.id.tv_pay_desc,R.string.alipay_pay_desc);
        }
        // Only the last row shows its bottom divider; with two rows, position 1 shows it and
        // position 0 hides it.
        if(position == getCount()-1){
            bottomLine.setVisibility(View.VISIBLE);
        }else{
            bottomLine.setVisibility(View.GONE);
        }
    }
}
