/*
 * Opens AddressManagerActivity against canned address lists, once with no type and once with type
 * 2. Each test waits for the list adapter to fill, renders the rows with ShadowListView, taps a
 * row's delete control and confirms the ConfirmDialog. It then checks which delete request the
 * stub recorded and, for the plain list, that the adapter dropped the deleted row.
 */
package com.ixrilia.hs.ui.address.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The manager lists the backend's addresses; deleting a row asks first, then sends the row's id
 * and drops the row.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressManagerActivityTest {

    @Test
    public void listsAddressesAndDeletesOneAfterConfirming() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // Two addresses. The second, id 9, is not the default and is the one deleted below.
        backend.answer("appv2/useraddress", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":7,\"name\":\"Li Lei\",\"telphone\":\"13800000000\",\"province\":\"Zhejiang\",\"city\":\"Hangzhou\","
                + "\"county\":\"Xihu\",\"detail\":\"1 Park Road\",\"default\":1},"
                + "{\"id\":9,\"name\":\"Han Meimei\",\"telphone\":\"13900000000\",\"province\":\"Jiangsu\",\"city\":\"Nanjing\","
                + "\"county\":\"Gulou\",\"detail\":\"2 Lake Street\",\"default\":0}]}");
        AddressManagerActivity activity = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.address_list_view);
        // The list fills after the backend answers, so the test polls the adapter count before
        // touching rows.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        // populateItems lays the adapter's views into the ListView so getChildAt can reach them.
        shadowOf(list).populateItems();
        View second = list.getChildAt(1);
        assertEquals("13900000000", ((TextView) second.findViewById(R.id.tv_receiver_phone)).getText().toString());
        // The address line joins province, city, county and detail with no separator.
        assertEquals("JiangsuNanjingGulou2 Lake Street", ((TextView) second.findViewById(R.id.tv_receiver_address)).getText().toString());

        second.findViewById(R.id.tv_delete).performClick();
        // Idling lets the confirm dialog show. Until it is confirmed, no remove request may be
        // recorded.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, backend.calls("appv2/removeaddress").size());
        ConfirmDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialog) {
                dialog = (ConfirmDialog) fragment;
            }
        }
        // The dialog is taken from the activity's fragments; if several ConfirmDialogs were
        // attached, the loop keeps the last one.
        dialog.requireView().findViewById(R.id.check_ok).performClick();
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        // The request carries the deleted row's id, 9, not its list position, 1.
        assertEquals("9", backend.calls("appv2/removeaddress").get(0).form.get("target_address_id"));
        shadowOf(list).populateItems();
        // populateItems runs again because the earlier child views were laid out before the row
        // was removed; the remaining row is the first address.
        assertEquals("13800000000", ((TextView) list.getChildAt(0).findViewById(R.id.tv_receiver_phone)).getText().toString());
    }

    @Test
    public void deletesAReturnAddressFromTheReturnAddressList() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // The return-address list wraps its rows in a paged object with totalPages and result,
        // unlike the plain array from appv2/useraddress.
        backend.answer("appv5/returnaddresses", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"result\":["
                + "{\"id\":12,\"name\":\"Tea Shop\",\"telphone\":\"13700000000\",\"province\":\"Fujian\",\"city\":\"Xiamen\","
                + "\"county\":\"Siming\",\"detail\":\"3 Port Road\",\"default\":1}]}}");
        // Type 2 switches the manager to return addresses.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AddressManagerActivity.class).putExtra("type", 2);
        AddressManagerActivity activity = Robolectric.buildActivity(AddressManagerActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.address_list_view);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialog) {
                fragment.requireView().findViewById(R.id.check_ok).performClick();
            }
        }
        TestApp.waitFor(() -> !backend.calls("appv5/returnaddresses/12").isEmpty());
        assertEquals("DELETE", backend.calls("appv5/returnaddresses/12").get(0).method);
        // Return addresses are deleted only through the version-5 path, so appv2/removeaddress
        // receives no call.
        assertEquals(0, backend.calls("appv2/removeaddress").size());
    }
}
