// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Which row class draws which message: tips go to the tip holder, custom messages to the holder
 * registered for their attachment class (or a superclass of it), text/image/video to the built-in
 * ones and anything else to the text holder.
 */
public class MsgViewHolderFactory {

    private static final HashMap<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();
    private static Class<? extends MsgViewHolderBase> tipMsgViewHolder;

    public static synchronized void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static synchronized void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        tipMsgViewHolder = viewHolder;
    }

    public static synchronized Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return tipMsgViewHolder == null ? MsgViewHolderTip.class : tipMsgViewHolder;
        }
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null) {
            Class<?> clazz = attachment.getClass();
            while (clazz != null) {
                Class<? extends MsgViewHolderBase> holder = viewHolders.get(clazz);
                if (holder != null) {
                    return holder;
                }
                clazz = clazz.getSuperclass();
            }
        }
        switch (message.getMsgType()) {
            case image:
                return MsgViewHolderPicture.class;
            case video:
                return MsgViewHolderVideo.class;
            default:
                return MsgViewHolderText.class;
        }
    }

    /** Every holder class the factory can give, for the adapter's item types. */
    public static synchronized List<Class<? extends MsgViewHolderBase>> getAllViewHolders() {
        Set<Class<? extends MsgViewHolderBase>> all = new LinkedHashSet<>();
        all.add(MsgViewHolderText.class);
        all.add(MsgViewHolderTip.class);
        all.add(MsgViewHolderPicture.class);
        all.add(MsgViewHolderVideo.class);
        all.addAll(viewHolders.values());
        if (tipMsgViewHolder != null) {
            all.add(tipMsgViewHolder);
        }
        return new ArrayList<>(all);
    }
}
