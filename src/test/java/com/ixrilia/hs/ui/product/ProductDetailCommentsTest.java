/*
 * Loads product 77 whose detail answer carries one showList entry. It waits until the lv_comment
 * adapter reports exactly one item and checks that the comment container is visible. It then
 * builds and binds a row holder directly through the adapter to read the author's name, which does
 * not depend on the list having laid out children. Finally it clicks "look all" and checks the
 * extras of the recorded Intent.
 */
package com.ixrilia.hs.ui.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The product page's comments (buyer shows): the ones that come with the product are listed with
 * their author, and "look all comments" opens the full list for this product.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailCommentsTest {

    @Test
    public void showsTheProductsCommentsAndOpensAllOfThem() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        // The single showList entry sets the expected count of 1, and its user_nickname "Ann" is
        // what the bound row must show in tv_name.
        backend.answer("appv6_5/getCommodityDetail/77", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"post\":{\"title\":\"Green Tea\",\"price\":[1200],\"banner\":[],\"is_proprietary\":1,"
                + "\"is_buy_available\":1,\"server_time\":1},"
                + "\"seller_related_goods\":{\"id\":7,\"name\":\"Tea Shop\",\"goodslist\":[]},"
                + "\"type\":[{\"id\":3,\"name\":\"250g\",\"price\":\"1200\",\"postage\":\"0\",\"stock\":5}],"
                + "\"showList\":[{\"id\":5,\"show_text\":\"Lovely tea\",\"user_nickname\":\"Ann\","
                + "\"created_at\":\"2026-01-01\",\"imageList\":[]}]}}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewProductDetailActivity.class);
        intent.putExtra("item_id", 77L);
        NewProductDetailActivity activity = Robolectric.buildActivity(NewProductDetailActivity.class, intent).setup().get();
        View comments = activity.findViewById(R.id.comment_container);
        RecyclerView list = activity.findViewById(R.id.lv_comment);
        // Both halves are needed: the adapter may not be attached yet, and once attached it should
        // hold the one parsed comment.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, comments.getVisibility());
        // The holder is created for row 0's own view type, so the layout matches what the list
        // itself would inflate for that position.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals("Ann", ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.tv_look_all_comment).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        // The default of 0 in each getter makes a missing extra fail the comparison instead of
        // passing by accident.
        assertEquals(8, all.getIntExtra("type", 0));
        assertEquals(77L, all.getLongExtra("item_id", 0));
    }
}
