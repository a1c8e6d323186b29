/*
 * Parcels one menu row as a string followed by an int. The Parcel constructor reads the two fields
 * back in that same order, and CREATOR is the entry point Android uses to rebuild rows, singly or
 * as arrays.
 */
package com.ixrilia.hs.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of {@link IosMenuPickerDialog}: its text and an optional text colour resource (0 = default).
 * Parcelable because the dialog takes its rows from its arguments bundle.
 */
public class CommonMenuModel implements Parcelable {

    private String text;

    private int textColor;

    public CommonMenuModel() {
    }

    public CommonMenuModel(String text, int textColor) {
        this.text = text;
        this.textColor = textColor;
    }

    /**
     * Must read in the order writeToParcel writes, text first and then textColor. Changing one
     * side alone would shift the fields.
     */
    protected CommonMenuModel(Parcel in) {
        text = in.readString();
        textColor = in.readInt();
    }

    public static final Creator<CommonMenuModel> CREATOR = new Creator<CommonMenuModel>() {
        @Override
        public CommonMenuModel createFromParcel(Parcel in) {
            return new CommonMenuModel(in);
        }

        @Override
        public CommonMenuModel[] newArray(int size) {
            return new CommonMenuModel[size];
        }
    };

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(textColor);
    }
}
