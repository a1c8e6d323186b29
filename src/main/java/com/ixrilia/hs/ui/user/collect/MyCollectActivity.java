/*
 * Hosts the collected or footprint tabs, chosen by the intent's type extra (default 1), and owns
 * the clean action. For type 2 the share icon becomes a delete icon. Tapping iv_share opens a
 * confirmation whose message follows the current tab, and confirming posts a CollectTypeEvent for
 * the tab fragments to act on.
 */
package com.ixrilia.hs.ui.user.collect;

import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

/**
 * @description 我的收藏（我的足迹）活动界面
 */
public class MyCollectActivity extends BaseActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initView() {
        int type = getIntent().getIntExtra("type", 1);
        String title = getIntent().getStringExtra("title");
        boolean show_type = getIntent().getBooleanExtra("show_type", false);
        // The caller's title is applied first, and the defaults below replace it only when it is
        // empty.
        setTitle(title);
        if (type == 2) {
            if (TextUtils.isEmpty(title)) {
                setTitle(R.string.my_look);
            }
            setShareIconResource(R.drawable.ic_search_delete);
            int padding = DensityUtil.dp2px(12.0F);
            // Top and bottom get a third of the side padding by integer division. For example, 36
            // px gives 12 px top and bottom, 0 on the left and 36 on the right.
            int padding1 = padding / 3;
            setShareIconPadding(0, padding1, padding, padding1);
        } else if (TextUtils.isEmpty(title)) {
            setTitle(R.string.my_favorites);
        }
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        CollectPagerAdapter pagerAdapter = new CollectPagerAdapter(this, getSupportFragmentManager(), type, show_type);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        if (v.getId() == R.id.iv_share) {
            showCleanConfirm();
        }
    }


    private void showCleanConfirm() {
        // The tab index is read when the dialog opens. The posted type is that index plus one, so
        // the third tab (index 2) posts 3.
        int index = viewPager.getCurrentItem();
        String message = getString(R.string.confirm_clean_product_msg);
        if (index == 1) {
            message = getString(R.string.confirm_clean_book_msg);
        } else if (index == 2) {
            message = getString(R.string.confirm_clean_article_msg);
        }
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setTitle(getString(R.string.confirm_dialog_title));
        dialog.setMessage(message);
        dialog.setOkListener(() -> EventBus.getDefault().post(new CollectTypeEvent(index + 1)));
        dialog.show(getSupportFragmentManager(), "");
    }


}
