/*
 * Holds a list of RankingList entries under one dataList field; each entry has an id, a name and
 * an img string.
 */
package com.ixrilia.hs.ui.books.tutorials.model;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class BookRankingListIndexModel extends BaseModel2 {

    /**
     * Null until set, because no empty list is created here.
     */
    private List<RankingList> dataList;

    public List<RankingList> getDataList() {
        return dataList;
    }

    public void setDataList(List<RankingList> dataList) {
        this.dataList = dataList;
    }

    /**
     * Declared static nested, so entries can be created without an outer BookRankingListIndexModel
     * instance.
     */
    public static class RankingList extends BaseModel2 {

        private int id;
        private String name;
        private String img;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
