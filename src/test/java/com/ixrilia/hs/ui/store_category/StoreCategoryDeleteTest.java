/*
 * Loads the seller's category manager with two stubbed categories and switches to edit mode with
 * the right-hand title button. It taps the second row's delete icon, and the confirm dialog
 * fragment that opens has to approve the delete. After confirming, the test waits for the adapter
 * to drop to one row. It then checks that one POST carried sort_id 4 and that the row left is the
 * first category.
 */
package com.ixrilia.hs.ui.store_category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Deleting a category in the seller's category manager: in edit mode the row's delete icon asks
 * for confirmation, sends the category id, and the row leaves the list once the server agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreCategoryDeleteTest {

    @Test
    public void confirmedDeleteRemovesTheCategory() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // Ids 3 and 4; the second category, with no goods, is the one deleted.
        backend.answer("appv5_2/sort/getGoodsSort", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":3,\"sort_name\":\"Green tea\",\"goods_num\":5},"
                + "{\"id\":4,\"sort_name\":\"Teapots\",\"goods_num\":0}]}");
        // The delete answer is stubbed before any click, because the row only leaves after the
        // server answers.
        backend.answer("appv5_2/sort/delGoodsSort", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        StoreCategoryManagerActivity activity = Robolectric.buildActivity(StoreCategoryManagerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_store_category);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);

        activity.findViewById(R.id.tv_right).performClick();
        // The row for position 1 is built through the adapter, so its delete icon belongs to the
        // category with id 4.
        View second = list.getAdapter().getView(1, null, list);
        second.findViewById(R.id.iv_delete).performClick();
        // Idling lets the dialog fragment's transaction commit, so it can be found among the
        // fragments.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog confirm = null;
        // The last ConfirmDialog in the list wins; if none is found, confirm stays null and the
        // click below throws NullPointerException.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialog) {
                confirm = (ConfirmDialog) fragment;
            }
        }
        confirm.requireView().findViewById(R.id.check_ok).performClick();
        // The count drops to one only after the stubbed server has agreed to the delete.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);

        BackendStub.Call sent = backend.calls("appv5_2/sort/delGoodsSort").get(0);
        assertEquals("POST", sent.method);
        assertEquals("4", sent.form.get("sort_id"));
        // The first category, id 3, is the one that stays.
        assertEquals("Green tea", ((StoreCategoryVo) list.getAdapter().getItem(0)).getSort_name());
    }
}
