/*
 * Hosts the partner order fragment in a plain FragmentActivity and answers getPartnerOrderList
 * with zero pages and an empty list. The test waits until the call is recorded, the empty layout
 * is visible and its text is filled. It then checks the no_order_tips text and that the refresh
 * layout is GONE.
 */
package com.ixrilia.hs.ui.partner.partner_account.order;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The partner account's order page asks for the partner's orders and, with none, shows the
 * no-order tip in place of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class HsParnterAccountOrderFragmentTest {

    @Test
    public void noOrdersShowsTheTip() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv6_3/getPartnerOrderList", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPage\":0,\"list\":[]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HsParnterAccountOrderFragment()).commitNow();

        View empty = host.findViewById(R.id.layout_no_empty);
        // The request, the visibility change and the tip text can settle at different times, so
        // all three are awaited together. Comparing the text before it is set would fail.
        TestApp.waitFor(() -> !backend.calls("appv6_3/getPartnerOrderList").isEmpty() && empty.getVisibility() == View.VISIBLE
                && ((TextView) host.findViewById(R.id.tv_no_empty)).getText().length() > 0);
        assertEquals(host.getString(R.string.no_order_tips), ((TextView) host.findViewById(R.id.tv_no_empty)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.smooth_refresh_layout).getVisibility());
    }
}
