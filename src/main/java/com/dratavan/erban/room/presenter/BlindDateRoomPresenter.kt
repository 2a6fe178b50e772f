package com.dratavan.erban.room.presenter

import com.dratavan.erban.room.view.RoomView

/**
 * The blind-date room's presenter: the rounds, hearts and VIP seat of [BaseRoomPresenter].
 */
class BlindDateRoomPresenter : BaseRoomPresenter<RoomView>()
