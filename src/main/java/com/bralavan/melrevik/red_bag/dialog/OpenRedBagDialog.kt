/*
 * Dialog showing who sent a room red packet, with buttons to close it or to open the packet. open
 * disables the open button and runs the request on the schedulers RxHelper sets. On success it
 * removes this packet from the room's pending list and shows the returned text. On failure it
 * re-enables the button and shows the error message in the same result view.
 */
package com.bralavan.melrevik.red_bag.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.image.ImageLoader
import com.bralavan.melrevik.core.red_bag.bean.SendRedBagInfo
import com.bralavan.melrevik.core.red_bag.model.RedBagModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.my.onichat.R

/**
 * 房间红包：打开（抢）一个红包，显示结果
 */
class OpenRedBagDialog(context: Context, private val redBagInfo: SendRedBagInfo) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_open_red_bag)
        ImageLoader.loadCircleDefault(redBagInfo.avatar, findViewById<ImageView>(R.id.iv_avatar))
        findViewById<TextView>(R.id.tv_nick)?.text = redBagInfo.sendNick
        findViewById<TextView>(R.id.tv_close)?.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_open)?.setOnClickListener { open() }
    }

    @SuppressLint("CheckResult")
    private fun open() {
        // Disabled first, so repeated taps send only one open request while one is pending.
        findViewById<TextView>(R.id.tv_open)?.isEnabled = false
        RedBagModel.instance.openRedBag(redBagInfo.redpacketId)
            .compose(RxHelper.handleSchedulers())
            .subscribe({ result ->
                // An opened bag is no longer waiting in the room.
                AvRoomDataManager.get().redBagInfoList.remove(redBagInfo)
                // The result string from the server is shown as it arrives.
                findViewById<TextView>(R.id.tv_result)?.text = result
            }, { error ->
                findViewById<TextView>(R.id.tv_open)?.isEnabled = true
                findViewById<TextView>(R.id.tv_result)?.text = error.message
            })
    }
}
