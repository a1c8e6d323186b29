/*
 * Holds the filter choices that fastjson reads into and writes from a response: the sex options
 * and chosen sex id, the tag options and three chosen tag ids, an age range, and several int
 * switches. Every field except type carries a @JSONField name, so renaming a Java field does not
 * change its JSON key. type has no such annotation. Primitive fields left out of the JSON stay 0,
 * and absent lists stay null, so callers must check the lists before iterating them.
 */
package com.ixrilia.hs.ui.social.filter;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;

import java.util.List;

public class FilterLabelModel extends BaseModel2 {
    /**
     * Option list for sex, each entry carrying its own checked state; sexId beside it holds the
     * chosen one.
     */
    @JSONField(name = "sex_list")
    private List<LabelCheckedListModel> sexList;
    @JSONField(name = "sexid")
    private int sexId;
    @JSONField(name = "tag_list")
    private List<LabelCheckedListModel> tagList;
    @JSONField(name = "is_show")
    private int isShow;
    /**
     * Age bounds come in as two separate ints. Nothing here keeps minAge at or below maxAge, and
     * both read 0 when missing.
     */
    @JSONField(name = "min_age")
    private int minAge;
    @JSONField(name = "max_age")
    private int maxAge;
    /**
     * The mixed-case JSON names here and on isArea are used as written.
     */
    @JSONField(name = "is_Similarity_tag")
    private int isSimilarityTag;
    @JSONField(name = "isArea")
    private int isArea;
    /**
     * Three single tag ids, separate from the full tagList options.
     */
    @JSONField(name = "tag_one")
    private int tagOne;
    @JSONField(name = "tag_two")
    private int tagTwo;
    @JSONField(name = "tag_three")
    private int tagThree;
    // 自定义字段
    private int type;

    public int getIsArea() {
        return isArea;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getIsSimilarityTag() {
        return isSimilarityTag;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    public int getSexId() {
        return sexId;
    }

    public List<LabelCheckedListModel> getSexList() {
        return sexList;
    }

    public List<LabelCheckedListModel> getTagList() {
        return tagList;
    }

    public int getTagOne() {
        return tagOne;
    }

    public int getTagThree() {
        return tagThree;
    }

    public int getTagTwo() {
        return tagTwo;
    }

    public int getType() {
        return type;
    }

    public void setIsArea(int isArea) {
        this.isArea = isArea;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setIsSimilarityTag(int isSimilarityTag) {
        this.isSimilarityTag = isSimilarityTag;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setSexId(int sexId) {
        this.sexId = sexId;
    }

    public void setSexList(List<LabelCheckedListModel> sexList) {
        this.sexList = sexList;
    }

    public void setTagList(List<LabelCheckedListModel> tagList) {
        this.tagList = tagList;
    }

    public void setTagOne(int tagOne) {
        this.tagOne = tagOne;
    }

    public void setTagThree(int tagThree) {
        this.tagThree = tagThree;
    }

    public void setTagTwo(int tagTwo) {
        this.tagTwo = tagTwo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
