/*
 * OkHttp interceptor that adds app headers to outgoing requests: a fixed version, an escaped
 * User-Agent, analytics properties for the shop hosts, the stored device id and, when logged in,
 * the Authorization value. Requests to the two music URLs pass through untouched. The helper
 * methods only build header values; intercept decides which of them apply to each URL.
 */
package com.ixrilia.hs.net.interceptor;

import android.text.TextUtils;

import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe header 拦截
 */
public final class HeaderInterceptor implements Interceptor {

    private String buildUserAgent() {
        // 不可打印字符和非 ASCII 字符转义后再放入请求头
        StringBuffer sb = new StringBuffer();
        String rawUserAgent = System.getProperty("http.agent");
        for (int i = 0, length = rawUserAgent.length(); i < length; i++) {
            char c = rawUserAgent.charAt(i);
            if (c > '\u001f' && c < '\u007f') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public String buildSensorsProperties() {
        JSONObject jsonObject = SensorsDataAPI.sharedInstance().getPresetProperties();
        JSONObject superProperty = SensorsDataAPI.sharedInstance().getSuperProperties();
        // Super properties are copied over the preset ones as strings, so a key present in both
        // takes the super property's value.
        Iterator<String> iterator = superProperty.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                jsonObject.put(key, superProperty.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String mProperties = null;
        try {
            // URL-encoding keeps the JSON's quotes, braces and non-ASCII text out of the raw
            // header; if UTF-8 is reported as unsupported, the method returns null.
            mProperties = URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return mProperties;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String uriStr = request.url().toString();
        LogUtil.logWithTag("interceptor"," HeaderInterceptor request properties ");
        if (uriStr.startsWith("http://music.163.com/weapi/song/enhance/player/url?csrf_token=")
                || uriStr.startsWith("https://y.music.163.com/m/song?id=%s")) {
            return chain.proceed(request);
        }
        Request.Builder requestBuilder = request.newBuilder();
        // addHeader appends rather than replaces, so a request that already carries one of these
        // names ends up with two values.
        requestBuilder.addHeader("version", "5.8.2");
        requestBuilder.addHeader("User-Agent", buildUserAgent());

        if (!TextUtils.isEmpty(uriStr)
                && (uriStr.startsWith("https://api.shop.example/") || uriStr.startsWith("https://web.shop.example/"))) {
            requestBuilder.addHeader("SCProperties", buildSensorsProperties());
        }

        if (!TextUtils.isEmpty(uriStr)){
            String devicetoken = PreferenceHelper.getDeviceId();
            if (!TextUtils.isEmpty(devicetoken)) {
                requestBuilder.addHeader("deviceToken", devicetoken);
            }
        }

        if (IntentLauncher.isLoggedIn()) {
            String lockedAuthorization = PreferenceHelper.getAuthorizationLocked();
            requestBuilder.addHeader("Authorization", lockedAuthorization);
        }

        return chain.proceed(requestBuilder.build());
    }

}
