// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.common.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AttachmentStore {

    /** Copies srcPath to dstPath (making parent folders); returns the bytes copied, or -1. */
    public static long copy(String srcPath, String dstPath) {
        if (srcPath == null || dstPath == null) {
            return -1;
        }
        File src = new File(srcPath);
        if (!src.exists()) {
            return -1;
        }
        if (srcPath.equals(dstPath)) {
            return src.length();
        }
        File dst = new File(dstPath);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long total = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                total += n;
            }
        } catch (IOException e) {
            return -1;
        }
        return total;
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }
}
