/*
 * Retries a request once after a 401, replacing its Authorization with the value currently stored
 * in PreferenceHelper; the music URLs are exempt, and every other status passes through.
 */
package com.ixrilia.hs.net.interceptor;

import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenRetryInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String uriStr =  originalRequest.url().toString();
        LogUtil.logWithTag("interceptor"," RequestAfterTokenInterceptor token request "+uriStr);
        Response response = chain.proceed(originalRequest);
        LogUtil.logWithTag("interceptor"," RequestAfterTokenInterceptor token request code "+response.code());
        if (uriStr.startsWith("http://music.163.com/weapi/song/enhance/player/url?csrf_token=")
                || uriStr.startsWith("https://y.music.163.com/m/song?id=%s")) {
            return response;
        }

        if (response.code() == 401){
            LogUtil.logWithTag("interceptor"," RequestAfterTokenInterceptor token ");
            Request.Builder requestBuilder = chain.request().newBuilder();
            // header() replaces existing values, so the retried request carries exactly one
            // Authorization header and one version header.
            requestBuilder.header("Authorization", PreferenceHelper.getAuthorizationLocked());
            requestBuilder.header("version", "5.8.2");
            Request mrequest = requestBuilder.build();
            // The first response is closed before the second proceed to release its body and
            // connection; if the retry also returns 401, that response is returned as is.
            response.close();
            response = chain.proceed(mrequest);
        }
        return response;
    }
}
