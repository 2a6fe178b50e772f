package com.dratavan.erban.box.presenter

import com.dratavan.erban.base.BaseMvpPresenter

/** The match-success screen's presenter; the screen shows what its intent carries. */
class DayLoveMatchSuccessPresenter : BaseMvpPresenter<Any>()
