/*
 * Hosts three child fragments in one container (a goods grid, a feature list and an article list)
 * and switches between them with a three-button tab bar. setModel stores a collected-items model
 * whose three lists feed the children. showTab creates each child on first use or refreshes it
 * with the current model, adds any child not yet attached, and shows only the selected one. A tab
 * press reruns showTab with the new index. The mode flag picks the header and is passed down to
 * every child.
 */
package com.ixrilia.hs.ui.mine.buyercollect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.mine.news.model.BuyerCollectListModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerFeatureModel;
import com.ixrilia.hs.ui.mine.news.view.MineLabelView;
import com.ixrilia.hs.ui.user.collect.MyCollectActivity;
import com.ixrilia.hs.widget.SwitchTabButton;

import java.util.List;

public class BuyerCollectFragment extends BaseFragment2 implements SwitchTabButton.OnSwitchTabListener {

    private MineLabelView labelView;
    private FrameLayout container;
    private SwitchTabButton switchTab;

    private GoodsGridFragment goodsFragment;
    private BookFeatureFragment featureFragment;
    private ArticleListFragment articleFragment;

    private BuyerCollectListModel model;
    private boolean collectMode;
    /**
     * Index of the visible tab, 0 until a tab is picked; setModel reuses it so a new model keeps
     * the user on the same tab.
     */
    private int currentTab;

    public static BuyerCollectFragment newInstance(BuyerCollectListModel model,
                                                   boolean collectMode) {
        Bundle args = new Bundle();
        args.putParcelable("data", model);
        args.putBoolean("type", collectMode);
        BuyerCollectFragment fragment = new BuyerCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Tab 0 shows goods, tab 1 book features, tab 2 articles
    private void showTab(int position) {
        // All three children are built or refreshed on every call, not just the selected one, so
        // switching tabs also pushes the latest model lists into hidden children. This requires
        // model to be non-null.
        if (featureFragment == null) {
            featureFragment = BookFeatureFragment.newInstance(model.getZhuanti(), collectMode);
        } else {
            featureFragment.updateList(model.getZhuanti());
        }
        if (goodsFragment == null) {
            goodsFragment = GoodsGridFragment.newInstance(model.getGoods(), collectMode);
        } else {
            goodsFragment.updateList(model.getGoods());
        }
        if (articleFragment == null) {
            articleFragment = ArticleListFragment.newInstance(model.getArticle(), collectMode);
        } else {
            articleFragment.updateList(model.getArticle());
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Each child is added only once; the isAdded checks keep a repeat call from adding the
        // same fragment to the container again, which the fragment manager rejects.
        if (!goodsFragment.isAdded()) transaction.add(R.id.container, goodsFragment);
        if (!featureFragment.isAdded()) transaction.add(R.id.container, featureFragment);
        if (!articleFragment.isAdded()) transaction.add(R.id.container, articleFragment);
        // Any index other than 0, 1 or 2 adds the children but hides and shows none of them.
        if (position == 0) {
            transaction.hide(featureFragment).hide(articleFragment)
                    .show(goodsFragment);
        } else if (position == 1) {
            transaction.hide(goodsFragment).hide(articleFragment)
                    .show(featureFragment);
        } else if (position == 2) {
            transaction.hide(featureFragment).hide(goodsFragment)
                    .show(articleFragment);
        }
        // commitAllowingStateLoss lets this run even after the host has saved its state, at the
        // cost that the change may be lost if that state is restored.
        transaction.commitAllowingStateLoss();
        currentTab = position;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_buyer_collect;
    }

    @Override
    public void initViews(View rootView) {
        container = (FrameLayout) rootView.findViewById(R.id.container);
        labelView = (MineLabelView) rootView.findViewById(R.id.collect_label);
        switchTab = (SwitchTabButton) rootView.findViewById(R.id.switch_tab);
        switchTab.setFirstText(R.string.buyer_article);
        switchTab.setSecondText(R.string.subject);
        switchTab.setThreeText(R.string.article);

        switchTab.setOnSwitchTabListener(this);
        labelView.setOnClickListener(this);
        Bundle args = getArguments();
        if (args != null) {
            BuyerCollectListModel model = args.getParcelable("data");
            collectMode = args.getBoolean("type");
            if (collectMode) {
                labelView.setTitleDrawable(R.string.my_favorites, R.drawable.ic_my_collect);
            } else {
                labelView.setTitleDrawable(R.string.my_look, R.drawable.ic_my_look);
            }
            // Runs after switchTab has been found, as setModel needs it; with the default tab 0,
            // this first shows the goods grid.
            setModel(model);
        }
    }

    public List<BuyerFeatureModel> getFeatureList() {
        if (featureFragment != null) {
            return featureFragment.getFeatureList();
        }
        return null;
    }

    /**
     * Call only after initViews, since switchTab is used directly. A null model only hides the tab
     * bar. A model whose three lists are all null also hides any visible child. Otherwise the tab
     * bar returns and the current tab is redrawn with the new data.
     */
    public void setModel(BuyerCollectListModel model) {
        this.model = model;
        if (model == null) {
            switchTab.setVisibility(View.GONE);
        } else {
            if (model.getGoods() == null && model.getZhuanti() == null && model.getArticle() == null) {
                switchTab.setVisibility(View.GONE);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if (goodsFragment != null && goodsFragment.isVisible()) transaction.hide(goodsFragment);
                if (featureFragment != null && featureFragment.isVisible())
                    transaction.hide(featureFragment);
                if (articleFragment != null && articleFragment.isVisible())
                    transaction.hide(articleFragment);
                transaction.commitAllowingStateLoss();
            } else {
                switchTab.setVisibility(View.VISIBLE);
                showTab(currentTab);
            }
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        if (v.getId() == R.id.collect_label) {
            Intent intent = new Intent(getContext(), MyCollectActivity.class);
            // The collection screen receives type 1 in favorites mode and type 2 in history mode.
            intent.putExtra("type", collectMode ? 1 : 2);
            startActivity(intent);
        }
    }

    @Override
    public void onTabSelected(View view, int tabIndex) {
        showTab(tabIndex);
    }
}
