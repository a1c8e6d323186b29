/*
 * Turns connectivity broadcasts into network-type transitions. onReceive classifies the active
 * network with getNetworkType and compares it with the last type, kept in static fields that every
 * receiver instance shares. Only on a change does it post a NetStateEvent to EventBus and, when an
 * Activity was set, call NetworkTipHelper. Repeated broadcasts of the same type are dropped, so
 * subscribers see one event per transition.
 */
package com.ixrilia.hs.net;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrilia.hs.base.NetworkTipHelper;
import com.ixrilia.hs.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NetWorkReceiver extends BroadcastReceiver {

    private static final String TAG = "devlog";
    public final static int TYPE_NONE = -1;
    private final static int TYPE_WIFI = 0;
    private final static int TYPE_MOBILE = 1;
    /**
     * -3 matches none of the three types, so the first connectivity broadcast after process start
     * always posts an event.
     */
    private static int LAST_TYPE = -3;
    /**
     * Time of the last switch to each type, in getCurrentTime's 14-digit form; read only by the
     * same-second check in onReceive.
     */
    private static long wifiLastTime = 0;
    private static long mobileLastTime = 0;
    private static long noneLastTime = 0;
    private Activity activity;


    /**
     * Returns 0 for connected Wi-Fi, 1 for connected mobile data, and -1 otherwise, which includes
     * a network that is still connecting and a connected network of any other type.
     */
    public static int getNetworkType(Context context) {
        int netType = TYPE_NONE;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = TYPE_WIFI;//WiFi网络
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                netType = TYPE_MOBILE;//数据网络
            }
        }
        return netType;
    }

    /**
     * Packs the current time into one number in the yyyyMMddHHmmss pattern. Two calls within the
     * same second return equal values, and onReceive relies on that equality.
     */
    public long getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String nowDateStr = sdf.format(date);
        long now_long = Long.valueOf(nowDateStr);
        return now_long;
    }

    /**
     * Optional; while it is null, onReceive still posts events but skips NetworkTipHelper.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        //如果相等的话就说明是网络状态发生了变化
        LogUtil.info(TAG, "onReceive：action=" + intent.getAction());
        if (intent.getAction().equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
            long now_long = getCurrentTime();
            int netWorkState = getNetworkType(context);

            // 同一秒内已处理过的同类型广播不再处理
            if (netWorkState == LAST_TYPE && (now_long == wifiLastTime || now_long == mobileLastTime || now_long == noneLastTime)) {
                return;
            }
            // 接口回调传过去状态的类型
            if (netWorkState == TYPE_WIFI && LAST_TYPE != TYPE_WIFI) {
                wifiLastTime = now_long;
                LAST_TYPE = netWorkState;
                LogUtil.info(TAG, "wifi：" + now_long);
                if (activity != null) {
                    NetworkTipHelper.onNetworkAvailable(activity);
                }
                EventBus.getDefault().post(new NetStateEvent(TYPE_WIFI));
            } else if (netWorkState == TYPE_MOBILE && LAST_TYPE != TYPE_MOBILE) {
                mobileLastTime = now_long;
                LAST_TYPE = netWorkState;
                LogUtil.info(TAG, "数据网络：" + now_long);
                if (activity != null) {
                    NetworkTipHelper.onNetworkAvailable(activity);
                }
                EventBus.getDefault().post(new NetStateEvent(TYPE_MOBILE));
            } else if (netWorkState == TYPE_NONE && LAST_TYPE != TYPE_NONE) {
                noneLastTime = now_long;
                LAST_TYPE = netWorkState;
                LogUtil.info(TAG, "无网络：" + now_long + " netWorkState=" + netWorkState + " LAST_TYPE=" + LAST_TYPE);
                if (activity != null) {
                    NetworkTipHelper.onNetworkLost(activity);
                }
                EventBus.getDefault().post(new NetStateEvent(TYPE_NONE));
            }

        }
    }
}
