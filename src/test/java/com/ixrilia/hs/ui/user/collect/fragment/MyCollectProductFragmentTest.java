/*
 * Drives the collected-products fragment inside a bare FragmentActivity against canned backend
 * answers: one product list and one cancel answer for product 11. The test reads the page's
 * ListView adapter and waits for both products. It then clicks the first row's delete area and
 * confirms in the dialog. Finally it checks that exactly one cancel request for 11 reached the
 * backend and that product 12 is what remains. The authorization and both answers are set before
 * the fragment is attached, because nothing after attaching starts the list load.
 */
package com.ixrilia.hs.ui.user.collect.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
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
 * The collected products page lists the user's collected products; a row's delete button, once
 * confirmed, removes the product on the server and from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectProductFragmentTest {

    @Test
    public void listsCollectedProductsAndDeletesOne() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv6_6/userfavourite", "{\"status\":1,\"info\":\"\",\"data\":{\"data_list\":["
                + "{\"id\":11,\"title\":\"Tea cup\",\"price\":[1200]},{\"id\":12,\"title\":\"Teapot\",\"price\":[5600]}]}}");
        backend.answer("appv6_6/book/collectBookCancel/11", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyCollectProductFragment page = MyCollectProductFragment.newInstance(1);
        // commitNow attaches the fragment synchronously, so its views exist for the findViewById
        // that follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        ListView list = host.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        TestApp.waitFor(() -> adapter.getCount() == 2);

        // Row 0 is the first answered product, id 11, which is why the cancel path asserted below
        // ends in 11.
        adapter.getView(0, null, list).findViewById(R.id.delete_layout).performClick();
        // Idling the main looper runs the posted work that shows the confirmation dialog before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up in the page's child fragment manager, so the page must show it
        // as a child fragment and not through the activity.
        DialogFragment confirm = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("");
        confirm.getView().findViewById(R.id.check_ok).performClick();
        // The count drops from 2 to 1 only after the confirmed delete completes, which also means
        // the request is recorded before the call check.
        TestApp.waitFor(() -> adapter.getCount() == 1);
        assertEquals(1, backend.calls("appv6_6/book/collectBookCancel/11").size());
        assertEquals(12, ((com.ixrilia.hs.ui.books.recommend.BookListDetailBean.BookGoodListBean) adapter.getItem(0)).getId());
    }
}
