package com.ixrilia.hs.ui.notice.contacts;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

/**
 * 消息中心联系人相关接口
 */

public class FriendsContract {

    /**
     * 联系人面板的展示接口
     */
    public interface FriendsView extends BaseView {

        /**
         * 联系人列表
         *
         * @param data 数据列表
         */
        void showFriends(List<FriendsModel> data);


        /**
         * 刷新当前收藏状态
         *
         * @param tag 0表示取消收藏，1表示已收藏
         */
        void onFavoriteUpdated(int tag);

        /**
         * Called with the whole MyFriendsModel when loadMyFriends succeeds, while showFriends
         * receives the plain list returned by searchFriends. The presenter calls dismissDialog
         * just before either of them.
         */
        void showMyFriends(MyFriendsModel data);
    }

    /**
     * 联系人请求接口
     */
    interface FriendsInteractor {

        /**
         * 获取我的联系人列表
         *
         * @param position 第几页
         * @param row      一页条数
         */
        void loadMyFriends(int position, int row, int substitute, boolean isShowLoading);


        /**
         * 收藏好友
         *
         * @param guid 好友guid
         */
        void favoriteFriend(Long guid);


        /**
         * 搜索好友列表
         *
         * @param searchContent 搜索内容
         * @param position      第几页
         * @param row           一页条数
         */
        void searchFriends(String searchContent, int position, int row, int substitute, boolean isShowLoading);

        /**
         * 取消收藏好友
         *
         * @param guid 好友guid
         */
        void unfavoriteFriend(Long guid);
    }
}
