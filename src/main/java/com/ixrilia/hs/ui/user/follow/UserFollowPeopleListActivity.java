/*
 * Hosts the follow or fans list for the list type given in the intent. initView reads that type,
 * registers with EventBus and asks UserFollowPresenterImpl for page pageNum with 20 items.
 * onFollowListLoaded then puts one fragment into the container. Follow-state events are passed on
 * to whichever fragment currently holds the shared tag.
 */
package com.ixrilia.hs.ui.user.follow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UserFollowPeopleListActivity extends BaseActivity implements UserFollowContract.UserFollowView {
    /**
     * Used both when placing a fragment and when looking it up in onEventMainThread; the two are
     * linked only by this tag.
     */
    private static final String FRAGMENT_TAG = "follow";
    private UserFollowPresenterImpl presenter;
    private int listType;

    public static final int TYPE_FOLLOW = 1;
    public static final int TYPE_FANS = 2;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_follow_people_list;
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes any earlier fragment in the container, so at most one fragment holds
        // this tag at a time.
        transaction.replace(R.id.container, fragment, FRAGMENT_TAG);
        transaction.commit();
    }

    @Override
    public void onFollowListLoaded(UserFollowModel model) {
        // Fans mode ignores the loaded model and passes null lists to the list fragment.
        if (listType == TYPE_FANS) {
            showFragment(UserFollowListFragment.newInstance(null, null, listType));
        } else {
            // In follow mode a non-empty follow list shows the list fragment with both lists, and
            // a null or empty one falls back to the recommendation fragment.
            if (model.getFollowList() != null && model.getFollowList().size() > 0) {
                showFragment(UserFollowListFragment.newInstance(model.getRecommendList(), model.getFollowList(), listType));
            } else {
                showFragment(UserFollowRecommendFragment.newInstance(model.getRecommendList()));
            }
        }
    }

    @Override
    public void onRecommendListLoaded(List<UserFollowPeopleListModel> list) {

    }

    @Override
    public void onUserListLoaded(List<UserFollowPeopleListModel> list) {

    }

    @Override
    public void onFollowSuccess(long authorId, int position, int follow) {

    }

    @Override
    public void onBatchFollowSuccess(String message) {

    }

    @Override
    public void onUnfollowSuccess(long authorId, int position, int follow) {

    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void showErrorMessage(int errorCode, int subErrorCode, String message) {

    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        setTitle(R.string.follow_people);
        // A missing extra gives 0, which matches neither type and so takes the follow branch in
        // onFollowListLoaded.
        listType = getIntent().getIntExtra("type", 0);
        presenter = new UserFollowPresenterImpl(this);
        presenter.loadFollowPage(pageNum, 20, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(FollowEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // An event can arrive before the first load has placed a fragment; in that case it is
        // dropped.
        if (fragment == null) {
            return;
        }
        if (fragment instanceof UserFollowListFragment) {
            ((UserFollowListFragment) fragment).onFollowStateEvent(event);
        } else if (fragment instanceof UserFollowRecommendFragment) {
            ((UserFollowRecommendFragment) fragment).onFollowStateEvent(event);
        }
    }

}
