/*
 * Room panel that starts a pk. The user picks a length from radio options built from PK_TIMES,
 * then either invites a room or asks for a random match. Inviting stores the mode and length in
 * PkModel and posts PkInviteUserEvent. Matching stores the same and calls matchPk; the buttons
 * switch to a matching state that only a confirmed, successful cancel reverts. Below, a
 * PkRankPresenter created in register fills today's rank list and the own room's place through
 * showRankList and showSelfRank, and is refreshed on each show.
 */
package com.dratavan.erban.room.pk.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.LayoutPkStartBinding
import com.dratavan.erban.room.pk.adapter.PkRankAdapter
import com.dratavan.erban.room.pk.presenter.PkRankPresenter
import com.dratavan.erban.room.widget.BaseRoomDataView
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.pk.bean.PkRankInfo
import com.dratavan.xchat_android_core.room.pk.event.PkInviteUserEvent
import com.dratavan.xchat_android_core.room.pk.model.PkModel
import com.dratavan.xchat_android_library.utils.ToastUtils2
import dialog.DialogManager
import org.greenrobot.eventbus.EventBus
import view.IPkRankView

/**
 * <p> 开始pk:选时长,邀请房间或随机匹配 </p>
 * Inviting hands over to the invite view (PkInviteUserEvent); a match waits here until it is
 * cancelled. Below, today's pk rank of the rooms (PkRankPresenter) and the own room's place.
 */
class PkStartView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseRoomDataView(context, attrs, defStyleAttr), View.OnClickListener, IPkRankView {

    private val binding = LayoutPkStartBinding.inflate(LayoutInflater.from(context), this, true)
    private val rankAdapter = PkRankAdapter()
    private var rankPresenter: PkRankPresenter? = null

    init {
        // one choice per pk length, in minutes
        for (minutes in PK_TIMES) {
            val option = RadioButton(context)
            // Each option needs its own id so the RadioGroup can keep a single choice and report
            // checkedRadioButtonId. The minutes are stored in the tag for chosenTime.
            option.id = View.generateViewId()
            option.tag = minutes
            option.text = context.getString(R.string.pk_time_minutes, minutes)
            binding.rgTime.addView(option)
            // The first length, 5 minutes, starts checked, so chosenTime has a real choice before
            // any tap.
            if (minutes == PK_TIMES[0]) option.isChecked = true
        }
        binding.rvPkRank.adapter = rankAdapter
    }

    override fun show() {
        super.show()
        // Refreshed on every show. Before register runs the presenter is null and nothing loads.
        rankPresenter?.refresh(PkModel.TYPE_PK_RANK_TODAY)
    }

    override fun showRankList(list: List<PkRankInfo>, page: Int) {
        if (page == 1) rankAdapter.setNewInstance(list.toMutableList()) else rankAdapter.addData(list)
    }

    override fun showSelfRank(info: PkRankInfo?) {
        // No self rank clears the line.
        binding.tvPkSelfRank.text = if (info == null) "" else context.getString(R.string.pk_self_rank, info.rank, info.integral)
    }

    override fun showToast(msg: String?) {
        ToastUtils2.show(msg)
    }

    private fun chosenTime(): Int =
        binding.rgTime.findViewById<View>(binding.rgTime.checkedRadioButtonId)?.tag as? Int ?: PK_TIMES[0]

    /**
     * The two states swap the action buttons: matching shows the waiting text and cancel, idle
     * shows invite and match. After showMatching(false) the cancel button is gone.
     */
    private fun showMatching(matching: Boolean) {
        binding.tvMatching.visibility = if (matching) View.VISIBLE else View.GONE
        binding.tvCancelMatch.visibility = if (matching) View.VISIBLE else View.GONE
        binding.tvInvite.visibility = if (matching) View.GONE else View.VISIBLE
        binding.tvMatch.visibility = if (matching) View.GONE else View.VISIBLE
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View) {
        when (v) {
            binding.tvInvite -> {
                // Mode and length are stored before the event is posted, so PkInviteView reads
                // this length when it sends an invite.
                PkModel.setPkMode(PkModel.type_invite)
                PkModel.setPkTime(chosenTime())
                EventBus.getDefault().post(PkInviteUserEvent())
            }
            binding.tvMatch -> {
                PkModel.setPkMode(PkModel.type_match)
                PkModel.setPkTime(chosenTime())
                // The matching state is shown only after the server accepts the match request. A
                // failure toasts and leaves the buttons as they were.
                PkModel.matchPk(AvRoomDataManager.get().roomId, PkModel.getPkTime())
                    .subscribe({ showMatching(true) }, { ToastUtils2.show(it.message) })
            }
            binding.tvCancelMatch -> startCancelMacth()
        }
    }

    /** Asks before a match that is waiting is given up. */
    fun startCancelMacth() {
        DialogManager(context).showOkCancelDialog(context.getString(R.string.pk_cancel_match_confirm), PkStartViewConfirm(this))
    }

    @SuppressLint("CheckResult")
    fun cancelMatch() {
        // Without a stored invite record the method returns at once and the view keeps its current
        // state.
        val record = PkModel.getPkInviteRecordInfo() ?: return
        PkModel.cancelMatchPk(record.inviteRecordId)
            .subscribe({
                // The record is cleared only after the server confirms, so after a failed cancel
                // the same record id can be tried again.
                PkModel.setPkInviteRecordInfo(null)
                showMatching(false)
            }, { ToastUtils2.show(it.message) })
    }

    override fun register(context: Context) {
        if (isInEditMode) return
        binding.tvInvite.setOnClickListener(this)
        binding.tvMatch.setOnClickListener(this)
        binding.tvCancelMatch.setOnClickListener(this)
        rankPresenter = PkRankPresenter().also { it.attachMvpView(this) }
        // The first rank load happens here at register, in addition to the load on each show.
        rankPresenter?.refresh(PkModel.TYPE_PK_RANK_TODAY)
    }

    override fun unregister(context: Context) {
        rankPresenter?.onDestroyPresenter()
        rankPresenter?.detachMvpView()
        rankPresenter = null
    }

    companion object {
        /**
         * Order matters: the first entry is both the preset choice and chosenTime's fallback.
         */
        private val PK_TIMES = intArrayOf(5, 10, 15)
    }
}
