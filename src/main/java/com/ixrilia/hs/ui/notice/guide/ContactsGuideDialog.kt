/*
 * A full-screen guide dialog that steps through four layouts, each with its own next button. A
 * click on a next button makes the following layout visible and cross-fades to it through
 * switchTo, and the last button dismisses the dialog. The dismissal is passed on to any listener
 * given to setDismissListener. After the first global layout, adjustLayout sets the top margins of
 * three icons from the visible window height. The view fields are bound in onViewCreated, so
 * onClick and adjustLayout depend on that step having run first.
 */
package com.ixrilia.hs.ui.notice.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import com.common.ui.utils.ClickUtil
import com.ixrilia.hs.R
import com.ixrilia.hs.base.BaseDialogFragment

/**
 * the type Contacts guide dialog.
 */
class ContactsGuideDialog : BaseDialogFragment(), View.OnClickListener {
  private var newsIcon: ImageView? = null
  private var entanglementIcon: ImageView? = null
  private var notificationIcon: ImageView? = null

  private lateinit var contactsLayout: View
  private lateinit var privateLetterLayout: View
  private lateinit var entanglementLayout: View
  private lateinit var notificationLayout: View

  private lateinit var contactNextView: View
  private lateinit var privateNextView: View
  private lateinit var entanglementNextView: View
  private lateinit var notificationNextView: View

  /**
   * Holds the most recently started cross-fade so that switchTo can check whether it is still
   * running.
   */
  private var animatorSet: AnimatorSet? = null
  private var onDismissListener: DialogInterface.OnDismissListener? = null
  /**
   * Goes up by one each time a cross-fade finishes.
   */
  private var currentItem: Int = 0

  override fun resetViews() {

  }

  private fun fadeAnimator(view: View?, fromAlpha: Float, toAlpha: Float, time: Long): ObjectAnimator {
    val animator = ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha)
    animator.duration = time
    return animator
  }

  /**
   * Positions the three icons relative to the visible window height.
   */
  private fun adjustLayout(view: View) {
    val rect = Rect()
    val newsIconPadding = newsIcon!!.getPaddingTop()
    val height = resources.getDimension(R.dimen.title_height);
    // Fills rect with the visible part of the window, so phoneHeight is the usable height rather
    // than the full display height.
    view.getWindowVisibleDisplayFrame(rect)
    val phoneHeight = (rect.bottom - rect.top).toFloat()
    // Example: with title_height 100 px and a visible height of 2000 px, the news icon's top
    // margin is 100 + 160 = 260.
    val newsTop = height + phoneHeight * 0.08f;
    setTopMargin(newsIcon, newsTop.toInt())
    // Continuing the example with a top padding of 20 px, the gap is 300 - 40 = 260.
    val gap = (phoneHeight * 0.15f - newsIconPadding * 2).toInt()
    // With an 80 px icon height, this gives 80 + 260 + 260 - 20 = 580.
    val entanglementTop = newsIcon!!.height + gap + newsTop - 20;
    setTopMargin(entanglementIcon, entanglementTop.toInt())
    // With an 80 px icon height, the notification icon's top margin is 580 + 260 + 80 = 920.
    val noticeTop = entanglementTop + (gap + entanglementIcon!!.height)
    setTopMargin(notificationIcon, noticeTop.toInt())
  }

  private fun setTopMargin(view: View?, top: Int) {
    // The cast requires the parent layout to supply MarginLayoutParams, and throws
    // ClassCastException for any other kind.
    val marginLayoutParams: ViewGroup.MarginLayoutParams = view!!.layoutParams as ViewGroup.MarginLayoutParams
    marginLayoutParams.topMargin = top
    // Setting the params again makes the view request a new layout, so the new margin takes
    // effect.
    view.layoutParams = marginLayoutParams
  }

  private fun switchTo(fromView: View?, toView: View?) {
    // A request made while a fade is still running is ignored, so overlapping transitions never
    // start.
    if (animatorSet != null && animatorSet!!.isRunning) {
      return
    }
    val fromViewAnimator = fadeAnimator(fromView, 1.0f, 0.0f, 200);
    val toViewAnimator = fadeAnimator(toView, 0.0f, 1.0f, 400);
    val set = AnimatorSet()
    set.playTogether(fromViewAnimator, toViewAnimator);
    set.start()
    animatorSet = set
    set.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        currentItem += 1
        // After the fade the outgoing layout is only transparent, so setting it to GONE removes it
        // from layout and stops it taking touches.
        fromView?.visibility = View.GONE
      }
    });
  }

  fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
    onDismissListener = listener
  }

  override fun onClick(view: View) {
    if (ClickUtil.isFastClick()) {
      return
    }
    when (view.id) {
      R.id.iv_contacts_next -> {
        // The incoming layout must be visible before its alpha animation starts, or the fade would
        // not be seen.
        privateLetterLayout.visibility = View.VISIBLE
        switchTo(contactsLayout, privateLetterLayout)

      }
      R.id.iv_news_next -> {
        entanglementLayout.visibility = View.VISIBLE
        switchTo(privateLetterLayout, entanglementLayout)

      }
      R.id.iv_entanglement_next -> {
        notificationLayout.visibility = View.VISIBLE
        switchTo(entanglementLayout, notificationLayout)

      }
      R.id.iv_notification_next -> {
        dismiss();
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style)

  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val dialog = dialog
    if (dialog != null) {
      // Touches outside the dialog do not cancel it, so the guide is left only through the last
      // next button or the back key.
      dialog.setCanceledOnTouchOutside(false)
      // Removing the decor padding and using MATCH_PARENT lets the transparent dialog cover the
      // whole screen.
      dialog.window!!.decorView.setPadding(0, 0, 0, 0)
      dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    return inflater.inflate(R.layout.dialog_contacts_guide, container, false)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    Log.i("tester", "onDismiss>>>>>>>>")
    // The listener is optional, and when none was set the dismissal is not passed on.
    if (onDismissListener != null) {
      onDismissListener!!.onDismiss(dialog)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    newsIcon = view.findViewById(R.id.iv_news_icon)
    entanglementIcon = view.findViewById(R.id.iv_entanglement_icon)
    notificationIcon = view.findViewById(R.id.iv_notification_icon)
    contactsLayout = view.findViewById<View>(R.id.contact_layout)!!
    privateLetterLayout = view.findViewById<View>(R.id.private_letter_layout)!!
    entanglementLayout = view.findViewById<View>(R.id.entanglement_layout)!!
    notificationLayout = view.findViewById<View>(R.id.notification_layout)!!
    contactNextView = view.findViewById<View>(R.id.iv_contacts_next)!!
    privateNextView = view.findViewById<View>(R.id.iv_news_next)!!
    entanglementNextView = view.findViewById<View>(R.id.iv_entanglement_next)!!
    notificationNextView = view.findViewById<View>(R.id.iv_notification_next)!!
    contactNextView.setOnClickListener(this);
    privateNextView.setOnClickListener(this);
    entanglementNextView.setOnClickListener(this);
    notificationNextView.setOnClickListener(this);
    // Icon heights are zero until the first layout pass, so the margin calculation waits for it.
    view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        // The listener removes itself first, because the margin changes cause another layout,
        // which would otherwise run adjustLayout again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        adjustLayout(view)
      }
    })
  }
}
