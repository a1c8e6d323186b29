/*
 * Runs OrderRefundActivity end to end against a stubbed backend. The refundable amounts for order
 * 501 load first; the test then picks the refund type and a reason, hands a photo back through an
 * activity result and waits for its upload. After submitting and confirming, it checks the form
 * fields of the refunds request and the result the screen finishes with. The private find helper
 * pulls a dialog of a given class out of the activity's fragment manager.
 */
package com.ixrilia.hs.ui.order.buyer.refund;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.RefundReasonDialog2;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.seller.publish_product.ChoiceImageAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Applying for a refund: pick "refund only", pick a reason, add a photo, submit and confirm; the
 * request carries the type, the full refundable amount, the order, the reason and the uploaded
 * photo, and the screen closes with the new refund's id.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundApplyTest {

    @Test
    public void submitsTypeReasonAndAmountThenClosesWithTheRefundId() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // totalAmount 100 is goods_fee 90 plus postage 10, and the submitted amount is expected to
        // be the whole 100.
        backend.answer("appv5/orders/501/amounts", "{\"status\":1,\"info\":\"\",\"data\":{\"totalAmount\":100,"
                + "\"goods_fee\":90,\"postage\":10,\"seller\":{\"id\":3,\"user_nicename\":\"Shop A\"}}}");
        TestApp.ossOnStub(backend);
        // Here the data field is a JSON-encoded string rather than an object; the refund_id 88
        // inside it is expected back as the result's id extra.
        backend.answer("appv5/refunds", "{\"status\":1,\"info\":\"\",\"data\":\"{\\\"refund_id\\\":88}\"}");

        Intent intent = new Intent(app, OrderRefundActivity.class).putExtra("id", 501L);
        OrderRefundActivity activity = Robolectric.buildActivity(OrderRefundActivity.class, intent).setup().get();
        TextView price = activity.findViewById(R.id.tv_refund_price);
        // The amount text showing 100 marks that the amounts answer has reached the screen.
        TestApp.waitFor(() -> price.getText().toString().contains("100"));

        activity.findViewById(R.id.tv_only_refund_checkbox).performClick();
        activity.findViewById(R.id.tv_reason).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RefundReasonDialog2 reasons = find(activity, RefundReasonDialog2.class);
        ListView list = reasons.getView().findViewById(R.id.reason_list_view);
        // Position 1 in the reason list is the one labelled refund_reason_deliver, as the
        // assertion below confirms.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        String reason = activity.getString(R.string.refund_reason_deliver);
        assertEquals(reason, ((TextView) activity.findViewById(R.id.tv_reason)).getText().toString());

        GridView grid = activity.findViewById(R.id.photo_gallery);
        // Cell 0 of the photo grid starts a picker for result; receiveResult answers it with one
        // file path under SELECTED_PHOTOS.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_choice_image).performClick();
        File photo = new File(app.getCacheDir(), "refund.jpg");
        // Writes a small file so the path handed back points at a real file with content.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        ChoiceImageAdapter photos = (ChoiceImageAdapter) grid.getAdapter();
        // The test waits for the first upload path to get a success URL before submitting, because
        // images[] is expected to carry that URL.
        TestApp.waitFor(() -> photos.getUploadPaths().get(0).getUploadSuccessUrl() != null);

        activity.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(activity, ConfirmDialog.class).getView().findViewById(R.id.check_ok).performClick();
        TestApp.waitFor(() -> !backend.calls("appv5/refunds").isEmpty());
        BackendStub.Call call = backend.calls("appv5/refunds").get(0);
        // Refund only is sent as type "0", and the amount is the untouched refundable total of
        // 100.
        assertEquals("0", call.form.get("type"));
        assertEquals("100", call.form.get("amount"));
        assertEquals("501", call.form.get("order_id"));
        assertEquals(reason, call.form.get("reason"));
        assertEquals(photos.getUploadPaths().get(0).getUploadSuccessUrl(), call.form.get("images[]"));
        TestApp.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(88L, shadowOf(activity).getResultIntent().getLongExtra("id", 0L));
    }

    /**
     * Returns the first fragment of the given class among the activity's fragments, or fails the
     * test with AssertionError if none has been added. Callers idle the looper first so that the
     * dialog is already there.
     */
    private static <T extends DialogFragment> T find(OrderRefundActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
