/*
 * Holds four parts of one result: an activity whose only value is an int status, a list of
 * DetailInfoVo items, a message string and one user's profile. Each part is stored and returned by
 * a plain getter and setter with no checks, so the object fields stay null until set, while the
 * int fields read 0.
 */
package com.ixrilia.hs.ui.ghost.pitch;

import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.DetailInfoVo;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class PitchPersonalModel {

    /**
     * Null until setActivity runs, so getActivity().getStatus() needs a null check before use.
     */
    private ActivityBean activity;
    /**
     * The setter stores the caller's list reference as it is, so later changes to that list show
     * through getData.
     */
    private List<DetailInfoVo> data;
    private String message;
    private UserBean user;

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public List<DetailInfoVo> getData() {
        return data;
    }

    public void setData(List<DetailInfoVo> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /** The market activity the stall belongs to; status 0 means it is not open. */
    public static class ActivityBean {
        /**
         * A primitive int, so a status that was never set reads as 0 rather than null.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * One user's profile; its strings stay null and its id stays 0 until set.
     */
    public static class UserBean {
        private String avatar;
        /**
         * Read and written under the odd name g_booth, which the getter and setter repeat as
         * getG_booth and setG_booth.
         */
        private String g_booth;
        private int id;
        private String nickname;
        private String signature;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getG_booth() {
            return g_booth;
        }

        public void setG_booth(String g_booth) {
            this.g_booth = g_booth;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

    }
}
