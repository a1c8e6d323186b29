/*
 * Lists the products a seller has published into the running market and covers deletion through a
 * stubbed backend. In the first test the list holds two products and an extra leading row, with
 * the theme shown above. Deleting the second product goes through a confirm dialog and a POST,
 * after which only the first product is left. The second test stops once the dialog has appeared,
 * for a product whose image list is empty.
 */
package com.ixrilia.hs.ui.ghost.published;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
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
 * The products a seller published into the running market, as the pitch-publishing screen opens
 * the list: the market's theme heads the list, and a product deleted after confirming leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishedProductListActivityTest {

    @Test
    public void publishedProductCanBeDeleted() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // Two products are answered, and they differ in gg_num and gg_status. The delete below
        // targets 302, the second one.
        backend.answer("ghostmarket/getPresentGoods", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"activity\":{\"status\":1,\"ga_theme\":\"Night fair\",\"isShowCreateGoods\":1},\"data\":["
                + "{\"gg_id\":\"301\",\"gg_title\":\"Bronze Mirror\",\"gg_price\":260,\"gg_num\":1,\"gg_status\":0,\"gg_img\":[\"\"]},"
                + "{\"gg_id\":\"302\",\"gg_title\":\"Jade Seal\",\"gg_price\":90,\"gg_num\":2,\"gg_status\":1,\"gg_img\":[\"\"]}]}}");
        // The delete endpoint carries the product id in its path, so only a delete of 302 finds
        // this answer.
        backend.answer("ghostmarket/goods/302/delUserGoods", "{\"status\":1,\"info\":\"\",\"data\":1}");

        PublishedProductListActivity activity = Robolectric.buildActivity(PublishedProductListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // Two products give a count of three, with the first product at position 1 and the second
        // at 2.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 3);
        // The page parameter of the first request is read as the text "1".
        assertEquals("1", backend.calls("ghostmarket/getPresentGoods").get(0).query.get("page"));
        assertEquals("Night fair", ((TextView) activity.findViewById(R.id.tv_theme)).getText().toString());

        View second = list.getAdapter().getView(2, null, list);
        assertEquals("Jade Seal", ((TextView) second.findViewById(R.id.tv_product_title)).getText().toString());
        second.findViewById(R.id.tv_delete).performClick();
        // Idling the main looper commits the confirm dialog so that the lookup can find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        confirm.getView().findViewById(R.id.check_ok).performClick();
        // The list shrinks to two rows once the delete answer has been handled.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);

        // The delete is sent as POST. The product now at position 1 is the one that was kept.
        assertEquals("POST", backend.calls("ghostmarket/goods/302/delUserGoods").get(0).method);
        View left = list.getAdapter().getView(1, null, list);
        assertEquals("Bronze Mirror", ((TextView) left.findViewById(R.id.tv_product_title)).getText().toString());
    }

    @Test
    public void aProductWithoutImagesAsksBeforeDeleting() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        backend.answer("ghostmarket/getPresentGoods", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"activity\":{\"status\":1,\"ga_theme\":\"Night fair\",\"isShowCreateGoods\":1},\"data\":["
                + "{\"gg_id\":\"302\",\"gg_title\":\"Jade Seal\",\"gg_price\":90,\"gg_num\":2,\"gg_status\":1,\"gg_img\":[]}]}}");

        PublishedProductListActivity activity = Robolectric.buildActivity(PublishedProductListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        // The delete control is tapped on the only product, at position 1.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the dialog's presence is checked. Nothing is confirmed, and no delete answer is
        // stubbed.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }
}
