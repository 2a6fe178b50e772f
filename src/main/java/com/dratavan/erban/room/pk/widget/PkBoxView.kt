/*
 * Shows a room PK treasure box with an avatar and countdown text, and opens the box when tapped.
 * register must run before setData, because it inflates the binding that setData writes to.
 * setData starts a per-second ticker until countDownTime, then shows a toast and starts
 * openCountDown's ticker until openCountdownTime. It also starts a one-shot timer that hides the
 * view at openCountdownTime. All timers share one CompositeDisposable, which hide, unregister and
 * setData clear, and a successful open posts a PkBoxOpenEvent on the default EventBus.
 */
package com.dratavan.erban.room.pk.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.databinding.LayoutPkBoxBinding
import com.dratavan.erban.room.widget.BaseRoomDataView
import com.dratavan.xchat_android_core.exception.FailReasonException
import com.dratavan.xchat_android_core.room.pk.bean.PkBoxInfo
import com.dratavan.xchat_android_core.room.pk.event.PkBoxOpenEvent
import com.dratavan.xchat_android_core.room.pk.model.PkModel
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils
import com.dratavan.xchat_android_library.utils.DateUtils
import io.reactivex.rxjava3.core.Observable
import app.image.ImageLoader
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import logging.Logger
import java.util.concurrent.TimeUnit

class PkBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseRoomDataView(context, attrs, defStyleAttr){

    /**
     * Being lateinit, any use before register inflates it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutPkBoxBinding
    /**
     * clear() disposes the held timers but leaves the container usable, so later setData and
     * openCountDown calls can still add to it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set only by setData and read by the click handler; hide does not reset it.
     */
    private var pkBoxInfo : PkBoxInfo? = null

    private val TAG = "PkBoxView"

    //倒计时 打开宝箱
    private fun openCountDown(expireTime: Long) {
        // interval ticks at 0 ms and then every second, and takeUntil passes on the tick that
        // meets the predicate before completing. For example, with expireTime at now+2500 ms, the
        // ticks show 2.5 s, 1.5 s and 0.5 s left. The tick at 3000 ms is passed on with -0.5 s and
        // then overwritten by "00:00" in doOnComplete.
        val disposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .takeUntil { aLong -> expireTime < CurrentTimeUtils.getCurrentTime() }//时间是否过期
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { //倒计时结束操作
                val count = "00:00"
                binding.tvCountDown.setText(count)
                // hide clears the disposables, so this also disposes this ticker and the auto-hide
                // timer.
                hide()
            }
            .subscribe({
                val count = DateUtils.formatCountdown(expireTime - CurrentTimeUtils.getCurrentTime())
                binding.tvCountDown.setText(count)
            }, { throwable ->
                throwable.printStackTrace()
                Logger.log(TAG, "count down error in pk box: ${throwable.message}")
            })
        disposables.add(disposable)
    }

    override fun hide() {
        super.hide()
        disposables.clear()
    }

    override fun unregister(context: Context) {
        // isDisposed turns true only after dispose(), which no code here calls, so this branch
        // always clears.
        if (!disposables.isDisposed) {
            disposables.clear()
        }
    }

    @SuppressLint("CheckResult")
    override fun register(context: Context) {
        // Passing true attaches the inflated layout to this view as its child.
        binding = LayoutPkBoxBinding.inflate(LayoutInflater.from(context), this, true)
        setOnClickListener {//点击打开宝箱

            val info = pkBoxInfo ?: return@setOnClickListener
            // These checks run against the stored info at tap time, since it may have changed
            // since setData accepted it.
            if (!info.hasBox()) {
                VoiceApplication.showToast(AppContextHolder.getContext().getString(R.string.md5_1ee63f6b563ff89c2890d2b1a29f8b95))
                hide()
                return@setOnClickListener
            }

            // Past openCountdownTime the box can no longer be opened, so a toast is shown and the
            // view is hidden.
            if (info.openCountdownTime < CurrentTimeUtils.getCurrentTime()) {
                VoiceApplication.showToast(AppContextHolder.getContext().getString(R.string.md5_4162190834a75467b2aa060c1d687dc2))
                hide()
                return@setOnClickListener
            }

            PkModel.openBox(boxId = info.boxId).subscribe({ result ->
                Logger.log(TAG, "open pk box: $result")
                hide()
                val event = PkBoxOpenEvent()
                EventBus.getDefault().post(event.setData(result))
            }, { throwable ->
                throwable.printStackTrace()
                // FailReasonException supplies resultMessage for the toast, and any other error
                // falls back to its message text.
                if (throwable is FailReasonException) {
                    VoiceApplication.showToast(throwable.resultMessage)
                } else {
                    VoiceApplication.showToast(throwable.message.toString())
                }
                Logger.log(TAG, "open pk box error: ${throwable.message}")
            })

        }
    }

    fun setData(info: PkBoxInfo?) {
        // Hides the view and keeps the previous pkBoxInfo when there is no box or it cannot be
        // opened.
        if (info == null || !info.hasBox() || !info.canOpen()) {
            hide()
            return
        }
        // Without this, calling setData again would stack a second set of tickers and timers on
        // the old ones.
        disposables.clear()
        visibility = View.VISIBLE
        pkBoxInfo = info
        val avatar = info.avatar
        ImageLoader.loadCircleDefault(avatar, binding.ivAvatar)

        binding.tvCountDown.paint.setFakeBoldText(true)

        //超时提示
        val countDownTime = info.countDownTime //获取倒计时时间
        // First phase: the label counts down to countDownTime, then doOnComplete hands off to
        // openCountDown, which adds its ticker to the same disposables.
        val disposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .takeUntil { aLong -> countDownTime < CurrentTimeUtils.getCurrentTime() }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { //倒计时结束之后
                VoiceApplication.showToast(AppContextHolder.getContext().getString(R.string.md5_d98130a84dab1de70b9a8838ffb2264c))
                //开启开宝箱倒计时
                openCountDown(info.openCountdownTime)
            }
            .subscribe({
                val count = AppContextHolder.getContext().getString(R.string.md5_202f12ffba97bd1c152592936309feb4) + DateUtils.formatCountdown(countDownTime - CurrentTimeUtils.getCurrentTime())
                binding.tvCountDown.setText(count)
            }, { throwable ->
                throwable.printStackTrace()
                Logger.log(TAG, "count down error in pk box: ${throwable.message}")
            })
        disposables.add(disposable)

        //时间结束，自动关闭
        val openCountdownTime = info.openCountdownTime
        // With openCountdownTime at now+60000 ms, the view hides after 60 s, when openCountDown's
        // ticker also ends. RxJava's timer treats a negative delay as zero.
        val delay = openCountdownTime - CurrentTimeUtils.getCurrentTime()
        val hideTimer = Observable.timer(delay, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hide()
            }, { throwable ->
                throwable.printStackTrace()
                Logger.log(TAG, "dismiss pk box error: " + throwable.message)
                hide()
            })
        disposables.add(hideTimer)
    }

}
