/*
 * Holds one label node parsed from JSON: @JSONField maps snake-case keys such as parent_id and
 * is_checked onto fields, and children nests further nodes into a tree. Equality and hashing use
 * only id and title. The node also feeds a picker with its id and title and travels through a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order, and fields they
 * skip come back at their defaults.
 */
package com.ixrilia.hs.ui.label;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.ixrilia.hs.base.BaseModel2;

import java.util.List;
import java.util.Objects;

public class LabelCheckedListModel extends BaseModel2 implements IPickerViewData, Parcelable {
    /**
     * Not written to the Parcel, like page, totalPage, order, isExpand and parentTitle. After a
     * round trip these are 0, false or null, except order, whose initializer sets it back to 100.
     */
    private long createTime;
    private int page;
    private int totalPage;
    /**
     * Starts at 100 in every instance, whichever constructor creates it.
     */
    private int order = 100;

    private int id;
    @JSONField(name = "parent_id")
    private int parentId;
    @JSONField(name = "tag_sort")
    private int tagSort;
    @JSONField(name = "max_nums")
    private int maxNumbers;
    private int level;
    private String title;
    private String describe;

    private String color;

    private String emoji;

    /**
     * Nested nodes of the same type; the Parcel code writes and reads them recursively through
     * CREATOR.
     */
    private List<LabelCheckedListModel> children;
    @JSONField(name = "is_checked")
    private int isChecked;

    private boolean isSame;
    private boolean isAddChildren;
    private String highlight;
    private boolean isShowMore;

    private boolean isExpand;
    private String parentTitle;

    /**
     * Leaves every field at its default, apart from order at 100.
     */
    public LabelCheckedListModel() {

    }

    /**
     * Two nodes are equal when both id and title match, and two null titles count as matching.
     * Children, isChecked and the other fields are ignored, so a checked and an unchecked copy of
     * one label compare equal. hashCode hashes the same two fields, so equal nodes always share a
     * hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LabelCheckedListModel that = (LabelCheckedListModel) o;
        return id == that.id &&
                Objects.equals(title, that.title);
    }

    @Override
    public int hashCode() {

        return Objects.hash(id, title);
    }

    public List<LabelCheckedListModel> getChildren() {
        return children;
    }

    public String getColor() {
        return color;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescribe() {
        return describe;
    }

    public String getEmoji() {
        return emoji;
    }

    public String getHighlight() {
        return highlight;
    }

    public int getId() {
        return id;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public int getLevel() {
        return level;
    }

    public int getMaxNumbers() {
        return maxNumbers;
    }

    public int getOrder() {
        return order;
    }

    public int getPage() {
        return page;
    }

    public int getParentId() {
        return parentId;
    }

    public String getParentTitle() {
        return parentTitle;
    }

    /**
     * For the picker's IPickerViewData: the id identifies an entry and the title is the text shown
     * for it.
     */
    @Override
    public int getPickerViewId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return title;
    }

    public int getTagSort() {
        return tagSort;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean isAddChildren() {
        return isAddChildren;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isSame() {
        return isSame;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setAddChildren(boolean addChildren) {
        isAddChildren = addChildren;
    }

    public void setChildren(List<LabelCheckedListModel> children) {
        this.children = children;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMaxNumbers(int maxNumbers) {
        this.maxNumbers = maxNumbers;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    public void setSame(boolean same) {
        isSame = same;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public void setTagSort(int tagSort) {
        this.tagSort = tagSort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.parentId);
        dest.writeInt(this.tagSort);
        dest.writeInt(this.maxNumbers);
        dest.writeInt(this.level);
        dest.writeString(this.title);
        dest.writeString(this.describe);
        dest.writeString(this.color);
        dest.writeString(this.emoji);
        // writeTypedList writes a null list as a -1 count and createTypedArrayList turns that back
        // into null, so a node without children stays null rather than becoming empty.
        dest.writeTypedList(this.children);
        dest.writeInt(this.isChecked);
        dest.writeByte(this.isSame ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAddChildren ? (byte) 1 : (byte) 0);
        dest.writeString(this.highlight);
        dest.writeByte(this.isShowMore ? (byte) 1 : (byte) 0);
    }

    protected LabelCheckedListModel(Parcel in) {
        this.id = in.readInt();
        this.parentId = in.readInt();
        this.tagSort = in.readInt();
        this.maxNumbers = in.readInt();
        this.level = in.readInt();
        this.title = in.readString();
        this.describe = in.readString();
        this.color = in.readString();
        this.emoji = in.readString();
        this.children = in.createTypedArrayList(LabelCheckedListModel.CREATOR);
        this.isChecked = in.readInt();
        // Any nonzero byte reads as true.
        this.isSame = in.readByte() != 0;
        this.isAddChildren = in.readByte() != 0;
        this.highlight = in.readString();
        this.isShowMore = in.readByte() != 0;
    }

    /**
     * Required by Parcelable; Android and createTypedArrayList use it to rebuild single nodes and
     * arrays of nodes.
     */
    public static final Creator<LabelCheckedListModel> CREATOR = new Creator<LabelCheckedListModel>() {
        @Override
        public LabelCheckedListModel createFromParcel(Parcel source) {
            return new LabelCheckedListModel(source);
        }

        @Override
        public LabelCheckedListModel[] newArray(int size) {
            return new LabelCheckedListModel[size];
        }
    };
}
