// Stand-in for Easemob Kefu SDK com.hyphenate.helpdesk.model.EvaluationInfo (helpdesk IM service, not served):
// the satisfaction request an agent sends (rating degrees with their tags), and the visitor's answer once sent.
package com.hyphenate.helpdesk.model;

import java.util.ArrayList;
import java.util.List;

public class EvaluationInfo implements Content {
    private final List<Degree> degrees = new ArrayList<>();
    private Degree selectedDegree;
    private List<TagInfo> selectedTags = new ArrayList<>();
    private String summary;

    public List<Degree> getDegrees() {
        return degrees;
    }

    public void addDegree(Degree degree) {
        degrees.add(degree);
    }

    /** The degree for a star count (its level), or null when the request has none. */
    public Degree getDegree(int level) {
        for (Degree degree : degrees) {
            if (degree.getLevel() == level) return degree;
        }
        return null;
    }

    public Degree getSelectedDegree() {
        return selectedDegree;
    }

    public List<TagInfo> getSelectedTags() {
        return selectedTags;
    }

    public String getSummary() {
        return summary;
    }

    void answer(Degree degree, List<TagInfo> tags, String summary) {
        this.selectedDegree = degree;
        this.selectedTags = tags == null ? new ArrayList<TagInfo>() : new ArrayList<>(tags);
        this.summary = summary;
    }

    public static class Degree {
        private int id;
        private int level;
        private String name;
        private int score;
        private String status;
        private List<TagInfo> appraiseTag = new ArrayList<>();

        public Degree() {
        }

        public Degree(int id, int level, String name) {
            this.id = id;
            this.level = level;
            this.name = name;
            this.score = level;
        }

        public int getId() { return id; }

        public int getLevel() { return level; }

        public String getName() { return name; }

        public int getScore() { return score; }

        public String getStatus() { return status; }

        public List<TagInfo> getAppraiseTag() { return appraiseTag; }

        public void setAppraiseTag(List<TagInfo> appraiseTag) { this.appraiseTag = appraiseTag; }
    }

    public static class TagInfo {
        private String id;
        private String name;

        public TagInfo() {
        }

        public TagInfo(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() { return id; }

        public String getName() { return name; }
    }
}
