/*
 * Builds an image message from a file already in the app cache and marks its attachment as
 * transferred. It then opens the single-image preview for that message. It checks that the
 * original-size label is shown and that tapping download inserts a row into the media store
 * through the content resolver. Robolectric's shadow resolver records that insert, so its values
 * can be read back without any real gallery.
 */
package com.netease.nim.uikit.session.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A chat picture whose original is already on the phone opens full screen with its size shown;
 * the download button hands it to the gallery as a JPEG.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewImageSingleActivityTest {

    @Test
    public void downloadedOriginalGoesToTheGallery() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestApp.backend(app, null);
        // A 2048-byte file in the app cache serves as the message's local original.
        File picture = new File(app.getCacheDir(), "bottle.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[2048]);
        }
        // The first argument is the session id; the session type is one-to-one.
        IMMessage message = MessageBuilder.createImageMessage("4242", SessionTypeEnum.P2P, picture);
        // The attachment is marked as transferred, so the activity treats the original as already
        // present and shows its size.
        message.setAttachStatus(AttachStatusEnum.transferred);
        Intent intent = new Intent(app, PreviewImageSingleActivity.class).putExtra("data", message);

        PreviewImageSingleActivity preview = Robolectric.buildActivity(PreviewImageSingleActivity.class, intent).setup().get();
        TextView original = preview.findViewById(R.id.tv_look_original);
        // Only the prefix is checked, because the formatted size that follows depends on how the
        // activity formats it.
        assertTrue(original.getText().toString().startsWith("View original ("));

        preview.findViewById(R.id.iv_download).performClick();
        // The first insert the shadow resolver recorded is the one the download tap made.
        ContentValues saved = shadowOf(preview.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertTrue(saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"));
        assertEquals("image/jpeg", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }
}
