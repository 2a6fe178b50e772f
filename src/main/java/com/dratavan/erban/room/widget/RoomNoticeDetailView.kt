/*
 * Fills a room notice panel with the notice time, the introduction, the room owner's works and a
 * live appointment button, all read from AvRoomDataManager. The constructor's init builds the
 * static parts once. register starts the owner-works fetch, attaches the follow observer and wires
 * the two click handlers; unregister disposes the fetch and detaches that observer. The follow
 * LiveData drives the appointment button through updateAppointmentButton, and tapping that button
 * only posts a RoomAttentionEvent on EventBus.
 */
package com.dratavan.erban.room.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.LayoutRoomNoticeDetailBinding
import com.dratavan.erban.home.activity.UserCenterActivity
import com.dratavan.erban.room.adapter.RoomNoticeDetailAnchorProductionAdapter
import com.dratavan.xchat_android_core.audio.AudioProductionModel
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.room.event.RoomAttentionEvent
import com.dratavan.xchat_android_library.utils.CollectionUtils
import com.dratavan.xchat_android_library.utils.DateUtils

import io.reactivex.rxjava3.disposables.Disposable

import org.greenrobot.eventbus.EventBus

class RoomNoticeDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseRoomDataView(context, attrs, defStyleAttr), View.OnClickListener {

    private lateinit var binding: LayoutRoomNoticeDetailBinding
    private var disposable: Disposable? = null
    private var productionAdapter: RoomNoticeDetailAnchorProductionAdapter? = null
    private var followObserver: Observer<Boolean>? = null

    private fun initView(context: Context) {
        binding = LayoutRoomNoticeDetailBinding.inflate(LayoutInflater.from(context), this, true)
        // 时间
        AvRoomDataManager.get().currentRoom?.let {
            val time = AvRoomDataManager.get().currentRoom.noticeTime
            // A notice time of zero or less shows the stay-tuned text instead of a formatted date.
            if (time > 0) {
                binding.tvNoticeTime.text = DateUtils.formatTime(
                    time,
                    AppContextHolder.getContext().getString(R.string.md5_ca09fb2b31cf8f6da5032e9f3b70663a))
            } else {
                binding.tvNoticeTime.setText(R.string.stay_tuned)
            }
            binding.tvIntroduction.text = AvRoomDataManager.get().currentRoom.introduction
        }
        if (AvRoomDataManager.get().roomOwner != null) {
            binding.tvTitleRoomAnchorProduction.text = this.context.getString(R.string.title_room_notice_anchor_production, AvRoomDataManager.get().roomOwner.nick)
        }
        // Stays hidden until register's fetch returns a non-empty list.
        binding.layoutAnchorProduction.visibility = GONE
        productionAdapter = RoomNoticeDetailAnchorProductionAdapter()
        // Works are laid out three per row.
        val layoutManager = GridLayoutManager(this.context, 3)
        binding.rvAnchorProduction.layoutManager = layoutManager
        binding.rvAnchorProduction.adapter = productionAdapter
        // Created here but only attached in register; the !! assumes the LiveData never emits
        // null.
        followObserver = Observer { isFollow -> updateAppointmentButton(this, isFollow!!) }
        // The entertainment and anchor sections are shown independently, each by its own room mode
        // flag.
        binding.layoutEntertainment.visibility = if (AvRoomDataManager.get().isEntertainmentMode) VISIBLE else GONE
        binding.layoutAnchor.visibility = if (AvRoomDataManager.get().isAnchorMode) VISIBLE else GONE
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_title_room_anchor_production_more -> {
                UserCenterActivity.start(context, AvRoomDataManager.get().roomUid, 2)
            }
            R.id.tv_room_live_appointment -> {
                // The button is disabled while following, so this event is only posted from the
                // not-yet-following state.
                EventBus.getDefault().post(RoomAttentionEvent())
            }
            else -> {}
        }
    }

    override fun register(context: Context) {
        // Fetches the owner's works for roomUid with the fixed arguments 0, 1 and 3; an error or
        // an empty result leaves the section hidden.
        disposable = AudioProductionModel.getInstance()
            .getUserProductionByTag(AvRoomDataManager.get().roomUid.toString(), 0, 1, 3)
            .subscribe { info, throwable ->
                if (throwable == null) {
                    if (!CollectionUtils.isEmpty(info)) {
                        binding.layoutAnchorProduction.visibility = VISIBLE
                        productionAdapter!!.setNewInstance(info)
                    } else {
                        binding.layoutAnchorProduction.visibility = GONE
                    }
                } else {
                    binding.layoutAnchorProduction.visibility = GONE
                }

            }
        val data = AvRoomDataManager.get().roomData.followLiveData
        // observeForever is not tied to a lifecycle, so the observer stays attached until
        // unregister removes it.
        data?.observeForever(followObserver!!)
        // Clicks are wired here rather than in initView, so the two buttons do nothing until
        // register runs.
        binding.tvTitleRoomAnchorProductionMore.setOnClickListener(this)
        binding.tvRoomLiveAppointment.setOnClickListener(this)
    }

    override fun unregister(context: Context) {
        // Disposes only if not already disposed; the reference is kept, so a second unregister
        // does nothing to it.
        disposable?.let {
            if (!it.isDisposed)
                disposable?.dispose()
        }
        followObserver?.let {
            val data = AvRoomDataManager.get().roomData.followLiveData
            data?.removeObserver(it)
        }
    }

    companion object {
        private fun updateAppointmentButton(view: RoomNoticeDetailView, following: Boolean) {
            view.binding.tvRoomLiveAppointment.visibility = VISIBLE
            // Following disables the button and shows the done label; not following re-enables it
            // with the appointment label.
            view.binding.tvRoomLiveAppointment.isEnabled = !following
            view.binding.tvRoomLiveAppointment.setText(if (following) R.string.btn_appointment_room_live_done else R.string.btn_appointment_room_live)
        }
    }

    /**
     * Kept after the field declarations so their null initializers run before initView assigns
     * productionAdapter and followObserver.
     */
    init {
        initView(context)
    }
}
