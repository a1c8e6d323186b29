/*
 * Both tests load product 77 with two types from the stubbed detail endpoint and wait for the
 * title. They press buy and fetch the ProductSkuDialog under the fragment tag "type". They then
 * search the dialog window's decor view, since the dialog's views sit in that window and not in
 * the activity's layout. The order matters: the fragment, then its dialog, then the tag children
 * each appear only after the step before. The first test ends by reading the recorded start of
 * CommitOrderActivity and its parcelled store list. The second ends by reading the recorded
 * subscribe form.
 */
package com.ixrilia.hs.ui.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.ProductSkuDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;
import com.ixrilia.hs.ui.order.buyer.commit.CommitOrderActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Buy now on a product with two types: the SKU dialog opens in buy mode with its confirm button, the
 * user picks the second type and confirms, and the commit-order screen opens with that type. A type
 * out of stock offers the arrival notice instead, which subscribes to that type of the product.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailBuyNowTest {

    @Test
    public void buyNowOpensTheCommitOrderScreenWithTheChosenType() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        // Type 4 (500g, stock 2) is the second entry, so it is child 1 among the tags. That is why
        // model_id 4 is expected once it is chosen.
        backend.answer("appv6_5/getCommodityDetail/77", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"post\":{\"title\":\"Green Tea\",\"price\":[1200],\"banner\":[],\"is_proprietary\":1,"
                + "\"is_buy_available\":1,\"server_time\":1},"
                + "\"seller_related_goods\":{\"id\":7,\"name\":\"Tea Shop\",\"goodslist\":[]},"
                + "\"type\":[{\"id\":3,\"name\":\"250g\",\"price\":\"1200\",\"postage\":\"0\",\"stock\":5},"
                + "{\"id\":4,\"name\":\"500g\",\"price\":\"2200\",\"postage\":\"0\",\"stock\":2}]}}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewProductDetailActivity.class);
        intent.putExtra("item_id", 77L);
        NewProductDetailActivity activity = Robolectric.buildActivity(NewProductDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_product_title);
        TestApp.waitFor(() -> "Green Tea".contentEquals(title.getText()));

        activity.findViewById(R.id.tv_product_buy).performClick();
        // The dialog is added asynchronously after the click, so the lookup is retried until the
        // tag resolves.
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("type") != null);
        ProductSkuDialog dialog = (ProductSkuDialog) activity.getSupportFragmentManager().findFragmentByTag("type");
        TestApp.waitFor(() -> dialog.getView() != null || dialog.getDialog() != null);
        android.view.View root = dialog.getDialog().getWindow().getDecorView();
        ViewGroup tags = root.findViewById(R.id.dialog_skus_tag);
        // Two children match the two types in the answer. Clicking child 1 before both exist would
        // address a missing view.
        TestApp.waitFor(() -> tags.getChildCount() == 2);
        tags.getChildAt(1).findViewById(R.id.tv_tag).performClick();
        TextView confirm = root.findViewById(R.id.bt_right);
        // In buy mode the right button is expected to read R.string.sure. This is checked before
        // it is pressed.
        assertEquals(activity.getString(R.string.sure), confirm.getText().toString());
        confirm.performClick();

        // Robolectric records started activities instead of launching them, so the commit screen's
        // Intent is read here and never run.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<ShoppingCartStoreModel> stores = next.getParcelableArrayListExtra("product_list");
        // First store, first item: model_id 4 comes from the chosen type, and numbers 1 is the
        // count, which was never changed.
        assertEquals(4L, stores.get(0).getItem().get(0).getModel_id());
        assertEquals(1, stores.get(0).getItem().get(0).getNumbers());
    }

    @Test
    public void anOutOfStockTypeSubscribesToTheArrivalNotice() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        // Type 3 has stock 0, and it is the type picked below. Its id is the sku_id expected in
        // the subscribe form.
        backend.answer("appv6_5/getCommodityDetail/77", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"post\":{\"title\":\"Green Tea\",\"price\":[1200],\"banner\":[],\"is_proprietary\":1,"
                + "\"is_buy_available\":1,\"server_time\":1},"
                + "\"seller_related_goods\":{\"id\":7,\"name\":\"Tea Shop\",\"goodslist\":[]},"
                + "\"type\":[{\"id\":3,\"name\":\"250g\",\"price\":\"1200\",\"postage\":\"0\",\"stock\":0},"
                + "{\"id\":4,\"name\":\"500g\",\"price\":\"2200\",\"postage\":\"0\",\"stock\":2}]}}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewProductDetailActivity.class);
        intent.putExtra("item_id", 77L);
        NewProductDetailActivity activity = Robolectric.buildActivity(NewProductDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_product_title);
        TestApp.waitFor(() -> "Green Tea".contentEquals(title.getText()));

        activity.findViewById(R.id.tv_product_buy).performClick();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("type") != null);
        ProductSkuDialog dialog = (ProductSkuDialog) activity.getSupportFragmentManager().findFragmentByTag("type");
        TestApp.waitFor(() -> dialog.getDialog() != null);
        android.view.View root = dialog.getDialog().getWindow().getDecorView();
        ViewGroup tags = root.findViewById(R.id.dialog_skus_tag);
        TestApp.waitFor(() -> tags.getChildCount() == 2);
        // Child 0 is the 250g type with stock 0. Selecting it comes before the notice button is
        // pressed.
        tags.getChildAt(0).findViewById(R.id.tv_tag).performClick();
        root.findViewById(R.id.bt_notice).performClick();

        // The subscribe form is recorded asynchronously. The test waits until it exists before
        // reading post_id and sku_id.
        TestApp.waitFor(() -> !backend.calls("appv2_3/posts/subscribe").isEmpty());
        BackendStub.Call sent = backend.calls("appv2_3/posts/subscribe").get(0);
        assertEquals("77", sent.form.get("post_id"));
        assertEquals("3", sent.form.get("sku_id"));
    }
}
