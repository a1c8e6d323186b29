/*
 * OkHttp interceptor that checks JSON replies from the shop API for account-state signals without
 * changing them. After the call it skips other hosts and two exempt endpoints. It then reads the
 * body through a cloned buffer and pulls out status and info. A banned-user reply opens
 * ShowBlackListActivity, and status 2 schedules a DelayedLoginTask on a shared handler. The
 * original response is returned in every case.
 */
package com.ixrilia.hs.net.interceptor;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.cache.IMCache;
import com.netease.nim.uikit.common.framework.infra.Handlers;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.ui.login.LoginActivity;
import com.ixrilia.hs.ui.user.ShowBlackListActivity;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * @describe 状态拦截处理
 * 自定义拦截器 status =0 且 info 为用户被禁止时打开黑名单页面，status =2 时转到登录页面
 */
public class ResponseStatusInterceptor implements Interceptor {

    /**
     * The most recently scheduled login task; it is replaced on each status-2 reply so that only
     * the newest one runs.
     */
    private DelayedLoginTask pendingLoginTask;

    private void openLoginActivity(String data , boolean isShow) {
        PreferenceHelper.setOpenMainTab(true);
        Intent intent = new Intent(AppApplication.getInstance(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type",1);
        intent.putExtra("data",data);
        intent.putExtra("show_phone_number",isShow);
        AppApplication.getInstance().startActivity(intent);
    }
    public String readResponseBody(ResponseBody body) throws IOException{
        BufferedSource source = body.source();
        // Requesting Long.MAX_VALUE pulls the whole body into the source's buffer, and reading
        // from a clone leaves that buffer intact, so the caller can still consume the body
        // afterwards.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = body.contentType();
        if (contentType != null) {
            // UTF-8 is the fallback when the Content-Type declares no charset.
            charset = contentType.charset(charset);
        }
        return buffer.clone().readString(charset);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        ShowBlackListActivity.viewInitialized = false;
        Request request = chain.request();
        Response response = chain.proceed(request);
        String uriStr = response.request().url().toString();
        if (!uriStr.startsWith("https://api.shop.example/")){
            return response;
        }
        if (uriStr.endsWith("appv6_2/checkoutlogin")){
            return response;
        }
        if (uriStr.endsWith("appv5/report/push/onoff")){
            return response;
        }

        String body = readResponseBody(response.body());

        // Empty bodies, non-JSON bodies and objects lacking either status or info are all returned
        // without any action.
        if (TextUtils.isEmpty(body)) {
            return response;
        }
        com.alibaba.fastjson.JSONObject object;
        try {
            object = JSON.parseObject(body);
        } catch (Exception e) {
            e.printStackTrace();
            return response;
        }

        if (!object.containsKey("status")
                || !object.containsKey("info")) {
            return response;
        }

        int status;
        String info;
        try {
            status = object.getIntValue("status");
            info = object.getString("info");
        } catch (Exception e) {
            e.printStackTrace();
            return response;
        }

        if (status == 0 && "用户被禁止".equals(info)) {
            Intent intent = new Intent(AppApplication.getInstance(), ShowBlackListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppApplication.getInstance().startActivity(intent);
        } else if (status == 2) {
            Handler handler = Handlers.sharedHandler(IMCache.getContext());
            LogUtil.logWithTag("jiao","其它设备 handler is null =="+(handler==null));
            // Without a shared handler, the login screen opens at once and without the phone
            // number.
            if (handler == null){
               openLoginActivity(info,false);
            } else {
                // Interceptors run on OkHttp worker threads, so replacing pendingLoginTask is
                // synchronized to keep concurrent replies from each posting a task.
                synchronized (this) {
                if (pendingLoginTask != null) {
                    handler.removeCallbacks(pendingLoginTask);
                }
                pendingLoginTask = new DelayedLoginTask();
                pendingLoginTask.setData(info);
                pendingLoginTask.setLoginType(DelayedLoginTask.TYPE_DATA);
                handler.postDelayed(pendingLoginTask,300);
                }
            }
        }
        return response;
    }


}
