// Stand-in for Umeng share SDK com.umeng.socialize.bean.SHARE_MEDIA (share service, not served).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, SINA, QQ, QZONE
}
