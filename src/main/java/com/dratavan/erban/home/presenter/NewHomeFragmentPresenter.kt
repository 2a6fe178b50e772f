package com.dratavan.erban.home.presenter

import android.annotation.SuppressLint
import com.bralavan.melrevik.core.red_bag.model.RedBagModel
import com.dratavan.erban.base.BaseMvpPresenter
import com.dratavan.erban.base.PresenterEvent
import org.greenrobot.eventbus.EventBus
import redpacket.HomeRedPacketIconEvent

/**
 * The home and moments tabs' presenter: the all-server red packet notice, posted for the tabs'
 * red packet icon.
 */
class NewHomeFragmentPresenter : BaseMvpPresenter<Any>() {

    @SuppressLint("CheckResult")
    fun loadRedBagNotify() {
        RedBagModel.getHomeRedBagMsg()
            .compose(bindUntilEvent(PresenterEvent.DESTROY))
            .subscribe({ notify ->
                EventBus.getDefault().post(HomeRedPacketIconEvent(notify))
            }, { throwable -> throwable.printStackTrace() })
    }
}
