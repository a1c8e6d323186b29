/*
 * Shows either one given user's profile page (pageType 1, when a positive id argument is passed)
 * or a stream of social cards (pageType 2) where the viewer skips ("free") or follows
 * ("entanglement") the shown person and the next card then loads. Requests go out through
 * ProfileContract.Presenter, and its callbacks (onUserInfoLoaded, onFollowSuccess,
 * onEntanglementResult, onBlackListAdded and others) write the shared fields storeUserInfo,
 * userId, currentUserId, pendingUserId and blackListStatus, then place a PreviewContentFragment in
 * the container under CONTENT_FRAGMENT_TAG. ProfileHelper runs the loading mask and its rotating
 * circles, the status polling loop and permission handling. The isLoadingData flag lets only one
 * page request run until a callback clears it. The last card is cached as JSON under a key built
 * from the signed-in user's id, so the card page can show it at start or offline. EventBus events
 * for login, network and label changes trigger reloads or refreshes.
 */
package com.ixrilia.hs.ui.event;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.cache.CacheKeyBuilder;
import com.common.ui.manager.LoadingManager;
import com.common.ui.core.WebViewFragment;
import com.common.ui.toast.ToastUtil;
import com.common.ui.utils.FileUtil;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.net.NetStateEvent;
import com.ixrilia.hs.net.NetWorkReceiver;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.ConfirmDialog2;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.dialog.MatchingDialog;
import com.ixrilia.hs.dialog.EquityMessageGravityDialog;
import com.ixrilia.hs.dialog.FollowOptionsDialog;
import com.ixrilia.hs.dialog.springbottom.ListDialog;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.discovery.follow.FollowStateRecord;
import com.ixrilia.hs.ui.event.guide.GuideFragment;
import com.ixrilia.hs.ui.publish.progress.PreviewContentFragment;
import com.ixrilia.hs.ui.event.progress.ProfileContract;
import com.ixrilia.hs.ui.publish.progress.ProfilePresenter;
import com.ixrilia.hs.ui.publish.progress.PublishProgressFragment;
import com.ixrilia.hs.ui.label.LabelCheckedListActivity;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.mine.StatusModel;
import com.ixrilia.hs.ui.mine.label.EditMineLabelActivity;
import com.ixrilia.hs.ui.notice.event.TipEvent;
import com.ixrilia.hs.ui.notice.pay.FastEntanglementActivity;
import com.ixrilia.hs.ui.seller.personal.news.fragment.SellerDynamicFragment;
import com.ixrilia.hs.ui.seller.personal.news.fragment.SellerNewsTabFragment;
import com.ixrilia.hs.ui.seller.personal.news.model.MessageModel;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerStoreInfoModel;
import com.ixrilia.hs.ui.seller.personal.news.model.TabModel;
import com.ixrilia.hs.ui.social.filter.FilterLabelActivity;
import com.ixrilia.hs.ui.social.filter.FilterLabelModel;
import com.ixrilia.hs.ui.social.guide.CompleteUserInfoGuideActivity;
import com.ixrilia.hs.ui.social.guide.ImmediatelyDynamicGuideActivity;
import com.ixrilia.hs.ui.social.preview.LabelChangedEvent;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;
import com.ixrilia.hs.ui.user.blacklist.BlockRequest;
import com.ixrilia.hs.ui.user.complaint.ComplaintUserReasonActivity;
import com.ixrilia.hs.ui.user.follow.FollowEvent;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.StatEventsKt;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.NotificationUtils;
import com.ixrilia.hs.util.PermissionUtils;
import com.ixrilia.hs.util.StatusBarUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页 社交卡片
 */
public class SocialProfileFragment extends BaseFragment2 implements CompletionListener, ProfileContract.ProfileCallback, View.OnTouchListener, SocialStatusListener {
    /**
    * 类型1：查看指定用户主页  2：社交卡片
    * */
    private int pageType = 2;
    /**
     * Index passed in through newInstance and echoed back in FollowEvent; it is -1 when the
     * argument is missing, and postFollowChange then posts nothing.
     */
    private int position;
    /**
     * Id of the user whose data is shown. It comes from the arguments at start and is overwritten
     * by each successful load in onUserInfoLoaded, so on the card page it always tracks the card
     * currently on screen.
     */
    private long userId;
    /**
     * Revert target: the id saved through pageHelper.saveRevertUserId in onFollowSuccess and
     * restored from pageHelper in initViews. A value of 0 means there is nothing to revert; the
     * revert button is then dimmed to 0.6 alpha and a tap only shows a toast.
     */
    private long currentUserId;
    /**
     * Card to come back to after a revert. It is set to the card on screen when revert is tapped,
     * and the follow, skip and block callbacks load it instead of a fresh card while it is
     * positive and differs from currentUserId. It is reset to 0 once used, on a login refresh, or
     * when a load reports fromApi.
     */
    private long pendingUserId;
    /**
     * Created in initViews with this fragment as the callback, so every load or action started
     * through it answers in one of the ProfileCallback methods of this class.
     */
    private ProfileContract.Presenter presenter;
    private ProfileHelper pageHelper;

    /**
     * A new helper is built by each showShareDialog and released in onDestroy;
     * onShareTargetSelected always shares through the most recently built one.
     */
    private ShareHelper shareManager;
    /**
     * Created on each tap of the add button and handed to pageHelper in
     * onRequestPermissionsResult, so the permission answer reaches the same instance that asked
     * for it.
     */
    private PermissionUtils photoPicker;
    //状态，0：无状态
    private int socialStatus;
    /**
     * Cached card JSON read in initViews. It is set to null after the first successful
     * onUserInfoLoaded, so the later empty checks in onSocialStatusChanged, onResume and the
     * network handler tell whether a cached card is still the only thing shown.
     */
    private String cachedUserJson;
    /**
     * The views below are looked up once in initViews; the methods that touch them rely on
     * initViews having run first.
     */
    private View loadingLayout;
    private View addBlackLayout;
    private View reloadLayout;
    private View maskView;
    private View containerView;
    private View networkErrorLayout;
    private View emptyLayout;
    private ImageView freeView;
    private ImageView socialRevertView;
    private ImageView entanglementView;
    private ImageView rotateCircleFirstView;
    private ImageView rotateCircleSecondView;
    private View addButton;
    private List<LabelCheckedListModel> checkedLabels;
    /**
     * User on the current card or page. It becomes null after a load that returned a status
     * message, and the share and block paths check for that before use.
     */
    private SellerStoreInfoModel.StoreUserInfoModel storeUserInfo;
    // 是否头部过滤状态
    private boolean isFilterSelected;
    // 是否资料不完整
    private boolean isProfileIncomplete;
    /**
     * Guard for requestPageData. It is set before each request and cleared by onUserInfoLoaded, by
     * onSocialStatusChanged when the block layout is hidden, and by the count-limit branch of
     * onEntanglementResult.
     */
    private boolean isLoadingData;
    /**
     * Set by a network change so that the next onUserInfoLoaded leaves the loading mask up; that
     * load clears it again at its end.
     */
    private boolean needReload;
    /**
     * True from a revert tap until the next follow or skip result. While it is set, scroll-driven
     * title fades are ignored, the title stays on the revert label, and a block returns to the
     * card shown before the revert.
     */
    private boolean isRevertingFollow;
    // 加入黑名单后的刷新，不记录可撤回的用户
    private boolean onFilterStatusSuccess;
    /**
     * Last search_status from the server; 1 switches the filter icon to its selected drawable.
     */
    private int searchStatus;
    /**
     * Block state for the shown user. Values 1 and 2 each stop a follow in doEntangle with their
     * own toast; 1 is also set after this user adds the target to the block list and from the IM
     * block list checks, which only ever produce 1 or 0.
     */
    private int blackListStatus;
    /**
     * Counts consecutive skip taps. A follow tap, the back or filter tap and onPause reset it; at
     * 5 a one-time tip dialog is shown instead of the skip.
     */
    private int freeClickCount;
    /**
     * Counts consecutive follow taps, reset by a skip tap, the back or filter tap and onPause; at
     * 5 a one-time dialog replaces the follow.
     */
    private int entanglementClickCount;
    /**
     * Tag under which the main child fragment sits in R.id.container; getContentFragment, onResume
     * and the login handler look it up by this tag.
     */
    private static final String CONTENT_FRAGMENT_TAG = "content_fragment";
    /**
     * Request code of the filter screen opened by openFilterLabel; a RESULT_OK under it reloads
     * the page.
     */
    private static final int REQUEST_CODE_FILTER = 111;
    /**
     * Action types shared by handleEntranceAction and showConfirmDialog: 1 opens VIP purchase with
     * argument 0, 2 opens the own-label editor, 3 opens the label selector, and 4 opens VIP
     * purchase with argument 2.
     */
    private static final int TYPE_ACTION_ONE = 1;
    private static final int TYPE_ACTION_TWO = 2;
    private static final int TYPE_ACTION_THREE = 3;
    private static final int TYPE_ACTION_FOUR = 4;
    private static final int REQUEST_CODE_SHARE_PERMISSION = 87;
    /**
     * A RESULT_OK under this code shows a toast and reloads the card behind the spinning mask.
     */
    private static final int REQUEST_CODE_SAME_GENE_UPDATE = 88;
    private static final int REQUEST_CODE_PICK_PHOTO = 89;
    /**
     * Last absolute offset seen by the non-recycler branch of onScrollChanged; scroll direction
     * there is found by comparing the new absolute offset with this one.
     */
    int lastVerticalOffset;
    /**
     * Running sum of recycler deltas. It is not reset in this class, so once the sum passes 50
     * every later downward delta can hide the side buttons.
     */
    int recyclerScrollOffset;
    /**
     * Whether the side buttons are on screen; each translation animation sets it when it ends, to
     * true for a show and false for a hide.
     */
    boolean isHeaderShown = true;
    boolean isScrollingUp;
    /**
     * Blocks a second hide while one is already running. Only the show animations started by
     * message 3 clear it, so after a hide it stays true until the buttons slide back.
     */
    boolean isHeaderAnimating;

    /**
     * Main-thread handler: messages 1 and 2 open the profile guide screens about 300 ms after
     * onUserInfoLoaded asks for them, and message 3 slides the side buttons back. onDestroy clears
     * it and sets it to null, so every sender checks for null first.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //设置头像等信息
                    Intent intent = new Intent(getContext(), CompleteUserInfoGuideActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    startActivity(new Intent(getContext(), ImmediatelyDynamicGuideActivity.class));
                    break;
                case 3:
                    // Free and revert come back from the left (negative width) and entanglement
                    // from the right, matching the directions used when hiding them in
                    // onScrollChanged.
                    animateTranslationX(freeView, -freeView.getWidth(), 0, true, true);
                    animateTranslationX(socialRevertView, -socialRevertView.getWidth(), 0, true, true);
                    animateTranslationX(entanglementView, entanglementView.getWidth(), 0, true, true);

                    break;
            }
        }
    };


    /**
     * An id of 0 or less makes initViews choose the card page; a positive id opens that user's
     * page.
     */
    public static SocialProfileFragment newInstance(long id, int position) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        args.putInt("position", position);
        SocialProfileFragment fragment = new SocialProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs the action behind a dialog button or a quota result; values outside the four action
     * types do nothing.
     */
    private void handleEntranceAction(int actionType) {
        switch (actionType) {
            case TYPE_ACTION_ONE:
                IntentLauncher.openVipBuy(getContext(), 0);
                break;
            case TYPE_ACTION_TWO:

                Intent intent = new Intent(context, EditMineLabelActivity.class);
                // When a user tag JSON is saved, it is parsed with fastjson into label models and
                // passed as the "data" extra, so the editor opens with the current labels already
                // checked.
                if (!TextUtils.isEmpty(PreferenceHelper.getUserTag())) {
                    ArrayList<LabelCheckedListModel> checkedListModels = (ArrayList<LabelCheckedListModel>) JSON.parseArray(PreferenceHelper.getUserTag(), LabelCheckedListModel.class);
                    intent.putParcelableArrayListExtra("data", checkedListModels);
                }
                startActivity(intent);
                break;
            case TYPE_ACTION_THREE:
                Bundle bundle = new Bundle();
                bundle.putInt("from_page", LabelCheckedListActivity.FROM_EDIT_PAGE);
                IntentLauncher.openLabelSelector(getContext(), null, bundle);
                break;
            case TYPE_ACTION_FOUR:
                IntentLauncher.openVipBuy(getContext(), 2);
                break;

        }
    }

    /**
     * 请求个人主页数据
     */
    private void requestPageData() {
        // A second request while one is pending is dropped; the flag is cleared only by one of the
        // callbacks listed on isLoadingData.
        if (isLoadingData) {
            return;
        }

        isLoadingData = true;
        // The profile page reloads its fixed user; the card page asks the presenter for the next
        // card.
        if (pageType == 1) {
            presenter.loadUserInfo(userId, false,false);
        } else {
            presenter.loadNextCard(false);
        }
    }

    /**
     * Debounces the slide-back: each call drops any pending message 3 and posts a new one 700 ms
     * out, so the buttons return only after 700 ms pass without another downward scroll.
     */
    private void scheduleTitleAnimation() {
        if (uiHandler != null) {
            uiHandler.removeMessages(3);
            uiHandler.sendEmptyMessageDelayed(3, 700);
        }
    }

    /**
     * Null checks let this run before the views are looked up.
     */
    private void setActionViewsEnabled(boolean enabled) {
        if (freeView != null) {
            freeView.setEnabled(enabled);
        }
        if (entanglementView != null) {
            entanglementView.setEnabled(enabled);
        }
    }

    /**
     * Shows a card without any nested content list, used for the cached user.
     * commitAllowingStateLoss lets the change go through after the state is saved, and any
     * transaction error is only printed, leaving the old container.
     */
    private void showContentFragment(SellerStoreInfoModel.StoreUserInfoModel user) {
        PreviewContentFragment fragment = PreviewContentFragment.newInstance(user);
        fragment.setCompletionListener(this);
        fragment.setPageType(pageType);
        if (isAdded()) {
            try {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment, CONTENT_FRAGMENT_TAG);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The first-filter flag is set before the screen opens; the RESULT_OK comes back to
     * onActivityResult under REQUEST_CODE_FILTER and reloads the page.
     */
    private void openFilterLabel() {
        PreferenceHelper.setFirstCompleteBaseFilter(true);
        Intent intent = new Intent(getContext(), FilterLabelActivity.class);
        intent.putExtra("show_back", false);
        startActivityForResult(intent, REQUEST_CODE_FILTER);
    }


    /**
     * Slides a view along X over 150 ms. When it ends, isHeaderShown takes isHeaderShow, and
     * isHeaderAnimating is cleared only when reveiveAnim is true, which only the show calls in
     * message 3 pass, so a hide keeps blocking further hides until the slide-back finishes.
     */
    private void animateTranslationX(final View view, int formStart, final int formEnd, final boolean isHeaderShow, final boolean reveiveAnim) {

        final ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, formStart, formEnd);
        alpha.setDuration(150);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (reveiveAnim) {
                    isHeaderAnimating = false;
                }
                isHeaderShown = isHeaderShow;
            }
        });
        alpha.start();
    }


    /**
     * Switches the back slot to the selected filter icon, records the filter, and reloads so the
     * next card follows the filter.
     */
    private void markFilterSelected() {
        setBackButtonIcon(R.drawable.ic_filter_selected);
        isFilterSelected = true;
        requestPageData();
    }

    /**
     * Fades a view over the given duration. A fade to exactly 0 ends with the view GONE and its
     * alpha put back to 1, so a later VISIBLE shows it fully opaque.
     */
    private void animateAlpha(final View view, float begin, final float end, long duration) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, begin, end);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (end == 0) {
                    view.setVisibility(View.GONE);
                    view.setAlpha(1);
                }
            }
        });
        animator.setDuration(duration);
        animator.start();
    }


    /**
     * Shared gate for skip (isFree) and follow taps: login on the profile page, double-tap,
     * network, pageHelper.canOperate, then a one-time notification prompt before a follow. The tap
     * counters rise before the network check, so taps made offline still count toward the five-tap
     * tips.
     */
    private void handleEntangleClick(boolean isFree) {
        if (pageType == 1) {
            if (!IntentLauncher.requireLogin(getContext())) {
                return;
            }
        }

        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }

        if (isFree) {
            freeClickCount++;
        } else {
            entanglementClickCount++;
        }

        if (!AppUtils.isNetworkAvailable()) {
            ToastUtil.show(R.string.no_network_later);
            return;
        }

        if (!pageHelper.canOperate(getChildFragmentManager(), getActivity())) {
            return;
        }

        // The prompt appears only once, because its flag is set before the dialog shows. The
        // follow tap that triggers it is consumed, so the user has to tap again to follow.
        if (!isFree && !PreferenceHelper.isFirstNotificationSwitch() && !NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            PreferenceHelper.setFirstNotificationSwitch(true);
            final ConfirmDialog2 confirmDialog = new ConfirmDialog2();
            confirmDialog.setMessage(getString(R.string.open_push_message));
            confirmDialog.setTitle(getString(R.string.open_push_notification));
            confirmDialog.setTitleSize(18);
            confirmDialog.setMessageSize(13);
            confirmDialog.setRightButtonText(getString(R.string.open_now));
            confirmDialog.setLeftButtonText(getString(R.string.later));
            confirmDialog.setOkListener(new ConfirmDialog2.OkListener() {
                @Override
                public void ok() {
                    openNotificationSettings();
                }
            });
            confirmDialog.show(getChildFragmentManager(), "");
            return;
        }

        doEntangle(isFree);
    }

    /**
     * A skip hides the title, starts the mask spinner and asks the presenter to skip the card; the
     * true argument goes to skipUser as given.
     */
    private void doEntangle(boolean isFree) {
        if (isFree) {
            setTitleViewAlpha(0);
            pageHelper.startRotating(maskView, rotateCircleFirstView, rotateCircleSecondView);
            presenter.skipUser(userId, true);
        } else {
            // Block state in either direction stops the follow with its own toast before any
            // request goes out.
            if (blackListStatus == 1) {
                ToastUtil.show(R.string.you_add_target_black_list_free);
                return;
            } else if (blackListStatus == 2) {
                ToastUtil.show(R.string.tart_add_target_black_list_free);
                return;
            }

            if (storeUserInfo == null) {
                return;
            }
            // The spinner starts only when the target does not already follow back; a mutual
            // follow shows MatchingDialog in onEntanglementResult over the card instead.
            if (storeUserInfo.getFollow_you() != 1) {
                setTitleViewAlpha(0);
                pageHelper.startRotating(maskView, rotateCircleFirstView, rotateCircleSecondView);
            }
            // The second argument is 0 on the profile page and 1 on the card page.
            presenter.followUser(userId, (pageType == 1) ? 0 : 1, true);
        }

        // Any video still playing on the card is released before the card changes.
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * Returns null when the fragment is not added, when the lookup throws, or when the tagged
     * fragment is some other type, such as a progress screen or the empty placeholder.
     */
    private PreviewContentFragment getContentFragment() {
        Fragment fragment = null;
        if (isAdded()) {
            try {
                fragment = getChildFragmentManager().findFragmentByTag(CONTENT_FRAGMENT_TAG);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        if (fragment != null && fragment instanceof PreviewContentFragment) {
            return (PreviewContentFragment) fragment;
        }
        return null;
    }


    private void openNotificationSettings() {
        NotificationUtils.openSettings(getActivity(), "");
    }

    private void openFastEntanglement() {
        Intent intent = new Intent(getContext(), FastEntanglementActivity.class);
        startActivity(intent);
    }

    /**
     * Runs when the match dialog is confirmed: it passes 0, 1 and 300 to
     * pageHelper.animateMaskAlpha, then loads the pending revert user if it differs from
     * currentUserId, otherwise clears it and loads the next card.
     */
    private void restoreAfterUnfollow() {
        pageHelper.animateMaskAlpha(maskView, +0, +1, +300);
        if (pendingUserId > 0 && currentUserId != pendingUserId) {
            presenter.loadUserInfo(pendingUserId, true,false);
        } else {
            pendingUserId = 0;
            presenter.loadNextCard(false);
        }
    }

    /**
     * Handles a polled status on the UI thread. While the card page is in status 5 it stops
     * polling and shows either the cached card or an empty placeholder with the empty layout. The
     * value compared with 423 is the status passed in by onSocialInfoUpdated.
     */
    private void onSocialStatusChanged( int code) {

        isRevertingFollow = false;
        onFilterStatusSuccess = false;
        if (socialStatus == 5 && pageType == 2) {
            pageHelper.stopPolling();
            if (!TextUtils.isEmpty(cachedUserJson)) {
                showContentFragment(storeUserInfo);
            } else {
                try {
                    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                    // An empty Fragment under the content tag replaces the old card, so
                    // getContentFragment returns null afterwards.
                    fragmentTransaction.replace(R.id.container, new Fragment(), CONTENT_FRAGMENT_TAG);
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        // Status 423 hides the title and shows the block layout. Otherwise, while that layout is
        // hidden, the buttons come back, the load guard is released, and a mask at full alpha is
        // hidden.
        if (code == 423) {
            setTitleBarVisibility(View.GONE);
            addBlackLayout.setVisibility(View.VISIBLE);
        } else if (addBlackLayout.getVisibility() == View.GONE) {
            setActionViewsEnabled(true);
            isLoadingData = false;
            if (maskView.getAlpha() == 1) {
                pageHelper.hideMask(maskView);
            }
        }

    }

    /**
     * Runs after a block succeeds: it announces the change, drops the user from local caches, adds
     * the IM account to the IM block list, then either moves the card page on or reloads the block
     * status on the profile page. A finishing activity skips all of it.
     */
    @Override
    public void onBlackListAdded(String result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // BlockRequest carries the blocked id and 2, so other screens holding this user can react.
        EventBus.getDefault().post(new BlockRequest(userId, 2));

        if (pageType == 1) {
            EventBus.getDefault().post(new TipEvent(TipEvent.REFRESH_ALL_TIP_TYPE, 0));
        }

        ToastUtil.show(R.string.add_blacklist_success);
        blackListStatus = 1;
        // The id is cast to int for these cache and IM account lookups.
        WebViewFragment.getInstance().removeUser(getContext(), (int) userId);
        presenter.notifyUserBlocked(userId);
        LoadingManager.getInstance().removeUser(getContext(), (int) userId);
        LoadingManager.getInstance().refresh(getContext());
        String imAccountId = NimAccountManager.getInstance().getAccount((int) userId);
        NIMClient.getService(FriendService.class).addToBlackList(imAccountId);
        pageHelper.handleBlockedAccount(imAccountId);

        if (pageType == 2) {
            setTitleViewAlpha(0);
            pageHelper.startRotating(maskView, rotateCircleFirstView, rotateCircleSecondView);
            // A block made during a revert returns to the card that was on screen before the
            // revert.
            if (isRevertingFollow && pendingUserId > 0) {
                isRevertingFollow = false;
                presenter.loadUserInfo(pendingUserId, true,false);
                return;
            }
            // After the skip, onFilterStatusSuccess is set, so the next onFollowSuccess does not
            // save this blocked user as the revert target; pendingUserId is cleared because no
            // revert is pending.
            presenter.skipUser(userId, false);//加入黑名单后刷新
            pendingUserId = 0;
            onFilterStatusSuccess = true;
        } else {
            presenter.loadBlackListStatus(userId);
        }
    }

    /**
     * Fades the title in once the absolute vertical offset reaches the content fragment's
     * threshold and out below it. For a threshold of 300, offset -320 shows it and 120 hides it.
     * During a revert it does nothing, so the revert title stays.
     */
    @Override
    public void onScrolled(int offsetX, int offsetY) {
        LogUtil.debug("dev", "onScrollChange >>>> offsetY=" + offsetY);
        if (isRevertingFollow) {
            return;
        }
        PreviewContentFragment fragment = getContentFragment();
        if (fragment != null) {
            if (Math.abs(offsetY) >= fragment.getScrollThreshold()) {
                setTitleViewAlpha(1);
            } else {
                setTitleViewAlpha(0);
            }
        }
    }

    /**
     * Only the card page changes: revert mode hides the revert and filter buttons and shows the
     * revert title at full alpha; normal mode brings them back with an empty title and the share
     * button hidden.
     */
    public void setSocialTitleMode(boolean isRevert) {
        if (pageType == 1) {
            return;
        }
        if (isRevert) {
            socialRevertView.setVisibility(View.GONE);
            backLayout.setVisibility(View.GONE);
            setTitle(R.string.my_revert);
            setTitleViewAlpha(1);
        } else {
            socialRevertView.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.VISIBLE);
            setShareVisibility(View.GONE);
            setTitle("");
        }
    }

    /**
     * Guarded by double-tap and login checks before the share panel opens.
     */
    @Override
    public void onShareClick() {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (!IntentLauncher.requireLogin(getContext())) {
            return;
        }
        showShareDialog();
    }


    /**
     * Resets the follow icon, records the cancel, marks storeUserInfo as not followed, and posts
     * FollowStateRecord with 0 so other screens update the same user.
     */
    @Override
    public void onFollowCancelled(@org.jetbrains.annotations.Nullable String result) {
        entanglementView.setImageResource(R.drawable.ic_entanglement_pressed);
        AnalyticsUtil.trackFollowEvent(getString(R.string.page_personal_home), getString(R.string.event_operation_cancel_type), String.valueOf(userId), storeUserInfo.getUser_name()
        );
        storeUserInfo.setIs_follow(0);
        EventBus.getDefault().post(new FollowStateRecord(userId, 0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_social;
    }

    @Override
    public void initViews(View view) {
        // Registration is checked first, so a repeat call does not register twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getLong("id", 0);
            position = bundle.getInt("position", -1);
            // A positive id means a given user's page (1); 0 or a missing id means the card page
            // (2). Without arguments pageType keeps its default of 2.
            pageType = userId > 0 ? 1 : 2;
        }
        presenter = new ProfilePresenter(this);
        pageHelper = new ProfileHelper();

        addBlackLayout = view.findViewById(R.id.add_black_layout);
        networkErrorLayout = view.findViewById(R.id.net_work_error_layout);
        loadingLayout = view.findViewById(R.id.preview_loading_layout);
        emptyLayout = view.findViewById(R.id.empty_layout);
        reloadLayout = view.findViewById(R.id.reload_layout);
        containerView = view.findViewById(R.id.container);
        maskView = view.findViewById(R.id.mask_view);
        freeView = (ImageView) view.findViewById(R.id.iv_left_free);
        socialRevertView = (ImageView) view.findViewById(R.id.iv_social_revert);
        entanglementView = (ImageView) view.findViewById(R.id.iv_right_entanglement);
        rotateCircleFirstView = (ImageView) view.findViewById(R.id.iv_rotate_circle_first);
        rotateCircleSecondView = (ImageView) view.findViewById(R.id.iv_rotate_circle_second);
        addButton = view.findViewById(R.id.iv_add);

        socialRevertView.setOnClickListener(this);
        reloadLayout.setOnClickListener(this);
        freeView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        entanglementView.setOnClickListener(this);
        view.findViewById(R.id.iv_add_black_back).setOnClickListener(this);
        socialRevertView.setOnTouchListener(this);
        freeView.setOnTouchListener(this);
        entanglementView.setOnTouchListener(this);
        // Share button padding is 8 dp on the sides and twice that top and bottom; if dp2px(8)
        // returns 24, the top and bottom get 48.
        int leftRightPadding = DensityUtil.dp2px(8);
        ImageView shareButton = getShareButton();
        int topBottomPadding = leftRightPadding * 2;
        shareButton.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        setTitleViewAlpha(0);


        // The cache key depends on the signed-in user's id, so each account keeps its own last
        // card.
        String userInfoCacheKey = CacheKeyBuilder.userInfoKey(PreferenceHelper.getUserId());
        cachedUserJson = FileUtil.readFileContent(getContext(), userInfoCacheKey);
        LogUtil.debug("dev", "result =" + cachedUserJson);
        if (AppUtils.isNetworkAvailable()) {
            // The profile page hides the card buttons and shows the loading layout until
            // onUserInfoLoaded fades it out.
            if (pageType == 1) {
                freeView.setVisibility(View.GONE);
                entanglementView.setVisibility(View.GONE);
                addButton.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                requestPageData();
            } else {
                if (pageType == 2) {
                    // The title width is capped at 40% of the screen; on a 1080 px wide screen
                    // that is 432 px.
                    setTitleWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.4f));
                }
                // Restores the revert target saved by the last skip; at 0 the revert button starts
                // dimmed.
                currentUserId = pageHelper.getRevertUserId();
                if (currentUserId == 0) {
                    socialRevertView.setAlpha(0.6f);
                }
                setFollowIcon(R.drawable.ic_filter_normal);
                // INVISIBLE instead of GONE keeps the buttons' space in the layout, so nothing
                // shifts when onUserInfoLoaded shows them.
                setFollowVisibility(View.INVISIBLE);
                freeView.setVisibility(View.INVISIBLE);
                entanglementView.setVisibility(View.INVISIBLE);
                try {
                    // The cached card is shown at once behind the mask while the fresh request
                    // runs; a parse failure is printed and the page just waits for the request.
                    if (!TextUtils.isEmpty(cachedUserJson)) {
                        storeUserInfo = JSON.parseObject(cachedUserJson, SellerStoreInfoModel.StoreUserInfoModel.class);
                        showContentFragment(storeUserInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setTitleViewAlpha(0);

                // The mask starts fully opaque with its circles turning, and onUserInfoLoaded
                // hides it once the first card arrives.
                maskView.setAlpha(1);
                pageHelper.startRotate(rotateCircleFirstView, rotateCircleSecondView);
                requestPageData();
            }

        } else {
            // Offline, the empty layout shows unless the card page has a cached card to show; the
            // profile page also hides its card buttons.
            emptyLayout.setVisibility(View.VISIBLE);
            if (pageType == 2 && !TextUtils.isEmpty(cachedUserJson)) {
                emptyLayout.setVisibility(View.GONE);
                storeUserInfo = JSON.parseObject(cachedUserJson, SellerStoreInfoModel.StoreUserInfoModel.class);
                showContentFragment(storeUserInfo);
            } else if (pageType != 2) {
                freeView.setVisibility(View.GONE);
                entanglementView.setVisibility(View.GONE);
                addButton.setVisibility(View.GONE);
            }
        }
    }

    //-----------------------------------------网络请求监听--------------------------------------------

    @Override
    public void onFollowSuccess(@org.jetbrains.annotations.Nullable String data) {
        // A successful skip always re-enables the revert button at full alpha.
        socialRevertView.setVisibility(View.VISIBLE);
        socialRevertView.setAlpha(1f);

        // Saves the card just handled as the revert target, unless this skip came from a block,
        // which sets onFilterStatusSuccess to skip saving.
        if (!onFilterStatusSuccess) {
            isRevertingFollow = false;
            if (storeUserInfo != null) {
                currentUserId = storeUserInfo.getUserId();
                pageHelper.saveRevertUserId(currentUserId);
            }
        }
        onFilterStatusSuccess = false;
        AnalyticsUtil.trackButtonClick(getString(R.string.page_entanglement_card), getString(R.string.button_click_free));
        StatEventsKt.logFangshengHuakaEvent(getContext());
        // Loads the card from before a revert if one is pending and different, otherwise the next
        // card.
        if (pendingUserId > 0 && pendingUserId != currentUserId) {
            presenter.loadUserInfo(pendingUserId, true,false);
        } else {
            presenter.loadNextCard(false);
        }
    }

    @Override
    public void onFilterLabelSelected(final FilterLabelModel model) {
        // Ignored when the activity is gone; otherwise the chosen label goes to pageHelper.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        pageHelper.applyFilterLabel(model);
    }

    @Override
    public void onFilterShown(@org.jetbrains.annotations.Nullable String unused) {
        markFilterSelected();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    /**
     * Copies the review states for avatar, labels, sex and nickname, plus their messages, into
     * preferences; a null model changes nothing.
     */
    @Override
    public void onStatusLoaded(@org.jetbrains.annotations.Nullable StatusModel model) {
        if (model != null) {
            PreferenceHelper.setAvatarSure(model.getAvatarStatus());
            PreferenceHelper.setTagLabelStatus(model.getTagStatus());
            PreferenceHelper.setUserSex(model.getSexStatus());
            PreferenceHelper.setNicknameStatus(model.getNameStatus());
            PreferenceHelper.setNicknameStatusMsg(model.getNameMessage());
            PreferenceHelper.setAvatarStatusMsg(model.getAvatarMessage());
        }
    }

    /**
     * Hides the side buttons on downward scroll and schedules their return. With started true, dy
     * is a recycler delta added to recyclerScrollOffset; otherwise dy is a position whose absolute
     * value is compared with the last one.
     */
    @Override
    public void onScrollChanged(int dy, boolean started) {
        LogUtil.debug("dev", "onViewScroll offset=" + dy + " isRecyclerView=" + started);
        if (started) {
            // A negative delta counts as scrolling up, which never hides the buttons.
            isScrollingUp = dy < 0;
            LogUtil.debug("dev", "recyclerOffset=" + recyclerScrollOffset + " offset=" + dy);
            recyclerScrollOffset = recyclerScrollOffset + dy;
            // The hide needs a summed offset above 50; deltas of 30 then 25 give 55 and pass.
            if (recyclerScrollOffset > 50) {
                // For a downward scroll with freeView 120 px wide, start is 0 and end is 120, so
                // free and revert slide to -120 (left) and entanglement to +120 (right).
                int formStart = isScrollingUp ? freeView.getWidth() : 0;
                int formEnd = isScrollingUp ? 0 : freeView.getWidth();
                int socialFormStart = isScrollingUp ? socialRevertView.getWidth() : 0;
                int socialFormEnd = isScrollingUp ? 0 : socialRevertView.getWidth();
                // Only one hide runs at a time. While the buttons are hidden or hiding, each
                // further downward scroll only pushes the slide-back another 700 ms out.
                if (!isScrollingUp && isHeaderShown && !isHeaderAnimating) {
                    scheduleTitleAnimation();
                    isHeaderAnimating = true;
                    animateTranslationX(freeView, formStart, -formEnd, false, false);
                    animateTranslationX(socialRevertView, socialFormStart, -socialFormEnd, false, false);
                    animateTranslationX(entanglementView, formStart, formEnd, false, false);
                } else if (!isScrollingUp) {
                    scheduleTitleAnimation();
                }
            }
        } else {
            // The absolute value is compared: last 200 and new -260 give 260, larger, so the
            // scroll counts as downward; an equal value returns at once.
            int offset = Math.abs(dy);
            if (lastVerticalOffset == offset) {
                return;
            }
            isScrollingUp = offset < lastVerticalOffset;
            lastVerticalOffset = offset;

            //距离左右变化初始值
            int formStart = isScrollingUp ? freeView.getWidth() : 0;
            int formEnd = isScrollingUp ? 0 : freeView.getWidth();
            int socialFormStart = isScrollingUp ? socialRevertView.getWidth() : 0;
            int socialFormEnd = isScrollingUp ? 0 : socialRevertView.getWidth();
            //向下滑动并且Header状态为显示状态且动画非正在执行
            if (!isScrollingUp && isHeaderShown && !isHeaderAnimating) {
                isHeaderAnimating = true;
                animateTranslationX(freeView, formStart, -formEnd, false, false);
                animateTranslationX(socialRevertView, socialFormStart, -socialFormEnd, false, false);
                animateTranslationX(entanglementView, formStart, formEnd, false, false);
                scheduleTitleAnimation();
            } else if (!isScrollingUp) {
                scheduleTitleAnimation();
            }
        }
    }

    @Override
    public void onPageRefresh() {
        if (IntentLauncher.isLoggedIn()) {
            presenter.loadNextCard(false);
        } else {
            pageHelper.stopPolling();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        // Only RESULT_OK is handled; a cancelled filter or update screen leaves the page as it is.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_FILTER:
                    requestPageData();
                    break;
                case REQUEST_CODE_SAME_GENE_UPDATE:
                    ToastUtil.show(R.string.same_gene_update);
                    setTitleViewAlpha(0);
                    pageHelper.startRotating(maskView, rotateCircleFirstView, rotateCircleSecondView);
                    requestPageData();
                    break;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.iv_back:
            case R.id.iv_add_black_back:
                // On the card page the back slot opens the label selector as the search entry and
                // resets both tap counters; the profile page posts the follow change and closes
                // the activity.
                if (pageType == 2) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        if (!pageHelper.canOperate(getChildFragmentManager(), getActivity())) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        freeClickCount = 0;
                        entanglementClickCount = 0;
                        AnalyticsUtil.trackButtonClick(getString(R.string.page_entanglement_card), getString(R.string.button_advance_search));
                        Bundle bundle = new Bundle();
                        bundle.putInt("from_page", LabelCheckedListActivity.FROM_EDIT_PAGE);
                        IntentLauncher.openLabelSelector(getContext(), null, bundle);
                    }
                } else {
                    postFollowChange();
                    getActivity().finish();
                }
                break;
            case R.id.iv_share:
                if (DoubleUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!IntentLauncher.requireLogin(getContext())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showShareDialog();
                break;
            case R.id.iv_follow:
                if (DoubleUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                FollowOptionsDialog followOptionsDialog = new FollowOptionsDialog();
                followOptionsDialog.show(getChildFragmentManager(), "");
                break;

            case R.id.iv_add:
                AnalyticsUtil.trackMarketingClick(getString(R.string.mkt_click_topic));
                // When the permission check returns true, recording opens at once; otherwise the
                // answer comes back through onRequestPermissionsResult.
                photoPicker = new PermissionUtils();
                if (photoPicker.checkAndRequestPermissionsForFragment(this, 1)) {
                    IntentLauncher.openRecordVideo(getContext(), null, 3);
                }
                break;
            case R.id.iv_left_free:
                entanglementClickCount = 0;
                // Tip order for five skips: the label-edit tip comes first and resets the counter,
                // then the search tip for non-VIP users (status 0), which does not reset it. Each
                // flag is set before its dialog, so each tip shows once, and the tapped skip is
                // replaced by the dialog.
                if (freeClickCount >= 5 && !PreferenceHelper.isFreeTipShown()) {
                    PreferenceHelper.setFreeTipShown(true);
                    freeClickCount = 0;

                    showConfirmDialog(getString(R.string.recommend_lose_interest_in), getString(R.string.free_count_five), getString(R.string.dialog_message_1), getString(R.string.dialog_message_1_bottom), R.string.next_time_speak, R.string.go_edit_gene, TYPE_ACTION_TWO, false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }if (freeClickCount >= 5 && !PreferenceHelper.isAdvanceSearchTipShown() && PreferenceHelper.getVipStatus()==0) {
                    PreferenceHelper.setAdvanceSearchTipShown(true);
                    showConfirmDialog(getString(R.string.recommend_lose_interest_in), getString(R.string.free_count_five), getString(R.string.dialog_message_2), getString(R.string.dialog_message_3), R.string.next_time_speak, R.string.my_advance_search, TYPE_ACTION_THREE, false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                handleEntangleClick(true);
                break;
            case R.id.iv_right_entanglement:
                freeClickCount = 0;
                // After five follow taps a one-time dialog offers the fast entanglement screen,
                // and the tapped follow is not performed.
                if (entanglementClickCount >= 5 && !PreferenceHelper.isEntangleTipShown()) {
                    PreferenceHelper.setEntangleTipShown(true);
                    ConfirmDialog confirmDialog = new ConfirmDialog();
                    confirmDialog.setMessage(getString(R.string.jiu_chan_message));
                    confirmDialog.setLeftButtonText(getString(R.string.next_time_speak));
                    confirmDialog.setRightButtonText(getString(R.string.go_try_try));
                    confirmDialog.setOkListener(new ConfirmDialog.OkListener() {
                        @Override
                        public void ok() {
                            openFastEntanglement();

                        }
                    });
                    try {
                        confirmDialog.show(getChildFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                handleEntangleClick(false);
                break;
            case R.id.iv_social_revert:
                if (!AppUtils.isNetworkAvailable()) {
                    ToastUtil.show(R.string.no_network_later);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Nothing has been skipped yet, so there is no revert target.
                if (currentUserId <= 0) {

                    ToastUtil.show(R.string.revert_toast_tip);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Non-VIP users (status 0) get showConfirmDialog with type 1, which opens VIP
                // purchase directly because type 1 shows no dialog.
                if (PreferenceHelper.getVipStatus()==0) {
                    AnalyticsUtil.trackDialogShow(getString(R.string.page_entanglement_card), getString(R.string.dialog_revert));
                    showConfirmDialog(getString(R.string.dialog_revert_title), null, null, getString(R.string.dialog_revert_content), R.string.dialog_left_btn, R.string.dialog_right_btn, TYPE_ACTION_ONE, true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Remembers the card on screen so the page can come back to it after the revert.
                if (storeUserInfo != null) {
                    pendingUserId = storeUserInfo.getUserId();
                }
                if (currentUserId > 0) {
                    pageHelper.startRotating(maskView, rotateCircleFirstView, rotateCircleSecondView);
                    // Loads the revert target behind the spinner; isRevertingFollow makes the next
                    // load keep the revert title.
                    presenter.loadUserInfo(currentUserId, false,false);
                    isRevertingFollow = true;
                    AnalyticsUtil.trackButtonClick(getString(R.string.page_entanglement_card), getString(R.string.button_click_revert));

                }
                break;
            case R.id.tv_jump:
            case R.id.iv_guide_circle:
                // Closing the guide sets the status bar color and marks the social guide as seen.
                StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.color_f0f0f0), 1);
                PreferenceHelper.setSocialGuide(true);
                break;
            case R.id.reload_layout:
                // Reload on the profile page also refreshes the block status behind a loading
                // dialog; the card page hides the title and spins the mask before the request.
                if (AppUtils.isNetworkAvailable()) {
                    if (pageType == 1) {
                        showLoadingDialogSafely();
                        presenter.loadBlackListStatus(userId);
                    } else {
                        setTitleViewAlpha(0);
                        pageHelper.startRotating(maskView, rotateCircleFirstView, rotateCircleSecondView);
                    }
                    requestPageData();
                } else {
                    ToastUtil.show(R.string.no_network_later);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void initData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        if (shareManager != null) {
            shareManager.release();
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageHelper.stopPolling();
    }

    //-----------------------------------------事件监听--------------------------------------------

    public void onEventMainThread(LoginStateEvent event) {
        // Acts only on the card page with a live content fragment. A progress screen is told its
        // pending step is done, then the filter icon and the reload follow the event's flags.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        Fragment saveFragment = fm.findFragmentByTag(CONTENT_FRAGMENT_TAG);
        if (saveFragment == null || !saveFragment.isAdded()) {
            return;
        }
        if (pageType != 2) {
            return;
        }
        if (saveFragment instanceof PublishProgressFragment) {
            PublishProgressFragment progressFragment = (PublishProgressFragment) saveFragment;
            progressFragment.markPendingComplete();
        }

        if (event.filterSelected) {
            setFollowIcon(R.drawable.ic_filter_selected);
        }
        // A refresh clears any pending revert return and loads a fresh card along with the search
        // status.
        if (event.refresh) {
            presenter.loadSearchStatus();
            if (currentUserId > 0) {
                isRevertingFollow = false;
            }
            pendingUserId = 0;
            presenter.loadNextCard(false);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        freeClickCount = 0;
        entanglementClickCount = 0;
        if (getActivity() instanceof MainTabActivity) {
            MobclickAgent.onPageEnd(getString(R.string.page_entanglement_card));
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pageHelper.handlePermissionsResult(this, photoPicker, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (IntentLauncher.isLoggedIn()) {
            // The back button's selected state marks VIP users (status 1).
            backButton.setSelected(PreferenceHelper.getVipStatus()==1);
            presenter.loadUserStatus();
            presenter.loadBlackListStatus(userId);
            if (pageType == 2) {
                int paddingLeft = DensityUtil.dp2px(12);
                backLayout.setPadding(paddingLeft, 0, 0, 0);
                setBackButtonIcon(R.drawable.selector_filter_advance);
                pageHelper.checkContentFragment(getChildFragmentManager(), CONTENT_FRAGMENT_TAG);
                presenter.loadSocialStatus();
                presenter.loadSearchStatus();
                LogUtil.debug("dev", "onResume mSocialStatus=" + socialStatus);

                Fragment saveFragment = getChildFragmentManager().findFragmentByTag(CONTENT_FRAGMENT_TAG);
                boolean netWorkAvailable = AppUtils.isNetworkAvailable();
                if (saveFragment == null || socialStatus == 5) {
                    setTitleViewAlpha(0);
                    if (netWorkAvailable) {
                        pageHelper.startRotating(maskView, rotateCircleFirstView, rotateCircleSecondView);
                        requestPageData();
                    }
                } else {
                    if (netWorkAvailable && !TextUtils.isEmpty(cachedUserJson)) {
                        setTitleViewAlpha(0);
                        requestPageData();
                    }
                }
            }
        }
        if (getActivity() instanceof MainTabActivity) {
            MobclickAgent.onPageStart(getString(R.string.page_entanglement_card));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        pageHelper.handleTouch(v, event);
        if (v.getId() == R.id.add_back_layout || v.getId() == R.id.iv_back) {
            return false;
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onSocialInfoUpdated(int code, int status, String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(() -> onSocialStatusChanged(status));
    }

    @Override
    public void onComplete() {
        PreferenceHelper.setSocialTotalTime(0);
        PreferenceHelper.setSocialEndTime(0);
        presenter.loadNextCard(false);
    }

    @Override
    public void onSocialStatusReceived(@org.jetbrains.annotations.Nullable String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        JSONObject json = JSON.parseObject(message);
        boolean hasStatus = json.containsKey("social_status");
        if (hasStatus) {
            int status = json.getIntValue("social_status");
            setFollowIcon(status == 1 ? R.drawable.ic_filter_selected : R.drawable.ic_filter_normal);
        }
    }

    @Override
    public void onSearchStatusLoaded(String message, boolean isAsc) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        LogUtil.debug("dev", "onFilterStatusSuccess search_status=" + message);
        if (!TextUtils.isEmpty(message)) {
            JSONObject json = JSON.parseObject(message);
            boolean hasStatus = json.containsKey("search_status");
            if (hasStatus) {
                searchStatus = json.getIntValue("search_status");
                setFollowIcon(searchStatus == 1 ? R.drawable.ic_filter_selected : R.drawable.ic_filter_normal);
            }
        }
    }

    @Override
    public void onBlackListStatusLoaded(BlackListModel blackListModel) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (blackListModel == null) {
            return;
        }
        blackListStatus = blackListModel.getBlockStatus();
        if (blackListStatus == 2) {
            ToastUtil.show(R.string.you_in_target_black_list);
        }
        PreviewContentFragment fragment = getContentFragment();
        if (fragment != null) {
            fragment.setBlockStatus(blackListStatus);
        }
    }

    @Override
    public void onEntanglementResult(String msg) {
        if (pageType == 1 && userId != PreferenceHelper.getUserId()) {//查看他人主页上点击关注
            storeUserInfo.setIs_follow(1);
            entanglementView.setVisibility(View.VISIBLE);
            entanglementView.setImageResource(R.drawable.ic_has_been_entanglement);
            EventBus.getDefault().post(new FollowStateRecord(userId, 1));

            if (storeUserInfo.getFollow_you() == 1) {
                EventBus.getDefault().post(new TipEvent(TipEvent.LOCAL_MATCHING_SUCCESS_TYPE, 0));
                AnalyticsUtil.trackDialogShow(getString(R.string.page_entanglement_card), getString(R.string.dialog_together_tip));
                MatchingDialog matchingDialog = MatchingDialog.newInstance(storeUserInfo.getUserId(), storeUserInfo.getUser_name(), storeUserInfo.getUser_avatar(), storeUserInfo.getIs_proprietary());
                matchingDialog.show(getChildFragmentManager(), "");
                Fragment savedFragment = getChildFragmentManager().findFragmentByTag(CONTENT_FRAGMENT_TAG);
                if (savedFragment != null && savedFragment instanceof PreviewContentFragment) {
                    ((PreviewContentFragment) savedFragment).updateFollowState(storeUserInfo.getUserId());
                }
            }

            return;

        } else {
            StatEventsKt.logJiuchanHuakaEvent(getContext());
            AnalyticsUtil.trackEvent(getString(R.string.page_entanglement_card));
            AnalyticsUtil.trackButtonClick(getString(R.string.page_entanglement_card), getString(R.string.button_click_jiu_chan));
            // At the limit, the mask goes and the load guard is released; VIP users get a toast,
            // others go straight to VIP purchase with type 4.
            if ("1".equals(msg)) {
                pageHelper.hideMask(maskView);
                isLoadingData = false;

                if (PreferenceHelper.getVipStatus()==1) {
                    ToastUtil.show(R.string.total_count_top);
                } else {
                    AnalyticsUtil.trackDialogShow(getString(R.string.page_entanglement_card), getString(R.string.dialog_entanglement_count));
                    handleEntranceAction(TYPE_ACTION_FOUR);
                }
                return;
            }

            // On a mutual follow the match dialog stays until confirmed, and its confirm calls
            // restoreAfterUnfollow to move on.
            if (storeUserInfo.getFollow_you() == 1) {
                EventBus.getDefault().post(new TipEvent(TipEvent.LOCAL_MATCHING_SUCCESS_TYPE, 0));
                MatchingDialog matchingDialog = MatchingDialog.newInstance(storeUserInfo.getUserId(), storeUserInfo.getUser_name(), storeUserInfo.getUser_avatar(), storeUserInfo.getIs_proprietary());
                matchingDialog.setConfirmListener(new com.ixrilia.hs.dialog.MessageDialog2.OkListener() {
                    @Override
                    public void ok() {
                        restoreAfterUnfollow();
                    }
                });
                matchingDialog.show(getChildFragmentManager(), "");
            } else if (pendingUserId > 0 && currentUserId != pendingUserId) {
                presenter.loadUserInfo(pendingUserId, true, false);
            } else {
                pendingUserId = 0;
                presenter.loadNextCard(false);
            }
            // A follow made during a revert clears the revert target and dims the button, so the
            // same user cannot be reverted twice.
            if (isRevertingFollow) {
                socialRevertView.setAlpha(0.6f);
                currentUserId = 0;
                pageHelper.saveRevertUserId(currentUserId);
            }
            isRevertingFollow = false;
        }

    }


    @Override
    public void onRemoveBlackSuccess(String result) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        EventBus.getDefault().post(new BlockRequest(userId, 2));
        String imAccountId = NimAccountManager.getInstance().getAccount((int) userId);
        NIMClient.getService(FriendService.class).removeFromBlackList(imAccountId);
        ToastUtil.show(R.string.remove_blacklist_success);
        presenter.loadBlackListStatus(userId);
    }

    @Override
    public void onUserInfoLoaded(@org.jetbrains.annotations.Nullable SellerStoreInfoModel data, boolean fromApi) {
        if (getHost() == null) {
            return;
        }

        // The entry at index 0 is what the transaction below puts into the container.
        List<Fragment> fragments = new ArrayList<>(2);
        emptyLayout.setVisibility(View.GONE);
        // A load from the API ends any pending revert return.
        if (fromApi) {
            pendingUserId = 0;
        }
        // Keeps the revert title while a revert is loading; otherwise the normal card title mode
        // is restored.
        setSocialTitleMode(isRevertingFollow);
        if (isFilterSelected) {
            isFilterSelected = false;
        }
        MessageModel message = data.getMessage();
        if (message != null) {
            //用户数据获取异常
            storeUserInfo = null;
            pendingUserId = 0;
            setShareVisibility(View.GONE);
            socialStatus = message.getStatus();
            // Polling starts with 5000 and 10000 on the first status-5 result and stops once the
            // poll count reaches 18; any other status stops it.
            if (socialStatus == 5) {
                if (pageHelper.getPollCount() == 0) {
                    pageHelper.startPolling(5000, 10000, this);
                } else if (pageHelper.getPollCount() >= 18) {//约3分钟后退出
                    pageHelper.stopPolling();
                }
            } else {
                pageHelper.stopPolling();
            }
            // Writing an empty string clears the card cache, so the next start does not show a
            // card that has turned into a status.
            String userInfoCacheKey = CacheKeyBuilder.userInfoKey(PreferenceHelper.getUserId());
            FileUtil.writeFile(getContext(), userInfoCacheKey, "", true);
            LogUtil.debug("dev", " onSocialInfoSuccess mSocialStatus=" + socialStatus);
            switch (socialStatus) {
                // Status 2 hides all buttons and stores the total and end times in milliseconds;
                // 60 seconds becomes 60000 before the progress screen gets the remaining and total
                // time.
                case 2:
                    socialRevertView.setVisibility(View.GONE);
                    freeView.setVisibility(View.GONE);
                    entanglementView.setVisibility(View.GONE);

                    PreferenceHelper.setSocialTotalTime(message.getTotalTime() * 1000L);
                    PreferenceHelper.setSocialEndTime(message.getEndTime() * 1000L);
                    PublishProgressFragment fragment = PublishProgressFragment.newInstance(socialStatus, "",message.getRemainTime(),message.getTotalTime());
                    fragment.setListener(this);
                    fragments.add(fragment);
                    break;
                // Statuses 1, 3, 4 and 5 show dimmed, disabled buttons under a progress screen.
                // Status 5 adds the screen only on the first poll, so later polls keep the
                // container; any other status adds nothing.
                case 1:
                case 3:
                case 4:
                case 5:
                    freeView.setVisibility(View.VISIBLE);
                    entanglementView.setVisibility(View.VISIBLE);
                    freeView.setAlpha(0.6f);
                    entanglementView.setAlpha(0.6f);
                    setActionViewsEnabled(false);
                    LogUtil.debug("dev", " mSocialStatus=" + socialStatus + " repeat=" + pageHelper.getPollCount());
                    if (socialStatus == 5 && pageHelper.getPollCount() == 0) {
                        PublishProgressFragment report = PublishProgressFragment.newInstance(socialStatus, message.getContent(), 0,0);
                        fragments.add(report);
                    } else if (socialStatus != 5) {
                        PublishProgressFragment progressFragment1 = PublishProgressFragment.newInstance(socialStatus, message.getContent(),0,0);
                        fragments.add(progressFragment1);
                    }
                    break;
            }

        } else {
            //用户数据获取正常
            setFollowVisibility(View.VISIBLE);
            // A normal user load clears the status and polling and puts the buttons back to full
            // alpha.
            socialStatus = 0;
            pageHelper.stopPolling();
            freeView.setAlpha(1f);
            entanglementView.setAlpha(1f);

            // userId now follows the loaded card, and that card becomes the new cached card for
            // this account.
            storeUserInfo = data.getUser();
            userId = storeUserInfo.getUserId();

            String userInfoCacheKey = CacheKeyBuilder.userInfoKey(PreferenceHelper.getUserId());
            String userJson = JSON.toJSONString(storeUserInfo);
            FileUtil.writeFile(getContext(), userInfoCacheKey, userJson, true);
            // During a revert the revert title stays; otherwise the title becomes the user's name,
            // hidden until the scroll threshold.
            if (!isRevertingFollow) {
                setTitleViewAlpha(0);
                setTitle(storeUserInfo.getUser_name());
            }

            // The profile page fades out the loading layout over 200 ms, hides all card buttons
            // and switches share to the more icon.
            if (pageType == 1) {
                animateAlpha(loadingLayout, 1.0f, 0, 200);
                freeView.setVisibility(View.GONE);
                entanglementView.setVisibility(View.GONE);
                socialRevertView.setVisibility(View.GONE);
                setFollowVisibility(View.GONE);
                setShareIcon(R.drawable.ic_share_more);
                // Only on your own profile can the guide activities (messages 1 and 2) or the
                // recent-publish mark be triggered, and each guide flag is set once.
                if (PreferenceHelper.getUserId() == userId) {
                    addButton.setVisibility(View.GONE);
                    // The result of checkProfileIncomplete decides below whether the second guide
                    // may show.
                    isProfileIncomplete = pageHelper.checkProfileIncomplete(storeUserInfo.getIs_seller(), data);
                    //自动弹窗逻辑
                    boolean hasProfileGuide = PreferenceHelper.isFirstGuideShown();
                    // The first guide opens when any basic field is missing (no labels, empty
                    // birthday, city or province, or a sex id below 0) and has not been shown
                    // before.
                    if ((storeUserInfo.getTagList() == null || storeUserInfo.getTagList().size() == 0
                            || TextUtils.isEmpty(storeUserInfo.getBirthday())
                            || TextUtils.isEmpty(storeUserInfo.getCity())
                            || TextUtils.isEmpty(storeUserInfo.getProvince())
                            || storeUserInfo.getSexId() < 0) && !hasProfileGuide) {
                        PreferenceHelper.setFirstGuideShown(true);
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessageDelayed(1, 300);
                        }
                    } else {
                        // The second guide opens only for a complete profile that has not seen it;
                        // otherwise a value of 1 from getIs30DayPublishDynamic marks a recent
                        // publish.
                        if (isProfileIncomplete || PreferenceHelper.isSecondGuideShown()) {

                            if (storeUserInfo.getIs30DayPublishDynamic() == 1) {
                                PreferenceHelper.markRecentPublish();
                            }
                        } else {
                            PreferenceHelper.setSecondGuideShown(true);
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessageDelayed(2, 300);
                            }
                        }
                    }
                }
            } else {
                // The card page shows both buttons with their pressed drawables and enables them.
                freeView.setVisibility(View.VISIBLE);
                entanglementView.setVisibility(View.VISIBLE);
                freeView.setImageResource(R.drawable.ic_free_pressed);
                entanglementView.setImageResource(R.drawable.ic_entanglement_pressed);
                setActionViewsEnabled(true);
            }
            // On the card page the block status comes from the IM block list, which gives only 1
            // or 0.
            if (pageType == 2) {
                String imAccountId = NimAccountManager.getInstance().getAccount((int) userId);
                blackListStatus = NIMClient.getService(FriendService.class).isInBlackList(imAccountId) ? 1 : 0;

            }

            // A seller's page gets two tabs when either list is present; a buyer's page and each
            // card get the dynamic list when it is present.
            List<TabModel> tabModels = new ArrayList<>(2);
            if (pageType == 1) {
                if (storeUserInfo.getIs_seller() == 1) {
                    if (data.getSellerDynamicSquared() != null || data.getSellerGoodsList() != null) {
                        tabModels.add(pageHelper.createTab(1, data.getSellerDynamicSquared(), null));
                        tabModels.add(pageHelper.createTab(2, null, data.getSellerGoodsList()));
                        SellerNewsTabFragment fragment = SellerNewsTabFragment.newInstance(userId, storeUserInfo.getIs_seller(), tabModels);
                        fragments.add(fragment);
                    }
                } else {
                    if (data.getBuyerDynamicSquared() != null) {
                        SellerDynamicFragment fragment = SellerDynamicFragment.newInstance(storeUserInfo.getUserId(), 1, storeUserInfo.getIs_seller(), false, true);
                        fragment.setDynamicList(data.getBuyerDynamicSquared());
                        fragment.setHeaderListener(this);
                        fragments.add(fragment);
                    }
                }
            } else {
                if (data.getBuyerDynamicSquared() != null) {
                    SellerDynamicFragment fragment = SellerDynamicFragment.newInstance(storeUserInfo.getUserId(), 1, storeUserInfo.getIs_seller(), false, true);
                    fragment.setDynamicList(data.getBuyerDynamicSquared());
                    fragment.setHeaderListener(this);
                    fragments.add(fragment);
                }
            }

            // The card fragment wraps the first content fragment and is put at index 0, so it is
            // the fragment placed in the container.
            PreviewContentFragment interactiveFragment = PreviewContentFragment.newInstance(data.getUser());
            interactiveFragment.setCompletionListener(this);
            interactiveFragment.setPageType(pageType);
            interactiveFragment.setBlockStatus(blackListStatus);

            // The bottom offset equals the follow button's height while it is visible, so the card
            // content clears the button row.
            if (entanglementView.getVisibility() == View.VISIBLE) {
                interactiveFragment.setBottomOffset(entanglementView.getHeight());
            }


            if (fragments.size() > 0) {
                interactiveFragment.setContentFragment(fragments.get(0));
            } else if (entanglementView.getVisibility() == View.VISIBLE) {
                interactiveFragment.setBottomOffset(entanglementView.getHeight());
            }
            fragments.add(0, interactiveFragment);
        }
        // When nothing was built, for example status 5 after the first poll, the container keeps
        // its current fragment.
        if (fragments.size() > 0) {

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, fragments.get(0), CONTENT_FRAGMENT_TAG);
            fragmentTransaction.commitAllowingStateLoss();
        }

        // The profile page fades its container in from 0 over 200 ms.
        if (pageType == 1) {
            containerView.setAlpha(0);
            final ObjectAnimator animator = ObjectAnimator.ofFloat(containerView, View.ALPHA, 0, 1);
            animator.setDuration(200);
            animator.start();
        }

        // The card mask is hidden only when no polling is running and the load was not started by
        // a network change.
        if (pageType == 2 && pageHelper.getPollCount() == 0 && !needReload) {
            pageHelper.hideMask(maskView);
        }

        // After the first load the cache string is dropped and both request flags are cleared.
        cachedUserJson = null;
        isLoadingData = false;
        needReload = false;


        // Only after a normal card load: the full guide the first time, or the step-5 guide if
        // only the second flag is unset. Both flags are set either way, so at most one guide ever
        // shows.
        if (pageType==2&&socialStatus == 0) {
            if (!PreferenceHelper.isSocialGuideFirstShown()){
                PreferenceHelper.setSocialGuideFirstShown(true);
                PreferenceHelper.setSocialGuideSecondShown(true);
                GuideFragment guideFragment = new GuideFragment();
                try {
                    getChildFragmentManager().beginTransaction().add(guideFragment, "guide").commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (!PreferenceHelper.isSocialGuideSecondShown()){
                PreferenceHelper.setSocialGuideFirstShown(true);
                PreferenceHelper.setSocialGuideSecondShown(true);
                GuideFragment guideFragment = GuideFragment.newInstance(5);
                try {
                    getChildFragmentManager().beginTransaction().add(guideFragment, "guide").commitAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    //网络变化
    public void onEventMainThread(NetStateEvent event) {
        // Only the card page reacts, and only while the activity is alive.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (pageType != 2) {
            return;
        }
        // Losing the network (TYPE_NONE) is ignored; any other change reloads the card and both statuses.
        if (event.state == NetWorkReceiver.TYPE_NONE) {
            return;
        }
        // While a cached card is still the only one shown, user status is refreshed too, and block
        // status only when a user id is known.
        if (!TextUtils.isEmpty(cachedUserJson)) {
            presenter.loadUserStatus();
            if (userId > 0) {
                presenter.loadBlackListStatus(userId);
            }
        }
        // needReload keeps the mask up through the coming load.
        needReload = true;
        presenter.loadSocialStatus();
        presenter.loadSearchStatus();
        requestPageData();
    }


    public void onEventMainThread(FilterEvent filterEvent) {
        if (getActivity() == null || pageType == 2) {
            return;
        }
        if (filterEvent.refresh && AppUtils.isNetworkAvailable()) {
            PreviewContentFragment fragment = getContentFragment();
        }
    }


    public void onEventMainThread(LabelChangedEvent event) {
        // A label change refreshes the card's labels in place without reloading the card.
        PreviewContentFragment fragment = getContentFragment();
        if (fragment != null) {
            fragment.refreshLabels();
        }
    }

    @Override
    public void onLabelsLoaded(@org.jetbrains.annotations.Nullable List<? extends LabelCheckedListModel> labels) {

    }


    public void showShareDialog() {
        // Builds a share payload from the current user: the signature replaces the default
        // description when set, the avatar uses its 320 URL, and the link embeds userId. Nothing
        // happens without a loaded user.
        if (storeUserInfo == null) {
            return;
        }
        String description = getString(R.string.share_description);
        String url = String.format("https://share.example/User/index/index/id/%s.html", userId);
        if (!TextUtils.isEmpty(storeUserInfo.getSignature())) {
            description = storeUserInfo.getSignature();
        }
        shareManager = new ShareHelper(getActivity(), storeUserInfo.getUser_name(), description, ImageLoader.getInstance().toImage320Url(storeUserInfo.getUser_avatar()), url, getString(R.string.share_sina_description, storeUserInfo.getUser_name(), url), null);
        // For the viewer's own id the panel gets false and no block check runs; for anyone else it
        // gets true and is told whether the IM block list holds them.
        boolean forceAllChannels = PreferenceHelper.getUserId() == userId;
        SharePanelDialog shareDialog = SharePanelDialog.newInstance(!forceAllChannels);
        // The panel runs in compact mode everywhere except the profile page.
        if (pageType != 1){
            shareDialog.setCompactMode(true);
        }

        if (!forceAllChannels) {
            String imAccountId = NimAccountManager.getInstance().getAccount((int) userId);
            blackListStatus = NIMClient.getService(FriendService.class).isInBlackList(imAccountId) ? 1 : 0;
            shareDialog.setBlocked(blackListStatus != 0);
        }

        shareDialog.setOnShareOptionListener(new SharePanelDialog.OnShareOptionListener() {
            @Override
            public void onOptionSelected(int id) {
                onShareTargetSelected(url, id);
            }
        });
        shareDialog.show(getChildFragmentManager(), "");
    }



    private void onShareTargetSelected(String url, int type) {
        // Option ids: 1 shares to SHARE_MEDIA.WEIXIN, 2 to SHARE_MEDIA.WEIXIN_CIRCLE, 3 opens the
        // complaint screen, 4 toggles the block. Options 1 to 3 return early when
        // AppUtils.isBlocked reports the current status.
        if (type == 1) {


            if (AppUtils.isBlocked(blackListStatus)) {
                return;
            }
            AnalyticsUtil.trackShare(getString(R.string.page_entanglement_card), String.valueOf(userId), getString(R.string.wechat_type), storeUserInfo.getUser_name(), url);
            shareManager.shareTo(SHARE_MEDIA.WEIXIN);
        } else if (type == 2) {
            if (AppUtils.isBlocked(blackListStatus)) {
                return;
            }
            AnalyticsUtil.trackShare(getString(R.string.page_entanglement_card), String.valueOf(userId), getString(R.string.wechat_friends_circle_type), storeUserInfo.getUser_name(), url);
            shareManager.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);

        } else if (type == 3) {

            if (storeUserInfo == null) {
                return;
            }

            if (AppUtils.isBlocked(blackListStatus)) {
                return;
            }
            AnalyticsUtil.trackButtonClick(getString(R.string.page_entanglement_card), getString(R.string.button_complaint));
            Intent intent = new Intent(getContext(), ComplaintUserReasonActivity.class);
            intent.putExtra("name", storeUserInfo.getUser_name());
            intent.putExtra("user_id", String.valueOf(storeUserInfo.getUserId()));
            // The complaint type extra is 2 for sellers and 1 for everyone else.
            intent.putExtra("type", storeUserInfo.getIs_seller() == 1 ? 2 : 1);
            startActivity(intent);
        } else if (type == 4) {

            if (storeUserInfo == null) {
                return;
            }
            LogUtil.debug("dev", "mBlackListStatus =" + blackListStatus + " userId=" + storeUserInfo.getUserId());
            // Status 1 offers to unblock; any other value, including 2, offers to block.
            if (blackListStatus == 1) {
                final ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.setMessage(getString(R.string.confirm_unlock_black_list));
                confirmDialog.setMessageSize(18);
                confirmDialog.setOkListener(new ConfirmDialog.OkListener() {
                    @Override
                    public void ok() {
                        removeFromBlackList();
                    }
                });

                confirmDialog.show(getChildFragmentManager(), "");
            } else {
                AnalyticsUtil.trackButtonClick(getString(R.string.page_entanglement_card), getString(R.string.button_add_black));
                showCustomConfirmDialog(getString(R.string.add_black_description), getString(R.string.add_black_title), () -> addToBlackList());
            }

        }
    }

    private void addToBlackList() {
        // Both presenter calls read storeUserInfo directly; their dialogs can only open after the
        // null checks in onShareTargetSelected.
        presenter.addToBlackList(storeUserInfo.getUserId());
    }

    private void removeFromBlackList() {
        presenter.removeFromBlackList(storeUserInfo.getUserId());
    }

    public void showConfirmDialog(CharSequence title, CharSequence topTitle, CharSequence topContent, CharSequence message, int leftResId, int rightResId, final int type, boolean isMerge) {
        // Types 2, 3 and 4 get a dialog whose OK runs the action and whose cancel goes to
        // onEntranceLater; type 1 and any other value run handleEntranceAction at once with no
        // dialog. isMerge only sets 1.3 line spacing.
        if (type == TYPE_ACTION_TWO || type == TYPE_ACTION_THREE || type == TYPE_ACTION_FOUR) {
            EquityMessageGravityDialog confirmDialogv2 = new EquityMessageGravityDialog();
            confirmDialogv2.setTitle(title);

            confirmDialogv2.setTopTitle(topTitle);

            confirmDialogv2.setTopContent(topContent);

            confirmDialogv2.setMessage(message);
            if (isMerge) {
                confirmDialogv2.setMessageLineSpacing(1.3f);
            }

            confirmDialogv2.setLeftButtonText(getString(leftResId));
            confirmDialogv2.setRightButtonText(getString(rightResId));
            confirmDialogv2.setOkListener(new com.ixrilia.hs.dialog.listener.OkCallback() {
                @Override
                public void ok() {
                    onEntranceConfirmed(type);
                }
            });

            confirmDialogv2.setCancelListener(new com.ixrilia.hs.dialog.listener.CancelCallback() {
                @Override
                public void cancel() {
                    onEntranceLater(type);
                }
            });

            confirmDialogv2.show(getChildFragmentManager(), "");
        } else {
            handleEntranceAction(type);
        }
    }


    private void onEntranceLater(int type) {
        // Choosing "later" on the label or search tip still performs the skip that was tapped;
        // other types do nothing.
        switch (type) {
            case TYPE_ACTION_THREE:
            case TYPE_ACTION_TWO:
                handleEntangleClick(true);
                break;
        }
    }


    private void onEntranceConfirmed(int type) {
        handleEntranceAction(type);
    }


    public void postFollowChange() {

        // Posts only for the profile page of another user whose info has loaded, and only when a
        // list position was given, so the list can update that row's follow state.
        if (position == -1) {
            return;
        }
        if (pageType == 1) {
            if (PreferenceHelper.getUserId() == userId || storeUserInfo == null) {
                return;
            }
            EventBus.getDefault().post(new FollowEvent(position, userId, storeUserInfo.getIs_follow()));
        }
    }

    public void showCancelFollowDialog( final long userId) {
        // The list has a single option, so any selection cancels the follow for the given id.
        List<String> labels=new ArrayList<>(1);
        labels.add(getString(R.string.cancel_follow));
        ListDialog listDialog=ListDialog.newInstance("",getString(R.string.confirm_cancel_follow),0,labels);
        listDialog.setShowCancel(false);
        listDialog.setGravity(Gravity.CENTER);
        listDialog.setOnListSelectListener(new ListDialog.OnListSelectListener() {
            @Override
            public void onItemSelect(int position) {

               unfollowUser( userId,position);
            }
        });
        listDialog.show(getChildFragmentManager(),"");
    }

    private void unfollowUser(long userId,int pos) {
        // Only userId is sent; the list position is not needed for the request.
        presenter.cancelFollow(userId);
    }

}
