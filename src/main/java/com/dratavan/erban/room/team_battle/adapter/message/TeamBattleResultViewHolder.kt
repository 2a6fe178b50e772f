/*
 * Renders a chat-room message that carries a team battle result. The base holder binds first;
 * after that, only a RoomTeamBattleAttachment is handled. Its battle data picks the title and card
 * background, fills both team scores and the charm and MVP avatars and nicknames, and shows or
 * hides the punishment line. Views are looked up once in the constructor, and `!!` throws there if
 * the layout lacks any of them.
 */
package com.dratavan.erban.room.team_battle.adapter.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.my.onichat.R
import com.solnobex.android.asmr.ext.formatLongCount
import com.evveza.im.business.chatroom.entity.ChatRoomMessage
import com.dratavan.erban.avroom.adapter.message.MessageViewHolder
import com.dratavan.xchat_android_core.room.team_battle.attachment.RoomTeamBattleAttachment
import app.image.ImageLoader

class TeamBattleResultViewHolder(itemView: View) : MessageViewHolder(itemView) {
    private val container = itemView.findViewById<View>(R.id.container)!!
    private val titleText = itemView.findViewById<TextView>(R.id.tv_title)!!
    private val redTeamScoreText = itemView.findViewById<TextView>(R.id.red_team_score_value)!!
    private val blueTeamScoreText = itemView.findViewById<TextView>(R.id.blue_team_score_value)!!
    private val charmNickText = itemView.findViewById<TextView>(R.id.charm_nick)!!
    private val charmAvatarView = itemView.findViewById<ImageView>(R.id.charm_avatar)!!
    private val mvpNickText = itemView.findViewById<TextView>(R.id.mvp_nick)!!
    private val mvpAvatarView = itemView.findViewById<ImageView>(R.id.mvp_avatar)!!
    private val tipsText = itemView.findViewById<TextView>(R.id.tv_tips)!!

    override fun bindMessage(holder: MessageViewHolder?, message: ChatRoomMessage?) {
        super.bindMessage(holder, message)
        if (message == null) return
        val customAttachment = message.attachment ?: return
        if (customAttachment is RoomTeamBattleAttachment) {
            val context = titleText.context
            val infoData = customAttachment.teamBattleDataInfo
            // Red is checked before blue, so if both flags were set the red title wins. Null data,
            // or neither flag, falls to the neutral both-win title and background. Every branch
            // sets both text and background because this holder is reused for other messages.
            if (infoData != null && infoData.isRedTeamWin) {
                titleText.text = context.getString(R.string.text_team_battle_win_team, context.getString(R.string.text_team_battle_red_team))
                container.setBackgroundResource(R.drawable.bg_team_battle_result_winner_red)
            } else if (infoData != null && infoData.isBlueTeamWin) {
                titleText.text = context.getString(R.string.text_team_battle_win_team, context.getString(R.string.text_team_battle_blue_team))
                container.setBackgroundResource(R.drawable.bg_team_battle_result_winner_blue)
            } else {
                titleText.text = context.getString(R.string.text_team_battle_both_win)
                container.setBackgroundResource(R.drawable.bg_team_battle_result_winner_none)
            }
            // With no data the score text is set to null, which clears whatever an earlier message
            // left in the reused view.
            redTeamScoreText.text = infoData?.redFightValue?.formatLongCount()
            blueTeamScoreText.text = infoData?.blueFightValue?.formatLongCount()
            ImageLoader.loadCircle(infoData?.charmAvatar, charmAvatarView, R.drawable.ic_room_mic_empty)
            // A blank nickname shows the default rank title instead. A null nickname stays null
            // and clears the text.
            charmNickText.text = infoData?.charmNick?.let {
                if (it.isBlank()) {
                    context.getString(R.string.room_rank_title_default)
                } else {
                    it
                }
            }
            ImageLoader.loadCircle(infoData?.mvpAvatar, mvpAvatarView, R.drawable.ic_room_mic_empty)
            mvpNickText.text = infoData?.mvpNick?.run {
                if (isBlank()) {
                    context.getString(R.string.room_rank_title_default)
                } else {
                    this
                }
            }
            // Comparing with true treats null data as not both-win. In that case the punishment
            // line is shown, and a null argument is passed to the format string.
            if (infoData?.isBothTeamWin == true) {
                tipsText.visibility = View.GONE
            } else {
                tipsText.visibility = View.VISIBLE
                tipsText.text = context.getString(R.string.text_team_battle_failed_punishment, infoData?.punishmentContent)
            }
        }
    }
}
