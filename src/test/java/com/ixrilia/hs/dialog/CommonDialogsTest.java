/*
 * Shows each shared dialog on a bare AppCompatActivity, then checks its text, which callback a tap
 * fires and that it closes. DialogFragment dialogs go through show(), which adds them under tag
 * "d", so open() reports whether the fragment is still attached. CommentInputDialog2 and
 * LoadingDialog are plain Dialogs, shown directly and checked with isShowing. Taps go through
 * click(), which idles the looper for a simulated second so transactions and delayed work finish.
 * Callbacks append markers to the shared calls list, and whole-list comparisons catch extra or
 * missing calls.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.updateversion.DownloadFileEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import de.greenrobot.event.EventBus;

/**
 * The shared confirm, message, tip, menu, picker, input, loading and progress dialogs, each set up
 * the way its callers set it up: what it shows, which callback a tap fires, and that it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {

    private AppCompatActivity activity;
    /**
     * Records callbacks in the order they fire; a new test instance per method means each test
     * starts with it empty.
     */
    private final ArrayList<Object> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Called first in every test, before the activity is built.
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * getView is null until the show transaction commits and onCreateView runs, which is why the
     * looper is idled before it is returned.
     */
    private View show(DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "d");
        idle();
        return dialog.getView();
    }

    private void idle() {
        // idleFor moves the clock forward one second and runs tasks scheduled within it, not only
        // those already due, so posted-with-delay dismissals finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * True while a fragment tagged "d" is attached; it turns false once the dismiss transaction
     * has been run by idle().
     */
    private boolean open() {
        return activity.getSupportFragmentManager().findFragmentByTag("d") != null;
    }

    @Test
    public void confirmDialog2OkRunsListenerAndCloses() {
        ConfirmDialog2 dialog = new ConfirmDialog2();
        dialog.setTitle("Turn on push");
        dialog.setMessage("Get told about replies");
        dialog.setRightButtonText("Open now");
        dialog.setOkListener(() -> calls.add("ok"));
        View v = show(dialog);
        assertEquals("Turn on push", text(v, R.id.dialog_title));
        assertEquals("Get told about replies", text(v, R.id.tv_message));
        assertEquals("Open now", text(v, R.id.check_ok));
        click(v, R.id.check_ok);
        assertEquals(Arrays.asList("ok"), calls);
        assertFalse(open());
    }

    @Test
    public void confirmDialog3CancelRunsOnlyCancel() {
        ConfirmDialog3 dialog = new ConfirmDialog3();
        dialog.setMessage("Close the market?");
        dialog.setOkListener(() -> calls.add("ok"));
        dialog.setCancelListener(() -> calls.add("cancel"));
        View v = show(dialog);
        // No title was set, and the title view is expected to be GONE rather than showing empty
        // text.
        assertEquals(View.GONE, v.findViewById(R.id.dialog_title).getVisibility());
        assertEquals("Close the market?", text(v, R.id.tv_message));
        click(v, R.id.check_cancel);
        // Only "cancel" is recorded, so the cancel button does not also fire the OK listener.
        assertEquals(Arrays.asList("cancel"), calls);
        assertFalse(open());
    }

    @Test
    public void messageDialogOkRunsListener() {
        MessageDialog dialog = new MessageDialog();
        dialog.setTitle("Permission");
        dialog.setMessage("Camera access is needed");
        dialog.setOkListener(() -> calls.add("ok"));
        View v = show(dialog);
        assertEquals("Permission", text(v, R.id.dialog_title));
        assertEquals("Camera access is needed", text(v, R.id.tv_message));
        click(v, R.id.check_ok);
        assertEquals(Arrays.asList("ok"), calls);
        assertFalse(open());
    }

    @Test
    public void messageDialog2HiddenLeftButtonHidesDivider() {
        MessageDialog2 dialog = new MessageDialog2();
        dialog.setMessage("Saved");
        // Takes a View visibility constant; GONE hides both the cancel button and the center_line
        // divider between the buttons.
        dialog.setLeftButtonVisible(View.GONE);
        dialog.setOkListener(() -> calls.add("ok"));
        View v = show(dialog);
        assertEquals(View.GONE, v.findViewById(R.id.check_cancel).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.center_line).getVisibility());
        click(v, R.id.check_ok);
        assertEquals(Arrays.asList("ok"), calls);
        assertFalse(open());
    }

    @Test
    public void confirmMessageDialogCancelRunsListener() {
        ConfirmMessageDialog dialog = new ConfirmMessageDialog();
        dialog.setTitle("Delete");
        dialog.setMessage("Delete this address?");
        dialog.setCancelText("Keep");
        dialog.setOnOkListener(() -> calls.add("ok"));
        dialog.setOnCancelListener(() -> calls.add("cancel"));
        View v = show(dialog);
        assertEquals("Keep", text(v, R.id.check_cancel));
        assertEquals("Delete this address?", text(v, R.id.tv_message));
        click(v, R.id.check_cancel);
        assertEquals(Arrays.asList("cancel"), calls);
        assertFalse(open());
    }

    @Test
    public void commonTipDialogButtonRunsListener() {
        CommonTipDialog dialog = CommonTipDialog.newInstance("Tip", "Tap a tag to filter");
        dialog.setListener(() -> calls.add("ok"));
        View v = show(dialog);
        assertEquals("Tip", text(v, R.id.tv_title));
        assertEquals("Tap a tag to filter", text(v, R.id.tv_content));
        click(v, R.id.iv_go_it);
        assertEquals(Arrays.asList("ok"), calls);
        assertFalse(open());
    }

    @Test
    public void tipDialogShowsMessageAndCloses() {
        TipDialog dialog = new TipDialog();
        dialog.setMessage("Only sellers can publish");
        View v = show(dialog);
        assertEquals("Only sellers can publish", text(v, R.id.tv_message));
        click(v, R.id.iv_dialog_close);
        assertFalse(open());
    }

    @Test
    public void commonShortDialogBackdropClosesWithoutCallback() {
        CommonShortDialog dialog = new CommonShortDialog();
        dialog.setTitle("Rules");
        dialog.setContent("One entry a day");
        dialog.setCallback(() -> calls.add("ok"));
        View v = show(dialog);
        assertEquals("Rules", text(v, R.id.tv_title));
        assertEquals("One entry a day", text(v, R.id.tv_content));
        // Clicking the root view taps the backdrop; the dialog closes but the callback list stays
        // empty.
        v.performClick();
        idle();
        assertTrue(calls.isEmpty());
        assertFalse(open());
    }

    @Test
    public void commonLongDialogCustomTextReplacesIconAndRunsCallback() {
        CommonLongDialog dialog = new CommonLongDialog();
        dialog.setTitle("Notice");
        dialog.setContent("Long rules text");
        // With custom text set, the iv_go_it button is GONE and tv_custom_text takes the tap that
        // fires the callback.
        dialog.setCustomText("Agree");
        dialog.setCallback(() -> calls.add("ok"));
        View v = show(dialog);
        assertEquals(View.GONE, v.findViewById(R.id.iv_go_it).getVisibility());
        assertEquals("Agree", text(v, R.id.tv_custom_text));
        click(v, R.id.tv_custom_text);
        assertEquals(Arrays.asList("ok"), calls);
        assertFalse(open());
    }

    @Test
    public void commonMenuDialogReportsChosenEntry() {
        CommonMenuDialog dialog = CommonMenuDialog.newInstance(
                new ArrayList<>(Arrays.asList(R.string.report, R.string.cancel)));
        dialog.setOnItemClickListener(calls::add);
        View v = show(dialog);
        ListView list = v.findViewById(R.id.list_view);
        // The ListView makes no child rows until it is measured and laid out; the 1000 by 1000 box
        // gives it room, so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(activity.getString(R.string.report), text(list.getChildAt(0), R.id.tv_menu_text));
        // The listener is handed the string resource id of row 0, R.string.report, not its
        // displayed text.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertEquals(Arrays.asList(R.string.report), calls);
        assertFalse(open());
    }

    @Test
    public void commonMenuDialog2ReportsChosenEntry() {
        CommonMenuDialog2 dialog = CommonMenuDialog2.newInstance(
                new ArrayList<>(Arrays.asList(R.string.report, R.string.cancel)));
        dialog.setOnItemSelectListener(calls::add);
        View v = show(dialog);
        ListView list = v.findViewById(R.id.list_view);
        // No view is passed and the list is not laid out; position 1 alone must select
        // R.string.cancel.
        list.performItemClick(null, 1, 1);
        idle();
        assertEquals(Arrays.asList(R.string.cancel), calls);
        assertFalse(open());
    }

    @Test
    public void photoPickerDialogGalleryReportsGallery() {
        PhotoPickerDialog dialog = new PhotoPickerDialog();
        dialog.setListener(new PhotoPickerDialog.PhotoPickerListener() {
            @Override public void onCameraSelected() { calls.add("camera"); }
            @Override public void onGallerySelected() { calls.add("gallery"); }
        });
        View v = show(dialog);
        // The gallery row is expected to show the post_set_sord string.
        assertEquals(activity.getString(R.string.post_set_sord), text(v, R.id.tv_gallery));
        click(v, R.id.tv_gallery);
        assertEquals(Arrays.asList("gallery"), calls);
        assertFalse(open());
    }

    @Test
    public void takePhotoPickerDialog2OffersAgreeAndReject() {
        TakePhotoPickerDialog2 dialog = new TakePhotoPickerDialog2();
        dialog.setListener(new TakePhotoPickerDialog2.OnPickListener() {
            @Override public void onCameraClick() { calls.add("agree"); }
            @Override public void onGalleryClick() { calls.add("reject"); }
        });
        View v = show(dialog);
        // This picker's camera and gallery rows carry the agree_refund and reject_refund texts,
        // and a tap on the camera row fires onCameraClick, recorded as "agree".
        assertEquals(activity.getString(R.string.agree_refund), text(v, R.id.tv_camera));
        assertEquals(activity.getString(R.string.reject_refund), text(v, R.id.tv_gallery));
        click(v, R.id.tv_camera);
        assertEquals(Arrays.asList("agree"), calls);
        assertFalse(open());
    }

    @Test
    public void inputCommentDialogRefusesEmptyAndSendsReply() {
        InputCommentDialog dialog = InputCommentDialog.newInstance(7, "Lin");
        dialog.setOnCommentSendListener((id, text, isReply2User) -> calls.add(id + ":" + text + ":" + isReply2User));
        View v = show(dialog);
        EditText input = v.findViewById(R.id.et_input);
        assertEquals(activity.getString(R.string.replay_format, "Lin"), input.getHint().toString());
        // Sending with empty input must show a toast, fire nothing and keep the fragment attached.
        dialog.send();
        idle();
        assertNotNull(ShadowToast.getLatestToast());
        assertTrue(calls.isEmpty());
        assertTrue(open());
        input.setText("Nice bottle");
        dialog.send();
        idle();
        // Markers are id:text:isReply2User, so "7:Nice bottle:false" means id 7 was passed through
        // with isReply2User false.
        assertEquals(Arrays.asList("7:Nice bottle:false"), calls);
        assertFalse(open());
    }

    @Test
    public void commentInputDialog2RefusesBlankAndSendsTrimmed() {
        CommentInputDialog2 dialog = new CommentInputDialog2(activity, 12L, 3, null, false);
        dialog.setCommentListener(new CommentInputDialog2.CommentInputListener() {
            @Override public void onSendComment(long id, String content, boolean top, int index) {
                calls.add(id + ":" + content + ":" + top + ":" + index);
            }
            @Override public void onDialogDismiss() { }
            @Override public void onEmoticonClick(boolean top) { }
        });
        dialog.show();
        idle();
        EditText input = dialog.findViewById(R.id.et_input);
        input.setText("   ");
        // Send is disabled while the text is whitespace; sendComment is then called directly to
        // check it also refuses, leaving calls empty.
        assertFalse(dialog.findViewById(R.id.iv_send).isEnabled());
        dialog.sendComment();
        assertTrue(calls.isEmpty());
        input.setText(" Great ");
        assertTrue(dialog.findViewById(R.id.iv_send).isEnabled());
        dialog.sendComment();
        idle();
        // Marker is id:content:top:index, so 12 and 3 come from the constructor, "Great" is
        // trimmed, and top is true.
        assertEquals(Arrays.asList("12:Great:true:3"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsMessageAndHoldsBackWhenNotDismissible() {
        LoadingDialog dialog = new LoadingDialog(activity, false);
        dialog.setMessage("Sending");
        dialog.show();
        idle();
        TextView message = dialog.findViewById(R.id.tv_text);
        assertEquals("Sending", message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());
        // A full back press (down then up) is dispatched; with the false flag passed to the
        // constructor the dialog must still be showing.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void uploadProgressDialogShowsProgressAndCancels() {
        UploadProgressDialog dialog = UploadProgressDialog.newInstance(true);
        View v = show(dialog);
        // Set after show(); the assertion below shows the dialog uses the listener that is current
        // at tap time.
        dialog.setCancelListener(() -> calls.add("cancel"));
        // Posts to the default EventBus rather than calling the dialog, so the dialog must receive
        // events from the bus while shown; progress 42 is rendered as "42%".
        EventBus.getDefault().post(new DownloadFileEvent(42, "Uploading images"));
        idle();
        assertEquals("42%", text(v, R.id.tv_percent));
        assertEquals("Uploading images", text(v, R.id.tv_upload_content));
        click(v, R.id.tv_cancel);
        assertEquals(Arrays.asList("cancel"), calls);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("d"));
    }
}
