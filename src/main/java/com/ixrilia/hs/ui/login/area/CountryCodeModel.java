/*
 * Holds one country or area entry from the bundled dialing-code JSON: Chinese and English names
 * and area labels, a shortcut, the dialing number, and a pinyin key that the picker fills in after
 * parsing for sorting and section letters.
 */
package com.ixrilia.hs.ui.login.area;

import com.ixrilia.hs.base.BaseModel2;

/**
 * Function: 国家地区代码模型
 */

public class CountryCodeModel extends BaseModel2 {

    private String cname;
    private String carea;
    private String ename;
    private String earea;
    private String shortcut;
    /**
     * Dialing number without a leading plus; the adapter prefixes it for display and the picker
     * returns it as its result.
     */
    private String num;
    /**
     * Set by the picker to the uppercase pinyin of cname after parsing, then used as the sort key
     * and for first-letter headers.
     */
    private String zhPinYin;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCarea() {
        return carea;
    }

    public void setCarea(String carea) {
        this.carea = carea;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getEarea() {
        return earea;
    }

    public void setEarea(String earea) {
        this.earea = earea;
    }

    public String getShortcut() {
        return shortcut;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getZhPinYin() {
        return zhPinYin;
    }

    public void setZhPinYin(String zhPinYin) {
        this.zhPinYin = zhPinYin;
    }

}
