/*
 * Binds online game entries: a state background chosen by game id, the user's nick, a description,
 * the avatar and a gender icon.
 */
package com.bralavan.melrevik.game.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.block_content.FilterUserBlockRoomAdapter
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.xchat_android_core.game.bean.GameInfo
import com.dratavan.xchat_android_core.user.UserNickHelper
import app.image.ImageLoader

class OnlineGameAdapter : FilterUserBlockRoomAdapter<GameInfo>(R.layout.item_online_game) {
    override fun convert(holder: BaseViewHolder, item: GameInfo) {
        val viewState = holder.getView<View>(R.id.view_state)
        // The ids match GameRoomListAdapter, but here 1851537002 gets the purple gradient and
        // 1851537003 gets the pink one, which is the reverse of that adapter's mapping.
        when (item.gameId) {
            "1851537001" -> {
                viewState.setBackgroundResource(R.drawable.bg_round_3583ff_57b9ff_6)
            }

            "1851537002" -> {
                viewState.setBackgroundResource(R.drawable.bg_round_b159ff_b191ff_6)
            }

            "1851537003" -> {
                viewState.setBackgroundResource(R.drawable.bg_round_ff6c96_ff7e3f_6)
            }

            else -> {
                viewState.setBackgroundResource(R.drawable.bg_round_ffa30c_ffc900_6)
            }
        }

        // UserNickHelper is given both the nick and the uid, so the text it returns can depend on
        // the uid as well as the nick.
        holder.setText(R.id.tv_nick, UserNickHelper.getNick(item.nick, item.uid))
        // The state label shows desc here, not gameName as in GameRoomListAdapter.
        holder.setText(R.id.tv_game_state, item.desc)
        val cirAvatar = holder.getView<CircleImageView>(R.id.cir_avatar)
        ImageLoader.loadWithPlaceholder(item.avatar, cirAvatar, R.drawable.default_cover)
        holder.getView<ImageView>(R.id.img_gender).setBackgroundResource(item.getGenderIcon())
    }
}
