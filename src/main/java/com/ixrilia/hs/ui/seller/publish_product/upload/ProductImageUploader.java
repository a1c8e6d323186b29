/*
 * Uploads a list of product images one at a time through OssUploader and marks each item with
 * upload state 2 for success or 1 for failure. uploadFile starts one item and skips items already
 * in state 2. The uploader's callbacks post each result through sendResult to the Handler, which
 * updates the item and then either starts the next index or ends the run through UploadListener.
 * Progress goes straight from the uploader callback to the listener. The item list, the current
 * index and the stop flag are shared by these paths, and release should come last because it drops
 * the uploader and the Handler.
 */
package com.ixrilia.hs.ui.seller.publish_product.upload;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.ixrilia.hs.alipay.OssUploader;
import com.ixrilia.hs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductImageUploader {
    private OssUploader uploader = OssUploader.getInstance();
    private final int MSG_UPLOAD_SUCCESS = 1;
    private final int MSG_UPLOAD_FAILURE = 2;

    /**
     * Set on each uploadFile call. When true, a success ends the run with onUploadStopped instead
     * of moving on; the failure branch does not read it.
     */
    private boolean stopAfterCurrent;
    /**
     * Index of the item being uploaded. The uploader callbacks read this field when they fire
     * instead of capturing the position, so moving it during an upload would credit the result to
     * another item.
     */
    private int currentIndex;
    /**
     * This object's own copy of the items, filled by setItems; the indices in messages and
     * callbacks point into this list.
     */
    private List<ChoiceUploadPathVo> items = new ArrayList<>();
    private UploadListener listener;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * this object, and item state updates and listener calls happen on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String url = "";
            int pager = 0;
            boolean isUploadReset = false;
            // peekData returns null when no data was attached; the defaults then point at item 0
            // with an empty url.
            Bundle bundle = msg.peekData();
            if (bundle != null) {
                url = bundle.getString("url");
                pager = bundle.getInt("current_pager");
                isUploadReset = bundle.getBoolean("is_upload_reset");
            }

            switch (msg.what) {
                case MSG_UPLOAD_SUCCESS:
                    // 2: 上传成功
                    items.get(pager).setUploadState(2);
                    // The uploaded url is stored on the item so the listener receives it along
                    // with the list.
                    items.get(pager).setUploadSuccessUrl(url);

                    // A stop request takes effect only after the current item has finished, so
                    // that item's result is kept.
                    if (stopAfterCurrent) {
                        listener.onUploadStopped(items);

                    } else {

                        // Chained uploads pass false for both flags, so only the first upload of a
                        // run can end it with onUploadFinished. For example, three items started
                        // with isUploadReset true upload item 0, then items 1 and 2 run with
                        // false, and the last success reports onUploadStopped.
                        if (pager < items.size() - 1) {
                            //继续上传
                            uploadAt(pager + 1, false, false);

                        } else {
                            //上传完了
                            if (isUploadReset) {
                                // Reached only when the item just uploaded is the last one and the
                                // call that started it had isUploadReset set.
                                if (listener != null) {
                                    listener.onUploadFinished(items);
                                }

                            } else {
                                // The run is reported as stopped whether or not an earlier item
                                // failed; the listener finds the failed items by state 1.
                                if (listener != null) {
                                    listener.onUploadStopped(items);
                                }
                            }

                        }
                    }
                    break;
                case MSG_UPLOAD_FAILURE:
                    // 1: 上传失败
                    items.get(pager).setUploadState(1);

                    // With isUploadReset set, a failure ends the run at once with onUploadFinished
                    // and later items are not tried.
                    if (isUploadReset) {
                        if (listener != null) {
                            listener.onUploadFinished(items);
                        }
                    } else if (pager < items.size() - 1) {
                        //继续上传
                        uploadAt(pager + 1, false, false);
                    } else if (pager == items.size() - 1) {
                        //上传完wan成
                        if (listener != null) {
                            listener.onUploadStopped(items);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 暂停上传
     */
    public void pauseUpload() {
        // Cancels the running upload and drops any queued success message so the handler does not
        // chain to the next item; a queued failure message stays in place.
        if (uploader != null) {
            uploader.cancelUpload();
            handler.removeMessages(MSG_UPLOAD_SUCCESS);
        }
    }

    public void release() {

        // After this the uploader and the handler are null, so no upload or sendResult may follow.
        if (uploader != null) {
            uploader.reset();
            uploader = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        listener = null;
    }

    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public void sendResult(int current_pager, String url, boolean isUploadReset, int what) {
        // Packs the result into a Bundle under the keys handleMessage reads, which moves the
        // uploader callback onto the handler's thread.
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("current_pager", current_pager);
        bundle.putBoolean("is_upload_reset", isUploadReset);
        msg.setData(bundle);
        msg.what = what;
        handler.sendMessage(msg);
    }

    public void setItems(List<ChoiceUploadPathVo> items) {
        // Copies the elements into this object's list, so later changes to the caller's list are
        // not seen here.
        if (this.items != null) {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Passes 0 as startPosition to uploadFile.
     */
    public boolean uploadAt(int position, boolean isUploadReset, boolean stopAfterCurrent) {
        return uploadFile(position, isUploadReset, stopAfterCurrent, 0);
    }

    public boolean uploadFile(int position, boolean isUploadReset, boolean stopAfterCurrent, int startPosition) {
        // Each call replaces the stop flag for the whole run.
        this.stopAfterCurrent = stopAfterCurrent;

        currentIndex = position;
        //如果已经成功上传过,则跳过，
        if (items.get(currentIndex).getUploadState() == 2) {
            // Items already in state 2 are skipped by recursing forward. For example, with states
            // 2, 2, 0 and position 0, item 2 is uploaded. If the last item is also done,
            // onUploadStopped is reported and true is returned without any upload.
            if (currentIndex < items.size() - 1) {
                return uploadFile(++currentIndex, isUploadReset, stopAfterCurrent, startPosition);//直接上传下一个
            } else {
                if (listener != null) {
                    listener.onUploadStopped(items);
                }
                return true;
            }
        }
        final String filePath = items.get(currentIndex).getLocalPath();
        Log.i("hsdev", "uploadFile path=" + filePath);
        // An empty local path returns false with no listener call and no message, so the run ends
        // here and the caller must handle it.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // startPosition is handed to the uploader unchanged. The true below means the upload was
        // started, not that it completed.
        uploader.uploadObject(filePath, new OssUploader.UploadListener() {
            @Override
            public void onProgress2(double percent) {
                if (listener != null) {
                    listener.onUploadProgress(percent, currentIndex);
                }
                LogUtil.log("hsdev", "AliYunUploadManager onProgress onProgress " + percent + " position " + currentIndex);
            }

            @Override
            public void onSuccess(String imgUrl) {
                LogUtil.log("hsdev", "AliYunUploadManager onSuccess " + currentIndex + " file " + imgUrl + " filePath " + imgUrl);
                // The result goes through sendResult instead of the listener, so item state
                // changes on the handler's thread.
                sendResult(currentIndex, imgUrl, isUploadReset, MSG_UPLOAD_SUCCESS);
            }

            @Override
            public void onError2(ClientException clientException, ServiceException serviceException) {
                LogUtil.log("hsdev", "AliYunUploadManager onFailure " + currentIndex + " serviceException " + (serviceException != null ? serviceException.getMessage() : clientException));
                // On failure the local path is sent in the url slot, but the failure branch of
                // handleMessage does not store it.
                sendResult(currentIndex, items.get(currentIndex).getLocalPath(), isUploadReset, MSG_UPLOAD_FAILURE);
            }


        },startPosition);
        return true;
    }

    /**
     * Callbacks for a run. This class calls onUploadStopped, onUploadProgress and
     * onUploadFinished, and never calls onUploadSuccess.
     */
    public interface UploadListener {
        /**
         * Every file was uploaded; screens that take the finished list here override it.
         */
        default void onUploadSuccess(List<ChoiceUploadPathVo> pathVos) {
        }

        /**
         * 暂停
         *
         * @param pathVos
         */
        void onUploadStopped(List<ChoiceUploadPathVo> pathVos);

        /**
         * 上传中
         *
         * @param progress
         * @param position
         */
        void onUploadProgress(double progress, int position);

        /**
         * 上传完成
         *
         * @param pathBeen
         */
        void onUploadFinished(List<ChoiceUploadPathVo> pathBeen);
    }
}
