/*
 * Runs the buyer-show publish screen for order 42 under Robolectric. The order-goods path answers
 * a product title and two tags. The test waits for the title, lays out the tag container, taps the
 * second tag, types text, taps the send view and confirms in the dialog that appears. It then
 * checks that the saved form carries the order id, the text and only the tapped tag id, and that
 * the success screen is started next.
 */
package com.ixrilia.hs.ui.show_order.buyer.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Publishing a text buyer show for an order: the screen shows the order's product and its tags, a
 * tapped tag and the typed text go out with the order id once the user confirms, and the success
 * screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishBuyerShowActivityTest {

    @Test
    public void publishesTextAndChosenTagForTheOrder() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_6/getOrderGoodsShow/42", "{\"status\":1,\"info\":\"\",\"data\":{\"order_detail\":"
                + "{\"title\":\"Riesling 2019\",\"post_subtitle\":\"750 ml\",\"cover\":\"\"},"
                + "\"show_tags\":[{\"id\":5,\"title\":\"Fresh\"},{\"id\":6,\"title\":\"Sweet\"}]}}");
        backend.answer("appv6_6/saveBuyerOrderGoodsShow", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        // The order id is put as an int extra, and the answered path ends in that same id.
        Intent intent = new Intent(app, PublishBuyerShowActivity.class).putExtra("order_id", 42);
        PublishBuyerShowActivity activity = Robolectric.buildActivity(PublishBuyerShowActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // The title appears only once the order reply is bound, so the rest of the test waits on
        // it.
        TestApp.waitFor(() -> "Riesling 2019".contentEquals(name.getText()));

        ViewGroup tags = activity.findViewById(R.id.tag_layout);
        // Measuring at full width, with at most 2000 height, and laying out at the measured height
        // places both tag views so they can be clicked.
        tags.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        tags.layout(0, 0, 1080, tags.getMeasuredHeight());
        assertEquals(2, tags.getChildCount());
        // Child 1 is the second tag, id 6, while id 5 is left unselected.
        tags.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.et_input_content)).setText("Bright and crisp");
        activity.findViewById(R.id.tv_custom_text).performClick();
        // The confirm dialog attaches after the tap is handled, so the test waits for any fragment
        // before scanning for the last DialogFragment.
        TestApp.waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        DialogFragment confirm = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                confirm = (DialogFragment) f;
            }
        }
        // The OK view is looked up in the dialog's window rather than in a fragment view.
        confirm.getDialog().findViewById(R.id.check_ok).performClick();

        TestApp.waitFor(() -> backend.calls("appv6_6/saveBuyerOrderGoodsShow").size() == 1);
        BackendStub.Call sent = backend.calls("appv6_6/saveBuyerOrderGoodsShow").get(0);
        assertEquals("42", sent.form.get("order_id"));
        assertEquals("Bright and crisp", sent.form.get("show_text"));
        // The body is form-encoded, so tags_list[] appears as tags_list%5B%5D. The raw body is
        // passed as the assert message to show on failure.
        assertTrue(sent.body, sent.body.contains("tags_list%5B%5D=6"));
        assertTrue(sent.body, !sent.body.contains("tags_list%5B%5D=5"));
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PublishShowOrderSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
