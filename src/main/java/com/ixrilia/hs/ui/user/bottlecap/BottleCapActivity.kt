/*
 * Shows a screen for buying bottle-cap packages in a two-column grid, choosing Alipay or WeChat,
 * and paying for the selected package. initView wires the views and asks the presenter for
 * packages, which come back through showFastPackages to fill the adapter, header ad, footer text
 * and coin count. The pay button asks the presenter for an order, and onOrderCreated routes its
 * JSON to the chosen payment SDK. Success or failure callbacks update the local coin total and
 * first-charge flag, then ask the presenter to check the order or payment on the server. mPayType,
 * mOrderNumber and mTotalCoin carry state between these steps.
 */
package com.ixrilia.hs.ui.user.bottlecap

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.common.ui.toast.ToastUtil
import com.common.ui.utils.ClickUtil
import com.ixrilia.hs.R
import com.ixrilia.hs.alipay.AlipayHelper
import com.ixrilia.hs.alipay.PayCallback
import com.ixrilia.hs.base.BaseActivity
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel
import com.ixrilia.hs.ui.notice.pay.fastpackage.FastPackageAdapter
import com.ixrilia.hs.ui.notice.pay.model.FastPackageModel
import com.ixrilia.hs.ui.web.WebActivity
import com.ixrilia.hs.util.AnalyticsUtil
import com.ixrilia.hs.util.DensityUtil
import com.ixrilia.hs.util.FontHelper
import com.ixrilia.hs.util.IntentLauncher
import com.ixrilia.hs.util.PreferenceHelper
import com.ixrilia.hs.util.createRippleRadiusDrawableFromResource
import com.ixrilia.hs.util.logResultToast
import com.ixrilia.hs.util.image.ImageLoader
import com.ixrilia.hs.wechat.WXUserInfoModel
import com.ixrilia.hs.wechat.WeChatCallback
import com.ixrilia.hs.wechat.WeChatManager
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener

/**
 * 响瓶换购
 */
class BottleCapActivity : BaseActivity(), BottleCapContract.View2 {
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mBottleCapTitleTv: TextView
    private lateinit var mBottleCapNumberTv: TextView
    private lateinit var mBottleCapRecordTv: View
    private lateinit var mPayButtonTv: TextView
    private lateinit var mUserAgreement: TextView
    private lateinit var mAlipayCheckBox: CheckBox
    private lateinit var mWechatCheckBox: CheckBox
    private lateinit var mAlipayLayout: View
    private lateinit var mWechatLayout: View
    private lateinit var mAdapter: FastPackageAdapter
    /**
     * Kept in a field once a payment starts; it stays null until the first Alipay order.
     */
    private var mAliPayManager: AlipayHelper? = null
    private lateinit var mPresenter: BottleCapPresenter
    private var mPayType = 2  //默认支持支付宝，  1.微信  2.支付宝
    /**
     * Set from the create-order response and passed to the status queries after payment; it is
     * null until an order has been created.
     */
    private var mOrderNumber: String? = null
    /**
     * Last coin count shown; a successful payment adds the bought amount to this value rather than
     * reloading it.
     */
    private var mTotalCoin: Int = 0
    /**
     * First header ad entry; it stays null when there is no ad, and then a banner click does
     * nothing.
     */
    private var mAds: IndexCommonModel? = null
    private var mTypeface: Typeface? = null//字体

    override fun showLoading() {
        showDefaultLoadingDialog()
    }

    override fun showErrorMessage(type: Int, code: Int, msg: String?) {

    }

    override fun dismissDialog() {
        dismissLoadingDialog()
    }

    /**
     * 创建订单之后的操作
     */
    override fun onOrderCreated(content: String?, selectedConfigId: Int, coinNumber: Int) {
        // The content must be a JSON object holding order_number plus a payload under "weixin" or
        // "alipay". The order number is stored first so that the payment callbacks can query it.
        val jsonObject = JSON.parseObject(content)
        mOrderNumber = jsonObject.getString("order_number")
        // mPayType is read when the response arrives; any value other than 1 goes to Alipay.
        if (mPayType == 1) {//微信
            val weixinContent = jsonObject.getString("weixin")
            startWechatPay(weixinContent, selectedConfigId, coinNumber)
        } else {//支付宝
            val alipayContent = jsonObject.getString("alipay")
            startAlipay(alipayContent, selectedConfigId, coinNumber)
        }
    }

    /**
     * A null model is ignored. Data is set before the footer is added, because the span lookup
     * finds the footer by the data size.
     */
    override fun showFastPackages(fastPackageModel: FastPackageModel?) {
        fastPackageModel?.let {
            mAdapter.setData(it.config)
            addFooterDescription()
            addHeaderAd(it.ad)
            // This also seeds mTotalCoin, which later successful payments add to.
            setCoinNumber(it.coin)
        }
    }

    override fun showPayStatus(content: String?) {
    }

    override fun showOrderStatus(content: String?) {
    }

    override fun clickView(v: View) {
        super.clickView(v)
        when (v.id) {
            // The two checkboxes behave as one radio group: the row tapped is checked, the other
            // is cleared, and mPayType becomes 2 for Alipay or 1 for WeChat.
            R.id.alipay_layout -> {
                mAlipayCheckBox.isChecked = true
                mWechatCheckBox.isChecked = false
                mPayType = 2
            }
            R.id.wechat_pay_layout -> {
                mAlipayCheckBox.isChecked = false
                mWechatCheckBox.isChecked = true
                mPayType = 1
            }
            R.id.iv_ad_banner -> {
                mAds?.let {
                    IntentLauncher.openByLinkType(this@BottleCapActivity, it.url_type, it.url, null, it.title)
                }
            }
            R.id.tv_pay -> {
                // Repeated fast taps are dropped so that one press cannot create two orders.
                if (ClickUtil.isFastClick()) {
                    return
                }
                AnalyticsUtil.trackEvent(getString(R.string.page_bottle_collect), getString(R.string.button_buy_coin))
                //买家未升级VIP，点击去购买跳转到VIP升级页面
                if (PreferenceHelper.getIsMemberVip() == 0) {
                    IntentLauncher.openVipBuy(this@BottleCapActivity, 5)
                    return
                }
                if (mAdapter.data.isNullOrEmpty()) {
                    return
                }
                // The coin amount passed on is coin plus firstCoin; for example, coin 100 with
                // firstCoin 20 sends 120, which is later added to the total on success.
                val packageConfig = mAdapter.data[mAdapter.checkPosition]
                mPresenter.createOrder(mPayType, packageConfig.id, packageConfig.coin + packageConfig.firstCoin, true)
            }
            R.id.tv_bottle_cap_record -> {
                val intent = Intent(this, BottleCapRecordActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * 清除首充标志
     */
    fun clearFirstCoin(configId: Int) {
        // Finds the first package with this id and sets its first-charge bonus to 0, so later
        // orders of it pass only the base coin. If no id matches, nothing changes.
        if (mAdapter.data.isNullOrEmpty()) {
            return
        }
        for (config in mAdapter.data) {
            if (config.id == configId) {
                config.firstCoin = 0//清除首冲
                mAdapter.notifyDataSetChanged()
                return
            }
        }
    }

    override fun initView() {
        setTitle(R.string.bottle_cap_collect)
        mBottleCapTitleTv = findViewById(R.id.tv_bottle_cap_title)!!
        mBottleCapNumberTv = findViewById(R.id.tv_bottle_cap_number)!!
        mBottleCapRecordTv = findViewById(R.id.tv_bottle_cap_record)!!
        mPayButtonTv = findViewById(R.id.tv_pay)!!
        mUserAgreement = findViewById(R.id.tv_user_agreement)!!
        mAlipayCheckBox = findViewById(R.id.alipay_checkbox)!!
        mWechatCheckBox = findViewById(R.id.wechat_checkbox)!!
        mAlipayLayout = findViewById(R.id.alipay_layout)!!
        mWechatLayout = findViewById(R.id.wechat_pay_layout)!!
        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight hides the press highlight on the link.
        mUserAgreement.text = buildAgreementText()
        mUserAgreement.highlightColor = Color.TRANSPARENT
        mUserAgreement.movementMethod = LinkMovementMethod.getInstance()
        mPayButtonTv.background = createRippleRadiusDrawableFromResource(this, R.color.color_2A266D, R.color.color_5F57ED, DensityUtil.dp(12f))
        mTypeface = FontHelper.loadHeavyTypeface(this)
        mBottleCapTitleTv.typeface = mTypeface
        mBottleCapNumberTv.typeface = mTypeface
        // The adapter starts with no data; showFastPackages fills it later.
        mAdapter = FastPackageAdapter(this, R.layout.item_package_bottle_cap, null)
        // The wrapper must be assigned before the layout manager is set, because the span lookup
        // reads it with !!.
        mHeaderFooterAdapter = HeaderRecyclerAdapter(mAdapter)
        mRecyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!.also {
            it.layoutManager = createLayoutManager()
            it.setHasFixedSize(true)
            it.adapter = mHeaderFooterAdapter
        }
        mRecyclerView.addOnItemTouchListener(object : RecyclerItemTouchListener(mRecyclerView) {
            // Positions include the header. With a header, position 0 is ignored and position 3
            // maps to item 2. After that shift, a position equal to the data size is the footer.
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder?, position: Int) {
                var position = position
                val adapter = mRecyclerView.adapter as HeaderRecyclerAdapter
                if (adapter.headerViewsCount > 0) {
                    if (position == 0) {
                        return
                    }
                    position--
                }
                if (position == mAdapter.data.size) {//Footer
                    return
                }
                // Selecting only moves checkPosition; the pay button reads it later.
                mAdapter.checkPosition = position
                mAdapter.notifyDataSetChanged()
            }

        })
        mAlipayLayout.setOnClickListener(this)
        mWechatLayout.setOnClickListener(this)
        mPayButtonTv.setOnClickListener(this)
        mBottleCapRecordTv.setOnClickListener(this)
        mBottleCapRecordTv.setOnTouchListener(this)
        // The presenter is created and loads only after every view is bound, since its results
        // write straight into them.
        mPresenter = BottleCapPresenter(this)
        mPresenter.loadFastPackages(false)
    }

    private fun startAlipay(alipayContent: String?, selectedConfigId: Int, coinNumber: Int) {
        // An Alipay failure shows a toast before the shared failure path, and success passes along
        // the coin amount that was bought.
        mAliPayManager = AlipayHelper(this, alipayContent, object : PayCallback {
            override fun onFailure(errorCode: String) {
                ToastUtil.show(R.string.pay_failed)
                onPayFailed()
            }

            override fun onSuccess() {
                onPaySucceeded(coinNumber, selectedConfigId)
            }
        })
        mAliPayManager!!.pay()

    }

    /**
     * After a failure, the loading dialog is closed and the server is still asked for the payment
     * status of the stored order.
     */
    private fun onPayFailed() {
        val msg: String = getString(R.string.result_failed)
        logResultToast(msg)
        dismissLoadingDialog()
        //进行服务器支付状态查询
        mPresenter.queryPayStatus(mOrderNumber)
    }

    /**
     * Updates locally first: a total of 50 plus a bought 120 shows 170. It then clears the
     * package's first-charge bonus and asks the server for the order status.
     */
    private fun onPaySucceeded(coinNumber: Int, selectedConfigId: Int) {
        val msg: String = getString(R.string.result_success)
        logResultToast(msg)
        //设置瓶盖数量
        setCoinNumber(mTotalCoin + coinNumber)
        clearFirstCoin(selectedConfigId)//清除首充标志
        dismissLoadingDialog()
        //进行服务器支付状态查询
        mPresenter.queryOrderStatus(mOrderNumber)
    }

    /**
     * Keeps the field and the displayed text in step; callers should use this instead of setting
     * either one alone.
     */
    private fun setCoinNumber(totalCoin: Int) {
        mTotalCoin = totalCoin
        mBottleCapNumberTv.text = totalCoin.toString()
    }

    /**
     * 微信支付，结果回调到支付成功或失败的处理
     */
    private fun startWechatPay(weixinContent: String?, selectedConfigId: Int, coinNumber: Int) {
        // Only onAuthResult(true) counts as success. Error, cancel, failure and a false result all
        // take the failure path, with no toast, and onUserInfo is ignored.
        WeChatManager.getInstance().pay(weixinContent, object : WeChatCallback {
            override fun onError(type: Int, message: String) {
                onPayFailed()
            }

            override fun onCancel() {
                onPayFailed()
            }

            override fun onAuthResult(isSuccess: Boolean) {
                if (isSuccess) {
                    onPaySucceeded(coinNumber, selectedConfigId)
                } else {
                    onPayFailed()
                }
            }

            override fun onFailure() {
                onPayFailed()
            }

            override fun onUserInfo(result: String, userInfo: WXUserInfoModel) {

            }
        })
    }

    private fun addFooterDescription() {
        val footerTextView = TextView(this)
        val bottomLayout = findViewById<View>(R.id.bottom_layout)!!
        // The bottom padding equals the bottom bar's measured height so the text can scroll clear
        // of it; the height is 0 if that view has not been measured yet.
        footerTextView.setPadding(0, 0, 0, bottomLayout.measuredHeight)
        footerTextView.text = getString(R.string.buy_bottle_cap_description)
        footerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        footerTextView.setLineSpacing(0f, 1.2f)
        HeaderFooterUtils.addFooter(mRecyclerView, footerTextView)
    }

    /**
     * Declared here but assigned in initView before the layout manager that reads it.
     */
    private var mHeaderFooterAdapter: HeaderRecyclerAdapter? = null

    private fun createLayoutManager(): GridLayoutManager {
        // The grid has two columns. The header at position 0 and the footer at data size plus
        // header count span both columns. With a header and 4 items, the footer at position 5 gets
        // span 2.
        val glm = GridLayoutManager(this, 2)
        glm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Span size for header and footer view should equal to column size
                val headerViewCount = mHeaderFooterAdapter!!.headerViewsCount
                if (headerViewCount > 0 && position == 0) {
                    return 2
                }
                // When the data is still null, no position is treated as the footer.
                val contentCount = mAdapter.data?.size
                if (contentCount != null && contentCount + headerViewCount == position)
                    return 2
                return 1
            }
        }
        return glm
    }

    private fun addHeaderAd(ad: List<IndexCommonModel>?) {
        // With an ad, the banner gets 30dp margins above and below, the first entry is stored for
        // clicks, and its image is loaded. Without one, the header is padded 30dp on top and the
        // banner is removed.
        val contentView = layoutInflater.inflate(R.layout.header_bottle_cap_view, null)
        val adImageView = contentView.findViewById<ImageView>(R.id.iv_ad_banner)!!
        val layoutParams = adImageView.layoutParams as ConstraintLayout.LayoutParams
        if (!ad.isNullOrEmpty()) {
            layoutParams.topMargin = DensityUtil.dp(30f)
            layoutParams.bottomMargin = DensityUtil.dp(30f)
            val commonModel = ad!!.get(0)
            mAds = commonModel
            adImageView.setOnClickListener(this)
            ImageLoader.getInstance().loadImage690Sized(this, Glide.with(this), adImageView, commonModel.image, 20)
        } else {
            contentView.setPadding(0, DensityUtil.dp(30f), 0, 0)
            adImageView.visibility = View.GONE
        }
        // The changed params are set back so that the new margins take effect.
        adImageView.layoutParams = layoutParams
        HeaderFooterUtils.addHeader(mRecyclerView, contentView)
    }

    /**
     * Colors and makes clickable the last four characters of the agreement string. A tap opens
     * WebActivity with a fixed "url" extra.
     */
    private fun buildAgreementText(): Spannable {
        val text: String = resources.getString(R.string.fast_user_agreement)
        val spannableString = SpannableString(text)
        val privacyColorSpan = ForegroundColorSpan(resources.getColor(R.color.color_5F57ED))
        spannableString.setSpan(privacyColorSpan, text.length - 4, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val privacySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@BottleCapActivity, WebActivity::class.java)
                intent.putExtra("url", "http://img8.store.example/private.html")
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                // The base call applies the default link style, and the color is then set to match
                // the foreground span.
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.color_5F57ED)
            }
        }


        spannableString.setSpan(privacySpan, text.length - 4, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Gives the record link press feedback: half opacity on down, full again on up or cancel. It
     * returns the base class result so the touch is still handled there.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (view.id == R.id.tv_bottle_cap_record) {
                    mBottleCapRecordTv.alpha = 0.5f
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (view.id == R.id.tv_bottle_cap_record) {
                    mBottleCapRecordTv.alpha = 1.0f
                }
            }
        }
        return super.onTouch(view, event)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_bottle_cap
    }
}
