/*
 * Carries header data from WineAlbumProductFragment, which posts it over EventBus after page one,
 * to WineAlbumProductListActivity, which shows it above the list. The constructor sets only title
 * and labels; image, subtitle and description stay null unless set.
 */
package com.ixrilia.hs.ui.wine.album;

import com.ixrilia.hs.ui.wine.album.WineLabelProductListModel.WineLabelModel;

import java.util.List;

public class WineAlbumHeaderEvent {
    private String image;
    /**
     * title and labels are public, and the activity reads them directly as well as through
     * getTitle. labels is null on events posted from showProducts.
     */
    public String title;
    private String subtitle;
    public List<WineLabelModel> labels;
    private String description;

    public String getDescription() {
        return description;
    }

    private int sortValue;

    public WineAlbumHeaderEvent(String title, List<WineLabelModel> labels) {
        this.title = title;
        this.labels = labels;
    }

    public int getSortValue() {
        return sortValue;
    }

    public String getImage() {
        return image;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSortValue(int sortValue) {
        this.sortValue = sortValue;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
