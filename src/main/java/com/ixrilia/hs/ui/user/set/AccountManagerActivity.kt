/*
 * Shows one of three settings lists, chosen by the integer "type" extra: account rows (bound
 * phone, account logout), privacy rows (blacklist plus two switches kept in preferences), or a
 * single push-notification switch whose state comes from the cloud push service. The activity
 * builds SystemOptionModel lists for SystemOptionAdapter, which calls back into onSwitchChanged
 * when a switch row changes, while row taps arrive in onItemClick. Both callbacks pick their
 * behaviour by settingType and by row position or row icon, so the row order built in
 * initSettingList must stay in step with them. The phone row is refreshed from the result returned
 * by ModifyPhoneActivity.
 */
package com.ixrilia.hs.ui.user.set

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ListView

import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.common.ui.toast.ToastUtil
import com.ixrilia.hs.R
import com.ixrilia.hs.base.BaseActivity
import com.ixrilia.hs.dialog.ConfirmDialog
import com.ixrilia.hs.ui.logout.LogoutDescriptionActivity
import com.ixrilia.hs.ui.mine.phone.ModifyPhoneActivity
import com.ixrilia.hs.ui.user.blacklist.BlackListManagerActivity
import com.ixrilia.hs.util.PreferenceHelper
import com.ixrilia.hs.widget.SwitchButton
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 账号管理界面
 */
class AccountManagerActivity : BaseActivity(), AdapterView.OnItemClickListener, SwitchChangeListener {

    override fun getLayoutResId(): Int = R.layout.activity_system_setting

    private var systemAdapter: SystemOptionAdapter? = null
    /**
     * Selects the list: 0 account, 1 privacy, 2 notification; any other value leaves the list view
     * without an adapter.
     */
    private var settingType: Int? = 0
    private var listView: ListView? = null

    override fun initView() {
        settingType = intent.getIntExtra("type", 0)

        // The logout button in this layout is hidden on every variant of this screen.
        findViewById<View>(R.id.btn_logout)!!.visibility = View.GONE
        initSettingList()
    }

    private fun initSettingList() {
        listView = findViewById<ListView>(R.id.list_view)
        listView!!.onItemClickListener = this

        val list = mutableListOf<SystemOptionModel>()
        // Row order matters here: onItemClick treats position 0 as the phone row and position 1 as
        // account logout, and onActivityResult writes the new phone number into item 0.
        if (settingType == 0) {
            setTitle(R.string.account_manager)
            val telPhone = PreferenceHelper.getTelphone()
            list.add(SystemOptionModel(R.drawable.ic_setting_bind_phone, R.string.bind_phone, telPhone))
            list.add(SystemOptionModel(R.drawable.ic_setting_logout, R.string.account_logout, ""))
            systemAdapter = SystemOptionAdapter(this, R.layout.item_system_option, list)
        } else if (settingType == 1) {
            setTitle(R.string.setting_privacy)
            val zanVoice = PreferenceHelper.isZanVoiceSwitch()
            val recommendPersonal = PreferenceHelper.getRecommendPersonalSwitch()
            // Position 0 must stay the blacklist row for onItemClick; the two switch rows are told
            // apart in onSwitchChanged by their icons.
            list.add(SystemOptionModel(R.drawable.ic_setting_blacklist, R.string.black_list_manager, ""))
            list.add(SystemOptionModel(R.drawable.ic_setting_zan_voice, R.string.zan_voice_switch, "", isSwitchType = true, isSwitchOpen = zanVoice))
            list.add(SystemOptionModel(R.drawable.ic_setting_notification, R.string.personalized_recommendation, "", isSwitchType = true, isSwitchOpen = recommendPersonal))
            systemAdapter = SystemOptionAdapter(this, R.layout.item_system_option, list, this)
        } else if (settingType == 2) {
            setTitle(R.string.notification_manager)
            // No adapter is built in this branch; checkPushStatus attaches its own, either from
            // the push callback or at once when no push service is returned.
            checkPushStatus()
        }

        systemAdapter?.let {
            listView!!.adapter = it
        }
    }

    private fun checkPushStatus() {
        val pushService = PushServiceFactory.getCloudPushService()
        // Only the exact reply "on" counts as enabled; null, any other text and a failure all show
        // the switch off, and the elvis branch covers a null push service.
        pushService?.checkPushChannelStatus(object : CommonCallback {
            override fun onSuccess(s: String?) {
                setNotificationSwitch(true == "on".equals(s))
            }

            override fun onFailed(s: String?, s1: String?) {
                setNotificationSwitch(false)
            }
        }) ?: setNotificationSwitch(false)
    }

    private fun setNotificationSwitch(isOpen: Boolean) {
        val list = mutableListOf<SystemOptionModel>()
        // With isSwitchClick false the adapter shows a mask whose tap reports the opposite of the
        // stored state to onSwitchChanged, so the shown state changes only when togglePushChannel
        // updates this item.
        list.add(SystemOptionModel(R.drawable.ic_setting_notification, R.string.open_notification, "", isSwitchType = true, isSwitchOpen = isOpen, isSwitchClick = false))
        systemAdapter = SystemOptionAdapter(this, R.layout.item_system_option, list, this)
        listView!!.adapter = systemAdapter
    }

    override fun onSwitchChanged(switchView: SwitchButton, position: Int, isChecked: Boolean) {
        val item = systemAdapter!!.getItem(position)
        // Rows are matched by icon, not position; the notification icon is used both by the
        // personalized recommendation row and by the push row, so settingType decides which one
        // was changed.
        when (item.icon) {
            R.drawable.ic_setting_zan_voice -> {
                PreferenceHelper.setZanVoiceSwitch(isChecked)
            }
            R.drawable.ic_setting_notification -> {
                if (settingType == 1) {
                    PreferenceHelper.setRecommendPersonalSwitch(isChecked)
                } else if (settingType == 2) {
                    // Turning off goes through a ConfirmDialog and runs togglePushChannel only
                    // from its cancel listener; until then the item is unchanged and the switch
                    // keeps showing on.
                    if (!isChecked) {
                        val dialog = ConfirmDialog()
                        dialog.setTitle(getString(R.string.close_title_notification))
                        dialog.setMessage(getString(R.string.close_content_notification))
                        dialog.setRightButtonText(getString(R.string.my_think_about))
                        dialog.setLeftButtonText(getString(R.string.close_button))
                        dialog.setCancelListener { togglePushChannel(isChecked) }
                        // commitAllowingStateLoss lets the dialog be added even after the activity
                        // state has been saved, though such a transaction is not restored later.
                        supportFragmentManager
                            .beginTransaction()
                            .add(dialog, "")
                            .commitAllowingStateLoss()
                    } else {
                        togglePushChannel(isChecked)
                    }
                }
            }
        }
    }

    /**
     * The row is set to the requested state whatever the push service does, and also when no push
     * service is returned.
     */
    private fun togglePushChannel(isChecked: Boolean) {
        val pushService = PushServiceFactory.getCloudPushService()
        pushService?.also {
            if (isChecked) {
                it.turnOnPushChannel(null)
            } else {
                it.turnOffPushChannel(null)
            }
        }

        systemAdapter?.let {
            // Index 0 is the only row in the list built by setNotificationSwitch.
            val systemOptionModel = it.items[0]
            systemOptionModel.isSwitchOpen = isChecked
            it.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100, started from the phone row, is handled; a missing PHONE extra
        // clears the description of item 0.
        if (RESULT_OK == resultCode && data != null) {
            val phone = data.getStringExtra("PHONE")
            if (requestCode == 100) {
                systemAdapter?.let {
                    val systemOptionModel = it.items[0]
                    systemOptionModel.description = phone ?: ""
                    it.notifyDataSetChanged()
                }
            }
        }
    }

    @SensorsDataInstrumented
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Positions follow the row order from initSettingList; switch rows and the whole
        // notification list have no tap action here.
        when (settingType) {
            0 -> if (position == 0) {
                startActivityForResult(Intent(this, ModifyPhoneActivity::class.java), 100)
            } else if (position == 1) {
                // When getIsSeller returns 1, a toast is shown instead of opening
                // LogoutDescriptionActivity.
                if (PreferenceHelper.getIsSeller() == 1) {
                    ToastUtil.show(R.string.please_kefu_dispose)
                } else {
                    startActivityByClass(LogoutDescriptionActivity::class.java, false)
                }
            }
            1 -> if (position == 0) {
                startActivityByClass(BlackListManagerActivity::class.java, false)
            }
        }
        // Tracking runs for every tap, including positions that have no action.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
    }
}
