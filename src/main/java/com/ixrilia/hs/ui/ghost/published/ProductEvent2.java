/*
 * Carries one row action from PublishedProductAdapter to PublishedProductListActivity over
 * EventBus. eventType picks top, delete or share, position indexes the adapter's item list, and
 * the remaining fields feed the share dialog.
 */
package com.ixrilia.hs.ui.ghost.published;

public class ProductEvent2 {
    public int eventType;
    public int position;
    public String goodsId;
    public String title;
    public String imageUrl;
    public String shareUrl;

    public ProductEvent2(int eventType, int position, String goodsId, String title, String imageUrl, String shareUrl) {
        this.eventType = eventType;
        this.position = position;
        this.goodsId = goodsId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
    }
}
