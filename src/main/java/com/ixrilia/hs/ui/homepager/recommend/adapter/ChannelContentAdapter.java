package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.HomePagerProductVo;
import com.ixrilia.hs.ui.homepager.model.HotSellerVo;
import com.ixrilia.hs.ui.homepager.model.RecommendPersonListVo;
import com.ixrilia.hs.ui.homepager.model.RecommendResultListVo;
import com.ixrilia.hs.ui.homepager.model.RecommendResultVo;
import com.ixrilia.hs.ui.homepager.model.UserFollowProductVo;
import com.ixrilia.hs.ui.homepager.recommend.RecommendChannelListVo;
import com.ixrilia.hs.util.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a home channel page: the modules and products parsed from appv3/channels, one row
 * each with its title and subtitle. A product row (or a hot seller's product) opens the product,
 * a module row what its first entry links to.
 */
public class ChannelContentAdapter extends RecyclerView.Adapter<ChannelContentAdapter.RowHolder> {

    /** Told when a row is clicked. */
    public interface Listener {
        void onItemClick(int position, Object item);
    }

    /** Told about the rows' own buttons; a page overrides the ones its rows show. */
    public interface ChannelItemListener {
        default void onItemChanged(int position) {
        }

        /** A row asked for an action on its item (actionType, the item's id, index and sn). */
        default void onItemAction(int actionType, long itemId, int itemIndex, String itemSn) {
        }

        /** Follow (isFavorited 1) or unfollow (0) the user of a followed-user row. */
        default void onFollowClick(int position, long id, int isFavorited, String pageDescription) {
        }

        /** Turn the new-goods push of a followed-user row on or off. */
        default void onPushClick(int position) {
        }
    }

    private final Context context;
    private final List<Object> items = new ArrayList<>();
    private Listener listener;
    private ChannelItemListener itemListener;

    public ChannelContentAdapter(Context context, List list) {
        this.context = context;
        if (list != null) {
            items.addAll(list);
        }
    }

    public void setData(List list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setList(List list) {
        setData(list);
    }

    /** Appends a further page at the end. */
    public void appendData(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<Object> getData() {
        return items;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setItemListener(ChannelItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setChannelItemListener(ChannelItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /** Drops the rows and the listeners when the page goes away. */
    public void release() {
        listener = null;
        itemListener = null;
        items.clear();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_homepager_product, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, final int position) {
        final Object item = items.get(position);
        holder.titleView.setText(titleOf(item));
        holder.subTitleView.setText(subTitleOf(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long productId = productIdOf(item);
                if (productId > 0) {
                    IntentLauncher.openProductDetail(context, productId);
                } else if (item instanceof RecommendChannelListVo.ModulesBean) {
                    // A module (banner, subject, ...) opens what its first entry links to.
                    List<RecommendResultVo> entries = ((RecommendChannelListVo.ModulesBean) item).getData();
                    if (entries != null && !entries.isEmpty()) {
                        RecommendResultVo entry = entries.get(0);
                        IntentLauncher.openLinkTarget(context, entry.getUrl_type(), entry.getUrl(), entry.getTitle());
                    }
                } else if (item instanceof RecommendResultListVo && ((RecommendResultListVo) item).getData() != null
                        && ((RecommendResultListVo) item).getData().getResult() != null
                        && !((RecommendResultListVo) item).getData().getResult().isEmpty()) {
                    // A product module (new, hot, picks) opens its first product, as its holders do.
                    IntentLauncher.openProductDetail(context, ((RecommendResultListVo) item).getData().getResult().get(0).getId());
                }
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static String titleOf(Object item) {
        if (item instanceof HomePagerProductVo.ResultBean) {
            return ((HomePagerProductVo.ResultBean) item).getTitle();
        } else if (item instanceof HotSellerVo) {
            return ((HotSellerVo) item).getTitle();
        } else if (item instanceof UserFollowProductVo) {
            return ((UserFollowProductVo) item).getName();
        } else if (item instanceof RecommendChannelListVo.ModulesBean) {
            return ((RecommendChannelListVo.ModulesBean) item).getTitle();
        } else if (item instanceof RecommendResultListVo) {
            return ((RecommendResultListVo) item).getTitle();
        } else if (item instanceof RecommendPersonListVo) {
            return ((RecommendPersonListVo) item).getTitle();
        }
        return "";
    }

    private static String subTitleOf(Object item) {
        if (item instanceof HomePagerProductVo.ResultBean) {
            return ((HomePagerProductVo.ResultBean) item).getSubTitle();
        } else if (item instanceof HotSellerVo) {
            return ((HotSellerVo) item).getPrice();
        } else if (item instanceof UserFollowProductVo) {
            return ((UserFollowProductVo) item).getMotto();
        } else if (item instanceof RecommendChannelListVo.ModulesBean) {
            return ((RecommendChannelListVo.ModulesBean) item).getSubTitle();
        } else if (item instanceof RecommendResultListVo) {
            return ((RecommendResultListVo) item).getSubTitle();
        } else if (item instanceof RecommendPersonListVo) {
            return ((RecommendPersonListVo) item).getSubTitle();
        }
        return "";
    }

    private static long productIdOf(Object item) {
        if (item instanceof HomePagerProductVo.ResultBean) {
            return ((HomePagerProductVo.ResultBean) item).getId();
        } else if (item instanceof HotSellerVo) {
            return ((HotSellerVo) item).getId();
        }
        return 0;
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView subTitleView;

        RowHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            subTitleView = (TextView) itemView.findViewById(R.id.tv_sub_title);
        }
    }
}
