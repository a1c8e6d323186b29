/*
 * Carries a classified request failure as a checked exception: a numeric code, a type (server or
 * local, per ErrorHandler), a log message and a toast message, which ErrorHandler.toApiException
 * fills through the five-argument constructor.
 */
package com.ixrilia.hs.net.exception;

public class ApiException extends Exception{
    public int code;
    public int type;
    public String msg;
    public String toastMsg;

    public ApiException(Throwable throwable) {
        this.code = ErrorHandler.CODE_DEFAULT_ERROR;
        msg = throwable.getMessage();
        toastMsg = throwable.getMessage();
    }

    public ApiException(Throwable throwable, int type, int code, String msg, String toastMsg) {
        super(throwable);
        this.type = type;
        this.code = code;
        this.msg = msg;
        this.toastMsg = toastMsg;
    }

    public ApiException(int code, String msg) {
       this.code = code;
       this.msg = msg;
    }
}
