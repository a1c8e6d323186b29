// Stand-in for Umeng share SDK com.umeng.socialize.media.UMWeb (share service, not served): a web link to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url) { this.url = url; }

    public String toUrl() { return url; }
}
