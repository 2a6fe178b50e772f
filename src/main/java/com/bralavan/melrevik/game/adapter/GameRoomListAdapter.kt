/*
 * Binds game rooms into list rows. The game id picks a colour pair, and the row shows the game
 * name, the room title, the owner's avatar, a gender icon and the online count. Tapping a row
 * enters that room.
 */
package com.bralavan.melrevik.game.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.block_content.FilterUserBlockRoomAdapter
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.xchat_android_core.game.bean.GameInfo
import app.image.ImageLoader

class GameRoomListAdapter : FilterUserBlockRoomAdapter<GameInfo>(R.layout.item_game_room) {
    override fun convert(holder: BaseViewHolder, item: GameInfo) {
        val viewRound = holder.getView<View>(R.id.view_round)
        val viewState = holder.getView<View>(R.id.view_state)
        // The round background is shown at 10% opacity, so its colour appears only as a faint tint
        // behind the row.
        viewRound.alpha = 0.1f
        // Each of the three listed game ids gets its own pair of round and state backgrounds. Any
        // other id, null included, falls to the yellow and orange pair.
        when (item.gameId) {
            "1851537001" -> {
                viewRound.setBackgroundResource(R.drawable.bg_round_57b9ff_10)
                viewState.setBackgroundResource(R.drawable.bg_round_3583ff_57b9ff_6)
            }

            "1851537002" -> {
                viewRound.setBackgroundResource(R.drawable.bg_round_ff7e3f_10)
                viewState.setBackgroundResource(R.drawable.bg_round_ff6c96_ff7e3f_6)
            }

            "1851537003" -> {
                viewRound.setBackgroundResource(R.drawable.bg_round_b191ff_10)
                viewState.setBackgroundResource(R.drawable.bg_round_b159ff_b191ff_6)
            }

            else -> {
                viewRound.setBackgroundResource(R.drawable.bg_round_ffc900_10)
                viewState.setBackgroundResource(R.drawable.bg_round_ffa30c_ffc900_6)
            }
        }
        holder.setText(R.id.tv_game_state, item.gameName)
        holder.setText(R.id.tv_title, item.title)
        val cirImg = holder.getView<CircleImageView>(R.id.cir_img)
        ImageLoader.loadWithPlaceholder(item.avatar, cirImg, R.drawable.default_cover)
        // getGenderIcon supplies the drawable, and it is set as the background rather than the
        // image source.
        holder.getView<ImageView>(R.id.img_gender).setBackgroundResource(item.getGenderIcon())
        // The count is turned into a String first. BRVAH's setText with an Int argument treats
        // that Int as a string resource id, not as a number to show.
        holder.setText(R.id.tv_number, item.onlineNum.toString())

        // The listener is set again on every bind and captures the current item, so a recycled row
        // opens the room it now shows.
        holder.itemView.setOnClickListener {
            val roomId = item.roomId
            AVRoomActivity.enterRoomInternal(context, roomId)
        }
    }
}
