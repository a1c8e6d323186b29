/*
 * One page of an inventory list: the subjects to show, two title strings and a total page count.
 * Only SubjectsBean overrides getItemType, which ties each subject row to the view type ItemTypes
 * assigns to "inventory_list". The outer model keeps whatever BaseModel2 gives.
 */
package com.ixrilia.hs.ui.inventory;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.util.ItemTypes;
import java.util.List;

public class InventoryModel extends BaseModel2 {

    /**
     * Stored and returned as the same reference and null until set, so callers that iterate it
     * must check for null.
     */
    private List<SubjectsBean> subjects;
    private String big_title;
    private String small_title;
    /**
     * A plain count with no link to subjects.size(); a page holding 10 subjects can still report
     * total_pages of 3.
     */
    private int total_pages;

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectsBean> subjects) {
        this.subjects = subjects;
    }

    public String getBig_title() {
        return big_title;
    }

    public void setBig_title(String big_title) {
        this.big_title = big_title;
    }

    public String getSmall_title() {
        return small_title;
    }

    public void setSmall_title(String small_title) {
        this.small_title = small_title;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public static class SubjectsBean extends BaseModel2 {

        /**
         * All four subject fields are strings as received; subjectDate is not parsed into a date
         * here.
         */
        private String subjectName;
        private String subjectImage;
        private String subjectDate;
        private String subjectUrl;

        /** Shown with the delegate InventoryFragment registers under "inventory_list". */
        @Override
        public int getItemType() {
            // Looked up on every call rather than cached, so the result follows whatever id
            // ItemTypes maps "inventory_list" to.
            return ItemTypes.getViewTypeId("inventory_list");
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getSubjectImage() {
            return subjectImage;
        }

        public void setSubjectImage(String subjectImage) {
            this.subjectImage = subjectImage;
        }

        public String getSubjectDate() {
            return subjectDate;
        }

        public void setSubjectDate(String subjectDate) {
            this.subjectDate = subjectDate;
        }

        public String getSubjectUrl() {
            return subjectUrl;
        }

        public void setSubjectUrl(String subjectUrl) {
            this.subjectUrl = subjectUrl;
        }
    }
}
