// Stands in for com.yalantis.ucrop.model.CutInfo of the uCrop fork the app's crop preview was written
// against (the served PictureSelector 2.7.3 has none): one picture of a multi-crop, with its crop result.
package com.yalantis.ucrop.model;

import java.io.Serializable;

public class CutInfo implements Serializable {

    private String path;
    private String cutPath;
    private String mimeType;
    private int offsetX;
    private int offsetY;
    private int imageWidth;
    private int imageHeight;
    /** The app's ratio code of the crop (11, 34, 43, ...); 0 before any crop. */
    private int resultAspectRatio;
    private boolean cut;
    private boolean editCut;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getCutPath() { return cutPath; }
    public void setCutPath(String cutPath) { this.cutPath = cutPath; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public int getOffsetX() { return offsetX; }
    public void setOffsetX(int offsetX) { this.offsetX = offsetX; }
    public int getOffsetY() { return offsetY; }
    public void setOffsetY(int offsetY) { this.offsetY = offsetY; }
    public int getImageWidth() { return imageWidth; }
    public void setImageWidth(int imageWidth) { this.imageWidth = imageWidth; }
    public int getImageHeight() { return imageHeight; }
    public void setImageHeight(int imageHeight) { this.imageHeight = imageHeight; }
    public int getResultAspectRatio() { return resultAspectRatio; }
    public void setResultAspectRatio(int resultAspectRatio) { this.resultAspectRatio = resultAspectRatio; }
    public boolean isCut() { return cut; }
    public void setCut(boolean cut) { this.cut = cut; }
    public boolean isEditCut() { return editCut; }
    public void setEditCut(boolean editCut) { this.editCut = editCut; }
}
