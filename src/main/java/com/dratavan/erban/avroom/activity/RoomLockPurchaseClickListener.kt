/*
 * Handles buying a room lock. Clicking a lock option opens a confirm dialog that shows the
 * option's price and days. The dialog's listener gets the price and activity, and on confirmation
 * the wallet check runs before the purchase.
 */
package com.dratavan.erban.avroom.activity

import com.my.onichat.R
import com.dratavan.xchat_android_core.pay.PayModel
import com.dratavan.xchat_android_core.room.bean.RoomLockInfo

class RoomLockPurchaseClickListener(private val activity: RoomSettingActivity) : (RoomLockInfo) -> Unit {

    override fun invoke(roomLockInfo: RoomLockInfo) {
        // Destructuring takes the first two components in declaration order, as day and price.
        val (day, price) = roomLockInfo
        // The format arguments go in as price then day, so the string resource must expect them in
        // that order.
        activity.dialogManager.showConfirmDialog(
            activity.getString(R.string.purchase_room_lock_tips),
            activity.getString(R.string.room_lock_price, price, day),
            RoomLockPurchaseListener(price, activity)
        )
    }

    companion object {
        fun onPurchaseConfirmed(price: Int, activity: RoomSettingActivity) {
            checkWalletAndPurchase(price, activity)
        }

        private fun checkWalletAndPurchase(price: Int, activity: RoomSettingActivity) {
            // When no wallet info is cached, the balance check is skipped and the purchase goes
            // ahead.
            val walletInfo = PayModel.get().currentWalletInfo
            walletInfo?.let {
                // Example: price 100 with goldNum 80 opens the charge dialog and stops here; with
                // goldNum 100 the purchase runs.
                if (price > it.goldNum) {
                    activity.showChargeDialog()
                    return
                }
            }
            activity.purchaseRoomLock()
        }
    }
}
