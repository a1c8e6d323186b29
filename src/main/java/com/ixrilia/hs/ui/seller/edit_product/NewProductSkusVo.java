/*
 * Holds the SKU load response. goods carries the product's title, flags and store category, and
 * skus lists its stock-keeping units with price, stock, freight and special-offer fields. The
 * activity reads goods for the category and skus to build either the flat form or the editable
 * rows.
 */
package com.ixrilia.hs.ui.seller.edit_product;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class NewProductSkusVo extends BaseModel2 {

    /**
     * Read by onSkusLoaded without a null check, so a response must include it.
     */
    private GoodsBean goods;

    /**
     * May be null, in which case the screen shows no SKUs. One entry without type_desc is shown as
     * a flat form; any other count is shown as rows.
     */
    private List<SkusBean> skus;

    public GoodsBean getGoods() {
        return goods;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public void setSkus(List<SkusBean> skus) {
        this.skus = skus;
    }


    /**
     * Product header from the response; the activity uses only sort_name and sort_id.
     */
    public static class GoodsBean extends BaseModel2{

        private int id;
        private String post_title;
        private int recommended;
        private int istop;
        /**
         * Shown as the category name only when non-empty.
         */
        private String sort_name;
        /**
         * Becomes the sortId sent with every save unless another category is picked.
         */
        private int sort_id;

        public int getId() {
            return id;
        }

        public String getPost_title() {
            return post_title;
        }

        public int getRecommended() {
            return recommended;
        }

        public int getIstop() {
            return istop;
        }

        public String getSort_name() {
            return sort_name;
        }

        public int getSort_id() {
            return sort_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPost_title(String post_title) {
            this.post_title = post_title;
        }

        public void setRecommended(int recommended) {
            this.recommended = recommended;
        }

        public void setIstop(int istop) {
            this.istop = istop;
        }

        public void setSort_name(String sort_name) {
            this.sort_name = sort_name;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }
    }

    /**
     * One SKU; also built empty with sid 0 for rows the seller adds.
     */
    public static class SkusBean extends BaseModel2{

        /**
         * 0 marks an unsaved SKU: such rows are removed locally and no delete request is sent.
         */
        private long sid;
        /**
         * Empty on a lone SKU means the SKU is shown in the flat single-SKU form.
         */
        private String type_desc;
        private int stock;
        /**
         * Regular price as an int; kept as originalPrice while an offer runs and sent in its
         * place.
         */
        private int price;
        private int numbers;
        private int object_id;
        /**
         * 0 means no charger; the flat form will not save until one is chosen.
         */
        private long freight_id;
        /**
         * Turned into a string for the save map's postage field.
         */
        private int postage;
        private int goods_type;
        /**
         * Loaded into the delivery cycle field and sent back as text.
         */
        private int expected_delivery_cycle;
        private int remain;
        /**
         * Shown as the charger label only when non-empty.
         */
        private String freight_name;
        private String special_offer_start;
        /**
         * Parsed by TimeUtils.parseToMillis; only a time after now shows the offer and locks the
         * price.
         */
        private String special_offer_end;
        /**
         * Kept as a string and shown as-is in the locked price field.
         */
        private String special_offer_price;


        public String getFreight_name() {
            return freight_name;
        }

        public void setFreight_name(String freight_name) {
            this.freight_name = freight_name;
        }

        public String getSpecial_offer_price() {
            return special_offer_price;
        }

        public void setSpecial_offer_price(String special_offer_price) {
            this.special_offer_price = special_offer_price;
        }

        public String getSpecial_offer_start() {
            return special_offer_start;
        }

        public void setSpecial_offer_start(String special_offer_start) {
            this.special_offer_start = special_offer_start;
        }

        public String getSpecial_offer_end() {
            return special_offer_end;
        }

        public void setSpecial_offer_end(String special_offer_end) {
            this.special_offer_end = special_offer_end;
        }

        public long getSid() {
            return sid;
        }

        public String getType_desc() {
            return type_desc;
        }

        public int getStock() {
            return stock;
        }

        public int getPrice() {
            return price;
        }

        public int getNumbers() {
            return numbers;
        }

        public int getObject_id() {
            return object_id;
        }

        public long getFreight_id() {
            return freight_id;
        }

        public int getPostage() {
            return postage;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public int getExpected_delivery_cycle() {
            return expected_delivery_cycle;
        }

        public int getRemain() {
            return remain;
        }

        public void setSid(long sid) {
            this.sid = sid;
        }

        public void setType_desc(String type_desc) {
            this.type_desc = type_desc;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }

        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }

        public void setFreight_id(long freight_id) {
            this.freight_id = freight_id;
        }

        public void setPostage(int postage) {
            this.postage = postage;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public void setExpected_delivery_cycle(int expected_delivery_cycle) {
            this.expected_delivery_cycle = expected_delivery_cycle;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }
    }
}
