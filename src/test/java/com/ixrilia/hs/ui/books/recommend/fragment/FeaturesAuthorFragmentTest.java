/*
 * Checks that the author fragment, placed into a bare AppCompatActivity, shows the related goods
 * it was given and that tapping the first one starts ArticleSubjectActivity carrying that good's
 * id. The fragment is added with commitNow and the main looper drained before the list is laid
 * out, since the rows exist only after layout.
 */
package com.ixrilia.hs.ui.books.recommend.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.article.ArticleSubjectActivity;
import com.ixrilia.hs.ui.product.ProductDetailModel;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The author page lists the author's related goods; tapping one opens its article. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesAuthorFragmentTest {

    @Test
    public void tappingARelatedGoodOpensItsArticle() throws Exception {
        // Installs the backend stub for this application before any view is built; its return
        // value is not needed in this test.
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        ProductDetailModel.RelatedGoodsBean good = new ProductDetailModel.RelatedGoodsBean();
        good.setId(88);
        good.setTitle("Ink stone");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist when the looper is idled
        // next.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                FeaturesAuthorFragment.newInstance(new ArrayList<>(), new java.util.ArrayList<>(Collections.singletonList(good)), "Li Bai")).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        ListView goods = list.findViewById(R.id.recommend_book_list_view);
        assertEquals(View.VISIBLE, goods.getVisibility());
        // Clicks position 0 with a null view and id 0; the result is read from the shadow's record
        // of started activities, and 88 is the id set on the good above.
        goods.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleSubjectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(88, started.getIntExtra("item_id", 0));
    }
}
