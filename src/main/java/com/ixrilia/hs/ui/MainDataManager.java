/*
 * Runs the main screen's background work: each public method sends one ShopApi request and, on
 * success, writes the result into PreferenceHelper, a per-user file cache or a NoticeCallback.
 * Most error handlers do nothing; fetchKefuToken shows a toast, and loadMessages and
 * fetchNoticeTip clear their in-flight flag. Customer-service login goes loginKefu, then a saved
 * token or fetchKefuToken, then loginKefuWithToken, and a failed login may fetch a fresh token
 * once. loadMessages and fetchNoticeTip share one flag, so only one of the two requests is pending
 * at a time. startCountDown and cancelCountDown share the running timer.
 */
package com.ixrilia.hs.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.ui.cache.CacheKeyBuilder;
import com.common.ui.toast.ToastUtil;
import com.common.ui.utils.FileUtil;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.ixrilia.hs.R;
import com.ixrilia.hs.alipay.OssTokenModel;
import com.ixrilia.hs.dialog.EquityMessageGravityDialog;
import com.ixrilia.hs.kefu.KeFuManager;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.kefu.KeFuTokenModel;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.member.VipBuyActivity;
import com.ixrilia.hs.ui.mine.StatusModel;
import com.ixrilia.hs.ui.mine.buyer.BuyerModel;
import com.ixrilia.hs.ui.mine.buyer.BuyerUserInfoMode;
import com.ixrilia.hs.ui.notice.NoticeSelectVo;
import com.ixrilia.hs.ui.notice.StarAndRemarkModel;
import com.ixrilia.hs.ui.splash.AdModel;
import com.ixrilia.hs.ui.updateversion.ServicePhoneVo;
import com.ixrilia.hs.ui.updateversion.UpdateAppInfo;
import com.ixrilia.hs.ui.updateversion.UpdateVersionActivity;
import com.ixrilia.hs.ui.user.AboutActivity;
import com.ixrilia.hs.util.AdCacheManager;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.crypto.AesUtil;
import com.ixrilia.hs.wechat.AppidModel;
import com.ixrilia.hs.wechat.WeChatCompleteListener;
import com.ixrilia.hs.widget.CircleProgressView;
import com.ixrilia.hs.widget.ProgressCountDownTimer;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Holds per-instance state, so the retry guard, the timer and the in-flight flag only coordinate
 * calls made on the same instance.
 */
public class MainDataManager {

    /**
     * Guards the single token refresh after a failed customer-service login; loginKefu resets it
     * to false before each fresh login attempt.
     */
    private boolean kefuLoginAttempted;

    /**
     * Set by startCountDown and cleared by cancelCountDown; null means no countdown is running.
     */
    private ProgressCountDownTimer countDownTimer;
    /**
     * Shared by loadMessages and fetchNoticeTip: while either request is pending, both return at
     * once, and each success or error handler sets it back to false.
     */
    private boolean requestInProgress = false;


    /**
     * Logs in to ChatClient with the given user name and token; only the error path does further
     * work.
     */
    private void loginKefuWithToken(final String username, final String token, final Activity activity) {
        ChatClient.getInstance().loginWithToken(username, token, new Callback() {

            @Override
            public void onSuccess() {
                LogUtil.info("devlog","ke fu login success");
            }

            @Override
            public void onError(int code, final String error) {
                LogUtil.error("devlog", "login fail,code:" + code + ",error:" + error);
                // The error arrives on a ChatClient callback, so the retry is posted to the
                // activity's UI thread, and it is dropped when the activity is null or finishing.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> retryLogin(activity, code, error));
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            // Fetches a fresh token once, then gives up
            private void retryLogin(Activity activity, int code, String error) {
                // The first failure after loginKefu requests a new token with status 1, which logs
                // in again on success; any later failure only logs, so this cannot loop.
                if (!kefuLoginAttempted) {
                    kefuLoginAttempted = true;
                    fetchKefuToken(1, activity);
                } else {
                    LogUtil.error("devlog", "login token filed :" + code + ",error:" + error);
                }
            }

        });
    }

    /**
     * Builds the membership dialog from four string resources: cancelling clears the member-expire
     * tip flag, and confirming opens VipBuyActivity.
     */
    private void showVipDialog(FragmentActivity activity, int titleRes, int msgRes, int leftRes, int rightRes) {
        final EquityMessageGravityDialog dialog = new EquityMessageGravityDialog();
        dialog.setTitle(activity.getString(titleRes));
        dialog.setMessage(activity.getString(msgRes));
        dialog.setLeftButtonText(activity.getString(leftRes));
        dialog.setRightButtonText(activity.getString(rightRes));
        dialog.setMessageLineSpacing(1.3f);
        dialog.setCancelListener(() -> PreferenceHelper.setMemberExpireTip(false));
        dialog.setOkListener(() -> activity.startActivity(new Intent(activity, VipBuyActivity.class)));
        // The dialog is added through a fragment transaction with an empty tag rather than shown
        // directly.
        activity.getSupportFragmentManager().beginTransaction().add(dialog, "").commit();
    }

    /**
     * Downloads the cached ad's image into the ads directory, naming the file after its URL, so a
     * later screen can find it at the same path.
     */
    private void downloadAdImage(final FragmentActivity activity) {
        //计算文件名
        String imageUrl = AdCacheManager.getInstance().getAd().getImg();

        // The file name comes from the URL, so a new image URL gives a new file and the old file
        // is not overwritten.
        String fileName = AppUtils.getFileNameFromUrl(imageUrl);
        final File adFile = FileUtil.getAdsDir(activity);
        final File displayFile = new File(adFile.getAbsolutePath(), fileName);

        // An existing file counts as already downloaded, and no request is made.
        if (!displayFile.exists()) {
            Glide.with(activity).downloadOnly().load(imageUrl).listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<File> target, boolean isFirstResource) {
                    // A failed download drops the cached ad, so no ad entry is left without an
                    // image on disk.
                    AdCacheManager.getInstance().clearAd();
                    return false;
                }

                @Override
                public boolean onResourceReady(File file, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    //把文件放到对应的路径
                    AttachmentStore.copy(file.getAbsolutePath(), displayFile.getAbsolutePath());
                    // Both listener methods return false, which leaves Glide's normal result
                    // handling in place.
                    return false;
                }
            }).submit();
        }
    }

    /**
     * Only logged-in app users are logged in to customer service, and nothing happens when
     * ChatClient reports an earlier login.
     */
    public void loginKefu(Activity activity) {
        if (!IntentLauncher.isLoggedIn()) {
            return;
        }
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            kefuLoginAttempted = false;
            String savedToken = KeFuManager.getInstance().getToken();
            LogUtil.info("devlog", "login ke fu token " + savedToken);
            // Without a saved token, a token is requested with status 0; otherwise the saved token
            // is used directly with the user id as the name.
            if (TextUtils.isEmpty(savedToken)) {
                fetchKefuToken(0, activity);
            } else {
                loginKefuWithToken(String.valueOf(PreferenceHelper.getUserId()), savedToken, activity);
            }
        } else {
            LogUtil.info("devlog", " ke fu is login ");
        }
    }

    /**
     * Marks the timer cancelled before stopping it and then clears the field, so a second call
     * does nothing.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.setCancelled(true);
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Asks the server for the current ad; a null result means there is no ad, so the ads directory
     * and the cached ad are both cleared.
     */
    public void loadAd(final FragmentActivity activity) {
        ShopApi.getInstance().fetchAd(() -> {

        }, new HttpSubscriber<AdModel>() {
            @Override
            public void onSuccess(AdModel adModel) {
                if (adModel == null) {
                    AppUtils.clearDirectory(FileUtil.getAdsDir(activity).getAbsolutePath());
                    AdCacheManager.getInstance().clearAd();
                    return;
                }
                // saveAd must come before downloadAdImage, because the download reads the image
                // URL back from AdCacheManager.
                AdCacheManager.getInstance().saveAd(adModel);
                downloadAdImage(activity);
            }

            @Override
            public void onApiError(int errorCode, int innerCode, String message) {

            }
        });
    }


    /**
     * Resumes a countdown from the end time and total length kept in PreferenceHelper, so it
     * continues across screens and restarts.
     */
    public void startCountDown(CircleProgressView view) {

        long endTime = PreferenceHelper.getEndTime();
        long curentTime = System.currentTimeMillis();
        long totalTime = PreferenceHelper.getTotalTime();
        // If the end time has passed, no timer starts and the view is simply shown full at 100.
        if (endTime > curentTime) {

            long distance = endTime - curentTime;
            // The fraction already elapsed: for example, a total of 60000 ms with 15000 ms left
            // gives (60000 - 15000) / 60000 = 0.75, passed to the timer with a one-second tick.
            float percent = (totalTime - distance) * 1.0f / totalTime;
            if (view != null) {
                view.setProgress(0);
            }
            countDownTimer = new ProgressCountDownTimer(distance, 1000, percent, view);
            countDownTimer.start();
        } else {
            if (view != null) {
                view.setProgress(100);
            }
        }
    }

    /**
     * Stores the OSS image bucket, video bucket and endpoint from the server; it is skipped when
     * there is no network.
     */
    public void fetchOssConfig() {
        if (!AppUtils.isConnected()) {
            return;
        }
        ShopApi.getInstance().fetchOssToken(() -> {

        }, new HttpSubscriber<OssTokenModel>() {
            @Override
            public void onSuccess(OssTokenModel ossTokenModel) {
                PreferenceHelper.setOssImageBucketName(ossTokenModel.getImageBucketName());
                PreferenceHelper.setOssVideoBucketName(ossTokenModel.getVideoBucketName());
                PreferenceHelper.setOssEndPoint(ossTokenModel.getEndPoint());
            }

            @Override
            public void onApiError(int errorCode, int innerCode, String message) {

            }
        });
    }

    /**
     * Sends the stored follow time and reports the server's show_count to the callback.
     */
    public void fetchShowCount(final NoticeCallback callback) {
        ShopApi.getInstance().getShowCount(PreferenceHelper.getFollowLastTime(),
                () -> {

                }, new HttpSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The response is a raw JSON string: an empty body is ignored, and a body
                        // without show_count does not reach the callback; {"show_count":3} calls
                        // onCountChanged(3).
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject.containsKey("show_count")) {
                            int count = jsonObject.getInteger("show_count");
                            if (callback != null) {
                                callback.onCountChanged(count);
                            }
                        }
                    }

                    @Override
                    public void onApiError(int errorCode, int innerCode, String message) {

                    }
                });
    }

    /**
     * Requests a customer-service token; status is 0 from loginKefu and 1 from the retry after a
     * failed login.
     */
    public void fetchKefuToken(int status, Activity activity) {
        ShopApi.getInstance().getKefuToken(status, () -> {

        }, new HttpSubscriber<KeFuTokenModel>() {

            @Override
            public void onApiError(int errorCode, int innerCode, String message) {
                ToastUtil.show(R.string.login_failed);
            }

            @Override
            public void onSuccess(KeFuTokenModel keFuTokenModel) {
                if (keFuTokenModel != null) {
                    // The new token is saved before the login, so the next loginKefu can skip the
                    // request; a null model leaves the saved token and the login state unchanged.
                    KeFuManager.getInstance().setToken(keFuTokenModel.getAccess_token());
                    loginKefuWithToken(String.valueOf(PreferenceHelper.getUserId()), keFuTokenModel.getAccess_token(), activity);
                }
            }

        });
    }

    /**
     * Returns at once when offline, logged out, or while fetchNoticeTip or an earlier call is
     * still pending.
     */
    public void loadMessages(final NoticeCallback callback) {
        if (!AppUtils.isConnected() || !IntentLauncher.isLoggedIn()) {
            return;
        }
        if (requestInProgress) {
            return;
        }
        requestInProgress = true;
        // Sends both stored follow times with a count of 20 and hands the raw response string to
        // the callback unchanged.
        ShopApi.getInstance().getMessages(0, PreferenceHelper.getFollowLastTime(),
                PreferenceHelper.getFollowSingleLastTime(), 20,
                () -> {

                }, new HttpSubscriber<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        if (callback != null) {
                            callback.onKeywordChanged(msg);
                        }
                        // The flag is cleared after the callback, so a loadMessages or
                        // fetchNoticeTip call made from inside the callback is still refused.
                        requestInProgress = false;
                    }

                    @Override
                    public void onApiError(int errorCode, int innerCode, String message) {
                        requestInProgress = false;
                    }
                });
    }

    /**
     * Unlike loadMessages, this does not check the network first; it shares the same in-flight
     * flag.
     */
    public void fetchNoticeTip(final NoticeCallback callback) {
        if (!IntentLauncher.isLoggedIn()) {
            return;
        }
        if (requestInProgress) {
            return;
        }
        requestInProgress = true;
        Log.i("devlog","getNoticeTipRequest single time="+PreferenceHelper.getFollowSingleLastTime());
        ShopApi.getInstance().getNoticeTip(PreferenceHelper.getFollowLastTime(),
                PreferenceHelper.getFollowSingleLastTime(),
                () -> {

                }, new HttpSubscriber<NoticeSelectVo>(false) {
                    @Override
                    public void onSuccess(NoticeSelectVo noticeSelectVo) {
                        if (callback != null) {
                            callback.onNoticeSelected(noticeSelectVo);
                        }
                        requestInProgress = false;
                    }

                    @Override
                    public void onApiError(int errorCode, int innerCode, String message) {
                        requestInProgress = false;
                    }
                });
    }

    /**
     * Stores the first entry of the returned list; a null or empty list leaves the stored value
     * unchanged.
     */
    public void fetchServicePhone() {
        ShopApi.getInstance().getServicePhone(() -> {

        }, new HttpSubscriber<ServicePhoneVo>() {
            @Override
            public void onSuccess(ServicePhoneVo servicePhoneVo) {
                if (servicePhoneVo.getService_phone() != null && servicePhoneVo.getService_phone().size() > 0) {
                    PreferenceHelper.setServiceVersion(servicePhoneVo.getService_phone().get(0));
                }
            }

            @Override
            public void onApiError(int errorCode, int innerCode, String message) {

            }
        });
    }

    /**
     * Copies the avatar, tag and sex status fields into PreferenceHelper; a null model changes
     * nothing.
     */
    public void fetchUserStatus() {
        if (!AppUtils.isConnected() || !IntentLauncher.isLoggedIn()) {
            return;
        }
        ShopApi.getInstance().getUserStatus(() -> {

        }, new HttpSubscriber<StatusModel>() {
            @Override
            public void onSuccess(StatusModel statusModel) {
                if (statusModel != null) {
                    PreferenceHelper.setAvatarSure(statusModel.getAvatarStatus());
                    PreferenceHelper.setTagLabelStatus(statusModel.getTagStatus());
                    PreferenceHelper.setUserSex(statusModel.getSexStatus());
                }
            }

            @Override
            public void onApiError(int errorCode, int innerCode, String message) {

            }
        });
    }


    /**
     * The constant 135 is both sent with the request and compared with the server's version code;
     * results arriving after the activity has finished are ignored.
     */
    public void checkAppUpdate(Activity activity) {
        ShopApi.getInstance().checkUpdate(135, () -> {

        }, new HttpSubscriber<UpdateAppInfo>(false) {
            @Override
            public void onSuccess(UpdateAppInfo updateInfo) {
                if (activity != null && !activity.isFinishing()) {
                    int force = updateInfo.getLastForce();
                    String url = updateInfo.getUpdateUrl();
                    String info = updateInfo.getUpgradeInfo();
                    int versionServer = updateInfo.getServerVersionCode();
                    if (versionServer > 135) {
                        int tipVersion = PreferenceHelper.getNewTipVersion();
                        // A server version equal to the one stored by getNewTipVersion shows
                        // nothing, so no new-version screen opens again for that version.
                        if (versionServer == tipVersion) {
                            return;
                        }
                        PreferenceHelper.setNewVersion(true);
                        Bundle bundle = new Bundle();
                        bundle.putString("version_url", url);
                        bundle.putString("version_title", info);
                        bundle.putInt("version_code", versionServer);
                        // The update is marked mandatory only when the force flag is 1 and the
                        // upgrade text is non-empty; force 1 with empty text gives version_must
                        // false.
                        if (force == 1 && !TextUtils.isEmpty(info)) {
                            bundle.putBoolean("version_must", true);
                        } else {
                            bundle.putBoolean("version_must", false);
                        }
                        Intent intent = new Intent(activity, UpdateVersionActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is added before starting the update screen, so it
                        // runs as a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        // An up-to-date result is only reported with a toast on AboutActivity;
                        // other screens stay silent.
                        if (activity instanceof AboutActivity) {
                            ToastUtil.show(R.string.is_new_version);
                        }
                    }
                }
            }

            @Override
            public void onApiError(int errorCode, int innerCode, String message) {

            }
        });
    }


    /**
     * Same as the two-argument form with no completion callback.
     */
    public void fetchBuyerInfo(final Context context) {
        fetchBuyerInfo(context, null);
    }

    /** onCached (may be null) runs once the buyer menu is in the cache, read from it or fetched. */
    public void fetchBuyerInfo(final Context context, final Runnable onCached) {
        // The cache file is keyed by the current user id, so switching users reads a different
        // file.
        String path = FileUtil.readFileContent(context, CacheKeyBuilder.build(PreferenceHelper.getUserId()));
        // Any non-empty cached content counts as valid: the callback runs at once and no request
        // is made, so the profile fields below are refreshed only on a cache miss.
        if (!TextUtils.isEmpty(path)) {
            if (onCached != null) {
                onCached.run();
            }
            return;
        }
        ShopApi.getInstance().getBuyerInfo(() -> {

        }, new HttpSubscriber<BuyerModel>() {
            @Override
            public void onSuccess(BuyerModel buyerModel) {
                if (buyerModel != null) {
                    BuyerUserInfoMode userMode = buyerModel.getUser();
                    // Profile fields are stored only when the response includes a user object; the
                    // menu is cached either way.
                    if (userMode != null) {
                        PreferenceHelper.setUserName(userMode.getUsername());
                        PreferenceHelper.setAvatar(userMode.getAvatar());
                        PreferenceHelper.setIsSeller(userMode.getIs_seller());
                        PreferenceHelper.setUserSex(userMode.getSex());
                        PreferenceHelper.setUserBirthday(userMode.getBirthday_date());
                        PreferenceHelper.setCity(userMode.getCity());
                        PreferenceHelper.setProvince(userMode.getProvince());
                        PreferenceHelper.setTelphone(userMode.getTelphone());
                    }
                    String content = JSON.toJSONString(buyerModel.getMode());
                    // Written under the same key read above, so the next call returns from the
                    // cache.
                    FileUtil.writeFile(context, CacheKeyBuilder.build(PreferenceHelper.getUserId()), content, true);
                    // onCached runs only after the write; a null model or an API error means it
                    // never runs.
                    if (onCached != null) {
                        onCached.run();
                    }
                }
            }

            @Override
            public void onApiError(int errorCode, int innerCode, String message) {

            }
        });
    }


    /**
     * Sends a one-element list holding the current user id; any non-empty returned set enables the
     * customer-service flag, and a null or empty set disables it.
     */
    public void queryUserFlag(final Activity activity) {
        if (!IntentLauncher.isLoggedIn()) {
            return;
        }
        List<String> mRest = new ArrayList<>(1);
        mRest.add(String.valueOf(PreferenceHelper.getUserId()));
        ShopApi.getInstance().getUserFlags(mRest,
                () -> {

                }, new HttpSubscriber<HashSet<String>>() {
                    @Override
                    public void onSuccess(HashSet<String> strings) {
                        // The flag is updated only while the activity is alive, so a response that
                        // arrives after it finishes leaves the old value.
                        if (activity != null && !activity.isFinishing()) {
                            if (strings != null && strings.size() > 0) {
                                PreferenceHelper.setKeFu(true);
                            } else {
                                PreferenceHelper.setKeFu(false);
                            }
                        }
                    }

                    @Override
                    public void onApiError(int errorCode, int innerCode, String message) {

                    }
                });
    }


    /**
     * Passes the star-and-remark model to the callback as received; it is skipped when logged out.
     */
    public void fetchStarAndRemark(final NoticeCallback callback) {
        if (!IntentLauncher.isLoggedIn()) {
            return;
        }
        ShopApi.getInstance().getStarAndRemark(() -> {
        }, new HttpSubscriber<StarAndRemarkModel>() {
            @Override
            public void onSuccess(StarAndRemarkModel starAndRemarkModel) {
                if (callback != null) {
                    callback.onStarRemarkChanged(starAndRemarkModel);
                }
            }

            @Override
            public void onApiError(int errorCode, int innerCode, String message) {

            }
        });

    }


    /**
     * A non-empty label list sets the tag status to 1 and stores the list as JSON; a null or empty
     * list sets it to 0 and stores an empty string.
     */
    public void fetchLabels() {
        if (!AppUtils.isConnected() || !IntentLauncher.isLoggedIn()) {
            return;
        }
        ShopApi.getInstance().getCheckedLabels(() -> {

        }, new HttpSubscriber<List<LabelCheckedListModel>>() {
            @Override
            public void onSuccess(List<LabelCheckedListModel> list) {
                if (list != null && list.size() > 0) {
                    PreferenceHelper.setTagLabelStatus(1);
                    PreferenceHelper.setUserTag(JSON.toJSONString(list));
                } else {
                    PreferenceHelper.setTagLabelStatus(0);
                    PreferenceHelper.setUserTag("");
                }
            }

            @Override
            public void onApiError(int errorCode, int innerCode, String message) {

            }
        });
    }

    /**
     * Updates the stored membership state for the current user; a null model changes nothing.
     */
    public void fetchVipStatus(final FragmentActivity activity) {
        if (!AppUtils.isConnected() || !IntentLauncher.isLoggedIn()) {
            return;
        }
        ShopApi.getInstance().getVipStatus(PreferenceHelper.getUserId(), () -> {

        }, new HttpSubscriber<StatusModel>() {
            @Override
            public void onSuccess(StatusModel statusModel) {
                if (statusModel == null) {
                    return;
                }
                PreferenceHelper.setMemberVip(statusModel.getIsVip());
                long now = System.currentTimeMillis();
                // getVipEndAt is in seconds, so it is multiplied by 1000 to compare with the
                // millisecond clock.
                long future = statusModel.getVipEndAt() * 1000L;
                long oldFuture = PreferenceHelper.getExpireVipData();
                if (oldFuture > 0 && statusModel.getIsVip() == 1) {
                    long diff = future - now;
                    int day = 0;
                    if (diff > 0) {
                        day = (int) Math.ceil((1.0f * diff) / (24 * 3600 * 1000));
                    }
                }
                // The stored expiry keeps the raw seconds value from the server, not the
                // millisecond value computed above.
                PreferenceHelper.setExpireVipData(statusModel.getVipEndAt());
                // A non-member result turns the member-expire tip back on; a member result leaves
                // it as it was.
                if (statusModel.getIsVip() == 0) {
                    PreferenceHelper.setMemberExpireTip(true);
                }
            }

            @Override
            public void onApiError(int errorCode, int innerCode, String message) {

            }
        });
    }


    /**
     * Asks the server for two values under the keys APPID and APPSECRET, then configures WeChat
     * sharing from them; it is skipped when offline.
     */
    public void initWechatConfig(final WeChatCompleteListener listener) {
        if (!AppUtils.isConnected()) {
            return;
        }
        List<String> mList = new ArrayList<>(2);
        mList.add("APPID");
        mList.add("APPSECRET");
        ShopApi.getInstance().getWechatConfig(mList, () -> {

        }, new HttpSubscriber<AppidModel>() {
            @Override
            public void onSuccess(AppidModel model) {
                try {
                    PlatformConfig.APPIDPlatform platform = (PlatformConfig.APPIDPlatform) PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN);
                    // The stored values are the encrypted forms as received, so equal values and
                    // an already configured platform mean nothing changed: the listener fires and
                    // the platform is left as it is.
                    if (platform.isConfigured() &&
                            PreferenceHelper.getWechatAppId().equals(model.getAPPID()) &&
                            PreferenceHelper.getWechatSecret().equals(model.getAPPSECRET())) {
                        if (listener != null) {
                            listener.onComplete();
                        }
                        return;
                    }
                    // The encrypted forms are saved before decrypting, so the next call can
                    // compare them with a fresh response.
                    PreferenceHelper.setWechatAppId(model.getAPPID());
                    PreferenceHelper.setWechatSecret(model.getAPPSECRET());
                    String appid = AesUtil.decryptBase64(model.getAPPID());
                    String secret = AesUtil.decryptBase64(model.getAPPSECRET());
                    LogUtil.info("devlog"," appId "+appid);
                    PlatformConfig.setWeixin(appid, secret);
                    PlatformConfig.setWXFileProvider("com.ixrilia.hs.fileprovider");
                    if (listener != null) {
                        listener.onComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiError(int errorCode, int innerCode, String message) {

            }
        });
    }


}
