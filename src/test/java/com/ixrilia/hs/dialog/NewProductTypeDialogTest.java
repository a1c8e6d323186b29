/*
 * Two tests drive the SKU sheet in mode 1 with products parsed from JSON. One steps the quantity
 * up and confirms; the other taps add when the per-post limit is already reached. Both read the
 * quantity from tv_number.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.product.NewProductDetailVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The SKU sheet shows the selected SKU's price, steps the quantity within its stock, and confirms
 * the chosen quantity with the sheet's mode.
 */
@RunWith(RobolectricTestRunner.class)
public class NewProductTypeDialogTest {

    @Test
    public void quantityIsSteppedAndConfirmed() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The first type (id 1, stock 5, price "120") is the one the sheet shows. The second type
        // has stock 0 and is not touched.
        NewProductDetailVo product = JSON.parseObject("{\"title\":\"Pu-erh cake\",\"banner\":[],\"type\":["
                + "{\"id\":1,\"name\":\"357g\",\"stock\":5,\"price\":\"120\"},{\"id\":2,\"name\":\"100g\",\"stock\":0,\"price\":\"40\"}]}",
                NewProductDetailVo.class);
        NewProductTypeDialog dialog = new NewProductTypeDialog();
        dialog.setProductDetail(product);
        dialog.setMode(1);
        List<String> confirmed = new ArrayList<>();
        dialog.setListener(new NewProductTypeDialog.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(NewProductDetailVo.TypeBean item, int position) {
            }

            @Override
            public void onNumberConfirmed(int type, int number) {
                // Records each confirm as type, x, number, so the list's string form holds one
                // entry per confirm.
                confirmed.add(type + "x" + number);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "sku");
        shadowOf(Looper.getMainLooper()).idle();
        // The price is formatted into R.string.CNY with two leading spaces. The expected text
        // depends on that padding and on the first type being selected when the sheet opens.
        assertEquals(activity.getString(R.string.CNY, "  120"),
                ((TextView) dialog.getView().findViewById(R.id.dialog_product_price)).getText().toString());

        dialog.getView().findViewById(R.id.tv_add).performClick();
        // The quantity starts at 1, so one add gives 2, still within the stock of 5.
        assertEquals("2", ((TextView) dialog.getView().findViewById(R.id.tv_number)).getText().toString());
        dialog.getView().findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first value is 1, which matches both the mode and the selected type's id, so this
        // test does not tell those two apart.
        assertEquals("[1x2]", confirmed.toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sku"));
    }

    @Test
    public void addAtThePerPostLimitTellsTheLimitInsteadOfSpinning() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewProductDetailVo product = JSON.parseObject("{\"title\":\"Pu-erh cake\",\"banner\":[],\"type\":["
                + "{\"id\":1,\"name\":\"357g\",\"stock\":5,\"price\":\"120\",\"postsRestrictionNumber\":2,"
                + "\"postsAlreadyNumber\":1}]}", NewProductDetailVo.class);
        NewProductTypeDialog dialog = new NewProductTypeDialog();
        dialog.setProductDetail(product);
        dialog.setMode(1);
        dialog.show(activity.getSupportFragmentManager(), "sku");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.tv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The quantity stays at 1, and the toast names the restriction.
        assertEquals("1", ((TextView) dialog.getView().findViewById(R.id.tv_number)).getText().toString());
        assertEquals(activity.getString(R.string.more_product_restriction_number), ShadowToast.getTextOfLatestToast());
        // Checks that the refused add did not leave a LoadingDialog as the latest dialog shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
    }
}
