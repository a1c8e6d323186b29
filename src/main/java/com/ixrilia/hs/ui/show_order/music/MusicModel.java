/*
 * Holds the details of one music track (name, type, cover image URL, audio URL, author, several
 * ids, and two extra numeric fields) so it can be stored and passed between Android components. It
 * implements Parcelable: writeToParcel flattens every field in a fixed order, and the protected
 * Parcel constructor reads them back in that same order. CREATOR is the entry point Android uses
 * to rebuild instances and arrays. In MusicPlayerView, uid and show_id decide whether tapping the
 * cover opens a show page, and musicID is the value handed to the player.
 */
package com.ixrilia.hs.ui.show_order.music;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;

/**
 * 音乐信息
 */
public class MusicModel extends BaseModel2 implements Parcelable {

    /**
     * Sent as the "user_id" extra when the expanded player's cover is tapped; it must be greater
     * than 0, or the tap does nothing.
     */
    private long uid ;
    private String musicName = "";                    // 音乐名字
    private String type = "";
    private String musicImage = "";                  //图片地址
    private String musicUrl = "";                     //音乐地址
    private String musicAuthor = "";                  //所属者
    private String url = "";
    /**
     * Passed to PlayManager.playOrResume when the play button is pressed;
     * MusicPlayerView.getMusicId returns it, or 0 when no model is set.
     */
    private long musicID;
    private long id;

    /**
     * Must be greater than 0, together with uid, for the show page to open; it is sent as the "id"
     * extra.
     */
    private int show_id;

    private int expi;
    private long requestTime;


    public MusicModel() {
    }

    public int getExpi() {
        return expi;
    }

    public long getId() {
        return id;
    }

    public String getMusicAuthor() {
        return musicAuthor;
    }

    public long getMusicID() {
        return musicID;
    }

    public String getMusicImage() {
        return musicImage;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public int getShow_id() {
        return show_id;
    }

    public String getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public void setExpi(int expi) {
        this.expi = expi;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMusicAuthor(String musicAuthor) {
        this.musicAuthor = musicAuthor;
    }

    public void setMusicID(long musicID) {
        this.musicID = musicID;
    }

    public void setMusicImage(String musicImage) {
        this.musicImage = musicImage;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setShow_id(int show_id) {
        this.show_id = show_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor; every field is a primitive or a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order the Parcel constructor depends on; adding,
        // removing or reordering a field on only one side shifts every later value into the wrong
        // field.
        dest.writeInt(this.show_id);
        dest.writeLong(this.uid);
        dest.writeString(this.musicName);
        dest.writeString(this.type);
        dest.writeString(this.musicImage);
        dest.writeString(this.musicUrl);
        dest.writeString(this.musicAuthor);
        dest.writeString(this.url);
        dest.writeLong(this.musicID);
        dest.writeLong(this.id);
        dest.writeInt(this.expi);
        dest.writeLong(this.requestTime);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: int, long, six strings, two
     * longs, int, long.
     */
    protected MusicModel(Parcel in) {
        this.show_id = in.readInt();
        this.uid = in.readLong();
        this.musicName = in.readString();
        this.type = in.readString();
        this.musicImage = in.readString();
        this.musicUrl = in.readString();
        this.musicAuthor = in.readString();
        this.url = in.readString();
        this.musicID = in.readLong();
        this.id = in.readLong();
        this.expi = in.readInt();
        this.requestTime = in.readLong();
    }

    /**
     * Android looks up this static field by name to recreate MusicModel instances and typed arrays
     * from a Parcel.
     */
    public static final Creator<MusicModel> CREATOR = new Creator<MusicModel>() {
        @Override
        public MusicModel createFromParcel(Parcel source) {
            return new MusicModel(source);
        }

        @Override
        public MusicModel[] newArray(int size) {
            return new MusicModel[size];
        }
    };
}
