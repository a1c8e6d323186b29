/*
 * Orders goods by a numeric sortType. Type 0 sorts by overall score, 1 by sales and 2 by creation
 * time, and all three put the largest value first. Type 3 compares the first price entry, in the
 * direction given by the ascending flag. The flag has no effect on the other types.
 */
package com.ixrilia.hs.ui.books.recommend;

import java.util.Comparator;

public class BookGoodComparator implements Comparator<BookListDetailBean.BookGoodListBean> {
    private boolean ascending;
    private int sortType;

    public BookGoodComparator(int sortType, boolean ascending) {
        this.sortType = sortType;
        this.ascending = ascending;
    }

    @Override
    public int compare(BookListDetailBean.BookGoodListBean o1, BookListDetailBean.BookGoodListBean o2) {
        if (sortType == 0) {//综合
            // Larger values come first. For example, scores 90 and 70 return -1, so the 90 item is
            // placed ahead.
            if (o1.getSortZonghe() > o2.getSortZonghe()) {
                return -1;
            } else if (o1.getSortZonghe() == o2.getSortZonghe()) {
                return 0;
            }
            return 1;
        } else if (sortType == 1) {//销量
            if (o1.getSortXiaoliang() > o2.getSortXiaoliang()) {
                return -1;
            } else if (o1.getSortXiaoliang() == o2.getSortXiaoliang()) {
                return 0;
            }
            return 1;
        } else if (sortType == 2) {//时间
            if (o1.getCreateTime() > o2.getCreateTime()) {
                return -1;
            } else if (o1.getCreateTime() == o2.getCreateTime()) {
                return 0;
            }
            return 1;
        } else if (sortType == 3) {//价格
            // Only the first price entry is compared; goods without a price sort after those with one.
            if (o1.getPrice().size() > 0 && o2.getPrice().size() > 0) {
                if (ascending) {
                    if (o1.getPrice().get(0) > o2.getPrice().get(0)) {
                        return 1;
                    } else if (o1.getPrice().get(0).equals(o2.getPrice().get(0))) {
                        return 0;
                    }
                    return -1;
                } else {
                    if (o1.getPrice().get(0) > o2.getPrice().get(0)) {
                        return -1;
                    } else if (o1.getPrice().get(0).equals(o2.getPrice().get(0))) {
                        return 0;
                    }
                    return 1;
                }
            }
            // Worked cases: o1 has a price and o2 does not, so compare(false, true) gives -1 and
            // o1 comes first. When neither has a price, the result is 0.
            return Boolean.compare(o2.getPrice().size() > 0, o1.getPrice().size() > 0);
        }

        return 1;
    }
}
