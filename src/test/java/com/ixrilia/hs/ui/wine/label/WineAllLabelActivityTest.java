/*
 * Checks the wine label picker for channel 1 with a signed-in user. It loads the channel's labels,
 * shows the text labels and the bubbles, and marks save as selected once picks are made. It then
 * sends the picks and opens the album screen for the channel. The user id and token are stored
 * before the activity is built so that the screen opens signed in.
 */
package com.ixrilia.hs.ui.wine.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.wine.album.WineAlbumProductListActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The wine label picker as the wine channel opens it (id 1), signed in: the channel's text labels
 * and bubbles are shown, and the picked label and bubble are saved for the channel, which then
 * opens its album.
 */
@RunWith(RobolectricTestRunner.class)
public class WineAllLabelActivityTest {

    @Test
    public void pickedLabelsAreSavedForTheChannel() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(5);
        PreferenceHelper.setAuthorization("token-5");
        // Two text labels and one bubble, all unselected, so the test starts with nothing picked.
        backend.answer("appv6_5/getWineAllSign", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"fang\":[{\"id\":21,\"name\":\"Dry\",\"selected\":0},{\"id\":22,\"name\":\"Sweet\",\"selected\":0}],"
                + "\"yuan\":[{\"id\":31,\"name\":\"Fruity\",\"selected\":0,\"weight\":2}]}}");
        backend.answer("appv6_5/saveUserPindaoSign", "{\"status\":1,\"info\":\"ok\",\"data\":\"\"}");
        Intent intent = new Intent(app, WineAllLabelActivity.class);
        intent.putExtra("id", 1);
        WineAllLabelActivity activity = Robolectric.buildActivity(WineAllLabelActivity.class, intent).setup().get();
        TextView sweet = activity.findViewById(R.id.tv_label_2);
        // Waits on the second label's text, which appears only after the answer has been bound.
        TestApp.waitFor(() -> "Sweet".equals(sweet.getText().toString()));
        assertEquals("1", backend.calls("appv6_5/getWineAllSign").get(0).query.get("pindao_id"));
        ViewGroup bubbles = activity.findViewById(R.id.circle_label_view);
        assertEquals("Fruity", ((TextView) bubbles.getChildAt(0)).getText().toString());
        View save = activity.findViewById(R.id.tv_custom_text);
        // Nothing is picked yet, so save starts unselected.
        assertFalse(save.isSelected());

        sweet.performClick();
        bubbles.getChildAt(0).performClick();
        assertTrue(save.isSelected());
        save.performClick();
        // peekNextStartedActivity looks at the next started screen without taking it, so
        // getNextStartedActivity below still finds the album screen.
        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        BackendStub.Call call = backend.calls("appv6_5/saveUserPindaoSign").get(0);
        assertEquals("1", call.form.get("pindao_id"));
        // The tail of the body lists the picks as repeated feature_ids[] pairs with the brackets
        // percent-encoded: 22 for Sweet first, then 31 for Fruity.
        assertEquals("feature_ids%5B%5D=22&feature_ids%5B%5D=31", call.body.substring(call.body.indexOf("feature_ids")));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WineAlbumProductListActivity.class.getName(), next.getComponent().getClassName());
        // The channel id passed in as the id extra must come back as channel_id.
        assertEquals(1, next.getIntExtra("channel_id", 0));
    }
}
