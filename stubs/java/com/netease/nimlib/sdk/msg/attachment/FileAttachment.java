// Stand-in for the NetEase NIM IM SDK (com.netease.nimlib.sdk): local, in-memory, no network.
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    public String getPath() {
        return path != null && new File(path).exists() ? path : null;
    }

    public String getPathForSave() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        if (path != null) {
            File file = new File(path);
            size = file.length();
            if (displayName == null) {
                displayName = file.getName();
            }
            int dot = file.getName().lastIndexOf('.');
            if (dot >= 0 && extension == null) {
                extension = file.getName().substring(dot + 1);
            }
        }
    }

    public String getThumbPath() {
        return getPath();
    }

    public String getThumbPathForSave() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExtension() {
        return extension;
    }

    protected void save(JSONObject json) {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        if (!send && path != null) {
            json.put("path", path);
        }
        json.put("size", size);
        json.put("url", url);
        json.put("name", displayName);
        json.put("ext", extension);
        save(json);
        return json.toJSONString();
    }
}
