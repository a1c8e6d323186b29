/*
 * Checks the product description fragment by hosting it in a bare AppCompatActivity, in the
 * activity's content view. The content text and photo URLs are set on the fragment before it is
 * committed. commitNow adds the fragment synchronously, so its views can be looked up on the next
 * lines. Each test waits until the rich text view has exactly one child and compares that child's
 * text. The first test also checks that the photo grid is visible with one cell, and the second
 * that a URL inside the text stays in that single child as literal text.
 */
package com.ixrilia.hs.ui.product.view_pager;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.widget.xrichtext.RichTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * A product's plain-text description: the text is shown in the rich text view and the product's
 * photos in the grid below it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductContentFragmentTest {

    @Test
    public void plainDescriptionShowsTextAndPhotos() throws Exception {
        // Sets up the test backend before the fragment starts; these tests register no replies on
        // it.
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProductContentFragment fragment = new ProductContentFragment();
        fragment.setContent("Pressed in 2019, stored dry.");
        fragment.setPhotoUrls(Collections.singletonList("https://img.example/1.jpg"));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RichTextView text = activity.findViewById(R.id.tv_new_content);
        // The rich text view gets its children after the fragment is added, so the test waits for
        // exactly one child before reading it.
        TestApp.waitFor(() -> text.getChildCount() == 1);
        assertEquals("Pressed in 2019, stored dry.", ((TextView) text.getChildAt(0)).getText().toString());
        GridView grid = activity.findViewById(R.id.content_grid_view);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // One photo URL was given, so the grid's adapter holds one cell.
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void aDescriptionQuotingALinkStaysText() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProductContentFragment fragment = new ProductContentFragment();
        fragment.setContent("More vintages at https://shop.example/wine");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RichTextView text = activity.findViewById(R.id.tv_new_content);
        TestApp.waitFor(() -> text.getChildCount() == 1);
        // The whole string, link included, must be the text of the one child, so the link is not
        // split out into a separate child.
        assertEquals("More vintages at https://shop.example/wine", ((TextView) text.getChildAt(0)).getText().toString());
    }
}
