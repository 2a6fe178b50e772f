/*
 * Shows a top-anchored, non-modal banner dialog for a room card upgrade, with avatar, nick, tip
 * and an image picked by cardGold tier. It closes itself after 7 seconds. Its vertical offset
 * depends on whether AllServicePopupManager's queue is empty: the dp_228 dimension is used when
 * other popups are queued, dp_92 when not. Every dismiss path, timed or not, calls
 * upgradeListener.onComboEnd before the dialog closes.
 */
package com.dratavan.erban.room.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import app.image.ImageLoader2
import app.notify.popup.AllServicePopupManager
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogRoomCardUpgradeBinding
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.erban.ui.widget.dialog.BaseDialog
import com.dratavan.xchat_android_core.room.bean.RoomCardUpgradeInfo

/**
 * 显示用户升级房卡的对话框
 */
class RoomCardUpgradeDialog : BaseDialog {
    /**
     * Told about each dismiss; null means nobody is told.
     */
    private var upgradeListener: ComboCallback? = null

    private lateinit var binding: DialogRoomCardUpgradeBinding

    /**
     * Read in onCreate, so it must be assigned before the dialog is shown.
     */
    private lateinit var upgradeInfo: RoomCardUpgradeInfo //显示信息

    protected constructor() : super(null, 0) {
    }

    /**
     * Used by the delayed close so the timed path also passes through the dismiss override.
     */
    private fun dismissDialog() {
        this.dismiss()
    }

    override fun dismiss() {
        upgradeListener?.onComboEnd()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // setCancelable(false) also stops the back key from closing it; only the timer or a direct
        // dismiss() closes it.
        setCancelable(false) //使得点击对话框外部不消失对话框

        val window = window
        if (window != null) {
            window.setWindowAnimations(R.style.RoomCardUpgradeDialog)
            window.setGravity(Gravity.TOP)
            // No dimming, so the room below stays fully visible under the banner.
            window.getAttributes().dimAmount = 0.0f
            val isQueueEmpty = AllServicePopupManager.getInstance().isQueueEmpty()

            window.getAttributes().y = if (isQueueEmpty) {
                window.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_92)
            } else {
                window.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_228)
            }
            // Touches outside the banner go to the window below, and the dialog never takes input
            // focus.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }

        // 设置用户头像
        ImageLoader2.loadImageDefault(binding.avatarImage, upgradeInfo.avatar)

        // 设置标题和副标题
        binding.titleText.text = upgradeInfo.nick
        binding.subtitleText.text = upgradeInfo.tip

        // 根据房卡金额设置不同的图片
        if (upgradeInfo.cardGold >= 1000000) {
            // 100万+房卡
            binding.iconImage.setImageResource(R.drawable.img_dialog_room_card_upgrade_100w)
        } else if (upgradeInfo.cardGold >= 500000) {
            // 50万+房卡
            binding.iconImage.setImageResource(R.drawable.img_dialog_room_card_upgrade_50w)
        } else if (upgradeInfo.cardGold >= 250000) {
            // 25万+房卡
            binding.iconImage.setImageResource(R.drawable.img_dialog_room_card_upgrade_25w)
        } else if (upgradeInfo.cardGold >= 100000) {
            // 10万+房卡
            binding.iconImage.setImageResource(R.drawable.img_dialog_room_card_upgrade_10w)
        } else if (upgradeInfo.cardGold >= 50000) {
            // 5万+房卡
            binding.iconImage.setImageResource(R.drawable.img_dialog_room_card_upgrade_5w)
        } else if (upgradeInfo.cardGold >= 20000) {
            // 2万+房卡
            binding.iconImage.setImageResource(R.drawable.img_dialog_room_card_upgrade_2w)
        }
        // 7秒后自动关闭对话框
        binding.root.postDelayed({ dismissDialog() }, 7000)
    }
}
