/*
 * Shows one order list fragment for a store chosen by intent extras. A non-empty "title" extra
 * replaces the default title, "user_id" names the store, and "type", defaulting to 2, picks which
 * fragment is shown.
 */
package com.ixrilia.hs.ui.notice.orderlist;

import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListFragment;
import com.ixrilia.hs.ui.order.seller.list.SellerOrderListFragment;
import com.ixrilia.hs.util.PreferenceHelper;

public class StoreOrderListActivity extends BaseActivity {

    @Override
    public void initView() {
        setTitle(R.string.my_store_order);
        String title = getIntent().getStringExtra("title");
        String user_id = getIntent().getStringExtra("user_id");
        int type = getIntent().getIntExtra("type",2);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Without user_id no transaction is started and the container stays empty. A non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(user_id)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Type 2, also used when the extra is absent, shows the seller list with the store id
            // and the current user's id. Type 1 shows the buyer list from newInstanceWithSend with
            // goods id 0. Any other value shows the buyer list from newInstance, with the current
            // user's id as goods id.
            if (type == 2) {
                SellerOrderListFragment sellerOrderListFragment = SellerOrderListFragment.newInstance(4,true);
                sellerOrderListFragment.setStoreId(Integer.parseInt(user_id));
                sellerOrderListFragment.setUserId(PreferenceHelper.getUserId());
                transaction.replace(R.id.fragment_container, sellerOrderListFragment);

            } else if (type == 1){
                MyOrderListFragment buyerOrderListFragment = MyOrderListFragment.newInstanceWithSend(4, true,true);
                buyerOrderListFragment.setStoreId(Integer.parseInt(user_id));
                buyerOrderListFragment.setGoodsId(0);
                transaction.replace(R.id.fragment_container, buyerOrderListFragment);
            }else {
                int currentIndex =4;
                MyOrderListFragment buyerOrderListFragment = MyOrderListFragment.newInstance(currentIndex, true);
                buyerOrderListFragment.setStoreId(Integer.parseInt(user_id));
                buyerOrderListFragment.setGoodsId(PreferenceHelper.getUserId());
                transaction.replace(R.id.fragment_container, buyerOrderListFragment);

            }
            transaction.commit();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_order_list;
    }
}
