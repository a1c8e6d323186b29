/*
 * Attaches a BuyerCollectFragment built by newInstance from a hand-made BuyerCollectListModel,
 * with no backend reply stubbed, and checks what it renders. Goods fill the grid, and tapping one
 * opens NewProductDetailActivity with that goods id as "item_id". A model holding only subjects
 * still shows the tab switch, and the tab labels come from string resources.
 */
package com.ixrilia.hs.ui.mine.news.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.mine.news.model.BuyerCollectListModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerFeatureModel;
import com.ixrilia.hs.ui.product.NewProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The older collect block shows the collected goods on its first tab; tapping one opens the
 * product.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerCollectFragmentTest {

    @Test
    public void showsCollectedGoodsAndOpensOne() throws Exception {
        // A backend is set up but nothing is stubbed; the content comes entirely from the model
        // passed to newInstance.
        TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        List<BuyerCollectListModel.GoodsBean> goods = new ArrayList<>();
        // Two goods with ids 31 and 32 and no other fields set, so grid position 1 maps to id 32.
        for (long id : new long[]{31, 32}) {
            BuyerCollectListModel.GoodsBean bean = new BuyerCollectListModel.GoodsBean();
            bean.setId(id);
            goods.add(bean);
        }
        BuyerCollectListModel model = new BuyerCollectListModel();
        model.setGoods(goods);
        FragmentActivity host = show(model);

        GridView grid = host.findViewById(R.id.grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        // performItemClick with a null view, position 1 and row id 1 fires the grid's item
        // listener directly, without any layout. The started intent must therefore carry the id of
        // the goods at position 1, which is 32.
        grid.performItemClick(null, 1, 1);
        Intent product = shadowOf(host).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // getLongExtra returns the default 0 when the extra is missing or stored under a different
        // type, so either case fails here.
        assertEquals(32, product.getLongExtra("item_id", 0));
    }

    @Test
    public void collectedSubjectsAloneStillShowTheTabs() throws Exception {
        TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        BuyerFeatureModel subject = new BuyerFeatureModel();
        subject.setId(5);
        subject.setName("Tea poems");
        List<BuyerFeatureModel> subjects = new ArrayList<>();
        subjects.add(subject);
        BuyerCollectListModel model = new BuyerCollectListModel();
        // Only the zhuanti list is set and goods is left unset, so the tab switch has to appear on
        // subjects alone.
        model.setZhuanti(subjects);
        FragmentActivity host = show(model);

        assertEquals(View.VISIBLE, host.findViewById(R.id.switch_tab).getVisibility());
    }

    @Test
    public void tabsShowTheirLabels() throws Exception {
        TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        BuyerCollectListModel model = new BuyerCollectListModel();
        // An empty goods list is enough to build the tabs. The assertions expect buyer_article on
        // the first label and article on the third.
        model.setGoods(new ArrayList<>());
        FragmentActivity host = show(model);

        assertEquals(host.getString(R.string.buyer_article),
                ((TextView) host.findViewById(R.id.tv_button_text_1)).getText().toString());
        assertEquals(host.getString(R.string.article),
                ((TextView) host.findViewById(R.id.tv_button_text_3)).getText().toString());
    }

    /**
     * commitNow attaches the fragment, and idling the main looper runs any posted binding before
     * the caller reads views. Every test passes true as the second argument to newInstance.
     */
    private static FragmentActivity show(BuyerCollectListModel model) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BuyerCollectFragment.newInstance(model, true)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }
}
