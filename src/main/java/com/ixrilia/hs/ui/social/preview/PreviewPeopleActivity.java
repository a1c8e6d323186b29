/*
 * Shows users for one label one at a time: it walks a list of user ids by position, loads each
 * user's store info and block status through the presenter, and swaps in a PreviewContentFragment
 * for the result. The left button skips to the next user. The right button calls the presenter's
 * reportUser for the shown user, or opens a private-letter dialog when both users follow each
 * other. isRequesting drops taps while a load is pending, and position advances only when store
 * info arrives. EventBus events keep the label button, block status and list in step with other
 * screens, and scroll callbacks slide both buttons off screen and back.
 */
package com.ixrilia.hs.ui.social.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.common.ui.toast.ToastUtil;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.MatchingDialog;
import com.ixrilia.hs.dialog.PrivateLetterDialog2;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.ui.event.CompletionListener;
import com.ixrilia.hs.ui.event.ProfileHelper;
import com.ixrilia.hs.ui.publish.progress.PreviewContentFragment;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;
import com.ixrilia.hs.ui.notice.event.TipEvent;
import com.ixrilia.hs.ui.seller.personal.news.fragment.SellerDynamicFragment;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerStoreInfoModel;
import com.ixrilia.hs.ui.social.new_advance.AdvanceContract;
import com.ixrilia.hs.ui.social.new_advance.AdvancePresenterImpl;
import com.ixrilia.hs.ui.social.new_advance.PeopleListByLabelModel;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;
import com.ixrilia.hs.ui.user.blacklist.BlockRequest;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.StatEventsKt;
import com.ixrilia.hs.widget.CircleSpan;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PreviewPeopleActivity extends BaseActivity implements AdvanceContract.AdvanceView, CompletionListener, PreviewLabelCallback {

    /**
     * Set while a next-user load or reportUser call is pending. onStoreInfoLoaded,
     * showFollowedState, onRequestError and the count-exhausted branch of onFollowResult clear it.
     */
    private boolean isRequesting;

    /**
     * Recomputed by isLabelSelected as the number of saved tags, 0 when none are stored.
     */
    private int labelCount = 0;
    /**
     * Index into userIdList of the next user to load. It advances only in onStoreInfoLoaded, so
     * after a failed load the next skip retries the same id.
     */
    private int position;
    /**
     * Cleared when the buttons slide out and set again when the slide-back ends, so a second
     * slide-out cannot start while they are hidden.
     */
    private boolean canSwipe = true;
    /**
     * Running sum of dy from toTop scroll events; the buttons slide out once it passes 50.
     */
    private int scrollDistance;
    /**
     * True from the start of a slide-out until the slide-back animation ends.
     */
    private boolean isAnimating;
    private boolean isScrollingBack;
    /**
     * Absolute offset from the previous non-toTop scroll event, compared with the new one to tell
     * the direction.
     */
    private int lastOffset;
    private int labelId;

    private String labelTitle;
    private ProfileHelper touchHelper;
    private ImageView freeView;
    private ImageView entanglementView;
    /**
     * Replaced by the intent's list or by onPeopleListLoaded; it is null only while the label's
     * people are still loading.
     */
    private List<Integer> userIdList = new ArrayList<>();
    private ImageView labelButton;
    private TextView labelNameView;
    private ProgressBar loadingProgress;
    private int currentUserId;

    private SellerStoreInfoModel.StoreUserInfoModel storeUserInfo;
    private AdvanceContract.AdvancePresenter presenter;
    /**
     * 0 lifts the dim on the right button; 1 and 2 make handleAction toast and dim it instead of
     * sending a request.
     */
    private int blockStatus;

    private ImageView rotateCircleFirst;
    private ImageView rotateCircleSecond;
    private View emptyLayout;
    private View maskView;
    private View blackLayout;
    private View reloadLayout;
    /**
     * The current PreviewContentFragment is committed under this tag, and getContentFragment finds
     * it by the same tag.
     */
    private static final String CONTENT_FRAGMENT_TAG = "content_fragment";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_preview_people_social;
    }

    @Override
    public void onDataLoadFailed() {
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy; the onEventMainThread methods receive RefreshEvent,
        // LabelChangedEvent and BlockRequest.
        EventBus.getDefault().register(this);
        // Extras: the starting index, the label id, the user-id list (which may be absent) and the
        // label title.
        position = getIntent().getIntExtra("position", 0);
        labelId = getIntent().getIntExtra("id", 0);
        userIdList = getIntent().getIntegerArrayListExtra("data");
        labelTitle = getIntent().getStringExtra("title");

        presenter = new AdvancePresenterImpl(this);
        touchHelper = new ProfileHelper();
        labelButton = findViewById(R.id.iv_right_add_label);
        loadingProgress = findViewById(R.id.right_loading_progress);
        labelButton.setOnClickListener(this);
        labelNameView = findViewById(R.id.tv_label_name);
        blackLayout = findViewById(R.id.add_black_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        reloadLayout = findViewById(R.id.reload_layout);
        maskView = findViewById(R.id.mask_view);
        freeView = findViewById(R.id.iv_left_free);
        entanglementView = findViewById(R.id.iv_right_entanglement);
        rotateCircleFirst = findViewById(R.id.iv_rotate_circle_first);
        rotateCircleSecond = findViewById(R.id.iv_rotate_circle_second);

        freeView.setOnClickListener(this);
        entanglementView.setOnClickListener(this);
        freeView.setOnTouchListener(this);
        entanglementView.setOnTouchListener(this);
        // A CircleSpan built from the small black circle drawable covers the one-character prefix
        // placed before the title.
        SpannableString spanString = new SpannableString("●");
        CircleSpan circleSpan = new CircleSpan(this, R.drawable.ic_black_circle_small, 0);
        spanString.setSpan(circleSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(spanString).append(labelTitle);

        // The icon shows remove when the saved tags already contain this label, and add otherwise.
        labelButton.setImageResource(isLabelSelected() ? R.drawable.selector_header_remove_label_btn : R.drawable.selector_header_add_label_btn);
        labelNameView.setText(builder);

        labelNameView.setTypeface(FontHelper.loadHeavyTypeface(this));
        if (userIdList == null) {
            // Opened with only the label id (the label tip's detail button): load the label's people first.
            presenter.loadPeopleByLabel(labelId, 1, 20, false);
            return;
        }
        // loadNextUser reads userIdList.get(position), so it runs here only once a list exists.
        loadNextUser();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the content fragment first and only closes the screen when the fragment
        // does not handle it.
        PreviewContentFragment fragment = getContentFragment();
        if (fragment != null && fragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Runs the left (skip) or right (request) action for the shown user. Taps inside the
     * double-click window or during a pending request are dropped.
     */
    private void handleAction(boolean left) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (isRequesting) {
            return;
        }
        if (left) {
            // hasNextUser is true once position has reached the list size, so here it means no
            // user remains. Example: size 3, position 3 gives a toast.
            if (hasNextUser()) {
                ToastUtil.showToast(R.string.no_next);
                return;
            } else {
                isRequesting = true;
                loadNextUser();
            }
        } else {
            // With the list used up, a mutual follow opens the letter dialog. A right button
            // already dimmed to exactly 0.7 by showFollowedState or a block only toasts.
            if (hasNextUser()) {
                if (storeUserInfo != null && storeUserInfo.getFollow_you() == 1 && storeUserInfo.getIs_follow() == 1) {
                    showConfirmDialog(false, false);
                    return;
                }
                if (entanglementView.getAlpha() == 0.7F) {
                    ToastUtil.showToast(R.string.no_next);
                    return;
                }
            }

            // Block status comes from onBlackListLoaded. Values 1 and 2 stop the request and dim
            // the button to the 0.7 that the check above tests.
            if (blockStatus == 1) {
                ToastUtil.showToast(R.string.you_add_target_black_list);
                entanglementView.setAlpha(0.7F);
                return;
            }
            if (blockStatus == 2) {
                ToastUtil.showToast(R.string.you_in_target_black_list);
                entanglementView.setAlpha(0.7F);
                return;
            }
            // There is nothing to act on until the first store info has arrived.
            if (storeUserInfo == null) {
                return;
            }

            if (storeUserInfo.getFollow_you() == 1 && storeUserInfo.getIs_follow() == 1) {
                showConfirmDialog(false, false);
                return;
            }
            // Stays set until a presenter callback clears it.
            isRequesting = true;
            presenter.reportUser(storeUserInfo.getUserId(), 0, 0, false);
        }
        // Reached after a skip load or a request. Other screens are told this user is gone, and
        // any playing video is released before the next profile.
        if (storeUserInfo != null) {
            EventBus.getDefault().post(new PreviewDeletedEvent((int) storeUserInfo.getUserId()));
        }
        if (cn.jzvd.JZVideoPlayerManager.getCurrentJzvd() != null) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * Reloads block status for the user most recently requested by loadNextUser.
     */
    public void onEventMainThread(RefreshEvent event) {
        presenter.loadBlackList(currentUserId);
    }

    @Override
    public void onRequestError(int code, int errorCode, String errorMsg) {
        // Errors that arrive after the screen is closing are ignored. Otherwise the flag is
        // cleared at once and the UI change is posted to the main thread.
        if (isFinishing() || isDestroyed()) return;
        isRequesting = false;
        runOnUiThread(() -> onErrorCode(errorCode));
    }

    @Override
    public void onStoreInfoLoaded(@Nullable SellerStoreInfoModel storeInfoModel) {
        // Resets the right button, which a block result or the exhausted list may have dimmed.
        emptyLayout.setVisibility(View.GONE);
        storeUserInfo = storeInfoModel.getUser();

        entanglementView.setAlpha(1F);
        entanglementView.setEnabled(true);

        freeView.setVisibility(View.VISIBLE);
        entanglementView.setVisibility(View.VISIBLE);

        // A mutual follow (both flags 1) shows the chat icon, and handleAction then opens the
        // letter dialog instead of sending a request.
        if (storeUserInfo.getFollow_you() == 1 && storeUserInfo.getIs_follow() == 1) {
            entanglementView.setImageResource(R.drawable.ic_right_chat);
        } else {
            entanglementView.setImageResource(R.drawable.ic_entanglement_pressed);
        }

        // The dynamics fragment is built only when the response carries buyer dynamics; otherwise
        // the content fragment gets null.
        SellerDynamicFragment newsFragment = null;
        if (storeInfoModel.getBuyerDynamicSquared() != null) {
            newsFragment = SellerDynamicFragment.newInstance(storeUserInfo.getUserId(), 1, storeUserInfo.getIs_seller(),
                    false, true);
            newsFragment.setDynamicList(storeInfoModel.getBuyerDynamicSquared());
            newsFragment.setHeaderListener(this);
        }

        // Block status is passed as known now, and onBlackListLoaded pushes later results to the
        // same fragment.
        PreviewContentFragment fragment = PreviewContentFragment.newInstance(storeInfoModel.getUser());
        fragment.setCompletionListener(this);
        fragment.setLabelCallback(this);
        fragment.setPageType(4);
        fragment.setLabelId(labelId);
        fragment.setLabelTitle(labelTitle);
        fragment.setBlockStatus(blockStatus);
        fragment.setBuyerDynamicFragment(newsFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replacing under the tag keeps one content fragment that getContentFragment can find.
        transaction.replace(R.id.container, fragment, CONTENT_FRAGMENT_TAG);
        transaction.commit();

        touchHelper.hideMask(maskView);
        labelButton.setAlpha(0F);
        isRequesting = false;
        // Advances only after success. Example: with 2 ids and position 0, position becomes 1 and
        // freeView stays bright; after the second user, 2 <= 2 and freeView dims to 0.7.
        position++;
        if (hasNextUser()) {
            freeView.setAlpha(0.7F);
        }
    }

    @Override
    public void onPeopleListLoaded(@NonNull PeopleListByLabelModel model) {
        // Ids are narrowed to int. With an empty page and position 0, 0 <= 0 counts as used up,
        // and with no store info yet loadNextUser shows nothing.
        userIdList = new ArrayList<>();
        if (model.getList() != null) {
            for (IndexCommonModel user : model.getList()) {
                userIdList.add((int) user.getUser_id());
            }
        }
        loadNextUser();
    }

    private void showBlockDialog() {
        showConfirmDialog(true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Parses the saved tag JSON and looks for this screen's label id, recording the tag count on
     * the way. Empty or absent JSON counts as not selected, with labelCount 0.
     */
    private boolean isLabelSelected() {
        String s = PreferenceHelper.getUserTag();
        labelCount = 0;
        if (!TextUtils.isEmpty(s)) {
            List<LabelCheckedListModel> result = JSON.parseArray(s, LabelCheckedListModel.class);
            if (result != null && result.size() > 0) {
                labelCount = result.size();
                for (LabelCheckedListModel model : result) {
                    if (model.getId() == labelId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the list exists and position has reached or passed its end, so no user is left to
     * load; a null list gives false.
     */
    private boolean hasNextUser() {
        return userIdList != null && userIdList.size() <= position;
    }

    private PreviewContentFragment getContentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CONTENT_FRAGMENT_TAG);
        // Returns null when nothing is committed under the tag yet or the tag holds another
        // fragment type.
        if (fragment != null && fragment instanceof PreviewContentFragment) {
            return (PreviewContentFragment) fragment;
        }
        return null;
    }

    private void onErrorCode(int errorCode) {
        // 423 swaps the page for the black-list layout. Other errors lift the loading mask only
        // while that layout is hidden.
        switch (errorCode) {
            // this error code hides the title bar and shows the black list layout
            case 423:
                setTitleBarVisibility(View.GONE);
                blackLayout.setVisibility(View.VISIBLE);
                touchHelper.hideMask(maskView);
                break;
            default:
                if (blackLayout.getVisibility() == View.GONE) {
                    touchHelper.hideMask(maskView);
                }
                break;
        }
    }

    @Override
    public void onCompletionResult(@Nullable String result, boolean isFriend) {
        // Saving the returned tag JSON lets a later isLabelSelected see it, and the posted event
        // reaches this activity's LabelChangedEvent handler.
        if (isFinishing()) return;
        PreferenceHelper.setUserTag(result);
        EventBus.getDefault().post(new LabelChangedEvent(labelId, labelTitle, isFriend));
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * Letter dialog callback: removes the current user from other lists and moves on.
     */
    private void refreshAfterAction() {
        EventBus.getDefault().post(new PreviewDeletedEvent((int) storeUserInfo.getUserId()));
        loadNextUser();
    }

    /**
     * Runs when the letter dialog opened after a match is dismissed: it moves on, and if no user
     * remains it shows the chat icon at full alpha.
     */
    private void onDialogConfirm(boolean chat, DialogInterface dialogInterface) {
        EventBus.getDefault().post(new PreviewDeletedEvent((int) storeUserInfo.getUserId()));
        loadNextUser();
        if (chat && hasNextUser()) {
            entanglementView.setAlpha(1F);
            entanglementView.setImageResource(R.drawable.ic_right_chat);
        }
    }

    @Override
    public void onReloadClick() {
        showDefaultLoadingDialog();
    }

    /**
     * With users left, this fetches the user at position: it hides the label button, starts the
     * rotating mask, then requests store info and block status, while position itself moves in
     * onStoreInfoLoaded. With none left, a user who is not a mutual follow gets the dimmed
     * followed state.
     */
    private void loadNextUser() {
        if (!hasNextUser()) {
            currentUserId = userIdList.get(position);
            labelButton.setAlpha(0F);
            touchHelper.startRotating(maskView, rotateCircleFirst, rotateCircleSecond);
            presenter.loadStoreInfo(currentUserId, false);
            presenter.loadBlackList(currentUserId);
        } else {
            if (storeUserInfo != null && (storeUserInfo.getFollow_you() != 1 || storeUserInfo.getIs_follow() != 1)) {
                showFollowedState();
            }
        }
    }

    /**
     * Message 3 slides both buttons back from just off their edges to 0. At the end it clears
     * isAnimating and restores canSwipe.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                animateTranslationX(freeView, -freeView.getWidth(), 0, true, true);
                animateTranslationX(entanglementView, entanglementView.getWidth(), 0, true, true);
            }
        }
    };

    /**
     * Debounces the slide-back: each call cancels the pending message, so the buttons return 700
     * ms after the last scroll event.
     */
    private void scheduleSlideBack() {
        if (handler != null) {
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, 700);
        }
    }

    /**
     * Dims both buttons to 0.7, the value handleAction tests for, and ends the pending request.
     */
    private void showFollowedState() {
        freeView.setAlpha(0.7F);
        entanglementView.setAlpha(0.7F);
        isRequesting = false;
        entanglementView.setImageResource(R.drawable.ic_entanglement_success);
    }

    /**
     * The refresh callback is set in every case. dismiss also adds a listener that advances
     * through onDialogConfirm.
     */
    private void showConfirmDialog(boolean dismiss, boolean chat) {
        PrivateLetterDialog2 dialog = PrivateLetterDialog2.newInstance(storeUserInfo.getUserId());
        dialog.setCallback(this::refreshAfterAction);
        if (dismiss) {
            dialog.setDismissListener(dialogInterface -> onDialogConfirm(chat, dialogInterface));
        }
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.login_bottom_out);
    }

    /**
     * Shows the label button only when |dy| + 5 exceeds the fragment's scroll threshold. Example:
     * threshold 300, dy 295 gives 300 and stays hidden, while dy 296 gives 301 and shows it.
     * Without a fragment the threshold is 0, so the button shows.
     */
    private void updateHeaderAlpha(int dy) {
        float y = Math.abs(dy) + 5;
        PreviewContentFragment window = getContentFragment();
        if (y <= (window != null ? window.getScrollThreshold() : 0)) {
            labelButton.setAlpha(0F);
        } else {
            labelButton.setAlpha(1.0F);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (isFinishing()) return;
        updateHeaderAlpha(dy);
    }

    /**
     * @param animView    作动画的View
     * @param fromX       动画起点X坐标
     * @param toX         动画X终点坐标
     * @param enable      操作情况
     * @param isAnimating 动画进行情况
     */
    private void animateTranslationX(View animView, int fromX, int toX, boolean enable, boolean isAnimating) {
        // A 150 ms slide. The parameter isAnimating shadows the field, so the end handler writes
        // the field through PreviewPeopleActivity.this, and only when asked; canSwipe always takes
        // enable at the end.
        ObjectAnimator oa = ObjectAnimator.ofFloat(animView, View.TRANSLATION_X, fromX, toX);
        oa.setDuration(150);
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isAnimating) {
                    PreviewPeopleActivity.this.isAnimating = false;
                }
                canSwipe = enable;
            }
        });
        oa.start();
    }

    /**
     * Forward scrolling slides the left button left and the right button right, each by freeView's
     * width, and schedules their return. Backward scrolling never starts a slide.
     */
    @Override
    public void onScrollChanged(int dy, boolean toTop) {
        if (toTop) {
            isScrollingBack = dy < 0;
            scrollDistance = scrollDistance + dy;
            // toTop events add up their dy. Example: 40 then 15 gives 55 > 50, so a forward step
            // starts the slide.
            if (scrollDistance > 50) {
                int fromX = isScrollingBack ? freeView.getWidth() : 0;
                int toX = isScrollingBack ? 0 : freeView.getWidth();
                // Only forward scrolling animates, so fromX is 0 and toX is the width here. While
                // the buttons are hidden or animating, further forward scrolls only push back
                // their return.
                if (!isScrollingBack && canSwipe && !isAnimating) {
                    scheduleSlideBack();
                    isAnimating = true;
                    animateTranslationX(freeView, fromX, -toX, false, false);
                    animateTranslationX(entanglementView, fromX, toX, false, false);
                } else if (!isScrollingBack) {
                    scheduleSlideBack();
                }
            }
        } else {
            int absScrolledY = Math.abs(dy);
            // Direction comes from the change in absolute offset. Example: last offset 120 and
            // then |-80| = 80 counts as back, while 150 counts as forward.
            isScrollingBack = absScrolledY < lastOffset;
            lastOffset = absScrolledY;
            int fromX = isScrollingBack ? freeView.getWidth() : 0;
            int toX = isScrollingBack ? 0 : freeView.getWidth();
            if (!isScrollingBack && canSwipe && !isAnimating) {
                isAnimating = true;
                animateTranslationX(freeView, fromX, -toX, false, false);
                animateTranslationX(entanglementView, fromX, toX, false, false);
                scheduleSlideBack();
            } else if (!isScrollingBack) {
                scheduleSlideBack();
            }
        }

    }

    @Override
    public void setLabelState(boolean add) {
        labelButton.setSelected(false);
        loadingProgress.setVisibility(View.VISIBLE);
        labelButton.setImageResource(add ? R.drawable.selector_header_remove_label_btn : R.drawable.selector_header_add_label_btn);
    }

    @Override
    public void selectLabel() {
        // Progress shows only when the button is fully visible, that is, after the header has
        // scrolled past the threshold.
        labelButton.setSelected(true);
        if (labelButton.getAlpha() == 1F) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(LabelChangedEvent event) {
        // Only events for this label update the button and the fragment, and only while a content
        // fragment exists.
        if (labelId == event.getLabelId()) {
            PreviewContentFragment window = getContentFragment();
            if (window == null) return;
            labelButton.setSelected(false);
            loadingProgress.setVisibility(View.GONE);
            if (event.isAdded()) {
                labelButton.setImageResource(R.drawable.selector_header_remove_label_btn);
            } else {
                labelButton.setImageResource(R.drawable.selector_header_add_label_btn);
            }
            window.setLabelSelected(event.isAdded());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads block status each time the screen resumes, once a user has been shown.
        if (storeUserInfo != null) {
            presenter.loadBlackList(storeUserInfo.getUserId());
        }
    }

    public void onEventMainThread(BlockRequest request) {
        // If the blocked user is the one shown, the screen closes when no user remains and
        // otherwise loads the next one.
        if (currentUserId == request.getUserId()) {
            if (hasNextUser()) {
                finish();
            } else {
                loadNextUser();
            }
        }
    }

    public void showTipDialog(CharSequence title, CharSequence subtitle, CharSequence tip, CharSequence content, int confirmHint,
                              int cancelHint, boolean showVip) {
        // All arguments are ignored; the VIP purchase screen opens with 2.
        IntentLauncher.openVipBuy(this, 2);
    }

    @Override
    public void onBlackListLoaded(@Nullable BlackListModel model) {
        if (model != null) {
            // 0 lifts the dim. Other values leave the button as it is and are checked in
            // handleAction.
            blockStatus = model.getBlockStatus();
            if (blockStatus == 0) {
                entanglementView.setAlpha(1.0F);
            }
            PreviewContentFragment fragment = getContentFragment();
            if (fragment != null) {
                fragment.setBlockStatus(blockStatus);
            }
        }
    }

    @Override
    public void onFollowResult(@Nullable String result) {
        // "1" means the daily count has run out
        if ("1".equals(result)) {
            // The request ends here: VIP members get a limit toast, and others get the tip path,
            // which opens VIP purchase.
            touchHelper.hideMask(maskView);
            isRequesting = false;
            if (PreferenceHelper.getIsMemberVip() == 1) {
                ToastUtil.showToast(R.string.total_count_top);
            } else {
                AnalyticsUtil.trackDialogEvent(getString(R.string.page_gene_jiuchan), getString(R.string.dialog_entanglement_count));
                showTipDialog(getString(R.string.dialog_entanglement_number_title), null, null,
                        getString(R.string.dialog_entanglement_number_content), R.string.dialog_tomorrow_agin,
                        R.string.dialog_dont_want_wait, true);
            }
            return;
        }
        AnalyticsUtil.trackEvent(getString(R.string.page_gene_jiuchan), getString(R.string.button_click_jiu_chan));
        // On success, the user is removed from the NIM friend black list and marked as followed
        // locally.
        String account = NimAccountManager.getInstance().getAccount((int) storeUserInfo.getUserId());
        NIMClient.getService(FriendService.class).removeFromBlackList(account);
        storeUserInfo.setIs_follow(1);
        // They already follow back, so this is a match. It is announced, the matching dialog's
        // confirm opens the letter dialog with a dismiss listener, and the fragment is updated
        // without moving on.
        if (storeUserInfo.getFollow_you() == 1) {
            EventBus.getDefault().post(new TipEvent(TipEvent.LOCAL_MATCHING_SUCCESS_TYPE, 0));
            AnalyticsUtil.trackDialogEvent(getString(R.string.page_gene_jiuchan), getString(R.string.dialog_together_tip));
            MatchingDialog dialog = MatchingDialog.newInstance(storeUserInfo.getUserId(), storeUserInfo.getUser_name(),
                    storeUserInfo.getUser_avatar(), storeUserInfo.getIs_proprietary());
            dialog.setOutsideCancelable(false);
            dialog.setConfirmListener(this::showBlockDialog);
            dialog.show(getSupportFragmentManager(), "");
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(CONTENT_FRAGMENT_TAG);
            if (fragment != null && fragment instanceof PreviewContentFragment) {
                ((PreviewContentFragment) fragment).updateFollowState(storeUserInfo.getUserId());
            }
            return;
        }
        // Without a match, the screen moves to the next user.
        loadNextUser();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The helper sees each touch first, and the result comes from the base class.
        touchHelper.handleTouch(v, event);
        return super.onTouch(v, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_free:
                handleAction(true);
                StatEventsKt.logNextYishidaiHuakaEvent(this);
                break;
            case R.id.iv_right_entanglement:
                handleAction(false);
                StatEventsKt.logYishidaiHuakaEvent(this);
                break;
            case R.id.back_layout:
            case R.id.iv_back:
                onBackPressed();
                break;
            // The label button hands off to the content fragment's dialog and does nothing before
            // a fragment is shown.
            case R.id.iv_right_add_label:
                PreviewContentFragment contentFragment = getContentFragment();
                if (contentFragment != null) {
                    contentFragment.showAddLabelDialog();
                }
                break;
            default:
                break;
        }
    }
}
