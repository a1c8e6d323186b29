/*
 * Holds one order row as flat fields covering the delivery address, the amount, the buyer and
 * seller details, the delivery data, the goods, and the order's status and times. Accessors only
 * store and return values, with snake_case names in both fields and methods and no checks, so any
 * String may be null and any int reads 0 until set.
 */
package com.ixrilia.hs.ui.ghost.order.list;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class GhostOrderListModel {

    /**
     * The three addr_ fields hold the address parts as separate strings; nothing here joins or
     * validates them.
     */
    private String addr_addr;
    private String addr_name;
    private String addr_tel;
    /**
     * amount is a String, as are goods_price and goods_qty, so no decimal rounding happens in this
     * class; callers must parse them before doing arithmetic and must handle a value that does not
     * parse.
     */
    private String amount;
    private String buyer_avatar;
    /**
     * buyer_id and seller_id are ints; comparing one with a long user id widens it first, so 42
     * equals 42L.
     */
    private int buyer_id;
    private String buyer_nickname;
    /**
     * buyer_note may be null or empty; nothing here trims or limits it.
     */
    private String buyer_note;
    /**
     * The time fields (created_at, delivery_start_time, pay_start_time, order_finish_at) are ints
     * with no unit fixed here; 0 means either that the setter was never called or that the value
     * was 0.
     */
    private int created_at;
    private String delivery_name;
    /**
     * delivery_sn is a String and stays null until a delivery number is set.
     */
    private String delivery_sn;
    private int delivery_start_time;
    private String goods_img;
    private String goods_price;
    private String goods_qty;
    private String goods_title;
    private int order_finish_at;
    /**
     * order_sn is a String, so any leading zeros in it are kept rather than lost as they would be
     * in a number.
     */
    private String order_sn;
    /**
     * order_status is a raw int; this class defines no names or ranges for its values, and an
     * unset status reads 0.
     */
    private int order_status;
    private int pay_start_time;
    private String seller_avatar;
    private int seller_id;
    private String seller_nickname;
    /**
     * seller_telphone keeps that spelling in its getter and setter, so code must call
     * getSeller_telphone exactly as written.
     */
    private String seller_telphone;

    public String getAddr_addr() {
        return addr_addr;
    }

    public void setAddr_addr(String addr_addr) {
        this.addr_addr = addr_addr;
    }

    public String getAddr_name() {
        return addr_name;
    }

    public void setAddr_name(String addr_name) {
        this.addr_name = addr_name;
    }

    public String getAddr_tel() {
        return addr_tel;
    }

    public void setAddr_tel(String addr_tel) {
        this.addr_tel = addr_tel;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBuyer_avatar() {
        return buyer_avatar;
    }

    public void setBuyer_avatar(String buyer_avatar) {
        this.buyer_avatar = buyer_avatar;
    }

    public int getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(int buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getBuyer_nickname() {
        return buyer_nickname;
    }

    public void setBuyer_nickname(String buyer_nickname) {
        this.buyer_nickname = buyer_nickname;
    }

    public String getBuyer_note() {
        return buyer_note;
    }

    public void setBuyer_note(String buyer_note) {
        this.buyer_note = buyer_note;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public String getDelivery_name() {
        return delivery_name;
    }

    public void setDelivery_name(String delivery_name) {
        this.delivery_name = delivery_name;
    }

    public String getDelivery_sn() {
        return delivery_sn;
    }

    public void setDelivery_sn(String delivery_sn) {
        this.delivery_sn = delivery_sn;
    }

    public int getDelivery_start_time() {
        return delivery_start_time;
    }

    public void setDelivery_start_time(int delivery_start_time) {
        this.delivery_start_time = delivery_start_time;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_qty() {
        return goods_qty;
    }

    public void setGoods_qty(String goods_qty) {
        this.goods_qty = goods_qty;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public int getOrder_finish_at() {
        return order_finish_at;
    }

    public void setOrder_finish_at(int order_finish_at) {
        this.order_finish_at = order_finish_at;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getPay_start_time() {
        return pay_start_time;
    }

    public void setPay_start_time(int pay_start_time) {
        this.pay_start_time = pay_start_time;
    }

    public String getSeller_avatar() {
        return seller_avatar;
    }

    public void setSeller_avatar(String seller_avatar) {
        this.seller_avatar = seller_avatar;
    }

    public int getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_nickname() {
        return seller_nickname;
    }

    public void setSeller_nickname(String seller_nickname) {
        this.seller_nickname = seller_nickname;
    }

    public String getSeller_telphone() {
        return seller_telphone;
    }

    public void setSeller_telphone(String seller_telphone) {
        this.seller_telphone = seller_telphone;
    }
}
