/*
 * Full-screen crop screen driven entirely by Intent extras. onCreate binds the views and attaches
 * the load listener, then setImageData reads the URIs and earlier gesture state, runs
 * processOptions to set compression, overlay and aspect ratio, and hands the image to the crop
 * view. The confirm button starts an asynchronous crop whose callback stores the output URI, size,
 * offsets and recorded scale and pivot as the result before closing. Load or crop failures store
 * the Throwable under an error result instead. The 1:1, 3:4 and 4:3 labels switch the target ratio
 * and mark the chosen one through selected state and text color.
 */
package com.yalantis.ucrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.common.ui.event.CropDoneEvent;
import com.ixrilia.hs.R;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.util.FileUtils;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import de.greenrobot.event.EventBus;

import java.io.FileInputStream;
import java.util.ArrayList;

public class CustomUCropActivity extends AppCompatActivity implements View.OnClickListener {
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    public static final int DEFAULT_COMPRESS_QUALITY = 100;
    private ProgressBar mProgressBar;
    private View mCancelTv, mConfirmTv, mBlockingView, mAspectRationView;
    private TextView mRation1To1Tv, mRation3To4Tv, mRation4To3Tv;
    /**
     * Set when a crop starts and cleared when loading completes, each time followed by an
     * options-menu invalidation.
     */
    private boolean mShowLoader = true;
    private UCropView mUCropView;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;
    private Bitmap.CompressFormat mCompressFormat = DEFAULT_COMPRESS_FORMAT;
    private int mCompressQuality = DEFAULT_COMPRESS_QUALITY;

    private float mAspectRatio = 1.0f;//宽高比

    private boolean scaleEnabled,rotateEnabled;//是否可以缩放、旋转

    private float mScale;//图片缩放比例
    private float mLastDeltaScale;//手势缩放比例
    private float mLastPx, mLastPy;//最近一次裁切的位置

    /**
     * Initialize the view.
     *
     * @param intent - data is extracted from this intent.
     */
    private void processOptions(@NonNull Intent intent) {
        // Compression options
        String compressionFormatName = intent.getStringExtra("com.ixrilia.hs.CompressionFormatName");
        Bitmap.CompressFormat compressFormat = null;

        if (!TextUtils.isEmpty(compressionFormatName)) {
            // Enum.valueOf accepts only an exact constant name such as JPEG or PNG; an empty or
            // missing extra falls back to JPEG.
            compressFormat = Bitmap.CompressFormat.valueOf(compressionFormatName);
        }
        mCompressFormat = (compressFormat == null) ? DEFAULT_COMPRESS_FORMAT : compressFormat;

        mCompressQuality = intent.getIntExtra("com.ixrilia.hs.CompressionQuality", DEFAULT_COMPRESS_QUALITY);

        // Gestures options
        mGestureCropImageView.setMaxBitmapSize(intent.getIntExtra("com.ixrilia.hs.MaxBitmapSize", 0));
        mGestureCropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.ixrilia.hs.MaxScaleMultiplier", 10.0f));
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.ixrilia.hs.ImageToCropBoundsAnimDuration", 500));

        // Crop image view options
        mOverlayView.setFreestyleCropEnabled(intent.getBooleanExtra("com.ixrilia.hs.FreeStyleCrop", false));
        mOverlayView.setDragFrame(false);
        mOverlayView.setDimmedColor(intent.getIntExtra("com.ixrilia.hs.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));
        mOverlayView.setCircleDimmedLayer(intent.getBooleanExtra("com.ixrilia.hs.CircleDimmedLayer", false));
        mOverlayView.setShowCropFrame(intent.getBooleanExtra("com.ixrilia.hs.ShowCropFrame", true));
        mOverlayView.setCropFrameColor(intent.getIntExtra("com.ixrilia.hs.CropFrameColor", getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        mOverlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.ixrilia.hs.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
        mOverlayView.setShowCropGrid(intent.getBooleanExtra("com.ixrilia.hs.ShowCropGrid", true));
        mOverlayView.setCropGridRowCount(intent.getIntExtra("com.ixrilia.hs.CropGridRowCount", 2));
        mOverlayView.setCropGridColumnCount(intent.getIntExtra("com.ixrilia.hs.CropGridColumnCount", 2));
        mOverlayView.setCropGridColor(intent.getIntExtra("com.ixrilia.hs.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        mOverlayView.setCropGridStrokeWidth(intent.getIntExtra("com.ixrilia.hs.CropGridStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));

        // Aspect ratio options
        float aspectRatioX = intent.getFloatExtra("com.ixrilia.hs.AspectRatioX", 0);
        float aspectRatioY = intent.getFloatExtra("com.ixrilia.hs.AspectRatioY", 0);

        int aspectRatioSelectedByDefault = intent.getIntExtra("com.ixrilia.hs.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("com.ixrilia.hs.AspectRatioOptions");

        // Explicit X and Y extras take precedence over the parcelable list. For X=3, Y=4 the ratio
        // is 0.75 and the 3:4 label is highlighted; for X=4, Y=3 it is about 1.333 with 4:3
        // highlighted. Any other positive pair, such as 16 by 9, sets about 1.78 but highlights
        // the 1:1 label.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            if (aspectRatioX == 3 && aspectRatioY == 4) {
                setAspectRationBackground(false, true, false,
                        R.color.ucrop_color_979797, R.color.ucrop_color_white,
                        R.color.ucrop_color_979797);
            } else if (aspectRatioX == 4 && aspectRatioY == 3) {
                setAspectRationBackground(false, false, true,
                        R.color.ucrop_color_979797, R.color.ucrop_color_979797,
                        R.color.ucrop_color_white);
            } else {
                setAspectRationBackground(true, false, false,
                        R.color.ucrop_color_white, R.color.ucrop_color_979797,
                        R.color.ucrop_color_979797);
            }
        } else if (aspectRatioList != null && aspectRatioSelectedByDefault < aspectRatioList.size()) {
            mGestureCropImageView.setTargetAspectRatio(aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioX() /
                    aspectRatioList.get(aspectRatioSelectedByDefault).getAspectRatioY());
        } else {
            // Falls back to 0 when neither the extras nor the list supply a ratio.
            mGestureCropImageView.setTargetAspectRatio(0);
        }

        // Result bitmap max size options
        int maxSizeX = intent.getIntExtra("com.ixrilia.hs.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("com.ixrilia.hs.MaxSizeY", 0);
        int offsetX = intent.getIntExtra("com.ixrilia.hs.OffsetX", 0);
        int offsetY = intent.getIntExtra("com.ixrilia.hs.OffsetY", 0);

        // Both limits must be positive, otherwise the crop view keeps its own result size limits.
        if (maxSizeX > 0 && maxSizeY > 0) {
            mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
            mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }

    /**
     * Callers pass true and white for exactly one label and false and the grey color for the other
     * two, so the labels behave like a radio group.
     */
    private void setAspectRationBackground(boolean selected1To1, boolean selected3To4, boolean selected4To3,
                                           @ColorRes int color1To1, @ColorRes int color3To4, @ColorRes int color4To3) {
        mRation1To1Tv.setSelected(selected1To1);
        mRation1To1Tv.setTextColor(getResources().getColor(color1To1));
        mRation3To4Tv.setSelected(selected3To4);
        mRation3To4Tv.setTextColor(getResources().getColor(color3To4));
        mRation4To3Tv.setSelected(selected4To3);
        mRation4To3Tv.setTextColor(getResources().getColor(color4To3));
    }

    private void setImageData(@NonNull Intent intent) {
        // The flag is read from HideBottomControls and defaults to true, so the ratio bar stays
        // hidden unless the caller passes false.
        boolean isFreestyle = intent.getBooleanExtra("com.ixrilia.hs.HideBottomControls", true);
        scaleEnabled = intent.getBooleanExtra("com.ixrilia.hs.scale", false);
        rotateEnabled = intent.getBooleanExtra("com.ixrilia.hs.rotate", false);
        // These four values come from an earlier crop and are echoed back in setResultUri, unless
        // the listener's onScale callbacks overwrite them first.
        mScale = intent.getFloatExtra("com.ixrilia.hs.Scale", 0);
        mLastDeltaScale = intent.getFloatExtra("com.ixrilia.hs.Last_Scale", 0);
        mLastPx = intent.getFloatExtra("com.ixrilia.hs.Last_px", 0);
        mLastPy = intent.getFloatExtra("com.ixrilia.hs.Last_py", 0);

        //是否显示比例布局
        if (!isFreestyle) {
            mAspectRationView.setVisibility(View.VISIBLE);
        } else {
            mAspectRationView.setVisibility(View.GONE);
        }

        Uri inputUri = intent.getParcelableExtra("com.ixrilia.hs.InputUri");
        Uri outputUri = intent.getParcelableExtra("com.ixrilia.hs.OutputUri");

        // Runs after onCreate has bound the views it configures and before setImageUri, so ratio,
        // grid and limits are already set when the image is handed to the crop view.
        processOptions(intent);

        if (inputUri != null && outputUri != null) {
            try {
                // The spinner stays visible until onLoadComplete or one of the error paths hides
                // it.
                mProgressBar.setVisibility(View.VISIBLE);
                // The input is opened only to sniff its type; the nested finally blocks close the
                // stream and then the descriptor even when the suffix check throws.
                ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(inputUri, "r");
                String extSuffix;
                try {
                    FileInputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                    try {
                        extSuffix = FileUtils.extSuffix(inputStream);
                    } finally {
                        inputStream.close();
                    }
                } finally {
                    parcelFileDescriptor.close();
                }
                // GIF input turns rotation and scaling off regardless of the rotate and scale
                // extras.
                boolean isGif = FileUtils.isGifForSuffix(extSuffix);
                mGestureCropImageView.setRotateEnabled(isGif ? false : rotateEnabled);
                mGestureCropImageView.setScaleEnabled(isGif ? false : scaleEnabled);
                mGestureCropImageView.setImageUri(inputUri, outputUri, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
                mProgressBar.setVisibility(View.GONE);
                setResultError(e);
                closeActivity();
            }
        } else {
            // Without both URIs there is nothing to crop, so an error result is stored and the
            // screen closes at once.
            mProgressBar.setVisibility(View.GONE);
            setResultError(new NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)));
            closeActivity();
        }
    }

    /**
     * finish() comes first so that the transition override in exitAnimation applies to this
     * closing transition.
     */
    protected void closeActivity() {
        finish();
        exitAnimation();
    }

    /**
     * The blocking view swallows touches while the crop runs; the result arrives later through the
     * callback.
     */
    protected void cropAndSaveImage() {
        mBlockingView.setClickable(true);
        mShowLoader = true;
        supportInvalidateOptionsMenu();

        mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                // The success path records the current target ratio with the crop geometry;
                // setResultUri then closes the activity.
                setResultUri(resultUri, mGestureCropImageView.getTargetAspectRatio(), offsetX, offsetY, imageWidth, imageHeight);
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                setResultError(t);
                closeActivity();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除window标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ucrop_custom_view);

        mProgressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        mCancelTv = findViewById(R.id.iv_cancel);
        mConfirmTv = findViewById(R.id.iv_confirm);
        mRation1To1Tv = findViewById(R.id.tv_ratio_1_1);
        mRation3To4Tv = findViewById(R.id.tv_ratio_3_4);
        mRation4To3Tv = findViewById(R.id.tv_ratio_4_3);
        mAspectRationView = findViewById(R.id.ration_view);
        mBlockingView = findViewById(R.id.blocking_view);
        mUCropView = findViewById(R.id.ucrop);
        // The image and overlay views come from the UCropView, and the listener is attached before
        // setImageData so the load callbacks reach it.
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();
        mGestureCropImageView.setTransformImageListener(mImageListener);

        mCancelTv.setOnClickListener(this);
        mConfirmTv.setOnClickListener(this);
        mRation1To1Tv.setOnClickListener(this);
        mRation3To4Tv.setOnClickListener(this);
        mRation4To3Tv.setOnClickListener(this);

        setImageData(getIntent());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mGestureCropImageView != null) {
            // Stops any animation still running on the crop view while the screen is not visible.
            mGestureCropImageView.cancelAllAnimations();
        }
    }

    protected void exitAnimation() {
        int windowAnimationId = getIntent().getIntExtra("com.ixrilia.hs.WindowAnimation", 0);

        // A WindowAnimation extra of 0 means none was given, so the default close animation is
        // used.
        overridePendingTransition(R.anim.ucrop_anim_fade_in, (windowAnimationId == 0) ? R.anim.ucrop_close : windowAnimationId);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes without setting a result here, so the caller gets
        // RESULT_CANCELED unless a result was stored earlier.
        super.onBackPressed();
        exitAnimation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_cancel) {
            onBackPressed();
        } else if (id == R.id.iv_confirm) {
            cropAndSaveImage();
            // The event is posted as soon as the crop starts, before the callback has reported
            // success or failure.
            EventBus.getDefault().post(new CropDoneEvent());
        } else if (id == R.id.tv_ratio_1_1) {
            setAspectRationBackground(true, false, false,
                    R.color.ucrop_color_white, R.color.ucrop_color_979797,
                    R.color.ucrop_color_979797);
            // After a ratio change, setImageToWrapCropBounds refits the image to the new frame.
            mAspectRatio = 1f;
            mGestureCropImageView.setTargetAspectRatio(mAspectRatio);
            mGestureCropImageView.setImageToWrapCropBounds();
        } else if (id == R.id.tv_ratio_3_4) {
            setAspectRationBackground(false, true, false,
                    R.color.ucrop_color_979797, R.color.ucrop_color_white,
                    R.color.ucrop_color_979797);
            mAspectRatio = 0.75f;
            mGestureCropImageView.setTargetAspectRatio(mAspectRatio);
            mGestureCropImageView.setImageToWrapCropBounds();
        } else if (id == R.id.tv_ratio_4_3) {
            setAspectRationBackground(false, false, true,
                    R.color.ucrop_color_979797, R.color.ucrop_color_979797,
                    R.color.ucrop_color_white);
            // 1.33 is used here, while processOptions computes 4 divided by 3 exactly from the
            // extras.
            mAspectRatio = 1.33f;
            mGestureCropImageView.setTargetAspectRatio(mAspectRatio);
            mGestureCropImageView.setImageToWrapCropBounds();
        }
    }

    protected void setResultUri(Uri uri, float resultAspectRatio, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        // The recorded scale, delta and pivot go back under the same keys setImageData reads them
        // from, so the caller can pass them in again on the next crop.
        setResult(RESULT_OK, new Intent()
                .putExtra("com.ixrilia.hs.OutputUri", uri)
                .putExtra("com.ixrilia.hs.CropAspectRatio", FileUtils.covertAspectRation(resultAspectRatio))
                .putExtra("com.ixrilia.hs.ImageWidth", imageWidth)
                .putExtra("com.ixrilia.hs.ImageHeight", imageHeight)
                .putExtra("com.ixrilia.hs.OffsetX", offsetX)
                .putExtra("com.ixrilia.hs.OffsetY", offsetY)
                .putExtra("com.ixrilia.hs.Last_Scale", mLastDeltaScale)
                .putExtra("com.ixrilia.hs.Last_px", mLastPx)
                .putExtra("com.ixrilia.hs.Last_py", mLastPy)
                .putExtra("com.ixrilia.hs.Scale", mScale));
        closeActivity();
    }

    protected void setResultError(Throwable throwable) {
        // The Throwable travels as a Serializable extra; each caller here follows this with
        // closeActivity.
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra("com.ixrilia.hs.Error", throwable));
    }

    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            // Loading is over: the spinner hides, the crop view fades in over 300 ms and touches
            // are unblocked.
            mProgressBar.setVisibility(View.GONE);
            Log.i("jiao", "onLoadComplete 》》》》》》》》》》》");
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            mBlockingView.setClickable(false);
            mShowLoader = false;
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            Log.i("jiao", "onLoadFailure 》》》》》》》》》》》");
            // A failed image load ends the screen with an error result.
            setResultError(e);
            closeActivity();
        }

        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {
            // Stored so setResultUri can return the final scale.
            mScale = currentScale;
            Log.i("jiao", "onScale " + mScale);
        }

        public void onScale(float scale, float deltaScale, float px, float py) {
            // Keeps the latest gesture delta and pivot point for the result intent.
            mLastDeltaScale = deltaScale;
            mLastPx = px;
            mLastPy = py;
        }
    };
}
