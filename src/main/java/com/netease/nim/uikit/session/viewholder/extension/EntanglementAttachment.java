/*
 * Holds an entanglement letter message: a cover URL, a message text, a show id, a video path and a
 * seller flag. packData writes them into the data object and parseData reads them back. It shares
 * image_url, video_url, title_name and show_id with ChallengeAttachment and adds is_seller.
 */
package com.netease.nim.uikit.session.viewholder.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 纠缠信消息
 */

public class EntanglementAttachment extends CustomAttachment {


        /**
         * 附件"数据" 的key
         */
        private static final String KEY_IMAGE_URL = "image_url";
        private static final String KEY_VIDEO_URL = "video_url";
        private static final String KEY_TITLE_NAME = "title_name";
        private static final String KEY_SHOW_ID = "show_id";
        private static final String KEY_IS_SELLER = "is_seller";

        private String mCover;
        private String mMessage;
        private int isSeller;


        private int mShowId;
        private String mVideoPath;



        public EntanglementAttachment() {
            // Type 8; CustomAttachParser rebuilds this class from that number.
            super(CustomAttachmentType.EntanglementLetter);
        }

        public String getCover() {
            return mCover;
        }

        public int getIsSeller() {
            return isSeller;
        }

        public String getMessage() {
            return mMessage;
        }

        public int getShowId() {
            return mShowId;
        }

        public String getVideoPath() {
            return mVideoPath;
        }


        @Override
        protected JSONObject packData() {
            JSONObject EntanglementData = new JSONObject();
            EntanglementData.put(KEY_IMAGE_URL, mCover);
            // The message text is stored under "title_name", the same key ChallengeAttachment uses
            // for its topic name.
            EntanglementData.put(KEY_TITLE_NAME, mMessage);
            EntanglementData.put(KEY_SHOW_ID, mShowId);
            EntanglementData.put(KEY_VIDEO_URL, mVideoPath);
            EntanglementData.put(KEY_IS_SELLER, isSeller);
            return EntanglementData;
        }

        @Override
        protected void parseData(JSONObject data) {
            mCover = data.getString(KEY_IMAGE_URL);
            mMessage = data.getString(KEY_TITLE_NAME);
            mVideoPath = data.getString(KEY_VIDEO_URL);
            // show_id and is_seller read as 0 when absent, while the string fields read as null.
            mShowId = data.getIntValue(KEY_SHOW_ID);
            isSeller = data.getIntValue(KEY_IS_SELLER);
        }

        public void setCover(String mCover) {
            this.mCover = mCover;
        }

        public void setIsSeller(int isSeller) {
            this.isSeller = isSeller;
        }

        public void setMessage(String mMessage) {
            this.mMessage = mMessage;
        }

        public void setShowId(int mShowId) {
            this.mShowId = mShowId;
        }

        public void setVideoPath(String mVideoPath) {
            this.mVideoPath = mVideoPath;
        }
}
