package com.dratavan.erban.room.presenter

import com.bralavan.melrevik.core.red_bag.bean.SendRedBagInfo
import com.bralavan.melrevik.core.red_bag.exception.NoRedBagException
import com.bralavan.melrevik.core.red_bag.model.RedBagModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import rx.RxSingle
import rx.RxSingleSource

/**
 * Stores a positive count and fetches a red bag. Zero or less fails with NoRedBagException, which
 * RedBagDataErrorHandler does not log.
 */
internal object QueryRedBagDataHandler : (Int) -> RxSingleSource<out SendRedBagInfo> {
    override fun invoke(redPacketsQuantity: Int): RxSingleSource<out SendRedBagInfo> {
        return if (redPacketsQuantity > 0) {
            AvRoomDataManager.get().redBagNum = redPacketsQuantity
            RedBagModel.gainRedBag()
        } else {
            RxSingle.error(NoRedBagException("no red bag"))
        }
    }
}
