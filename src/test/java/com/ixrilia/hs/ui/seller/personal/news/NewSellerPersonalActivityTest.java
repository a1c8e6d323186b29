/*
 * Tests a person's page in two forms and the paging of two of its tabs, all against a stubbed
 * backend. A seller's page must show the name as its title, the tag labels and a tab fragment with
 * dynamics and goods pages. A plain user's page must show dynamics with no tab fragment. Two
 * private helpers search the fragment tree depth-first, going into child fragment managers,
 * because the tab and dynamics fragments can sit inside other fragments. The paging tests preload
 * lists, then trigger a refresh or a load-more and read the page parameter the stub recorded.
 */
package com.ixrilia.hs.ui.seller.personal.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.ui.seller.personal.news.fragment.RefreshFlag;
import com.ixrilia.hs.ui.seller.personal.news.fragment.RelatedGoodsFragment;
import com.ixrilia.hs.ui.seller.personal.news.fragment.SellerDynamicFragment;
import com.ixrilia.hs.ui.seller.personal.news.fragment.SellerNewsTabFragment;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerDynamicModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import de.greenrobot.event.EventBus;

/**
 * A seller's personal page as IntentLauncher.openSellerPersonal opens it: the store is loaded for
 * the user id, the page is titled with the seller's name, shows their labels and the dynamics and
 * goods tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSellerPersonalActivityTest {

    @Test
    public void aSellersPageShowsItsDynamicsAndGoodsTabs() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The user id 77 is part of the request path, and the empty sellerGoodsList still must
        // yield two tabs.
        backend.answer("appv6_6/shop/77/getShopBaseInfo", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"user\":{\"userId\":77,\"user_name\":\"Mountain Tea\",\"is_seller\":1,\"signature\":\"Since 1990\","
                + "\"tags_list\":[{\"id\":3,\"title\":\"Tea lover\"}]},"
                + "\"sellerDynamicSquared\":[{\"show_id\":5,\"cover\":\"\"}],"
                + "\"sellerGoodsList\":[]}}");

        Intent intent = new Intent(app, NewSellerPersonalActivity.class).putExtra("user_id", 77L);
        NewSellerPersonalActivity activity = Robolectric.buildActivity(NewSellerPersonalActivity.class, intent).setup().get();
        // The title is filled from user_name once the base info arrives.
        TestApp.waitFor(() -> "Mountain Tea".equals(activity.getTitleText()));
        // The tab fragment is added after the data loads and may sit inside another fragment, so
        // the test polls the recursive search first.
        TestApp.waitFor(() -> find(activity.getSupportFragmentManager().getFragments()) != null);
        SellerNewsTabFragment tabs = find(activity.getSupportFragmentManager().getFragments());
        // The fragment can be found before its view is created, so the test waits for the view
        // too.
        TestApp.waitFor(() -> tabs.getView() != null);
        ViewPager pager = tabs.getView().findViewById(R.id.view_pager);
        assertNotNull(pager.getAdapter());
        assertEquals(2, pager.getAdapter().getCount());
        // The tag title "Tea lover" is expected on screen with a leading "#".
        assertNotNull(text(activity.getWindow().getDecorView(), "#Tea lover"));
    }

    /**
     * Searches the view tree depth-first for a TextView with exactly the given text and returns
     * the first match in child order, or null if none matches. contentEquals compares characters
     * only, so styled text still matches.
     */
    private static android.view.View text(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = text(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aUsersPageShowsTheirDynamicsWithoutTheStoreTabs() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // is_seller 0 and only buyerDynamicSquared are served, so nothing of the store is given.
        backend.answer("appv6_6/shop/78/getShopBaseInfo", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"user\":{\"userId\":78,\"user_name\":\"Lily\",\"is_seller\":0},"
                + "\"buyerDynamicSquared\":[{\"show_id\":6,\"cover\":\"\"}]}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher picks the screen; its started intent is then built into
        // UserPersonalActivity to check that the launcher targets it.
        IntentLauncher.openUserPersonal(from, 78L);
        Intent intent = shadowOf(from).getNextStartedActivity();
        UserPersonalActivity activity = Robolectric.buildActivity(UserPersonalActivity.class, intent).setup().get();
        TestApp.waitFor(() -> "Lily".equals(activity.getTitleText()));
        TestApp.waitFor(() -> dynamics(activity.getSupportFragmentManager().getFragments()) != null);
        // No tab fragment may exist anywhere in the tree once the dynamics fragment has appeared.
        assertNull(find(activity.getSupportFragmentManager().getFragments()));
    }

    /** A refresh of the liked-shows list asks for its first page again, not for the page after the old cursor. */
    @Test
    public void refreshingTheLikedShowsStartsFromTheFirstPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_7/77/getUserZanShowSquaredList", "{\"status\":1,\"info\":\"\",\"data\":[{\"show_id\":9,\"zan_id\":90}]}");
        // Thirty liked shows with zan_id 1 to 30 are preloaded, so a cursor taken from this list
        // would be non-zero.
        java.util.List<SellerDynamicModel> liked = new java.util.ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            SellerDynamicModel model = new SellerDynamicModel();
            model.setShow_id(i);
            model.setZan_id(i);
            liked.add(model);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The user id 77 ends up in the request path checked below.
        SellerDynamicFragment fragment = SellerDynamicFragment.newInstance(77L, 3, 1, false, false);
        fragment.setDynamicList(liked);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The refresh reaches the fragment through the default EventBus, so it is posted only
        // after commitNow has attached the fragment.
        EventBus.getDefault().post(new RefreshFlag());
        // One second of main-looper time runs any delayed work the refresh posts before the wait
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.waitFor(() -> !backend.calls("appv6_7/77/getUserZanShowSquaredList").isEmpty());
        // A refresh must send last_zan_id "0" instead of a cursor taken from the preloaded list.
        assertEquals("0", backend.calls("appv6_7/77/getUserZanShowSquaredList").get(0).query.get("last_zan_id"));
    }

    /** After the goods tab's next page fails, reaching the end of the list again asks for that page again. */
    @Test
    public void aFailedNextPageOfGoodsIsAskedForAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Every goods request fails, since the stub answers each one with status 0.
        backend.answer("appv6_6/shop/77/getShopAllGoodsList", "{\"status\":0,\"info\":\"Busy\",\"data\":null}");
        // Twenty preloaded goods make the first page, so the next request is for page 2.
        java.util.ArrayList<ProductDetailModel.RelatedGoodsBean> goods = new java.util.ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            ProductDetailModel.RelatedGoodsBean bean = new ProductDetailModel.RelatedGoodsBean();
            bean.setId(i);
            bean.setTitle("Teapot " + i);
            bean.setPrice("88");
            goods.add(bean);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RelatedGoodsFragment fragment = RelatedGoodsFragment.newInstance(77L);
        fragment.setRelatedGoods(goods);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The private scrollListener is read by reflection so load-more can be triggered directly,
        // without scrolling the list.
        java.lang.reflect.Field field = RelatedGoodsFragment.class.getDeclaredField("scrollListener");
        field.setAccessible(true);
        EndlessRecyclerOnScrollListener endOfList = (EndlessRecyclerOnScrollListener) field.get(fragment);
        android.view.View list = fragment.getView().findViewById(R.id.recycler_view);

        endOfList.onLoadMore(list);
        // Each poll that still finds fewer than two requests triggers load-more again, because a
        // load that is still running may not accept a new one.
        TestApp.waitFor(() -> {
            if (backend.calls("appv6_6/shop/77/getShopAllGoodsList").size() >= 2) {
                return true;
            }
            endOfList.onLoadMore(list);
            return false;
        });
        // The second request must still ask for page "2", so the failed page was not counted as
        // loaded.
        assertEquals("2", backend.calls("appv6_6/shop/77/getShopAllGoodsList").get(1).query.get("page"));
    }

    /**
     * Depth-first search for the first SellerDynamicFragment, going into children only of added
     * fragments, because getChildFragmentManager throws for a fragment that has no host. Returns
     * null when none is found.
     */
    private static SellerDynamicFragment dynamics(java.util.List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof SellerDynamicFragment) {
                return (SellerDynamicFragment) fragment;
            }
            SellerDynamicFragment inner = fragment.isAdded() ? dynamics(fragment.getChildFragmentManager().getFragments()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Same search as above for the first SellerNewsTabFragment, returning null when the tree holds
     * none.
     */
    private static SellerNewsTabFragment find(java.util.List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof SellerNewsTabFragment) {
                return (SellerNewsTabFragment) fragment;
            }
            SellerNewsTabFragment inner = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
