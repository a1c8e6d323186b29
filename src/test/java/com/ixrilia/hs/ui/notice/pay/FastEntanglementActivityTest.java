/*
 * Runs FastEntanglementActivity against three canned answers: the choice list, the save and the
 * matched-user list. A tap on send apply must post the save with the only choice's id. It must
 * then request the matches with the record_id that the save returned. A second test calls
 * FastPayPresenter directly, passing a dynamic proxy as PayContract.PayView, to see what reaches
 * showErrorMessage when the server refuses the save.
 */
package com.ixrilia.hs.ui.notice.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Quick entanglement: the choices are loaded, "send apply" saves the chosen one through
 * FastPayPresenter and then asks for the users matched under the record id the save returned.
 */
@RunWith(RobolectricTestRunner.class)
public class FastEntanglementActivityTest {

    @Test
    public void sendApplySavesTheChoiceAndLoadsTheMatches() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // One choice is offered, config id 7 with coin 10, while the top-level coin is 30.
        backend.answer("appv7/getSpeedFriendsSelectList", "{\"status\":1,\"info\":\"\",\"data\":{\"coin\":30,"
                + "\"config\":[{\"id\":7,\"num\":5,\"coin\":10,\"discount\":0}]}}");
        backend.answer("appv7/saveSpeedFriendsData", "{\"status\":1,\"info\":\"\",\"data\":{\"record_id\":88,\"coin\":10}}");
        backend.answer("appv7/getSpeedFriendsUserList", "{\"status\":1,\"info\":\"\",\"data\":{\"load_status\":1,\"list\":[]}}");
        FastEntanglementActivity activity = Robolectric.buildActivity(FastEntanglementActivity.class,
                new Intent(app, FastEntanglementActivity.class)).setup().get();
        androidx.recyclerview.widget.RecyclerView numbers = activity.findViewById(R.id.together_recycler_view);
        TestApp.waitFor(() -> numbers.getAdapter().getItemCount() > 0);
        // Advances the main looper one second, so tasks posted after the list fills have run
        // before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        activity.findViewById(R.id.tv_send_apply).performClick();
        TestApp.waitFor(() -> backend.calls("appv7/getSpeedFriendsUserList").size() == 1);
        BackendStub.Call save = backend.calls("appv7/saveSpeedFriendsData").get(0);
        // Config 7 is the only choice, so it is sent without any being tapped; range goes as 1.
        assertEquals("7", save.form.get("config_id"));
        assertEquals("1", save.form.get("range"));
        // 88 is the record_id from the save answer, so the matches request is chained on the
        // save's result.
        assertEquals("88", backend.calls("appv7/getSpeedFriendsUserList").get(0).query.get("record_id"));
    }

    /** A refused save reaches the view with the server's own error code and message. */
    @Test
    public void aRefusedSaveReportsTheServersCode() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv7/saveSpeedFriendsData", "{\"status\":5,\"info\":\"Not enough coins\",\"data\":null}");
        List<Object> error = new ArrayList<>();
        // Every interface call reaches this handler; only showErrorMessage's arguments are kept,
        // and every call returns null.
        PayContract.PayView view = (PayContract.PayView) Proxy.newProxyInstance(PayContract.PayView.class.getClassLoader(),
                new Class<?>[]{PayContract.PayView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showErrorMessage")) {
                        error.addAll(Arrays.asList(args));
                    }
                    return null;
                });
        // No activity, choice list or user id is set up, since the presenter is built with the
        // proxy view directly.
        new FastPayPresenter(view).saveFastSettings(1, 7, 0, 0, 0, 0, 0, false);
        TestApp.waitFor(() -> !error.isEmpty());
        // The error arrives as three arguments: 1, then the server status 5, then its info text.
        assertEquals(Arrays.asList(1, 5, "Not enough coins"), error);
    }
}
