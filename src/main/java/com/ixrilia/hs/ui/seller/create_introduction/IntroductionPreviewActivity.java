/*
 * Shows a read-only rendering of the serialized introduction passed in the "data" extra. The
 * string is split on an IO thread and each part is appended to a RichTextView on the main thread.
 * Saving here posts an IntroductionEvent with the unchanged string. It then finishes every
 * CreateIntroductionActivity held by ActivityStack and finishes itself, so both screens close
 * together.
 */
package com.ixrilia.hs.ui.seller.create_introduction;

import android.view.View;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.ContentSplitUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.xrichtext.RichTextView;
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

public class IntroductionPreviewActivity extends BaseActivity {

    private RichTextView previewView;

    private String content;
    private Subscription loadSubscription;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_introduction_preview;
    }

    /**
     * Image parts are shown behind the fixed host prefix after any "$img|" is stripped. Unlike the
     * editor, no empty text part is added before an image or at the end.
     */
    private void loadPreview(final String text) {
        loadSubscription = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                emitParts(subscriber, text);
            }
        })
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //加载出错
                    }

                    @Override
                    public void onNext(String s) {
                        if (s.contains("<$img|")) {
                            String path = ContentSplitUtil.extractImageTag(s);
                            LogUtil.debug("path1:" + "http://img8.shop.example/" + path.replace("$img|", ""));
                            previewView.addImageAt(previewView.getLastIndex(), "http://img8.shop.example/" + path.replace("$img|", ""));
                        } else {
                            previewView.addTextAt(previewView.getLastIndex(), s);
                        }
                    }

                });
    }

    /**
     * Emits each split piece in order, then completes; any exception from the split or from onNext
     * goes to onError.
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
    public void initView() {
        setTitle(R.string.introduction_preview);
        previewView = (RichTextView) findViewById(R.id.tv_introduction_preview);
        findViewById(R.id.tv_save).setOnClickListener(this);
        content = getIntent().getStringExtra("data");
        LogUtil.debug("introduction:" + content);
        // Posted so that clearing and loading run after initView returns. A null extra is still
        // passed on to ContentSplitUtil.
        previewView.post(new Runnable() {
            @Override
            public void run() {
                previewView.clearAll();
                loadPreview(content);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops pending parts from reaching the view after destroy.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base handler runs first for every click; only tv_save posts the event and closes the
        // screens.
        super.onClick(v);
        if (v.getId() == R.id.tv_save) {
            EventBus.getDefault().post(new IntroductionEvent(content));
            ActivityStack.getInstance().finishActivities(CreateIntroductionActivity.class);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
