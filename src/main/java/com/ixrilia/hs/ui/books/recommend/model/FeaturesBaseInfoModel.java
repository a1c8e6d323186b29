/*
 * Holds a features item's name, img, intro and desc strings together with collection state kept as
 * two independent ints.
 */
package com.ixrilia.hs.ui.books.recommend.model;

import com.ixrilia.hs.base.BaseModel2;

public class FeaturesBaseInfoModel extends BaseModel2 {

    private String name;
    private String img;
    private String intro;
    /**
     * Stored separately from collectNum: setting is_collect does not adjust the count, so a caller
     * that toggles one must update the other itself. As an int it can hold values other than 0 and
     * 1, and nothing here restricts it.
     */
    private int is_collect;
    private int collectNum;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
