/*
 * Feeds a BetterMarqueeView from a fixed list of tip strings. The marquee asks for the item count,
 * has a holder built from the tips item layout, and then binds the string at each position into
 * that holder's text view.
 */
package com.dratavan.erban.room.team_battle.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.ItemTeamBattleViewTipsBinding
import com.dratavan.erban.ui.widget.marqueeview.BetterMarqueeView

/**
 * 团队对战消息提示适配器
 */
class TeamBattleTipsAdapter(
    private val context: Context,
    private val tips: List<String>
) : BetterMarqueeView.MarqueeAdapter<TeamBattleTipsAdapter.TipsViewHolder>() {

    override fun getItemCount() = tips.size

    override fun onCreateViewHolder(parent: ViewGroup?): TipsViewHolder {
        val binding = ItemTeamBattleViewTipsBinding.inflate(LayoutInflater.from(context))
        return TipsViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: TipsViewHolder?, position: Int) {
        // The position is expected to be in 0 until tips.size. If the holder is null or the layout
        // has no tv_tips view, nothing is set.
        holder?.textView?.text = tips[position]
    }

    class TipsViewHolder(itemView: View) : BetterMarqueeView.MarqueeViewHolder(itemView) {

        val textView: TextView? = itemView.findViewById<TextView>(R.id.tv_tips)
    }
}
