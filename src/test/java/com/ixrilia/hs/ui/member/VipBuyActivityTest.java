package com.ixrilia.hs.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.pay.PayActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Membership purchase: the packages come from the backend, the one the caller names is chosen,
 * and tapping a package opens the payment sheet for it as a VIP payment.
 */
@RunWith(RobolectricTestRunner.class)
public class VipBuyActivityTest {

    @Test
    public void listsThePackagesAndPaysForTheTappedOne() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv6_9/socials/vip/contractOption", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"title\":\"One month\",\"key\":\"vip_m1\",\"price\":30},{\"title\":\"One year\",\"key\":\"vip_y1\",\"price\":298}]}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VipBuyActivity.class);
        intent.putExtra("current_pager", 1);
        VipBuyActivity activity = Robolectric.buildActivity(VipBuyActivity.class, intent).setup().get();
        ListView list = find(activity.findViewById(R.id.content));
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("One month"));
        assertEquals(1, list.getCheckedItemPosition());

        shadowOf(list).performItemClick(1);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("vip_y1", pay.getStringExtra("order_code"));
        assertEquals(298, pay.getIntExtra("price", 0));
        assertTrue(pay.getBooleanExtra("is_vip", false));
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
