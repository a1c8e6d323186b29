package com.ixrilia.hs.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.show_order.seller.PublishSellerShowActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.glide.GlideEngine;

import java.util.List;

/**
 * Entry of publishing a dynamic: opens the picker with the camera (photos, or one recorded or
 * chosen video) and hands the chosen media to the publish screen, which closes this one. Backing
 * out of the picker closes it too. Extras "title" and "from_page" say where it was opened from.
 */
public class RecordVideoActivity extends BaseActivity {

    private static final int MAX_MEDIA = 9;
    private static final int MAX_VIDEO_SECONDS = 60;

    @Override
    public int getLayoutResId() {
        return R.layout.common_title_add_fragment;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(MAX_MEDIA)
                .isCamera(true)
                .recordVideoSecond(MAX_VIDEO_SECONDS)
                .videoMaxSecond(MAX_VIDEO_SECONDS)
                .previewImage(true)
                .enableCrop(false)
                .compress(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PictureConfig.CHOOSE_REQUEST) {
            return;
        }
        List<LocalMedia> media = resultCode == Activity.RESULT_OK ? PictureSelector.obtainMultipleResult(data) : null;
        if (media == null || media.isEmpty()) {
            finish();
            return;
        }
        Intent intent = PictureSelector.putIntentResult(media);
        intent.setClass(this, PublishSellerShowActivity.class);
        // The publish screen takes the opening page as "type" and the topic (the title) as "topic_name".
        intent.putExtra("type", getIntent().getIntExtra("from_page", 0));
        intent.putExtra("topic_name", getIntent().getStringExtra("title"));
        startActivity(intent);
    }
}
