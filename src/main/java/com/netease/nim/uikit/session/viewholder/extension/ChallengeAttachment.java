/*
 * Holds a challenge message: a cover image URL, a video path, a topic name, a show id and two int
 * flags. packData writes them into the data object and parseData reads them back. Its cover,
 * video, title and show id keys are the same strings EntanglementAttachment uses, so the two
 * payloads are told apart only by the envelope's type number and by their flag keys.
 */
package com.netease.nim.uikit.session.viewholder.extension;

import com.alibaba.fastjson.JSONObject;

public class ChallengeAttachment extends CustomAttachment {


    /**
     * 附件"数据" 的key
     */
    private static final String KEY_IMAGE_URL = "image_url";
    private static final String KEY_VIDEO_URL = "video_url";
    private static final String KEY_TITLE_NAME = "title_name";
    private static final String KEY_SHOW_ID = "show_id";
    public static final String KEY_IS_SHARE = "is_share";
    public static final String KEY_IS_ADD = "is_add";



    private String mCover;
    private String mTopicName;
    /**
     * The show id and both flags are ints, so parseData turns a missing key into 0 rather than
     * null.
     */
    private int mShowId;
    private int isShare;
    private int isAdd;
    private String mVideoPath;



    public ChallengeAttachment() {
        // Type 7; CustomAttachParser maps that number back to this class.
        super(CustomAttachmentType.Challenge);
    }

    public String getCover() {
        return mCover;
    }

    public int getIsAdd() {
        return isAdd;
    }

    public int getIsShare() {
        return isShare;
    }

    public int getShowId() {
        return mShowId;
    }

    public String getTopicName() {
        return mTopicName;
    }

    public String getVideoPath() {
        return mVideoPath;
    }


    @Override
    protected JSONObject packData() {
        JSONObject challengeData = new JSONObject();
        challengeData.put(KEY_IMAGE_URL, mCover);
        // mVideoPath goes under "video_url" and mTopicName under "title_name", and parseData reads
        // the same keys, so renaming a key on one side only would lose that value on a round trip.
        challengeData.put(KEY_VIDEO_URL, mVideoPath);
        challengeData.put(KEY_TITLE_NAME, mTopicName);
        challengeData.put(KEY_IS_SHARE,isShare);
        challengeData.put(KEY_IS_ADD,isAdd);
        challengeData.put(KEY_SHOW_ID,mShowId);

        return challengeData;
    }

    @Override
    protected void parseData(JSONObject data) {
        mCover = data.getString(KEY_IMAGE_URL);
        mVideoPath = data.getString(KEY_VIDEO_URL);
        mTopicName = data.getString(KEY_TITLE_NAME);
        mShowId = data.getIntValue(KEY_SHOW_ID);
        // Payloads lacking is_share or is_add read those flags as 0.
        isShare = data.getIntValue(KEY_IS_SHARE);
        isAdd = data.getIntValue(KEY_IS_ADD);
    }

    public void setCover(String mCover) {
        this.mCover = mCover;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public void setShowId(int mShowId) {
        this.mShowId = mShowId;
    }

    public void setTopicName(String mTopicName) {
        this.mTopicName = mTopicName;
    }

    public void setVideoPath(String mVideoPath) {
        this.mVideoPath = mVideoPath;
    }
}
