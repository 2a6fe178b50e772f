package com.dratavan.erban.home.presenter

import com.dratavan.erban.base.BaseMvpPresenter

/** The message tab's presenter; its pages (chats, friends) load their own lists. */
class MainMsgFragmentPresenter : BaseMvpPresenter<Any>()
