/*
 * Shows the signed-in user's profile page by hosting a PreviewContentFragment child in
 * R.id.container and keeping it in step with the seller store info fetched from ShopApi. On a
 * fresh start, initData3 first shows a child built from values stored in PreferenceHelper, then
 * starts a request. onSuccess either updates that child in place, pushes new lists into its
 * content, or builds a new child through showStoreContent and createContentFragment. The loading,
 * pendingRefresh and sellerType fields carry state between requests, resumes and network events.
 * The fragment registers with EventBus in initData3 and unregisters in onDestroy.
 */
package com.ixrilia.hs.ui.mine.new_mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.common.ui.manager.LoadingManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.net.NetStateEvent;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.event.CompletionListener;
import com.ixrilia.hs.ui.event.ProfileHelper;
import com.ixrilia.hs.ui.publish.progress.PreviewContentFragment;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.ui.seller.personal.news.fragment.SellerDynamicFragment;
import com.ixrilia.hs.ui.seller.personal.news.fragment.SellerNewsTabFragment;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerDynamicModel;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerStoreInfoModel;
import com.ixrilia.hs.ui.seller.personal.news.model.TabModel;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PermissionUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action0;

public class NewMineFragment extends BaseFragment2 implements ScreenAutoTracker, CompletionListener{
    /**
     * refreshDynamicList does nothing unless this is true, and it clears the flag before pushing
     * data, so each time the flag is set, at most one in-place list refresh happens.
     */
    public static boolean refreshDynamic;
    private static String sellerFragmentTag = "seller_fragment_tag";
    private static String buyerFragmentTag = "buyer_fragment_tag";

    private static final String sellerFragmentKey = "seller_fragment_key";
    /**
     * Bundle key under which onSaveInstanceState stores the child, read back by initData3 on
     * restore.
     */
    private static final String buyerFragmentKey = "buyer_fragment_key";
    private ImageView addIconView;
    private PreviewContentFragment contentFragment;
    private ProfileHelper tabListBuilder;
    /**
     * Set in onResume while logged out. When it is true, onSuccess always builds a new child
     * instead of updating the current one. It is cleared after every response, whether it succeeds
     * or fails.
     */
    private boolean pendingRefresh;
    /**
     * is_seller value of the content built last. It stays -1 until showStoreContent runs. A later
     * response with a different value replaces the whole child.
     */
    private int sellerType = -1;
    private PermissionUtils permissionHelper;
    /**
     * Stays true from loadStoreInfoIfNeeded until a response or the no-user early return, so
     * repeated resumes and network events start no second request.
     */
    private boolean loading = false;

    @Override
    public int getLayoutId() {
        return R.layout.frag_new_mine;
    }

    @Override
    public void initViews(View containerView) {
    }

    @Override
    public boolean shouldDelayInit() {
        return true;
    }

    @Override
    public void initData3(View rootView, Bundle savedInstanceState) {
        super.initData3(rootView, savedInstanceState);
        EventBus.getDefault().register(this);
        addIconView = (ImageView) rootView.findViewById(R.id.iv_add);
        addIconView.setOnClickListener(this);
        addIconView.setOnTouchListener(this);
        // The child manager restores the saved child, so only the reference is looked up by the
        // key written in onSaveInstanceState. A second instance would otherwise be added.
        if (savedInstanceState != null) {
            contentFragment = (PreviewContentFragment) getChildFragmentManager().getFragment(savedInstanceState, buyerFragmentKey);
        } else {
            // This provisional child has no content fragment. On the first success that carries
            // any list, the getContentFragment() == null check in onSuccess swaps it for a full
            // one.
            SellerStoreInfoModel.StoreUserInfoModel userModel = new SellerStoreInfoModel.StoreUserInfoModel();
            userModel.setUser_avatar(PreferenceHelper.getAvatar());
            userModel.setUser_name(PreferenceHelper.getUserName());
            userModel.setNoteName(LoadingManager.getInstance().getNoteName(getContext(), PreferenceHelper.getUserId()));
            userModel.setSexId(PreferenceHelper.getUserSex());
            userModel.setSexName(AppUtils.getSexName(getContext(), userModel.getSexId()));
            userModel.setProvince(PreferenceHelper.getProvince());
            userModel.setCity(PreferenceHelper.getCity());
            userModel.setBirthday(PreferenceHelper.getUserBirthday());
            userModel.setIs_seller(PreferenceHelper.getIsSeller());
            userModel.setUserId(PreferenceHelper.getUserId());
            userModel.setCoin(PreferenceHelper.getCoinCount());
            String userTag = PreferenceHelper.getUserTag();
            if (!TextUtils.isEmpty(userTag)) {
                // The stored tag value is a JSON array string, and fastjson parses it into label
                // models; an empty value leaves the tag list unset.
                userModel.setTagList(JSON.parseArray(userTag, LabelCheckedListModel.class));
            }
            contentFragment = PreviewContentFragment.newInstance(userModel);
            contentFragment.setCompletionListener(this);
            // showStoreContent sets the same page mode, so both ways of building the child
            // configure it alike.
            contentFragment.setPageMode(3);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.container, contentFragment, buyerFragmentTag)
                    .commit();
            addIconView.setVisibility(View.VISIBLE);
        }
        tabListBuilder = new ProfileHelper();
        loadStoreInfoIfNeeded(false);
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        if (v.getId() == R.id.iv_add) {
            AnalyticsUtil.trackButtonClick(getString(R.string.page_my_center), getString(R.string.button_publish_dynamic));
            permissionHelper = new PermissionUtils();
            // When this returns true the recorder opens at once. Otherwise the result comes back
            // through onRequestPermissionsResult with request code 1.
            if (permissionHelper.checkAndRequestPermissionsForFragment(this, 1)) {
                IntentLauncher.openRecordVideo(getContext(), null, 9);
            }
        }
    }

    @Override
    public String getScreenUrl() {
        return getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = AnalyticsUtil.createPageProperties(getString(R.string.page_my_center));
        return properties;

    }

    /**
     * Entry point for every caller that must not overlap a running request. The flag is cleared
     * only in the response callbacks or in the no-user return of loadStoreInfo.
     */
    public void loadStoreInfoIfNeeded(boolean force) {
        if (loading) return;
        loading = true;
        loadStoreInfo(force);
    }

    /**
     * Position 0 reloads through loadStoreInfo directly, so this path skips the loading guard.
     */
    public void onTabSelected(int position) {
        showContentFragment(position);
        if (position == 0) {
            loadStoreInfo(false);
        }
    }

    /**
     * The position is not read. With no child yet, a load is started, and its success builds the
     * child and calls back here.
     */
    public void showContentFragment(int position) {
        if (contentFragment == null) {
            loadStoreInfo(false);
        } else {
            if (addIconView != null) {
                addIconView.setVisibility(View.VISIBLE);
            }
            // With no host the fragment is detached and the child manager cannot run a
            // transaction, so nothing is committed. The try block catches exceptions from commit,
            // such as an IllegalStateException after state is saved.
            if (getHost() == null) {
                return;
            }
            try {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.container, contentFragment, buyerFragmentTag)
                        .commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Under the EventBus onEventMainThread convention this runs on the main thread. State -1 shows
     * the child's network error view; any other state hides it and retries the load.
     */
    public void onEventMainThread(NetStateEvent event) {
        if(contentFragment!=null){
            if (event.state == -1) {
                contentFragment.setNetErrorVisibility(View.VISIBLE);
            } else {
                contentFragment.setNetErrorVisibility(View.GONE);
                loadStoreInfoIfNeeded(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result for request code 1 made in clickView is handed to ProfileHelper together with
        // the PermissionUtils used for that request.
        tabListBuilder.handlePermissionsResult(this, permissionHelper, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, a load runs if the child exists with the add button visible, or if there
        // is no child. When logged out, pendingRefresh makes the next successful response rebuild
        // the child.
        if (addIconView != null) {
            if (IntentLauncher.isLoggedIn()) {
                if (contentFragment != null && addIconView.getVisibility() == View.VISIBLE) {
                    loadStoreInfoIfNeeded(pendingRefresh);
                } else if (contentFragment == null) {
                    loadStoreInfoIfNeeded(pendingRefresh);
                }
            } else {
                pendingRefresh = true;
                addIconView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageChanged(int page, int state) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment needs a fragment that is in this manager, so a child that was never added or
        // has been removed is not saved.
        if (contentFragment != null && contentFragment.isAdded()) {
            getChildFragmentManager().putFragment(outState, buyerFragmentKey, contentFragment);
        }
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onItemChanged(int position, boolean hasChanged) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Dims the add icon on press and clears the tint on release or cancel. The base handler's
        // result is returned, so later event handling is left to it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (v.getId() == R.id.iv_add) {
                    addIconView.setColorFilter(getResources().getColor(R.color.color_transparent_40));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (v.getId() == R.id.iv_add) {
                    addIconView.clearColorFilter();
                }
                break;
            default:
                break;
        }
        return super.onTouch(v, event);
    }

    private void loadStoreInfo(final boolean pull) {
        // A user id of 0 or less means there is no user to fetch. loading is reset so that later
        // calls are not blocked.
        if(PreferenceHelper.getUserId()<= 0){
            loading = false;
            return;
        }

        ShopApi.getInstance().getSellerStoreInfo(PreferenceHelper.getUserId(),
                new Action0() {
                    @Override
                    public void call() {

                    }
                }, new HttpSubscriber<SellerStoreInfoModel>() {
                    @Override
                    public void onApiError(int source, int type, String message) {
                        // Clearing both flags lets the next resume or network event retry with a
                        // fresh request.
                        NewMineFragment.this.dismiss();
                        pendingRefresh = false;
                        loading = false;
                    }

                    @Override
                    public void onSuccess(SellerStoreInfoModel sellerStoreInfoModel) {
                        NewMineFragment.this.dismiss();
                        SellerStoreInfoModel.StoreUserInfoModel userInfoModel = sellerStoreInfoModel.getUser();
                        // The current child is kept only when it exists and no rebuild is pending.
                        // Example: sellerType 0 from an earlier build and a response with
                        // is_seller 1 leads to replaceContentFragment, while sellerType -1 never
                        // does.
                        if (contentFragment != null && !pendingRefresh) {
                            if (userInfoModel.getIs_seller() != sellerType && sellerType != -1) {
                                replaceContentFragment(sellerStoreInfoModel);
                            } else {
                                if (contentFragment != null) {
                                    contentFragment.updateUserInfo(userInfoModel);
                                    // The child's content is rebuilt when it is missing and any
                                    // list has arrived. It is also rebuilt when content exists but
                                    // the lists for the user's role are now absent: the buyer list
                                    // for 0, or both seller lists for 1.
                                    if (contentFragment.getContentFragment() == null && (sellerStoreInfoModel.getBuyerDynamicSquared() != null
                                            || sellerStoreInfoModel.getSellerDynamicSquared() != null
                                            || sellerStoreInfoModel.getSellerGoodsList() != null)) {
                                        replaceContentFragment(sellerStoreInfoModel);
                                    } else if (contentFragment.getContentFragment() != null && (userInfoModel.getIs_seller() == 0
                                            && sellerStoreInfoModel.getBuyerDynamicSquared() == null
                                            || userInfoModel.getIs_seller() == 1
                                            && sellerStoreInfoModel.getSellerDynamicSquared() == null
                                            && sellerStoreInfoModel.getSellerGoodsList() == null)) {
                                        replaceContentFragment(sellerStoreInfoModel);
                                    } else {
                                        // Otherwise the role's dynamic list and the goods list go
                                        // to the existing content. An is_seller value other than 0
                                        // or 1 refreshes nothing.
                                        if (userInfoModel.getIs_seller() == 0) {
                                            refreshDynamicList(sellerStoreInfoModel.getBuyerDynamicSquared(), sellerStoreInfoModel.getSellerGoodsList());
                                        } else if (userInfoModel.getIs_seller() == 1) {
                                            refreshDynamicList(sellerStoreInfoModel.getSellerDynamicSquared(), sellerStoreInfoModel.getSellerGoodsList());
                                        }
                                    }
                                } else {
                                    showStoreContent(sellerStoreInfoModel);
                                }
                            }
                        } else {
                            showStoreContent(sellerStoreInfoModel);
                        }
                        // Reached after every success branch, so the guard and the rebuild request
                        // end together.
                        pendingRefresh = false;
                        loading = false;
                    }
                });
    }

    /**
     * Runs at most once per setting of refreshDynamic. A SellerDynamicFragment gets only the
     * dynamic list, a SellerNewsTabFragment gets both lists, and any other content type is left
     * untouched.
     */
    private void refreshDynamicList(List<SellerDynamicModel> dynamicList, List<ProductDetailModel.RelatedGoodsBean> goodsList) {
        LogUtil.log("devtag", "updateDynamicShow sRefreshDynamic=" + refreshDynamic);
        if (!refreshDynamic)
            return;
        refreshDynamic = false;
        Fragment fragment = contentFragment.getContentFragment();
        if (fragment != null) {
            if (fragment instanceof SellerDynamicFragment) {
                ((SellerDynamicFragment) fragment).setListData(dynamicList);
            } else if (fragment instanceof SellerNewsTabFragment) {
                ((SellerNewsTabFragment) fragment).dispatchDynamicData(dynamicList, goodsList);
            }
        }
    }

    private void replaceContentFragment(SellerStoreInfoModel sellerStoreInfoModel) {
        // Removal runs only when the child is added. showStoreContent then creates a new child and
        // commits it to the container.
        if (contentFragment != null && contentFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().remove(contentFragment).commit();
        }
        showStoreContent(sellerStoreInfoModel);
    }

    /**
     * Always creates a new child. showContentFragment(0) commits it only while the fragment has a
     * host. sellerType is recorded afterwards, so the next response is compared against this
     * build.
     */
    private void showStoreContent(SellerStoreInfoModel sellerStoreInfoModel) {
        contentFragment = PreviewContentFragment.newInstance(sellerStoreInfoModel.getUser());
        contentFragment.setCompletionListener(this);
        contentFragment.setContentFragment(createContentFragment(sellerStoreInfoModel));
        contentFragment.setPageMode(3);
        showContentFragment(0);
        sellerType = sellerStoreInfoModel.getUser().getIs_seller();
    }

    /**
     * Returns null when the role's lists are absent, such as a seller with both lists null. This
     * leaves the child without content, so a later response carrying lists triggers a rebuild.
     * Example: is_seller 1 with only goods gives two tabs, types 1 and 2, and tab 1 gets a null
     * list.
     */
    private Fragment createContentFragment(SellerStoreInfoModel model) {
        Fragment contentFragment = null;
        SellerStoreInfoModel.StoreUserInfoModel userInfoModel = model.getUser();
        int type = userInfoModel.getIs_seller();
        if (type == 1) {
            if (model.getSellerDynamicSquared() != null || model.getSellerGoodsList() != null) {
                List<TabModel> tabList = new ArrayList<>(2);
                tabList.add(tabListBuilder.createTab(1, model.getSellerDynamicSquared(), null));
                tabList.add(tabListBuilder.createTab(2, null, model.getSellerGoodsList()));
                contentFragment = SellerNewsTabFragment.newInstance(userInfoModel.getUserId(), userInfoModel.getIs_seller(), tabList);
            }
        } else {
            if (model.getBuyerDynamicSquared() != null) {
                contentFragment = SellerDynamicFragment.newInstance(userInfoModel.getUserId(), 1, userInfoModel.getIs_seller(), false, true);
                ((SellerDynamicFragment) contentFragment).setDynamicList(model.getBuyerDynamicSquared());
            }
        }
        return contentFragment;
    }
}
