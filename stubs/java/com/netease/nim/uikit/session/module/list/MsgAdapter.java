// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.module.list;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat message list adapter: one item type per view-holder class of MsgViewHolderFactory. A
 * time line is shown above a message when it is the first one or more than five minutes after the
 * one before it.
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {

    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000L;

    private final Map<Class<? extends MsgViewHolderBase>, Integer> holder2ViewType = new HashMap<>();
    private final Container container;

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data, Container container) {
        super(recyclerView, data);
        this.container = container;
        registerTypes();
    }

    private void registerTypes() {
        int viewType = holder2ViewType.size();
        for (Class<? extends MsgViewHolderBase> holder : MsgViewHolderFactory.getAllViewHolders()) {
            if (!holder2ViewType.containsKey(holder)) {
                viewType++;
                addItemType(viewType, 0, holder);
                holder2ViewType.put(holder, viewType);
            }
        }
    }

    @Override
    protected int getViewType(IMMessage message) {
        Class<? extends MsgViewHolderBase> holder = MsgViewHolderFactory.getViewHolderByType(message);
        Integer type = holder2ViewType.get(holder);
        if (type == null) {
            registerTypes();
            type = holder2ViewType.get(holder);
        }
        return type;
    }

    @Override
    protected String getItemKey(IMMessage item) {
        return item.getUuid();
    }

    public Container getContainer() {
        return container;
    }

    public boolean needShowTime(IMMessage message) {
        int index = getData().indexOf(message);
        if (index <= 0) {
            return true;
        }
        IMMessage previous = getData().get(index - 1);
        return message.getTime() - previous.getTime() > SHOW_TIME_INTERVAL;
    }

    public int findPosition(String uuid) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getUuid().equals(uuid)) {
                return i;
            }
        }
        return -1;
    }

    /** Puts the (changed) message back in its row. */
    public void updateMessage(IMMessage message) {
        int index = findPosition(message.getUuid());
        if (index >= 0) {
            getData().set(index, message);
            notifyItemChanged(index);
        }
    }

    public void deleteItem(IMMessage message) {
        int index = findPosition(message.getUuid());
        if (index >= 0) {
            remove(index);
        }
    }

    /** Sends a failed message again through the screen. */
    public void resend(IMMessage message) {
        if (container != null) {
            container.proxy.sendMessage(message);
        }
        updateMessage(message);
    }
}
