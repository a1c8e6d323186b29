package com.ixrilia.hs.ui.register;

import com.ixrilia.hs.base.BaseModel2;

public class RegisterModel extends BaseModel2 {

    private String user;
    private String token;
    private String im_token;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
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
}
