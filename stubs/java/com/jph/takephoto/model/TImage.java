// Stand-in for TakePhoto (com.jph.takephoto): one picked image.
package com.jph.takephoto.model;

public class TImage {

    private final String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /**
     * This stub gives the original path, while the library keeps a separate compressed path.
     */
    public String getCompressPath() {
        return originalPath;
    }
}
