/*
 * Binds hourly room ranking rows with avatar, nickname, room tag, formatted score and rank. Ranks
 * 1 to 3 show a medal image in place of the number. Rows with a positive inRoomId and a
 * pkStatusIconV2 file also show a state label, a mark and a looping VAP animation.
 */
package com.dratavan.erban.room.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.image.ImageLoader2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.ext.playVapFile
import com.tencent.qgame.animplayer.AnimView
import com.dratavan.xchat_android_core.room.bean.RoomRankInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter
import com.dratavan.xchat_android_library.utils.NumberFormatUtils

class RoomHourRankAdapter : BaseRecyclerViewAdapter<RoomRankInfo>(R.layout.item_room_hour_rank) {

    override fun convert(helper: BaseViewHolder, item: RoomRankInfo) {
        ImageLoader2.loadImageDefault(helper.getView(R.id.avatar_view), item.avatar)
        helper.setText(R.id.tv_title, item.nick)
        helper.setText(R.id.tv_type, item.roomTag)
        // The score is widened to Double before NumberFormatUtils formats it.
        helper.setText(R.id.tv_number, NumberFormatUtils.format(item.score.toDouble()))
        val tvRank: TextView = helper.getView(R.id.tv_rank)
        val ivRank: AppCompatImageView = helper.getView(R.id.iv_rank_position)
        // Each branch sets the visibility of both views, because a recycled row may still show the
        // other one. For example, rank 2 hides the text and shows the top-2 image, while rank 7
        // shows the text "7" and hides the image.
        when (item.ranking) {
            1 -> {
                tvRank.visibility = View.GONE
                ivRank.visibility = View.VISIBLE
                ivRank.setImageResource(R.drawable.ic_pk_rank_top_1)
            }
            2 -> {
                tvRank.visibility = View.GONE
                ivRank.visibility = View.VISIBLE
                ivRank.setImageResource(R.drawable.ic_pk_rank_top_2)
            }
            3 -> {
                tvRank.visibility = View.GONE
                ivRank.visibility = View.VISIBLE
                ivRank.setImageResource(R.drawable.ic_pk_rank_top_3)
            }
            else -> {
                tvRank.visibility = View.VISIBLE
                ivRank.visibility = View.GONE
                tvRank.text = item.ranking.toString()
            }
        }

        val tvState = helper.getView<TextView>(R.id.tv_state)
        val imgMark = helper.getView<ImageView>(R.id.img_mark)
        val imageIcon = helper.getView<AnimView>(R.id.img_live_icon)

        // Both conditions must hold: an inRoomId above zero and a non-empty pkStatusIconV2. If
        // either fails, the else branch hides all three status views, clearing any state left from
        // a recycled row.
        if(item.inRoomId > 0 && item.pkStatusIconV2.isNotEmpty()) {
            imgMark.visibility = View.VISIBLE
            tvState.visibility = View.VISIBLE
            imageIcon.visibility = View.VISIBLE
            imageIcon.playVapFile(item.pkStatusIconV2)
            // Passing Int.MAX_VALUE as the loop count keeps the status animation repeating.
            imageIcon.setLoop(Int.MAX_VALUE)
        }else{
            imgMark.visibility = View.GONE
            tvState.visibility = View.GONE
            imageIcon.visibility = View.GONE
        }

    }
}
