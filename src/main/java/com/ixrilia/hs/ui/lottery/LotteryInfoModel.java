/*
 * Groups the details of one lottery with one user's entry in it. LotteryBean describes the
 * lottery, its seller and the lottery ids linked to it, while UserBean describes the entry, with
 * its order fields and list of codes. The wrapper and both nested classes are plain holders: each
 * getter returns the stored value, ints default to 0 and object fields to null until set, and
 * nothing is validated or copied. Unlike LotteryHistoryModel.DataBean, none of these classes is
 * Parcelable.
 */
package com.ixrilia.hs.ui.lottery;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class LotteryInfoModel extends BaseModel2 {

    /**
     * Either part stays null if never set, so callers should check it before reading nested
     * fields.
     */
    private LotteryBean lottery;
    private UserBean user;

    public LotteryBean getLottery() {
        return lottery;
    }

    public void setLottery(LotteryBean lottery) {
        this.lottery = lottery;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Ids such as lottery_id and the price lottery_price are strings, while the object and goods
     * ids are ints; callers converting between these forms must parse.
     */
    public static class LotteryBean extends BaseModel2 {

        private String lottery_id;
        private String coupon_code;
        private int lottery_object_id;
        private int lottery_join_object_id;
        private int lottery_join_goods_id;
        private int lottery_type;
        private int is_lottery_active;
        private String lottery_price;
        private String name;
        private String background;
        /**
         * seller_uid is an int here but a long in LotteryHistoryModel.DataBean, so moving a value
         * from a history record into this class needs an explicit narrowing cast.
         */
        private int seller_uid;
        private String seller_avatar;
        private String seller_name;
        private String lottery_img;
        /**
         * eggs_lottery_id and next_lottery_id are further lottery ids, held as strings and
         * returned as they were set; this class does not look them up.
         */
        private String eggs_lottery_id;
        private String next_lottery_id;
        private String lottery_uid;
        private String lottery_uid_name;


        /**
         * pay_endtime is the only long in LotteryBean; every other numeric field here is an int.
         */
        private long pay_endtime;

        public String getLottery_uid() {
            return lottery_uid;
        }

        public void setLottery_uid(String lottery_uid) {
            this.lottery_uid = lottery_uid;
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

        public String getEggs_lottery_id() {
            return eggs_lottery_id;
        }

        public void setEggs_lottery_id(String eggs_lottery_id) {
            this.eggs_lottery_id = eggs_lottery_id;
        }

        public String getNext_lottery_id() {
            return next_lottery_id;
        }

        public void setNext_lottery_id(String next_lottery_id) {
            this.next_lottery_id = next_lottery_id;
        }

        public String getLottery_id() {
            return lottery_id;
        }

        public void setLottery_id(String lottery_id) {
            this.lottery_id = lottery_id;
        }

        public String getCoupon_code() {
            return coupon_code;
        }

        public void setCoupon_code(String coupon_code) {
            this.coupon_code = coupon_code;
        }

        public int getLottery_object_id() {
            return lottery_object_id;
        }

        public void setLottery_object_id(int lottery_object_id) {
            this.lottery_object_id = lottery_object_id;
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

        public int getLottery_type() {
            return lottery_type;
        }

        public void setLottery_type(int lottery_type) {
            this.lottery_type = lottery_type;
        }

        /**
         * is_lottery_active is an int, not a boolean, so callers compare it with specific values
         * rather than treating it as true or false.
         */
        public int getIs_lottery_active() {
            return is_lottery_active;
        }

        public void setIs_lottery_active(int is_lottery_active) {
            this.is_lottery_active = is_lottery_active;
        }

        public String getLottery_price() {
            return lottery_price;
        }

        public void setLottery_price(String lottery_price) {
            this.lottery_price = lottery_price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public int getSeller_uid() {
            return seller_uid;
        }

        public void setSeller_uid(int seller_uid) {
            this.seller_uid = seller_uid;
        }

        public String getSeller_avatar() {
            return seller_avatar;
        }

        public void setSeller_avatar(String seller_avatar) {
            this.seller_avatar = seller_avatar;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
        }

        public String getLottery_img() {
            return lottery_img;
        }

        public void setLottery_img(String lottery_img) {
            this.lottery_img = lottery_img;
        }
    }

    /**
     * One user's entry record. deliver_status and its accessors come before lottery_code in the
     * source; declaration order has no effect on behavior.
     */
    public static class UserBean extends BaseModel2 {

        /**
         * id is a string while uid is an int, so the two identifiers cannot be compared directly.
         */
        private String id;
        private int uid;
        private String lottery_id;
        private String coupon_code;
        /**
         * create_time is an int, unlike pay_endtime in LotteryBean, which is a long; mixing the
         * two in arithmetic promotes the result to long.
         */
        private int create_time;
        private int is_notify;
        private int order_status;
        private String order_number;
        private String user_name;
        private String avatar;
        private String user_encrypt;
        /**
         * lottery_code_win is a single string, separate from the lottery_code list; nothing here
         * checks that it appears in that list.
         */
        private String lottery_code_win;
        private int deliver_status;

        public int getDeliver_status() {
            return deliver_status;
        }

        public void setDeliver_status(int deliver_status) {
            this.deliver_status = deliver_status;
        }

        /**
         * getLottery_code returns the stored list itself, so changes made through it alter this
         * model; it is null until set.
         */
        private List<String> lottery_code;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getLottery_id() {
            return lottery_id;
        }

        public void setLottery_id(String lottery_id) {
            this.lottery_id = lottery_id;
        }

        public String getCoupon_code() {
            return coupon_code;
        }

        public void setCoupon_code(String coupon_code) {
            this.coupon_code = coupon_code;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getIs_notify() {
            return is_notify;
        }

        public void setIs_notify(int is_notify) {
            this.is_notify = is_notify;
        }

        /**
         * order_status and deliver_status are independent ints; the class keeps no rule linking
         * them.
         */
        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getOrder_number() {
            return order_number;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUser_encrypt() {
            return user_encrypt;
        }

        public void setUser_encrypt(String user_encrypt) {
            this.user_encrypt = user_encrypt;
        }

        public String getLottery_code_win() {
            return lottery_code_win;
        }

        public void setLottery_code_win(String lottery_code_win) {
            this.lottery_code_win = lottery_code_win;
        }

        public List<String> getLottery_code() {
            return lottery_code;
        }

        public void setLottery_code(List<String> lottery_code) {
            this.lottery_code = lottery_code;
        }
    }
}
