/*
 * Writes a small real PNG to the cache directory and passes its path as the url extra, together
 * with name, colour and price. It then waits until the screen has set a drawable on its picture
 * view. The share offer is found by searching the activity's fragments for a WeixinShareDialog
 * after pending transactions have run.
 */
package com.ixrilia.hs.ui.lottery.create_share_bitmap;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.WeixinShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The lottery share picture, opened with the extras the lottery page's share button gives: the
 * picture is drawn from the lottery's image, name, colour and price, shown, and offered for WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryShareBitmapActivityTest {

    @Test
    public void drawsThePictureAndOffersItForWeChat() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        // A file on disk gives the screen an image it can load by path, with no network.
        File image = new File(app.getCacheDir(), "lottery.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A blank 40 by 40 ARGB bitmap is enough; its content does not matter, only that it
            // decodes.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, LotteryShareBitmapActivity.class);
        intent.putExtra("url", image.getAbsolutePath());
        intent.putExtra("name", "Old tea");
        intent.putExtra("color", "#AE2121");
        intent.putExtra("price", "99");

        LotteryShareBitmapActivity activity = Robolectric.buildActivity(LotteryShareBitmapActivity.class, intent).setup().get();
        ImageView picture = activity.findViewById(R.id.iv_pic);
        // Drawing is asynchronous; a drawable on iv_pic shows the picture was made and shown.
        TestApp.waitFor(() -> picture.getDrawable() != null);
        assertNotNull(shareDialog(activity));
    }

    /**
     * Returns the first WeixinShareDialog among the activity's fragments, or null when there is
     * none, so assertNotNull fails plainly.
     */
    private static WeixinShareDialog shareDialog(LotteryShareBitmapActivity activity) {
        // A dialog shown through a commit may not be added yet; running pending transactions first
        // makes it appear in getFragments.
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WeixinShareDialog) {
                return (WeixinShareDialog) fragment;
            }
        }
        return null;
    }
}
