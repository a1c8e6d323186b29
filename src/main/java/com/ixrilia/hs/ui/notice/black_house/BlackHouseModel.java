/*
 * Holds one punished-user row as four Strings: action, reason, time and userName, each null until
 * set. time is kept as text and is not parsed into a date.
 */
package com.ixrilia.hs.ui.notice.black_house;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class BlackHouseModel {

    /**
     * No field is checked, so the list shows whatever values were stored.
     */
    private String action;
    private String reason;
    private String time;
    private String userName;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
