/*
 * Turns any throwable from a network call into an ApiException with a code, a type and two Chinese
 * messages, one for logs and one for toasts. The constants are also the codes that callers compare
 * against. Positive values mirror HTTP statuses, including the custom 418 that
 * TokenExpiredInterceptor puts in place when a token cannot be refreshed. Negative values name
 * local failures. toApiException checks connectivity first and then classifies by exception class,
 * so the same exception can map differently depending on whether the device is online.
 */
package com.ixrilia.hs.net.exception;

import android.net.ParseException;

import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.NetworkUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public final class ErrorHandler {

    public static final int TYPE_SERVER_ERROR = 1;
    public static final int TYPE_LOCAL_ERROR = 2;

    public static final int CODE_NOT_FOUND = 404;//系统维护中
    public static final int HTTP_OK=200;//代表响应成功;
    public static final String METHOD_GET="GET";
    public static final String METHOD_POST="POST";
    public static final int CODE_SUCCESS = 0;

    public static final int HTTP_UNAUTHORIZED = 401;
    public static final int HTTP_PAYMENT_REQUIRED = 402;
    public static final int HTTP_FORBIDDEN = 403;
    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_REQUEST_TIMEOUT = 408;
    public static final int HTTP_INTERNAL_ERROR = 500;
    public static final int HTTP_BAD_GATEWAY = 502;
    public static final int HTTP_UNAVAILABLE = 503;
    public static final int HTTP_GATEWAY_TIMEOUT = 504;
    public static final int HTTP_FOUND=302;//网络错误
    public static final int HTTP_EXPECTATION_FAILED = 417;//接口处理失败
    /**
     * 自定义响应码，token 无法刷新时用它替换 401.
     */
    public static final int CODE_CUSTOM_RETRY = 418;

    public static final int CODE_NETWORK_ERROR = -10;//网络错误
    public static final int CODE_DEFAULT_ERROR = -100;//网络错误
    public static final int CODE_CONNECT_TIMEOUT = -101;//连接超时
    public static final int CODE_RESERVED_105 = -105;
    public static final int CODE_CONNECT_FAILED = -102;//连接失败
    public static final int CODE_PARSE_ERROR = -103;//数据解析错误
    public static final int CODE_SSL_ERROR =-104;//证书验证失败

    public static final int CODE_NO_ROUTE = -1000;
    public static final int CODE_RESERVED_1001 = -1001;
    public static final int CODE_RESERVED_1002 = -1002;
    public static final int CODE_RESERVED_1003 = -1003;

    /**
     * 异常分为两种：
     * 1. 服务器异常
     * 2. 客户端异常
     */
    public static ApiException toApiException(Throwable throwable) {
        String strThrowable = throwable.toString();
        boolean isHttpException = throwable instanceof HttpException;
        LogUtil.log(strThrowable + isHttpException);
        int code;
        int type;//1 服务器 2 客服端
        String msg;
        String toastMsg;
        // Connectivity wins over the exception class: while offline, a timeout, a 500 or a parse
        // error all come back as CODE_CONNECT_FAILED with TYPE_LOCAL_ERROR, so callers cannot tell
        // them apart.
        if (!NetworkUtil.isNetworkConnected(AppApplication.getInstance())) {
            code =CODE_CONNECT_FAILED;
            type = TYPE_LOCAL_ERROR;
            msg = "暂无网络，请稍后再试!";
            toastMsg = "网络繁忙,请稍后再试!";
        } else {

            // HTTP status errors raised by Retrofit are marked local, not server, type;
            // TYPE_SERVER_ERROR is set only in the ServerException branch below.
            if (isHttpException) {
                type = TYPE_LOCAL_ERROR;

                HttpException httpException = (HttpException) throwable;
                int httpCode = httpException.code();
                // These are defaults set before the switch: only 401 and 418 keep this msg, and
                // every HTTP case keeps this toastMsg because no case assigns toastMsg.
                msg = "登录信息已过期，请重新登录";
                toastMsg = "网络不给力";
                switch (httpCode) {
                    case HTTP_FOUND:
                        code = HTTP_FOUND;
                        msg = "网络错误";
                        break;
                    case HTTP_UNAUTHORIZED:
                        code = HTTP_UNAUTHORIZED;
                        break;
                    case HTTP_EXPECTATION_FAILED:
                        code = HTTP_EXPECTATION_FAILED;
                        msg = "接口处理失败";
                        break;
                    case HTTP_INTERNAL_ERROR:
                        code = HTTP_INTERNAL_ERROR;
                        msg = "服务器出错";
                        break;
                    case HTTP_FORBIDDEN:
                        code = HTTP_FORBIDDEN;
                        msg = "禁止访问";
                        break;
                    case CODE_CUSTOM_RETRY:
                        code = CODE_CUSTOM_RETRY;
                        break;
                    case HTTP_NOT_FOUND:
                        code = HTTP_NOT_FOUND;
                        msg = "系统维护中";
                        break;
                    case HTTP_BAD_GATEWAY:
                        code = HTTP_BAD_GATEWAY;
                        msg = "无效的请求";
                        break;
                    case HTTP_REQUEST_TIMEOUT:
                        code = HTTP_REQUEST_TIMEOUT;
                        msg = "请求超时";
                        break;
                    case HTTP_UNAVAILABLE:
                        code = HTTP_UNAVAILABLE;
                        msg = "服务器不可用";
                        break;

                    case HTTP_GATEWAY_TIMEOUT:
                        code = HTTP_GATEWAY_TIMEOUT;
                        msg = "系统维护中";
                        break;

                    // Statuses with no case, such as 301 or 400, lose their HTTP value and become
                    // CODE_DEFAULT_ERROR (-100).
                    default:
                        code = CODE_DEFAULT_ERROR;
                        msg = "网络错误";
                        break;
                }
            } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectTimeoutException) {
                type = TYPE_LOCAL_ERROR;
                code = CODE_CONNECT_TIMEOUT;
                msg = "连接超时";
                toastMsg = "网络繁忙,请稍后再试!";
            } else if (throwable instanceof ConnectException) {
                type = TYPE_LOCAL_ERROR;
                code = CODE_CONNECT_FAILED;
                msg = "连接失败";
                toastMsg = "网络繁忙,请稍后再试!";
            } else if (throwable instanceof JSONException
                    || throwable instanceof com.alibaba.fastjson.JSONException
                    || throwable instanceof ParseException) {
                // org.json and fastjson JSON errors, plus android.net.ParseException, all share
                // CODE_PARSE_ERROR (-103).
                type = TYPE_LOCAL_ERROR;
                code = CODE_PARSE_ERROR;
                msg = "数据解析错误";
                toastMsg = "网络繁忙,请稍后再试!";
            } else if (throwable instanceof SSLHandshakeException) {
                type = TYPE_LOCAL_ERROR;
                code = CODE_SSL_ERROR;
                msg = "证书验证失败";
                toastMsg = "网络繁忙,请稍后再试!";
            } else if (throwable instanceof ServerException) {
                // This is the only branch that yields a server-type result; the code and both
                // messages pass through unchanged from the ServerException.
                ServerException serverException = (ServerException) throwable;
                type = TYPE_SERVER_ERROR;
                code = serverException.code;

                msg = serverException.message;
                toastMsg = serverException.toastMsg;

            } else if (throwable instanceof NoRouteToHostException) {
                // Here the toast repeats msg, unlike the other local branches, which use a generic
                // busy message.
                type = TYPE_LOCAL_ERROR;
                code = CODE_NO_ROUTE;
                msg = "亲，换个网络试试！";
                toastMsg =msg;
            } else if (throwable instanceof IOException) {
                // A plain IOException reuses the HTTP 503 code, so a caller seeing 503 may be
                // looking at either a real server status or a local I/O failure.
                type = TYPE_LOCAL_ERROR;
                code = HTTP_UNAVAILABLE;
                msg = "网络不给力";
                toastMsg = "网络繁忙,请稍后再试!";
            } else {
                // Anything unrecognized, for example a NullPointerException thrown while handling
                // a response, ends up as CODE_NETWORK_ERROR (-10).
                type = TYPE_LOCAL_ERROR;
                code = CODE_NETWORK_ERROR;
                msg = "网络错误";
                toastMsg = "网络繁忙,请稍后再试!";
            }
        }
        // The original throwable is kept as the cause, so its stack trace survives into the
        // ApiException.
        return new ApiException(throwable,type,code,msg,toastMsg);
    }
}
