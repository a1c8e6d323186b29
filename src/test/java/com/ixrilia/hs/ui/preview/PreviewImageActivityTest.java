/*
 * Checks that a photo tapped in a buyer show opens the image preview at that photo. The stub
 * answers the show list with one show carrying three image URLs. After laying out the list, the
 * test builds the grid cell for index 1 itself, clicks its cover image and reads the intent
 * captured from the show list. The preview built from that intent must have three pages, start on
 * page 1, and show a one-based index that follows the pager.
 */
package com.ixrilia.hs.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tapping the second photo of a buyer show opens the preview with the show's photo list at that
 * photo; the preview pages through them and shows "2/3".
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewImageActivityTest {

    @Test
    public void tappedPhotoOpensThePreviewAtIt() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv6_6/getBuyerOrderShowListV545", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"show_id\":9,\"user_id\":5,\"user_nickname\":\"Han Meimei\",\"show_text\":\"Fits well\","
                + "\"created_at\":\"2024-05-01\",\"is_anonymous\":0,\"is_video\":0,\"count_zan\":\"3\","
                + "\"imageList\":[\"https://img.example/a.jpg\",\"https://img.example/b.jpg\",\"https://img.example/c.jpg\"]}]}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BuyerOrderShowListActivity.class)
                .putExtra("order_id", 42);
        BuyerOrderShowListActivity activity = Robolectric.buildActivity(BuyerOrderShowListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The single show is awaited before layout so that the first row can be created.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Exact measure specs give the list a definite 1080 by 4000 size, so layout creates the
        // row that getChildAt(0) reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        GridView grid = list.getChildAt(0).findViewById(R.id.grid_view);
        // The cell for position 1 comes straight from the grid's adapter, so the test does not
        // rely on the grid having laid out its own cells.
        View cell = grid.getAdapter().getView(1, null, grid);
        // The click target is the cover image inside the cell.
        cell.findViewById(R.id.iv_cover).performClick();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        // The whole list of three URLs goes in the data extra, not just the tapped one.
        assertEquals(Arrays.asList("https://img.example/a.jpg", "https://img.example/b.jpg", "https://img.example/c.jpg"),
                preview.getStringArrayListExtra("data"));

        PreviewImageActivity screen = Robolectric.buildActivity(PreviewImageActivity.class, preview).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        TextView index = screen.findViewById(R.id.tv_index);
        assertEquals(3, pager.getAdapter().getCount());
        // Current item 1 is zero-based while the index text is one-based, so the text reads 2/3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", index.getText().toString());
        // Moving to item 2 without animation must update the text to 3/3 at once, which shows the
        // index follows page changes and not only the starting position.
        pager.setCurrentItem(2, false);
        assertEquals("3/3", index.getText().toString());
    }
}
