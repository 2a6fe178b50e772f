/*
 * Declares a presenter with no behaviour of its own, bound to any view type.
 */
package com.dratavan.erban.home.presenter

import com.dratavan.erban.base.BaseMvpPresenter

class GameHomeFragmentPresenter: BaseMvpPresenter<Any>()
