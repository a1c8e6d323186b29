/*
 * Bean carrying the theme info that PitchPresenter.loadThemeInfo hands to its view.
 * PublishPitchProductActivity.showThemeInfo reads it to fill its labels, store the theme id and
 * example image URL, set the commit button and decide whether to show the published-list link.
 */
package com.ixrilia.hs.ui.guishi;

import com.ixrilia.hs.base.BaseModel2;

public class GuiShiThemeInfoVo extends BaseModel2 {

    /**
     * Sent as the activityId argument of submitPitch; while it is empty the activity refuses to
     * submit.
     */
    private String ga_id;
    private String ga_theme;
    private String ga_content;
    private int ga_order_count_num;
    private int ga_ghost_count_num;
    private int ga_goods_count_num;
    /**
     * Start of the range shown together with ga_end_time; the activity multiplies both by 1000
     * before formatting them with TimeUtils.formatMonthDayTime.
     */
    private long ga_start_time;
    private long ga_end_time;
    /**
     * Handled the same way as ga_start_time, but shown in the separate label filled from the two
     * preemption times.
     */
    private long ga_preemption_start_time;
    private long ga_preemption_end_time;
    private int isShowCreateGoods;
    /**
     * When non-empty, this URL is loaded into the example dialog when the example text is tapped.
     */
    private String ga_theme_img;
    /**
     * In the activity, 2 only relabels the commit button, and 3 enables it and makes a tap call
     * cancelPitch instead of submitting. Any other value enables it as a publish button.
     */
    private int ga_type;

    private long present_time;

    /**
     * Only the value 1 makes the activity reveal its right-side link to the published product
     * list; once shown, the link is never hidden again.
     */
    private int isShowGoodsList;

    private int status;

    public String getGa_content() {
        return ga_content;
    }

    public long getGa_end_time() {
        return ga_end_time;
    }

    public int getGa_ghost_count_num() {
        return ga_ghost_count_num;
    }

    public int getGa_goods_count_num() {
        return ga_goods_count_num;
    }

    public String getGa_id() {
        return ga_id;
    }

    public int getGa_order_count_num() {
        return ga_order_count_num;
    }

    public long getGa_preemption_end_time() {
        return ga_preemption_end_time;
    }

    public long getGa_preemption_start_time() {
        return ga_preemption_start_time;
    }

    public long getGa_start_time() {
        return ga_start_time;
    }

    public String getGa_theme() {
        return ga_theme;
    }

    public String getGa_theme_img() {
        return ga_theme_img;
    }

    public int getGa_type() {
        return ga_type;
    }

    public int getIsShowCreateGoods() {
        return isShowCreateGoods;
    }

    public int getIsShowGoodsList() {
        return isShowGoodsList;
    }

    public long getPresent_time() {
        return present_time;
    }

    public int getStatus() {
        return status;
    }

    public void setGa_content(String ga_content) {
        this.ga_content = ga_content;
    }

    public void setGa_end_time(long ga_end_time) {
        this.ga_end_time = ga_end_time;
    }

    public void setGa_ghost_count_num(int ga_ghost_count_num) {
        this.ga_ghost_count_num = ga_ghost_count_num;
    }

    public void setGa_goods_count_num(int ga_goods_count_num) {
        this.ga_goods_count_num = ga_goods_count_num;
    }

    public void setGa_id(String ga_id) {
        this.ga_id = ga_id;
    }

    public void setGa_order_count_num(int ga_order_count_num) {
        this.ga_order_count_num = ga_order_count_num;
    }

    public void setGa_preemption_end_time(long ga_preemption_end_time) {
        this.ga_preemption_end_time = ga_preemption_end_time;
    }

    public void setGa_preemption_start_time(long ga_preemption_start_time) {
        this.ga_preemption_start_time = ga_preemption_start_time;
    }

    public void setGa_start_time(long ga_start_time) {
        this.ga_start_time = ga_start_time;
    }

    public void setGa_theme(String ga_theme) {
        this.ga_theme = ga_theme;
    }

    public void setGa_theme_img(String ga_theme_img) {
        this.ga_theme_img = ga_theme_img;
    }

    public void setGa_type(int ga_type) {
        this.ga_type = ga_type;
    }

    public void setIsShowCreateGoods(int isShowCreateGoods) {
        this.isShowCreateGoods = isShowCreateGoods;
    }

    public void setIsShowGoodsList(int isShowGoodsList) {
        this.isShowGoodsList = isShowGoodsList;
    }

    public void setPresent_time(long present_time) {
        this.present_time = present_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
