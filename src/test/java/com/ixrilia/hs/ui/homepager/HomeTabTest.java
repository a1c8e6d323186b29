/*
 * Runs MainTabActivity on its home tab ("TAB" 0) under Robolectric and answers each backend path
 * it calls with fixed JSON. Each test then reads the view tree, the recorded calls and the started
 * intents. Most tests follow one pattern. They wait for the pager, idling the main looper inside
 * the wait so queued work runs, and find a page's recycler_view_list. They then measure and lay it
 * out at 1080 by 4000 so its rows exist as child views before clicking. The channels reply sets
 * the pages and each module's module_type sets its row.
 */
package com.ixrilia.hs.ui.homepager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.guide.PartnerGuideActivity;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.feature.BigSubjectActivity;
import com.ixrilia.hs.ui.ghost.GhostOpenMarketActivity;
import com.ixrilia.hs.ui.home.HomeActivity;
import com.ixrilia.hs.ui.homepager.hot.HotProductActivity;
import com.ixrilia.hs.ui.product.NewProductDetailActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.TwoLevelSmoothRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab of the main screen asks the backend for the home channel, shows one page per
 * channel, lists the first channel's modules and products, and a tapped product opens it; pulling
 * reloads the channel, and the second floor opens the market (nothing, once the screen is left).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeTabShowsChannelModulesAndOpensAProduct() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Both switches are 0 here. Neither the lottery view nor the partner guide is involved in
        // what the test checks.
        backend.answer("appv5/system/switch", "{\"status\":1,\"info\":\"\",\"data\":{\"lotterySwitch\":0,\"partnerSwitch\":0}}");
        // There are three modules: a type 1 banner with one picture, a type 18 people list, and a
        // type 11 product list with one result. The wait below expects three rows, one per module.
        backend.answer("appv3/channels", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"channels\":[{\"id\":1,\"name\":\"Recommend\"},{\"id\":2,\"name\":\"Hot\"}],"
                + "\"modules\":[{\"module_type\":1,\"title\":\"Picks\",\"subTitle\":\"Today\","
                + "\"data\":[{\"title\":\"Summer\",\"image\":\"a.png\",\"url_type\":3,\"url\":\"12\"}]},"
                + "{\"module_type\":18,\"title\":\"People\",\"subTitle\":\"\",\"data\":{\"result\":[{\"author\":9,\"user_name\":\"Ann\"}]}},"
                + "{\"module_type\":11,\"query_type\":5,\"title\":\"Guess\",\"subTitle\":\"\","
                + "\"data\":{\"totalPages\":2,\"result\":[{\"id\":501,\"title\":\"Old map\",\"subTitle\":\"1920\"}]}}]}}");
        Intent intent = new Intent(app, MainTabActivity.class).putExtra("TAB", 0);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertNotNull(pager);

        // The pager's adapter appears only after the channels reply, and its count of 2 matches
        // the two channels given.
        TestApp.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // The first channels request asks for channel id 1, the first channel. The id is recorded
        // as the query string "1".
        assertEquals("1", backend.calls("appv3/channels").get(0).query.get("channel"));
        assertEquals("Hot", pager.getAdapter().getPageTitle(1).toString());

        // A one-element array holds the list found inside the lambda, because captured locals must
        // be effectively final.
        RecyclerView[] found = new RecyclerView[1];
        TestApp.waitFor(() -> {
            // Idling the main looper on each check runs work the pager and adapters have queued,
            // such as creating the first page. Without it the wait could keep seeing no child.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Child 0 is taken as the first channel's page. The lookup stays null until the pager
            // has added a page view.
            found[0] = pager.getChildCount() > 0 ? pager.getChildAt(0).findViewById(R.id.recycler_view_list) : null;
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() == 3;
        });
        RecyclerView list = found[0];
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The banner row holds its own ViewPager. Its count of 1 matches the single picture in the
        // type 1 module's data.
        ViewPager banner = list.getChildAt(0).findViewById(R.id.viewpager);
        assertEquals(1, banner.getAdapter().getCount());
        assertEquals("People", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // The nested people list was laid out together with the outer list. Its first child shows
        // the user_name "Ann" from the type 18 result.
        RecyclerView people = list.getChildAt(1).findViewById(R.id.recommend_person_recyclerview);
        assertEquals("Ann", ((TextView) people.getChildAt(0).findViewById(R.id.item_name)).getText().toString());
        View product = list.getChildAt(2);
        assertEquals("Old map", ((TextView) product.findViewById(R.id.item_homepager_product_title)).getText().toString());
        // A click on the product cover must open NewProductDetailActivity with item_id 501 as a
        // long. The default of 0 makes a missing extra fail the check.
        product.findViewById(R.id.item_homepager_product_cover).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(501L, opened.getLongExtra("item_id", 0));
    }

    @Test
    public void recommendPageShowsTheHomeModulesAboveItsOwnAndTheGridsHotCellOpensTheHotList() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv5/system/switch", "{\"status\":1,\"info\":\"\",\"data\":{\"lotterySwitch\":0,\"partnerSwitch\":0}}");
        backend.answer("appv3/channels", "{\"status\":1,\"info\":\"\",\"data\":{\"channels\":[{\"id\":1,\"name\":\"Recommend\"}],"
                + "\"modules\":[{\"module_type\":18,\"title\":\"People\",\"subTitle\":\"\",\"data\":{\"result\":[{\"author\":9,\"user_name\":\"Ann\"}]}}]}}");
        // On the Recommend page the home-page sections are loaded as well: one banner picture, a
        // grid of two cells and one new product. Together with the one channel module, four rows
        // are expected.
        backend.answer("appv6_5/homepage", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"HomepageBanner\":{\"model_data\":[{\"title\":\"Summer\",\"image\":\"a.png\",\"url_type\":3,\"url\":\"12\"}]},"
                + "\"HomepageFourGrid\":{\"model_data\":[{\"id\":1,\"image\":\"hot.png\"},{\"id\":3,\"image\":\"buyer.png\"}]},"
                + "\"HomepageNewGoods\":{\"model_data\":{\"totalPages\":1,\"result\":[{\"id\":88,\"title\":\"Ink pot\",\"author\":9}]}}}}");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 0)).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        RecyclerView[] found = new RecyclerView[1];
        TestApp.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            found[0] = pager.getChildCount() > 0 ? pager.getChildAt(0).findViewById(R.id.recycler_view_list) : null;
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() == 4;
        });
        // The home-page request body is JSON. Its cid is the channel id 1, and the section names
        // it asks for appear as keys, checked here for HomepageFourGrid.
        com.alibaba.fastjson.JSONObject sent = com.alibaba.fastjson.JSON.parseObject(backend.calls("appv6_5/homepage").get(0).body);
        assertEquals(1, sent.getIntValue("cid"));
        assertTrue(sent.containsKey("HomepageFourGrid"));
        RecyclerView list = found[0];
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The rows come in this order: banner, grid, new goods, and then the channel's People
        // module. So the home-page sections sit above the channel's own modules.
        assertEquals(1, ((ViewPager) list.getChildAt(0).findViewById(R.id.viewpager)).getAdapter().getCount());
        android.widget.GridView grid = list.getChildAt(1).findViewById(R.id.grid_view);
        // The grid has one cell for each model_data entry, so two here.
        assertEquals(2, grid.getChildCount());
        assertEquals("Ink pot", ((TextView) list.getChildAt(2).findViewById(R.id.tv_product_title)).getText().toString());
        assertEquals("People", ((TextView) list.getChildAt(3).findViewById(R.id.title)).getText().toString());
        // The first cell carries id 1, and a click on its icon must start HotProductActivity.
        grid.getChildAt(0).findViewById(R.id.iv_icon).performClick();
        assertEquals(HotProductActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recommendPageMadeAgainBesideTheShownPageLoadsWhenSwipedTo() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv5/system/switch", "{\"status\":1,\"info\":\"\",\"data\":{\"lotterySwitch\":0,\"partnerSwitch\":0}}");
        // Five channels are given so the pager can move four pages away from the Recommend page.
        // Its one People module gives the single row waited for below.
        backend.answer("appv3/channels", "{\"status\":1,\"info\":\"\",\"data\":{\"channels\":[{\"id\":1,\"name\":\"Recommend\"},"
                + "{\"id\":2,\"name\":\"Hot\"},{\"id\":4,\"name\":\"New\"},{\"id\":5,\"name\":\"Sale\"},{\"id\":6,\"name\":\"Old\"}],"
                + "\"modules\":[{\"module_type\":18,\"title\":\"People\",\"subTitle\":\"\",\"data\":{\"result\":[{\"author\":9,\"user_name\":\"Ann\"}]}}]}}");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 0)).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        TestApp.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView list = pager.getChildCount() > 0 ? pager.getChildAt(0).findViewById(R.id.recycler_view_list) : null;
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        // Page 4 drops page 0 (three pages kept on each side); page 3 makes it again, beside the shown page.
        pager.setCurrentItem(4, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pager.setCurrentItem(3, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only channels requests whose query has channel "1" count as Recommend loads.
        java.util.function.Predicate<BackendStub.Call> recommend = c -> "1".equals(c.query.get("channel"));
        // This baseline is taken after page 0 has been made again beside page 3 but before it is
        // shown. It fixes how many Recommend loads happened up to that point.
        long loads = backend.calls("appv3/channels").stream().filter(recommend).count();

        // Showing page 0 must lead to at least one more Recommend request. So the page made again
        // beside the shown one loads once it is the current page.
        pager.setCurrentItem(0, false);
        TestApp.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return backend.calls("appv3/channels").stream().filter(recommend).count() > loads;
        });
    }

    @Test
    public void hotPageLoadsTheNextPageOfItsProducts() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv5/system/switch", "{\"status\":1,\"info\":\"\",\"data\":{\"lotterySwitch\":0,\"partnerSwitch\":0}}");
        // The Hot channel's product module has query_type 7, and totalPages 2 leaves a second page
        // to fetch.
        backend.answer("appv3/channels", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"channels\":[{\"id\":1,\"name\":\"Recommend\"},{\"id\":2,\"name\":\"Hot\"}],"
                + "\"modules\":[{\"module_type\":11,\"query_type\":7,\"title\":\"Hot now\",\"subTitle\":\"\","
                + "\"data\":{\"totalPages\":2,\"result\":[{\"id\":601,\"title\":\"Brass lamp\"}]}}]}}");
        // The appv3/modules path answers the load-more request with one further product, id 602.
        backend.answer("appv3/modules", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":2,"
                + "\"result\":[{\"id\":602,\"title\":\"Tin toy\"}]}}");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 0)).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        TestApp.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View[] page = new View[1];
        TestApp.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The pager's children are searched one by one instead of taking a fixed index. The
            // page with a vp_channel_header view and exactly one row is taken as the Hot page.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                RecyclerView list = child.findViewById(R.id.recycler_view_list);
                if (child.findViewById(R.id.vp_channel_header) != null && list.getAdapter() != null
                        && list.getAdapter().getItemCount() == 1) {
                    page[0] = child;
                    return true;
                }
            }
            return false;
        });
        // The last channels request must be for channel 2, the Hot channel.
        assertEquals("2", backend.calls("appv3/channels").get(backend.calls("appv3/channels").size() - 1).query.get("channel"));

        SmoothRefreshLayout refresh = page[0].findViewById(R.id.smooth_refresh_layout);
        // autoLoadMore starts the refresh layout's load-more as if the list had been scrolled to
        // its end.
        refresh.autoLoadMore();
        RecyclerView list = page[0].findViewById(R.id.recycler_view_list);
        TestApp.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // A count of 2 means the second page's product was added after the first one, not in
            // its place.
            return list.getAdapter().getItemCount() == 2;
        });
        BackendStub.Call more = backend.calls("appv3/modules").get(0);
        // The load-more query asks for page 2, with qt taken from the module's query_type 7 and a
        // page size of 20.
        assertEquals("2", more.query.get("page"));
        assertEquals("7", more.query.get("qt"));
        assertEquals("20", more.query.get("size"));
    }

    @Test
    public void hotPageShowsAnEndedFlashSaleAndOpensItsProduct() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv5/system/switch", "{\"status\":1,\"info\":\"\",\"data\":{\"lotterySwitch\":0,\"partnerSwitch\":0}}");
        // A type 16 module is a flash sale with ongoing false. Its product page is nested under
        // data.result, with price 90 and offer price 60.
        backend.answer("appv3/channels", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"channels\":[{\"id\":1,\"name\":\"Recommend\"},{\"id\":2,\"name\":\"Hot\"}],"
                + "\"modules\":[{\"module_type\":16,\"data\":{\"ongoing\":false,\"server_time\":0,"
                + "\"result\":{\"totalPages\":1,\"result\":[{\"id\":701,\"title\":\"Jade cup\",\"price\":\"90\","
                + "\"special_offer_price\":\"60\",\"seller_name\":\"Mo\"}]}}}]}}");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 0)).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        TestApp.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);

        RecyclerView[] found = new RecyclerView[1];
        TestApp.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                RecyclerView list = child.findViewById(R.id.recycler_view_list);
                if (child.findViewById(R.id.vp_channel_header) != null && list.getAdapter() != null
                        && list.getAdapter().getItemCount() == 1) {
                    found[0] = list;
                    return true;
                }
            }
            return false;
        });
        RecyclerView list = found[0];
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(0);
        assertEquals("Jade cup", ((TextView) row.findViewById(R.id.item_homepager_product_title)).getText().toString());
        // Because the sale is not ongoing, the row shows its tv_finish view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_finish).getVisibility());
        row.findViewById(R.id.item_homepager_product_cover).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        // A click on the ended sale's cover still opens the product detail, here with item_id 701.
        assertEquals(701L, opened.getLongExtra("item_id", 0));
    }

    @Test
    public void aModuleOpensTheFeatureSubjectItLinksTo() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv5/system/switch", "{\"status\":1,\"info\":\"\",\"data\":{\"lotterySwitch\":0,\"partnerSwitch\":0}}");
        // The type 2 module links with url_type 3. Its url "12" is a string that the click turns
        // into the int extra subject_id 12.
        backend.answer("appv3/channels", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"channels\":[{\"id\":1,\"name\":\"Recommend\"}],"
                + "\"modules\":[{\"module_type\":2,\"title\":\"Subjects\",\"subTitle\":\"\","
                + "\"data\":[{\"title\":\"Summer maps\",\"url_type\":3,\"url\":\"12\"}]}]}}");
        // The subject reply lists two related projects, which become the subject screen's two tabs
        // in the order given.
        backend.answer("appv2_4/bigprojects/12", "{\"status\":1,\"info\":\"\",\"data\":{\"project_name\":\"Summer maps\","
                + "\"project_desc\":\"Old charts\",\"banners\":[],"
                + "\"related_project\":[{\"id\":13,\"project_name\":\"Sea\"},{\"id\":14,\"project_name\":\"Land\"}]}}");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 0)).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        RecyclerView[] found = new RecyclerView[1];
        TestApp.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            found[0] = pager.getChildCount() > 0 ? pager.getChildAt(0).findViewById(R.id.recycler_view_list) : null;
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() == 1;
        });
        RecyclerView list = found[0];
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(0).findViewById(R.id.iv_big_subject).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BigSubjectActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(12, opened.getIntExtra("subject_id", 0));

        // The started intent is fed straight into a new BackendSubject... a new
        // BigSubjectActivity, which loads subject 12 from the path registered above.
        BigSubjectActivity subject = Robolectric.buildActivity(BigSubjectActivity.class, opened).setup().get();
        ViewPager tabs = subject.findViewById(R.id.id_stickynavlayout_viewpager);
        TestApp.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return tabs.getAdapter() != null && tabs.getAdapter().getCount() == 2;
        });
        // Tab 1 is titled with the second related project's project_name.
        assertEquals("Land", tabs.getAdapter().getPageTitle(1).toString());
        // Exactly one subject request is made while the tabs are built.
        assertEquals(1, backend.calls("appv2_4/bigprojects/12").size());
    }

    @Test
    public void homeActivityBringsUpTheHomeTab() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv3/channels", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"channels\":[{\"id\":1,\"name\":\"Recommend\"}],\"modules\":[]}}");
        // HomeActivity itself shows nothing that is checked. It must start MainTabActivity and
        // finish at once.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing TAB extra fail, while a value of 0 selects the home
        // tab.
        assertEquals(0, next.getIntExtra("TAB", -1));
        assertEquals(true, home.isFinishing());

        // The intent HomeActivity started is used to build the main screen, which must show the
        // single Recommend channel.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        TestApp.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        assertEquals("Recommend", pager.getAdapter().getPageTitle(0).toString());
    }

    @Test
    public void serverSwitchesShowTheLotteryAndOpenThePartnerGuideOnce() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Both switches are 1, which turns on the lottery entry and the partner guide.
        backend.answer("appv5/system/switch", "{\"status\":1,\"info\":\"\",\"data\":{\"lotterySwitch\":1,\"partnerSwitch\":1}}");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 0)).setup().get();
        View lottery = main.findViewById(R.id.tv_lottery);
        Intent[] guide = new Intent[1];
        TestApp.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent started;
            // Every queued started intent is drained on each check, because the guide need not be
            // the first activity started.
            while ((started = shadowOf(main).getNextStartedActivity()) != null) {
                if (PartnerGuideActivity.class.getName().equals(started.getComponent().getClassName())) {
                    guide[0] = started;
                }
            }
            return guide[0] != null;
        });
        assertEquals(View.VISIBLE, lottery.getVisibility());
        // With the lottery switch on, search is shown as the tv_search text and the iv_search icon
        // is gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_search).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_search).getVisibility());
        // The stored partner_guide_switch preference of 1 is what the second visit below relies on
        // to skip the guide.
        assertEquals(1, PreferenceHelper.getIntPref("partner_guide_switch", 0));

        // Back on the tab with the same switch: the guide is not shown again.
        int before = backend.calls("appv5/system/switch").size();
        // This new instance has no TAB extra, yet it still asks for the switches again.
        MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class, new Intent(app, MainTabActivity.class)).setup().get();
        // Once the second switch request has been made and its reply applied to iv_search, the
        // guide decision has been reached.
        TestApp.waitFor(() -> backend.calls("appv5/system/switch").size() > before
                && again.findViewById(R.id.iv_search).getVisibility() == View.GONE);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The short real-time sleep between two idles lets any work still running off the main
        // thread post its result before the final check.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started;
        // Any intent still queued must not be for PartnerGuideActivity.
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertEquals(false, PartnerGuideActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void pullingReloadsTheChannelAndTheSecondFloorOpensTheMarket() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv5/system/switch", "{\"status\":1,\"info\":\"\",\"data\":{\"lotterySwitch\":0,\"partnerSwitch\":0}}");
        backend.answer("appv3/channels", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"channels\":[{\"id\":1,\"name\":\"Recommend\"}],"
                + "\"modules\":[{\"module_type\":11,\"query_type\":5,\"title\":\"Guess\",\"subTitle\":\"\","
                + "\"data\":{\"totalPages\":2,\"result\":[{\"id\":501,\"title\":\"Old map\"}]}}]}}");
        // With secondFloorStatus true in the market setting, the refresh layout's second floor can
        // be turned on.
        backend.answer("ghostmarket/getSetting", "{\"status\":1,\"info\":\"\",\"data\":{\"secondFloorStatus\":true,"
                + "\"userCenterStatus\":true,\"title\":\"Ghost market\"}}");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 0)).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        TestApp.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return pager.getChildCount() > 0 && pager.getChildAt(0).findViewById(R.id.smooth_refresh_layout) != null
                    && ((RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler_view_list)).getAdapter() != null
                    && ((RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler_view_list)).getAdapter().getItemCount() == 1;
        });
        TwoLevelSmoothRefreshLayout refresh = pager.getChildAt(0).findViewById(R.id.smooth_refresh_layout);
        // The request count before the pull marks which recorded call belongs to this refresh.
        int loads = backend.calls("appv3/channels").size();
        // autoRefresh returns true when the refresh actually starts.
        assertTrue(refresh.autoRefresh());
        TestApp.waitFor(() -> backend.calls("appv3/channels").size() > loads && !refresh.isRefreshing());
        // The call at index loads is the refresh's own request, and it must reload channel 1.
        assertEquals("1", backend.calls("appv3/channels").get(loads).query.get("channel"));

        // The finished refresh asks for the market setting, which turns the second floor on.
        TestApp.waitFor(() -> !refresh.isDisabledTwoLevelRefresh());
        // Starting the second floor must open GhostOpenMarketActivity. The 1500 ms of looper time
        // below lets delayed work after the second-floor start run.
        assertTrue(refresh.autoTwoLevelRefresh());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertEquals(GhostOpenMarketActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingRightAfterTheSecondFloorOpensNoMarket() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv3/channels", "{\"status\":1,\"info\":\"\",\"data\":{\"channels\":[{\"id\":1,\"name\":\"Recommend\"}],"
                + "\"modules\":[{\"module_type\":18,\"title\":\"People\",\"subTitle\":\"\",\"data\":{\"result\":[{\"author\":9,\"user_name\":\"Ann\"}]}}]}}");
        // The second floor is turned on through the stored setting instead of a getSetting reply,
        // so the page enables it when built.
        com.ixrilia.hs.util.UserUtil.setSecondFloorStatus(true);
        org.robolectric.android.controller.ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 0)).setup();
        MainTabActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        TestApp.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return pager.getChildCount() > 0 && pager.getChildAt(0).findViewById(R.id.smooth_refresh_layout) != null;
        });
        TwoLevelSmoothRefreshLayout refresh = pager.getChildAt(0).findViewById(R.id.smooth_refresh_layout);
        assertTrue(refresh.autoTwoLevelRefresh());

        // The activity is finished and taken through pause, stop and destroy right after the
        // second floor starts, before any delayed work has run.
        main.finish();
        controller.pause().stop().destroy();
        // 2000 ms of looper time is more than the 1500 ms that was enough to open the market in
        // the previous test.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        Intent started;
        // None of the intents started must be for GhostOpenMarketActivity once the screen is gone.
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertEquals(false, GhostOpenMarketActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void aStoredSecondFloorColourTheAppCannotReadStillShowsTheHomeTab() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv5/system/switch", "{\"status\":1,\"info\":\"\",\"data\":{\"lotterySwitch\":0,\"partnerSwitch\":0}}");
        backend.answer("appv3/channels", "{\"status\":1,\"info\":\"\",\"data\":{\"channels\":[{\"id\":1,\"name\":\"Recommend\"}],"
                + "\"modules\":[{\"module_type\":11,\"query_type\":5,\"title\":\"Guess\",\"subTitle\":\"\","
                + "\"data\":{\"totalPages\":1,\"result\":[{\"id\":501,\"title\":\"Old map\"}]}}]}}");
        com.ixrilia.hs.util.UserUtil.setSecondFloorStatus(true);
        // This is a three-digit colour string, which the test's name marks as one the app cannot
        // read.
        com.ixrilia.hs.util.UserUtil.setSecondFloorBackgroundColor("#fff");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 0)).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        TestApp.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return pager.getChildCount() > 0 && pager.getChildAt(0).findViewById(R.id.recycler_view_list) != null
                    && ((RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler_view_list)).getAdapter() != null
                    && ((RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler_view_list)).getAdapter().getItemCount() == 1;
        });
        TwoLevelSmoothRefreshLayout refresh = pager.getChildAt(0).findViewById(R.id.smooth_refresh_layout);
        // The page still loaded its one row, and the second floor stays enabled despite the
        // unreadable colour.
        assertTrue(!refresh.isDisabledTwoLevelRefresh());
    }

    @Test
    public void followPageFollowsASellerAndTurnsItsPushOff() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // A stored user id and token are set before the screen is built, so the follow and push
        // requests below are sent as this user.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // The Follow channel (id 3) has a type 14 module with query_type 18. Its one seller, id
        // 77, has is_favorited 0, so it starts unfollowed.
        backend.answer("appv3/channels", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"channels\":[{\"id\":1,\"name\":\"Recommend\"},{\"id\":3,\"name\":\"Follow\"}],"
                + "\"modules\":[{\"module_type\":14,\"query_type\":18,\"title\":\"Followed\",\"subTitle\":\"\","
                + "\"data\":{\"totalPages\":1,\"result\":[{\"id\":77,\"name\":\"Mia\",\"motto\":\"Maps\","
                + "\"is_favorited\":0,\"goods\":[]}]}}]}}");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 0)).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        TestApp.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        TestApp.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return backend.calls("appv3/channels").stream().anyMatch(c -> "3".equals(c.query.get("channel")));
        });
        BackendStub.Call sent = backend.calls("appv3/channels").stream()
                .filter(c -> "3".equals(c.query.get("channel"))).findFirst().get();
        // The Follow channel's request also carries random "1" and sub "3".
        assertEquals("1", sent.query.get("random"));
        assertEquals("3", sent.query.get("sub"));

        RecyclerView[] found = new RecyclerView[1];
        TestApp.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                RecyclerView list = child.findViewById(R.id.recycler_view_list);
                if (child.findViewById(R.id.vp_channel_header) != null && list.getAdapter() != null
                        && list.getAdapter().getItemCount() == 1) {
                    found[0] = list;
                    return true;
                }
            }
            return false;
        });
        found[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        found[0].layout(0, 0, 1080, 4000);
        View row = found[0].getChildAt(0);
        assertEquals("Mia", ((TextView) row.findViewById(R.id.tv_seller_name)).getText().toString());
        row.findViewById(R.id.tv_follow_user).performClick();
        // After each click, 400 ms of looper time is run before waiting, so delayed work started
        // by the click can send its request.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        TestApp.waitFor(() -> backend.calls("appv6_9/fellowUser").size() == 1);
        // The follow is sent as a form field to_user_id holding the seller id 77, and exactly one
        // such call is made.
        assertEquals("77", backend.calls("appv6_9/fellowUser").get(0).form.get("to_user_id"));

        // Followed, the row shows the push button; tapping it turns the seller's new-goods push off.
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_push).getVisibility());
        row.findViewById(R.id.tv_isPush).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        TestApp.waitFor(() -> backend.calls("appv5_2/goods/cancelPush").size() == 1);
        // The push is turned off with the same seller id, sent as the form field seller_uid.
        assertEquals("77", backend.calls("appv5_2/goods/cancelPush").get(0).form.get("seller_uid"));
    }

    @Test
    public void aProductModuleOpensItsFirstProduct() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv5/system/switch", "{\"status\":1,\"info\":\"\",\"data\":{\"lotterySwitch\":0,\"partnerSwitch\":0}}");
        // The type 4 module shows its title and lists its products in a nested ListView, here one
        // product with id 77.
        backend.answer("appv3/channels", "{\"status\":1,\"info\":\"\",\"data\":{\"channels\":[{\"id\":1,\"name\":\"Recommend\"}],"
                + "\"modules\":[{\"module_type\":4,\"title\":\"New in\",\"subTitle\":\"\","
                + "\"data\":{\"result\":[{\"id\":77,\"title\":\"Globe\"}]}}]}}");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 0)).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        RecyclerView[] found = new RecyclerView[1];
        TestApp.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            found[0] = pager.getChildCount() > 0 ? pager.getChildAt(0).findViewById(R.id.recycler_view_list) : null;
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() == 1;
        });
        found[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        found[0].layout(0, 0, 1080, 4000);
        assertEquals("New in", ((TextView) found[0].getChildAt(0).findViewById(R.id.tv_new_product)).getText().toString());
        android.widget.ListView products = found[0].getChildAt(0).findViewById(R.id.lv_new_product);
        // A click on row 0 of the nested list must open the product detail with item_id 77 as a
        // long.
        products.performItemClick(products.getChildAt(0), 0, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(77L, opened.getLongExtra("item_id", 0));
    }
}
