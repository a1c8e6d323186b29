/*
 * Holds a three-part result as a tree of beans: an authentication block with image and url, a
 * hoffman block with average, totalscore, url and a list of detail entries, and a list of problem
 * entries with title and content. Each detail entry nests one level further, with a title, an int
 * scroe and a list of HolfmanContentVo items. Every class here implements Serializable and keeps
 * its fields in plain getter/setter pairs with no checks. The whole tree can therefore go through
 * Java serialization, provided each list it holds is a serializable implementation such as
 * ArrayList.
 */
package com.ixrilia.hs.ui.product;

import java.util.List;
import java.util.ArrayList;
import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field makes instances serialized before the change fail to load.
 */
public class HoffmanInfoVo implements Serializable {

    private AuthenticationBean authentication;
    private HoffmanBean hoffman;
    /**
     * Setters store list references as given, with no copy, so later changes to the caller's list
     * show up here; a null list stays null.
     */
    private List<HoffmanInfoVo.ProblemBean> problem;

    public AuthenticationBean getAuthentication() {
        return authentication;
    }

    public void setAuthentication(AuthenticationBean authentication) {
        this.authentication = authentication;
    }

    public HoffmanBean getHoffman() {
        return hoffman;
    }

    public void setHoffman(HoffmanBean hoffman) {
        this.hoffman = hoffman;
    }

    public List<HoffmanInfoVo.ProblemBean> getProblem() {
        return problem;
    }

    public void setProblem(List<HoffmanInfoVo.ProblemBean> problem) {
        this.problem = problem;
    }

    public static class HoffmanBean implements Serializable {
        /**
         * average and totalscore are kept as Strings, unlike the int scroe in each DetailBean; no
         * conversion between them happens here.
         */
        private String average;
        private List<DetailBean> detail;
        private String totalscore;
        private String url;

        public String getAverage() {
            return average;
        }

        public void setAverage(String average) {
            this.average = average;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        public String getTotalscore() {
            return totalscore;
        }

        public void setTotalscore(String totalscore) {
            this.totalscore = totalscore;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * The content elements are HolfmanContentVo, which is Serializable, so an entry serializes
         * whenever its list implementation does.
         */
        public static class DetailBean implements Serializable {
            private List<HolfmanContentVo> content;
            /**
             * scroe is a primitive int, so an entry where scroe was never set reads 0, which
             * cannot be told apart from a set 0.
             */
            private int scroe;
            private String title;

            public List<HolfmanContentVo> getContent() {
                return content;
            }

            public void setContent(List<HolfmanContentVo> content) {
                this.content = content;
            }

            public int getScroe() {
                return scroe;
            }

            public void setScroe(int scroe) {
                this.scroe = scroe;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }

    }

    /**
     * Has the same two String properties as ProblemBean but is a distinct class, so the two cannot
     * stand in for each other in typed lists.
     */
    public static class NounBean implements Serializable {
        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    public static class ProblemBean implements Serializable {
        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    public static class AuthenticationBean implements Serializable {
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
}
