/*
 * Shows a user's collected or browsed items from one BuyerCollectListModel as three tabs, each
 * backed by a child fragment inside the container. initView reads the model and the collect/browse
 * flag from the arguments, then hands the model to setModel. setModel either hides everything when
 * no list exists or reselects the last tab. selectTab creates the three children on first use,
 * pushes fresh lists into them afterwards, and switches between them with hide/show so each child
 * keeps its view. The flag also picks the label title and the type sent to MyCollectActivity.
 */
package com.ixrilia.hs.ui.mine.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.mine.news.model.BuyerCollectListModel;
import com.ixrilia.hs.ui.mine.news.view.MineLabelView;
import com.ixrilia.hs.ui.user.collect.MyCollectActivity;
import com.ixrilia.hs.widget.SwitchTabButton;

/**
 * 买手店的收藏分类
 */
public class BuyerCollectFragment extends BaseFragment implements SwitchTabButton.OnSwitchTabListener {
    private FrameLayout container;
    private MineLabelView collectLabel;
    private SwitchTabButton switchTab;

    /**
     * Last model given to setModel; selectTab reads its three lists, so it must be non-null
     * whenever a tab is selected.
     */
    private BuyerCollectListModel model;
    private CollectProductFragment productFragment;
    private CollectBookListFragment bookListFragment;
    private CollectArticleFragment articleFragment;
    /**
     * True for the collect page, false for the browse page; handed to each child and turned into
     * the MyCollectActivity type.
     */
    private boolean isCollect;

    /**
     * @param model 收藏数据
     * @param type  true:收藏页面，false:浏览页面
     */
    public static BuyerCollectFragment newInstance(BuyerCollectListModel model,
                                                   boolean type) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", model);
        bundle.putBoolean("type", type);
        BuyerCollectFragment fragment = new BuyerCollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        container = (FrameLayout) view.findViewById(R.id.container);
        collectLabel = (MineLabelView) view.findViewById(R.id.collect_label);
        switchTab = (SwitchTabButton) view.findViewById(R.id.switch_tab);
        switchTab.setFirstText(R.string.buyer_article);
        switchTab.setSecondText(R.string.subject);
        switchTab.setThreeText(R.string.article);
        switchTab.setOnSwitchTabListener(this);
        collectLabel.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            BuyerCollectListModel collectListModel = bundle.getParcelable("data");
            // Read before setModel because the children created inside it take this flag.
            isCollect = bundle.getBoolean("type");
            if (isCollect) {
                collectLabel.setTitleDrawable(R.string.my_favorites, R.drawable.ic_my_collect);
            } else {
                collectLabel.setTitleDrawable(R.string.my_look, R.drawable.ic_my_look);
            }
            // A missing parcel gives null here, which setModel handles by hiding the tab bar.
            setModel(collectListModel);
        }
    }

    /**
     * Tab shown last; it starts at 0, so the first model with any list opens the goods tab, and
     * later models reopen the tab the user left.
     */
    private int lastPosition;

    @Override
    public void onTabSelected(View view, int position) {
        selectTab(position);
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        if (view.getId() == R.id.collect_label) {
            Intent intent = new Intent(getContext(), MyCollectActivity.class);
            // 1 for the collect page, 2 for the browse page, mirroring isCollect.
            intent.putExtra("type", isCollect ? 1 : 2);
            startActivity(intent);
        }
    }

    public void setModel(BuyerCollectListModel model) {
        this.model = model;
        if (model == null) {
            // With no model the tab bar is gone, so no tab tap can reach selectTab while model is
            // null.
            switchTab.setVisibility(View.GONE);
        } else {
            // Only all three lists being null counts as empty; an empty but non-null list still
            // goes to selectTab, where that child shows its own empty text.
            if (model.getGoods() == null && model.getZhuanti() == null && model.getArticle() == null) {
                switchTab.setVisibility(View.GONE);
                // Hides only children that are currently visible; they stay added so a later model
                // can show them again.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if (productFragment != null && productFragment.isVisible()) {
                    transaction.hide(productFragment);
                }
                if (bookListFragment != null && bookListFragment.isVisible()) {
                    transaction.hide(bookListFragment);
                }
                if (articleFragment != null && articleFragment.isVisible()) {
                    transaction.hide(articleFragment);
                }
                // commitAllowingStateLoss lets this run even after the host state is saved, at the
                // cost of the change being dropped if that state is restored.
                transaction.commitAllowingStateLoss();
            } else {
                switchTab.setVisibility(View.VISIBLE);
                // Refreshes the children with the new lists and keeps the current tab, e.g. a
                // refresh while on position 2 stays on the article child.
                selectTab(lastPosition);
            }
        }
    }

    /**
     * 选择或创建tab
     */
    private void selectTab(int position) {
        // Each child is built once with its initial list; on later calls setData replaces the list
        // in the existing child instead.
        if (bookListFragment == null) {
            bookListFragment = CollectBookListFragment.newInstance(model.getZhuanti(), isCollect);
        } else {
            bookListFragment.setData(model.getZhuanti());
        }

        if (productFragment == null) {
            productFragment = CollectProductFragment.newInstance(model.getGoods(), isCollect);
        } else {
            productFragment.setData(model.getGoods());
        }

        if (articleFragment == null) {
            articleFragment = CollectArticleFragment.newInstance(model.getArticle(), isCollect);
        } else {
            articleFragment.setData(model.getArticle());
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Children are added to the container only the first time; afterwards they are switched
        // with hide/show rather than replaced.
        if (!productFragment.isAdded()) {
            transaction.add(R.id.container, productFragment);
        }
        if (!bookListFragment.isAdded()) {
            transaction.add(R.id.container, bookListFragment);
        }
        if (!articleFragment.isAdded()) {
            transaction.add(R.id.container, articleFragment);
        }

        // Position 0 shows goods, 1 zhuanti, 2 article; only these three values change which child
        // is visible.
        if (position == 0) {
            transaction.hide(bookListFragment).hide(articleFragment).show(productFragment);
        } else if (position == 1) {
            transaction.hide(productFragment).hide(articleFragment).show(bookListFragment);
        } else if (position == 2) {
            transaction.hide(bookListFragment).hide(productFragment).show(articleFragment);
        }
        transaction.commitAllowingStateLoss();
        lastPosition = position;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_buyer_collect;
    }
}
