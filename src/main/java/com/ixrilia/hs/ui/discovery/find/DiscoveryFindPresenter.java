/*
 * Fetches discovery data for a view and turns a flat list of show entries into grouped row models
 * for a mixed-layout feed. loadData sends the request and passes the raw response string or the
 * error to the view. buildLayoutItems sorts entries into buckets by video flag and ratio, then
 * runs the arrange steps in a fixed order; each step takes items from the head of the shared
 * bucket lists, so later steps only see what earlier ones left. Rows collect in the resultItems
 * field and in a local list, which are merged and shuffled at the end. nextColor hands out palette
 * color resources without repeats until the palette is used up.
 */
package com.ixrilia.hs.ui.discovery.find;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.R;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.discovery.find.model.DiscoveryMoreModel;
import com.ixrilia.hs.util.ItemTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import rx.functions.Action0;

public class DiscoveryFindPresenter implements DiscoveryContract.RequestCallback2 {
    private DiscoveryContract.DiscoveryView view;
    /**
     * Holds rows built by addSingleModel, addPairModel and addTripleModel. buildLayoutItems clears
     * it on each call and then copies it into a new list, so a list already returned is not
     * changed by the next build.
     */
    private List<DiscoveryMoreModel> resultItems = new ArrayList<>(2);

    /*颜色值*/
    private int[] colorIds = {R.color.color_8BCE86, R.color.color_EE8333,
            R.color.color_7EC5D6, R.color.color_F95653, R.color.color_2071D8,
            R.color.color_266E19, R.color.color_FA4421, R.color.color_CFB0CE,
            R.color.color_FACD3B, R.color.color_61AB55};

    /*随机获取的最近产生的颜色值*/
    private List<Integer> recentColorIndexes = new ArrayList<>(colorIds.length);

    public DiscoveryFindPresenter(DiscoveryContract.DiscoveryView view) {
        this.view = view;
    }

    /**
     * 请求服务器获取数据
     * @param params
     * @param isShowProgress 是否显示进度条
     */
    @Override
    public void loadData(final JSONObject params, final boolean isShowProgress) {
        // The action given before the subscriber shows the loading indicator only when
        // isShowProgress is set. Each outcome callback dismisses the dialog before passing on the
        // error codes or the unparsed response string.
        ShopApi.getInstance().getDiscoveryFind(params, new Action0() {
            @Override
            public void call() {
                if (isShowProgress) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String msg) {
                // Dismissing first closes the indicator whether or not showLoading ran.
                view.dismissDialog();
                view.showErrorMessage(code, subCode, msg);
            }

            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.showDiscoveryData(data);
            }
        });
    }

    /**
     * 构建不同数据类型的数据集合
     *
     * @param list
     */
    public List<Object> buildLayoutItems(List<DiscoveryModel.ShowListModel> list) {
        // This clear is needed because the add*Model helpers only append to the field and would
        // otherwise carry rows over from the previous call.
        resultItems.clear();

        // pTemps collects rows from the helpers that take a result list as an argument
        // (addBigItem, addPairItem, addUpToThreeItems) and, at the end, every row from
        // resultItems.
        List<Object> pTemps = new ArrayList<>(1);

        List<DiscoveryModel.ShowListModel> big34s = new ArrayList<>(1);

        List<DiscoveryModel.ShowListModel> smalls = new ArrayList<>(1);
        List<DiscoveryModel.ShowListModel> bigs12 = new ArrayList<>(1);
        List<DiscoveryModel.ShowListModel> bigs21 = new ArrayList<>(1);
        List<DiscoveryModel.ShowListModel> bigs = new ArrayList<>(1);
        List<DiscoveryModel.ShowListModel> bigs43 = new ArrayList<>(1);

        // Videos are bucketed by ratio 12, 21 or other, and non-videos by ratio 34, 43 or other.
        // For example, a video with ratio 34 goes to bigs, not big34s, and a picture with ratio 12
        // goes to smalls.
        for (DiscoveryModel.ShowListModel temp : list) {
            if (temp.getIs_video() == 1) {
                if (temp.getRatio() == 12) {
                    bigs12.add(temp);
                } else if (temp.getRatio() == 21) {
                    bigs21.add(temp);
                } else {
                    bigs.add(temp);
                }
            } else {
                if (temp.getRatio() == 34) {
                    big34s.add(temp);
                } else if (temp.getRatio() == 43) {
                    bigs43.add(temp);
                } else {
                    smalls.add(temp);
                }
            }
        }

        // The order matters because several steps draw from smalls and big34s. Vertical videos
        // take their partners first, horizontal ones next, and the random layout only gets the
        // small pictures nobody paired.
        arrangeRatio12Items(bigs12, smalls, big34s);
        arrangeHorizontalItems(bigs21, smalls);
        // At most two general videos become single rows here. Any others stay in bigs and are
        // turned into single rows after the random layout.
        addBigItems(bigs);
        arrangeRatio43Items(bigs43, smalls, pTemps);

        // Only the 3:4 pictures not already grouped beside a vertical video are laid out here. Any
        // pairing in this step also takes small pictures, so it has to run before
        // arrangeRandomLayout.
        arrangeRatio34Items(big34s, smalls, pTemps);

        //剩下的随机排放
        arrangeRandomLayout(smalls, pTemps);
        // These are the general videos beyond the first two that addBigItems handled. Each becomes
        // its own big row.
        if (bigs.size() > 0) {
            for (DiscoveryModel.ShowListModel temp : bigs) {
                addSingleModel(temp, "discovery_big_type");
            }
            bigs.clear();
        }

        // The shuffle makes the build order invisible to the caller. An empty input list gives an
        // empty result.
        pTemps.addAll(resultItems);
        Collections.shuffle(pTemps);
        return pTemps;
    }

    /**
     * 随机获取一个颜色
     *
     * @return
     */
    public int nextColor() {
        // The value returned is a color resource id from colorIds, not a color value.
        int n = new Random().nextInt(colorIds.length);
        // Once every index has been used, the history is cleared, so each run of colorIds.length
        // calls returns each color exactly once.
        if (recentColorIndexes.size() == colorIds.length) {
            recentColorIndexes.clear();
        }
        // An index already in the history triggers a new random draw by recursion. With 9 of 10
        // colors used, each draw hits the free index with chance 1/10, so about ten attempts are
        // expected.
        if (recentColorIndexes.contains(n)) {
            return nextColor();
        }

        recentColorIndexes.add(n);
        return colorIds[n];
    }

    /**
     * 顺序随机排
     *
     * @param smalls
     * @param pTemps
     */
    private void arrangeRandomLayout(List<DiscoveryModel.ShowListModel> smalls, List<Object> pTemps) {
        // Groups the remaining small pictures into rows of one or three, chosen at random, and
        // appends them to pTemps. An empty list adds nothing.
        Random random = new Random();
        int len = smalls.size();
        if (len > 0) {
            int i = 0;
            while (i < len) {
                // A roll of 0 (one chance in four) gives a single big row. Rolls 1, 2 and 3 each
                // ask for a three-item row with a different layout key.
                int n = random.nextInt(4);

                if (n == 0) {
                    i++;
                    addBigItem(smalls, pTemps, "discovery_big_type");
                } else if (n == 1) {
                    // i counts the items used so far and smalls shrinks at the same rate, so len -
                    // i is what remains. With one or two left, the loop ends with single rows;
                    // otherwise exactly three go into one row. For example, with len 5, a roll of
                    // 1 at i 0 uses three items (i becomes 3), and any three-item roll at i 3 then
                    // ends the loop with two single rows.
                    if (i + 1 == len) {
                        //结束了
                        addBigItem(smalls, pTemps, "discovery_big_type");
                        break;
                    } else if (i + 2 == len) {
                        //结束了
                        addBigItem(smalls, pTemps, "discovery_big_type");
                        addBigItem(smalls, pTemps, "discovery_big_type");
                        break;
                    } else {
                        i += 3;
                        addUpToThreeItems(smalls, pTemps, "discovery_three_horizontal_one_type");
                    }
                } else if (n == 2) {
                    if (i + 1 == len) {
                        //结束了
                        addBigItem(smalls, pTemps, "discovery_big_type");
                        break;
                    } else if (i + 2 == len) {
                        //结束了
                        addBigItem(smalls, pTemps, "discovery_big_type");
                        addBigItem(smalls, pTemps, "discovery_big_type");
                        break;
                    } else {
                        i += 3;
                        addUpToThreeItems(smalls, pTemps, "discovery_three_right_two_type");
                    }
                } else if (n == 3) {
                    if (i + 1 == len) {
                        //结束了
                        addBigItem(smalls, pTemps, "discovery_big_type");
                        break;
                    } else if (i + 2 == len) {
                        //结束了
                        addBigItem(smalls, pTemps, "discovery_big_type");
                        addBigItem(smalls, pTemps, "discovery_big_type");
                        break;
                    } else {
                        i += 3;
                        addUpToThreeItems(smalls, pTemps, "discovery_three_left_two_type");
                    }
                }
            }
        }

    }

    /**
     * 排放竖版双视频
     *
     * @param bigs12
     * @param smalls
     * @param big34s
     */
    private void arrangeRatio12Items(List<DiscoveryModel.ShowListModel> bigs12, List<DiscoveryModel.ShowListModel> smalls,
                                     List<DiscoveryModel.ShowListModel> big34s) {
        // Handles vertical videos two at a time and recurses until bigs12 is empty; each pass
        // removes one or two videos, so it always terminates. Partners come from small pictures
        // first, then 3:4 pictures, and any partners used are removed from their lists.
        int d12Len = bigs12.size();
        if (d12Len > 0) {
            if (d12Len >= 2) {

                int smallLen = smalls.size();
                // With two small pictures, each video forms a row with a picture; the picture is
                // listed first and the video second.
                if (smallLen >= 2) {
                    //左图右视频
                    addPairModel(smalls.get(0), bigs12.get(0), "discovery_left_pic_right_pic_type");
                    addPairModel(smalls.get(1), bigs12.get(1), "discovery_left_pic_right_pic_type");

                    smalls.remove(0);
                    smalls.remove(0);
                } else if (smallLen == 1) {
                    //左图右视频
                    addPairModel(smalls.get(0), bigs12.get(0), "discovery_left_pic_right_pic_type");
                    smalls.remove(0);

                    //左视频右图
                    if (big34s.size() >= 2) {
                        addTripleModel(bigs12.get(1), big34s.get(0), big34s.get(1), "discovery_three_vertical_video_pic_type");
                        big34s.remove(0);
                        big34s.remove(0);
                    } else {
                        addSingleModel(bigs12.get(1), "discovery_big_type");
                    }
                } else {
                    // With no small pictures, the code needs four 3:4 pictures to give both videos
                    // a triple row. With only two or three, the first video gets a triple and the
                    // second a single row. With fewer than two, both videos become single rows.
                    int len34 = big34s.size();
                    if (len34 >= 4) {
                        addTripleModel(bigs12.get(0), big34s.get(0), big34s.get(1), "discovery_three_vertical_video_pic_type");
                        addTripleModel(bigs12.get(1), big34s.get(2), big34s.get(3), "discovery_three_vertical_video_pic_type");
                        big34s.remove(0);
                        big34s.remove(0);
                        big34s.remove(0);
                        big34s.remove(0);
                    } else if (len34 >= 2) {
                        addTripleModel(bigs12.get(0), big34s.get(0), big34s.get(1), "discovery_three_vertical_video_pic_type");
                        addSingleModel(bigs12.get(1), "discovery_big_type");
                        big34s.remove(0);
                        big34s.remove(0);
                    } else {
                        addSingleModel(bigs12.get(0), "discovery_big_type");
                        addSingleModel(bigs12.get(1), "discovery_big_type");
                    }
                }
                // The two videos are removed only after every branch has read them by index, so
                // the get(0) and get(1) calls above still see them.
                bigs12.remove(0);
                bigs12.remove(0);

            } else {
                // A lone video is listed first in a pair with a small picture. Without a small
                // picture it falls back to a triple with two 3:4 pictures, or otherwise to a
                // single row.
                if (smalls.size() > 0) {
                    addPairModel(bigs12.get(0), smalls.get(0), "discovery_left_video_right_pic_type");
                    smalls.remove(0);
                } else {
                    if (big34s.size() >= 2) {
                        addTripleModel(bigs12.get(0), big34s.get(0), big34s.get(1), "discovery_three_vertical_video_pic_type");
                        big34s.remove(0);
                        big34s.remove(0);
                    } else {
                        addSingleModel(bigs12.get(0), "discovery_big_type");
                    }
                }

                bigs12.remove(0);
            }

            if (bigs12.size() > 0) {
                arrangeRatio12Items(bigs12, smalls, big34s);
            }
        }
    }

    /**
     * 创建通用的视频
     *
     * @param list
     */
    private void addBigItems(List<DiscoveryModel.ShowListModel> list) {
        // Takes one or two items from the head of the list, each as its own big row in
        // resultItems. Any further items stay in the list for the caller.
        int len = list.size();
        if (len > 0) {
            if (len >= 2) {
                addSingleModel(list.get(0), "discovery_big_type");
                addSingleModel(list.get(1), "discovery_big_type");
                list.remove(0);
                list.remove(0);
            } else {
                //某一个未配对
                addSingleModel(list.get(0), "discovery_big_type");
                list.remove(0);
            }
        }
    }

    /**
     * 排放横版视频
     *
     * @param list
     * @param picList
     */
    private void arrangeHorizontalItems(List<DiscoveryModel.ShowListModel> list,
                                        List<DiscoveryModel.ShowListModel> picList) {
        // Pairs each horizontal video with the next picture from picList, with the video listed
        // first. Videos left without a picture become single horizontal rows. The method handles
        // two videos per pass and recurses until the list is empty, consuming pictures as it pairs
        // them.
        int len = list.size();
        if (len > 0) {
            if (len >= 2) {
                if (picList.size() >= 2) {
                    //与图片组成队列
                    addPairModel(list.get(0), picList.get(0), "discovery_second_video_one_pic_type");
                    addPairModel(list.get(1), picList.get(1), "discovery_second_video_one_pic_type");
                    picList.remove(0);
                    picList.remove(0);
                } else if (picList.size() == 1) {
                    addPairModel(list.get(0), picList.get(0), "discovery_second_video_one_pic_type");
                    picList.remove(0);
                    addSingleModel(list.get(1), "discovery_horizontal_one_video_type");
                } else {
                    addSingleModel(list.get(0), "discovery_horizontal_one_video_type");
                    addSingleModel(list.get(1), "discovery_horizontal_one_video_type");
                }
                list.remove(0);
                list.remove(0);
            } else {
                //某一个未配对
                if (picList.size() >= 1) {
                    addPairModel(list.get(0), picList.get(0), "discovery_second_video_one_pic_type");
                    picList.remove(0);
                } else {
                    addSingleModel(list.get(0), "discovery_horizontal_one_video_type");
                }
                list.remove(0);
            }

            // Each pass removes one or two videos, so the recursion ends after about half as many
            // calls as there are videos.
            if (list.size() > 0) {
                arrangeHorizontalItems(list, picList);
            }
        }
    }


    /**
     * 排放43图片视频
     *
     * @param big43s
     * @param smalls
     */
    private void arrangeRatio43Items(List<DiscoveryModel.ShowListModel> big43s,
                                     List<DiscoveryModel.ShowListModel> smalls, List<Object> pTemps) {
        // The first pass pairs up to two 4:3 pictures with small pictures, using the same layout
        // keys as horizontal videos. Any leftovers are then handed to arrangeHorizontalItems, so
        // 4:3 pictures end up laid out exactly like horizontal videos.
        int len = big43s.size();
        if (len > 0) {
            if (len >= 2) {
                if (smalls.size() >= 2) {
                    //配对成功
                    //组成4:3图片+视频
                    addPairModel(big43s.get(0), smalls.get(0), "discovery_second_video_one_pic_type");
                    addPairModel(big43s.get(1), smalls.get(1), "discovery_second_video_one_pic_type");
                    smalls.remove(0);
                    smalls.remove(0);
                } else if (smalls.size() == 1) {
                    addPairModel(big43s.get(0), smalls.get(0), "discovery_second_video_one_pic_type");
                    addSingleModel(big43s.get(1), "discovery_horizontal_one_video_type");
                    smalls.remove(0);
                } else {
                    addSingleModel(big43s.get(0), "discovery_horizontal_one_video_type");
                    addSingleModel(big43s.get(1), "discovery_horizontal_one_video_type");
                }
                big43s.remove(0);
                big43s.remove(0);
            } else {
                //某一个未配对
                if (smalls.size() >= 1) {
                    addPairModel(big43s.get(0), smalls.get(0), "discovery_second_video_one_pic_type");
                    smalls.remove(0);
                } else {
                    addSingleModel(big43s.get(0), "discovery_horizontal_one_video_type");
                }
                big43s.remove(0);
            }

            if (big43s.size() > 0) {
                arrangeHorizontalItems(big43s, smalls);
            }
        }

    }

    /**
     * 排放34图片视频
     *
     * @param big34s
     * @param smalls
     */
    private void arrangeRatio34Items(List<DiscoveryModel.ShowListModel> big34s,
                                     List<DiscoveryModel.ShowListModel> smalls, List<Object> pTemps) {

        // At the head of each loop iteration, big34s.size() equals len - i, because every step
        // advances i by exactly the number of 3:4 items it removes. Each iteration picks at random
        // between a left-picture pair, a left-video pair and a three-item group; all rows go to
        // pTemps.
        Random random = new Random();
        int len = big34s.size();
        if (len > 0) {
            int i = 0;
            while (i < len) {
                int n = random.nextInt(3);

                if (n == 0) {
                    //左图+右图
                    i = addPairedStep(i, len, "discovery_left_pic_right_pic_type", smalls, big34s, pTemps);
                } else if (n == 1) {
                    //左视频右图
                    i = addPairedStep(i, len, "discovery_left_video_right_pic_type", smalls, big34s, pTemps);
                } else if (n == 2) {
                    //三图混排
                    i = addSmallStep(i, len, big34s, pTemps);
                }
            }
        }

    }

    /**
     * 配对排放2项图片
     *
     * @param index    真循坏增量
     * @param len     需要处理的总数
     * @param keys    需要处理首位配对数据
     * @param list    备份数据列表
     * @param defList 默认的构建数据集合
     * @param pTemps  最终的数据集合
     * @return
     */
    private int addPairedStep(int index, int len, String keys, List<DiscoveryModel.ShowListModel> list,
                              List<DiscoveryModel.ShowListModel> defList, List<Object> pTemps) {
        // The returned index is index + 1 whenever a single row is made or a pair is formed, since
        // each of these removes exactly one item from defList.
        int i = index;
        i += 1;
        if (i == len) {
            addBigItem(defList, pTemps, "discovery_big_type");
        } else {
            // If list has no partners left, the call falls back to addSmallStep from the original
            // index, which may consume up to three 3:4 items. The layout key decides the order
            // within the pair: the left-picture key puts the small picture first, and the
            // left-video key puts the 3:4 item first.
            if (list.size() == 0) {
                //三图混排
                i = addSmallStep(index, len, defList, pTemps);
            } else {
                //构建
                if (keys.equals("discovery_left_pic_right_pic_type")) {
                    //左图右图
                    addPairItem(list, defList, pTemps, "discovery_left_pic_right_pic_type");
                } else {
                    //左视频右图
                    addPairItem(defList, list, pTemps, "discovery_left_video_right_pic_type");
                }
            }
        }
        return i;
    }

    /**
     * 配对排放3项组合图片
     *
     * @param index
     * @param len
     * @param list
     * @param pTemps
     * @return
     */
    private int addSmallStep(int index, int len, List<DiscoveryModel.ShowListModel> list, List<Object> pTemps) {
        // Consumes one, two or three items from the head of the list according to how many remain,
        // and returns the index advanced by that count. For example, with index 2 and len 4, two
        // items remain, so they become two big rows and the method returns 4.
        int i = index;
        i += 1;
        if (i == len) {
            //结束了
            addBigItem(list, pTemps, "discovery_big_type");
        } else {
            i += 1;
            if (i == len) {
                //结束了
                addBigItem(list, pTemps, "discovery_big_type");
                addBigItem(list, pTemps, "discovery_big_type");
            } else {
                i += 1;
                addUpToThreeItems(list, pTemps, "discovery_three_vertical_video_pic_type");
            }
        }
        return i;
    }

    /**
     * 每三项组成一行竖版视频图片数据（始终取列表前三项）
     *
     * @param list
     */
    private void addVerticalVideoTriples(List<DiscoveryModel.ShowListModel> list) {
        int len = list.size();
        for (int i = 0; i < len; i += 3) {
            addTripleModel(list.get(0), list.get(1), list.get(2), "discovery_three_vertical_video_pic_type");
        }
    }

    /**
     * 创建配对的数据
     *
     * @param list
     * @param viewType
     */
    private void addPairItem(List<DiscoveryModel.ShowListModel> list,
                             List<DiscoveryModel.ShowListModel> secondList,
                             List<Object> resultItems, String viewType) {
        // Takes the head of each list into one row, then removes both heads. The parameter named
        // resultItems shadows the field, so the row goes to the list passed in, not to the field.
        // Both lists must be non-empty.
        List<DiscoveryModel.ShowListModel> models = new ArrayList<>(2);
        DiscoveryMoreModel discoveryMoreModel = new DiscoveryMoreModel();
        discoveryMoreModel.setItemType(ItemTypes.getViewTypeId(viewType));
        models.add(list.get(0));
        models.add(secondList.get(0));
        discoveryMoreModel.setShowList(models);
        resultItems.add(discoveryMoreModel);
        list.remove(0);
        secondList.remove(0);
    }

    /**
     * 创建单项数据
     *
     * @param list
     * @param resultItems
     * @param viewType
     */
    private void addBigItem(List<DiscoveryModel.ShowListModel> list, List<Object> resultItems, String viewType) {
        // Moves the head of the list into a one-item row in the given result list. The list must
        // not be empty.
        List<DiscoveryModel.ShowListModel> models = new ArrayList<>(1);
        models.add(list.get(0));
        DiscoveryMoreModel discoveryMoreModel = new DiscoveryMoreModel();
        discoveryMoreModel.setShowList(models);
        discoveryMoreModel.setItemType(ItemTypes.getViewTypeId(viewType));
        resultItems.add(discoveryMoreModel);
        list.remove(0);
    }

    /**
     * 创建配对的数据
     *
     * @param list
     * @param viewType
     */
    private void addTwoItems(List<DiscoveryModel.ShowListModel> list, List<Object> resultItems, String viewType) {
        List<DiscoveryModel.ShowListModel> models = new ArrayList<>(2);
        DiscoveryMoreModel discoveryMoreModel = new DiscoveryMoreModel();
        discoveryMoreModel.setItemType(ItemTypes.getViewTypeId(viewType));
        models.add(list.get(0));
        models.add(list.get(1));
        discoveryMoreModel.setShowList(models);
        resultItems.add(discoveryMoreModel);
        list.remove(0);
        list.remove(0);
    }

    /**
     * 创建最多三项的数据
     *
     * @param list
     * @param viewType
     */
    private void addUpToThreeItems(List<DiscoveryModel.ShowListModel> list, List<Object> resultItems, String viewType) {
        // Takes as many as three items from the head of the list, fewer if the list is shorter. An
        // empty list adds no row.
        List<DiscoveryModel.ShowListModel> models = new ArrayList<>(3);
        DiscoveryMoreModel discoveryMoreModel = new DiscoveryMoreModel();
        discoveryMoreModel.setItemType(ItemTypes.getViewTypeId(viewType));
        int len = list.size();
        if (len == 1) {
            models.add(list.get(0));
            discoveryMoreModel.setShowList(models);
            resultItems.add(discoveryMoreModel);
            list.remove(0);
        } else if (len == 2) {
            models.add(list.get(0));
            models.add(list.get(1));
            discoveryMoreModel.setShowList(models);
            resultItems.add(discoveryMoreModel);
            list.remove(0);
            list.remove(0);
        } else if (len >= 3) {
            models.add(list.get(0));
            models.add(list.get(1));
            models.add(list.get(2));
            discoveryMoreModel.setShowList(models);
            resultItems.add(discoveryMoreModel);
            list.remove(0);
            list.remove(0);
            list.remove(0);
        }
    }

    /**
     * 创建三项的数据
     *
     * @param list
     * @param resultItems
     * @param viewType
     */
    private void addTripleItem(List<DiscoveryModel.ShowListModel> list,
                               List<Object> resultItems,
                               String viewType) {
        List<DiscoveryModel.ShowListModel> models = new ArrayList<>(3);
        DiscoveryMoreModel discoveryMoreModel = new DiscoveryMoreModel();
        discoveryMoreModel.setItemType(ItemTypes.getViewTypeId(viewType));
        models.add(list.get(0));
        models.add(list.get(1));
        models.add(list.get(2));
        discoveryMoreModel.setShowList(models);
        resultItems.add(discoveryMoreModel);
        list.remove(0);
        list.remove(0);
        list.remove(0);
    }

    /**
     * 往列表中添加一项
     */
    private void addSingleModel(DiscoveryModel.ShowListModel show, String viewType) {
        // Appends to the resultItems field and does not remove the model from any list, so the
        // caller must remove it from its bucket.
        List<DiscoveryModel.ShowListModel> models = new ArrayList<>(1);
        models.add(show);
        DiscoveryMoreModel model = new DiscoveryMoreModel();
        model.setShowList(models);
        model.setItemType(ItemTypes.getViewTypeId(viewType));
        resultItems.add(model);
    }

    /**
     * 往列表中添加2项
     */
    private void addPairModel(DiscoveryModel.ShowListModel first, DiscoveryModel.ShowListModel second, String viewType) {
        // Like addSingleModel, this appends to the field and leaves removing the two models from
        // their source lists to the caller.
        List<DiscoveryModel.ShowListModel> models = new ArrayList<>(1);
        models.add(first);
        models.add(second);
        DiscoveryMoreModel model = new DiscoveryMoreModel();
        model.setShowList(models);
        model.setItemType(ItemTypes.getViewTypeId(viewType));
        resultItems.add(model);
    }

    /**
     * 往列表中添加三项
     */
    private void addTripleModel(DiscoveryModel.ShowListModel first, DiscoveryModel.ShowListModel second,
                                DiscoveryModel.ShowListModel third, String viewType) {
        // Appends one three-item row to the field. The caller removes the three models from their
        // lists after this call.
        List<DiscoveryModel.ShowListModel> models = new ArrayList<>(1);
        models.add(first);
        models.add(second);
        models.add(third);
        DiscoveryMoreModel model = new DiscoveryMoreModel();
        model.setShowList(models);
        model.setItemType(ItemTypes.getViewTypeId(viewType));
        resultItems.add(model);
    }


}
