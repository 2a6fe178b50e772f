/*
 * Dialog listing, after a red packet is settled, each claimer's nick and amount. It titles itself
 * with the sender's nick, then fetches the details by packet id on the schedulers RxHelper sets
 * and fills an inline adapter. On failure, the title is replaced by the error message.
 */
package com.bralavan.melrevik.red_bag.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralavan.melrevik.core.red_bag.bean.RedBagCalResult
import com.bralavan.melrevik.core.red_bag.bean.RedBagDetailInfo
import com.bralavan.melrevik.core.red_bag.model.RedBagModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.my.onichat.R

/**
 * 红包结算后，谁抢到了多少
 */
class RoomRedBagDetailDialog(context: Context, private val result: RedBagCalResult) : AppCompatDialog(context) {

    /**
     * Each row shows the claimer's nick and the amount, turned into text with toString.
     */
    private val adapter = object : BaseQuickAdapter<RedBagDetailInfo, BaseViewHolder>(R.layout.item_red_bag_detail) {
        override fun convert(holder: BaseViewHolder, item: RedBagDetailInfo) {
            holder.setText(R.id.tv_nick, item.nick)
            holder.setText(R.id.tv_amount, item.amount.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_room_red_bag_detail)
        findViewById<TextView>(R.id.tv_title)?.text = result.sendNick
        findViewById<RecyclerView>(R.id.recycler_view)?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        // Loading starts after the title is set, so an error message replaces the sender's nick.
        load()
    }

    @SuppressLint("CheckResult")
    private fun load() {
        // The packet id comes from the settle result passed in, and the details are fetched once
        // per onCreate.
        RedBagModel.instance.getRedBagDetail(result.redpacketId)
            .compose(RxHelper.handleSchedulers())
            .subscribe({ adapter.setList(it) }, { findViewById<TextView>(R.id.tv_title)?.text = it.message })
    }
}
