/*
 * Result of a registration: the new account (User), a token and an im_token, on top of whatever
 * BaseModel2 carries. All three fields stay null until set.
 */
package com.ixrilia.hs.ui.register;

import com.ixrilia.hs.base.BaseModel2;

public class RegisterModel extends BaseModel2 {

    private User user;
    /**
     * token and im_token are separate strings. Neither is checked here or derived from the other.
     */
    private String token;
    private String im_token;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }

    /**
     * The registered account: its id and nickname.
     */
    public static class User {
        /**
         * Zero until set, since nothing here assigns a default.
         */
        private int id;
        private String user_nicename;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }
    }
}
