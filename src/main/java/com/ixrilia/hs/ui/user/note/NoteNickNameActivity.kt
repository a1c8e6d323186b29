/*
 * Lets the user set a note name for the user whose id arrives in the "user_id" extra, prefilled
 * from the "name" extra. The text watcher holds input to MAX_FONT_SIZE characters by putting back
 * the last accepted text and keeps the "n / 10" counter current. The right title button checks the
 * trimmed length again before saving. On success it updates LoadingManager, posts a NoteItem on
 * EventBus, and after one second returns the name as the result and finishes.
 */
package com.ixrilia.hs.ui.user.note

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.common.ui.manager.LoadingManager
import com.common.ui.toast.ToastUtil
import com.ixrilia.hs.R
import com.ixrilia.hs.base.BaseActivity
import com.ixrilia.hs.net.api2.ShopApi
import com.ixrilia.hs.net.callback.HttpSubscriber
import com.ixrilia.hs.util.DensityUtil
import de.greenrobot.event.EventBus
import rx.functions.Action0

class NoteNickNameActivity : BaseActivity(), TextWatcher {
    /**
     * Used only for the delayed finish; set to null in onDestroy, so a save that succeeds later
     * schedules nothing.
     */
    private var mHandler: Handler? = Handler()
    private var mTargetUserId: Long = 0

    private lateinit var mInputEditText: EditText
    private lateinit var mFontCountTv: TextView

    /**
     * Last text within the limit, put back when an edit goes over it.
     */
    private var mLastInputText: String? = null

    companion object {
        const val MAX_FONT_SIZE = 10
    }

    override fun clickView(v: View?) {
        super.clickView(v)
        when (v?.id) {

            R.id.tv_right -> {
                // Trimmed before checking and saving, so " abc " is stored as "abc".
                val noteName = mInputEditText.text.toString().trim()

                if (noteName.length > MAX_FONT_SIZE) {
                    ToastUtil.show(R.string.note_name_more_length)
                    return
                }

                saveNoteName(noteName)
            }
        }
    }

    /**
     * 保存备注名
     */
    private fun saveNoteName(noteName: String) {

        ShopApi.getInstance().setNoteName(mTargetUserId, noteName,
                Action0 { showDefaultLoadingDialog() } ,
                object : HttpSubscriber<String>() {
                    override fun onSuccess(t: String?) {
                        dismissLoadingDialog()

                        ToastUtil.show(R.string.note_name_success)

                        LoadingManager.getInstance().updateNoteName(this@NoteNickNameActivity, mTargetUserId.toInt(), noteName)
                        LoadingManager.getInstance().refresh(this@NoteNickNameActivity)

                        EventBus.getDefault().post(NoteItem(noteName, mTargetUserId))

                        // The result intent carries the saved name under "name" and is set only
                        // after the 1000 ms delay.
                        mHandler?.postDelayed({
                            var intent = Intent()
                            intent.putExtra("name", noteName)
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }, 1000)
                    }

                    // On an API error only the dialog is closed; the screen stays open for another
                    // try.
                    override fun onApiError(code: Int, subCode: Int, msg: String?) {
                        dismissLoadingDialog()
                    }

                }
        )
    }

    override fun initView() {
        mTargetUserId = intent.getLongExtra("user_id", 0)
        var name = intent.getStringExtra("name")
        Log.i("dev", "mTargetUserId=$mTargetUserId")

        setTitle(R.string.remark)
        setRightText(R.string.add)

        rightTextView.setTextColor(resources.getColor(R.color.color_5D55E7))

        mInputEditText = findViewById<EditText>(R.id.input_edit_text)!!
        mFontCountTv = findViewById<TextView>(R.id.tv_font_count)!!
        mInputEditText.addTextChangedListener(this)

        // setText runs onTextChanged, which fills the counter. A prefilled name longer than the
        // limit is replaced with mLastInputText, which is still null here.
        mInputEditText.setText(name)
        mLastInputText = mInputEditText.text.toString()

        // The cursor is moved to the end only when the prefilled name fits.
        if (!name.isNullOrBlank() && name.length <= MAX_FONT_SIZE) {
            mInputEditText.setSelection(name.length)
        }


        val shape = GradientDrawable()
        shape.setColor(Color.WHITE)
        shape.cornerRadius = DensityUtil.dp2px(6f).toFloat()

        mInputEditText.background = shape
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_note_nick_name
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * With "abcdefghij", typing "k" gives length 11, so a toast shows and "abcdefghij" comes back
     * with the cursor at the end. That setText re-enters here with length 10, stores it and shows
     * "10 / 10".
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if ((s?.length ?: 0) > MAX_FONT_SIZE) {
            ToastUtil.show(R.string.note_name_more_length)
            mInputEditText.setText(mLastInputText)
            mInputEditText.setSelection(mLastInputText?.length ?: 0)
            return
        } else {
            mLastInputText = s.toString()
            mFontCountTv.text = s?.length.toString() + " / " + MAX_FONT_SIZE
        }
    }
}
