/*
 * Exercises AddressManagerPresenterImpl against the stub backend through an inline view that
 * records only two callbacks: the list given to showAddresses and the message given to
 * showErrorMessage. The test loads addresses twice, first with a status-1 answer and then with a
 * status-0 one. Each time it polls until either field is set and checks that only the expected one
 * was filled.
 */
package com.ixrilia.hs.ui.address.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.address.AddressModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A presenter call goes through ShopApi, HttpEngine and its interceptors to the backend, and comes
 * back through resultTransformer: the data on status 1, the server's info message on any other.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressChainTest {

    /**
     * Written by the view callbacks and polled by the test; null means the callback has not run
     * yet.
     */
    private List<AddressModel> shown;
    private String error;

    /**
     * Only showAddresses and showErrorMessage record anything; the other callbacks are left empty
     * because the test checks just the list and the error text.
     */
    private final AddressManagerContract.AddressManagerView view = new AddressManagerContract.AddressManagerView() {
        @Override
        public void showAddresses(List<AddressModel> models) {
            shown = models;
        }

        @Override
        public void showMessage(String msg) {
        }

        @Override
        public void showRefundAddresses(com.ixrilia.hs.ui.address.RefundAddressModel model) {
        }

        @Override
        public void onDeleted(String msg, int defaultType, int position) {
        }

        @Override
        public void onDefaultUpdated(int addressId, int position) {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void dismissDialog() {
        }

        @Override
        public void showErrorMessage(int cmdCode, int errCode, String errMsg) {
            error = errMsg;
        }
    };

    @Test
    public void addressesReachTheViewAndAServerRefusalShowsItsMessage() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv2/useraddress", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":7,\"name\":\"Li Lei\",\"telphone\":\"13800000000\",\"detail\":\"1 Park Road\"}]}");
        new AddressManagerPresenterImpl(view).loadAddresses(false);
        // Waits for whichever outcome arrives first, so a wrong branch shows up as a failed
        // assertion rather than a hang.
        TestApp.waitFor(() -> shown != null || error != null);
        assertNull(error);
        assertEquals(1, shown.size());
        assertEquals("Li Lei", shown.get(0).getName());
        assertEquals("1 Park Road", shown.get(0).getDetail());
        assertEquals("GET", backend.calls("appv2/useraddress").get(0).method);

        // Cleared so the second wait can tell a new list from the first one. error is still null
        // because the first load succeeded.
        shown = null;
        // The same path now answers with status 0, so its info text should reach showErrorMessage
        // and showAddresses should not run.
        backend.answer("appv2/useraddress", "{\"status\":0,\"info\":\"Please sign in again\"}");
        new AddressManagerPresenterImpl(view).loadAddresses(false);
        TestApp.waitFor(() -> shown != null || error != null);
        assertNull(shown);
        assertEquals("Please sign in again", error);
    }
}
