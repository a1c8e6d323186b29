/*
 * Holds one order detail and a list of selectable tags, each reached through plain getters and
 * setters. The tag type does more than the others: it supplies an id and title to a picker view,
 * and can be written to and rebuilt from an Android Parcel together with its checked flag. The
 * getters hand back the stored objects and list themselves, so changes made through them reach
 * this model.
 */
package com.ixrilia.hs.ui.show_order.buyer.publish;

import android.os.Parcel;
import android.os.Parcelable;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class PublishBuyerShowModel extends BaseModel2 {

    private OrderDetailBean order_detail;

    /**
     * Null until set; the getter returns this same list reference, so callers editing it change
     * the model's list.
     */
    private List<ShowTagsBean> show_tags;

    public OrderDetailBean getOrder_detail() {
        return order_detail;
    }

    public List<ShowTagsBean> getShow_tags() {
        return show_tags;
    }

    public void setOrder_detail(OrderDetailBean order_detail) {
        this.order_detail = order_detail;
    }

    public void setShow_tags(List<ShowTagsBean> show_tags) {
        this.show_tags = show_tags;
    }

    /**
     * Plain value holder; its ints stay 0 and its strings null until a setter or the parent's
     * loader fills them.
     */
    public static class OrderDetailBean extends BaseModel2 {
        private int order_id;
        private int object_id;
        private int goods_id;
        private String goods_type_desc;
        private String title;
        private String cover;
        private String category_path;
        private String post_subtitle;
        private int category_id;

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_path() {
            return category_path;
        }

        public String getCover() {
            return cover;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_type_desc() {
            return goods_type_desc;
        }

        public int getObject_id() {
            return object_id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public String getPost_subtitle() {
            return post_subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setCategory_path(String category_path) {
            this.category_path = category_path;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_type_desc(String goods_type_desc) {
            this.goods_type_desc = goods_type_desc;
        }

        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public void setPost_subtitle(String post_subtitle) {
            this.post_subtitle = post_subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Implements both the picker contract and Parcelable, so one instance can be shown in a picker
     * and passed between components.
     */
    public static class ShowTagsBean extends BaseModel2 implements IPickerViewData, Parcelable {

        private int id;
        private String title;
        /**
         * Selection state; starts false and is carried through the parcel, so a tag's checked
         * state survives being passed on.
         */
        private boolean isChecked;

        public int getId() {
            return id;
        }

        /**
         * The picker identifies an entry by the tag's id and shows its title as the entry's text.
         */
        @Override
        public int getPickerViewId() {
            return id;
        }

        @Override
        public String getPickerViewText() {
            return title;
        }

        public String getTitle() {
            return title;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here is the wire format: checked flag as one byte, then title, then id. For
         * example, checked true, title "A", id 5 writes byte 1, "A", then int 5.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
            dest.writeString(this.title);
            dest.writeInt(this.id);
        }

        public ShowTagsBean() {
        }

        /**
         * Must read in exactly the order writeToParcel wrote, or the values land in the wrong
         * fields; any nonzero byte counts as checked.
         */
        protected ShowTagsBean(Parcel in) {
            this.isChecked = in.readByte() != 0;
            this.title = in.readString();
            this.id = in.readInt();
        }

        /**
         * Parcelable looks up this static field by the name CREATOR to rebuild instances and
         * arrays when unparcelling.
         */
        public static final Parcelable.Creator<ShowTagsBean> CREATOR = new Parcelable.Creator<ShowTagsBean>() {
            @Override
            public ShowTagsBean createFromParcel(Parcel source) {
                return new ShowTagsBean(source);
            }

            @Override
            public ShowTagsBean[] newArray(int size) {
                return new ShowTagsBean[size];
            }
        };
    }
}
