/*
 * Launches the preview activity with a list of CutInfo entries that point at content Uris. A small
 * ContentProvider is registered under the "media" authority, so those Uris resolve while the
 * activity loads them. One test pages from the first picture to the second and checks the
 * "n/count" title. Then it taps the resize button and reads the started intent to confirm the crop
 * screen receives the Uri of the picture on screen. The other test recreates the activity before
 * the tap, to check that the resize button still starts the crop screen after a rebuild.
 */
package com.luck.picture.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.yalantis.ucrop.CustomUCropActivity;
import com.yalantis.ucrop.model.CutInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The crop preview of the picked pictures (content Uris, as on Android 10 and later): paging shows "n/count", and the resize button opens
 * the crop screen on the picture shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectorPreviewActivityTest {

    @Test
    public void resizeCropsThePictureShown() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        Robolectric.setupContentProvider(Gallery.class, "media");
        ArrayList<CutInfo> cuts = new ArrayList<>();
        // Two pictures, with ids 11 and 12, so the title can move from 1/2 to 2/2.
        for (String id : new String[]{"11", "12"}) {
            CutInfo cut = new CutInfo();
            cut.setPath("content://media/external/images/media/" + id);
            cut.setMimeType("image/jpeg");
            cuts.add(cut);
        }
        // The list of pictures is passed under this extra key; the activity reads it as
        // Serializable or Parcelable CutInfo entries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureSelectorPreviewActivity.class)
                .putExtra("com.ixrilia.hs.cuts", cuts);
        PictureSelectorPreviewActivity preview = Robolectric.buildActivity(PictureSelectorPreviewActivity.class, intent).setup().get();
        TextView title = preview.findViewById(R.id.tv_title);
        assertEquals("1/2", title.getText().toString());

        ((ViewPager) preview.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page-change callbacks are posted to the main looper; idling runs them so that the title
        // updates before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", title.getText().toString());
        preview.findViewById(R.id.iv_resize).performClick();

        // Robolectric records the intent the activity started instead of launching it, so the test
        // can inspect it.
        Intent crop = shadowOf(preview).getNextStartedActivity();
        assertEquals(CustomUCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop input must be the second picture, the one on screen, and not the first.
        assertEquals(Uri.parse("content://media/external/images/media/12"), crop.getParcelableExtra("com.ixrilia.hs.InputUri"));
    }

    @Test
    public void recreatedPreviewStillOpensTheCrop() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        Robolectric.setupContentProvider(Gallery.class, "media");
        ArrayList<CutInfo> cuts = new ArrayList<>();
        CutInfo cut = new CutInfo();
        cut.setPath("content://media/external/images/media/11");
        cut.setMimeType("image/jpeg");
        cuts.add(cut);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureSelectorPreviewActivity.class)
                .putExtra("com.ixrilia.hs.cuts", cuts);
        // recreate() destroys the activity and builds it again from its saved state, so the tap
        // afterwards runs against the rebuilt instance.
        PictureSelectorPreviewActivity preview = Robolectric.buildActivity(PictureSelectorPreviewActivity.class, intent).setup().recreate().get();
        preview.findViewById(R.id.iv_resize).performClick();

        Intent crop = shadowOf(preview).getNextStartedActivity();
        assertEquals(CustomUCropActivity.class.getName(), crop.getComponent().getClassName());
    }

    /** The phone's gallery: its pictures are JPEGs. */
    public static class Gallery extends ContentProvider {
        /**
         * Returning true reports that the provider started successfully.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * The same JPEG type is given for any Uri, so type checks on the picked pictures see an
         * image.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Everything except the type lookup does nothing: queries return null and writes change no
         * rows.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
