/*
 * Turns the JSON text of a custom message attachment into a CustomAttachment subclass, and builds
 * that text from a type number and a data object. The text is an envelope of the form {"type": n,
 * "data": {...}}. parse picks the subclass from n and hands the data object to its fromJson.
 * packData is what CustomAttachment.toJson calls to produce the same envelope.
 */
package com.netease.nim.uikit.session.viewholder.extension;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";


    @Override
    public MsgAttachment parse(String json) {
        Log.i("jiao","json "+json+" ");
        CustomAttachment attachment = null;
        //自定义推送，如果不能序列化为JsonObject则不处理
        try {
            JSONObject object = JSON.parseObject(json);
            // getInteger returns an Integer, so a missing "type" fails when unboxed into the int,
            // and the catch below absorbs that, leaving attachment null.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.BusinessCard:
                    attachment = new BusinessCardAttachment();
                    break;
                case CustomAttachmentType.Notifications:
                    attachment = new CustomNotificationsAttachment();
                    break;
                case CustomAttachmentType.Challenge:
                    attachment = new ChallengeAttachment();
                    break;
                case CustomAttachmentType.EntanglementLetter:
                    attachment = new EntanglementAttachment();
                    break;
                case CustomAttachmentType.ProductNotifications:
                    attachment = new CustomProductNotificationAttachment();
                    break;
                // Product is 1 in CustomAttachmentType, so an envelope with "type": 1 becomes a
                // ProductAttachment.
                case CustomAttachmentType.Product:
                    attachment = new ProductAttachment();
                    break;
                // Any unlisted number, such as 0 or 12, falls back to DefaultCustomAttachment,
                // which keeps the data as raw JSON text.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }

            // fromJson skips parseData when "data" is absent, so such an envelope yields an
            // attachment whose fields keep their defaults.
            attachment.fromJson(data);
        } catch (Exception e) {

        }

        // Null when the text is not a JSON object or has no usable type. If parseData throws, the
        // attachment already built is returned with whatever fields were set.
        return attachment;
    }

    /**
     * Example: type 7 with {"show_id":3} gives {"type":7,"data":{"show_id":3}}, while null data
     * gives just {"type":7}.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_TYPE, type);
        if (data != null) {
            jsonObject.put(KEY_DATA, data);
        }

        return jsonObject.toJSONString();
    }
}
