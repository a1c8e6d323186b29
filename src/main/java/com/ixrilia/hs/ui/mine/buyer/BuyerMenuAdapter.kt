/*
 * Fills buyer menu rows with an icon picked from the item's type string, a name, a tip dot when
 * the count is positive and a subtitle that appears only when it is non-empty.
 */
package com.ixrilia.hs.ui.mine.buyer

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.ixrilia.hs.R
import com.ixrilia.hs.adapter.BaseListAdapter
import com.ixrilia.hs.adapter.ViewHelper

class BuyerMenuAdapter(context: Context, layoutId: Int, data: List<BuyerItemModel>?) : BaseListAdapter<BuyerItemModel>(context, data, layoutId) {

    override fun convert(helper: ViewHelper?, item: BuyerItemModel?, position: Int) {
        // Both helper and item are force-unwrapped, so a null throws a NullPointerException.
        helper!!.setImageRes(R.id.iv_menu_icon, getIconRes(item!!.getType()))
        helper.setText2(R.id.tv_menu_name, item.getName())
        val infoStr = item.getSubTitle()
        // A count of zero or less hides the dot.
        helper.setVisibility2(R.id.iv_point_tip, if (item.getNum() > 0) View.VISIBLE else View.GONE)
        var subTitleTv: TextView = helper.getViewById(R.id.tv_sub_title)
        // Visibility is set in both branches, so a recycled row never keeps a previous row's
        // subtitle state.
        if (TextUtils.isEmpty(infoStr)) {
            subTitleTv.visibility = View.GONE
        } else {
            subTitleTv.text = item.getSubTitle()
            subTitleTv.visibility = View.VISIBLE
        }
    }

    /**
     * Maps known menu type strings to their drawable resources.
     */
    private fun getIconRes(type: String?): Int {
        when (type) {
            "collection" -> return R.drawable.ic_buyer_collect//收藏
            "browse" -> return R.drawable.ic_buyer_recent_record//浏览
            "order" -> return R.drawable.ic_buyer_order//订单
            "lottery" -> return R.drawable.ic_buyer_lottery//转盘
            "card" -> return R.drawable.ic_buyer_card//赠送卡片
            "show" -> return R.drawable.ic_buyer_unboxing//开箱秀
            "zan" -> return R.drawable.ic_buyer_zan_white//我赞过的
            "cart" -> return R.drawable.ic_buyer_shop_cart//购物车
            "partner" -> return R.drawable.ic_buyer_preacher//传道者
            "server" -> return R.drawable.ic_buyer_after_sales//售后中心
            "setting" -> return R.drawable.ic_buyer_setting_white//设置
            "seller" -> return R.drawable.ic_buyer_seller_store//小店
            "join" -> return R.drawable.ic_buyer_cheng_seller//成为卖家
        }
        // A null or unrecognised type falls through to 0 instead of a drawable id.
        return 0
    }

}
