/*
 * Ignores the result. Only when an error arrives does it toast the error's message on the
 * presenter's view, if one is attached.
 */
package com.dratavan.erban.room.presenter

import com.dratavan.erban.room.view.RoomView

private class ShareImgErrorToast(private val presenter: BaseRoomPresenter<RoomView>) : (String?, Throwable?) -> Unit {

    override fun invoke(result: String?, t: Throwable?) {
        t?.let { presenter.mvpView?.showToast(it.message) }
    }
}
