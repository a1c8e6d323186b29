/*
 * Opens a person's page. initView works out the user id from the launching intent, then
 * loadStoreInfo fetches the store info for that id behind a loading dialog. On success, showStore
 * puts a PreviewContentFragment into the container, with a content fragment chosen by
 * createContentFragment. userId must have its final value before loadStoreInfo reads it, so that
 * call comes last in initView. A failed request only shows a toast and does not touch the
 * container.
 */
package com.ixrilia.hs.ui.seller.personal.news;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.event.ProfileHelper;
import com.ixrilia.hs.ui.notice.contacts.FriendsModel;
import com.ixrilia.hs.ui.publish.progress.PreviewContentFragment;
import com.ixrilia.hs.ui.seller.personal.news.fragment.SellerDynamicFragment;
import com.ixrilia.hs.ui.seller.personal.news.fragment.SellerNewsTabFragment;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerStoreInfoModel;
import com.ixrilia.hs.ui.seller.personal.news.model.TabModel;
import com.common.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A person's / store's page. The person comes as "user_id" (long) or as "data" (FriendsModel);
 * "position" picks the tab of a seller's page. The store info is loaded with getStoreInfo and shown
 * as PreviewContentFragment: sellers get the dynamics and goods tabs, everyone else the dynamics.
 */
public class NewSellerPersonalActivity extends BaseActivity {

    /**
     * Set once in initView and 0 when no id could be resolved; loadStoreInfo sends whatever value
     * it holds.
     */
    protected long userId;
    /**
     * 0 when the "position" extra is absent.
     */
    protected int position;
    /**
     * Builds the TabModel entries for the two seller tabs in createContentFragment.
     */
    private final ProfileHelper tabBuilder = new ProfileHelper();

    @Override
    public int getLayoutResId() {
        // A bare container layout; the page content is the fragment that showStore puts into
        // R.id.container.
        return R.layout.common_fragment_container;
    }

    @Override
    public void initView() {
        // Callers pass the id as a long, an int or a string.
        Object idExtra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("user_id");
        // Example: an Integer 42 or a Long 42 gives 42L, and the string "42" gives 42L. The
        // strings "-5", "abc" and "" fail the digits-only match and give 0, as does a missing
        // extra. A digit string too long for a long makes parseLong throw NumberFormatException.
        userId = idExtra instanceof Number ? ((Number) idExtra).longValue()
                : idExtra instanceof String && ((String) idExtra).matches("\\d+") ? Long.parseLong((String) idExtra) : 0;
        position = getIntent().getIntExtra("position", 0);
        FriendsModel friend = getIntent().getParcelableExtra("data");
        // The FriendsModel is used only when the extras gave no positive id, and on success its
        // nickname title is replaced by the store user's name.
        if (userId <= 0 && friend != null) {
            userId = friend.getId();
            setTitle(friend.getUserNickName());
        }
        // The layout may lack a right-hand title view, hence the null check; when present it is
        // hidden on this page.
        View right = findViewById(R.id.tv_right);
        if (right != null) {
            right.setVisibility(View.GONE);
        }
        loadStoreInfo();
    }

    protected void loadStoreInfo() {
        // The second argument runs as the request starts and shows the dialog; each of the two
        // callbacks dismisses it first.
        ShopApi.getInstance().getStoreInfo(userId, () -> showLoadingDialog(), new HttpSubscriber<SellerStoreInfoModel>() {
            @Override
            public void onApiError(int type, int errorCode, String error) {
                dismissLoadingDialog();
                ToastUtil.showToast(error);
            }

            @Override
            public void onSuccess(SellerStoreInfoModel result) {
                dismissLoadingDialog();
                // The response can land after the activity began finishing. A response without a
                // user is also dropped, because showStore and createContentFragment call getUser()
                // without checks.
                if (isFinishing() || result == null || result.getUser() == null) {
                    return;
                }
                showStore(result);
            }
        });
    }

    private void showStore(SellerStoreInfoModel model) {
        setTitle(model.getUser().getUser_name());
        PreviewContentFragment fragment = PreviewContentFragment.newInstance(model.getUser());
        fragment.setContentFragment(createContentFragment(model));
        // commitAllowingStateLoss lets the replace go through even when the response arrives after
        // the activity state was saved, where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Sellers (is_seller 1) get the dynamics and goods tabs; everyone else the dynamics list.
     * Null when there is nothing to list.
     */
    protected Fragment createContentFragment(SellerStoreInfoModel model) {
        SellerStoreInfoModel.StoreUserInfoModel user = model.getUser();
        if (user.getIs_seller() == 1) {
            // Both tabs are added when either list is present, so a seller with goods but no
            // dynamics still gets tab 1 with a null list.
            if (model.getSellerDynamicSquared() != null || model.getSellerGoodsList() != null) {
                List<TabModel> tabs = new ArrayList<>(2);
                tabs.add(tabBuilder.createTab(1, model.getSellerDynamicSquared(), null));
                tabs.add(tabBuilder.createTab(2, null, model.getSellerGoodsList()));
                return SellerNewsTabFragment.newInstance(user.getUserId(), user.getIs_seller(), tabs);
            }
            return null;
        }
        // For non-sellers there are no tabs: a single SellerDynamicFragment is preloaded with the
        // buyer dynamics.
        if (model.getBuyerDynamicSquared() != null) {
            SellerDynamicFragment dynamicFragment = SellerDynamicFragment.newInstance(user.getUserId(), 1, user.getIs_seller(), false, true);
            dynamicFragment.setDynamicList(model.getBuyerDynamicSquared());
            return dynamicFragment;
        }
        return null;
    }
}
