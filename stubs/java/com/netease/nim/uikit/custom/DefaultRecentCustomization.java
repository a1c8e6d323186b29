// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.custom;

import com.netease.nim.uikit.session.RecentCustomization;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;

/**
 * Digest of the latest message by its type.
 */
public class DefaultRecentCustomization implements RecentCustomization, Serializable {

    @Override
    public String getDefaultDigest(RecentContact recent) {
        switch (recent.getMsgType()) {
            case text:
                return recent.getContent();
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case audio:
                return "[语音消息]";
            case location:
                return "[位置]";
            case file:
                FileAttachment file = (FileAttachment) recent.getAttachment();
                return "[文件] " + (file == null ? "" : file.getDisplayName());
            case tip:
            case notification:
                return recent.getContent() == null ? "[通知提醒]" : recent.getContent();
            case robot:
                return "[机器人消息]";
            case avchat:
                return "[音视频通话]";
            case custom:
                return "[自定义消息]";
            default:
                return recent.getContent() == null ? "" : recent.getContent();
        }
    }
}
