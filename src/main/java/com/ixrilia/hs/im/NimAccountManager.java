/*
 * Sets up the IM SDK and keeps one shared manager for IM login. init gives the SDK its stored
 * login data and options, and only in the main process does it set up the UI kit and the session
 * customizations. A login goes through login2, which turns the numeric user id into an account
 * string. Two failure codes start a recovery that fetches a new token or account data from the
 * shop API, and each recovery ends by calling login2 again. The user id and IM token are read from
 * PreferenceHelper, and the account string is cached in IMCache whenever login data is built or a
 * login succeeds.
 */
package com.ixrilia.hs.im;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.IMCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.im.event.OnlineStateProvider;
import com.ixrilia.hs.ui.login.fragment.ImTokenModel;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.List;

import rx.functions.Action0;

/**
 * 管理云信帐号信息
 */

public class NimAccountManager {

    private static NimAccountManager instance;

    private Context context;

    private NimAccountManager() {
    }

    /**
     * Creates the instance on first use. The second null check inside the lock stops two threads
     * that both saw null from each building their own instance.
     */
    public static NimAccountManager getInstance() {
        if (instance == null) {
            synchronized (NimAccountManager.class) {
                if (instance == null) {
                    instance = new NimAccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Finds this process's name by matching its pid in the running-process list. A null or empty
     * list returns an empty string at once. A non-empty list without the pid sleeps 100 ms and
     * asks again, so the call blocks until the pid appears. An interrupt during the sleep is
     * printed and the polling goes on.
     */
    public static final String getCurrentProcessName(Context context) {
        String currentProcessName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager)
                context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // 找不到当前进程时等待后重试
        while (true) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
            if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo processInfo :
                        manager.getRunningAppProcesses()) {
                    if (processInfo.pid == pid) {
                        currentProcessName = processInfo.processName;
                        break;
                    }
                }

                if (!TextUtils.isEmpty(currentProcessName)) {
                    return currentProcessName;
                }
            } else {
                return "";
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


    }

    //重新请求im预制信息
    private void requestImAccount() {

        // The response body is ignored on success. Login is retried with whatever user id and
        // token preferences hold at that moment. API errors are dropped, so no further attempt
        // follows.
        ShopApi.getInstance().requestImAccount(new Action0() {
            @Override
            public void call() {
            }

        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String result) {
                NimAccountManager.this.login2(PreferenceHelper.getUserId(), PreferenceHelper.getImToken());
            }

            @Override
            public void onApiError(int type, int errorCode, String error) {


            }
        });


    }


    /**
     * Starts an asynchronous login whose outcome arrives only through the callback. Failure code
     * 302 fetches a new token through refreshImToken, and 404 requests account data through
     * requestImAccount. Each of those calls login2 again once its request succeeds. Other codes
     * and any exception are only logged.
     */
    public void login2(final int userId, String token) {

        final String account = buildAccountId(userId);

        final LoginInfo info = new LoginInfo(account, token);

        final RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.d("nim", "onSuccess 云信登录成功 ");
                        //开启通知
                        NIMClient.toggleNotification(true);
                        //缓存account
                        IMCache.setAccount(account);

                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.d("nim", "云信登录失败 arg0 " + code);
                        if (code == 302) {
                            refreshImToken();
                        }
                        if (code == 404) {
                            //拉取im信息
                            requestImAccount();
                        }

                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.d("nim", "云信登录异常");
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }


    /**
     * The IM account of a user id (same as buildAccountId).
     */
    public String getAccount(int userId) {
        return buildAccountId(userId);
    }

    /**
     * Logs in to IM with the user id and token (same as login2).
     */
    public void login(int userId, String token) {
        login2(userId, token);
    }

    //生成accountId
    public String buildAccountId(int userId) {
        // The account id is the decimal text of the user id, for example 1024 gives "1024".
        // login2, getAccount and getLoginInfo all use this same mapping.
        String accountId = "" + userId;
        return accountId;
    }

    //生成登录发起类
    public LoginInfo getLoginInfo() {


        int account = PreferenceHelper.getUserId();
        String token = PreferenceHelper.getImToken();

        LogUtil.d("nim","getLoginInfo >>>>>>>> account "+account);

        // Login data is returned only when a positive user id and a non-empty token are stored, so
        // id 0 or an empty token gives null. On the non-null path the account is cached in IMCache
        // before returning.
        if (account > 0 && !TextUtils.isEmpty(token)) {

            String accountId = buildAccountId(account);
            //缓存account
            IMCache.setAccount(accountId);

            LogUtil.d("nim", "account " + accountId);
            return new LoginInfo(accountId, token);
        } else {
            return null;
        }
    }

    public boolean isMainProcess(Context context) {
        // True only when the process name equals the package name, which is the name of the app's
        // default process. This can block while getCurrentProcessName polls.
        return context.getPackageName().equals(getCurrentProcessName(context));
    }

    public void init(Context context) {

        // The context must be stored first, because buildSdkOptions reads IMCache.getContext() for
        // the notification colour and the user info provider. Java evaluates getLoginInfo before
        // buildSdkOptions, so the account is cached before the options are built.
        IMCache.setContext(context);
        // 初始化云信sdk
        NIMClient.init(context, getLoginInfo(), NimOptionsFactory.buildSdkOptions());

        // 以下逻辑只在主进程初始化时执行
        if (isMainProcess(context)) {
            // SessionHelper.init registers parsers, view holders and listeners with NimUIKit, so
            // here it runs after NimUIKit.init.
            NimUIKit.init(context);
            // 注册会话界面定制
            SessionHelper.init();
            NIMClient.toggleNotification(true);
            NimInitManager.getInstance().init(true);
            NimUIKit.setOnlineStateContentProvider(new OnlineStateProvider());

        }

    }

    public boolean isLoggedIn() {
        StatusCode loginStatusCode = NIMClient.getStatus();
        // Only the LOGINED status counts; any other status returns false.
        return loginStatusCode.equals(StatusCode.LOGINED);
    }

    /**
     * 账户问题 刷新云信账号
     */
    public void refreshImToken() {
        // Fetches a new IM token, saves it in preferences and logs in again with it and the stored
        // user id. API errors are ignored, so a failed fetch ends the recovery with no further
        // login attempt.
        ShopApi.getInstance().getImToken(new Action0() {
            @Override
            public void call() {
            }

        }, new HttpSubscriber<ImTokenModel>() {
            @Override
            public void onSuccess(ImTokenModel imTokenModel) {
                PreferenceHelper.setImToken(imTokenModel.getIm_token());
                getInstance().login2(PreferenceHelper.getUserId(), imTokenModel.getIm_token());
            }

            @Override
            public void onApiError(int type, int errorCode, String error) {
            }

        });
    }


}
