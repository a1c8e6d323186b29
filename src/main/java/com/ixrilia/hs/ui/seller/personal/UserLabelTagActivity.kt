/*
 * Shows the labels from the "data" extra as one run of heavy-typeface text. Each label is preceded
 * by a circle icon that CircleSpan draws over a placeholder character, and labels with isSame set
 * get a matching icon instead.
 */
package com.ixrilia.hs.ui.seller.personal

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView

import com.ixrilia.hs.R
import com.ixrilia.hs.base.BaseActivity
import com.ixrilia.hs.ui.label.LabelCheckedListModel
import com.ixrilia.hs.util.FontHelper
import com.ixrilia.hs.widget.CircleSpan

class UserLabelTagActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_user_label_tag
    }
    override fun initView() {

        setTitle(R.string.ta_gene)

        // If the extra is absent, the list is null and the text stays empty.
        val list = intent.getParcelableArrayListExtra<LabelCheckedListModel>("data")
        val textView = findViewById<TextView>(R.id.tv_tag_label)!!
        textView.typeface  = FontHelper.loadHeavyTypeface(this)
        //拼接textView所需内容
        val builder = SpannableStringBuilder()
        if (null != list){
            for (model in list) {
                val string = SpannableString("●")
                //标签相同时使用匹配图标
                var resId = R.drawable.ic_black_circle
                if (model.isSame)
                    resId = R.drawable.ic_origin_self_tag_matching
                // The span covers only the placeholder character, and its exclusive bounds keep
                // the appended title out of it.
                string.setSpan(CircleSpan(this, resId), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(string).append(model.title)
            }
        }
        textView.text = builder
    }

}
