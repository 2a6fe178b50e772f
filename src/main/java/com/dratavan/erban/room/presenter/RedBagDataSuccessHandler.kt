/*
 * Maps fetched red bag info to an event with RedBagEventMapper and posts it on the default
 * EventBus; a null value throws.
 */
package com.dratavan.erban.room.presenter

import com.bralavan.melrevik.core.red_bag.bean.SendRedBagInfo
import org.greenrobot.eventbus.EventBus
import mapper.RedBagEventMapper

internal object RedBagDataSuccessHandler : (SendRedBagInfo?) -> Unit {
    override fun invoke(sendRedBagInfo: SendRedBagInfo?) {
        EventBus.getDefault().post(RedBagEventMapper().map(sendRedBagInfo!!))
    }
}
