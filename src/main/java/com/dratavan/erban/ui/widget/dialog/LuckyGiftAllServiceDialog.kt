/*
 * Shows a lucky-gift broadcast for an AllServiceGiftInfo and schedules the base dialog's delayed
 * action to run after a 7000 ms display time. init sets the duration first, then posts the delayed
 * action on the root view, then fills in the level, the sender avatar and an HTML tip line.
 * Tapping the card opens the gift's room unless the user is already in a room.
 */
package com.dratavan.erban.ui.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import app.image.ImageLoader2
import app.util.GiftNameFormatter
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogAllServiceLuckyGiftBinding
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.noble.AllServiceGiftInfo
import com.dratavan.xchat_android_library.utils.StringUtils

class LuckyGiftAllServiceDialog(context: Context, info: AllServiceGiftInfo) :
    AllServiceGiftDialog(context, info) {

    private val binding: DialogAllServiceLuckyGiftBinding =
        DialogAllServiceLuckyGiftBinding.inflate(layoutInflater)

    private fun runTask(task: () -> Unit) {
        task.invoke()
    }

    private fun onRoomClick(v: View) {
        // If the user is already in a room, the tap does nothing rather than switching rooms.
        if (AvRoomDataManager.get().isInRoom()) return
        AVRoomActivity.openRoom(context, getGiftInfo().roomUid)

    }

    override fun init() {
        // This must come before the post below, since getShowDuration supplies its delay.
        setShowDuration(7000)
        // 任务在投递时取出，延时后执行
        val task = getDelayedAction()
        binding.root.postDelayed({ runTask(task) }, getShowDuration())

        binding.tvLevel.text = getGiftInfo().levelNum.toString()
        ImageLoader2.loadImageDefault(binding.ivAvatar, getGiftInfo().sendUserAvatar)
        // The sender nick is truncated to 6 and the room title to 5 before formatting, and the
        // resource's markup is rendered with HtmlCompat below.
        val text = context.getString(
            R.string.all_service_dialog_lucky_gift_tips,
            StringUtils.truncate(getGiftInfo().sendUserNick, 6),
            StringUtils.truncate(getGiftInfo().roomTitle, 5),
            GiftNameFormatter.getLocalizedName(getGiftInfo().giftName, getGiftInfo().giftNameTw, getGiftInfo().giftNameEn),
            getGiftInfo().levelNum,
            getGiftInfo().goldPrice
        )
        binding.tvTips.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.root.setOnClickListener {
            onRoomClick(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
