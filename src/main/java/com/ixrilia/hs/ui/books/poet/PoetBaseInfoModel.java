/*
 * Carries a poet page's name and two image strings, head and body, as plain settable fields with
 * no validation and no parcelling.
 */
package com.ixrilia.hs.ui.books.poet;

import com.ixrilia.hs.base.BaseModel2;

public class PoetBaseInfoModel extends BaseModel2 {

    /**
     * Each field is null until its setter runs.
     */
    private String image_head;
    private String image_body;
    private String name;

    public String getImage_head() {
        return image_head;
    }

    public void setImage_head(String image_head) {
        this.image_head = image_head;
    }

    public String getImage_body() {
        return image_body;
    }

    public void setImage_body(String image_body) {
        this.image_body = image_body;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
