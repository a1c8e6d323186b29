/*
 * Holds the four-cell grid module as a model_data list of ItemFourGridModel cells, each an int id
 * and an image string. type() passes the module to ItemLayoutMapper.getFourGridLayout.
 */
package com.ixrilia.hs.ui.homepager.recommend.model;

import com.ixrilia.hs.ui.homepager.recommend.layout.ItemLayoutMapper;

import java.util.List;

/**
 * The four-cell grid module of the home page.
 */
public class IndexFourGridModel extends BaseModel implements VisitableModel {
    /**
     * Nothing here limits the list to four cells; its size is whatever is set.
     */
    private List<ItemFourGridModel> model_data;

    public List<ItemFourGridModel> getModel_data() {
        return model_data;
    }

    public void setModel_data(List<ItemFourGridModel> model_data) {
        this.model_data = model_data;
    }

    @Override
    public int type(ItemLayoutMapper itemLayoutMapper) {
        return itemLayoutMapper.getFourGridLayout(this);
    }

    public static class ItemFourGridModel {
        private int id;
        private String image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
