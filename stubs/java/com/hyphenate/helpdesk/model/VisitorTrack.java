// Stand-in for Easemob Kefu SDK com.hyphenate.helpdesk.model.VisitorTrack (helpdesk IM service, not served): the item card a visitor sends.
package com.hyphenate.helpdesk.model;

public class VisitorTrack implements Content {
    private String title;
    private String price;
    private String desc;
    private String imageUrl;
    private String itemUrl;

    public VisitorTrack title(String title) { this.title = title; return this; }

    public VisitorTrack price(String price) { this.price = price; return this; }

    public VisitorTrack desc(String desc) { this.desc = desc; return this; }

    public VisitorTrack imageUrl(String imageUrl) { this.imageUrl = imageUrl; return this; }

    public VisitorTrack itemUrl(String itemUrl) { this.itemUrl = itemUrl; return this; }

    public String getTitle() { return title; }

    public String getPrice() { return price; }

    public String getDesc() { return desc; }

    public String getImageUrl() { return imageUrl; }

    public String getItemUrl() { return itemUrl; }
}
