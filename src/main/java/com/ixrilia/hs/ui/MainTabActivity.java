package com.ixrilia.hs.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.cart.CartTabFragment;
import com.ixrilia.hs.ui.discovery.DiscoveryFragment;
import com.ixrilia.hs.ui.event.SocialProfileFragment;
import com.ixrilia.hs.ui.homepager.HomePagerFragment;
import com.ixrilia.hs.ui.mine.new_mine.MineTabFragment;
import com.ixrilia.hs.ui.notice.NoticeSelectVo;
import com.ixrilia.hs.ui.notice.StarAndRemarkModel;
import com.ixrilia.hs.ui.notice.fans.NewsFansListActivity;
import com.ixrilia.hs.ui.notice.zan.ZanMineListActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

/**
 * The main screen: the tab fragments under the expandable bottom menu (home 0, discover 1,
 * social 2), chosen by the "TAB" extra. It also runs the start-up loading of MainDataManager and
 * keeps the unread counts that other screens read.
 */
public class MainTabActivity extends BaseActivity implements NoticeCallback {

    /**
     * Unread notices, shown as badges by the message screens.
     */
    public static int newsUnreadCount;

    /**
     * New likes and comments on the user's posts.
     */
    public static int zanCount;

    /**
     * The tab fragments in tab order: the three of the bottom menu, then the cart and the mine pages
     * (buyer and seller), which links and pushes open with "TAB" 3 and 4.
     */
    private static final Class<?>[] TAB_FRAGMENTS = {HomePagerFragment.class, DiscoveryFragment.class,
            SocialProfileFragment.class, CartTabFragment.class, MineTabFragment.class};

    private FragmentTabHost tabHost;

    private BottomTabMenu bottomTabMenu;

    private final MainDataManager dataManager = new MainDataManager();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main_tab;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            String tag = String.valueOf(i);
            tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag),
                    (Class<? extends Fragment>) TAB_FRAGMENTS[i], null);
        }
        bottomTabMenu = new BottomTabMenu(this, tabHost, this, this);
        selectTab(getIntent());
        // A push that opened the app arrives from the launcher as the "data" bundle. New fans and
        // pokes (1) open the fans list, likes and comments (3) the interaction notices.
        int notice = IntentLauncher.handlePushBundle(this, getIntent().getBundleExtra("data"));
        if (notice == 1) {
            startActivity(new Intent(this, NewsFansListActivity.class));
        } else if (notice == 3) {
            startActivity(new Intent(this, ZanMineListActivity.class));
        }

        dataManager.fetchOssConfig();
        dataManager.fetchUserStatus();
        dataManager.fetchServicePhone();
        dataManager.fetchLabels();
        dataManager.checkAppUpdate(this);
        dataManager.loginKefu(this);
        dataManager.initWechatConfig(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectTab(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dataManager.fetchShowCount(this);
        dataManager.fetchNoticeTip(this);
        dataManager.fetchStarAndRemark(this);
    }

    private void selectTab(Intent intent) {
        int tab = intent.getIntExtra("TAB", 0);
        tabHost.setCurrentTab(tab);
        bottomTabMenu.setSelectedIndex(tab);
    }

    @Override
    public void onClick(View v) {
        bottomTabMenu.onClick(v);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        bottomTabMenu.onTouchMenu(view, motionEvent);
        return false;
    }

    @Override
    public void onKeywordChanged(String keyword) {
    }

    @Override
    public void onCountChanged(int count) {
        PreferenceHelper.setFollowDynamicCount(count);
        bottomTabMenu.setTabPointVisibility(count > 0 ? View.VISIBLE : View.GONE);
        bottomTabMenu.collapseMenuDelayed(0);
    }

    @Override
    public void onNoticeSelected(NoticeSelectVo vo) {
        newsUnreadCount = vo == null ? 0 : vo.getCount();
    }

    @Override
    public void onStarRemarkChanged(StarAndRemarkModel model) {
        zanCount = model == null ? 0 : model.getStar() + model.getRemark();
    }

    @Override
    protected void onDestroy() {
        bottomTabMenu.release();
        dataManager.cancelCountDown();
        super.onDestroy();
    }
}
