/*
 * Unchecked backend business error; toastMsg starts out equal to message, and ErrorHandler copies
 * code, message and toastMsg into a server-type ApiException.
 */
package com.ixrilia.hs.net.exception;

/**
 * 自定义后端异常
 */
public class ServerException extends RuntimeException{
    public int code;
    public String message;
    public String toastMsg;

    public ServerException(int code, String message) {
        this.code = code;
        this.message = message;
        this.toastMsg = message;
    }
}
