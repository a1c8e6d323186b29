/*
 * Holds every wine label in two lists, fang and yuan. Each entry has an id, a name and a selected
 * flag; yuan entries also carry a weight and a drawn position and radius. Apart from those drawing
 * fields, the values are only stored and read, and either list stays null when the data leaves it
 * out.
 */
package com.ixrilia.hs.ui.wine.label;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class WineAllLabelModel extends BaseModel2 {

    private List<FangModel> fang;
    private List<YuanModel> yuan;

    public List<FangModel> getFang() {
        return fang;
    }

    public void setFang(List<FangModel> fang) {
        this.fang = fang;
    }

    public List<YuanModel> getYuan() {
        return yuan;
    }

    public void setYuan(List<YuanModel> yuan) {
        this.yuan = yuan;
    }

    public static class FangModel extends BaseModel2 {

        private int id;
        private String name;
        /**
         * selected is an int, not a boolean; its values are not checked here.
         */
        private int selected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }

    public static class YuanModel extends BaseModel2 {

        private int id;
        private String name;
        private int selected;
        /**
         * weight is only stored; nothing in this class derives the radius from it.
         */
        private int weight;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        /** Where the label's bubble is drawn (centre and radius), set by the view that lays them out. */
        public float x;
        public float y;
        /**
         * x and y are floats but r is an int, so a fractional radius is truncated by whoever
         * computes it before setR.
         */
        public int r;

        /**
         * The fields are public, so layout code can write them directly or through these setters;
         * both reach the same fields.
         */
        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        public void setR(int r) {
            this.r = r;
        }
    }
}
