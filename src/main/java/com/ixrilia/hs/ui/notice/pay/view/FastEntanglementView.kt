/*
 * A settings-and-result panel built as a LinearLayout: the user picks a quantity from a horizontal
 * list and a range type, and a send button reports the chosen coin, config id and range type to a
 * PayViewListener. Several public calls then drive a chain of animations. fadeOutHeaderViews hides
 * the pickers and shrinks the pay area. loadAvatars preloads every avatar, and once all callbacks
 * have reported it runs alignEntanglementViews, then playResultAnimation. That starts a
 * loading-icon timer and an avatar carousel, which ends in showGotItButton. The chain shares the
 * avatar URL list, the carousel index, the icon counter and the timer field. Those last three are
 * advanced from Timer threads and applied to views through post.
 */
package com.ixrilia.hs.ui.notice.pay.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.common.ui.utils.ClickUtil
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringListener
import com.facebook.rebound.SpringSystem
import com.ixrilia.hs.R
import com.ixrilia.hs.ui.books.tutorials.decoration.SpacingItemDecoration
import com.ixrilia.hs.ui.notice.pay.RangeChangedEvent
import com.ixrilia.hs.ui.notice.pay.listener.PayViewListener
import com.ixrilia.hs.ui.notice.pay.fastpackage.GroupLabelAdapter
import com.ixrilia.hs.ui.notice.pay.model.FastConfigModel
import com.ixrilia.hs.ui.notice.pay.model.FastUserModel
import com.ixrilia.hs.util.AppUtils
import com.ixrilia.hs.util.DensityUtil
import com.ixrilia.hs.util.FontHelper
import com.ixrilia.hs.util.ViewBackgroundUtils
import com.ixrilia.hs.util.createRippleRadiusDrawableFromResource
import com.ixrilia.hs.util.createRoundedDrawable
import com.ixrilia.hs.util.createRoundedDrawableFromResource
import com.ixrilia.hs.util.glide.transform.SquareCropTransformation
import com.ixrilia.hs.util.image.ImageLoader
import com.ixrilia.hs.widget.GroupLabelView
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import de.greenrobot.event.EventBus
import java.util.ArrayList
import java.util.Collections
import java.util.Timer
import java.util.TimerTask

/**
 * Notice页面 : 联动专用view
 */
class FastEntanglementView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), View.OnClickListener {


    /**
     * Gets custom-label, send-apply and confirm clicks from onClick; while it is null those clicks
     * do nothing because every call goes through a safe call.
     */
    private var fastViewListener: PayViewListener? = null
    /**
     * Assigned at the end of initNumberRecycler from a local of the same name; fadeOutHeaderViews
     * fades it out with the headers.
     */
    private lateinit var numberRecyclerView: RecyclerView
    /**
     * Starts with null data and is filled by setData; the item-click handler reads its data by the
     * clicked position.
     */
    private lateinit var numberAdapter: GroupLabelAdapter
    /**
     * Loaded in init before setupLabel and initNumberRecycler run, because both read it and it is
     * lateinit.
     */
    private lateinit var typeface: Typeface
    private lateinit var title1Tv: TextView
    private lateinit var title2Tv: TextView
    private lateinit var rangeTv: TextView
    private lateinit var rangeLayout: View
    private lateinit var togetherTv: TextView
    private lateinit var payLayoutView: View
    private lateinit var payChildrenView: View
    /**
     * Random and custom range toggles; setCheckRandomType gives exactly one of them the checked
     * background.
     */
    private lateinit var randomLabelView: GroupLabelView
    private lateinit var customLabelView: GroupLabelView
    /**
     * These four side views pulse around the avatar: playSlideInAnimation sets their margins and
     * starts them, and playResultAnimation fades them to 0.
     */
    private lateinit var leftFirstView: View
    private lateinit var leftSecondView: View
    private lateinit var rightFirstView: View
    private lateinit var rightSecondView: View
    /**
     * Its measured size and on-screen position are the anchor for nearly every offset computed
     * below.
     */
    private lateinit var avatarIv: ImageView
    /**
     * Slid down by expandPayLayout and left by alignEntanglementViews.
     */
    private lateinit var avatarLayout: View
    /**
     * Its text doubles as state: onClick treats the uppercase got_it string as the confirm state
     * and any other text as a new send request.
     */
    private lateinit var sendApplyTv: TextView

    /**
     * 发送申请, 查看结果进度
     */
    private lateinit var sendApplyProgress: ProgressBar

    /**
     * 联动数量
     */
    private lateinit var entanglementNumberTv: TextView

    /**
     * 联动后数量背景
     */
    private lateinit var entanglementNumberBgIv: View

    /**
     * 底部花费数量
     */
    private lateinit var bottomNumberTv: TextView

    /**
     * 减免数量
     */
    private lateinit var discountTv: TextView

    /**
     * 动画第二层数量背景
     */
    private lateinit var entanglementNumberFinishBgIv: View

    /**
     * 底部加载页面
     */
    private lateinit var indicatorLoadView: ImageView

    /**
     * 联动后显示的 已确认 文字
     */
    private lateinit var verifySureIv: ImageView

    /**
     * 选中的花费数量
     */
    private var checkedCoin: Int = 0

    /**
     * 范围类型
     */
    private var rangeType: Int = RANGE_ENTANGLEMENT_RANDOM_TYPE

    /**
     * Kept so playResultAnimation can cancel it; its children repeat forever and never end on
     * their own.
     */
    private var avatarAnimatorSet: AnimatorSet? = null
    /**
     * Synchronized because Glide callbacks append to it. Entries arrive in callback order, not
     * input order, and a failed load adds an empty string so the count still reaches the input
     * size.
     */
    private val avatarUrlList: MutableList<String> = Collections.synchronizedList(ArrayList<String>(10))
    /**
     * Only the loading-icon timer is stored here; the carousel uses its own local Timer, so
     * cancelTimer does not stop the carousel.
     */
    private var timer: Timer? = null

    /**
     * Incremented on the loading timer's thread; updateLoadingIcon maps count % 3 to one of three
     * icons.
     */
    private var count: Int = 0//用于定时器切换加载图标

    /**
     * Index into avatarUrlList for the carousel; in the shown code it is only ever incremented.
     */
    private var currentPosition: Int = 0

    /**
     * 最小高度
     */
    var minHeight: Int = 0

    /**
     * 最大高度
     */
    var maxHeight: Int = 0

    /**
     * Faded in by showGotItButton, together with fastEntanglementFinishTv.
     */
    private lateinit var fastFinishDescriptionTv: TextView

    private lateinit var fastEntanglementFinishTv: View

    /**
     * consume number 布局, 用于显示动画偏移
     */
    private lateinit var bottomConsumeNumberLayout: View

    /**
     * Height of payChildrenView on the previous frame of expandPayLayout; 0 marks the first frame,
     * which shifts no margin.
     */
    private var lastHeight: Int = 0

    /**
     * 头像动画结束偏移高度位置
     */
    private var bottomOffset: Int = 0

    /**
     * Id of the selected config, set by setData or an item click and passed to onSendApply.
     */
    private var configId: Int = 0

    /**
     * setCheckRandomType compares against the literal 1, which equals
     * RANGE_ENTANGLEMENT_RANDOM_TYPE; any other value selects the custom toggle.
     */
    companion object {
        /**
         * 范围随机类型
         */
        const val RANGE_ENTANGLEMENT_RANDOM_TYPE = 1
        /**
         * 范围自定义类型
         */
        const val RANGE_CUSTOM_TYE = 2
    }

    init {
        // Inflates into this view, so the findViewById calls below find the layout's children;
        // each !! throws if an id is missing from the layout.
        LayoutInflater.from(context).inflate(R.layout.include_fast_pay_setting_layout_bak, this)
        typeface = FontHelper.loadHeavyTypeface(context)

        title1Tv = findViewById<TextView>(R.id.tv_title_1)!!
        title2Tv = findViewById<TextView>(R.id.tv_title_2)!!
        rangeTv = findViewById<TextView>(R.id.tv_range_title)!!
        rangeLayout = findViewById<View>(R.id.range_layout)!!
        togetherTv = findViewById<TextView>(R.id.tv_together_number)!!
        fastFinishDescriptionTv = findViewById<TextView>(R.id.iv_fast_finish_text)!!
        verifySureIv = findViewById<ImageView>(R.id.iv_verify_sure)!!
        indicatorLoadView = findViewById<ImageView>(R.id.iv_indicator_load)!!
        fastEntanglementFinishTv = findViewById<View>(R.id.tv_fast_entanglement_finish)!!


        payLayoutView = findViewById<View>(R.id.setting_pay_layout)!!
        payChildrenView = findViewById<View>(R.id.pay_children_layout)!!
        bottomConsumeNumberLayout = findViewById<View>(R.id.consume_number_layout)!!
        leftFirstView = findViewById<View>(R.id.iv_left_1)!!
        leftSecondView = findViewById<View>(R.id.iv_left_2)!!
        rightFirstView = findViewById<View>(R.id.iv_right_1)!!
        rightSecondView = findViewById<View>(R.id.iv_right_2)!!
        avatarIv = findViewById<ImageView>(R.id.iv_avatar)!!
        avatarLayout = findViewById<View>(R.id.avatar_layout)!!
        sendApplyTv = findViewById<TextView>(R.id.tv_send_apply)!!
        bottomNumberTv = findViewById<TextView>(R.id.tv_bottom_number)!!
        discountTv = findViewById<TextView>(R.id.tv_discount)!!
        entanglementNumberTv = findViewById<TextView>(R.id.tv_entanglement_number)!!
        entanglementNumberBgIv = findViewById<View>(R.id.iv_entanglement_bg)!!
        entanglementNumberFinishBgIv = findViewById<View>(R.id.iv_entanglement_finish_bg)!!
        sendApplyProgress = findViewById<ProgressBar>(R.id.send_apply_progressbar)!!
        randomLabelView = findViewById<GroupLabelView>(R.id.random_label_view)!!
        customLabelView = findViewById<GroupLabelView>(R.id.custom_label_view)!!

        // Only the custom toggle gets the arrow drawable; both toggles are then styled through
        // setupLabel, and random starts checked.
        customLabelView.setCenterDrawable(R.drawable.ic_fast_white_arrow)
        val titleTv = findViewById<TextView>(R.id.tv_consume_title)!!
        titleTv.typeface = typeface
        bottomNumberTv.typeface = typeface
        discountTv.typeface = typeface
        entanglementNumberTv.typeface = typeface
        val randomStr = resources.getString(R.string.system_random)
        setupLabel(randomLabelView, randomStr, true)
        val customStr = resources.getString(R.string.priority_custom)
        setupLabel(customLabelView, customStr, false)

        initNumberRecycler()
        adjustLayoutForSmallScreen()
        ViewBackgroundUtils().setCornerRadiiBackground(context, payChildrenView, R.color.color_60_alpha, 20, 20, 0, 0)
        sendApplyTv.background = createRippleRadiusDrawableFromResource(context,
                R.color.color_2A266D, R.color.color_5F57ED, DensityUtil.dp(12.0f))

        payChildrenView.setOnClickListener(this)
        randomLabelView.setOnClickListener(this)
        customLabelView.setOnClickListener(this)
        sendApplyTv.setOnClickListener(this)
        // One-shot layout listener that vertically centres the number text on the avatar. Example:
        // avatar top 900 on screen, pay area top 600, avatar height 200, text height 60 gives a
        // top margin of 300 + 100 - 30 = 370.
        payChildrenView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so it runs only once; setting layoutParams below triggers another
                // layout pass, which would otherwise call it again.
                payChildrenView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val location = IntArray(2)
                avatarIv.getLocationOnScreen(location)
                val avatarTop = location[1]

                payChildrenView.getLocationOnScreen(location)
                val confirmViewOffset = avatarTop - location[1] + avatarIv.measuredHeight / 2 - entanglementNumberTv.measuredHeight / 2

                val layoutParams = entanglementNumberTv.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = confirmViewOffset
                entanglementNumberTv.layoutParams = layoutParams
            }
        })
    }

    /**
     * Places the four side views beside the avatar and starts their endless sway and fade, which
     * runs until playResultAnimation cancels it.
     */
    private fun playSlideInAnimation() {
        val avatarSize = DensityUtil.dp(10.0f).toFloat()
        // Example: avatar width 240 px and 10dp = 30 px gives margin 60 + 15 = 75; a left-first
        // width of 90 gives a second margin of 75 + 30 = 105.
        val margin = avatarIv.measuredWidth / 4 + (avatarSize.toInt() / 2)
        val secondMargin = margin + leftFirstView.measuredWidth / 3
        // With the last argument false, applyMargin sets the right margin, so the left views get
        // right margins and the right views get left margins.
        applyMargin(leftFirstView, margin, false)
        applyMargin(rightFirstView, margin, true)
        applyMargin(leftSecondView, secondMargin, false)
        applyMargin(rightSecondView, secondMargin, true)
        // Left views move right by avatarSize and right views move left by the same amount; both
        // use reverse mode, so they sway back and forth.
        val leftFirstAnimator = this.createTranslationPulse(leftFirstView, 0.0f, avatarSize)
        val leftSecondAnimator = this.createTranslationPulse(leftSecondView, 0.0f, avatarSize)
        val rightFirstAnimator = this.createTranslationPulse(rightFirstView, 0.0f, -avatarSize)
        val rightSecondAnimator = this.createTranslationPulse(rightSecondView, 0.0f, -avatarSize)
        val leftFirstAlphaAnim = createAlphaPulse(leftFirstView, 0.5f, 1.0f)
        val leftSecondAlphaAnim = createAlphaPulse(leftSecondView, 0.5f, 1.0f)
        val rightFirstAlphaAnim = createAlphaPulse(rightFirstView, 0.5f, 1.0f)
        val rightSecondAlphaAnim = createAlphaPulse(rightSecondView, 0.5f, 1.0f)
        avatarAnimatorSet = AnimatorSet()
        avatarAnimatorSet?.playTogether(leftFirstAnimator, leftSecondAnimator, rightFirstAnimator, rightSecondAnimator, leftFirstAlphaAnim, leftSecondAlphaAnim, rightFirstAlphaAnim, rightSecondAlphaAnim)
        // Setting the duration on the set overrides every child's duration, so each half-swing
        // takes 700 ms.
        avatarAnimatorSet?.duration = 700
        avatarAnimatorSet?.let {
            it.start()
        }
    }

    /**
     * 设置给定视图的左侧或右侧边距。
     *
     * @param view 将调整边距的视图
     * @param offset 要设置的偏移量
     * @param isLeft 如果为true, 设置为leftMargin, false为rightMargin
     */
    private fun applyMargin(view: View, offset: Int, isLeft: Boolean) {
        // The view must sit in a ConstraintLayout, or this cast throws; reassigning layoutParams
        // afterwards makes the change take effect.
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        if (isLeft) {
            layoutParams.leftMargin = offset
        } else {
            layoutParams.rightMargin = offset
        }
        view.layoutParams = layoutParams
    }

    /**
     * Sets no duration of its own; the caller's AnimatorSet decides it.
     */
    private fun createTranslationPulse(view: View, fromX: Float, toX: Float): Animator {
        val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX, toX)
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        return animator
    }

    private fun createAlphaPulse(view: View, alphaFrom: Float, alphaTo: Float): Animator {
        val animator = ObjectAnimator.ofFloat(view, View.ALPHA, alphaFrom, alphaTo)
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        return animator
    }

    /**
     * Moves the consume-number layout 20dp left while the discount label fades in over 200 ms,
     * then a spring slides the label in from the right.
     */
    private fun animateSpringTranslation() {
        val from = DensityUtil.dp(20.0f).toFloat()
        val discountAnimator = AppUtils.createAlphaAnimator(discountTv, 0.0f, 1.0f, 200)
        val translationAnimator = ObjectAnimator.ofFloat(bottomConsumeNumberLayout, View.TRANSLATION_X, 0.0f, -from)
        translationAnimator.duration = 200
        translationAnimator.start()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(discountAnimator, translationAnimator)
        animatorSet.start()
        // The spring sits at rest at 1; assigning endValue = 0 at the end of the chain starts the
        // motion, and the constructor arguments are the spring's tension and friction.
        SpringSystem.create().createSpring().setSpringConfig(SpringConfig(1341.47, 24.17))
                .setCurrentValue(1.0).setEndValue(1.0).addListener(object : SpringListener {
                    override fun onSpringUpdate(spring: Spring) {
                        // Example: with from = 60 px the label starts at 120 px and settles
                        // towards 0 as the spring's current value falls from 1 to 0.
                        val v = spring.currentValue.toFloat() * 2f * from
                        discountTv.translationX = v
                        if (spring.endValue == 0.0 && spring.currentValue == 0.0) {
                            spring.destroy()
                        }
                    }

                    override fun onSpringAtRest(spring: Spring?) {}
                    override fun onSpringActivate(spring: Spring?) {}
                    override fun onSpringEndStateChange(spring: Spring?) {}
                }).endValue = 0.0
    }

    /**
     * Waits for the layout pass that follows the text and visibility changes made by
     * updateNumberDisplay, then starts the spring slide.
     */
    private fun awaitLayoutThenAnimate() {
        bottomConsumeNumberLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                bottomConsumeNumberLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                animateSpringTranslation()
            }
        })
    }

    /**
     * Finds the config with the largest num and posts it as a random-range RangeChangedEvent.
     */
    private fun postMaxNumberEvent(datas: List<FastConfigModel>) {
        var maxData: FastConfigModel? = null
        val iterator = datas.iterator()
        // Only a strictly larger num replaces the current maximum, so ties keep the earliest
        // entry; for nums [5, 10, 10] the second entry wins.
        if (iterator.hasNext()) {
            maxData = iterator.next()
            if (iterator.hasNext()) {
                var maxNumber: Int = maxData.num
                do {
                    val model = iterator.next()
                    if (maxNumber < model.num) {
                        maxData = model
                        maxNumber = model.num
                    }
                } while (iterator.hasNext())
            }
        }
        val event = RangeChangedEvent()
        event.rangeType = RANGE_ENTANGLEMENT_RANDOM_TYPE
        // Throws on an empty list; setData calls this only after checking the list is non-empty.
        event.num = maxData!!.num
        EventBus.getDefault().post(event)
    }

    /**
     * With true, it dims the avatar to 0.6 and only fades out the side views. With false, it also
     * fades in the finish background and loading indicator, and the end of that fade starts the
     * loading timer and the carousel. The pulse set is cancelled in both cases.
     */
    private fun playResultAnimation(isFailed: Boolean) {
        if (isFailed) avatarIv.alpha = 0.6f
        avatarAnimatorSet?.cancel()
        val leftFirstAnimation = AppUtils.createAlphaAnimator(leftFirstView, 1.0f, 0.0f, 200)
        val leftSecondAnimation = AppUtils.createAlphaAnimator(leftSecondView, 1.0f, 0.0f, 200)
        val rightFirstAnimation = AppUtils.createAlphaAnimator(rightFirstView, 1.0f, 0.0f, 200)
        val rightSecondAnimation = AppUtils.createAlphaAnimator(rightSecondView, 1.0f, 0.0f, 200)
        val subViewAnimation = AppUtils.createAlphaAnimator(entanglementNumberFinishBgIv, 0.0f, 1.0f, 300)
        val loadAnimation = AppUtils.createAlphaAnimator(indicatorLoadView, 0.0f, 1.0f, 300)
        // This listener only fires on the success path, because loadAnimation is added to the set
        // only when isFailed is false.
        loadAnimation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!isFailed) {
                    startLoadingAnimation()
                    startAvatarCarousel()
                }
            }
        })
        val animatorSet = AnimatorSet()
        if (isFailed) {
            animatorSet.playTogether(leftFirstAnimation, leftSecondAnimation, rightFirstAnimation, rightSecondAnimation)
        } else {
            animatorSet.playTogether(leftFirstAnimation, leftSecondAnimation, rightFirstAnimation, rightSecondAnimation, loadAnimation, subViewAnimation)
        }
        animatorSet.start()
    }

    /**
     * Centres the finish background, verify icon and loader on the avatar through translationY. It
     * then moves and scales up the number text and slides the avatar layout left. 200 ms after
     * that 300 ms animation ends, it places the verify icons and runs playResultAnimation(false).
     */
    private fun alignEntanglementViews() {
        val rightValue = DensityUtil.dp(10.0f).toFloat()
        val left: Float = avatarIv.measuredWidth.toFloat() / 2f - rightValue
        val location = IntArray(2)
        avatarIv.getLocationOnScreen(location)
        val avatarTop = location[1]
        this.payChildrenView.getLocationOnScreen(location)
        // Avatar centre measured from the top of payChildrenView; each of the Y values below
        // subtracts half a view's height so that view's centre lines up with the avatar centre.
        val avatarCenter = avatarTop - location[1] + avatarIv.measuredHeight / 2
        val confirmY = avatarCenter - entanglementNumberTv.measuredHeight / 2
        val bgY = avatarCenter - entanglementNumberFinishBgIv.measuredHeight / 2
        val verifyY = avatarCenter - verifySureIv.measuredHeight / 2
        val loadY = avatarCenter - indicatorLoadView.measuredHeight / 2
        entanglementNumberFinishBgIv.translationY = bgY.toFloat()
        verifySureIv.translationY = verifyY.toFloat()
        indicatorLoadView.translationY = loadY.toFloat()
        val confirmAnimator = ObjectAnimator.ofFloat(entanglementNumberTv, View.TRANSLATION_X, 0.0f, -left)
        val topAnimator = ObjectAnimator.ofFloat(entanglementNumberTv, View.TRANSLATION_Y, 0.0f, confirmY.toFloat())
        val secondAnimator = ObjectAnimator.ofFloat(avatarLayout, View.TRANSLATION_X, 0.0f, -(avatarIv.measuredWidth.toFloat() - rightValue * 2))
        val confirmScaleXAnimator = ObjectAnimator.ofFloat(entanglementNumberTv, View.SCALE_X, 0.6f, 1.0f)
        val confirmScaleYAnimator = ObjectAnimator.ofFloat(entanglementNumberTv, View.SCALE_Y, 0.6f, 1.0f)
        val confirmAnimatorSet = android.animation.AnimatorSet()
        confirmAnimatorSet.playTogether(confirmAnimator, topAnimator, secondAnimator, confirmScaleXAnimator, confirmScaleYAnimator)
        confirmAnimatorSet.duration = 300
        confirmAnimatorSet.start()
        // Added after start(), which still works because the end callback is delivered later on
        // the animation thread.
        confirmAnimatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                entanglementNumberTv.postDelayed({
                    alignVerifyIcons()
                    playResultAnimation(false)
                }, 200)
            }
        })
    }

    /**
     * Shrinks payChildrenView so its height drops by the distance from its top to the number text.
     * At the same time it slides the avatar layout down and fades out the first number background,
     * all over 500 ms.
     */
    private fun expandPayLayout() {
        val location = IntArray(2)
        entanglementNumberTv.getLocationOnScreen(location)
        val confirmTop = location[1]
        payChildrenView.getLocationOnScreen(location)
        val payTop = location[1]
        val confirmFromTop = confirmTop - payTop
        // Despite its name, diff is the target height. Example: height 1200 with the text 400 px
        // below the top gives 800.
        val diff = payChildrenView.measuredHeight - confirmFromTop
        val offset = ValueAnimator.ofInt(payChildrenView.measuredHeight, diff)
        offset.addUpdateListener { animator ->
            val height = animator.animatedValue as Int
            val oLayoutParams = payChildrenView.layoutParams as ConstraintLayout.LayoutParams
            oLayoutParams.height = animator.animatedValue as Int
            payChildrenView.layoutParams = oLayoutParams
            // Each frame lowers the text's top margin by the same number of pixels the height
            // dropped since the previous frame.
            val delta = lastHeight - height
            if (lastHeight > 0) {
                val layoutParams = entanglementNumberTv.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin -= delta
                entanglementNumberTv.layoutParams = layoutParams
            }
            lastHeight = height
        }
        // Example: 1200 - 800 - (300 × 2 / 3) = 200 for an avatar layout 300 px tall, so the
        // avatar slides 200 px down.
        bottomOffset = payChildrenView.measuredHeight - diff - avatarLayout.measuredHeight * 2 / 3
        val layoutAnimator = ObjectAnimator.ofFloat(avatarLayout, View.TRANSLATION_Y, 0.0f, bottomOffset.toFloat())
        val subViewAnimation = AppUtils.createAlphaAnimator(entanglementNumberBgIv, 1.0f, 0.0f, 500)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(offset, layoutAnimator, subViewAnimation)
        animatorSet.duration = 500
        animatorSet.start()
    }

    /**
     * Puts the verify icon's translationX at the number text's right edge in screen X. It then
     * sets the finish background so that its right edge lands 20dp past the icon's right edge.
     */
    private fun alignVerifyIcons() {
        val location = IntArray(2)
        entanglementNumberTv.getLocationOnScreen(location)
        val confirmRight = location[0] + entanglementNumberTv.measuredWidth
        verifySureIv.translationX = confirmRight.toFloat()
        // Example: right edge 500, icon 60, 20dp = 60, background 400 gives 500 + 60 + 60 - 400 =
        // 220.
        val translationX = (confirmRight + verifySureIv.measuredWidth
                + DensityUtil.dp(20.0f) - entanglementNumberFinishBgIv.measuredWidth.toDouble()).toFloat()
        entanglementNumberFinishBgIv.translationX = translationX
    }

    /**
     * A Timer thread ticks every 150 ms with no delay, showing the next preloaded URL in the
     * avatar; empty entries from failed loads are skipped but still use up a tick.
     */
    private fun startAvatarCarousel() {
        //启动定时任务
        val newTimer = Timer()
        newTimer.schedule(object : TimerTask() {
            override fun run() {
                val url = avatarUrlList[currentPosition]
                if (!url.isNullOrEmpty()) {
                    loadAvatar(url)
                }
                // After the last index the timer stops itself. Example: four URLs tick at 0, 150,
                // 300 and 450 ms, so showGotItButton runs about 200 ms after the last tick.
                currentPosition++
                if (currentPosition == avatarUrlList.size) {
                    newTimer.purge()
                    newTimer.cancel()
                    // Posted because this runs on the Timer thread, and showGotItButton touches
                    // views.
                    this@FastEntanglementView.postDelayed({ showGotItButton() }, 200)
                }
            }
        }, 0, 150)

    }

    /**
     * 显示数量
     * 并播放数量递增动画
     * @param number 联动数量
     * @param coin 花费数量
     * @param discount 减免数量
     */
    private fun updateNumberDisplay(number: Int, coin: Int, discount: Int) {
        // String concatenation turns the coin Int into text.
        bottomNumberTv.text = "" + coin
        // Cleared so the count-up below starts from blank text rather than the previous number.
        entanglementNumberTv.text = ""
        if (discount > 0) {
            discountTv.text = resources.getString(R.string.fast_discount_format, discount)
            discountTv.visibility = View.VISIBLE
        } else {
            discountTv.visibility = View.GONE
        }
        // Counts from 0 up to number over 200 ms, writing each intermediate integer into the text.
        val verifyAnimator = ValueAnimator.ofInt(0, number)
        verifyAnimator.addUpdateListener { valueAnimator ->
            val animatedValue = valueAnimator.animatedValue as Int
            entanglementNumberTv.text = "" + animatedValue
        }
        verifyAnimator.duration = 200
        verifyAnimator.start()
    }

    /**
     * Turns the button into the got-it state and fades in the finish text. It runs a 300 ms ARGB
     * colour tween on a rounded background, then restores the ripple drawable. A spring grows the
     * verify icon in.
     */
    private fun showGotItButton() {
        sendApplyProgress.visibility = View.GONE
        // This exact uppercase text is what onClick compares against to choose onConfirmClick.
        sendApplyTv.text = resources.getString(R.string.got_it).uppercase()
        val fromColor = resources.getColor(R.color.color_2A266D)
        val toColor = resources.getColor(R.color.color_5F57ED)
        val viewsShowAnimator = AppUtils.createAlphaAnimator(fastEntanglementFinishTv, 0.0F, 1.0F, 200)
        val textShowAnimator = AppUtils.createAlphaAnimator(fastFinishDescriptionTv, 0.0F, 1.0F, 200)
        val goItColorAnimator = ValueAnimator.ofInt(fromColor, toColor)
        goItColorAnimator.setEvaluator(ArgbEvaluator())
        goItColorAnimator.duration = 300
        goItColorAnimator.addUpdateListener { animator ->
            sendApplyTv.background = createRoundedDrawable(animator.animatedValue as Int, 12)
        }
        goItColorAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                sendApplyTv.background = createRippleRadiusDrawableFromResource(context,
                        R.color.color_2A266D, R.color.color_5F57ED, DensityUtil.dp(12.0f))
            }
        })
        val gotItColorAnimatorSet = AnimatorSet()
        gotItColorAnimatorSet.playTogether(viewsShowAnimator, textShowAnimator, goItColorAnimator)
        gotItColorAnimatorSet.start()
        // The spring runs from 1 to 0 as in animateSpringTranslation; here the value is inverted,
        // so the icon's alpha and scale grow from 0 to 1.
        SpringSystem.create().createSpring().setSpringConfig(SpringConfig(1341.47, 24.17))
                .setCurrentValue(1.0).setEndValue(1.0).addListener(object : SpringListener {
                    override fun onSpringUpdate(spring: Spring) {
                        val value = 1f - spring.currentValue.toFloat()
                        verifySureIv.alpha = value
                        verifySureIv.scaleX = value
                        verifySureIv.scaleY = value
                        // When the spring reaches 0 it also stops the loading-icon timer, which
                        // ends the icon cycling started by playResultAnimation.
                        if (spring.currentValue == 0.0 && spring.endValue == 0.0) {
                            cancelTimer()
                            spring.destroy()
                        }
                    }

                    override fun onSpringAtRest(spring: Spring?) {}
                    override fun onSpringActivate(spring: Spring?) {}
                    override fun onSpringEndStateChange(spring: Spring?) {}
                }).endValue = 0.0
    }

    /**
     * Starts a fresh Timer on each call and stores it in the field; every 300 ms with no delay it
     * posts an icon update and then increments count.
     */
    private fun startLoadingAnimation() {
        //定时切换加载图标
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                updateLoadingIcon()
                count++
            }
        }, 0, 300)
    }

    /**
     * Public so callers can stop the loading icons; does nothing when no timer is stored, and
     * clears the field so a later start begins clean.
     */
    fun cancelTimer() {
        timer?.let {
            it.purge()
            it.cancel()
            timer = null
        }

    }

    /**
     * Posts to the main thread because the carousel calls it from its Timer thread;
     * Glide.with(this) ties the request to this view.
     */
    private fun loadAvatar(url: String) {
        this.post {
            Glide.with(this)
                    .load(url)
                    .transform(SquareCropTransformation())
                    .into(avatarIv)
        }
    }

    /**
     * The posted block reads count when it runs on the main thread, and picks one of three
     * drawables from count % 3.
     */
    private fun updateLoadingIcon() {
        this.post {
            when (count % 3) {
                0 -> indicatorLoadView.setImageResource(R.drawable.ic_loading_first)
                1 -> indicatorLoadView.setImageResource(R.drawable.ic_loading_second)
                2 -> indicatorLoadView.setImageResource(R.drawable.ic_loading_three)
                else -> {
                }
            }
        }
    }

    /**
     * 初始化随机和自定义View
     */
    private fun setupLabel(view: GroupLabelView, str: String, isChecked: Boolean) {
        // Both toggles share the same twelve state drawables; the branches below differ only in
        // the checked flag.
        view.isTouchChangeTextColor = false
        view.setCheckBackgroundResource(
                R.drawable.ic_fast_left_normal,
                R.drawable.ic_fast_right_normal,
                R.drawable.ic_fast_center_normal,
                R.drawable.ic_fast_left_normal_pressed,
                R.drawable.ic_fast_right_normal_pressed,
                R.drawable.ic_fast_center_normal_pressed,
                R.drawable.ic_fast_left_checked_normal,
                R.drawable.ic_fast_right_checked_normal,
                R.drawable.ic_fast_center_checked_normal,
                R.drawable.ic_fast_left_checked_pressed,
                R.drawable.ic_fast_right_checked_pressed,
                R.drawable.ic_fast_center_checked_pressed
        )
        if (isChecked) {
            view.setTagLabelBackground(true)
            view.setTextSize(14f)
            view.setText(str, typeface, R.color.white)
        } else {
            view.setTagLabelBackground(false)
            view.setTextSize(14f)
            view.setText(str, typeface, R.color.white)
        }
    }

    /**
     * 初始化 数量横向排列横向 RecyclerView
     */
    private fun initNumberRecycler() {
        // Items are spaced 30dp apart on a horizontal list with fixed size; data arrives later
        // through setData.
        numberAdapter = GroupLabelAdapter(context, null, R.layout.item_group_label, typeface)
        val itemSpacingOffset = DensityUtil.dp(30.0f)
        val splitItemDecoration = SpacingItemDecoration(0, itemSpacingOffset, 0, 0)
        val numberRecyclerView = findViewById<RecyclerView>(R.id.together_recycler_view)!!
        numberRecyclerView.layoutManager = LinearLayoutManager(numberRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        numberRecyclerView.setHasFixedSize(true)
        numberRecyclerView.addItemDecoration(splitItemDecoration)
        numberRecyclerView.adapter = numberAdapter
        // A click selects the item, redraws the list, and records that item's coin and id for the
        // next send. It also refreshes the displayed numbers.
        numberRecyclerView.addOnItemTouchListener(object : RecyclerItemTouchListener(numberRecyclerView) {
            override fun onItemClick(itemView: RecyclerView.ViewHolder?, position: Int) {
                numberAdapter.setSelectedPosition(position)
                numberAdapter.notifyDataSetChanged()
                val templateModel = numberAdapter.data[position]
                checkedCoin = templateModel.coin
                configId=templateModel.id
                updateNumberDisplay(templateModel.num, templateModel.coin, templateModel.discount)
                // Resets the shift left by a previous discount animation, so every click starts
                // from the same position.
                bottomConsumeNumberLayout.translationX = 0f
                //执行动画
                if (discountTv.visibility == View.VISIBLE) {
                    // The animation runs only when updateNumberDisplay has just made the discount
                    // visible, that is, when discount > 0.
                    awaitLayoutThenAnimate()
                }
            }
        })
        // Copies the local into the field that fadeOutHeaderViews uses.
        this.numberRecyclerView = numberRecyclerView
    }

    /**
     * 1080 宽、高不超过 1920 的屏幕缩小间距
     */
    private fun adjustLayoutForSmallScreen() {
        // Applies only when the width is exactly 1080 px and the height is at most 1920 px; it
        // tightens the avatar and title margins.
        if (resources.displayMetrics.widthPixels == 1080 && resources.displayMetrics.heightPixels <= 1920) {
            val avatarLayoutParams = avatarLayout.layoutParams as ConstraintLayout.LayoutParams
            avatarLayoutParams.bottomMargin = DensityUtil.dp(15.0f)
            avatarLayout.layoutParams = avatarLayoutParams
            val title1LayoutParams = title1Tv.layoutParams as ConstraintLayout.LayoutParams
            title1LayoutParams.topMargin = DensityUtil.dp(50.0f)
            title1Tv.layoutParams = title1LayoutParams
            val title2LayoutParams = title2Tv.layoutParams as ConstraintLayout.LayoutParams
            title2LayoutParams.bottomMargin = DensityUtil.dp(25.0f)
            title2Tv.layoutParams = title2LayoutParams
        }
    }


    /**
     * Preloads each user's avatar at the avatar view's measured size, with submit and no target.
     * Every outcome appends to avatarUrlList, and the callback that brings its size up to the
     * input size posts alignEntanglementViews.
     */
    fun loadAvatars(datas: List<FastUserModel>?) {
        val width = avatarIv.measuredWidth
        val height = avatarIv.measuredHeight
        // Throws on null; an empty list starts no loads, so alignEntanglementViews is never
        // posted.
        for (model in datas!!) {
            val imgUrl = ImageLoader.getInstance().appendSuffixIfMissing(model.avatar, "?x-oss-process=image/resize,m_lfit,w_600,h_600/format,webp")
            // The URL passes through appendSuffixIfMissing with a fixed suffix before loading; the
            // success callback stores the load model, which is this suffixed URL.
            Glide.with(context).load(imgUrl).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    // The append and the size check happen in one locked block, so the comparison
                    // sees a consistent count. Example: three users with one failure end as [url,
                    // "", url] in arrival order.
                    val allLoaded = synchronized(avatarUrlList) {
                        avatarUrlList.add("")
                        avatarUrlList.size == datas.size
                    }
                    if (allLoaded) {
                        this@FastEntanglementView.post { alignEntanglementViews() }
                    }
                    // Returning true in both callbacks tells Glide the callback handled the
                    // result.
                    return true
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    val allLoaded = synchronized(avatarUrlList) {
                        avatarUrlList.add(model.toString())
                        avatarUrlList.size == datas.size
                    }
                    if (allLoaded) {
                        this@FastEntanglementView.post { alignEntanglementViews() }
                    }
                    return true
                }
            }).submit(width, height)
        }
    }

    /**
     * Stores the type that onClick later sends with onSendApply and swaps the checked backgrounds
     * of the two toggles.
     */
    fun setCheckRandomType(type: Int) {
        this.rangeType = type
        if (type == 1) {
            randomLabelView.setTagLabelBackground(true)
            customLabelView.setTagLabelBackground(false)
        } else {
            customLabelView.setTagLabelBackground(true)
            randomLabelView.setTagLabelBackground(false)
        }
    }

    /**
     * 显示最终状态
     */
    fun showFinishedState() {
        // Final state for the failure path: got-it text and the ripple background, then
        // playResultAnimation(true), which dims the avatar and stops the pulses without starting
        // the loader or carousel.
        sendApplyProgress.visibility = View.GONE
        sendApplyTv.text = resources.getString(R.string.got_it).uppercase()
        sendApplyTv.background = createRippleRadiusDrawableFromResource(context,
                R.color.color_2A266D, R.color.color_5F57ED, DensityUtil.dp(12.0f))
        playResultAnimation(true)
    }

    /**
     * 显示滑动的进度
     */
    fun setSlideProgress(progress: Float) {
        // Maps progress 0 to translationY = minHeight at full alpha, and 1 to maxHeight at alpha
        // 0. Example: max 1600, min 270 and progress 0.5 give 935 at alpha 0.5. Both bounds stay 0
        // until setTranslation has run.
        val height: Float = (maxHeight - minHeight) * progress + minHeight
        this.alpha = 1-progress
        this.translationY = height
    }

    /**
     * 显示发送申请
     */
    fun showSendApplyState() {
        // Puts the button back to send-apply text, so the next click sends a new request instead
        // of confirming.
        sendApplyProgress.visibility = View.GONE
        sendApplyTv.text = resources.getString(R.string.send_apply)
        sendApplyTv.background = createRippleRadiusDrawableFromResource(context,
                R.color.color_2A266D, R.color.color_5F57ED, DensityUtil.dp(12.0f))

    }

    /**
     * Shows the list and, when it is non-empty, posts the max-num event and makes the first config
     * the current coin, id and display. The slide-in pulse starts even for null or empty data.
     */
    fun setData(mDatas: List<FastConfigModel>?) {
        numberAdapter.setData(mDatas)
        if (mDatas != null && !mDatas.isEmpty()) {
            postMaxNumberEvent(mDatas)
            val model = mDatas[0]
            configId = model.id
            checkedCoin = model.coin
            updateNumberDisplay(model.num, checkedCoin, model.discount)
        }
        playSlideInAnimation()
    }

    /**
     * Fades the titles, range pickers and number list to 0 over 200 ms; when that fade ends,
     * expandPayLayout shrinks the pay area.
     */
    fun fadeOutHeaderViews() {
        //就是隐藏各种数字
        val titleAnimator = AppUtils.createAlphaAnimator(title1Tv, 1.0f, 0.0f, 200)
        val titleAnimator2 = AppUtils.createAlphaAnimator(title2Tv, 1.0f, 0.0f, 200)
        val rangeTitleAmt = AppUtils.createAlphaAnimator(rangeTv, 1.0f, 0.0f, 200)
        val togetherTitleAmt = AppUtils.createAlphaAnimator(togetherTv, 1.0f, 0.0f, 200)
        val rangeAnimator = AppUtils.createAlphaAnimator(rangeLayout, 1.0f, 0.0f, 200)
        val togetherAnimator = AppUtils.createAlphaAnimator(numberRecyclerView, 1.0f, 0.0f, 200)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(titleAnimator, titleAnimator2, rangeTitleAmt, rangeAnimator, togetherTitleAmt, togetherAnimator)
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                expandPayLayout()
            }
        })
    }

    /**
     * On the first call with maxHeight still 0, it records the measured height as maxHeight and a
     * quarter of the width as minHeight.
     */
    fun setTranslation() {
        //首次调用时记录高度, 并整体移出可见区域
        if (maxHeight == 0) {
            // Example: width 1080 gives minHeight 270. If the view has not been measured yet, both
            // stay 0 and the next call records them again.
            maxHeight = measuredHeight
            minHeight = (measuredWidth * 0.25f).toInt()
        }
        payChildrenView.setPadding(payChildrenView.paddingLeft, payChildrenView.paddingTop,
                payChildrenView.paddingRight, minHeight)
        // Moves the whole view down by max + min, so it starts outside the visible area until
        // setSlideProgress brings it back.
        translationY = (maxHeight + minHeight).toFloat()

    }


    /**
     * Only the two toggles and the send button change anything; clicks on payChildrenView land in
     * the empty else branch, which seems to keep them from reaching views underneath.
     */
    override fun onClick(v: View) {
        when (v.id) {
            //自定义
            R.id.custom_label_view -> if (fastViewListener != null) {
                // The custom toggle is not checked here; the listener decides what happens next.
                fastViewListener?.onCustomLabelClick()
            }
            R.id.random_label_view -> setCheckRandomType(FastEntanglementView.RANGE_ENTANGLEMENT_RANDOM_TYPE)
            // Fast repeat clicks and clicks while the progress bar is visible both fall through
            // without effect.
            R.id.tv_send_apply -> if (ClickUtil.isFastClick()) {
                //快速重复点击不处理
            } else if (sendApplyProgress.visibility == View.VISIBLE) {
                //正在申请或者查看结果中不允许任何点击操作
            } else {
                // The button text decides the branch: the got-it text confirms, and any other text
                // starts a request.
                val btnStr = sendApplyTv.text
                val stateStr = resources.getString(R.string.got_it).uppercase()
                if (btnStr == stateStr) {
                    fastViewListener?.onConfirmClick()
                } else {
                    //发送申请
                    sendApplyProgress.visibility = View.VISIBLE
                    // Shows the progress bar, blanks the text and swaps in a flat rounded
                    // background. showSendApplyState or showFinishedState must later hide the
                    // progress bar, or further button clicks stay ignored.
                    sendApplyTv.text = ""
                    sendApplyTv.background = createRoundedDrawableFromResource(context,
                            R.color.color_2A266D, 12)
                    fastViewListener?.onSendApply(checkedCoin, configId, rangeType)
                }
            }


            else -> {
            }
        }
        // Runs for every click, including the ones ignored above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 设置监听
     */
    fun setPayViewListener(mListener: PayViewListener?) {
        // Replaces any earlier listener; passing null silences the listener callbacks.
        this.fastViewListener = mListener
    }

}
