/*
 * Both tests take the same path through product management. They find the visible
 * ProductManagerFragment, wait for its one-product list, select all and open the set dialog. One
 * of the dialog's two buttons is then pressed, and each launches a different picker. The picker
 * activity is built from the recorded intent, its single row is clicked, and the request recorded
 * by the stub is checked. The dialog reuses the tv_gallery and tv_camera ids: tv_gallery leads to
 * categories and tv_camera leads to freight templates.
 */
package com.ixrilia.hs.ui.seller.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.charge.ChargeManagerActivity;
import com.ixrilia.hs.ui.store_category.StoreCategoryManagerActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Putting products into a seller category from product management: select all, "set", choose
 * "category", pick one in the category manager, and the selected products are sent with its id.
 * Choosing "freight" instead and picking a template sends the products with the template's id.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductCategorySetTest {

    @Test
    public void selectedProductsArePutIntoThePickedCategory() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // A single product with id 9, so select-all picks exactly that one.
        backend.answer("appv5_2/goods/getGoodsManager", "{\"status\":1,\"info\":\"\",\"data\":{\"total\":1,\"result\":["
                + "{\"id\":9,\"post_title\":\"Longjing\",\"price\":\"128\",\"post_status\":1}]}}");
        backend.answer("appv5_2/sort/getGoodsSort", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":3,\"sort_name\":\"Green tea\",\"goods_num\":5}]}");
        backend.answer("appv5_2/goods/setPostSort", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");

        ProductManagerActivity manager = Robolectric.buildActivity(ProductManagerActivity.class).setup().get();
        View onSale = null;
        // The manager holds several ProductManagerFragment tabs, and only the one with a true
        // user-visible hint is taken. If none has it, onSale stays null and the next line throws.
        for (Fragment fragment : manager.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProductManagerFragment && fragment.getUserVisibleHint()) {
                onSale = fragment.requireView();
            }
        }
        ListView products = onSale.findViewById(R.id.store_category_listview);
        // The adapter is null until the first reply is handled, so both conditions are checked.
        TestApp.waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 1);
        View actions = onSale.findViewById(R.id.layout_action);
        actions.findViewById(R.id.iv_all_select).performClick();
        actions.findViewById(R.id.tv_post_set).performClick();
        // Idling the main looper runs the pending fragment transaction, so the dialog exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is added with an empty-string tag, so it is found by that tag.
        DialogFragment picker = (DialogFragment) manager.getSupportFragmentManager().findFragmentByTag("");
        picker.requireView().findViewById(R.id.tv_gallery).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        // The category manager below is built from this same intent, so it receives the isPostSet
        // flag asserted here.
        assertTrue(next.getBooleanExtra("isPostSet", false));

        StoreCategoryManagerActivity categories = Robolectric.buildActivity(StoreCategoryManagerActivity.class, next).setup().get();
        ListView list = categories.findViewById(R.id.lv_store_category);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        // A fresh row view for position 0 is passed with position 0 and id 0, the same as a tap on
        // the only category.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The request is sent from the category manager, not from the product manager, so the test
        // polls the stub.
        TestApp.waitFor(() -> !backend.calls("appv5_2/goods/setPostSort").isEmpty());

        BackendStub.Call sent = backend.calls("appv5_2/goods/setPostSort").get(0);
        // The category id 3 comes from the canned category reply.
        assertEquals("3", sent.form.get("sort_id"));
        // postlist[] is an array-style key. With one selected product, it holds the single value
        // "9".
        assertEquals("9", sent.form.get("postlist[]"));
        // The category manager finishes after sending, returning to product management.
        assertTrue(categories.isFinishing());
    }

    @Test
    public void selectedProductsGetThePickedFreightTemplate() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv5_2/goods/getGoodsManager", "{\"status\":1,\"info\":\"\",\"data\":{\"total\":1,\"result\":["
                + "{\"id\":9,\"post_title\":\"Longjing\",\"price\":\"128\",\"post_status\":1}]}}");
        // One freight template with id 5, which the picked row should send.
        backend.answer("appv5_2/freight/getFreightList", "{\"status\":1,\"info\":\"\",\"data\":{\"list\":["
                + "{\"id\":5,\"freight_name\":\"Standard\",\"freight_fee\":\"10\"}]}}");

        ProductManagerActivity manager = Robolectric.buildActivity(ProductManagerActivity.class).setup().get();
        View onSale = null;
        for (Fragment fragment : manager.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProductManagerFragment && fragment.getUserVisibleHint()) {
                onSale = fragment.requireView();
            }
        }
        ListView products = onSale.findViewById(R.id.store_category_listview);
        TestApp.waitFor(() -> products.getAdapter() != null && products.getAdapter().getCount() == 1);
        View actions = onSale.findViewById(R.id.layout_action);
        actions.findViewById(R.id.iv_all_select).performClick();
        actions.findViewById(R.id.tv_post_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) manager.getSupportFragmentManager().findFragmentByTag("");
        // tv_camera is the freight choice in this dialog.
        picker.requireView().findViewById(R.id.tv_camera).performClick();
        Intent next = shadowOf(manager).getNextStartedActivity();
        // The intent's target is checked, not a flag, because this path opens the template list.
        assertEquals(ChargeManagerActivity.class.getName(), next.getComponent().getClassName());

        ChargeManagerActivity templates = Robolectric.buildActivity(ChargeManagerActivity.class, next).setup().get();
        ListView list = templates.findViewById(R.id.lv_charger_manager);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestApp.waitFor(() -> !backend.calls("appv5_2/goods/setPostFreight").isEmpty());

        BackendStub.Call sent = backend.calls("appv5_2/goods/setPostFreight").get(0);
        // freight_id 5 comes from the template row that was clicked.
        assertEquals("5", sent.form.get("freight_id"));
        assertEquals("9", sent.form.get("postlist[]"));
        // Choosing freight sends no category request alongside the freight one.
        assertTrue(backend.calls("appv5_2/goods/setPostSort").isEmpty());
    }
}
