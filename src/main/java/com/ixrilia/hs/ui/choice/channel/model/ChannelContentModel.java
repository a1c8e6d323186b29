/*
 * Carries one page of channel content: the big-subject entries in itemList, the total page count,
 * and lists of banners, projects, handpicked subjects and videos. Fields are public and are also
 * reached through plain getters and setters, so both paths read or write the same value.
 */
package com.ixrilia.hs.ui.choice.channel.model;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class ChannelContentModel extends BaseModel2{

    public BigSubjectListModel itemList;

    /**
     * The fragment compares its next page number against this after every page to decide between
     * loading more and showing the end footer.
     */
    public int total_pages;
    public List<BannerModel> banner;
    public List<BannerSmallSubjectModel> big_projects;
    public List<SubjectChoiceModel> handpick;
    public List<VideoModel> video;

    public List<BannerModel> getBanner() {
        return banner;
    }

    public List<BannerSmallSubjectModel> getBig_projects() {
        return big_projects;
    }

    public List<SubjectChoiceModel> getHandpick() {
        return handpick;
    }

    public BigSubjectListModel getItemList() {
        return itemList;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public List<VideoModel> getVideo() {
        return video;
    }

    public void setBanner(List<BannerModel> banner) {
        this.banner = banner;
    }

    public void setBig_projects(List<BannerSmallSubjectModel> big_projects) {
        this.big_projects = big_projects;
    }

    public void setHandpick(List<SubjectChoiceModel> handpick) {
        this.handpick = handpick;
    }

    public void setItemList(BigSubjectListModel itemList) {
        this.itemList = itemList;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public void setVideo(List<VideoModel> video) {
        this.video = video;
    }

}
