/*
 * Binds each PkRankInfo into a PK ranking row with the room cover, dan icon, room name, bold
 * integral value, a live tag tied to pkStatus, an optional MVP avatar with its mark, and a rank
 * indicator. Ranks 1 to 3 show medal images, and every other rank shows its number as text.
 */
package com.dratavan.erban.room.pk.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.xchat_android_core.room.pk.bean.PkRankInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class PkRankAdapter() :
        BaseRecyclerViewAdapter<PkRankInfo>(R.layout.item_pk_rank) {

    override fun convert(holder: BaseViewHolder, item: PkRankInfo) {
        super.convert(holder, item)

        ImageLoader.loadAvatarSized(item.avatar,holder.getView(R.id.iv_cover),7)
        ImageLoader.loadBitmap(item.danIcon,holder.getView(R.id.iv_pk_room_icon))

        //mvp
        val ivMvpAvatar = holder.getView<ImageView>(R.id.iv_mvp_avatar)
        val ivMv = holder.getView<ImageView>(R.id.iv_mvp_mark)
        // A blank or whitespace-only userAvatar means there is no MVP, so both the avatar and its
        // mark are hidden. Setting both branches also clears views left over from a recycled row.
        if (!item.userAvatar.isBlank()) {
            ivMvpAvatar.visibility = View.VISIBLE
            ivMv.visibility = View.VISIBLE
            ImageLoader.loadCircle(
                item.userAvatar,
                ivMvpAvatar,
                R.drawable.ic_default_cover_circle
            )
        } else {
            ivMvpAvatar.visibility = View.GONE
            ivMv.visibility = View.GONE
        }
        holder.getView<TextView>(R.id.tv_pk_value).paint.isFakeBoldText = true
        // BaseViewHolder.setVisible hides with INVISIBLE, so the live views keep their space when
        // pkStatus is false.
        holder.setText(R.id.tv_room_name,item.roomName)
            .setText(R.id.tv_room_mvp_name,item.userNick)
            .setVisible(R.id.view_avatar_live,item.pkStatus)
            .setVisible(R.id.tv_live_tag,item.pkStatus)
            .setText(R.id.tv_pk_value,item.integral.toString())

        //设置rank
        val tvRank = holder.getView<TextView>(R.id.tv_pk_rank_position)
        val ivRank = holder.getView<ImageView>(R.id.iv_rank_position)
        // Any value outside 1..3, including 0 or a negative rank, falls to the text branch; for
        // example, rank 4 hides the image and shows "4".
        when (item.rank) {
            1 -> {
                ivRank.visibility = View.VISIBLE
                tvRank.visibility = View.GONE
                ivRank.setImageResource(R.drawable.ic_pk_rank_top_1)
            }

            2 -> {
                ivRank.visibility = View.VISIBLE
                tvRank.visibility = View.GONE
                ivRank.setImageResource(R.drawable.ic_pk_rank_top_2)
            }

            3 -> {
                ivRank.visibility = View.VISIBLE
                tvRank.visibility = View.GONE
                ivRank.setImageResource(R.drawable.ic_pk_rank_top_3)
            }

            else -> {
                ivRank.visibility = View.GONE
                tvRank.visibility = View.VISIBLE
                tvRank.text = item.rank.toString()
            }
        }

    }
}
