package com.ixrilia.hs.ui.user.set

import com.ixrilia.hs.base.AppApplication

/**
 * One row of a settings list: icon and title (string resource), a description on the right, a red
 * point when tip is set, or a switch (isSwitchType) whose state is isSwitchOpen. With isSwitchClick
 * false the switch itself is not tappable and taps go through SwitchChangeListener first.
 */
class SystemOptionModel(
    val icon: Int,
    val titleRes: Int,
    var description: String?,
    var tip: Boolean = false,
    val isSwitchType: Boolean = false,
    var isSwitchOpen: Boolean = false,
    val isSwitchClick: Boolean = true
) {
    val title: String
        get() = AppApplication.getInstance().getString(titleRes)
}
