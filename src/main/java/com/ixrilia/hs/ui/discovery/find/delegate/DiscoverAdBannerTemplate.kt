/*
 * Renders one list row as an image carousel. The row's ad models are reduced to image URLs, each
 * shown by BannerImageHolder, and a tap on a page opens that model's link through IntentLauncher.
 * bindData takes the pager from the row's holder and clears indicator state by reflection. It then
 * sets click handling, the holder factory and indicator styling, and only after that does create
 * receive the URLs. The pager is kept in a field so disableIndicator can reach it, which ties that
 * field to the most recently bound row.
 */
package com.ixrilia.hs.ui.discovery.find.delegate

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.ixrilia.hs.R
import com.ixrilia.hs.adapter2.ItemDelegate
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder
import com.ixrilia.hs.ui.discovery.find.model.DiscoverAdBannerModel
import com.ixrilia.hs.util.DensityUtil
import com.ixrilia.hs.util.IntentLauncher
import com.ixrilia.hs.util.image.ImageLoader
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.holder.HolderCreator
import com.zhpan.bannerview.holder.ViewHolder
import java.lang.reflect.Field

class DiscoverAdBannerTemplate : ItemDelegate<DiscoverAdBannerModel> {

    private var viewPager: BannerViewPager<String, BannerImageHolder>? = null

    override fun getLayoutId(): Int {
        return R.layout.template_discovery_ad_banner
    }


    override fun bindData(context: Context?, holder: CommonViewHolder, position: Int, list: List<DiscoverAdBannerModel>) {
        viewPager = holder.getView(R.id.view_pager)
        val data = list[position].data
        data?.let {
            // A null or empty data list leaves the pager untouched, so it keeps whatever it was
            // showing before.
            if (it.isNotEmpty()) {
                // Pages follow the order of data, so a page index maps straight back to the model
                // at the same index.
                val imageUrls = ArrayList<String>()
                for (model in it) {
                    imageUrls.add(model.image)
                }
                disableIndicator()
                viewPager?.let { pager ->
                    pager.setOnPageClickListener(object : BannerViewPager.OnPageClickListener {
                        override fun onPageClick(position: Int) {
                            // Here it is the row's model list, not the pager, and position is the
                            // clicked page index, which matches the imageUrls order.
                            val model = it[position]
                            IntentLauncher.openByLinkType(context, model.url_type, model.url, null, model.title)
                        }

                    }).setHolderCreator(BannerHolderFactory)
                    // context is asserted non-null. The indicator colors come from two color
                    // resources, and the indicator gets a 10 dp bottom margin converted to pixels.
                    pager.setIndicatorSliderColor(context!!.resources.getColor(R.color.color_transparent_60), context.resources.getColor(R.color.color_70_alpha)).setIndicatorSlideMode(0).setIndicatorStyle(0).setIndicatorVisibility(View.VISIBLE).setIndicatorMargin(0, 0, 0, DensityUtil.dp2px(10f)).setIndicatorGravity(0).create(imageUrls)
                }
            }
        }
    }

    // Clears the banner's indicator view and custom-indicator flag by reflection
    private fun disableIndicator() {
        val field: Field
        // Any failure, such as a field that cannot be found, is caught and only printed, so
        // binding goes on with the pager's indicator state left as it was.
        try {
            field = BannerViewPager::class.java.getDeclaredField("d")
            field.isAccessible = true
            field.set(viewPager, null)

            val field2 = BannerViewPager::class.java.getDeclaredField("b")
            field2.isAccessible = true
            field2.set(viewPager, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class BannerImageHolder : ViewHolder<String> {
        override fun getLayoutId(): Int {
            return R.layout.common_image_view
        }

        override fun onBind(view: View?, data: String?, position: Int, size: Int) {
            // view is asserted non-null, and its layout must contain iv_cover. The URL string,
            // possibly null, goes to ImageLoader with a Glide request bound to the view's context.
            val iv_cover = view!!.findViewById<ImageView>(R.id.iv_cover)
            ImageLoader.getInstance().loadImage828Transparent(com.bumptech.glide.Glide.with(view.context), iv_cover, data)
        }

    }

    /**
     * One stateless factory is shared by every row, and it builds a new holder on each call.
     */
    object BannerHolderFactory : HolderCreator<BannerImageHolder> {
        override fun createViewHolder(): BannerImageHolder {
            return DiscoverAdBannerTemplate.BannerImageHolder()
        }

    }

}
