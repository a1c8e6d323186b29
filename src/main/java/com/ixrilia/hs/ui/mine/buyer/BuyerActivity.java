/*
 * Lists the buyer menu cached for the signed-in user. initView binds the adapter to the menus list
 * and asks MainDataManager to fetch buyer info, with showMenu as the callback. showMenu reads the
 * cache file keyed by the user id, parses it as a JSON array of BuyerItemModel and refreshes the
 * list.
 */
package com.ixrilia.hs.ui.mine.buyer;

import android.text.TextUtils;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.common.ui.cache.CacheKeyBuilder;
import com.common.ui.utils.FileUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.MainDataManager;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The buyer center as a screen of its own: the buyer menu (orders, collections, footprints, ...)
 * that MainDataManager.fetchBuyerInfo keeps in the user's cache, listed with BuyerMenuAdapter.
 */
public class BuyerActivity extends BaseActivity {

    private final List<BuyerItemModel> menus = new ArrayList<>();
    private BuyerMenuAdapter adapter;

    @Override
    public void initView() {
        setTitle(R.string.my_buyer);
        ListView listView = findViewById(R.id.list_view);
        adapter = new BuyerMenuAdapter(this, R.layout.item_buyer_menu, menus);
        listView.setAdapter(adapter);
        new MainDataManager().fetchBuyerInfo(this, this::showMenu);
    }

    private void showMenu() {
        // The cache file name is built from the current user id, so each user's menu is read from
        // its own file.
        String content = FileUtil.readFileContent(this, CacheKeyBuilder.build(PreferenceHelper.getUserId()));
        menus.clear();
        // Empty content is not parsed, and the menu is left empty.
        if (!TextUtils.isEmpty(content)) {
            menus.addAll(JSON.parseArray(content, BuyerItemModel.class));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_buyer;
    }
}
