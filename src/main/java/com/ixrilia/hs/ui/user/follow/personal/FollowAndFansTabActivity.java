/*
 * Hosts a single follow or fans list for one user, chosen by the intent extras. The position extra
 * selects both the title and the list type: 0 shows the following list (type 1), and any other
 * value shows the fans list (type 2). The list fragment is added to the container once, while the
 * view is being set up.
 */
package com.ixrilia.hs.ui.user.follow.personal;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

/**
 * 描述：关注和粉丝tab页
 */
public class FollowAndFansTabActivity extends BaseActivity {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    @Override
    public int getLayoutResId() {
        return R.layout.common_fragment_container;
    }

    @Override
    public void initView() {
        // Falls back to 0 when the intent has no id extra.
        long uid = getIntent().getLongExtra("id", 0L);
        String followCount = getIntent().getStringExtra("follow_count");
        String fansCount = getIntent().getStringExtra("fans_count");
        int position = getIntent().getIntExtra("position", 0);
        setTitleBarVisibility(View.VISIBLE);
        setTitle(position == 0 ? R.string.following : R.string.be_entangled);
        // Maps the tab position to a list type: 0 becomes TYPE_FOLLOW and anything else becomes
        // TYPE_FANS.
        FollowListFragment fragment = FollowListFragment.newInstance(uid, position == 0 ? 1 : 2);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, fragment);
        transaction.commit();
    }

    /**
     * Builds a tab label from the string resource, followed by the formatted count in 13-unit text
     * when count is non-empty and not "0". Example: count "12" appends the str_format result for
     * 12, while count "0" or null gives the bare label.
     */
    private Spannable buildTabTitle(String count, int id) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(id));
        if (!TextUtils.isEmpty(count) && !count.equals("0")) {
            String countStr = getString(R.string.str_format, count);
            Spannable countSpannable = new SpannableString(countStr);
            // The second argument makes 13 a dip size rather than a pixel size.
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(13, true);
            countSpannable.setSpan(span, 0, countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(countSpannable);
        }
        return builder;
    }
}
