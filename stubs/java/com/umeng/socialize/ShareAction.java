// Stand-in for Umeng share SDK com.umeng.socialize.ShareAction (share service, not served).
// share() records the share in UMShareAPI and reports onStart then onResult; nothing goes over the network.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private String text;
    private BaseMediaObject media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) { this.activity = activity; }

    public ShareAction withText(String text) { this.text = text; return this; }

    public ShareAction withMedia(UMImage image) { this.media = image; return this; }

    public ShareAction withMedia(UMWeb web) { this.media = web; return this; }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction setCallback(UMShareListener callback) { this.callback = callback; return this; }

    public String getText() { return text; }

    public BaseMediaObject getMedia() { return media; }

    public SHARE_MEDIA getPlatform() { return platform; }

    public void share() {
        if (callback != null) callback.onStart(platform);
        UMShareAPI.get(activity).record(this);
        if (callback != null) callback.onResult(platform);
    }
}
