package com.ixrilia.hs.ui.updateversion;

import com.ixrilia.hs.base.BaseModel2;

/**
 * 功能描述: 下载文件
 */

public class DownloadFileEvent extends BaseModel2 {

    /**
     * Download percentage from 0 to 100, as computed in writeFileToDisk.
     */
    public int progress;
    public String content;

    public DownloadFileEvent(int progress, String content) {
        this.progress = progress;
        this.content = content;
    }

    /**
     * content stays null with this constructor.
     */
    public DownloadFileEvent(int progress) {
        this.progress = progress;
    }

}
