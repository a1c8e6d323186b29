/*
 * A Parcelable with no fields of its own. It writes itself into a Parcel as a single JSON string
 * produced by fastjson and is rebuilt by parsing that string.
 */
package com.ixrilia.hs.ui.notice.session;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class BaseData implements Parcelable {


    /** Parcelled as its JSON form (the same mapping fastjson uses for the API data). */
    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries nothing but a string, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<BaseData> CREATOR = new Creator<BaseData>() {
        @Override
        public BaseData createFromParcel(Parcel in) {
            // Reads back the single string that writeToParcel wrote; the two must stay in the same
            // order and format.
            return JSON.parseObject(in.readString(), BaseData.class);
        }

        @Override
        public BaseData[] newArray(int size) {
            return new BaseData[size];
        }
    };
}
