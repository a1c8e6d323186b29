/*
 * Top-level helpers that report analytics events through MobclickAgent.onEventObject, each under
 * one fixed event id. Three loggers build a map from a caller-supplied result, with an optional
 * code and error message. All the other loggers send the same map from buildResultParams, whose
 * result is the localized success string.
 */
package com.ixrilia.hs.util

import android.content.Context
import com.ixrilia.hs.R
import com.umeng.analytics.MobclickAgent

/**
 * A code is attached only when it is positive, so the default 0 leaves it out. errorMsg is added
 * only when it is neither null nor empty. For example, result "fail", code 3 and errorMsg "" send
 * {result=fail, code=3}.
 */
fun logPingGaiEvent(context: Context?, result:String, code:Int = 0, errorMsg: String? = null) {
    val params = hashMapOf<String, Any>("result" to result)
    if (code > 0) params["code"] = code
    if (errorMsg?.isNotEmpty() == true) params["error_msg"] = errorMsg

    MobclickAgent.onEventObject(context, "pay_pinggai", params)
}

/**
 * Builds its map exactly as logPingGaiEvent does, but sends it as the pay_vip event.
 */
fun logVipEvent(context: Context?, result:String, code:Int = 0, errorMsg: String? = null) {
    val params = hashMapOf<String, Any>("result" to result)
    if (code > 0) params["code"] = code
    if (errorMsg?.isNotEmpty() == true) params["error_msg"] = errorMsg

    MobclickAgent.onEventObject(context, "pay_vip", params)
}

/**
 * The map's value type is Any? because a null context produces a null result entry rather than
 * dropping the key.
 */
private fun buildResultParams(context: Context?): HashMap<String, Any?> {
    return hashMapOf("result" to context?.getString(R.string.result_success))
}

/**
 * Uses the same optional code and error rules as the payment loggers, under the fastjiuchan event
 * id.
 */
fun logFastJiuchanEvent(context: Context?, result:String, code:Int = 0, errorMsg: String? = null) {
    val params = hashMapOf<String, Any>("result" to result)
    if (code > 0) params["code"] = code
    if (errorMsg?.isNotEmpty() == true) params["error_msg"] = errorMsg

    MobclickAgent.onEventObject(context, "fastjiuchan", params)
}

/**
 * Takes no outcome argument, so every call is recorded with the success result.
 */
fun logYishidaiListEvent(context: Context?) {
    MobclickAgent.onEventObject(context, "jiuchan_yishidaimayonghuliebiaoye", buildResultParams(context))
}

fun logYishidaiHuakaEvent(context: Context?) {
    MobclickAgent.onEventObject(context, "jiuchan_yishidaimahuakaye", buildResultParams(context))
}

fun logNextYishidaiHuakaEvent(context: Context?) {
    MobclickAgent.onEventObject(context, "next_yishidaimahuakaye", buildResultParams(context))
}

fun logPublishDongtaiEvent(context: Context?) {
    MobclickAgent.onEventObject(context, "publish_dongtai", buildResultParams(context))

}

fun logRegisterEvent(context: Context?) {
    MobclickAgent.onEventObject(context, "register", buildResultParams(context))
}

fun logFachushenqingEvent(context: Context?) {
    MobclickAgent.onEventObject(context, "fachushenqing", buildResultParams(context))
}

fun logPreviewEvent(context: Context?) {
    MobclickAgent.onEventObject(context, "preview", buildResultParams(context))
}

fun logFasongsixinEvent(context: Context?) {
    MobclickAgent.onEventObject(context, "fasongsixin", buildResultParams(context))
}

fun logFangshengHuakaEvent(context: Context?) {
    MobclickAgent.onEventObject(context, "fangsheng_huakaye", buildResultParams(context))
}

fun logJiuchanHuakaEvent(context: Context?) {
    MobclickAgent.onEventObject(context, "jiuchan_huakaye", buildResultParams(context))
}

fun logJiuchanZiliaoEvent(context: Context?) {
    MobclickAgent.onEventObject(context, "jiuchan_ziliaoye", buildResultParams(context))
}

/**
 * 点赞
 */
fun logLikeEvent(context: Context?) {
    // Sends the same success map as the other single-argument loggers, under the like event id.
    MobclickAgent.onEventObject(context, "like", buildResultParams(context))
}
