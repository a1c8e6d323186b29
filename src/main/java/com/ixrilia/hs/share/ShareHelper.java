/*
 * Holds share content and sends it to WeChat, WeChat Moments or Weibo through the Umeng
 * ShareAction API. Each of the three constructors fills a different image source. The share
 * methods pick one in order: a live bitmap first, then a drawable resource id, then the image URL,
 * with the WeChat link path falling back to the launcher icon. shareTo checks the activity, login
 * and the WeChat install before dispatching. WeChat link shares carry a URL tagged by
 * buildShareUrl, and a successful result reaches the optional ShareCallback.
 */
package com.ixrilia.hs.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.security.MessageDigest;

import okhttp3.HttpUrl;

public class ShareHelper {

    private Activity activity;
    /**
     * Fields a constructor does not take stay null or zero, and the share methods read these
     * defaults to choose the image.
     */
    private String title, content, imageUrl, url, text;
    private int thumbResId;
    private ShareCallback shareCallback;
    private File imageFile;
    private Bitmap thumbBitmap;

    public interface ShareCallback {
        void success();
    }

    /**
     * Non-static so that it can read shareCallback; only onResult acts, while start, error and
     * cancel are ignored.
     */
    public class ShareResultListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (shareCallback != null) {
                shareCallback.success();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    }

    public ShareHelper(Activity activity, String title, String content, String imageUrl, String url, String shareText, File imageFile) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.url = url;
        this.imageFile = imageFile;
        this.text = shareText;
    }

    public ShareHelper(Activity activity, String title, String content, String url, String shareText, Bitmap thumbBitmap) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.url = url;
        this.text = shareText;
        this.thumbBitmap = thumbBitmap;
    }

    public ShareHelper(Activity activity, String title, String content, int thumbResId, String url, String text) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.thumbResId = thumbResId;
        this.url = url;
        this.text = text;
    }

    /**
     * Hex-encodes the MD5 of the UTF-8 bytes as 32 lower-case characters, or returns an empty
     * string if hashing fails.
     */
    public static String md5(String string) {
        byte[] hash;
        StringBuffer hex = new StringBuffer();
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            for (int i = 0; i < hash.length; i++) {
                // Each byte is masked to 0 to 255 and padded to two digits: 0x0A is below 0x10, so
                // it gets a leading 0 and becomes 0a, while 0xAB becomes ab.
                if (((int) hash[i] & 0xFF) < 0x10)
                    hex.append("0");
                hex.append(Integer.toHexString((int) hash[i] & 0xFF));
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        return hex.toString();
    }

    // Appends an upper-case MD5 referral code derived from the user id as a query parameter.
    public String buildShareUrl(String url) {
        // A null or empty url gives an empty string without any hashing.
        if (TextUtils.isEmpty(url)) return "";
        String md5Key = "sampleshop";
        // The key prefix and the stored user id are joined before hashing, so the code changes
        // with the logged-in user.
        String referralUid = md5Key + PreferenceHelper.getUserId();
        String referCodeMd5 = md5(referralUid).toUpperCase();
        // The URL is parsed through an OkHttp Request, whose builder throws
        // IllegalArgumentException for text it cannot parse as a URL. addQueryParameter encodes
        // the value and keeps any existing parameters.
        HttpUrl httpUrl = new okhttp3.Request.Builder().url(url).build().url().newBuilder().addQueryParameter("referCode", referCodeMd5).build();
        LogUtil.log("devtag", "md5 url " + httpUrl.url().toString() + " referCodeMd5 " + referCodeMd5);
        return httpUrl.url().toString();
    }

    public void shareToWeibo(SHARE_MEDIA media) {
        final UMShareAPI umShareAPI = UMShareAPI.get(activity);
        // The Weibo install is checked whatever media value is passed.
        if (umShareAPI.isInstall(activity, SHARE_MEDIA.SINA)) {
            UMImage umImage;
            // A recycled bitmap cannot be drawn, so it is skipped in favour of the other sources.
            if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
                umImage = new UMImage(activity, thumbBitmap);
                umImage.setThumb(new UMImage(activity, thumbBitmap));
            } else if (thumbResId == 0) {
                umImage = new UMImage(activity, imageUrl);
                umImage.setThumb(new UMImage(activity, imageUrl));
            } else {
                // An image from a resource id gets no separate thumbnail, unlike the other two
                // branches.
                umImage = new UMImage(activity, thumbResId);
            }
            umImage.compressStyle = UMImage.CompressStyle.SCALE;
            new ShareAction(activity).withText(text)
                    .withMedia(umImage)
                    .setPlatform(media)
                    .setCallback(new ShareHelper.ShareResultListener())
                    .share();
        } else {
            ToastUtil.show(R.string.please_install_weibo);
        }
    }

    /**
     * Releases the Umeng API for this activity and drops the reference; repeat calls do nothing.
     */
    public void release() {
        if (activity != null) {
            UMShareAPI.get(activity).release();
            activity = null;
        }
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public void shareTo(SHARE_MEDIA media) {
        // Nothing happens when the activity is finishing or requireLogin returns false. Media
        // other than the three handled values is ignored.
        if (activity.isFinishing()) return;
        if (!IntentLauncher.requireLogin(activity)) return;
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        // The WeChat install check also covers Moments, since both go through the WeChat app.
        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                shareToWeixin(media);
            } else {
                ToastUtil.show(R.string.please_install_weixin);
            }
        } else if (media == SHARE_MEDIA.SINA) {
            shareToWeibo(media);
        }
    }

    public void shareToWeixin(SHARE_MEDIA media) {
        // A usable bitmap is shared as a bare image, with no title, description or link.
        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            UMImage umImage = new UMImage(activity, thumbBitmap);
            umImage.setThumb(new UMImage(activity, thumbBitmap));
            umImage.compressStyle = UMImage.CompressStyle.SCALE;
            new ShareAction(activity).withMedia(umImage)
                    .setPlatform(media)
                    .setCallback(new ShareHelper.ShareResultListener())
                    .share();
        } else {
            UMImage umImage;
            if (thumbResId == 0) {
                // With neither a resource id nor an image URL, the launcher icon serves as both
                // image and thumbnail.
                if (TextUtils.isEmpty(imageUrl)) {
                    umImage = new UMImage(activity, R.mipmap.ic_launcher);
                    umImage.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
                } else {
                    umImage = new UMImage(activity, imageUrl);
                    umImage.compressStyle = UMImage.CompressStyle.SCALE;
                    umImage.setThumb(new UMImage(activity, imageUrl));
                }
            } else {
                umImage = new UMImage(activity, thumbResId);
            }
            umImage.compressStyle = UMImage.CompressStyle.SCALE;
            // The link carries the referral code; if url is empty, the web share gets an empty
            // string as its target.
            UMWeb web = new UMWeb(buildShareUrl(url));
            web.setTitle(title);
            web.setThumb(umImage);
            web.setDescription(content);
            new ShareAction(activity).withMedia(web)
                    .setPlatform(media)
                    .setCallback(new ShareHelper.ShareResultListener())
                    .share();
        }
    }
}
