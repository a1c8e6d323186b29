/*
 * Makes a shared-element transition info carrying BaseData extras Parcelable, so it can be passed
 * in an Intent or Bundle.
 */
package com.ixrilia.hs.ui.notice.session;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hw.ycshareelement.transition.ShareElementInfo;

public class ShareContentInfo extends ShareElementInfo<BaseData> {
    public ShareContentInfo(@NonNull View view, @Nullable BaseData extras) {
        super(view, extras);
    }

    /**
     * Writing and the Parcel constructor both defer to ShareElementInfo, so the parcel layout is
     * whatever the superclass writes and reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ShareContentInfo(Parcel in) {
        super(in);
    }

    /**
     * Android's Parcelable mechanism requires this static CREATOR to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<ShareContentInfo> CREATOR = new Parcelable.Creator<ShareContentInfo>() {
        @Override
        public ShareContentInfo createFromParcel(Parcel source) {
            return new ShareContentInfo(source);
        }

        @Override
        public ShareContentInfo[] newArray(int size) {
            return new ShareContentInfo[size];
        }
    };
}
