/*
 * Gives the type picker two types parsed from JSON and records every callback in one list. It taps
 * the out-of-stock row and then OK, and checks the order of callbacks, the OK label and that the
 * picker was removed.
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

import com.ixrilia.hs.ui.product.ProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The type picker reports the tapped type at once, shows the stock-notice label for a type out of
 * stock, and OK confirms and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductTypeDialogTest {

    @Test
    public void pickedTypeIsReportedAndConfirmed() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        ProductTypeDialog dialog = new ProductTypeDialog();
        // goodsStock is a string, and the second type's "0" marks it as out of stock.
        dialog.setData(JSON.parseArray("[{\"id\":1,\"name\":\"500g\",\"goodsStock\":\"4\"},{\"id\":2,\"name\":\"1kg\",\"goodsStock\":\"0\"}]",
                ProductModel.ItemTypesBean.class));
        dialog.setListener(new ProductTypeDialog.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(ProductModel.ItemTypesBean data, int position) {
                // Each selection is recorded as name@position and each confirm as a plain word, so
                // the list's string form shows both the order and the arguments.
                events.add(data.getName() + "@" + position);
            }

            @Override
            public void onConfirm(int position) {
                events.add("confirm");
            }
        });
        // Shown through the platform fragment manager, the same one queried at the end.
        dialog.show(activity.getFragmentManager(), "type");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = dialog.getView().findViewById(R.id.type_list_view);
        assertEquals("1kg", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_type_name)).getText().toString());

        // Row 1 is passed as both position and id. There is no idle before the OK label is read,
        // so the label change must happen synchronously inside the click.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        TextView ok = dialog.getView().findViewById(R.id.ok);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.product_stock_notification), ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The selection is reported on the tap, before OK, so it comes first in the list.
        assertEquals("[1kg@1, confirm]", events.toString());
        assertNull(activity.getFragmentManager().findFragmentByTag("type"));
    }
}
