/*
 * Binds each admirer row: the avatar URL goes to the head icon through loadUrlIfNotEmpty, and the
 * nickname is set as the name text.
 */
package com.ixrilia.hs.ui.seller.product.productadmire;

import android.content.Context;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;

import java.util.List;

public class ProductAdmireAdapter extends BaseListAdapter<ProductAdmireVo.FansBean> {

    public ProductAdmireAdapter(Context context, List<ProductAdmireVo.FansBean> fans, int layoutId) {
        super(context,fans,layoutId);
    }

    @Override
    public void bindView(ViewHelper viewHelper, ProductAdmireVo.FansBean bean, int pos) {
        viewHelper.loadUrlIfNotEmpty(context,R.id.admire_head_icon,bean.getAvatar());
        viewHelper.setText2(R.id.admire_user_name,bean.getUser_nicename());
    }
}
