/*
 * Builds one shared OkHttp client and Retrofit instance behind a lazily created singleton, and
 * holds the URL constants the app links to. The constructor chains four app interceptors and a
 * body logger, sets 30-second timeouts and a TLS socket factory, then points Retrofit at
 * readBaseUrl with fastjson parsing and RxJava call adapters. Callers get API proxies from
 * createService and compose the returned Observables with applySchedulers or onStart, then
 * resultTransformer. resultTransformer unwraps HttpResult and passes every failure through
 * ErrorHandler.toApiException before HttpSubscriber receives it.
 */
package com.ixrilia.hs.net;

import android.text.TextUtils;

import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.net.callback.HttpResult;
import com.ixrilia.hs.net.exception.ErrorHandler;
import com.ixrilia.hs.net.exception.ServerException;
import com.ixrilia.hs.net.interceptor.HeaderInterceptor;
import com.ixrilia.hs.net.interceptor.ResponseStatusInterceptor;
import com.ixrilia.hs.net.interceptor.TokenExpiredInterceptor;
import com.ixrilia.hs.net.interceptor.TokenRetryInterceptor;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HttpEngine {

    /**
     * Base hosts for the API, static image pages, the hs portal and H5 pages; the URL constants
     * below are built by appending paths to one of these.
     */
    public static final String BASE_URL_API = "https://api.examplemart.example/";
    public static final String BASE_URL_IMG = "http://img8.examplemart.example/";
    public static final String BASE_URL_HS = "https://hs.examplemart.example/";
    public static final String BASE_URL_H5 = "https://h5.examplemart.example/";
    /**
     * 协议内部链接
     */
    public static final String URL_LICENSE = BASE_URL_IMG + "static/license.html";
    public static final String URL_PRIVACY_POLICY = BASE_URL_IMG + "private.html";
    public static final String URL_REGISTER_RULES = BASE_URL_IMG + "registerrules.html";
    public static final String URL_ADDED_SERVICES = BASE_URL_IMG + "addedServices.html";
    public static final String URL_RENEW = BASE_URL_IMG + "renew.html";
    public static final String URL_PUBLISH_ABOUT = BASE_URL_IMG + "static/publish_about.html";
    public static final String URL_PARTNER_JOIN = BASE_URL_IMG + "static/partner_join.html";

    public static final String URL_GLSD_CONTACT = BASE_URL_IMG + "glsd_contact.html";//联系我们
    public static final String URL_GLSD_RULES = BASE_URL_IMG + "glsd_rules.html";//会员规则
    public static final String URL_GLSD_GUIDE = BASE_URL_IMG + "glsd_guide.html";//开店指南

    /**
     * 链接
     */
    public static final String URL_WINE_CLUB = BASE_URL_H5 + "app/wineClub";
    public static final String URL_STATIC_BASE = BASE_URL_IMG + "static/";
    public static final String URL_DYNAMIC_BASE = BASE_URL_H5 + "dynamic/";
    /**
     * Holds two %s placeholders, so it has to be formatted with two arguments before it is a
     * usable URL.
     */
    public static final String URL_TAG_DETAIL = BASE_URL_H5 + "tagDetail/%s/%s";
    public static final String URL_MUSIC_SONG = "https://y.music.163.com/m/song?id=%s";
    public static final String URL_FEATURE = BASE_URL_H5 + "feature/%s/%s";
    public static final String URL_ARTICLE_BASE = BASE_URL_H5 + "article/";
    /**
     * Ends in a query key with no value, so the id is appended directly to the string.
     */
    public static final String URL_ITEM_SHARE = BASE_URL_API + "appv2/itemshare?item_id=";
    public static final String URL_VIDEO_SHARE = BASE_URL_API + "appv2_1/video/share?video_id=";
    public static final String URL_ITEM_CONTENT = BASE_URL_API + "appv3_4/itemcontent?item_id=";
    public static final String URL_MUSIC_PLAYER = "http://music.163.com/weapi/song/enhance/player/url?csrf_token=";
    public static final String URL_SYSTEM_MESSAGES = BASE_URL_API + "appv4/messages/system/";
    public static final String URL_GHOST_ARTICLE = BASE_URL_HS + "Portal/GhostMarket/article.html?id=";
    public static final String URL_GHOST_HOME = BASE_URL_HS + "Portal/GhostMarket/home.html";
    public static final String URL_GHOST_SELLER = BASE_URL_HS + "Portal/GhostMarket/seller.html?gg_ghost_id=";

    public static final String URL_LOTTERY_ACT = BASE_URL_HS + "Portal/Lottery/lottery_act.html?id=";
    public static final String URL_BOOK_LIST_DETAIL = BASE_URL_H5 + "bookListDetail/";
    public static final String URL_WINE_FEATURE = BASE_URL_H5 + "wineFeature/";
    public static final String URL_MINI_FEATURE = BASE_URL_H5 + "miniFeature/";
    public static final String URL_LOTTERY_RULE = BASE_URL_HS + "Portal/Lottery/lottery_rule.html";
    public static final String URL_PARTNER_RULE = BASE_URL_IMG + "static/partner_rule.html";
    public static final String URL_PARTNER_STRATEGY = BASE_URL_IMG + "static/partner_strategy.html";
    public static final String URL_HS_PROJECT = BASE_URL_HS + "HsProject/index/pid/";
    public static final String URL_BACK_STORE = BASE_URL_IMG + "static/back_store.html";
    public static final String URL_PORTAL_INDEX = BASE_URL_HS + "Portal/index/index";
    public static final String URL_HS_ARTICLE = BASE_URL_HS + "Portal/HsArticle/index/id/";
    public static final String URL_ALL_ORDER = BASE_URL_HS + "Admin/HsNewOrder/all_order/keyword/";
    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_VERSION = "version";
    public static final String USER_AGENT_PREFIX = "ExampleMart/";
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MAX_RETRY_COUNT = 3;
    public static final String APP_NAME = "examplemart";
    public static final String VALUE_ONE = "1";
    public static final String VALUE_ZERO = "0";
    public static final String VALUE_ONE_ALT = "1";

    public static final String VALUE_TWO = "2";
    private static final String LOG_TAG = "HttpEngine";
    /**
     * Preference key that overrides BASE_URL_API, see readBaseUrl.
     */
    public static final String PREF_API_BASE_URL = "api_base_url";

    /**
     * Applied separately to connect, read and write, so each phase of a call may take up to 30
     * seconds on its own.
     */
    private static final int TIMEOUT_SECONDS = 30;

    /**
     * volatile so that a thread seeing a non-null value in getInstance's unlocked first check also
     * sees a fully constructed engine.
     */
    private static volatile HttpEngine instance;

    /**
     * Shared by retrofit and returned by getOkHttpClient, so both use the same interceptors,
     * timeouts and TLS settings.
     */
    private OkHttpClient okHttpClient;

    private Retrofit retrofit;

    private HashMap<String, Object> cache = new HashMap<>();

    private HttpEngine() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.debug(LOG_TAG, message);
            }
        });
        // BODY level logs request and response headers and full bodies through LogUtil.debug.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // OkHttp runs application interceptors in the order they are added, so
        // ResponseStatusInterceptor wraps the whole chain and the logger, added last, records the
        // request after the other four have handled it.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new ResponseStatusInterceptor())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new TokenRetryInterceptor())
                .addInterceptor(new TokenExpiredInterceptor())
                .addInterceptor(logging)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .sslSocketFactory(createSslSocketFactory())
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                })
                .build();

        // Relative service paths resolve against readBaseUrl(). Bodies are parsed with fastjson,
        // and calls can return RxJava Observables.
        retrofit = new Retrofit.Builder()
                .baseUrl(readBaseUrl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .client(okHttpClient)
                .build();

    }

    /**
     * Double-checked locking: the first null check skips the lock once the instance exists, and
     * the second, under the class lock, stops two threads that both saw null from each building a
     * client.
     */
    public static HttpEngine getInstance() {
        if (instance == null) {
            synchronized (HttpEngine.class) {
                if (instance == null) {
                    instance = new HttpEngine();
                }
            }
        }
        return instance;
    }

    /**
     * A result whose status is 1 becomes its data, and any other status is thrown as
     * ServerException carrying status and info. onErrorResumeNext then replaces that exception, or
     * any upstream network or parse error, with ErrorHandler.toApiException's result. For example,
     * status 0 reaches the subscriber's onError, never onNext.
     */
    public <T> Observable.Transformer<HttpResult<T>, T> resultTransformer() {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> observable) {
                return observable
                        .map(new Func1<HttpResult<T>, T>() {
                            @Override
                            public T call(HttpResult<T> result) {
                                LogUtil.debug("devlog", " result status " + result.status);
                                if (result.status == 1 && result.status != 422) {
                                    return result.data;
                                } else {
                                    throw new ServerException(result.status, result.info);
                                }

                            }
                        })
                        .onErrorResumeNext(new ErrorResumeFunc<T>());
            }
        };
    }

    /**
     * Returns a Retrofit proxy for an interface of annotated endpoint methods; every call goes
     * through okHttpClient and the base URL fixed when the engine was built.
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Used by onErrorResumeNext: emits the converted exception as an error instead of a value, so
     * the stream still ends in onError.
     */
    private class ErrorResumeFunc<T> implements Func1<Throwable, Observable<T>> {
        @Override
        public Observable<T> call(Throwable throwable) {
            return Observable.error(ErrorHandler.toApiException(throwable));
        }
    }

    /**
     * Returns the socket factory of a TLS context initialised with the default key and trust
     * managers; if getting or initialising the context throws, the exception is dropped and null
     * is returned.
     */
    public SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return ssfFactory;
    }

    /**
     * The base URL Retrofit resolves service paths against: the "api_base_url" preference when one
     * is set, else BASE_URL_API. Read once, when the client is built.
     */
    private static String readBaseUrl() {
        String url = null;
        try {
            // Preferences are initialised with the application context before the read; a
            // RuntimeException from either call is logged and leaves url null.
            PreferenceHelper.initPrefs(AppApplication.getInstance());
            url = PreferenceHelper.getStringPref(PREF_API_BASE_URL, null);
        } catch (RuntimeException e) {
            LogUtil.debug(LOG_TAG, "api_base_url not readable: " + e);
        }
        // Null (no preference, or a failed read) and empty both select BASE_URL_API; a stored
        // value ending in v2 is returned ending in v2/.
        if (TextUtils.isEmpty(url)) {
            return BASE_URL_API;
        }
        // Retrofit only accepts a base URL that ends in "/".
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The same schedulers and doOnSubscribe hook as applySchedulers; ShopApi composes it before
     * resultTransformer.
     */
    public Observable.Transformer onStart(Action0 action0) {
        return applySchedulers(action0);
    }

    /**
     * The same client instance that Retrofit uses.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Raw Transformer: the network work and unsubscription run on the io pool, and results arrive
     * on the Android main thread. Because doOnSubscribe sits below subscribeOn, the action runs on
     * whichever thread calls subscribe.
     */
    public Observable.Transformer applySchedulers(final Action0 action) {
        return new Observable.Transformer() {
            @Override
            public Object call(Object observable) {
                return ((Observable) observable).subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .doOnSubscribe(action)
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
