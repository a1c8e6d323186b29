/*
 * Shows a batch of images in a swipeable pager, lets the user hand-crop the current one in
 * CustomUCropActivity, and on "next" crops every remaining image to one shared aspect ratio before
 * returning the results to the caller. The image list comes from the launching intent, and the
 * pager adapter shares that same list, so cropped paths written into each CutInfo show up when the
 * adapter refreshes. Manual crops go out through startActivityForResult and come back in
 * onActivityResult. Batch crops run one at a time: crop() starts an asynchronous save, and
 * CustomHandler advances cropPosition when each save reports back, until cropFinish() sets the
 * result and closes the screen.
 */
package com.luck.picture.lib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.luck.picture.lib.adapter.PictureSelectorPreviewAdapter;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.dialog.PictureLoadingDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaExtras;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.netease.nim.uikit.glide.GlideEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yalantis.ucrop.CustomUCropActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.CutInfo;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorPreviewActivity extends AppCompatActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener {
    protected PictureLoadingDialog dialog;
    protected PictureSelectionConfig config;
    private TextView mNextStepTv;
    private TextView mTitleTv;
    private ImageView mBackIv;
    private View mResizeView;
    /**
     * mAspectRatio selects the layout: 1 means square, and any other value is handled as 3:4.
     * mCurrentPosition is the page on screen and picks the CutInfo that a manual crop edits.
     */
    private int mAspectRatio,mCurrentPosition;
    private boolean isShowAspectRationView;
    private Bundle mUCropOptionBundle;
    private PreviewViewPager mViewPager;
    /**
     * Replaced by the intent's list in initLoadCutData, so this initial empty list is never the
     * one that gets used.
     */
    protected ArrayList<CutInfo> images = new ArrayList<>();
    /**
     * Index of the next image the batch crop will check. It is a field because the walk pauses
     * while each asynchronous save runs and continues from the handler.
     */
    private int cropPosition;
    private Handler mHandler;
    private float mScale;
    /**
     * Scale and pan values from the last manual crop, sent back to the crop screen so it can
     * reopen where the user left off.
     */
    private float lastDeltaScale,lastPx,lastPy;
    private boolean isPictureEdit;
    private PictureSelectorPreviewAdapter mAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The config is restored before super.onCreate so it is already set when any restored
        // state is rebuilt.
        if(savedInstanceState!=null){
            //恢复config
            config=savedInstanceState.getParcelable("PictureSelectorConfig");
        }else{
            config=PictureSelectionConfig.getInstance();
        }
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView( R.layout.picture_selector_preview);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mResizeView = findViewById( R.id.iv_resize);
        mNextStepTv = (TextView) findViewById( R.id.tv_next_step);
        mBackIv = (ImageView) findViewById( R.id.iv_back);
        mViewPager = (PreviewViewPager) findViewById( R.id.view_pager);
        mBackIv.setColorFilter(0xFFFFFFFF);
        mBackIv.setOnClickListener(this);
        mResizeView.setOnClickListener(this);
        mNextStepTv.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(this);
        mUCropOptionBundle = getIntent().getExtras();
        isPictureEdit = mUCropOptionBundle.getBoolean("picture_edit");
        // When the key is missing this defaults to true, so the ratio switcher is offered by
        // default.
        isShowAspectRationView = mUCropOptionBundle.getBoolean("com.ixrilia.hs.HideBottomControls", true);
        int position = mUCropOptionBundle.getInt("position");
        float aspectRatioX= mUCropOptionBundle.getFloat("com.ixrilia.hs.AspectRatioX");
        float aspectRatioY= mUCropOptionBundle.getFloat("com.ixrilia.hs.AspectRatioY");
        // The ratio is only derived when both parts are positive, so a missing extra (read as 0)
        // cannot cause a division by zero.
        if(aspectRatioY>0&&aspectRatioX>0){
            mAspectRatio=FileUtils.covertAspectRation(aspectRatioX/aspectRatioY);
        }
        // Has to run before the adapter is built, because the adapter is handed the images list.
        initLoadCutData();
        mTitleTv.setText("1"+"/"+images.size());
        mAdapter=new PictureSelectorPreviewAdapter(config,images,this);
        mViewPager.setAdapter(mAdapter);
        if(isPictureEdit){
            // Titles are 1-based, so position 2 of 5 is shown as "3/5".
            mTitleTv.setText(position+1+"/"+images.size());
            mViewPager.setCurrentItem(position);
        }
        if(images.size()>0){
            // ViewPager does not call onPageSelected for the first page it shows, so it is called
            // here to set the title and the resize button.
            onPageSelected(mViewPager.getCurrentItem());
        }
        setViewPagerHeight();
        mHandler=new CustomHandler();
    }
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("PictureSelectorConfig", config);
    }
    @Override
    public void onPageSelected(int position) {
        mCurrentPosition=position;
        mTitleTv.setText(position+1+"/"+images.size());
        //gif图片不可以进行手动裁剪
        boolean gif = PictureMimeType.isGif(images.get(position).getMimeType());
        mResizeView.setVisibility(gif?View.GONE:View.VISIBLE);
    }
    public void onResize(String path){
        boolean isAndroidQ = SdkVersionUtils.isQ();
        // On Android Q and later, and for http paths, the path is parsed as a URI. Older versions
        // treat a local path as a file, so it is wrapped with Uri.fromFile.
        boolean eqImg = PictureMimeType.isHasHttp(path);
        String mimeType = isAndroidQ ? PictureMimeType.getLastImgSuffix(
                PictureMimeType.getMimeTypeFromMediaContentUri(this, Uri.parse(path))) : PictureMimeType.getLastImgType(path);
        Uri parse = eqImg || isAndroidQ ? Uri.parse(path) : Uri.fromFile(new File(path));
        // A configured crop file name is used as given. Otherwise a new "IMG_" name is built with
        // the image's extension.
        File destinationFile=new File(PictureFileUtils.getDiskCacheDir(this), TextUtils.isEmpty(config.renameCropFileName)?DateUtils.getCreateFileName("IMG_")+mimeType:config.renameCropFileName);
        mUCropOptionBundle.putParcelable("com.ixrilia.hs.InputUri",parse);
        mUCropOptionBundle.putParcelable("com.ixrilia.hs.OutputUri",Uri.fromFile(destinationFile));
        // The ratio switcher is shown only on the first page, so the first image sets the ratio
        // that all the others follow.
        mUCropOptionBundle.putBoolean("is_show_aspect_ratio", isShowAspectRationView&&mCurrentPosition==0);
        //记录上次裁剪的缩放和位置
        mUCropOptionBundle.putFloat("com.ixrilia.hs.Scale",mScale);
        mUCropOptionBundle.putFloat("com.ixrilia.hs.Last_Scale", lastDeltaScale);
        mUCropOptionBundle.putFloat("com.ixrilia.hs.Last_px", lastPx);
        mUCropOptionBundle.putFloat("com.ixrilia.hs.Last_py", lastPy);
        CutInfo cutInfo = images.get(mCurrentPosition);
        mUCropOptionBundle.putInt("com.ixrilia.hs.OffsetX" ,cutInfo.getOffsetX());
        mUCropOptionBundle.putInt("com.ixrilia.hs.OffsetY" ,cutInfo.getOffsetY());
        // The crop screen gets only the two supported ratios: 1:1 when mAspectRatio is 1,
        // otherwise 3:4.
        if(mAspectRatio==1){
            mUCropOptionBundle.putFloat("com.ixrilia.hs.AspectRatioX", 1F);
            mUCropOptionBundle.putFloat("com.ixrilia.hs.AspectRatioY", 1F);
        }else{
            mUCropOptionBundle.putFloat("com.ixrilia.hs.AspectRatioX", 3F);
            mUCropOptionBundle.putFloat("com.ixrilia.hs.AspectRatioY", 4F);
        }
        Intent intent=new Intent(this,CustomUCropActivity.class);
        intent.putExtras(mUCropOptionBundle);
        // Request code 1 is the code onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_resize) {
            // Manual crop always starts from the original path, not from any earlier cut, with the
            // saved offsets passed alongside it.
            onResize(images.get(mCurrentPosition).getPath());
        } else if (id == R.id.tv_next_step) {
            // The dialog stays up until cropFinish or a failure message from the handler dismisses
            // it.
            showPleaseDialog();
            crop();
        } else if (id == R.id.iv_back) {
            closeActivity();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1&& resultCode==RESULT_OK
                &&data!=null){
            // CustomUCropActivity returns the file under its own key, not uCrop's.
            Uri resultUri = data.getParcelableExtra("com.ixrilia.hs.OutputUri");
            // If no ratio comes back the value defaults to 11, which is not 1, so the 3:4 layout
            // is used.
            int aspectRatio = data.getIntExtra("com.ixrilia.hs.CropAspectRatio", 11);
            int croppedWidth = data.getIntExtra("com.ixrilia.hs.ImageWidth", 0);
            int croppedHeight = data.getIntExtra("com.ixrilia.hs.ImageHeight", 0);
            int transformX = data.getIntExtra("com.ixrilia.hs.OffsetX" , 0);
            int transformY = data.getIntExtra("com.ixrilia.hs.OffsetY" , 0);
            mScale = data.getFloatExtra("com.ixrilia.hs.Scale",0);
            lastDeltaScale = data.getFloatExtra("com.ixrilia.hs.Last_Scale",0);
            lastPx = data.getFloatExtra("com.ixrilia.hs.Last_px",0);
            lastPy = data.getFloatExtra("com.ixrilia.hs.Last_py",0);
            // A new ratio picked on the crop screen becomes the target for the whole batch, so
            // crop() will redo any earlier cuts made at the old ratio.
            if(aspectRatio!=mAspectRatio){
                mAspectRatio=aspectRatio;
            }
            CutInfo cutInfo = images.get(mCurrentPosition);
            cutInfo.setCutPath(resultUri.getPath());
            cutInfo.setImageWidth(croppedWidth);
            cutInfo.setImageHeight(croppedHeight);
            cutInfo.setOffsetX(transformX);
            cutInfo.setOffsetY(transformY);
            cutInfo.setResultAspectRatio(aspectRatio);
            cutInfo.setCut(true);
            // Both flags are set: setCut marks the image as cropped, and setEditCut records that
            // the user cropped it by hand, which is later copied into LocalMediaExtras.
            cutInfo.setEditCut(true);
            // The pager height is reset because the ratio may have changed, and the adapter is
            // refreshed so the page shows the new cut file.
            setViewPagerHeight();
            mAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Walks the images from cropPosition onward. An image that already has a cut at the current
     * ratio is skipped by recursing right away. The first image that needs work starts an
     * asynchronous crop, and the walk pauses until the handler calls back. Past the last index it
     * finishes.
     */
    private void crop() {
        if(cropPosition<=images.size()-1){
            CutInfo cutInfo = images.get(cropPosition);
            if(TextUtils.isEmpty(cutInfo.getCutPath())||mAspectRatio!=cutInfo.getResultAspectRatio()){
                cropAsyncImage(cutInfo);
            }else{
                cropPosition++;
                crop();
            }
        }else{
            cropFinish();
        }
    }
    private void cropAsyncImage(CutInfo cutInfo) {
        String pictureType;
        if (SdkVersionUtils.isQ()) {
            pictureType=PictureMimeType.getLastImgSuffix(PictureMimeType.getMimeTypeFromMediaContentUri(this,Uri.parse(cutInfo.getPath())));
        }else{
            pictureType = PictureMimeType.getLastImgType(cutInfo.getPath());
        }
        // Output file naming follows the same rule as in onResize.
        File destinationFile=new File(PictureFileUtils.getDiskCacheDir(this),TextUtils.isEmpty(config.renameCropFileName)?DateUtils.getCreateFileName("IMG_")+pictureType:config.renameCropFileName);
        int imageWidth =  cutInfo.getImageWidth();
        // A width of 0 means the image was never measured by a manual crop, so it is read from the
        // file.
        if(imageWidth==0){
            imageWidth = MediaUtils.getImageSize(cutInfo.getPath()).getWidth();
        }
        //限制最大宽度
        imageWidth=imageWidth>1080?1080:imageWidth;
        int imageHeight=mAspectRatio==1?imageWidth:(int)(imageWidth/3F*4);
        // PNG sources stay PNG. Every other type is written as JPEG at the configured quality.
        Bitmap.CompressFormat format=".png".equals(pictureType)? Bitmap.CompressFormat.PNG: Bitmap.CompressFormat.JPEG;
        ((GlideEngine) PictureSelectionConfig.imageEngine).loadImageSaveFile(this,cutInfo.getPath(),destinationFile.getAbsolutePath(),mHandler, imageWidth, imageHeight,format,config.compressQuality,MSG_WHAT);
    }
    protected void showPleaseDialog() {
        // Any dialog already showing is dismissed first, so at most one is referenced at a time.
        if (!isFinishing()) {
            dismissDialog();
            dialog = new PictureLoadingDialog(this);
            dialog.show();
        }
    }
    private static final int MSG_WHAT=1;
    /**
     * Created in onCreate on the main thread, so messages run on the UI thread and can touch the
     * views and the images list directly.
     */
    public class  CustomHandler extends Handler{
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // On failure the batch stops and cropPosition is not advanced. Pressing next again
                // retries from the same image.
                case -1:
                    dismissDialog();
                    Toast.makeText(getApplicationContext(),R.string.crop_filed,Toast.LENGTH_SHORT).show();
                    break;
                case MSG_WHAT:
                    // Records the saved path and the ratio used on the image just cropped, then
                    // moves on to the next image.
                    if(cropPosition<=images.size()-1){
                        CutInfo cutInfo = images.get(cropPosition);
                        cutInfo.setCut(true);
                        cutInfo.setCutPath((String) msg.obj);
                        cutInfo.setResultAspectRatio(mAspectRatio);
                        Log.i("CropDebug","handler cutPath ="+msg.obj+" cut = "+true+" mAspectRatio="+mAspectRatio);
                        cropPosition++;
                        crop();
                    }else{
                        cropFinish();
                    }
                    break;
            }
        }
    }
    protected void dismissDialog() {
        // Any exception during dismissal is caught and the reference dropped, so the next
        // showPleaseDialog can still create a fresh dialog.
        try {
            if (dialog != null
                    && dialog.isShowing()) {
                dialog.dismiss();
                dialog=null;
            }
        } catch (Exception e) {
            dialog=null;
            e.printStackTrace();
        }
    }
    private void cropFinish(){
        dismissDialog();
        // Edit mode returns LocalMedia through PictureSelector's result format. Otherwise the raw
        // CutInfo list is returned under the output-list key.
        if(isPictureEdit){
            setResult(RESULT_OK, PictureSelector.putIntentResult(covertToLocalMedia()));
        }else{
            setResult(RESULT_OK,new Intent().putExtra("com.ixrilia.hs.OutputUriList", images));
        }
        closeActivity();
    }

    protected void closeActivity() {
        finish();
        exitAnimation();
    }
    private void initLoadCutData() {
        ArrayList<CutInfo> cuts = (ArrayList<CutInfo>) getIntent().getSerializableExtra("com.ixrilia.hs.cuts");
        images=cuts;
        // An empty or missing list closes the screen.
        if(images==null||images.size()==0){
            closeActivity();
        }
    }
    private void setViewPagerHeight(){
        // The "h," prefix tells ConstraintLayout to work out the height from the width. The square
        // layout also adds a 50 dp top margin.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewPager.getLayoutParams();
        if(mAspectRatio==1){
            layoutParams.dimensionRatio="h,1:1";
            layoutParams.topMargin=ScreenUtils.dip2px(this,50);
        }else{
            layoutParams.topMargin=0;
            layoutParams.dimensionRatio="h,3:4";
        }
        mViewPager.setLayoutParams(layoutParams);
    }
    protected void exitAnimation() {
        int windowAnimationId = getIntent().getIntExtra("com.ixrilia.hs.WindowAnimation", 0);
        // A window animation of 0 means none was supplied, so the default close animation is used.
        int animationId = windowAnimationId == 0 ? R.anim.ucrop_close : windowAnimationId;
        overridePendingTransition(R.anim.ucrop_anim_fade_in, animationId);
    }
    /**
     * Builds one LocalMedia per CutInfo, in order. An item counts as cut only if it has a
     * non-empty cut path, and its size comes from the cut file when one exists, otherwise from the
     * original. Each item is tagged with the screen's current mAspectRatio rather than its own
     * stored ratio.
     */
    protected List<LocalMedia> covertToLocalMedia() {
        List<LocalMedia> result = new ArrayList<>();
        boolean isAndroidQ = SdkVersionUtils.isQ();
        for (CutInfo media : images) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setCut(!TextUtils.isEmpty(media.getCutPath()));
            localMedia.setPath(media.getPath());
            localMedia.setCutPath(media.getCutPath());
            localMedia.setMimeType(media.getMimeType());
            localMedia.setWidth(media.getImageWidth());
            localMedia.setHeight(media.getImageHeight());
            LocalMediaExtras.setResultAspectRatio(localMedia, mAspectRatio);
            localMedia.setSize(new File(TextUtils.isEmpty(media.getCutPath())?media.getPath():media.getCutPath()).length());
            localMedia.setChooseModel(config.chooseMode);
            LocalMediaExtras.setEditCut(localMedia, media.isEditCut());
            Log.i("CropDebug","covertToLocalMedia cutPath="+media.getCutPath()+" path = "+media.getPath());
            // On Android Q and later the Android Q path is set to the cut path, so it may be empty
            // for uncut items.
            if (isAndroidQ) {
                localMedia.setAndroidQToPath(media.getCutPath());
            }
            result.add(localMedia);
        }
        return result;
    }
}
