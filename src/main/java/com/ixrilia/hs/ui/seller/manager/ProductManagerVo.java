/*
 * Describes one product row of the seller's product manager. The class is serializable as a whole
 * and has plain accessors for every field. The adapter reads the title, inventory, price, sales
 * and cover fields, and uses checked to pick the checkbox drawable. Nothing in this class derives
 * or validates a value.
 */
package com.ixrilia.hs.ui.seller.manager;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class ProductManagerVo implements java.io.Serializable {

    /**
     * Selection state kept on the row object itself. It is not transient, so it is serialized
     * along with the server fields.
     */
    private boolean checked;
    private String cover_fang;
    /**
     * The adapter uses this cover only when cover_fang is null or empty.
     */
    private String filepath;
    private long id;
    private int inventory;
    private int post_status;
    private String post_title;
    /**
     * A string that the adapter shows as it is.
     */
    private String price;
    /**
     * Text only; nothing here links it to status or post_status.
     */
    private String refusal;
    private int sales;
    private int status;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCover_fang() {
        return cover_fang;
    }

    public void setCover_fang(String cover_fang) {
        this.cover_fang = cover_fang;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getPost_status() {
        return post_status;
    }

    public void setPost_status(int post_status) {
        this.post_status = post_status;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRefusal() {
        return refusal;
    }

    public void setRefusal(String refusal) {
        this.refusal = refusal;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
