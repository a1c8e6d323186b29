package com.netease.nim.uikit.session.viewholder.extension;

/**
 * 自定义消息类型
 */
public interface CustomAttachmentType {

    // 猜拳消息
    int Guess = 1;

    int Product = 1;

    /**
     * Types 2, 4, 5 and 6 have no case in CustomAttachParser.parse and decode as
     * DefaultCustomAttachment.
     */
    int SnapChat = 2;

    // 贴图消息
    int Sticker = 3;

    int RTS = 4;

    // 红包消息
    int RedPacket = 5;

    // 红包领取消息
    int OpenedRedPacket = 6;

    // 挑战赛消息
    int Challenge = 7;

    // 纠缠信消息
    int EntanglementLetter = 8;

    //商品提醒消息
    int ProductNotifications = 9;

    //系统通知
    int Notifications = 10;

    //个人名片
    int BusinessCard = 11;


}
