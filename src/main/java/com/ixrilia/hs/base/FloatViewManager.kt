/*
 * Shows a draggable music-player float inside the current activity, paired with a full-width close
 * strip docked at the bottom of that same activity. updateMusicFloatView either creates the player
 * float, keyed by the activity class name and positioned from a given view, or swaps the track in
 * the float that already exists. createFloatView makes sure the close strip exists first, then
 * hooks touch events so the strip appears while the player is touched. Dropping the player on the
 * strip calls dismissFloatView, which removes both floats, resets playback and posts an event.
 * locationX, locationY and viewHeight are shared mutable state written during creation and drag
 * end.
 */
package com.ixrilia.hs.base

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.luck.picture.lib.PictureVideoPlayActivity
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnFloatAnimator
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.lzf.easyfloat.interfaces.OnTouchRangeListener
import com.lzf.easyfloat.widget.BaseSwitchView
import com.ixrilia.hs.R
import com.ixrilia.hs.guide.ChallengeGuideActivity
import com.ixrilia.hs.guide.LotteryGuideActivity
import com.ixrilia.hs.guide.NewsGuideActivity
import com.ixrilia.hs.guide.PartnerGuideActivity
import com.ixrilia.hs.push.PushGetCouponActivity
import com.ixrilia.hs.push.PushOpenMarketTipActivity
import com.ixrilia.hs.ui.discovery.PublishDynamicGuideActivity
import com.ixrilia.hs.ui.discovery.category.DiscoverCategorySelectedActivity
import com.ixrilia.hs.ui.discovery.follow.FollowPlaceholder
import com.ixrilia.hs.ui.pay.PayActivity
import com.ixrilia.hs.ui.show_order.PublishChallengeGuideActivity
import com.ixrilia.hs.ui.show_order.music.MusicModel
import com.ixrilia.hs.ui.show_order.music.MusicPlayerView
import com.ixrilia.hs.ui.show_order.music.PlayManager
import com.ixrilia.hs.ui.social.guide.CompleteUserInfoGuideActivity
import com.ixrilia.hs.ui.social.guide.ImmediatelyDynamicGuideActivity
import com.ixrilia.hs.ui.social.guide.MainTabGuideActivity
import com.ixrilia.hs.ui.social.guide.PublishDynamicSuccessGuideActivity
import com.ixrilia.hs.ui.splash.SplashActivity
import com.ixrilia.hs.ui.updateversion.UpdateVersionActivity
import com.ixrilia.hs.ui.user.ShowBlackListActivity
import com.ixrilia.hs.ui.video.VideoPlayActivity
import com.ixrilia.hs.ui.video.detail.VideoDetailActivity
import com.ixrilia.hs.ui.video.tiktok.TikTokVideoPlayActivity
import com.ixrilia.hs.util.LogUtil
import de.greenrobot.event.EventBus

/**
 * The singleton keeps closeView, a view that belongs to an activity, which is what this lint
 * suppression covers.
 */
@SuppressLint("StaticFieldLeak")
object FloatViewManager {
    /**
     * Appended to an activity class name so that each activity class gets its own close-strip tag.
     */
    private const val CLOSE_TAG = "close_tag"
    /**
     * isFilterClass returns true only for an exact match against one of these fully qualified
     * class names.
     */
    private val filterClassList = arrayListOf(VideoDetailActivity::class.java.name,
            VideoPlayActivity::class.java.name,
            SplashActivity::class.java.name,
            PublishChallengeGuideActivity::class.java.name,
            ChallengeGuideActivity::class.java.name,
            PublishDynamicSuccessGuideActivity::class.java.name,
            CompleteUserInfoGuideActivity::class.java.name,
            MainTabGuideActivity::class.java.name,
            ImmediatelyDynamicGuideActivity::class.java.name,
            PublishDynamicGuideActivity::class.java.name,
            NewsGuideActivity::class.java.name,
            ShowBlackListActivity::class.java.name,
            PushOpenMarketTipActivity::class.java.name,
            PartnerGuideActivity::class.java.name,
            LotteryGuideActivity::class.java.name,
            PushGetCouponActivity::class.java.name,
            UpdateVersionActivity::class.java.name,
            PayActivity::class.java.name,
            DiscoverCategorySelectedActivity::class.java.name,
            TikTokVideoPlayActivity::class.java.name,
            PictureVideoPlayActivity::class.java.name)
    /**
     * A nonzero x passed to createFloatView overwrites this, and so does the float's left edge
     * after a drag; a zero argument leaves the old value.
     */
    @JvmStatic
    var locationX = 0
    /**
     * After a drag this holds the float's bottom edge minus viewHeight; for example y=1500,
     * height=200, viewHeight=1800 gives -100.
     */
    @JvmStatic
    var locationY = 0
    /**
     * Visible display frame height measured in updateMusicFloatView; it stays 0 until then, so
     * dragEnd stores the raw bottom edge.
     */
    @JvmStatic
    var viewHeight = 0
    /**
     * The close strip's switch view, shared across activities and re-read from the strip on every
     * touch of the player.
     */
    private var closeView: BaseSwitchView? = null


    /**
     * Returns this activity's existing close strip if there is one; otherwise it builds the strip
     * and shows it.
     */
    @JvmStatic
    fun createCloseFloatView(activity: Activity): View? {
        val closeFloatTag = getCloseTag(activity)
        val floatView = EasyFloat.getFloatView(activity, closeFloatTag)
        LogUtil.log("dev_log", "createCloseFloatView floatView is null " + (floatView == null) + " activity name =" + activity.javaClass.name)
        if (floatView != null) {
            return floatView
        } else {
            // Full width only, bottom gravity, no animator and no drag, so the strip stays fixed
            // as a drop target.
            val easyFloat = EasyFloat.with(activity)
                    .setTag(closeFloatTag)
                    .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                    .setGravity(Gravity.BOTTOM)
                    .setMatchParent(true, false)
                    .setAnimator(null)
                    .setDragEnable(false)
                    .setLayout(R.layout.float_view_music_delete)
                    .registerCallback { }
            easyFloat.show()
        }
        // The view is looked up by tag after show() rather than taken from the builder.
        return EasyFloat.getFloatView(activity, closeFloatTag)
    }


    /**
     * Two instances of the same activity class get the same tag and so share one close strip.
     */
    @JvmStatic
    fun getCloseTag(activity: Activity): String {
        return activity.javaClass.name + CLOSE_TAG
    }

    /**
     * An existing float with this tag is returned as is, and x, y, data and animator are then
     * ignored.
     */
    @JvmStatic
    @JvmOverloads
    fun createFloatView(activity: Activity, tag: String, x: Int = 0, y: Int = 0, data: MusicModel? = null, animator: OnFloatAnimator? = null): View? {
        val floatView = EasyFloat.getFloatView(activity, tag)
        LogUtil.log("dev_log", "createFloatView floatView is null " + (floatView == null) + " activity name =" + activity.javaClass.name)
        if (floatView != null) {
            return floatView
        }
        // Zero means the coordinate was not given, so the stored location is kept.
        if (x != 0) {
            locationX = x
        }
        LogUtil.log("dev_log", "x=$x y = $y")
        if (y != 0) {
            locationY = y
        }

        // The strip must exist before the player so that the touch handler can show and hide it;
        // its first child is taken as the switch view.
        val closeFloatView = createCloseFloatView(activity)
        val group = (closeFloatView as ViewGroup)
        if (group.childCount > 0) {
            val childAt = group.getChildAt(0)
            if (childAt is BaseSwitchView) {
                closeView = childAt
            }
        }
        val easyFloat = EasyFloat.with(activity)
                .setTag(tag)
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setGravity(Gravity.BOTTOM, x, y)
                .setAnimator(animator)
                .setLayout(R.layout.music_window, object : OnInvokeView {
                    override fun invoke(view: View) {
                    }
                })
                .registerCallback {
                    touchEvent { _, motionEvent ->
                        run {
                            // The float's own activity's close view, not the one of the activity
                            // that created a float last.
                            closeView = group.getChildAt(0) as? BaseSwitchView
                            // Releasing the touch inside the close area dismisses the float view
                            if (null != closeView) {
                                // The listener is set again with each motion event, so the switch
                                // view checks every event against its range.
                                closeView?.setTouchRangeListener(motionEvent,
                                        object : OnTouchRangeListener {
                                            // A touch released over the strip dismisses the
                                            // player, the strip and playback together.
                                            override fun touchUpInRange() {
                                                dismissFloatView(activity, tag)
                                            }

                                            // The close icon's selected state follows whether the
                                            // finger is over the strip.
                                            override fun touchInRange(inRange: Boolean, view: BaseSwitchView) {
                                                val closeIcon = view.findViewById<ImageView>(R.id.iv_close_icon)
                                                closeIcon?.isSelected = inRange
                                            }
                                        })
                            }

                            // The close area is visible only while the float view is being touched
                            when (motionEvent.action) {
                                // Visibility is changed only when the strip is GONE, so repeated
                                // MOVE events do not set it again.
                                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> if (closeFloatView != null && closeFloatView.visibility == View.GONE) {
                                    closeFloatView.visibility = View.VISIBLE
                                }
                                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> closeFloatView?.visibility = View.GONE
                            }
                        }
                    }
                    // Hides the strip and stores the final position in the shared location fields.
                    dragEnd {
                        closeFloatView?.visibility = View.GONE
                        locationX = it.x.toInt()
                        locationY = it.y.toInt() + it.height - viewHeight
                    }
                    // Once the layout exists, the track is bound to it; music is requested only
                    // when PlayManager has no current index (-1), so a track already loaded is not
                    // restarted.
                    createResult { _, _, view ->
                        run {
                            val musicPlayerView = view?.findViewById<MusicPlayerView>(R.id.music_play)
                            if (musicPlayerView != null) {
                                if (data != null) {
                                    musicPlayerView.setMusic(data)
                                    if (PlayManager.getInstance().currentIndex == -1) {
                                        PlayManager.getInstance().requestMusic(data.musicID, PlayManager.TYPE_PREPARE)

                                        PlayManager.getInstance().requestAudioFocus()
                                    }
                                }
                                // The tag is passed to the player view even when no data was
                                // given.
                                musicPlayerView.setClassName(tag)
                            }
                        }
                    }

                }
        easyFloat.show()
        return EasyFloat.getFloatView(activity, tag)
    }

    /**
     * The player float's tag is the activity class name, so each activity class has at most one
     * player.
     */
    @JvmStatic
    fun updateMusicFloatView(activity: Activity, view: View, model: MusicModel) {
        val floatView = EasyFloat.getFloatView(activity, activity.javaClass.name)
        if (floatView == null) {
            // y = location[1] - rect.bottom; a view top at 1600 with the visible bottom at 1900
            // gives -300, which lifts the bottom-gravity float to the view's top.
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            // For example, a frame from 60 to 1900 gives viewHeight 1840, which dragEnd later
            // subtracts.
            viewHeight = rect.bottom - rect.top
            val y = location[1] - rect.bottom
            createFloatView(activity, activity.javaClass.name, 0, y, model)
        } else {
            val musicPlayerView: MusicPlayerView? = floatView.findViewById(R.id.music_play)
            if (musicPlayerView != null) {
                // Audio focus is asked for again whenever the player is not currently playing.
                if (!PlayManager.getInstance().audioPlayer.isPlaying) {
                    PlayManager.getInstance().requestAudioFocus()
                }
                // A different show id replaces the track: the playlist is cleared and the new
                // music is prepared; the same id leaves playback untouched.
                if (model.show_id != musicPlayerView.showId) {
                    musicPlayerView.setMusic(model)
                    PlayManager.getInstance().clearPlayList()
                    PlayManager.getInstance().requestMusic(model.musicID, PlayManager.TYPE_PREPARE)
                }
            }
        }
    }

    @JvmStatic
    fun isFilterClass(activityName: String?): Boolean {
        // A linear scan; a null name never matches because every entry is non-null.
        for (s: String in filterClassList) {
            if (s == activityName) return true
        }
        return false
    }

    @JvmStatic
    fun dismissFloatView(activity: Activity, tag: String) {
        // Removes the player float by its tag, then this activity's close strip, before resetting
        // playback.
        EasyFloat.dismiss(activity, tag)

        EasyFloat.dismiss(activity, getCloseTag(activity))

        PlayManager.getInstance().reset()
        // Posts a FollowPlaceholder on the default EventBus so that subscribers learn the player
        // is gone.
        EventBus.getDefault().post(FollowPlaceholder())
    }
}
