/*
 * Previews a challenge tag: a title, then either a grid of show thumbnails or a text fallback when
 * there are no shows, and a participate button. Callers pass the tags and title through setters
 * before the view is created. onCreateView sets the grid width to 80% of the screen width minus 16
 * dp, and createGridLayout splits the shows into rows of half or third widths. Tapping a thumbnail
 * opens the topic screen for that show. Participate on Android M and later first checks runtime
 * permissions through PermissionUtils and starts recording only when they are granted, either at
 * once or from onRequestPermissionsResult.
 */
package com.ixrilia.hs.dialog;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.ui.discovery.topic.TopicMainActivity;
import com.ixrilia.hs.ui.notice.challenge.ChallengeTagShowList;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.DrawableUtilsKt;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PermissionUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 参与主题的dialog
 */

public class ChallengeTagPreviewDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Shows to preview. onViewCreated reads this list, so it must be set before the view is
     * created.
     */
    private List<ChallengeTagShowList> challengeTags;
    private String title;
    private FlexboxLayout gridLayout;
    private int padding;
    private PermissionUtils permissionHelper;
    /**
     * Pixel width available for one row of thumbnails, set in onCreateView before the grid is
     * built.
     */
    private int maxWidth;

    /**
     * Chooses a row pattern for each count so that every row fills maxWidth, and height equals
     * width, so thumbnails are square. Example: with maxWidth 816 and 5 shows, the first 3 are 272
     * px and the last 2 are 408 px. Seven shows give two halves, three thirds, then two halves.
     * Eight give six thirds, then two halves. Counts above nine match no case, so no images are
     * added.
     */
    private void createGridLayout() {
        int size = challengeTags.size();
        if (size == 0) {
            return;
        }
        LogUtil.log("preview", "createGridLayout size=" + size +
                " mMaxWidth=" + maxWidth);
        switch (size) {
            case 1: {
                int width = maxWidth;
                addImagesInRange(0, size, width, width);
            }
            break;
            case 2:
            case 4: {
                int width = maxWidth / 2;
                addImagesInRange(0, size, width, width);
            }
            break;
            case 3:
            case 6:
            case 9: {
                int width = maxWidth / 3;
                addImagesInRange(0, size, width, width);
            }
            break;
            case 5: {
                int width = maxWidth / 3;
                addImagesInRange(0, 3, width, width);
                width = maxWidth / 2;
                addImagesInRange(3, size, width, width);
            }
            break;
            case 7: {
                int width = maxWidth / 2;
                addImagesInRange(0, 2, width, width);
                width = maxWidth / 3;
                addImagesInRange(2, 5, width, width);
                width = maxWidth / 2;
                addImagesInRange(5, size, width, width);
            }
            break;
            case 8: {
                int width = maxWidth / 3;
                addImagesInRange(0, 6, width, width);
                width = maxWidth / 2;
                addImagesInRange(6, size, width, width);
            }
            break;
        }
    }

    //添加图片
    private void addGridImage(final long showId, String url, int layoutWidth, int layoutHeight) {

        // Each thumbnail gets its own layout params with a fixed pixel size taken from the row
        // pattern.
        FlexboxLayout.LayoutParams params =
                new FlexboxLayout.LayoutParams(layoutWidth, layoutHeight);
        ImageView imageView = new ImageView(getContext());

        ImageLoader.getInstance()
                .loadImage690Square(Glide.with(this), imageView, url,
                        R.color.color_AEAEAE);

        // The show id is captured separately for each image. A tap opens that show's topic screen
        // and then closes the dialog.
        imageView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                openTopicDetail(title, (int) showId);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        gridLayout.addView(imageView, params);
    }

    /**
     * The dialog title is passed as sub_title, and the show id has already been narrowed from long
     * to int by the caller. source_id and from_page are fixed values.
     */
    private void openTopicDetail(String title, int showId) {
        Intent intent = new Intent(getContext(), TopicMainActivity.class);
        intent.putExtra("sub_title", title);
        intent.putExtra("show_id", showId);
        intent.putExtra("source_id", 0);
        intent.putExtra("from_page", 1);
        startActivity(intent);
    }

    /**
     * Starts video recording with the tag title, then closes the preview.
     */
    private void onParticipate() {
        IntentLauncher.openRecordVideo(getContext()
                , title, 7);
        dismiss();
    }

    /**
     * Covers the half-open range from start to end, using start itself as the loop counter.
     * Callers keep end within the list size.
     */
    private void addImagesInRange(int start, int end, int layoutWidth, int layoutHeight) {
        for (; start < end; start++) {
            ChallengeTagShowList challengeTag = challengeTags.get(start);
            addGridImage(challengeTag.getShowId(), challengeTag.getImage(),
                    layoutWidth, layoutHeight);
        }
    }

    public void setChallengeTags(List<ChallengeTagShowList> challengeTags) {
        this.challengeTags = challengeTags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the participate button acts. Every click is still reported to analytics.
        if (v.getId() == R.id.tv_participate) {
            // Below M, permissions are granted at install time, so participate starts directly.
            // From M on, a true result starts it now; otherwise the outcome arrives in
            // onRequestPermissionsResult under request code 1.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                permissionHelper = new PermissionUtils();
                if (permissionHelper.checkAndRequestPermissionsForFragment(this, 1)) {
                    onParticipate();
                }
            } else {
                onParticipate();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Example: widthPixels 1080 gives a window width of 864. If 16 dp converts to 48 px,
        // maxWidth is 816.
        padding = DensityUtil.dpToPx(16.0F);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        maxWidth = width - padding;
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The height wraps its content, so it follows the grid or text.
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        return inflater.inflate(R.layout.dialog_challeng_preview, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the one passed in onClick. All three grants start recording.
        // Otherwise the names of the denied permissions among audio, camera and storage are
        // collected and shown in a permission dialog.
        if (requestCode == 1) {
            if (grantResults != null && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    onParticipate();
                } else {
                    // Creates the helper on demand when this result arrives without one.
                    if (permissionHelper == null) {
                        permissionHelper = new PermissionUtils();
                    }
                    String disablePermissions = permissionHelper
                            .getDeniedPermissionNames(getContext()
                                    , Manifest.permission.RECORD_AUDIO
                                    , Manifest.permission.CAMERA
                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    permissionHelper.showPermissionDialogForFragment(this, disablePermissions);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridLayout = (FlexboxLayout) view.findViewById(R.id.grid_layout);
        TextView contentTv = (TextView) view.findViewById(R.id.tv_content);
        TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
        TextView participateTv = (TextView) view.findViewById(R.id.tv_participate);
        titleTv.setText(title);
        // The grid is used only for a non-empty list. A null or empty list shows the text view
        // instead.
        if (challengeTags != null && challengeTags.size() > 0) {
            contentTv.setVisibility(View.GONE);
            gridLayout.setVisibility(View.VISIBLE);

            createGridLayout();
        } else {
            gridLayout.setVisibility(View.GONE);
            contentTv.setVisibility(View.VISIBLE);
        }

        // Gives the button a ripple background built from two color resources, with 6 dp corners.
        participateTv.setBackground(DrawableUtilsKt.createRippleRadiusDrawableFromResource(getContext(),
                R.color.color_AEAEAE, R.color.color_7264F9,
                DensityUtil.dpToPx(6.0F)));
        participateTv.setOnClickListener(this);
    }

    @Override
    public void releaseResources() {

    }
}
