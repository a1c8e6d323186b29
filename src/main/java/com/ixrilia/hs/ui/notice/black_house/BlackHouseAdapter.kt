/*
 * Fills one list row per BlackHouseModel: convert writes the model's userName, reason, time and
 * action into four text views of the row layout that is passed to the base adapter.
 */
package com.ixrilia.hs.ui.notice.black_house

import android.content.Context
import android.widget.TextView
import com.ixrilia.hs.R
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder

public class BlackHouseAdapter(context: Context, datas: List<BlackHouseModel>?, layoutId: Int) :
    BaseRecyclerAdapter<BlackHouseModel>(context, layoutId, datas) {

    override fun convert(holder: RecyclerViewHolder?, blackHouseModel: BlackHouseModel?, position: Int) {
        // A null model skips every setText, and so does a null holder through the safe calls, so
        // the row's views are left as they were.
        if (blackHouseModel != null) {
            val tvUserName = holder?.setText(R.id.tv_user_name,
                blackHouseModel.userName) as? TextView

            val tvReason = holder?.setText(R.id.tv_reason, blackHouseModel.reason) as? TextView

            val tvTime = holder?.setText(R.id.tv_date, blackHouseModel.time) as? TextView

            val tvResult = holder?.setText(R.id.tv_result, blackHouseModel.action) as? TextView

        }
    }
}
