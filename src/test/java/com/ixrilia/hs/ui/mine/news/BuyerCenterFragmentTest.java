/*
 * Starts MainTabActivity with "TAB" 4 so the mine tab opens on its buyer page. It stubs the
 * personal buyer centre reply and waits for the name to be bound before checking views. The first
 * test uses a seller (is_seller 1) and covers the order badges, the empty-signature placeholder,
 * the follow grid, the stored seller flag and the settings entry. It also checks that the switch
 * moves the view pager to item 1. The second test uses a non-seller with a stored phone: the
 * switch reads as the apply entry, opens WebActivity and leaves the pager on item 0.
 */
package com.ixrilia.hs.ui.mine.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.user.set.UserSystemSetActivity;
import com.ixrilia.hs.ui.web.WebActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The mine tab opens on the buyer page (MineEvent page 0): it loads the signed-in user's centre and
 * shows the name, order counts and follows; settings opens the settings screen, and a seller's mode
 * switch turns the tab to the seller page.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerCenterFragmentTest {

    /**
     * The stub and the call count share this path, so both name the same request.
     */
    private static final String CENTER = "appv6_6/personalBuyerCenter";

    @Test
    public void showsTheCentreOpensSettingsAndSwitchesASellerToTheSellerPage() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // The assertions below expect unpaid 2 to be shown as is, in-deliver 0 to hide its badge,
        // and in-receiving 120 to be replaced by the news_more string. The empty user_signature
        // must show the user_motto_empty text.
        backend.answer(CENTER, "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"user_info\":{\"uid\":42,\"user_name\":\"Ann\",\"is_seller\":1,\"user_avatar\":\"\",\"user_signature\":\"\"},"
                + "\"order_info\":{\"unpaid_numbers\":2,\"in_deliver_numbers\":0,\"in_receiving_numbers\":120,\"share_number\":0,\"refund_numbers\":1},"
                + "\"follow_list\":[{\"author\":\"7\",\"user_name\":\"Bo\",\"user_avatar\":\"\"}],"
                + "\"card_list\":{\"coupon\":[{\"id\":\"5\",\"title\":\"Ten off\",\"coupon_price\":\"10\"}]},\"dealer\":{\"is_dealer\":0}}}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class).putExtra("TAB", 4);
        // Building the whole tab activity, rather than the fragment alone, gives the switch a real
        // view pager to act on.
        FragmentActivity host = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        TestApp.waitFor(() -> "Ann".contentEquals(text(host, R.id.tv_name)));

        // One request shows the centre is loaded once when the tab opens.
        assertEquals(1, backend.calls(CENTER).size());
        assertEquals("2", text(host, R.id.tv_stay_pay_tip).toString());
        assertEquals(View.GONE, host.findViewById(R.id.tv_stay_send_tip).getVisibility());
        assertEquals(host.getString(R.string.news_more), text(host, R.id.tv_stay_accept_store_tip).toString());
        assertEquals(host.getString(R.string.user_motto_empty), text(host, R.id.tv_description).toString());
        // One follow entry in the reply gives one grid item.
        assertEquals(1, ((GridView) host.findViewById(R.id.grid_view_follow)).getAdapter().getCount());
        assertEquals(View.VISIBLE, host.findViewById(R.id.sticky_layout).getVisibility());
        // Loading the centre writes the reply's is_seller (1) into PreferenceHelper as a side
        // effect.
        assertEquals(1, PreferenceHelper.getIsSeller());

        host.findViewById(R.id.iv_setting).performClick();
        assertEquals(UserSystemSetActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        TextView change = host.findViewById(R.id.tv_buyer_seller_change);
        // For a seller the switch reads switch_seller_version. After the click, idling the looper
        // lets the page change reach the pager.
        assertEquals(host.getString(R.string.switch_seller_version), change.getText().toString());
        change.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) host.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aBuyerWithAPhoneOpensTheSellerEntry() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // A stored phone together with is_seller 0 is the case under test here.
        PreferenceHelper.setTelphone("13800000000");
        // order_info is an empty object and follow_list an empty array. The page must still bind
        // the name with those fields absent.
        backend.answer(CENTER, "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"user_info\":{\"uid\":42,\"user_name\":\"Ann\",\"is_seller\":0,\"goods_number\":0},"
                + "\"order_info\":{},\"follow_list\":[],\"dealer\":{\"is_dealer\":0}}}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class).putExtra("TAB", 4);
        FragmentActivity host = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        TestApp.waitFor(() -> "Ann".contentEquals(text(host, R.id.tv_name)));

        TextView change = host.findViewById(R.id.tv_buyer_seller_change);
        // For this non-seller the switch reads apply_seller instead of switch_seller_version.
        assertEquals(host.getString(R.string.apply_seller), change.getText().toString());
        change.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The pager stays on item 0, so the click starts a screen instead of changing pages.
        assertEquals(0, ((ViewPager) host.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /**
     * Returns the raw CharSequence, so callers either call toString or compare with contentEquals.
     */
    private static CharSequence text(FragmentActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText();
    }
}
