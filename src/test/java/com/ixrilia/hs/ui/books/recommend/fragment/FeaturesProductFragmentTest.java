/*
 * Checks that the goods fragment, given one good and one author, shows the author grid in its list
 * and that tapping the first author starts PoetActivity with that author's id. The grid is looked
 * up inside the RecyclerView only after measure and layout have created the rows.
 */
package com.ixrilia.hs.ui.books.recommend.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.books.poet.PoetActivity;
import com.ixrilia.hs.ui.books.poet.PoetListBean;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feature's goods page shows its authors below the goods; tapping one opens the author. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesProductFragmentTest {

    @Test
    public void tappingAnAuthorOpensThePoetPage() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        ArrayList<BookListDetailBean.BookGoodListBean> goods = new ArrayList<>();
        BookListDetailBean.BookGoodListBean good = new BookListDetailBean.BookGoodListBean();
        good.setTitle("Ink stone");
        // One good fills the goods part; apart from its title its fields are left unset.
        goods.add(good);
        ArrayList<PoetListBean.PoetBean> authors = new ArrayList<>();
        PoetListBean.PoetBean poet = new PoetListBean.PoetBean();
        poet.setId(12);
        poet.setName("Du Fu");
        // Id 12 is what the started intent must carry under the "id" key.
        authors.add(poet);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                FeaturesProductFragment.newInstance(goods, authors)).commitNow();
        // Draining the main looper runs work the fragment posted while being attached.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        GridView grid = list.findViewById(R.id.recommend_author_grid_view);
        // Clicks position 0 with a null view and id 0, which is the only author in the list.
        grid.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(12, started.getIntExtra("id", 0));
    }
}
