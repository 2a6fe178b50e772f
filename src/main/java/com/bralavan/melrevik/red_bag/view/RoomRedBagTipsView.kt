/*
 * Shows a countdown badge for room red bags and opens the grab dialog once a bag's delay has
 * passed. EventBus events drive it: a new bag starts or queues a countdown, a count update redraws
 * the badge, and a settlement can hide the view. The pending list and count live in
 * AvRoomDataManager. register and unregister must be paired; unregister remembers a running
 * countdown in pausedRedBagInfo, and the next register resumes it if that bag is still pending.
 */
package com.bralavan.melrevik.red_bag.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.solnobex.android.asmr.databinding.LayoutRoomRedBagTipsBinding
import com.bralavan.melrevik.core.red_bag.bean.SendRedBagInfo
import com.bralavan.melrevik.red_bag.dialog.OpenRedBagDialog
import com.dratavan.erban.room.widget.BaseRoomDataView
import com.dratavan.xchat_android_core.manager.AvRoomDataManager
import com.dratavan.xchat_android_core.utils.ActivityUtil
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils
import com.dratavan.xchat_android_library.utils.DateUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import redbag.RoomRedBagAppearEvent
import redbag.RoomRedBagNumUpdateEvent
import redbag.RoomRedBagSettlementEvent
import app.image.ImageLoader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RoomRedBagTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : BaseRoomDataView(context, attrs, defStyleAttr), View.OnClickListener {

    lateinit var binding: LayoutRoomRedBagTipsBinding

    /**
     * Handle for the running timer; it is disposed before a new one starts and on unregister.
     */
    private var countDownDisposable: Disposable? = null
    private var countDownRedBagInfo: SendRedBagInfo? = null
    private var pausedRedBagInfo: SendRedBagInfo? = null

    init {
        initBinding(context)
    }

    /**
     * Restores the placeholder avatar and timer text and hides the all-service tag, used on attach
     * and when a hidden view reappears.
     */
    private fun resetToDefault() {
        binding.ivAllServiceTag.visibility = View.GONE
        binding.ivAvatar.setImageResource(R.drawable.ic_default_cover_circle)
        binding.tvCountDown.setText(R.string.text_default_red_bag_count_down_timer)
    }

    private fun initBinding(context: Context) {
        binding = LayoutRoomRedBagTipsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resetToDefault()
    }

    override fun onClick(v: View?) {
        // A tap acts on the first bag in the shared list, which need not be the one being counted
        // down; with no bag it does nothing.
        val redBagInfo = AvRoomDataManager.get().firstRedBagInfo
        if (redBagInfo == null) return
        val delayTime = redBagInfo.delayTimeEnd - CurrentTimeUtils.getCurrentTime()
        // A bag still in its delay only gets a waiting toast; once delayTimeEnd is reached, the
        // open dialog is shown if the activity is still alive.
        if (delayTime > 0) {
            ToastUtils2.show(R.string.toast_room_red_bag_waiting)
        } else {
            if (ActivityUtil.isActivityAlive(context)) {
                OpenRedBagDialog(context, redBagInfo).show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewRedBag(newRedBagEvent: RoomRedBagAppearEvent) {
        val redBagInfo = newRedBagEvent.info
        AvRoomDataManager.get().setRedBagNum(redBagInfo.redpacketNum)
        AbsNimLog.e("hehe", redBagInfo.toString())
        // With an empty list the bag is stored and counted down at once. A bag already in the
        // list, matched by equals, restarts its countdown; any other bag is only appended and
        // waits.
        if (AvRoomDataManager.get().redBagInfoList.isEmpty()) {
            AvRoomDataManager.get().addRedBagInfo(redBagInfo)
            startCountDown(redBagInfo)
        } else {
            if (AvRoomDataManager.get().redBagInfoList.contains(redBagInfo)) {
                startCountDown(redBagInfo)
            } else {
                AvRoomDataManager.get().addRedBagInfo(redBagInfo)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedBagUpdate(redBagUpdateEvent: RoomRedBagNumUpdateEvent) {
        val redBagNumUpdateInfo = redBagUpdateEvent.info
        // Updates for other rooms are ignored.
        if (AvRoomDataManager.get().roomId == redBagNumUpdateInfo.roomId) {
            AvRoomDataManager.get().setRedBagNum(redBagNumUpdateInfo.redpacketNum)
            if(visibility == View.GONE){
                //如果当前是隐藏的状态，时间刷新一下
                visibility = View.VISIBLE
                resetToDefault()
            }
            // The count badge appears only above one, e.g. 3 shows 3, while 1 or 0 hides it.
            if (redBagNumUpdateInfo.redpacketNum > 1) {
                binding.tvRedBagCount.visibility = View.VISIBLE
                binding.tvRedBagCount.text = redBagNumUpdateInfo.redpacketNum.toString()
            } else {
                binding.tvRedBagCount.visibility = View.GONE
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomRedBagSettlementEvent(roomRedBagSettlementEvent: RoomRedBagSettlementEvent) {
        // Reads only redpacketNum, not the room id, and hides the view once none remain.
        if (roomRedBagSettlementEvent.info.redpacketNum <= 0) {
            visibility = View.GONE
        }
    }

    override fun register(context: Context) {
        EventBus.getDefault().register(this)
        setOnClickListener(this)
        // A paused bag resumes only if it is still pending, and the pause is cleared either way so
        // a later register doesn't restart it.
        pausedRedBagInfo?.takeIf { AvRoomDataManager.get().redBagInfoList.contains(it) }
            ?.let { startCountDown(it) }
        pausedRedBagInfo = null
    }

    override fun unregister(context: Context) {
        EventBus.getDefault().unregister(this)
        setOnClickListener(null)
        // The bag is remembered only while its timer is undisposed, so nothing is resumed after a
        // timer that already ended.
        if (countDownDisposable?.isDisposed == false) pausedRedBagInfo = countDownRedBagInfo
        countDownDisposable?.dispose()
    }

    @SuppressLint("CheckResult")
    fun startCountDown(redBagInfo: SendRedBagInfo) {
        visibility = View.VISIBLE
        // The count comes from AvRoomDataManager, so it reflects the last setRedBagNum call, such
        // as the one in onNewRedBag.
        if (AvRoomDataManager.get().getRedBagNum() > 1) {
            binding.tvRedBagCount.visibility = View.VISIBLE
            binding.tvRedBagCount.text = AvRoomDataManager.get().getRedBagNum().toString()
        } else {
            binding.tvRedBagCount.visibility = View.GONE
        }
        if (redBagInfo.isAllServiceRedBag()) {
            binding.ivAllServiceTag.visibility = View.VISIBLE
        } else {
            binding.ivAllServiceTag.visibility = View.GONE
        }
        ImageLoader.loadDefault(redBagInfo.avatar, binding.ivAvatar)
        // Ticks every second until the red bag's delay has passed, then opens it
        countDownDisposable?.dispose()
        // Disposing first keeps a single timer, and the new bag replaces the tracked one.
        countDownRedBagInfo = redBagInfo
        // A zero initial delay fires the first tick at once, and observeOn keeps view updates on
        // the main thread. takeUntil passes the tick with negative remaining time before
        // completing. For example, with 2500 ms left the text shows about 2500, 1500, 500 ms, then
        // 00:00, after which doOnComplete opens the dialog.
        countDownDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .takeUntil {
                redBagInfo.delayTimeEnd - CurrentTimeUtils.getCurrentTime() < 0
            }
            .doOnComplete {
                AbsNimLog.e("hehe", "doOnComplete")
                if (ActivityUtil.isActivityAlive(context)) {
                   OpenRedBagDialog(context,redBagInfo).show()
                }
            }
            .subscribe {
                var currMillis = redBagInfo.delayTimeEnd - CurrentTimeUtils.getCurrentTime()
                // The final tick's negative remainder is shown as 00:00 instead of being
                // formatted.
                if (currMillis > 0) {
                    binding.tvCountDown.text = DateUtils.formatCountDown(currMillis)
                } else {
                    binding.tvCountDown.text = "00:00"
                }
            }
    }
}
