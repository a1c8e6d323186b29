/*
 * Holds a wine album: its image, title, subtitle, description and sign, and the goods listed in
 * it. The goods reuse the related-goods type of the product detail model. Values are only stored
 * and returned, and goodslist stays null when absent.
 */
package com.ixrilia.hs.ui.wine.album;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import java.util.List;

public class WineAlbumProductListModel extends BaseModel2 {

    /**
     * Typed as ProductDetailModel.RelatedGoodsBean, so a change to that class changes what each
     * album entry holds.
     */
    private List<ProductDetailModel.RelatedGoodsBean> goodslist;
    private String img;
    private String title;
    private String subtitle;
    private String description;
    private String sign;

    public List<ProductDetailModel.RelatedGoodsBean> getGoodslist() {
        return goodslist;
    }

    public void setGoodslist(List<ProductDetailModel.RelatedGoodsBean> goodslist) {
        this.goodslist = goodslist;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
