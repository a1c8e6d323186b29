package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.content.Context;

import com.ixrilia.hs.ui.homepager.recommend.RecommendChannelListVo;
import com.ixrilia.hs.ui.homepager.recommend.holder.BannerHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.BannerHolder2;
import com.ixrilia.hs.ui.homepager.recommend.holder.BaseHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.FeatureSubjectHolder;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexBannerModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexFeatureModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a home channel page: the modules and products parsed from appv3/channels, each
 * drawn by the layout and holder its type picks through the mapper. The holders' follow and push
 * actions reach the page's ChannelItemListener.
 */
public class ChannelContentAdapter extends RecommendAdapter {

    /** Told when a row is clicked. */
    public interface Listener {
        void onItemClick(int position, Object item);
    }

    /**
     * Told about the rows' own buttons; a page overrides the ones its rows show. A followed-user
     * row's follow button sends action 1, its push button action 0.
     */
    public interface ChannelItemListener extends OnItemActionListener {
        default void onItemChanged(int position) {
        }

        @Override
        default void onPositionChanged(int position) {
            onItemChanged(position);
        }

        @Override
        default void onItemAction(int position, long id, int action, String text) {
            if (action == 1) {
                onFollowClick(position, id, action, text);
            } else {
                onPushClick(position);
            }
        }

        /** Follow (isFavorited 1) or unfollow (0) the user of a followed-user row. */
        default void onFollowClick(int position, long id, int isFavorited, String pageDescription) {
        }

        /** Turn the new-goods push of a followed-user row on or off. */
        default void onPushClick(int position) {
        }
    }

    private final Context context;
    private Listener listener;

    public ChannelContentAdapter(Context context, List list) {
        super(context, list);
        this.context = context;
    }

    public void setData(List list) {
        replaceItems(list);
    }

    public void setList(List list) {
        setData(list);
    }

    /** Appends a further page at the end. */
    public void appendData(List list) {
        addItems(list);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setChannelItemListener(ChannelItemListener itemListener) {
        setItemListener(itemListener);
    }

    /** Stops the banner and drops the listeners when the page goes away. */
    public void release() {
        releaseRefreshListener();
        listener = null;
        setItemListener(null);
    }

    /**
     * The banner, advert and subject holders read a module's entries as the index page's banner
     * and feature models.
     */
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        Object item = getItems().get(position);
        if (item instanceof RecommendChannelListVo.ModulesBean && holder instanceof FeatureSubjectHolder) {
            IndexFeatureModel feature = new IndexFeatureModel();
            feature.setModel_data(new ArrayList<IndexCommonModel>(((RecommendChannelListVo.ModulesBean) item).getData()));
            holder.bind(context, feature, position, this);
        } else if (item instanceof RecommendChannelListVo.ModulesBean
                && (holder instanceof BannerHolder || holder instanceof BannerHolder2)) {
            IndexBannerModel banner = new IndexBannerModel();
            banner.setModel_data(new ArrayList<IndexCommonModel>(((RecommendChannelListVo.ModulesBean) item).getData()));
            holder.bind(context, banner, position, this);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
