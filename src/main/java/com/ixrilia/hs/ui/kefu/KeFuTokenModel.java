/*
 * Token answer that adds access_token, isNext and im_token, all as strings, to the fields of
 * StatusModel; the accessors only read and write them.
 */
package com.ixrilia.hs.ui.kefu;

import com.ixrilia.hs.ui.mine.StatusModel;

public class KeFuTokenModel extends StatusModel {

    private String access_token;
    /**
     * A string here, while LoginModel holds isNext as an int.
     */
    private String isNext;
    private String im_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getIsNext() {
        return isNext;
    }

    public void setIsNext(String isNext) {
        this.isNext = isNext;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }
}
