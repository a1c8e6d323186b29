/*
 * Holds one page of lottery history: a page number and a list of DataBean records. DataBean
 * carries one record's ids, names, image, times and several int status fields. It implements
 * Parcelable so a single record can be passed between Android components and rebuilt.
 * writeToParcel and the Parcel constructor move all 19 fields in the same fixed order, and CREATOR
 * connects that constructor to the platform.
 */
package com.ixrilia.hs.ui.lottery;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class LotteryHistoryModel extends BaseModel2 {

    /**
     * Page number as stored; 0 if never set.
     */
    private int page;

    /**
     * Returns the stored list itself, so callers that change it change this model; null until set.
     */
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One history record. Only this class is Parcelable; the enclosing page object has no parcel
     * support, so records travel one at a time.
     */
    public static class DataBean extends BaseModel2 implements Parcelable {
        private String lottery_id;
        /**
         * Status fields are plain ints, stored and returned without range checks; this class gives
         * no meaning to their values.
         */
        private int win_status;
        private int finshed_status;
        /**
         * opening_time is a string while pay_endtime is a long, so the two times are kept in
         * different forms.
         */
        private String opening_time;
        /**
         * seller_uid and pay_endtime are the only long fields and use writeLong and readLong;
         * changing either type means changing both the write and the read call.
         */
        private long seller_uid;
        private String seller_name;
        private String seller_avatar;
        private int lottery_join_object_id;
        private int lottery_join_goods_id;
        private int pay_status;
        private String lottery_img;
        private String order_number;
        private String name;
        private String lottery_uid;
        private int evaluation_status;
        private int deliver_status;
        private long pay_endtime;
        private String lottery_uid_name;
        private int lottery_feedback_status;

        public String getLottery_id() {
            return lottery_id;
        }

        public void setLottery_id(String lottery_id) {
            this.lottery_id = lottery_id;
        }

        public int getWin_status() {
            return win_status;
        }

        public void setWin_status(int win_status) {
            this.win_status = win_status;
        }

        public int getFinshed_status() {
            return finshed_status;
        }

        public void setFinshed_status(int finshed_status) {
            this.finshed_status = finshed_status;
        }

        public String getOpening_time() {
            return opening_time;
        }

        public void setOpening_time(String opening_time) {
            this.opening_time = opening_time;
        }

        public long getSeller_uid() {
            return seller_uid;
        }

        public void setSeller_uid(long seller_uid) {
            this.seller_uid = seller_uid;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
        }

        public String getSeller_avatar() {
            return seller_avatar;
        }

        public void setSeller_avatar(String seller_avatar) {
            this.seller_avatar = seller_avatar;
        }

        public int getLottery_join_object_id() {
            return lottery_join_object_id;
        }

        public void setLottery_join_object_id(int lottery_join_object_id) {
            this.lottery_join_object_id = lottery_join_object_id;
        }

        public int getLottery_join_goods_id() {
            return lottery_join_goods_id;
        }

        public void setLottery_join_goods_id(int lottery_join_goods_id) {
            this.lottery_join_goods_id = lottery_join_goods_id;
        }

        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public String getLottery_img() {
            return lottery_img;
        }

        public void setLottery_img(String lottery_img) {
            this.lottery_img = lottery_img;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLottery_uid() {
            return lottery_uid;
        }

        public void setLottery_uid(String lottery_uid) {
            this.lottery_uid = lottery_uid;
        }

        public int getEvaluation_status() {
            return evaluation_status;
        }

        public void setEvaluation_status(int evaluation_status) {
            this.evaluation_status = evaluation_status;
        }

        public int getDeliver_status() {
            return deliver_status;
        }

        public void setDeliver_status(int deliver_status) {
            this.deliver_status = deliver_status;
        }

        public long getPay_endtime() {
            return pay_endtime;
        }

        public void setPay_endtime(long pay_endtime) {
            this.pay_endtime = pay_endtime;
        }

        public String getLottery_uid_name() {
            return lottery_uid_name;
        }

        public void setLottery_uid_name(String lottery_uid_name) {
            this.lottery_uid_name = lottery_uid_name;
        }

        public int getLottery_feedback_status() {
            return lottery_feedback_status;
        }

        public void setLottery_feedback_status(int lottery_feedback_status) {
            this.lottery_feedback_status = lottery_feedback_status;
        }

        /**
         * Leaves ints and longs at 0 and strings null; the Parcel constructor is the other way to
         * build a record.
         */
        public DataBean() {
        }

        /**
         * 0 means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is the parcel layout: 9 strings, 8 ints and 2 longs interleaved exactly
         * as listed. For example, the third value is finshed_status as an int and the fifth is
         * seller_uid as a long; the reader must take them in this same order, or every later field
         * shifts.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.lottery_id);
            dest.writeInt(this.win_status);
            dest.writeInt(this.finshed_status);
            dest.writeString(this.opening_time);
            dest.writeLong(this.seller_uid);
            dest.writeString(this.seller_name);
            dest.writeString(this.seller_avatar);
            dest.writeInt(this.lottery_join_object_id);
            dest.writeInt(this.lottery_join_goods_id);
            dest.writeInt(this.pay_status);
            dest.writeString(this.lottery_img);
            dest.writeString(this.order_number);
            dest.writeString(this.name);
            dest.writeString(this.lottery_uid);
            dest.writeInt(this.evaluation_status);
            dest.writeInt(this.deliver_status);
            dest.writeLong(this.pay_endtime);
            dest.writeString(this.lottery_uid_name);
            dest.writeInt(this.lottery_feedback_status);
        }

        /**
         * Reads back in exactly the order writeToParcel wrote. Adding a field means inserting its
         * write and its read at the same position in both methods; a mismatch puts values into the
         * wrong fields from that point on.
         */
        protected DataBean(Parcel in) {
            this.lottery_id = in.readString();
            this.win_status = in.readInt();
            this.finshed_status = in.readInt();
            this.opening_time = in.readString();
            // readLong here matches writeLong above; reading with readInt instead would misalign
            // every later read.
            this.seller_uid = in.readLong();
            this.seller_name = in.readString();
            this.seller_avatar = in.readString();
            this.lottery_join_object_id = in.readInt();
            this.lottery_join_goods_id = in.readInt();
            this.pay_status = in.readInt();
            this.lottery_img = in.readString();
            this.order_number = in.readString();
            this.name = in.readString();
            this.lottery_uid = in.readString();
            this.evaluation_status = in.readInt();
            this.deliver_status = in.readInt();
            this.pay_endtime = in.readLong();
            this.lottery_uid_name = in.readString();
            this.lottery_feedback_status = in.readInt();
        }

        /**
         * The static CREATOR field is what the Parcelable contract requires. createFromParcel
         * delegates to the protected constructor, and newArray returns an array of nulls of the
         * requested size.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
