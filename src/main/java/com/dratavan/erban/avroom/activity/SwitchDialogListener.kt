/*
 * Confirm-dialog listener for the room settings screen: OK turns the switchAudio switch on, and
 * cancel turns it off.
 */
package com.dratavan.erban.avroom.activity

import dialog.DialogManager

class SwitchDialogListener(private val roomSettingActivity: RoomSettingActivity) : DialogManager.ConfirmListener {

    override fun onCancel() {
        val binding = roomSettingActivity.binding
        binding.switchAudio.isChecked = false
    }

    override fun onOk() {
        val binding = roomSettingActivity.binding
        binding.switchAudio.isChecked = true
    }
}
