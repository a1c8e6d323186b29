/*
 * Opens the admirers screen for product 9 under Robolectric, with a BackendStub answering that
 * product's fans request with two users. It checks the first request's paging query, a row's name,
 * and that tapping a row starts the personal page with that user's id. The product id is part of
 * the request path, so the answer is registered under the path built for id 9.
 */
package com.ixrilia.hs.ui.seller.product.productadmire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.seller.personal.news.NewSellerPersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A product's admirers, as the product page opens the list (item_id): the users are listed by
 * name, and a tap opens that user's personal page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductAdmireActivityTest {

    @Test
    public void admirersAreListedAndOpenTheirPages() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Two fans, so a loaded adapter reports 2; the second one, id 32, is the user tapped
        // below.
        backend.answer("appv2_1/goods/9/fans", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"fans\":["
                + "{\"id\":31,\"user_nicename\":\"Ann\",\"avatar\":\"\"},{\"id\":32,\"user_nicename\":\"Bo\",\"avatar\":\"\"}]}}");

        Intent intent = new Intent(app, ProductAdmireActivity.class).putExtra("item_id", 9L);
        ProductAdmireActivity activity = Robolectric.buildActivity(ProductAdmireActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_admire);
        // The adapter may still be unset right after setup, so the wait checks for null before
        // counting rows.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        BackendStub.Call call = backend.calls("appv2_1/goods/9/fans").get(0);
        // This screen's paging parameters are page and size, where the comment list uses cur_page
        // and page_size; here too it asks for page 1 with 20 per page.
        assertEquals("1", call.query.get("page"));
        assertEquals("20", call.query.get("size"));

        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Bo", ((TextView) second.findViewById(R.id.admire_user_name)).getText().toString());
        // performItemClick with position 1 and id 1 goes through the list's item click listener,
        // and the started intent is read from the activity's shadow.
        list.performItemClick(second, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewSellerPersonalActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing user_id extra fail the check instead of passing as 0.
        assertEquals(32L, next.getLongExtra("user_id", -1));
    }
}
