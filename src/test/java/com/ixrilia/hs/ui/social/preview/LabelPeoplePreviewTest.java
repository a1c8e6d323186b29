/*
 * Opens the label selector in edit mode on a stubbed tag tree of one group that holds one checked
 * child label with a description. The list is laid out by hand so its rows exist; the test
 * long-presses the label and clicks the detail button in the popup tip. The preview screen this
 * starts must request the label's people by the child id and load the shop info of the one person.
 * A click on entangle then sends a follow for that user, and the button's image is expected to
 * change to the success drawable. The block-status and follow stubs are registered before any
 * click because the preview requests them.
 */
package com.ixrilia.hs.ui.social.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.label.LabelCheckedListActivity;
import com.ixrilia.hs.ui.label.SelectorLabelCheckedActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The label detail: a long press on a chosen label shows its description tip; the tip's detail
 * button opens the people of that label one by one, and "entangle" follows the one shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelPeoplePreviewTest {

    @Test
    public void labelTipOpensTheLabelsPeopleAndEntangleFollowsThePersonShown() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        // Group 1 holds child 11, already checked; 11 is the tagid the people request must carry.
        backend.answer("appv7/getTagGroupListV7", "{\"status\":1,\"info\":\"\",\"data\":[{\"id\":1,\"title\":\"Taste\",\"level\":1,"
                + "\"max_nums\":5,\"children\":[{\"id\":11,\"title\":\"Sweet\",\"level\":2,\"parent_id\":1,\"is_checked\":1,"
                + "\"describe\":\"People who like sweet wine\"}]}]}");
        // One person with user_id 7, which fixes the shop info path stubbed next and the
        // to_user_id of the follow.
        backend.answer("appv6_9/getTagToUserList", "{\"status\":1,\"info\":\"\",\"data\":{\"list\":[{\"user_id\":7,\"title\":\"Bob\"}]}}");
        backend.answer("appv6_6/shop/7/getShopBaseInfo", "{\"status\":1,\"info\":\"\",\"data\":"
                + "{\"user\":{\"author\":7,\"user_name\":\"Bob\",\"follow_you\":0,\"is_follow\":0}}}");
        backend.answer("appv6_8/getUserBlockStatus", "{\"status\":1,\"info\":\"\",\"data\":{\"block_status\":0}}");
        backend.answer("appv6_9/fellowUser", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        Bundle data = new Bundle();
        // The selector reads its origin from a bundle under the data extra; FROM_EDIT_PAGE is
        // passed there.
        data.putInt("from_page", LabelCheckedListActivity.FROM_EDIT_PAGE);
        Intent intent = new Intent(app, SelectorLabelCheckedActivity.class).putExtra("title", "").putExtra("data", data);
        SelectorLabelCheckedActivity labels = Robolectric.buildActivity(SelectorLabelCheckedActivity.class, intent).setup().get();
        RecyclerView list = labels.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView makes no child views until it is measured and laid out; an exact 1080 by
        // 4000 pass gives the first row a place, so getChildAt(0) is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        ViewGroup tags = list.getChildAt(0).findViewById(R.id.tag_flow_layout);
        // The first chip of the first row is the checked child label; the tip appears after posted
        // work, hence the 300 ms idle.
        tags.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The tip is taken as the latest popup window recorded on the application's shadow.
        PopupWindow tip = shadowOf((Application) app).getLatestPopupWindow();
        tip.getContentView().findViewById(R.id.iv_look_detail).performClick();

        Intent opened = shadowOf(labels).getNextStartedActivity();
        assertEquals(PreviewPeopleActivity.class.getName(), opened.getComponent().getClassName());
        PreviewPeopleActivity preview = Robolectric.buildActivity(PreviewPeopleActivity.class, opened).setup().get();
        // Both conditions are needed: the person's shop info must have loaded and the content
        // fragment must be attached before entangle has someone to act on.
        TestApp.waitFor(() -> backend.calls("appv6_6/shop/7/getShopBaseInfo").size() == 1
                && preview.getSupportFragmentManager().findFragmentByTag("content_fragment") != null);
        // The people request carries the child label's id as its tagid query value.
        assertEquals("11", backend.calls("appv6_9/getTagToUserList").get(0).query.get("tagid"));

        preview.findViewById(R.id.iv_right_entanglement).performClick();
        // The followed state's mark (its alpha can go back to 1 when the block status answers late).
        android.widget.ImageView entangle = preview.findViewById(R.id.iv_right_entanglement);
        // The wait polls until the follow call exists and the button's drawable was created from
        // ic_entanglement_success, since the image can change after the call.
        TestApp.waitFor(() -> backend.calls("appv6_9/fellowUser").size() == 1 && entangle.getDrawable() != null
                && shadowOf(entangle.getDrawable()).getCreatedFromResId() == R.drawable.ic_entanglement_success);
        assertEquals("7", backend.calls("appv6_9/fellowUser").get(0).form.get("to_user_id"));
        // The label name ends with the previewed label's title; the failure message is the view's
        // own toString.
        assertTrue(preview.findViewById(R.id.tv_label_name).toString(),
                ((android.widget.TextView) preview.findViewById(R.id.tv_label_name)).getText().toString().endsWith("Sweet"));
    }
}
