/*
 * Carries one goods module of the recommend feed in three levels: the module's title, subTitle and
 * module_type, then a DataBean wrapper, then under it the result list of ResultBean goods, each
 * with its own TraitsBean list. All state is plain fields behind getters and setters with no
 * checks or defaults, so the strings, the wrapper and both lists stay null until they are set. As
 * a ChannelItem the module can be one row of a channel list, and type() lets the ItemLayoutMapper
 * pick that row's layout.
 */
package com.ixrilia.hs.ui.homepager.model;

import com.ixrilia.hs.ui.homepager.recommend.layout.ItemLayoutMapper;
import com.ixrilia.hs.ui.homepager.recommend.model.ChannelItem;

import java.util.List;

/**
 * A recommendation module holding a list of goods (card deck, hot sellers), with its titles and module type.
 */
public class RecommendResultListVo implements ChannelItem {
    private String title;
    private String subTitle;
    /**
     * Stored as given; nothing in this class checks or interprets the value.
     */
    private int module_type;
    /**
     * Null until set, so a reader must check getData() before it reaches getResult().
     */
    private DataBean data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getModule_type() {
        return module_type;
    }

    public void setModule_type(int module_type) {
        this.module_type = module_type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One goods entry: author holds a numeric id, while user_name and user_avatar carry what
         * is shown for that seller.
         */
        public static class ResultBean {
            private long id;
            private String title;
            private String cover;
            private long author;
            private String user_name;
            private String user_avatar;
            private List<TraitsBean> traits;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public long getAuthor() {
                return author;
            }

            public void setAuthor(long author) {
                this.author = author;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public void setUser_avatar(String user_avatar) {
                this.user_avatar = user_avatar;
            }

            /**
             * Returns the stored list itself, not a copy, so changes made through it change this
             * entry.
             */
            public List<TraitsBean> getTraits() {
                return traits;
            }

            public void setTraits(List<TraitsBean> traits) {
                this.traits = traits;
            }

            public static class TraitsBean {
                private int id;
                private String name;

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
            }
        }
    }

    /**
     * Double dispatch: the module passes itself to getResultLayout, so the mapper decides the
     * layout and this class does not; a null mapper throws NullPointerException.
     */
    @Override
    public int type(ItemLayoutMapper itemLayoutMapper) {
        return itemLayoutMapper.getResultLayout(this);
    }
}
