/*
 * Models a product detail payload: banner strings, a title, an int token_expired and a list of
 * TypeBean entries, each carrying counts, stock, price, offer times, delivery values and tags.
 * Nested classes also describe a comment with one level of child replies, and modules whose data
 * list is untyped, with a DataBean type that nests a ResultBean type. Every method is a getter or
 * setter with no checks. Only CommentListBean and ChildrenBean are Serializable, so a comment tree
 * can go through Java serialization while the outer object cannot.
 */
package com.ixrilia.hs.ui.product;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class NewProductDetailVo {

    private List<String> banner;
    private String title;
    /**
     * token_expired is a primitive int, so a payload without it leaves 0 here rather than null.
     */
    private int token_expired;
    /**
     * Entries are NewProductDetailVo.TypeBean, not ProductDetailModel.TypeBean; the two share
     * several field names but are unrelated classes and cannot be assigned to each other.
     */
    private List<TypeBean> type;

    public List<String> getBanner() {
        return banner;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getToken_expired() {
        return token_expired;
    }

    public void setToken_expired(int token_expired) {
        this.token_expired = token_expired;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public void setType(List<TypeBean> type) {
        this.type = type;
    }

    /**
     * CommentsBean declares no fields and is not Serializable; it only scopes CommentListBean,
     * which as a static nested class holds no reference to it and serializes without it.
     */
    public static class CommentsBean {

        /** One comment of the product; the comment screens get it as the "commentlist" extra. */
        public static class CommentListBean implements java.io.Serializable {
            /**
             * All ids here are primitive long and read 0 when never set, so 0 cannot mark a
             * missing id apart from a real one.
             */
            private long id;
            private long post_id;
            private long uid;
            private String full_name;
            /**
             * The list object must itself be Serializable, as ArrayList is, or serializing the
             * comment throws NotSerializableException. ChildrenBean has no children list of its
             * own, so replies nest only one level below a comment.
             */
            private List<ChildrenBean> children;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getPost_id() {
                return post_id;
            }

            public void setPost_id(long post_id) {
                this.post_id = post_id;
            }

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }

            public String getFull_name() {
                return full_name;
            }

            public void setFull_name(String full_name) {
                this.full_name = full_name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /** A reply under the comment. */
            public static class ChildrenBean implements java.io.Serializable {
                private long id;
                private long uid;
                private String full_name;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public long getUid() {
                    return uid;
                }

                public void setUid(long uid) {
                    this.uid = uid;
                }

                public String getFull_name() {
                    return full_name;
                }

                public void setFull_name(String full_name) {
                    this.full_name = full_name;
                }
            }
        }
    }

    public static class ModulesBean {
        /**
         * data is a raw List, so element types are unchecked: reading an element as DataBean or
         * ResultBean needs a cast, and a wrong cast fails only at run time with
         * ClassCastException.
         */
        private List data;
        /**
         * module_type reads 0 when unset; no values for it are defined or checked in this class.
         */
        private int module_type;
        private String subTitle;
        private String title;

        public List getData() {
            return data;
        }

        public void setData(List data) {
            this.data = data;
        }

        public int getModule_type() {
            return module_type;
        }

        public void setModule_type(int module_type) {
            this.module_type = module_type;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /** A module's data entry; the "guess you like" module lists its products as results. */
        public static class DataBean {

            /**
             * author is a primitive long that reads 0 when unset, while title, cover and user_name
             * stay null.
             */
            public static class ResultBean {
                private String title;
                private String cover;
                private String user_name;
                private long author;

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

                public String getUser_name() {
                    return user_name;
                }

                public void setUser_name(String user_name) {
                    this.user_name = user_name;
                }

                public long getAuthor() {
                    return author;
                }

                public void setAuthor(long author) {
                    this.author = author;
                }
            }
        }
    }

    /**
     * The four count fields and stock are primitive ints that read 0 when absent; no relation
     * between the already and restriction numbers or stock is enforced here.
     */
    public static class TypeBean {
        private int goodsAlreadyNumber;
        private int goodsRestrictionNumber;
        private int id;
        private String name;
        private int postsAlreadyNumber;
        private int postsRestrictionNumber;
        private int stock;

        public int getGoodsAlreadyNumber() {
            return goodsAlreadyNumber;
        }

        public void setGoodsAlreadyNumber(int goodsAlreadyNumber) {
            this.goodsAlreadyNumber = goodsAlreadyNumber;
        }

        public int getGoodsRestrictionNumber() {
            return goodsRestrictionNumber;
        }

        public void setGoodsRestrictionNumber(int goodsRestrictionNumber) {
            this.goodsRestrictionNumber = goodsRestrictionNumber;
        }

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

        public int getPostsAlreadyNumber() {
            return postsAlreadyNumber;
        }

        public void setPostsAlreadyNumber(int postsAlreadyNumber) {
            this.postsAlreadyNumber = postsAlreadyNumber;
        }

        public int getPostsRestrictionNumber() {
            return postsRestrictionNumber;
        }

        public void setPostsRestrictionNumber(int postsRestrictionNumber) {
            this.postsRestrictionNumber = postsRestrictionNumber;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        // Price and delivery of this SKU (times in seconds), and its tags.
        private String price;
        /**
         * special_offer_price is an int while price is a String, so comparing the two needs a
         * conversion; the int reads 0 when unset.
         */
        private int special_offer_price;
        /**
         * The offer start, offer end and estimated_delivery_date are boxed Long, so they stay null
         * when absent; unboxing a null one into a long throws NullPointerException, so check for
         * null first.
         */
        private Long special_offer_start;
        private Long special_offer_end;
        private Long estimated_delivery_date;
        /**
         * expected_delivery_cycle is a primitive int, so an absent value reads 0 rather than null,
         * unlike the Long times above it.
         */
        private int expected_delivery_cycle;
        /**
         * The tags list is stored by reference with no copy; a payload without tags leaves it
         * null, not empty.
         */
        private List<String> tags;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getSpecial_offer_price() {
            return special_offer_price;
        }

        public void setSpecial_offer_price(int special_offer_price) {
            this.special_offer_price = special_offer_price;
        }

        public Long getSpecial_offer_start() {
            return special_offer_start;
        }

        public void setSpecial_offer_start(Long special_offer_start) {
            this.special_offer_start = special_offer_start;
        }

        public Long getSpecial_offer_end() {
            return special_offer_end;
        }

        public void setSpecial_offer_end(Long special_offer_end) {
            this.special_offer_end = special_offer_end;
        }

        public Long getEstimated_delivery_date() {
            return estimated_delivery_date;
        }

        public void setEstimated_delivery_date(Long estimated_delivery_date) {
            this.estimated_delivery_date = estimated_delivery_date;
        }

        public int getExpected_delivery_cycle() {
            return expected_delivery_cycle;
        }

        public void setExpected_delivery_cycle(int expected_delivery_cycle) {
            this.expected_delivery_cycle = expected_delivery_cycle;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }
}
