/*
 * Holds one show comment with its author, reply target, counters and nested replies, and lets
 * Android pass it between components as a Parcelable. writeToParcel and the Parcel constructor are
 * a pair: they must list the same fields in the same order with matching read and write types,
 * because a Parcel stores values by position, not by name. Nested replies in childrenComment use
 * the same CREATOR, so a comment and its whole reply tree travel together.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

/**
 * @describe 秀场评论model
 */

public class CommentModel extends BaseModel2 implements Parcelable {

    private long show_comment_id; // 评论id
    private int user_id;          // 评论人id
    private String user_nickname; // 评论人昵称
    private String user_img; // 评论人头像

    private int show_id;           // 被评论id
    private long parent_id;        // 主评论id
    private int reply_user_id;    // 被回复人id
    private String reply_user_nickname; // 被回复人昵称
    private String comment_content; // 评论内容
    private int count_zan;     // 点赞数
    private int count_reply;    // 回复数
    private String created_at;     // 创建时间
    private int reply_is_author;
    private long reply_comment_id;
    private int is_zan; // 当前账户是否点赞
    /**
     * Replies of the same type, parcelled recursively; a null list stays null after a round trip,
     * since writeTypedList writes a null marker that createTypedArrayList turns back into null.
     */
    private List<CommentModel> childrenComment; // 二级评论

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one keeps empty construction available.
     */
    public CommentModel() {
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds replies changes this model
     * too.
     */
    public List<CommentModel> getChildrenComment () {
        return childrenComment;
    }

    public String getComment_content () {
        return comment_content;
    }

    public int getCount_reply () {
        return count_reply;
    }

    public int getCount_zan () {
        return count_zan;
    }

    public String getCreated_at () {
        return created_at;
    }

    public int getIs_zan () {
        return is_zan;
    }

    public long getParent_id () {
        return parent_id;
    }

    public long getReply_comment_id () {
        return reply_comment_id;
    }

    public int getReply_is_author () {
        return reply_is_author;
    }

    public int getReply_user_id () {
        return reply_user_id;
    }

    public String getReply_user_nickname () {
        return reply_user_nickname;
    }

    public long getShow_comment_id () {
        return show_comment_id;
    }

    public int getShow_id () {
        return show_id;
    }

    public int getUser_id () {
        return user_id;
    }

    public String getUser_img () {
        return user_img;
    }

    public String getUser_nickname () {
        return user_nickname;
    }

    /**
     * Keeps the caller's list by reference; later changes to that list show up here.
     */
    public void setChildrenComment (List<CommentModel> childrenComment) {
        this.childrenComment = childrenComment;
    }

    public void setComment_content (String comment_content) {
        this.comment_content = comment_content;
    }

    public void setCount_reply (int count_reply) {
        this.count_reply = count_reply;
    }

    public void setCount_zan (int count_zan) {
        this.count_zan = count_zan;
    }

    public void setCreated_at (String created_at) {
        this.created_at = created_at;
    }

    public void setIs_zan (int is_zan) {
        this.is_zan = is_zan;
    }

    public void setParent_id (long parent_id) {
        this.parent_id = parent_id;
    }

    public void setReply_comment_id (long reply_comment_id) {
        this.reply_comment_id = reply_comment_id;
    }

    public void setReply_is_author (int reply_is_author) {
        this.reply_is_author = reply_is_author;
    }

    public void setReply_user_id (int reply_user_id) {
        this.reply_user_id = reply_user_id;
    }

    public void setReply_user_nickname (String reply_user_nickname) {
        this.reply_user_nickname = reply_user_nickname;
    }

    public void setShow_comment_id (long show_comment_id) {
        this.show_comment_id = show_comment_id;
    }

    public void setShow_id (int show_id) {
        this.show_id = show_id;
    }

    public void setUser_id (int user_id) {
        this.user_id = user_id;
    }

    public void setUser_img (String user_img) {
        this.user_img = user_img;
    }

    public void setUser_nickname (String user_nickname) {
        this.user_nickname = user_nickname;
    }

    @Override
    public int describeContents () {
        // Zero says that none of the parcelled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // Fields of long type use writeLong and the others writeInt; changing a field's type here
        // means changing the matching read in the constructor, or every later field is read from
        // the wrong offset.
        dest.writeLong(this.show_comment_id);
        dest.writeInt(this.user_id);
        dest.writeString(this.user_nickname);
        dest.writeString(this.user_img);
        dest.writeInt(this.show_id);
        dest.writeLong(this.parent_id);
        dest.writeInt(this.reply_user_id);
        dest.writeString(this.reply_user_nickname);
        dest.writeString(this.comment_content);
        dest.writeInt(this.count_zan);
        dest.writeInt(this.count_reply);
        dest.writeString(this.created_at);
        dest.writeInt(this.reply_is_author);
        dest.writeLong(this.reply_comment_id);
        dest.writeInt(this.is_zan);
        dest.writeTypedList(this.childrenComment);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; moving created_at before
     * count_reply on one side only would shift every later read.
     */
    protected CommentModel (Parcel in) {
        this.show_comment_id = in.readLong();
        this.user_id = in.readInt();
        this.user_nickname = in.readString();
        this.user_img = in.readString();
        this.show_id = in.readInt();
        this.parent_id = in.readLong();
        this.reply_user_id = in.readInt();
        this.reply_user_nickname = in.readString();
        this.comment_content = in.readString();
        this.count_zan = in.readInt();
        this.count_reply = in.readInt();
        this.created_at = in.readString();
        this.reply_is_author = in.readInt();
        this.reply_comment_id = in.readLong();
        this.is_zan = in.readInt();
        this.childrenComment = in.createTypedArrayList(CommentModel.CREATOR);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the object, and the
     * constructor above also uses it for nested replies.
     */
    public static final Parcelable.Creator<CommentModel> CREATOR = new Parcelable.Creator<CommentModel>() {
        @Override
        public CommentModel createFromParcel (Parcel source) {
            return new CommentModel(source);
        }

        @Override
        public CommentModel[] newArray (int size) {
            // Returns an array of nulls of the given size for Parcel to fill.
            return new CommentModel[size];
        }
    };
}
