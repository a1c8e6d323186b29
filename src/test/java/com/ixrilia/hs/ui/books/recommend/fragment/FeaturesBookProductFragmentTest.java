/*
 * Checks that tapping the add-to-cart button on the first row of the book list fragment sends one
 * add-to-cart request naming that book. A user id and authorization token are stored first so the
 * fragment acts for a signed-in user, then the row is laid out and clicked, and the recorded
 * request is read back from the backend stub.
 */
package com.ixrilia.hs.ui.books.recommend.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A signed-in user adds a book of the feature's book list to the cart. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesBookProductFragmentTest {

    @Test
    public void addToCartPostsTheBook() throws Exception {
        BackendStub backend = TestApp.backend(RuntimeEnvironment.getApplication(), null)
                .answer("appv2/additemintocart", "{\"status\":1,\"info\":\"ok\",\"data\":\"\"}");
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        BookListDetailBean.BookGoodListBean book = new BookListDetailBean.BookGoodListBean();
        book.setId(501);
        book.setGoods_id(77);
        book.setTitle("Poems of the Tang");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                FeaturesBookProductFragment.newInstance(new java.util.ArrayList<>(Collections.singletonList(book)), null, null, 0)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns a holder only after the measure and layout
        // above; without them this call yields null.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_add_shop_cart).performClick();
        // The request is awaited rather than checked at once, as it may be sent off the main
        // thread.
        TestApp.waitFor(() -> backend.calls("appv2/additemintocart").size() == 1);
        BackendStub.Call call = backend.calls("appv2/additemintocart").get(0);
        // The book's id 501 is sent as item_id and its goods_id 77 as model_id.
        assertEquals("501", call.form.get("item_id"));
        assertEquals("77", call.form.get("model_id"));
    }
}
