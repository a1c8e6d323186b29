/*
 * Lets the user adjust the zoom and position of each image passed in by path inside a crop view,
 * then uploads the results. Four lists share one index: the paths, the decoded originals, the
 * cropped thumbnails and the saved matrices. Selecting, adding or deleting an image updates all
 * four together so they stay aligned. Each scale or move in the crop view records the matrix and a
 * snapshot for the selected index, except while skipMatrixSave is set during a switch. Uploading
 * writes every thumbnail to a PNG on a worker thread and sends the files one at a time, with each
 * result posted through handler to start the next. Once all succeed, the URL list goes to
 * ApiClient.uploadBanners and the activity finishes.
 */
package com.ixrilia.hs.ui.crop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.kevin.crop.view.GestureCropImageView;
import com.kevin.crop.view.OverlayView;
import com.kevin.crop.view.TransformImageView;
import com.kevin.crop.view.UCropView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.alipay.OssUploader;
import com.ixrilia.hs.base.BaseTakePhotoActivity;
import com.ixrilia.hs.net.callback.ResponseCallback;
import com.ixrilia.hs.net.api.ApiClient;
import com.ixrilia.hs.util.ConfirmDialog;
import com.ixrilia.hs.util.ConfirmListener;
import com.ixrilia.hs.util.ImageFiles;
import com.ixrilia.hs.util.LogUtil;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.widget.recyclerview.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action0;

public class ChoiceCropBannerActivity extends BaseTakePhotoActivity implements ImageCropListener, ImageDeleteListener, OnItemClickListener, ScreenAutoTracker {

    @Bind(R.id.recylerview)
    RecyclerView recylerview;
    @Bind(R.id.weixin_act_ucrop)
    UCropView mUCropView;
    /**
     * 图片裁剪工具
     */
    private GestureCropImageView cropImageView;
    private OverlayView overlayView;
    private Intent intent;
    private CropImageAdapter cropAdapter;

    /**
     * Shared by every decode in this class; inSampleSize 2 halves each side, so a 4000x3000 file
     * decodes to 2000x1500.
     */
    private BitmapFactory.Options decodeOptions;
    /**
     * 开始裁剪的图片地址
     */
    private ArrayList<String> imagePaths;
    /**
     * 已经裁剪的图片
     */
    private ArrayList<Bitmap> croppedBitmaps = new ArrayList<>();
    /**
     * 原图
     */
    private ArrayList<Bitmap> originalBitmaps = new ArrayList<>();
    /**
     * 记录裁剪的矩阵信息
     */
    private ArrayList<MatrixValueVo> matrixValues = new ArrayList<>();
    /**
     * Index of the image now shown in the crop view; saveCropMatrix writes into this slot of
     * croppedBitmaps and matrixValues.
     */
    private int position;

    private OssUploader imageUploader;
    /**
     * Created in the instance initializer, so it exists before initView and is bound to the thread
     * that builds the activity; upload callbacks reach the activity's state through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler;
    /**
     * 上传成功
     */
    private final int uploadSuccessWhat = 1;
    /**
     * 上传失败
     */
    private final int uploadFailWhat = 2;

    /**
     * Saved PNG path per list index, filled by saveAllAndUpload and read by the upload chain and
     * retryUpload.
     */
    private HashMap<Integer, String> localPaths = new HashMap<>();
    /**
     * Remote URL per index; a failed index gets an empty string here.
     */
    private HashMap<Integer, String> uploadedUrls = new HashMap<>();
    /**
     * Local path per index whose upload failed, passed to the adapter so those items can be shown
     * for retry.
     */
    private HashMap<Integer, String> failedUrls = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_crop_banner;
    }

    @Override
    public void initView() {
        // Must come before mUCropView is used below, since binding is what fills that field.
        ButterKnife.bind(this);
        setTitle(R.string.edit);
        setRightText(R.string.crop_pic_upload);
        setBackImage(R.drawable.crop_choice_delete);

        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 2;

        cropImageView = mUCropView.getCropImageView();

        //设置截图区
        overlayView = mUCropView.getOverlayView();
        cropImageView.setTransformImageListener(mImageListener);

        intent = getIntent();
        // The "paths" extra must hold at least one path: initRecyclerView iterates it and
        // loadCropImage(0) reads index 0.
        imagePaths = intent.getStringArrayListExtra("paths");

        imageUploader = OssUploader.getInstance();

        initRecyclerView();
        loadCropImage(0);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recylerview.setLayoutManager(linearLayoutManager);
        // Each path adds one entry to three lists at once. The same Bitmap object goes into both
        // croppedBitmaps and originalBitmaps until a crop replaces the thumbnail.
        for (int i = 0; i < imagePaths.size(); i++) {
            MatrixValueVo matrixValueVo = new MatrixValueVo();
            matrixValues.add(matrixValueVo);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePaths.get(i), decodeOptions);
            croppedBitmaps.add(bitmap);
            originalBitmaps.add(bitmap);
        }
        cropAdapter = new CropImageAdapter(this, croppedBitmaps);
        cropAdapter.setImageCropListener(this);
        cropAdapter.setOnItemClickListener(this);
        cropAdapter.setImageDeleteListener(this);
        recylerview.setAdapter(cropAdapter);
    }

    private void loadCropImage(int position) {
        // 初始化截图区
        cropImageView.setScaleEnabled(true);
        // Rotation is off, which is why onRotate in mImageListener records nothing.
        cropImageView.setRotateEnabled(false);
        overlayView.setDimmedColor(Color.parseColor("#AA000000"));
        overlayView.setShowCropFrame(true);
        overlayView.setShowCropGrid(false);
        applyCropSettings(intent, position);
    }

    private void applyCropSettings(Intent intent, int position) {
        try {
            // A decode failure sets error result 96 through setResultException and closes the
            // activity.
            cropImageView.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position), decodeOptions));
        } catch (Exception e) {
            setResultException(e);
            finish();
        }
        final float aspectRatioX = intent.getFloatExtra("com.kevin.crop.AspectRatioX", 0);
        final float aspectRatioY = intent.getFloatExtra("com.kevin.crop.AspectRatioY", 0);
        // Both extras must be positive to fix a ratio, e.g. 16 and 9 give 1.777…; otherwise 0 is
        // passed.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            cropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
        } else {
            cropImageView.setTargetAspectRatio(0);
        }
        final int maxSizeX = intent.getIntExtra("com.kevin.crop.MaxSizeX", 0);
        final int maxSizeY = intent.getIntExtra("com.kevin.crop.MaxSizeY", 0);
        // The output size is capped only when both limits are positive.
        if (maxSizeX > 0 && maxSizeY > 0) {
            cropImageView.setMaxResultImageSizeX(maxSizeX);
            cropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }

    private void setResultException(Throwable throwable) {
        setResult(96, new Intent().putExtra("com.kevin.crop.Error", throwable));
    }

    @Override
    public void onItemClick(int position) {
        // An index one past the last image asks the picker for up to 5 minus the current count,
        // e.g. 2 more when 3 are loaded. The picked images arrive in takeSuccess.
        if (position == croppedBitmaps.size()) {
            getTakePhoto().onPickMultiple(5 - croppedBitmaps.size());
        } else {
            LogUtil.d("crop:" + matrixValues.get(position).isCroped());
            // Set before the selection and image change so that matrix callbacks fired during the
            // switch are not written into the newly selected slot. onLoadComplete in mImageListener sets it
            // back to false.
            skipMatrixSave = true;
            this.position = position;
            cropImageView.setImageBitmap(originalBitmaps.get(position));
            cropImageView.cancelAllAnimations();
            // A slot that was cropped before gets its saved matrix back. Otherwise the view keeps
            // the default placement from loading the bitmap.
            if (matrixValues.get(position).isCroped()) {
                Matrix matrix = new Matrix();
                matrix.setValues(matrixValues.get(position).getMatrixValue());
                cropImageView.setImageMatrix(matrix);
            }
            cropAdapter.setSelectedPosition(position);
        }
    }

    /**
     * 选取图片成功，加入列表
     *
     * @param result
     */
    @Override
    public void takeSuccess(TResult result) {
        // Appends to all four lists in the same order so the new images keep the shared indexing.
        for (TImage tImage : result.getImages()) {
            imagePaths.add(tImage.getOriginalPath());
            Bitmap bitmap = BitmapFactory.decodeFile(tImage.getOriginalPath(), decodeOptions);
            croppedBitmaps.add(bitmap);
            originalBitmaps.add(bitmap);
            MatrixValueVo matrixValueVo = new MatrixValueVo();
            matrixValues.add(matrixValueVo);
            cropAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Disabled until the upload chain or uploadAll ends, so a second tap cannot start
                // another pass while one is running.
                setRightEnabled(false);
                showLoading();
                saveAllAndUpload();
                break;
            case R.id.iv_back:
            case R.id.back_layout:
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setConfirmText(getString(R.string.give_up_decisively))
                        .setCancelText(getString(R.string.mind_again))
                        .setMessage(getString(R.string.is_give_up_edit))
                        .setListener(new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                dismiss();
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * 图片删除事件
     */
    @Override
    public void delete(int index) {
        // Deleting the last remaining image closes the screen instead. Otherwise the entry is
        // removed from all four lists and the view jumps to index 0, so a later crop cannot write
        // into a shifted slot.
        if (croppedBitmaps.size() > 1) {
            skipMatrixSave = true;
            position = 0;
            imagePaths.remove(index);
            croppedBitmaps.remove(index);
            originalBitmaps.remove(index);
            matrixValues.remove(index);
            // Index 0 is decoded again from its file rather than taken from originalBitmaps.
            cropImageView.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position), decodeOptions));
            cropImageView.cancelAllAnimations();
            if (matrixValues.get(position).isCroped()) {
                Matrix matrix = new Matrix();
                matrix.setValues(matrixValues.get(position).getMatrixValue());
                cropImageView.setImageMatrix(matrix);
            }
            cropAdapter.setSelectedPosition(position);
        } else {
            finish();
        }
    }

    private boolean skipMatrixSave;//跳过记录操作

    /**
     * 保存截屏信息
     *
     * @param matrix
     */
    private void saveCropMatrix(Matrix matrix) {
        if (skipMatrixSave) {
            return;
        }
        // Copies the nine matrix values into the slot's own array, which Matrix.getValues fills in
        // place. The view is then snapshotted to replace that thumbnail, and the slot is marked
        // cropped so onItemClick and delete restore the matrix later.
        matrix.getValues(matrixValues.get(position).getMatrixValue());
        Bitmap bitmap = captureView(cropImageView);
        croppedBitmaps.set(position, bitmap);
        matrixValues.get(position).setCroped(true);
        cropAdapter.notifyDataSetChanged();
    }

    /**
     * Draws the view onto a white bitmap of its current size, so transparent areas of the crop
     * view become white. The view must already have been laid out, because a zero width or height
     * makes createBitmap throw.
     */
    private Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Receives the crop view's callbacks. Only scale and translate feed saveCropMatrix.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onScale(Matrix currentMatrix) {
            saveCropMatrix(currentMatrix);
        }

        @Override
        public void onTranslate(Matrix currentMatrix) {
            saveCropMatrix(currentMatrix);
        }

        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onLoadFailure(Exception e) {
            setResultException(e);
            finish();
        }

        @Override
        public void onLoadComplete() {
            // Matrix recording starts again from here, after a switch in onItemClick or delete
            // turned it off.
            skipMatrixSave = false;
            // The fade-in shows the crop view, and setImageToWrapCropBounds fits the image into
            // the crop frame as the animation starts.
            final Animation ucropLayoutAnimator = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.crop_fade_in);
            ucropLayoutAnimator.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mUCropView.setVisibility(View.VISIBLE);
                    cropImageView.setImageToWrapCropBounds();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mUCropView.startAnimation(ucropLayoutAnimator);
        }
    };

    /**
     * Creates a new image file, deleting any existing one first, and writes the bitmap as PNG; the
     * 90 quality value is ignored for this lossless format. The path is returned even if writing
     * threw, so a caller can receive a path to an empty or partial file.
     */
    public String saveBitmapToFile(Bitmap bitmap) {
        File file = ImageFiles.createImageFile(this);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }


    public void saveAllAndUpload() {
        // Runs on a worker thread because encoding every bitmap to PNG is slow. localPaths is
        // keyed by list index, and the upload chain starts at index 0. Each pass starts with empty
        // maps, so an earlier pass's failures and deleted images are not carried over.
        localPaths.clear();
        uploadedUrls.clear();
        failedUrls.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < croppedBitmaps.size(); i++) {
                    String localPath = saveBitmapToFile(croppedBitmaps.get(i));
                    localPaths.put(i, localPath);
                }
                // Starts the chain at index 0. The handler then moves to index 1, 2 and so on as
                // each result arrives.
                uploadImage(0, localPaths.get(0), false);
            }
        }).start();
    }

    /**
     * isReset true marks a single retry started from retryUpload, and false marks a step in the
     * sequential chain. The flag is carried through the message so the handler knows whether to
     * advance.
     */
    public void uploadImage(final int position, final String path, final boolean isReset) {
        imageUploader.upload(path, new OssUploader.UploadListener() {
            @Override
            public void onSuccess(String remotePath) {
                sendUploadMessage(position, remotePath, isReset, uploadSuccessWhat);
            }

            @Override
            public void onFailure(ClientException clientException, ServiceException serviceException) {
                // On failure the local path is reported instead of a remote one, and the handler
                // stores it in failedUrls.
                sendUploadMessage(position, path, isReset, uploadFailWhat);
            }
        });
    }

    /**
     * Packs the index, URL and retry flag into a Bundle and posts it to handler, so the result is
     * handled on the handler's thread, not in the uploader's callback.
     */
    public void sendUploadMessage(int position, String url, boolean isReset, int what) {
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("current_pager", position);
        bundle.putBoolean("is_upload_reset", isReset);
        message.setData(bundle);
        message.what = what;
        handler.sendMessage(message);
    }

    {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                String url = "";
                int currentPager = 0;
                boolean isReset = false;

                // peekData returns null when no Bundle was attached, in which case the defaults
                // above apply.
                Bundle bundle = msg.peekData();
                if (bundle != null) {
                    url = bundle.getString("url");
                    currentPager = bundle.getInt("current_pager");
                    isReset = bundle.getBoolean("is_upload_reset");
                }

                switch (msg.what) {
                    case uploadSuccessWhat:
                        uploadedUrls.put(currentPager, url);
                        // Example with 3 images, all succeeding: index 0 starts 1, index 1 starts
                        // 2, and index 2 is the last, so with no failures uploadAll runs.
                        if (!isReset && currentPager < localPaths.size() - 1) {//非最终一个
                            uploadImage(currentPager + 1, localPaths.get(currentPager + 1), false);
                        } else {//最终一个或重试
                            // A retry of any index lands here and runs only for the index it was
                            // started for. On success, that entry leaves failedUrls and the list
                            // is redrawn, but uploadAll is not called from here.
                            if (isReset) {
                                failedUrls.remove(currentPager);
                                cropAdapter.notifyDataSetChanged();
                            } else {
                                // Example with 3 images where index 1 failed: at index 2,
                                // failedUrls holds {1: path}. The adapter marks that item, loading
                                // ends and the upload button is enabled again, and uploadAll is
                                // skipped.
                                if (failedUrls.size() == 0) {
                                    uploadAll();
                                } else {
                                    cropAdapter.setFailedUrls(failedUrls);
                                    cropAdapter.notifyDataSetChanged();
                                    dismiss();
                                    setRightEnabled(true);
                                }
                            }
                        }
                        break;
                    case uploadFailWhat:
                        failedUrls.put(currentPager, url);
                        // An empty entry keeps this index's key in uploadedUrls.
                        uploadedUrls.put(currentPager, "");
                        if (isReset) {
                            cropAdapter.setFailedUrls(failedUrls);
                            cropAdapter.notifyDataSetChanged();
                        } else {
                            // A failure does not stop the chain; the next index is still uploaded.
                            // The last index ends loading and shows the failures.
                            if (currentPager < localPaths.size() - 1) {//非最终一个
                                uploadImage(currentPager + 1, localPaths.get(currentPager + 1), false);
                            } else if (currentPager == localPaths.size() - 1) {//最终一个
                                cropAdapter.setFailedUrls(failedUrls);
                                cropAdapter.notifyDataSetChanged();
                                dismiss();
                                setRightEnabled(true);
                            }
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void retryUpload(int position) {
        // Re-uploads the file saved at this index with isReset true, so the handler updates only
        // that entry and does not go on to the next index.
        uploadImage(position, localPaths.get(position), true);
    }

    /**
     * 上传所有图片
     */
    public void uploadAll() {
        // Only the URL values are sent; the index keys are dropped.
        Collection<String> values = uploadedUrls.values();
        ArrayList<String> urls = new ArrayList<>(values);
        ApiClient.getInstance().uploadBanners(urls, new Action0() {
            @Override
            public void call() {

            }
        }, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                dismiss();
                ToastUtil.getInstance().show(R.string.upload_success);
                // Frees everything before finish, because clear also nulls handler and resets the
                // uploader singleton.
                clear();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int errorType, int errorCode, String msg) {
                ToastUtil.getInstance().show(R.string.upload_failed);
                dismiss();
                setRightEnabled(true);
            }
        });
    }

    public void clear() {
        // Deletes the PNG files written by saveAllAndUpload.
        Iterator<Map.Entry<Integer, String>> it = localPaths.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> entry = it.next();
            File file = new File(entry.getValue());
            if (file.exists()) {
                file.delete();
            }
        }
        // A bitmap present in both lists is recycled once; the isRecycled check skips it on the
        // second pass.
        for (Bitmap bitmap : originalBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        for (Bitmap bitmap : croppedBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        originalBitmaps.clear();
        croppedBitmaps.clear();
        failedUrls.clear();
        matrixValues.clear();
        localPaths.clear();
        uploadedUrls.clear();
        // Drops any upload messages still queued so none run after this point. handler is then set
        // to null, so clear must only run when no further upload result is expected.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        OssUploader.getInstance().reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same release as clear, without deleting the saved files or touching handler.
        for (Bitmap bitmap : croppedBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        croppedBitmaps.clear();
        for (Bitmap bitmap : originalBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        originalBitmaps.clear();
        if (imagePaths != null) imagePaths.clear();
        matrixValues.clear();

        localPaths.clear();
        uploadedUrls.clear();
        failedUrls.clear();

        if (imageUploader != null) {
            imageUploader = null;
        }
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }
}
