/*
 * Binds anchor rank rows: avatar, nick, rank badge or number, fans count, a work count and a
 * follow button. The work count shows videos or audios depending on a flag set through
 * setShowVideoCount. The follow button reflects whether the item is already followed, and it is
 * hidden on the current user's own row.
 */
package com.dratavan.erban.home.adapter

import app.image.ImageLoader2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.block_content.FilterUserBlockRoomAdapter
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.home.bean.HomeRankAnchorInfo

class HomeAnchorRankAdapter : FilterUserBlockRoomAdapter<HomeRankAnchorInfo>(R.layout.item_home_anchor_rank) {

    private val rankIcons = intArrayOf(
        R.drawable.ic_home_rank_top1,
        R.drawable.ic_home_rank_top2,
        R.drawable.ic_home_rank_top3
    )

    /**
     * This flag is read on every bind but changes without notifying the adapter. Rows already on
     * screen keep their old count text until they are bound again.
     */
    private var showVideoCount = false

    override fun convert(helper: BaseViewHolder, item: HomeRankAnchorInfo) {
        super.convert(helper, item)
        val position = helper.bindingAdapterPosition
        val criImg = helper.getView<android.widget.ImageView>(R.id.cri_img)
        val tvAttention = helper.getView<android.widget.TextView>(R.id.tv_attention)
        val tvAudioCount = helper.getView<android.widget.TextView>(R.id.tv_audio_count)

        ImageLoader2.loadImageDefault(criImg, item.avatar)
        helper.setText(R.id.tv_nick, item.nick)
        // The first rankIcons.size positions get a badge background and empty text. Later rows
        // clear the background and show the one-based rank; for example, position 4 shows "5".
        helper.setBackgroundResource(
            R.id.tv_ranking,
            if (position < rankIcons.size) rankIcons[position] else 0
        )
        helper.setText(
            R.id.tv_ranking,
            if (position < rankIcons.size) "" else (position + 1).toString()
        )
        helper.setText(
            R.id.tv_attention_count,
            context.getString(R.string.audio_player_brief_fans_count, item.fansNum.toString())
        )
        if (showVideoCount) {
            tvAudioCount.text = item.videoNum.toString() + AppContextHolder.getAppContext().getString(R.string.md5_0fa72c3b383fa3510ca15f32822fdc16)
        } else {
            tvAudioCount.text = item.audioNum.toString() + AppContextHolder.getAppContext().getString(R.string.md5_2bd4199fd721a0b06cb067bce37d29e4)
        }
        tvAttention.isSelected = item.isFansLike
        if (item.isFansLike) {
            tvAttention.text = context.getString(R.string.already_attention)
        } else {
            tvAttention.text = context.getString(R.string.follow)
        }
        // The row is hidden when its uid matches the current user, and the else branch makes it
        // visible again for recycled holders.
        if (item.uid == AuthModel.get().currentUid) {
            tvAttention.visibility = android.view.View.GONE
        } else {
            tvAttention.visibility = android.view.View.VISIBLE
        }
    }

    fun setShowVideoCount(show: Boolean) {
        showVideoCount = show
    }
}
