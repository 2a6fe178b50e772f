/*
 * Chains a red bag count into a fetch: a positive count is stored on the room data manager before
 * gainRedBag's source is returned.
 */
package com.dratavan.erban.room.presenter

import com.bralavan.melrevik.core.red_bag.bean.SendRedBagInfo
import com.bralavan.melrevik.core.red_bag.exception.NoRedBagException
import com.bralavan.melrevik.core.red_bag.model.RedBagModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

internal object QueryRedBagDataHandler : (Int) -> SingleSource<out SendRedBagInfo> {
    override fun invoke(redPacketsQuantity: Int): SingleSource<out SendRedBagInfo> {
        return if (redPacketsQuantity > 0) {
            AvRoomDataManager.get().redBagNum = redPacketsQuantity.toLong()
            RedBagModel.gainRedBag()
        } else {
            // Zero or negative counts fail with this specific type, so RedBagDataErrorHandler can
            // drop the case quietly.
            Single.error(NoRedBagException("no red bag"))
        }
    }
}
