package com.ixrilia.hs.ui.splash;

/**
 * The launch ad: its image, the link it opens and how many seconds it shows.
 */
public class AdModel {

    private String img;

    private String url;

    private int timeout;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
