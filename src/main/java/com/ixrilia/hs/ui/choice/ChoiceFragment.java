/*
 * Shows a swipeable set of channel pages under a tab strip, with the channel list supplied through
 * a presenter that calls back into this fragment. initSubViews wires the views and creates the
 * presenter, onResume asks it for channels, and showChannels stores the list, builds or refreshes
 * the pager and jumps to the default channel. Page changes report the selected channel id to the
 * navigator, and tapping the search bar opens the search screen. The channelList field decides
 * whether onResume reloads.
 */
package com.ixrilia.hs.ui.choice;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.navigation.ChannelNavigator;
import com.ixrilia.hs.ui.search.searchv4.HomePagerSearchActivity;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.LoginUtil;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

import java.util.List;

public class ChoiceFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, ChannelContract.ChannelView {
    private ViewPager mViewPager;
    private ChannelPresenter presenter;
    private PagerSlidingTabStrip mPagerTabStrip;
    private ChannelPagerAdapter pagerAdapter;
    private List<ChannelModel> channelList;

    private LinearLayout mSearchLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choice;
    }

    @Override
    public void initSubViews(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mPagerTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        mSearchLayout = (LinearLayout) view.findViewById(R.id.search_layout);
        mPagerTabStrip.setOnPageChangeListener(this);
        mSearchLayout.setOnClickListener(this);

        // onResume calls the presenter, so initSubViews must have run before the fragment resumes.
        presenter = new ChannelPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("mChannelList");
        LogUtil.d("mChannelList:" + (channelList == null)
                + LoginUtil.isLogin()
                + hasFavouriteChannel());
        // The first load passes true; later, false is passed only when login state and the
        // favourite channel disagree, for example logged in with no favourite channel, or logged
        // out with one still listed.
        if (channelList == null) {
            presenter.loadChannels(true);
        } else if (LoginUtil.isLogin() && !hasFavouriteChannel()) {
            presenter.loadChannels(false);
        } else if (!LoginUtil.isLogin() && hasFavouriteChannel()) {
            presenter.loadChannels(false);
        }
    }

    /**
     * Scans for a channel whose id is exactly "favourite"; returns false before any list has
     * arrived.
     */
    public boolean hasFavouriteChannel() {
        if (channelList == null) {
            return false;
        }
        for (ChannelModel model : channelList) {
            if ("favourite".equals(model.getChannel_id())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRetry() {
        showLoadingDialogSafely();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void onLoadError(int resultCode, int requestCode, String msg) {
    }

    @Override
    public void showChannels(List<ChannelModel> channelList) {
        this.channelList = channelList;
        // A null or empty list leaves the pager unchanged, but an empty list is still stored, so
        // onResume no longer treats the channels as unloaded.
        if (this.channelList != null && this.channelList.size() > 0) {
            // The adapter is built once; later lists go through setData and the tab strip is told
            // to redraw its tabs.
            if (pagerAdapter == null) {
                pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), this.channelList);
                mViewPager.setAdapter(pagerAdapter);
                mPagerTabStrip.setViewPager(mViewPager);
            } else {
                pagerAdapter.setData(this.channelList);
                mPagerTabStrip.notifyDataSetChanged();
            }
            selectDefaultChannel(this.channelList);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void selectDefaultChannel(List<ChannelModel> list) {
        // There is no break, so if several channels are default the last one wins; if none is, the
        // current page stays.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).is_default()) {
                mViewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes the adapter's data, which showChannels keeps in step with
        // channelList.
        ChannelModel model = (ChannelModel) pagerAdapter.getData().get(position);
        ChannelNavigator.onChannelSelected(getActivity(), model.getChannel_id());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_layout) {
            startActivity(new Intent(getActivity(), HomePagerSearchActivity.class));
        }
    }
}
