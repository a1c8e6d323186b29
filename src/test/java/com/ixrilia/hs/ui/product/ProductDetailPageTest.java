/*
 * open sets a logged-in user, registers DETAIL for product 77, starts NewProductDetailActivity and
 * waits for its title. The caller must supply a backend stub and register any extra answers before
 * calling it. The first test checks the banner, price and seller, then follows the seller row and
 * the share panel. The second answers the assessment endpoint, then opens the score detail and the
 * help tab. The third follows the evaluations entry. Every check on a started screen reads the
 * recorded Intent instead of a launched activity, except ProductScoreDetailActivity, which is
 * built from that Intent.
 */
package com.ixrilia.hs.ui.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.evaluation.list_evaluation.EvaluationListActivity;
import com.ixrilia.hs.ui.product.score_detail.ProductScoreDetailActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.zhpan.bannerview.BannerViewPager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The product page as the app opens it (item_id): images, price and seller are shown, the seller
 * row opens the seller page and share sends the product link to WeChat; the assessment's scores
 * open the score detail and its common problems fill the help tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailPageTest {

    /**
     * The values asserted later come from here: two banner URLs, the price list [1200], and seller
     * id 7 named "Tea Shop".
     */
    private static final String DETAIL = "{\"status\":1,\"info\":\"\",\"data\":{"
            + "\"post\":{\"title\":\"Green Tea\",\"price\":[1200],\"banner\":[\"https://img.example/a.jpg\",\"https://img.example/b.jpg\"],"
            + "\"is_proprietary\":1,\"is_buy_available\":1,\"server_time\":1,\"is_baoguan\":0},"
            + "\"seller_related_goods\":{\"id\":7,\"name\":\"Tea Shop\",\"goodslist\":[]},"
            + "\"type\":[{\"id\":3,\"name\":\"250g\",\"price\":\"1200\",\"postage\":\"0\",\"stock\":5}]}}";

    /**
     * Creates no stub itself. Callers pass the one from TestApp.backend, and any extra answers
     * must already be registered on it.
     */
    private NewProductDetailActivity open(BackendStub backend) throws Exception {
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        backend.answer("appv6_5/getCommodityDetail/77", DETAIL);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewProductDetailActivity.class);
        intent.putExtra("item_id", 77L);
        NewProductDetailActivity activity = Robolectric.buildActivity(NewProductDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_product_title);
        TestApp.waitFor(() -> "Green Tea".contentEquals(title.getText()));
        return activity;
    }

    @Test
    public void showsImagesPriceAndSellerAndSharesTheProduct() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // A package under this name is installed before the page opens, so the package manager
        // reports it as present when the share panel is used.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(weixin);
        NewProductDetailActivity activity = open(backend);
        BannerViewPager<?, ?> banner = activity.findViewById(R.id.banner_view_pager);
        assertEquals(2, banner.getList().size());
        View cover = banner.findViewById(R.id.iv_cover);
        cover.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        // The preview is expected to receive every banner URL in the order of the answer, not just
        // the clicked one.
        assertEquals(java.util.Arrays.asList("https://img.example/a.jpg", "https://img.example/b.jpg"), preview.getStringArrayListExtra("data"));
        // The expected text is produced by the same AppUtils.formatPrice call from [1200], so the
        // test does not fix a currency format of its own.
        assertEquals(com.ixrilia.hs.util.AppUtils.formatPrice(activity.getResources(), java.util.Collections.singletonList(1200)),
                ((TextView) activity.findViewById(R.id.tv_product_price)).getText().toString());
        assertEquals("Tea Shop", ((TextView) activity.findViewById(R.id.tv_seller_name)).getText().toString());

        activity.findViewById(R.id.layout_recommend_seller).performClick();
        Intent seller = shadowOf(activity).getNextStartedActivity();
        // 7 is the seller id from seller_related_goods in DETAIL.
        assertEquals(7L, seller.getLongExtra("user_id", 0));

        // The share list may already hold entries, so the new share is looked up at index before.
        // For example, with 2 earlier entries the new share is at index 2 and the size becomes 3.
        int before = UMShareAPI.get(activity).getShares().size();
        activity.findViewById(R.id.iv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share panel is looked up under the empty tag "".
        SharePanelDialog panel = (SharePanelDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        panel.getView().findViewById(R.id.weixin_friend_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<ShareAction> shares = UMShareAPI.get(activity).getShares();
        assertEquals(before + 1, shares.size());
        assertEquals(SHARE_MEDIA.WEIXIN, shares.get(before).getPlatform());
        assertEquals("Green Tea", ((UMWeb) shares.get(before).getMedia()).getTitle());
    }

    @Test
    public void scoresOpenTheScoreDetailAndProblemsFillTheHelpTab() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // Registered before open, so the answer is in place when the page loads. The average "4.5"
        // feeds the hofm_score text, and the one detail entry should give one child in
        // view_holfman. The two problems should give two children in problem_container.
        backend.answer("appv6_1/goods/77/assessment", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"hoffman\":{\"average\":\"4.5\",\"totalscore\":\"90\",\"detail\":[{\"title\":\"Aroma\",\"scroe\":4,\"content\":[]}]},"
                + "\"problem\":[{\"title\":\"Shipping?\",\"content\":\"Two days\"},{\"title\":\"Returns?\",\"content\":\"Seven days\"}]}}");
        NewProductDetailActivity activity = open(backend);
        View hoffman = activity.findViewById(R.id.layout_hoffman);
        TestApp.waitFor(() -> hoffman.getVisibility() == View.VISIBLE);

        hoffman.performClick();
        Intent scores = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductScoreDetailActivity.class.getName(), scores.getComponent().getClassName());
        // Built from the recorded Intent, so the score screen gets exactly the extras the product
        // page passed.
        ProductScoreDetailActivity detail = Robolectric.buildActivity(ProductScoreDetailActivity.class, scores).setup().get();
        assertEquals(String.format(detail.getString(R.string.hofm_score), "4.5"),
                ((TextView) detail.findViewById(R.id.tv_hoffman_score)).getText().toString());
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.view_holfman)).getChildCount());

        activity.findViewById(R.id.tv_shop_help_tab).performClick();
        // Runs the tab switch's posted work before the problem rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup problems = activity.findViewById(R.id.problem_container);
        assertEquals(2, problems.getChildCount());
    }

    @Test
    public void evaluationsEntryOpensTheProductsEvaluations() throws Exception {
        NewProductDetailActivity activity = open(TestApp.backend(ApplicationProvider.getApplicationContext(), null));
        activity.findViewById(R.id.tv_evaluation_more).performClick();

        Intent evaluations = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluationListActivity.class.getName(), evaluations.getComponent().getClassName());
        // The evaluations screen receives the product id under the key "id", unlike the "item_id"
        // used to open the product page.
        assertEquals(77L, evaluations.getLongExtra("id", 0));
    }
}
