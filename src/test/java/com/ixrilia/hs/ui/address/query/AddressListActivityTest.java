/*
 * Opens AddressListActivity with type 1 against two canned addresses and waits until the adapter
 * holds both. It then clicks the content view of the second row and checks that the activity
 * finishes with RESULT_OK and returns the tapped address as a parcelable extra.
 */
package com.ixrilia.hs.ui.address.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import androidx.test.core.app.ApplicationProvider;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.address.AddressModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing the delivery address as the order screen opens the list (type 1): the addresses are
 * listed and a tapped one goes back to the order screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

    @Test
    public void aTappedAddressIsReturnedToTheOrder() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv2/useraddress", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":7,\"name\":\"Li Lei\",\"telphone\":\"13800000000\",\"detail\":\"1 Park Road\",\"default\":1},"
                + "{\"id\":9,\"name\":\"Han Meimei\",\"telphone\":\"13900000000\",\"detail\":\"2 Lake Street\",\"default\":0}]}");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), AddressListActivity.class).putExtra("type", 1);
        AddressListActivity activity = Robolectric.buildActivity(AddressListActivity.class, start).setup().get();
        ListView list = activity.findViewById(R.id.address_list_view);
        // Polls because the list is filled from the backend answer, not during setup.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);

        // The row is built straight from the adapter without being attached to the list. The click
        // handler sits on the row's content view, not on the list item.
        list.getAdapter().getView(1, null, list).findViewById(R.id.content).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result carries the whole AddressModel under "address", and its id, 9, identifies the
        // second row.
        AddressModel chosen = shadowOf(activity).getResultIntent().getParcelableExtra("address");
        assertEquals(9, chosen.getId());
    }
}
