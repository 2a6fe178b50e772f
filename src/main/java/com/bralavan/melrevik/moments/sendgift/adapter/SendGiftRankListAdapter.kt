/*
 * Binds each gift record to one rank row, showing avatar, nick and the formatted gift value. The
 * row's adapter position picks the rank badge. The first three positions get a drawable badge with
 * no text, and later positions get a 1-based number. Tapping the avatar opens that user's center
 * page by uid.
 */
package com.bralavan.melrevik.moments.sendgift.adapter

import android.widget.TextView
import app.image.ImageLoader
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.bralavan.melrevik.core.moments.bean.GiftRecordItemInfo
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import rank.RankIconHelper

class SendGiftRankListAdapter :
    BaseRecyclerViewAdapter<GiftRecordItemInfo>(R.layout.item_send_gift_rank) {
    /**
     * Indexed by adapter position, so the order matters: index 0 is first place.
     */
    private val rankIcons = intArrayOf(
        R.drawable.icon_send_gift_rank_one,
        R.drawable.icon_send_gift_rank_two,
        R.drawable.icon_send_gift_rank_three
    )
    override fun convert(helper: BaseViewHolder, item: GiftRecordItemInfo) {
        val avatarView = helper.getView<CircleImageView>(R.id.cir_img)
        ImageLoader.loadBitmap(item.avatar, avatarView)
        helper.setText(R.id.tv_nick, item.nick)
        helper.setText(R.id.tv_gold, RankIconHelper.formatValue(item.giftValue))
        val pos = helper.adapterPosition
        val rankIconView = helper.getView<TextView>(R.id.tv_number)
        // Each branch sets both the background and the text because rows are recycled. For
        // example, position 4 clears any old badge and shows "5".
        if (pos < rankIcons.size) {
            rankIconView.setBackgroundResource(rankIcons[pos])
            rankIconView.text = ""
        } else {
            rankIconView.setBackgroundResource(0)
            rankIconView.text = (pos + 1).toString()
        }
        avatarView.setOnClickListener {
            PageNavigator.openUserCenter(context, item.uid)
        }
    }
}
