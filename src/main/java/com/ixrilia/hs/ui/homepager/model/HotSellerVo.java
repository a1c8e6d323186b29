/*
 * Holds one product on special offer: id and type, title and cover, the normal and offer prices,
 * the offer end, an ongoing flag, a server time and the seller's id, name and avatar. As a
 * ChannelItem it reports its view type by passing itself to ItemLayoutMapper.getHotSellerLayout,
 * so the mapper chooses the layout. All other members are plain getters and setters.
 */
package com.ixrilia.hs.ui.homepager.model;

import com.ixrilia.hs.ui.homepager.recommend.layout.ItemLayoutMapper;
import com.ixrilia.hs.ui.homepager.recommend.model.ChannelItem;

/**
 * A flash-sale product: normal and special price, sale end and seller.
 */
public class HotSellerVo implements ChannelItem {
    private long id;
    /**
     * An int type id, separate from the long product id.
     */
    private int type_id;
    private String title;
    private String cover;
    /**
     * Both prices are strings, so any sum or comparison needs parsing first, and a null price must
     * be handled.
     */
    private String price;
    private String special_offer_price;
    /**
     * A string, while server_time is a long, so comparing the two needs converting one of them
     * first.
     */
    private String special_offer_end;
    /**
     * Defaults to false when not set; the bean does not derive it from the times.
     */
    private boolean ongoing;
    /**
     * A long, kept beside the offer end so a reader can compare them against the same server
     * clock.
     */
    private long server_time;
    /**
     * The seller's long id, named separately from the product id above.
     */
    private long seller_id;
    private String seller_name;
    private String seller_avatar;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpecial_offer_price() {
        return special_offer_price;
    }

    public void setSpecial_offer_price(String special_offer_price) {
        this.special_offer_price = special_offer_price;
    }

    public String getSpecial_offer_end() {
        return special_offer_end;
    }

    public void setSpecial_offer_end(String special_offer_end) {
        this.special_offer_end = special_offer_end;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public long getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(long seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getSeller_avatar() {
        return seller_avatar;
    }

    public void setSeller_avatar(String seller_avatar) {
        this.seller_avatar = seller_avatar;
    }

    /**
     * Passes itself so the mapper can choose the flash-sale layout; every HotSellerVo takes this
     * path.
     */
    @Override
    public int type(ItemLayoutMapper itemLayoutMapper) {
        return itemLayoutMapper.getHotSellerLayout(this);
    }
}
