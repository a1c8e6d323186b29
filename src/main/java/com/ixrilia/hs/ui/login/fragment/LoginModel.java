/*
 * Nested beans mirror a sign-in answer three levels deep: LoginModel holds tokens and a UserBean,
 * which holds account flags and a UserInfoBean with the profile. Every accessor only reads or
 * writes its field, and no value is parsed, checked or defaulted, so unset nested objects come
 * back null and unset numbers as 0. LoginModel extends StatusModel, while UserBean and
 * UserInfoBean extend BaseModel2.
 */
package com.ixrilia.hs.ui.login.fragment;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.mine.StatusModel;

/** Answer of a sign-in (phone, WeChat, one-click): the token, the user and the profile-completion state. */
public class LoginModel extends StatusModel {

    /**
     * An int here, while KeFuTokenModel and ImTokenModel carry isNext as a string.
     */
    private int isNext;
    /**
     * Null when the answer has no user, so check getUser() before reaching into getUser_info().
     */
    private UserBean user;
    /**
     * LoginApi notes that a WeChat login for a user with no bound phone returns no token, so
     * expect null here in that case.
     */
    private String token;
    /**
     * The three tokens sit side by side with no link between them, and setting one never changes
     * another.
     */
    private String access_token;
    private String im_token;
    /**
     * code and msg are strings held on this class, separate from whatever StatusModel declares.
     */
    private String code;
    private String msg;

    public int getIsNext() {
        return isNext;
    }

    public void setIsNext(int isNext) {
        this.isNext = isNext;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class UserBean extends BaseModel2 {

        /**
         * phone_verified and is_seller are ints with no range check, and this class does not
         * interpret their values.
         */
        private int phone_verified;
        /**
         * Kept as a string, so any arithmetic needs an explicit parse by the caller.
         */
        private String amount;
        private int is_seller;
        private UserInfoBean user_info;

        public int getPhone_verified() {
            return phone_verified;
        }

        public void setPhone_verified(int phone_verified) {
            this.phone_verified = phone_verified;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getIs_seller() {
            return is_seller;
        }

        public void setIs_seller(int is_seller) {
            this.is_seller = is_seller;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public static class UserInfoBean extends BaseModel2 {

            /**
             * An int, the same type LoginApi.getImToken and Presenter2.fetchImToken take as
             * userId.
             */
            private int user_id;
            private String nick_name;
            private String avatar;
            private String motto;
            private String telphone;
            private int sex;
            /**
             * A string as received; it is not parsed into a date here.
             */
            private String birthday;
            /**
             * avatarStatus and tagLabelStatus are plain ints whose values this class does not
             * check.
             */
            private int avatarStatus;
            private int tagLabelStatus;
            private String province;
            private String city;
            private int isVip;
            /**
             * A long that is read and written as is; no unit conversion or comparison with the
             * current time happens here.
             */
            private long vipEndAt;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getMotto() {
                return motto;
            }

            public void setMotto(String motto) {
                this.motto = motto;
            }

            public String getTelphone() {
                return telphone;
            }

            public void setTelphone(String telphone) {
                this.telphone = telphone;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public int getAvatarStatus() {
                return avatarStatus;
            }

            public void setAvatarStatus(int avatarStatus) {
                this.avatarStatus = avatarStatus;
            }

            public int getTagLabelStatus() {
                return tagLabelStatus;
            }

            public void setTagLabelStatus(int tagLabelStatus) {
                this.tagLabelStatus = tagLabelStatus;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public int getIsVip() {
                return isVip;
            }

            public void setIsVip(int isVip) {
                this.isVip = isVip;
            }

            public long getVipEndAt() {
                return vipEndAt;
            }

            public void setVipEndAt(long vipEndAt) {
                this.vipEndAt = vipEndAt;
            }
        }
    }
}
