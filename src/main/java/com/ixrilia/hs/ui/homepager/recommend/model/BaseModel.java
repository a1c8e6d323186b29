package com.ixrilia.hs.ui.homepager.recommend.model;

import com.ixrilia.hs.base.BaseModel2;

/**
 * Base of the home feed models: the module name the server gives each module (model_name) decides its layout.
 */
public class BaseModel extends BaseModel2 {
    private String model_name;

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }
}
