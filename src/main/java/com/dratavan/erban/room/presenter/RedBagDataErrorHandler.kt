/*
 * Prints and logs failures from the red bag query, except NoRedBagException, which marks a zero
 * count and is dropped silently.
 */
package com.dratavan.erban.room.presenter

import com.bralavan.melrevik.core.red_bag.exception.NoRedBagException
import logging.Logger

internal object RedBagDataErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (throwable !is NoRedBagException) {
            throwable.printStackTrace()
            Logger.log("LiveRoomPresenter", "queryRedBagData failed: " + throwable.message)
        }
    }
}
