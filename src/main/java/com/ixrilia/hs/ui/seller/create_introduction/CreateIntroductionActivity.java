/*
 * Lets a seller compose an introduction of mixed text and images in a RichTextEditor, and then
 * either save it or open a preview of it. Saving serializes the content into one string and posts
 * it in an IntroductionEvent; preview passes that string to IntroductionPreviewActivity. When the
 * screen is started with a "data" extra, that string is split on an IO thread and rebuilt part by
 * part on the main thread. New images come from the gallery or camera picker: takeSuccess starts
 * an OssUploader upload, and onSuccess inserts the image behind the fixed image host prefix. While
 * an upload runs, the uploading flag blocks save, photo and preview clicks.
 */
package com.ixrilia.hs.ui.seller.create_introduction;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.jph.takephoto.model.TResult;
import com.ixrilia.hs.R;
import com.ixrilia.hs.alipay.OssUploader;
import com.ixrilia.hs.base.BaseTakePhotoActivity;
import com.ixrilia.hs.dialog.TakePhotoPickerDialog;
import com.ixrilia.hs.util.ContentSplitUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.NetworkUtil;
import com.ixrilia.hs.widget.xrichtext.RichTextEditor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateIntroductionActivity extends BaseTakePhotoActivity implements RichTextEditor.OnDeleteImageListener,
        TakePhotoPickerDialog.PickerListener,OssUploader.UploadListener {

    RichTextEditor editor;
    private Subscription uploadSubscription, loadSubscription;
    private CustomTextView saveButton;
    /**
     * Set true when an upload starts in takeSuccess, and cleared in onSuccess or onError2; onClick
     * refuses every action except back while it is true.
     */
    private boolean uploading;
    private ProgressBar progressBar;

    /**
     * Walks the editor parts in order and appends text as it is, or an image as "<$img|path/>".
     * For example, text "Hi" followed by image "a/b.jpg" gives "Hi<$img|a/b.jpg/>". Text wins if a
     * part has both values, and a part with neither adds nothing. An empty editor gives "", which
     * onClick treats as no description.
     */
    private String getIntroductionContent() {
        List<RichTextEditor.ContentPart> allContent = editor.getContentParts();
        StringBuffer sb = new StringBuffer();
        for (RichTextEditor.ContentPart item : allContent) {
            if (item.text != null) {
                sb.append(item.text);
            } else if (item.imagePath != null) {
                sb.append("<$img|");
                sb.append(item.imagePath);
                sb.append("/>");
            }
        }
        return sb.toString();
    }

    /**
     * Makes no network call; it only emits the host prefix joined with fileKey, on the main
     * thread, so the image is inserted where it was uploaded.
     */
    private void uploadImage(final String fileKey) {
        uploadSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            // Measures the editor with unspecified specs so getMeasuredWidth has a
                            // value when onNext passes it to insertImage.
                            editor.measure(0, 0);
                            subscriber.onNext("http://img8.shop.example/" + fileKey);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                })
                .onBackpressureBuffer()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onCompleted() {
                        // The progress bar shown in takeSuccess is hidden here or in onError, so
                        // it stays visible until the insert attempt ends.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(String url) {
                        editor.insertImage(url, editor.getMeasuredWidth());
                    }

                });

    }

    /**
     * Splitting runs on an IO thread, and each part is added to the editor on the main thread in
     * the order emitted.
     */
    private void loadContent(final String content) {
        loadSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        emitParts(subscriber, content);
                    }
                })
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onCompleted() {
                        // Appends an empty text part after the last loaded part.
                        editor.addTextAt(editor.getLastIndex(), "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        //加载出错
                    }

                    @Override
                    public void onNext(String s) {
                        // Any part holding the image marker is treated as an image and not as
                        // text.
                        if (s.contains("<$img|")) {
                            String path = ContentSplitUtil.extractImageTag(s);
                            LogUtil.debug("path1:" + path);
                            // Adds an empty text part before each image, then strips any "$img|"
                            // left in the extracted path and adds the host prefix.
                            editor.addTextAt(editor.getLastIndex(), "");
                            editor.addImageAt(editor.getLastIndex(), "http://img8.shop.example/" + path.replace("$img|", ""));
                        } else {
                            editor.addTextAt(editor.getLastIndex(), s);
                        }

                    }

                });
    }

    @Override
    protected void onDestroy() {
        // Resets the shared uploader, and unsubscribes both streams so pending callbacks no longer
        // reach this destroyed screen's views.
        OssUploader.getInstance().reset();
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
        }
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 从图库选择
     */
    @Override
    public void onGallery() {
        getTakePhoto().onPickFromGallery();
    }

    /**
     * 拍照
     */
    @Override
    public void onCamera() {
        getTakePhoto().onPickFromCapture(getCaptureUri());
    }

    /**
     * Emits every piece from ContentSplitUtil in order and then completes. An exception from the
     * split, or one thrown by a downstream onNext, goes to onError instead.
     */
    protected void emitParts(Subscriber<? super String> subscriber, String content) {
        try {

            List<String> textList = ContentSplitUtil.splitContent(content);

            for (int i = 0; i < textList.size(); i++) {
                LogUtil.debug("text:" + 1 + textList.get(i));
                subscriber.onNext(textList.get(i));
            }
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_introduction;
    }

    public void showPhotoOptions() {
        showPhotoDialog();
    }
    /**
     * 显示照片选择对话框
     */
    public void showPhotoDialog() {
        // Shown with an empty tag; the choice comes back through onGallery or onCamera on this
        // activity.
        TakePhotoPickerDialog dialog = new TakePhotoPickerDialog();
        dialog.setPickerListener(this);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void initView() {
        setRightText(R.string.photo);
        TextView previewView = (TextView) findViewById(R.id.tv_other_right);
        previewView.setText(R.string.preview);
        editor = (RichTextEditor) findViewById(R.id.et_new_content);
        progressBar = (ProgressBar) findViewById(R.id.front_progress_bar);
        saveButton = (CustomTextView) findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this);
        previewView.setOnClickListener(this);
        editor.setOnDeleteImageListener(this);
        // Loading is posted to the editor's queue so it runs after initView returns. clearAll
        // empties the editor first, so the loaded parts are the only content.
        final String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            editor.post(new Runnable() {
                @Override
                public void run() {
                    editor.clearAll();
                    loadContent(data);
                }
            });
        }

    }

    @Override
    public void takeSuccess(TResult result) {
        String filePath = result.getImage().getOriginalPath();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the image bounds are read into opts; no bitmap is allocated.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        // With no connection, nothing happens: no upload starts, the progress bar stays hidden and
        // no message is shown.
        boolean isNetworkOk = NetworkUtil.isConnected(CreateIntroductionActivity.this);
        if (isNetworkOk) {
            uploading = true;
            progressBar.setVisibility(View.VISIBLE);
            OssUploader.getInstance().upload(filePath, this);
        }
    }

    @Override
    public void onUploadPath(String bucket) {

    }

    /**
     * Clears uploading before the image is inserted; the progress bar is hidden later by the
     * uploadImage observer.
     */
    @Override
    public void onSuccess(String filePath) {
        Log.i("dev", "filePath " + filePath);
        uploading = false;
        uploadImage(filePath);
    }

    @Override
    public void onError2(ClientException e, ServiceException serviceException) {
        Log.i("dev", "filePath1 ");
        progressBar.setVisibility(View.GONE);
        uploading = false;
        ToastUtil.showText(getString(R.string.update_photo_failed));
    }

    @Override
    public void onProgress2(double d) {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * Each early return calls trackViewOnClick itself, and every path that ends in break reaches
     * the call at the end, so each click is tracked once.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                if (uploading){
                    ToastUtil.showRes(R.string.uploading_pic);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                LogUtil.debug("asqsqeqewe:" + getIntroductionContent());
                // The content is serialized again for the check and again for the event; an empty
                // editor shows a toast and nothing is saved.
                if (TextUtils.isEmpty(getIntroductionContent())) {
                    ToastUtil.showText("你还没有加入描述");
                    break;
                }
                // Posts the serialized content to EventBus subscribers and then closes the editor.
                EventBus.getDefault().post(new IntroductionEvent(getIntroductionContent()));
                finish();
                break;
            case R.id.tv_right:
                if (uploading){
                    ToastUtil.showRes(R.string.uploading_pic);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showPhotoOptions();
                break;
            case R.id.tv_other_right:
                if (uploading){
                    ToastUtil.showRes(R.string.uploading_pic);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(getIntroductionContent())) {
                    ToastUtil.showText("你还没有加入描述");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The preview receives the same serialized string through the "data" extra that
                // this screen reads in initView.
                Intent intent = new Intent(this, IntroductionPreviewActivity.class);
                intent.putExtra("data", getIntroductionContent());
                startActivity(intent);
                break;
            case R.id.iv_back:
                finishPage();
                break;
            case R.id.back_layout:
                finishPage();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
