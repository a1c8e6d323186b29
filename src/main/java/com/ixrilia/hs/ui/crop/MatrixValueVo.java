package com.ixrilia.hs.ui.crop;

/**
 * The crop transform saved for one image: the nine values of its matrix (filled in place through
 * Matrix.getValues) and whether the user has cropped it yet.
 */
public class MatrixValueVo {
    private float[] matrixValue = new float[9];
    private boolean croped;

    public float[] getMatrixValue() {
        return matrixValue;
    }

    public void setMatrixValue(float[] matrixValue) {
        this.matrixValue = matrixValue;
    }

    public boolean isCroped() {
        return croped;
    }

    public void setCroped(boolean croped) {
        this.croped = croped;
    }
}
