package com.ixrilia.hs.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The equity cart as an order row's equity line opens it (the equity price in "price"): it shows
 * that price and its close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class EquityCartActivityTest {

    @Test
    public void showsTheEquityPriceAndCloses() throws Exception {
        TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), EquityCartActivity.class).putExtra("price", 120);
        EquityCartActivity activity = Robolectric.buildActivity(EquityCartActivity.class, start).setup().get();
        assertEquals(activity.getString(R.string.dollars_space_format, 120),
                ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        activity.findViewById(R.id.iv_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
