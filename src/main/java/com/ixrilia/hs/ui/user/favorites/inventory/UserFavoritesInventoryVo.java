/*
 * The items of a favorites inventory, each with an id, title and image. There is no page count
 * field, so the whole list comes in one object.
 */
package com.ixrilia.hs.ui.user.favorites.inventory;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class UserFavoritesInventoryVo extends BaseModel2 {

    /**
     * May be null or empty when there are no items.
     */
    private List<ObjectsBean> objects;

    public List<ObjectsBean> getObjects() {
        return objects;
    }

    public void setObjects(List<ObjectsBean> objects) {
        this.objects = objects;
    }

    public static class ObjectsBean extends BaseModel2 {

        /**
         * Reads 0 when not set.
         */
        private int id;
        private String title;
        private String image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
