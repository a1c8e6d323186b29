/*
 * Carries one certification record as the server returns it, through plain getters and setters
 * with no checks. The activity fills its name, account and ID number inputs from alipay_name,
 * alipay_acount and apply_code. It branches its title and controls on apply_status, shows
 * apply_reason only for a rejected application, and displays apply_img as the two ID card photos.
 */
package com.ixrilia.hs.ui.withdraw.certification;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class CertificationModel extends BaseModel2 {
    private int uid;
    private String alipay_name;
    private String alipay_acount;
    private String apply_code;
    private String telphone;
    /**
     * Status code read by showAuditStatus and setApplyStatus; the activity's applyStatus field
     * documents its values.
     */
    private int apply_status;
    private int apply_number;
    /**
     * Shown only when the status is -1 and the text is non-empty.
     */
    private String apply_reason;
    private int vender_id;
    private String apply_create_at;
    private String apply_update_at;
    /**
     * Full image URLs, front then reverse. The activity uses them only when the list has exactly
     * two entries, and it strips a fixed 31-character prefix to get each stored path.
     */
    private List<String> apply_img;

    public int getUid() {
        return uid;
    }

    public String getAlipay_name() {
        return alipay_name;
    }

    public String getAlipay_acount() {
        return alipay_acount;
    }

    public String getApply_code() {
        return apply_code;
    }

    public String getTelphone() {
        return telphone;
    }

    public int getApply_status() {
        return apply_status;
    }

    public int getApply_number() {
        return apply_number;
    }

    public String getApply_reason() {
        return apply_reason;
    }

    public int getVender_id() {
        return vender_id;
    }

    public String getApply_create_at() {
        return apply_create_at;
    }

    public String getApply_update_at() {
        return apply_update_at;
    }

    public List<String> getApply_img() {
        return apply_img;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }

    public void setAlipay_acount(String alipay_acount) {
        this.alipay_acount = alipay_acount;
    }

    public void setApply_code(String apply_code) {
        this.apply_code = apply_code;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }

    public void setApply_number(int apply_number) {
        this.apply_number = apply_number;
    }

    public void setApply_reason(String apply_reason) {
        this.apply_reason = apply_reason;
    }

    public void setVender_id(int vender_id) {
        this.vender_id = vender_id;
    }

    public void setApply_create_at(String apply_create_at) {
        this.apply_create_at = apply_create_at;
    }

    public void setApply_update_at(String apply_update_at) {
        this.apply_update_at = apply_update_at;
    }

    public void setApply_img(List<String> apply_img) {
        this.apply_img = apply_img;
    }
}
