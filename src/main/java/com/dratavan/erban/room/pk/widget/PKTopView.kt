/*
 * Shows the PK top bar in a room: a countdown to the current PK's expiry and the avatar of the
 * PK's MVP user, which opens a user dialog when tapped. show() reads PkModel.pkDataInfo to set
 * both, and PkDataUpdateEvent messages arriving over EventBus refresh the avatar while the view is
 * registered. The countdown is an Rx interval held in countDownDisposable; it is disposed before a
 * new one starts and on unregister. When the expiry passes, it posts PkTimeFinishEvent.
 */
package com.dratavan.erban.room.pk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.image.ImageLoader2
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.solnobex.android.asmr.databinding.LayoutPkTopBinding
import com.dratavan.erban.room.widget.BaseRoomDataView
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent
import com.dratavan.xchat_android_core.room.pk.bean.PkDataInfo
import com.dratavan.xchat_android_core.room.pk.bean.RoomVO
import com.dratavan.xchat_android_core.room.pk.event.PkDataUpdateEvent
import com.dratavan.xchat_android_core.room.pk.event.PkTimeFinishEvent
import com.dratavan.xchat_android_core.room.pk.model.PkModel
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.ThreadMode

class PKTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseRoomDataView(context, attrs, defStyleAttr) {

    private val binding = LayoutPkTopBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Uid of the current MVP as text; empty means there is no MVP, and then avatar taps do
     * nothing.
     */
    private var mvpUserId = ""

    private var countDownDisposable: Disposable? = null

    private fun setMvpUserAvatar(roomVO: RoomVO) {
        // Cleared first so a RoomVO without pkMvpUser leaves no id from an earlier MVP.
        mvpUserId = ""
        val pkMvpUser = roomVO.pkMvpUser
        if (pkMvpUser != null) {
            mvpUserId = pkMvpUser.uid.toString()
            binding.ivMvpAvatar.visibility = View.VISIBLE
            ImageLoader2.loadImageDefault(binding.ivMvpAvatar, pkMvpUser.avatar)
        } else {
            binding.ivMvpAvatar.visibility = View.GONE
        }
    }

    /**
     * Accepts null so callers can pass countDownDisposable before any timer has been started.
     */
    private fun disposeTimer(disposable: Disposable?) {
        disposable?.let {
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

    private fun onAvatarClick(view: View) {
        if (mvpUserId.isNotEmpty()){
            EventBus.getDefault().post(ShowUserDialogEvent().setAccount(mvpUserId))
        }
    }

    private fun startPkCountDownTimer(expireTime: Long) {
        // Whole seconds left, e.g. 90,500 ms to expiry gives 90; this is written at once because
        // interval's first tick comes only after one second.
        val seconds = (expireTime - CurrentTimeUtils.getCurrentTime()) / 1000
        binding.tvPkTime.text = TimeUtil.secToTime(seconds.toInt())
        disposeTimer(countDownDisposable)
        // ticks every second until the PK has expired
        countDownDisposable = Observable.interval(1000L, TimeUnit.MILLISECONDS).takeUntil { _: Long ->
            val time: Long = expireTime - CurrentTimeUtils.getCurrentTime()
            // takeUntil still passes on the tick that makes this true before it completes, so the
            // last display is computed from a negative remainder, e.g. -300 ms divides to 0.
            time < 0
        }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete{ postPkTimeFinishEvent() }
            .subscribe({
                val time = expireTime - CurrentTimeUtils.getCurrentTime()
                val secondsLeft: Long = time / 1000
                binding.tvPkTime.text = TimeUtil.secToTime(secondsLeft.toInt())
            }, { throwable -> throwable.printStackTrace() })
    }


    private fun postPkTimeFinishEvent(){
        EventBus.getDefault().post(PkTimeFinishEvent())
    }

    override fun register(context: Context) {
        // In the layout editor nothing is wired, so previews neither register with EventBus nor
        // set click listeners.
        if (isInEditMode) {
            return
        }
        binding.ivMvpAvatar.setOnClickListener { view -> onAvatarClick(view) }
        EventBus.getDefault().register(this)
    }

    override fun unregister(context: Context) {
        // Stopping the timer here keeps it from writing to the binding or posting a finish event
        // after the view is unregistered.
        disposeTimer(countDownDisposable)
        EventBus.getDefault().unregister(this)
    }

    override fun show() {
        super.show()
        // Without current PK data, the avatar and countdown are left as they are.
        val pkDataInfo = PkModel.pkDataInfo ?: return
        val expireTime = pkDataInfo.expireTime
        setMvpUserAvatar(pkDataInfo.roomVO)
        disposeTimer(countDownDisposable)
        startPkCountDownTimer(expireTime)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPkDataUpdateEvent(event: PkDataUpdateEvent) {
        val data: PkDataInfo = event.getData()
        val pkDataInfo = PkModel.pkDataInfo
        // The event's own data only selects the case; the avatar and the message come from
        // PkModel.pkDataInfo, and with no model data the avatar is hidden.
        if (data.roomVO.isUpdateType && pkDataInfo != null) {
            setMvpUserAvatar(pkDataInfo.roomVO)
            // plusMsg is shown as a toast only when it has non-whitespace text.
            if (! pkDataInfo.plusMsg.isBlank()) {
                ToastUtils2.showToast(pkDataInfo.plusMsg)
            }
        } else if (data.isPkStart && pkDataInfo != null) {
            setMvpUserAvatar(pkDataInfo.roomVO)
        } else {
            // Reached when the update is neither an update-type nor a PK start, or when PkModel
            // holds no data.
            binding.ivMvpAvatar.visibility = View.GONE
        }
    }
}
