/*
 * Lets the user choose the room's seat layout from a radio group. onCreate sets the content, click
 * handlers and window styling, then calls refreshSeatOptions. That method shows the radios allowed
 * for the user's area and checks the one matching the current room. OK runs applySeatMode, which
 * maps the checked radio to a type code and rejects an empty choice or the room's current type.
 * Otherwise it posts a RoomSeatModeEvent and closes.
 */
package com.dratavan.erban.room.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogRoomSeatSettingBinding
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.helper.convertMicInt
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_library.utils.ToastUtils2
import org.greenrobot.eventbus.EventBus
import od.RoomSeatModeEvent
import androidx.appcompat.app.AppCompatDialog
import logging.Logger

/**
 * 房间麦位设置 Dialog
 */
class RoomSeatSettingDialog(context: Context) : AppCompatDialog(context), View.OnClickListener {

    private val binding = DialogRoomSeatSettingBinding.inflate(layoutInflater)

    /**
     * 设置麦位 Radio
     */
    private fun refreshSeatOptions() {
        // With no cached login user, every radio keeps its layout default for visibility and
        // checked state.
        val userInfo = UserModel.get().cacheLoginUserInfo

        if (userInfo != null) {
            val room = AvRoomDataManager.get().currentRoom

            val isChinaLang = userInfo.isChinaArea()
            val isEnglishLang = userInfo.isEnglishArea()
            // China area shows one and nine seats; English area shows one, eight and twelve; both
            // true shows all four, neither shows none.
            binding.oneSeatRadio.isVisible = isChinaLang || isEnglishLang
            binding.nineSeatsRadio.isVisible = isChinaLang
            binding.eightSeatsRadio.isVisible = isEnglishLang
            binding.twelveSeatsRadio.isVisible = isEnglishLang

            // Each checked flag comes from a separate room predicate; if none is true, no radio
            // starts checked.
            binding.oneSeatRadio.isChecked = room.isAnchorMode()
            binding.eightSeatsRadio.isChecked = room.is8MicRoom()
            binding.nineSeatsRadio.isChecked = room.isEntertainmentMode()
            binding.twelveSeatsRadio.isChecked = room.is12MicRoom()
        }


    }

    /**
     * 设置麦位模式
     */
    private fun applySeatMode() {
        val checkedId = binding.seatGroup.checkedRadioButtonId
        // A checked eight-seat radio sends type 9, for example; no checked button falls to 0,
        // which is rejected below.
        val type = when(checkedId) {
            binding.oneSeatRadio.id -> 2
            binding.eightSeatsRadio.id -> 9
            binding.nineSeatsRadio.id -> 3
            binding.twelveSeatsRadio.id -> 10
            else -> 0
        }
        // The dialog stays open when nothing is checked; only a log line is written.
        if (type <= 0) {
            Logger.log("Room-Setting", "type is error when updating room seats")
            return
        }

        val room = AvRoomDataManager.get().currentRoom
        // The chosen code is compared with room.type; if they match, a toast names the current
        // seat count and the dialog stays open.
        if (type == room.type) {
            ToastUtils2.show(context.getString(R.string.toast_room_seats_same_type, convertMicInt(room)))
            return
        }

        // The dialog does not change the room itself; it only announces the chosen type on
        // EventBus and closes.
        EventBus.getDefault().post(RoomSeatModeEvent(type))
        dismiss()
    }


    override fun onClick(v: View?) {
        when (v) {
            // 关闭
            binding.cancelButton -> dismiss()

            // 保存修改
            binding.okButton -> applySeatMode()

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.okButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)


        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Background blur is set only on API 31 and above; older versions get just the
            // transparent background.
            if (Build.VERSION.SDK_INT >= 31) {
                it.setBackgroundBlurRadius(10)
            }
        }

        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            windowAnimations = R.style.UserInfoWindowAnimationStyle
            gravity = Gravity.CENTER
            dimAmount = 0.5f
        }

        refreshSeatOptions()
    }

}
