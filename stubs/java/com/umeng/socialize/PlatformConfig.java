// Stand-in for Umeng share SDK com.umeng.socialize.PlatformConfig (share service, not served): platform keys kept in memory.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    public interface Platform {
        SHARE_MEDIA getName();

        boolean isConfigured();
    }

    public static class APPIDPlatform implements Platform {
        private final SHARE_MEDIA media;
        public String appId;
        public String appkey;

        public APPIDPlatform(SHARE_MEDIA media) { this.media = media; }

        @Override
        public SHARE_MEDIA getName() { return media; }

        @Override
        public boolean isConfigured() {
            return appId != null && !appId.isEmpty() && appkey != null && !appkey.isEmpty();
        }
    }

    private static final Map<SHARE_MEDIA, Platform> CONFIGS = new EnumMap<>(SHARE_MEDIA.class);
    private static String wxFileProvider;

    static {
        for (SHARE_MEDIA media : SHARE_MEDIA.values()) CONFIGS.put(media, new APPIDPlatform(media));
    }

    public static void setWeixin(String appId, String appSecret) {
        for (SHARE_MEDIA media : new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE}) {
            APPIDPlatform platform = (APPIDPlatform) CONFIGS.get(media);
            platform.appId = appId;
            platform.appkey = appSecret;
        }
    }

    public static void setWXFileProvider(String authority) { wxFileProvider = authority; }

    public static String getWXFileProvider() { return wxFileProvider; }

    public static Platform getPlatform(SHARE_MEDIA media) { return CONFIGS.get(media); }
}
