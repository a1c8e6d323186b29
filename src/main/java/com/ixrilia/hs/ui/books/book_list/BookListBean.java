/*
 * Holds one book list as flat fields: texts (name, intro, description), counts, ids, four colour
 * values, a creation time and two images. Every getter returns what its setter stored, with no
 * parsing or checks.
 */
package com.ixrilia.hs.ui.books.book_list;

import com.ixrilia.hs.base.BaseModel2;

public class BookListBean extends BaseModel2 {

    private String intro;
    private String name;
    /**
     * count_share and count_fav are ints and read 0 until set.
     */
    private int count_share;
    /**
     * The colours are kept as strings and are not parsed here, so any format, or a null, reaches
     * whatever draws them.
     */
    private String color_bg;
    private String color_title;
    private String color_text;
    private String color_time;
    /**
     * zhuanti_id and id are separate ints. Both read 0 when never set, which cannot be told apart
     * from a real 0.
     */
    private int zhuanti_id;
    private int id;
    /**
     * created_at stays a string; no date parsing happens here.
     */
    private String created_at;
    private int count_fav;
    private String description;
    /**
     * cover and img are two separate image fields, each null until set.
     */
    private String cover;
    private String img;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessor names keep the underscores of the fields, as in getCount_share and setColor_bg.
     */
    public int getCount_share() {
        return count_share;
    }

    public void setCount_share(int count_share) {
        this.count_share = count_share;
    }

    public String getColor_bg() {
        return color_bg;
    }

    public void setColor_bg(String color_bg) {
        this.color_bg = color_bg;
    }

    public String getColor_title() {
        return color_title;
    }

    public void setColor_title(String color_title) {
        this.color_title = color_title;
    }

    public String getColor_text() {
        return color_text;
    }

    public void setColor_text(String color_text) {
        this.color_text = color_text;
    }

    public String getColor_time() {
        return color_time;
    }

    public void setColor_time(String color_time) {
        this.color_time = color_time;
    }

    public int getZhuanti_id() {
        return zhuanti_id;
    }

    public void setZhuanti_id(int zhuanti_id) {
        this.zhuanti_id = zhuanti_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getCount_fav() {
        return count_fav;
    }

    public void setCount_fav(int count_fav) {
        this.count_fav = count_fav;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
