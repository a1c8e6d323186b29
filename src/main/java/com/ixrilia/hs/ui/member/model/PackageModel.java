/*
 * Holds one purchasable package as fastjson binds it from a JSON object: each @JSONField maps a
 * snake_case key such as contract_num or original_price onto a camelCase field, and fields without
 * an annotation, such as title, key, price and status, bind by their own names. The getters and
 * setters only read and write the fields and do no checks. A missing numeric key therefore leaves
 * 0 and a missing boolean key leaves false.
 */
package com.ixrilia.hs.ui.member.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

import java.util.HashMap;


public class PackageModel extends BaseModel2 {

    private String slogan;
    private String title;

    @JSONField(name = "contract_num")
    private int contractNum;
    @JSONField(name = "contract_type")
    private int contractType;
    @JSONField(name = "is_subscription")
    private boolean isSubscription;
    @JSONField(name = "is_first_month")
    private boolean isFirstMonth;
    private String key;


    /**
     * The annotation name equals the field name, so it fixes the key as paymentType rather than
     * renaming it. The map stays null when the JSON has no such key.
     */
    @JSONField(name = "paymentType")
    private HashMap<String, String> paymentType;
    /**
     * Both prices are plain ints stored as received; nothing here compares them or requires
     * originalPrice to be at least price.
     */
    @JSONField(name = "original_price")
    private int originalPrice;
    private int price;
    private boolean status;

    public int getContractNum() {
        return contractNum;
    }

    public int getContractType() {
        return contractType;
    }

    public boolean isFirstMonth() {
        return isFirstMonth;
    }

    public String getKey() {
        return key;
    }

    public HashMap<String, String> getPaymentType() {
        return paymentType;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getPrice() {
        return price;
    }

    public String getSlogan() {
        return slogan;
    }

    public boolean isSubscription() {
        return isSubscription;
    }

    public String getTitle() {
        return title;
    }

    public void setContractNum(int contractNum) {
        this.contractNum = contractNum;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public void setFirstMonth(boolean firstMonth) {
        isFirstMonth = firstMonth;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPaymentType(HashMap<String, String> paymentType) {
        this.paymentType = paymentType;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubscription(boolean subscription) {
        isSubscription = subscription;
    }
}
