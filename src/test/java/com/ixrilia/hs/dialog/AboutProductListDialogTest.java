/*
 * Shows AboutProductListDialog over a bare AppCompatActivity, with one product parsed from JSON,
 * checks the row the list adapter builds and then taps it. The expected outcome is a
 * NewProductDetailActivity start carrying the product id, with the dialog gone from the fragment
 * manager.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ixrilia.hs.ui.article.ArticleProductModel;
import com.ixrilia.hs.ui.product.NewProductDetailActivity;

/**
 * The article's related products: each row shows the product and its first trait as a tag, and a
 * tapped row closes the sheet and opens that product.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutProductListDialogTest {

    @Test
    public void tappedProductOpensItsDetail() throws Exception {
        // Resets preferences and app statics before the dialog runs; no backend answers are given.
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AboutProductListDialog dialog = new AboutProductListDialog();
        dialog.setData(JSON.parseArray("[{\"id\":301,\"title\":\"Pu-erh cake\",\"author\":7,\"user_name\":\"Old Li\","
                + "\"cover\":\"\",\"user_avatar\":\"\",\"traits\":[{\"name\":\"aged\"}]}]", ArticleProductModel.class));
        dialog.show(activity.getSupportFragmentManager(), "about");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.getView().findViewById(R.id.list_view);
        // Asks the adapter for row 0 directly, so the check does not depend on the ListView having
        // laid out its rows.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Pu-erh cake", ((TextView) row.findViewById(R.id.tv_product_title)).getText().toString());
        // The tag is the first trait's name with a leading "#", so "aged" shows as "#aged".
        assertEquals("#aged", ((TextView) row.findViewById(R.id.tv_product_tag)).getText().toString());

        list.performItemClick(row, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the application's shadow, which sees a start made from any context.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The JSON id 301 arrives as a long extra named item_id.
        assertEquals(301L, detail.getLongExtra("item_id", 0));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("about"));
    }
}
