/*
 * Holds a countdown reply parsed by fastjson: a message, a toast text read from the JSON key
 * message_string, a countdown stored as a long, and an integer status, each with a plain getter
 * and setter.
 */
package com.ixrilia.hs.ui.discovery.find;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

public class CategoryCountDownModel extends BaseModel2 {

    private String message;
    @JSONField(name = "message_string")
    private String messageToast;
    private long countDown;
    private int status;

    public long getCountDown() {
        return countDown;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageToast() {
        return messageToast;
    }

    public int getStatus() {
        return status;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageToast(String messageToast) {
        this.messageToast = messageToast;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
