/*
 * Shows a PK result message in the chat room with the title, both room owners' avatars (each
 * opening a user view on tap), this round's integral, today's and this week's ranks, a footer and
 * a two-part score bar. The bar's total width is split between scoreA and scoreB in proportion to
 * pkValue and rightPkValue. The split is then adjusted so each side is at least wide enough for
 * its short-form label plus 30dp. With no score, both halves are equal.
 */
package com.dratavan.erban.room.pk.adapter.message

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.solnobex.android.asmr.ext.formatCountShort
import com.evveza.im.business.chatroom.entity.ChatRoomMessage
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.avroom.adapter.message.MessageViewHolder
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent
import com.dratavan.xchat_android_core.room.pk.attachment.RoomPkAttachment
import com.dratavan.xchat_android_library.utils.DensityUtils
import org.greenrobot.eventbus.EventBus

class PkResultViewHolder(itemView: View) : MessageViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.tv_pk_result_title)!!

    private val ownerAAvatar: ImageView = itemView.findViewById(R.id.iv_owner_of_room_a)!!

    private val ownerBAvatar: ImageView = itemView.findViewById(R.id.iv_owner_of_room_b)!!

    private val currentRoundIntegral: TextView = itemView.findViewById(R.id.tv_pk_current_round_integral_value)!!

    private val rankPositionValue: TextView = itemView.findViewById(R.id.tv_pk_rank_position_value)!!

    private val integralValue: TextView = itemView.findViewById(R.id.tv_pk_integral_value)!!

    private val footView: TextView = itemView.findViewById(R.id.tv_pk_result_foot)!!

    private val scoreLayout: View = itemView.findViewById(R.id.cl_score)!!

    private val scoreA: TextView = itemView.findViewById(R.id.view_score_a)!!

    private val scoreB: TextView = itemView.findViewById(R.id.blue_team_score)!!

    override fun bindMessage(holder: MessageViewHolder?, message: ChatRoomMessage?) {
        super.bindMessage(holder, message)
        if (message == null) return

        val attachment = message.attachment ?: return

        if (attachment is RoomPkAttachment) {
            val pkData = attachment.pkDataInfo
            val roomInfo = pkData?.roomVO

            titleView.text = roomInfo?.titleTop

            ImageLoader.loadCircleDefault(roomInfo?.avatar, ownerAAvatar)
            // The left avatar posts ShowUserDialogEvent with the room uid, while the right one
            // opens the user center for rightUid; neither does anything when roomInfo is null.
            ownerAAvatar.setOnClickListener {
                roomInfo?.let { room ->
                    EventBus.getDefault().post(ShowUserDialogEvent().setAccount(room.uid.toString()))
                }
            }

            ImageLoader.loadCircleDefault(roomInfo?.rightAvatar, ownerBAvatar)
            ownerBAvatar.setOnClickListener {
                roomInfo?.let { room ->
                    PageNavigator.openUserCenter(ownerBAvatar.context,room.rightUid)
                }
            }
            currentRoundIntegral.text = roomInfo?.plusIntegral
            rankPositionValue.text = roomInfo?.todayRank.toString()
            integralValue.text = roomInfo?.thisWeekRank.toString()
            footView.text = roomInfo?.titleDown

            var totalScore = 0L
            var clWidth = 0
            var leftWidth = 0
            var rightWidth = 0

            if (roomInfo != null) {
                totalScore = roomInfo.pkValue + roomInfo.rightPkValue
            }
            // Before the first layout pass the bar's width is 0, so a fixed 202dp is assumed
            // instead.
            clWidth = if (scoreLayout.width == 0) {
                DensityUtils.dp2px(202f)
            } else {
                scoreLayout.width
            }
            // These even halves stay in place when the total is zero or roomInfo is null; with an
            // odd width the right half takes the extra pixel, so 201 gives 100 and 101.
            leftWidth = clWidth / 2
            rightWidth =  clWidth - leftWidth

            AbsNimLog.e("pk", "score-width: $clWidth, left-width: $leftWidth, right-width: $rightWidth")

            val leftText = roomInfo?.pkValue?.toInt()?.formatCountShort()
            val rightText = roomInfo?.rightPkValue?.toInt()?.formatCountShort()

            if (totalScore != 0L) {

                var leftScoreWidth = 0L

                var rightScoreWidth = 0

                if (roomInfo != null) {
                    // The left share is proportional to its score: pkValue 300, rightPkValue 100
                    // and clWidth 400 give 300 left and 100 right.
                    leftScoreWidth = ((roomInfo.pkValue.toFloat() / totalScore) * clWidth).toLong()
                }

                rightScoreWidth = clWidth - leftScoreWidth.toInt()

                AbsNimLog.e(
                    "pk",
                    "totalScore:$totalScore, cl-width: $clWidth, left-width: $leftScoreWidth, right-width: $rightScoreWidth"
                )

                // Each side's minimum is its label's measured text width plus 30dp, so a small
                // score still leaves room for its number.
                val margin = DensityUtils.dp2px(30f).toFloat()
                val threshold = (scoreA.paint.measureText(leftText) + margin).toInt()
                val rightThreshold = (margin + scoreB.paint.measureText(rightText)).toInt()


                // The right minimum is applied first and the left one second, so if both cannot
                // fit, the left side keeps its minimum and the right may end below its own. For
                // example, with clWidth 400, thresholds 120 and 100, and pkValue 0, the right gets
                // 400, then the left is raised to 120 and the right drops to 280.
                if (rightScoreWidth < rightThreshold) {
                    leftScoreWidth = (clWidth - rightThreshold).toLong()
                    rightScoreWidth = rightThreshold
                }

                if (leftScoreWidth < threshold) {
                    leftScoreWidth = threshold.toLong()
                    rightScoreWidth = clWidth - threshold
                }

                leftWidth = leftScoreWidth.toInt()
                rightWidth = rightScoreWidth
            }

            // 更新A、B两侧的总分背景宽度。
            scoreA.width = leftWidth
            scoreB.width = rightWidth

            scoreA.text = leftText
            scoreB.text = rightText

            AbsNimLog.e("pk", "cl-width: $clWidth, left-width: $leftWidth, right-width: $rightWidth")
        }
    }
}
