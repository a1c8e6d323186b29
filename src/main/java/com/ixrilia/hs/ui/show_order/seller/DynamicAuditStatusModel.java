/*
 * Plain data holder for audit status text: a title, an exam header and footer around a list of
 * content lines, delete title, hour and content strings, and an int type, each read and written
 * through its getter and setter. Every field stays null, or 0 for type, until set.
 */
package com.ixrilia.hs.ui.show_order.seller;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class DynamicAuditStatusModel extends BaseModel2 {

    private String title;
    private String examHeader;
    private String examFooter;
    private String deleteTitle;
    private String deleteHour;
    private String deleteContent;
    /**
     * Stays 0 when the data never sets it.
     */
    private int type;
    /**
     * The setter stores the given list reference as is, with no copy.
     */
    private List<String> examContent;


    public String getDeleteContent() {
        return deleteContent;
    }

    public String getDeleteHour() {
        return deleteHour;
    }

    public String getDeleteTitle() {
        return deleteTitle;
    }

    public List<String> getExamContent() {
        return examContent;
    }

    public String getExamFooter() {
        return examFooter;
    }

    public String getExamHeader() {
        return examHeader;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setDeleteContent(String deleteContent) {
        this.deleteContent = deleteContent;
    }

    public void setDeleteHour(String deleteHour) {
        this.deleteHour = deleteHour;
    }

    public void setDeleteTitle(String deleteTitle) {
        this.deleteTitle = deleteTitle;
    }

    public void setExamContent(List<String> examContent) {
        this.examContent = examContent;
    }

    public void setExamFooter(String examFooter) {
        this.examFooter = examFooter;
    }

    public void setExamHeader(String examHeader) {
        this.examHeader = examHeader;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
