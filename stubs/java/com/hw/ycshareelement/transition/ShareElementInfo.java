// Stand-in for YcShareElement (com.hw.ycshareelement.transition.ShareElementInfo): one shared view of an
// activity transition plus optional data. Parcelling keeps the data when it is Parcelable.
package com.hw.ycshareelement.transition;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShareElementInfo<T> implements Parcelable {
    private transient View view;
    private T data;

    public ShareElementInfo(@NonNull View view) {
        this(view, null);
    }

    public ShareElementInfo(@NonNull View view, @Nullable T data) {
        this.view = view;
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    protected ShareElementInfo(Parcel in) {
        data = (T) in.readParcelable(getClass().getClassLoader());
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public T getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data instanceof Parcelable ? (Parcelable) data : null, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShareElementInfo> CREATOR = new Creator<ShareElementInfo>() {
        @Override
        public ShareElementInfo createFromParcel(Parcel source) {
            return new ShareElementInfo(source);
        }

        @Override
        public ShareElementInfo[] newArray(int size) {
            return new ShareElementInfo[size];
        }
    };
}
