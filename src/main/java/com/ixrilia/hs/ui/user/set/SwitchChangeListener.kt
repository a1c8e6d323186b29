package com.ixrilia.hs.ui.user.set

import com.ixrilia.hs.widget.SwitchButton

/**
 * Told when the switch of a settings row (SystemOptionModel with isSwitchType) is toggled.
 */
interface SwitchChangeListener {
    fun onSwitchChanged(switchView: SwitchButton, position: Int, isChecked: Boolean)
}
