package com.ixrilia.hs.ui.order.seller.list.underway;

import java.io.File;

/**
 * Implemented by UnderwayOrderFragment. ExportFileTask reports through it the start, success with
 * the written file, or failure.
 */
public interface ExportCallback {

    /**
     * start export task
     */
    void onExportStart();

    /**
     * Export success
     */
    void onExportSuccess(File file);

    /**
     * Export Failed
     */
    void onExportFailed();
}
