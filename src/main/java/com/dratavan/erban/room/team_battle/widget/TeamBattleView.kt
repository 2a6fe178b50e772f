package com.dratavan.erban.room.team_battle.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.dratavan.erban.avroom.widget.MicroView
import com.dratavan.erban.room.team_battle.adapter.TeamBattleTipsAdapter
import com.dratavan.erban.room.widget.BaseRoomDataView
import com.dratavan.erban.ui.widget.marqueeview.BetterMarqueeView
import com.dratavan.xchat_android_core.room.team_battle.model.TeamBattleModel
import com.my.onichat.R
import com.solnobex.android.asmr.ext.formatLongCount

/**
 * The mics of a room in a team battle: the seats of the red and the blue team, each team's fight
 * value and the punishment the losers get.
 */
class TeamBattleView(context: Context, attrs: AttributeSet?) : BaseRoomDataView(context, attrs) {

    private val microView: MicroView
    private val redScore: TextView
    private val blueScore: TextView
    private val tipsView: BetterMarqueeView

    init {
        View.inflate(context, R.layout.layout_team_battle_view, this)
        microView = findViewById(R.id.team_battle_micro_view)!!
        redScore = findViewById(R.id.tv_red_team_score)!!
        blueScore = findViewById(R.id.tv_blue_team_score)!!
        tipsView = findViewById(R.id.mv_team_battle_tips)!!
    }

    fun getMicroView(): MicroView = microView

    override fun show() {
        super.show()
        refresh()
    }

    /** Shows the battle as the model has it now. */
    fun refresh() {
        val data = TeamBattleModel.data
        redScore.text = (data?.redFightValue ?: 0L).formatLongCount()
        blueScore.text = (data?.blueFightValue ?: 0L).formatLongCount()
        microView.adapter?.notifyDataSetChanged()
        val punishment = data?.punishmentContent
        val tips = if (punishment.isNullOrBlank()) emptyList()
        else listOf(context.getString(R.string.text_team_battle_failed_punishment, punishment))
        tipsView.setAdapter(TeamBattleTipsAdapter(context, tips))
    }

    /** No battle: the scores go back to 0 and the view hides. */
    fun reset() {
        redScore.text = "0"
        blueScore.text = "0"
        hide()
    }

    override fun register(context: Context) {
    }

    override fun unregister(context: Context) {
    }
}
