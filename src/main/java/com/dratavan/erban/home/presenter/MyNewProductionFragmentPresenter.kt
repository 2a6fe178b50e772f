package com.dratavan.erban.home.presenter

import com.dratavan.erban.base.BaseMvpPresenter

/**
 * The works tabs' host page; each tab's own fragment loads its works, so this one loads nothing.
 */
class MyNewProductionFragmentPresenter : BaseMvpPresenter<Any>()
