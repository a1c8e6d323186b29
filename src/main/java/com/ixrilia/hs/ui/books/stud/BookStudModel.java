/*
 * Holds two lists of the same entry type, bangList and otherList. Each entry carries a nickname,
 * an avatar string and an integer suoha.
 */
package com.ixrilia.hs.ui.books.stud;

import com.ixrilia.hs.base.BaseModel2;
import java.util.List;

public class BookStudModel extends BaseModel2 {

    /**
     * Both lists share BookStudListModel, so code that renders entries can treat them alike.
     * Either list stays null until its setter runs.
     */
    private List<BookStudListModel> bangList;
    private List<BookStudListModel> otherList;

    public List<BookStudListModel> getBangList() {
        return bangList;
    }

    public void setBangList(List<BookStudListModel> bangList) {
        this.bangList = bangList;
    }

    public List<BookStudListModel> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<BookStudListModel> otherList) {
        this.otherList = otherList;
    }

    public static class BookStudListModel extends BaseModel2 {

        private String user_nicename;
        private String avatar;
        /**
         * A plain int with no bounds applied here; it defaults to 0 until set.
         */
        private int suoha;

        public String getUser_nicename() {
            return user_nicename;
        }

        public void setUser_nicename(String user_nicename) {
            this.user_nicename = user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSuoha() {
            return suoha;
        }

        public void setSuoha(int suoha) {
            this.suoha = suoha;
        }
    }
}
