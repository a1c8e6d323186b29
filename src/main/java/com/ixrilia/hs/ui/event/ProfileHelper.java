package com.ixrilia.hs.ui.event;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerDynamicModel;
import com.ixrilia.hs.ui.seller.personal.news.model.TabModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PermissionUtils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixrilia.hs.ui.seller.personal.news.model.SellerStoreInfoModel;
import com.ixrilia.hs.ui.social.filter.FilterLabelModel;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.List;

/**
 * Helpers shared by the profile pages: building the seller's content tabs, the publish
 * permission answer, the loading mask with its two spinning circles, and the pressed look of
 * buttons.
 */
public class ProfileHelper {

    /**
     * Request code of the camera/microphone/storage request made before recording.
     */
    public static final int REQUEST_RECORD_PERMISSIONS = 1;

    private ObjectAnimator firstRotation;
    private ObjectAnimator secondRotation;

    public ProfileHelper() {
    }

    /**
     * One content tab: type 1 shows the dynamics, type 2 the goods.
     */
    public TabModel createTab(int type, List<SellerDynamicModel> dynamics, List<ProductDetailModel.RelatedGoodsBean> goods) {
        TabModel tab = new TabModel();
        tab.setType(type);
        tab.setDataList(dynamics);
        tab.setSellerGoodsList(goods);
        return tab;
    }

    /**
     * Answer to the record permissions: all granted opens the recorder, otherwise a dialog names
     * the denied permissions and offers the settings page.
     */
    public void handlePermissionsResult(Fragment fragment, PermissionUtils permissionUtils, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_RECORD_PERMISSIONS || fragment.getContext() == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            IntentLauncher.openRecordVideo(fragment.getContext(), null, 9);
        } else if (permissionUtils != null) {
            String denied = permissionUtils.getDeniedPermissionNames(fragment.getContext(),
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissionUtils.showPermissionDialogForFragment(fragment, denied);
        }
    }

    /**
     * Shows the mask and spins the two circles in opposite directions until hideMask.
     */
    public void startRotating(View mask, View firstCircle, View secondCircle) {
        stopRotating();
        if (mask != null) {
            mask.animate().cancel();
            mask.setAlpha(1f);
            mask.setVisibility(View.VISIBLE);
        }
        firstRotation = spin(firstCircle, 360f);
        secondRotation = spin(secondCircle, -360f);
    }

    private ObjectAnimator spin(View view, float degrees) {
        if (view == null) {
            return null;
        }
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, degrees);
        animator.setDuration(1200);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        return animator;
    }

    private void stopRotating() {
        if (firstRotation != null) {
            firstRotation.cancel();
            firstRotation = null;
        }
        if (secondRotation != null) {
            secondRotation.cancel();
            secondRotation = null;
        }
    }

    /**
     * Stops the circles and fades the mask out.
     */
    public void hideMask(final View mask) {
        stopRotating();
        if (mask == null || mask.getVisibility() != View.VISIBLE) {
            return;
        }
        mask.animate().alpha(0f).setDuration(200).withEndAction(() -> {
            mask.setVisibility(View.GONE);
            mask.setAlpha(1f);
        }).start();
    }

    private final Handler pollHandler = new Handler(Looper.getMainLooper());
    private Runnable pollTask;
    private int pollCount;

    /**
     * Polls the page: after delay ms, then every period ms, the listener's onPageRefresh runs.
     * getPollCount counts the ticks until stopPolling.
     */
    public void startPolling(long delay, final long period, final SocialStatusListener listener) {
        stopPolling();
        pollTask = new Runnable() {
            @Override
            public void run() {
                pollCount++;
                listener.onPageRefresh();
                if (pollTask == this) {
                    pollHandler.postDelayed(this, period);
                }
            }
        };
        pollHandler.postDelayed(pollTask, delay);
    }

    public void stopPolling() {
        if (pollTask != null) {
            pollHandler.removeCallbacks(pollTask);
            pollTask = null;
        }
        pollCount = 0;
    }

    public int getPollCount() {
        return pollCount;
    }

    /**
     * Spins the circles with the mask as it is (the caller has set its alpha).
     */
    public void startRotate(View firstCircle, View secondCircle) {
        stopRotating();
        firstRotation = spin(firstCircle, 360f);
        secondRotation = spin(secondCircle, -360f);
    }

    /**
     * Fades the mask from one alpha to another over duration ms, showing it first.
     */
    public void animateMaskAlpha(View mask, float from, float to, long duration) {
        mask.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mask, View.ALPHA, from, to);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Free, entangle and the filters need a logged-in user.
     */
    public boolean canOperate(FragmentManager fragmentManager, FragmentActivity activity) {
        return activity != null && IntentLauncher.requireLogin(activity);
    }

    /**
     * The user the revert button brings back (0: none), kept across restarts.
     */
    public void saveRevertUserId(long userId) {
        PreferenceHelper.setSocialRevertUserId(userId > 0 ? String.valueOf(userId) : "");
    }

    public long getRevertUserId() {
        String value = PreferenceHelper.getSocialRevertUserId();
        try {
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A blocked IM account can no longer be revert target.
     */
    public void handleBlockedAccount(String imAccountId) {
        String revertId = PreferenceHelper.getSocialRevertUserId();
        if (!TextUtils.isEmpty(imAccountId) && !TextUtils.isEmpty(revertId) && imAccountId.endsWith(revertId)
                && (imAccountId.length() == revertId.length()
                || !Character.isDigit(imAccountId.charAt(imAccountId.length() - revertId.length() - 1)))) {
            saveRevertUserId(0);
        }
    }

    /**
     * Own page: incomplete when the avatar, the name or (for a buyer) the signature is missing.
     */
    public boolean checkProfileIncomplete(int isSeller, SellerStoreInfoModel data) {
        SellerStoreInfoModel.StoreUserInfoModel user = data == null ? null : data.getUser();
        if (user == null) {
            return true;
        }
        return TextUtils.isEmpty(user.getUser_avatar()) || TextUtils.isEmpty(user.getUser_name())
                || (isSeller != 1 && TextUtils.isEmpty(user.getSignature()));
    }

    /**
     * An empty placeholder left under the tag (status 5 without a card) is removed, so the page
     * loads again.
     */
    public void checkContentFragment(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null && fragment.getClass() == Fragment.class) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * A filter chosen on the card counts as the completed base filter.
     */
    public void applyFilterLabel(FilterLabelModel model) {
        if (model != null) {
            PreferenceHelper.setFirstCompleteBaseFilter(true);
        }
    }

    /**
     * Pressed look: the touched view shrinks a little while the finger is down.
     */
    public void handleTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(100).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                break;
            default:
                break;
        }
    }
}
