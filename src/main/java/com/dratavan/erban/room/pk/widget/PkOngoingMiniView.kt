/*
 * Compact PK scoreboard for a running match: both rooms' names, dan icons and avatars, a score bar
 * split by score share, the score difference and a bonus countdown for each side. Each update-type
 * PkDataUpdateEvent rebinds everything from PkModel.pkDataInfo and restarts the left and right
 * RxJava countdowns. Their Disposables are kept in fields so that a new countdown replaces the old
 * one and unregister() stops both. Tapping the top title hides the view and passes control to
 * onTopTitleClickListener.
 */
package com.dratavan.erban.room.pk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.my.onichat.R
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog
import com.solnobex.android.asmr.databinding.LayoutPkOngoingMiniBinding
import com.solnobex.android.asmr.ext.formatCountShort
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.room.widget.BaseRoomDataView
import com.dratavan.xchat_android_core.room.event.ShowUserDialogEvent
import com.dratavan.xchat_android_core.room.pk.bean.RoomVO
import com.dratavan.xchat_android_core.room.pk.event.PkDataUpdateEvent
import com.dratavan.xchat_android_core.room.pk.model.PkModel
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils
import com.dratavan.xchat_android_library.utils.DensityUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import app.image.ImageLoader
import com.solnobex.android.asmr.ext.loadImage
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PkOngoingMiniView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseRoomDataView(context, attrs), View.OnClickListener {

    internal val TAG = PkOngoingMiniView::class.java.simpleName

    internal var binding: LayoutPkOngoingMiniBinding = LayoutPkOngoingMiniBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The running left bonus countdown, or null before the first one starts; it is replaced on
     * each rebind and disposed in unregister().
     */
    private var leftAddRateDisposable: Disposable? = null
    private var rightAddRateDisposable: Disposable? = null

    var onTopTitleClickListener: OnTopTitleClickListener? = null

    override fun register(context: Context) {
        if (isInEditMode) {
            return
        }
        EventBus.getDefault().register(this)
        binding.topTitleView.setOnClickListener(this)
    }

    override fun unregister(context: Context) {
        EventBus.getDefault().unregister(this)
        disposeIfActive(leftAddRateDisposable)
        disposeIfActive(rightAddRateDisposable)
    }

    private fun updateScoreBar(roomVO: RoomVO) {
        val totalScore = roomVO.pkValue + roomVO.rightPkValue
        // Before layout the measured width is still 0, so a 287dp fallback is used; with a total
        // score of 0 the bar stays split in half.
        val clWidth = if (binding.clScore.width == 0) DensityUtils.dpToPx(287f) else binding.clScore.width
        var leftWidth = clWidth / 2
        var rightWidth = clWidth - leftWidth
        AbsNimLog.e(TAG, "score-width: $clWidth, left-width: $leftWidth, right-width: $rightWidth")
        val leftScore = roomVO.pkValue.toInt().formatCountShort()
        val rightScore = roomVO.rightPkValue.toInt().formatCountShort()
        // Widths first follow each side's score share, then each side is widened to fit its text
        // plus a 40dp margin. Example: clWidth 600 with scores 10 and 90 gives leftWidth 60 and
        // rightRealWidth 540. If each text needs 20px and 40dp is 80px, both minimums are 100, so
        // the right side keeps 540, then the left is raised to 100 and the right is cut to 500.
        if (totalScore != 0L) {
            leftWidth = (roomVO.pkValue.toFloat() / totalScore.toFloat() * clWidth.toFloat()).toInt()
            val rightRealWidth = clWidth - leftWidth
            AbsNimLog.e(TAG, "totalScore:$totalScore, cl-width: $clWidth, left-width: $leftWidth, right-width: $rightRealWidth")
            val minScoreWidth = DensityUtils.dpToPx(80f * 0.5f)
            val leftMinWidth = (minScoreWidth.toFloat() + binding.tvLeftScore.paint.measureText(leftScore)).toInt()
            rightWidth = (minScoreWidth.toFloat() + binding.tvRightScore.paint.measureText(rightScore)).toInt()
            if (rightRealWidth < rightWidth) {
                leftWidth = clWidth - rightWidth
            } else {
                rightWidth = rightRealWidth
            }
            // This check runs after the right-side adjustment, so when both texts cannot fit, the
            // left side is the one guaranteed its minimum.
            if (leftWidth < leftMinWidth) {
                rightWidth = clWidth - leftMinWidth
                leftWidth = leftMinWidth
            }
        }
        binding.tvLeftScore.setWidth(leftWidth)
        binding.tvRightScore.setWidth(rightWidth)
        binding.tvLeftScore.setText(leftScore)
        binding.tvRightScore.setText(rightScore)
        AbsNimLog.e(TAG, "cl-width: $clWidth, left-width: $leftWidth, right-width: $rightWidth")
    }

    private fun bindPkData(roomVO: RoomVO) {
        binding.ivLeftDan.loadImage(roomVO.danIcon)
        binding.tvLeftRoomName.setText(roomVO.roomName)
        ImageLoader.loadAvatarOrCircle(roomVO.avatar, binding.ivLeftAvatar, true)
        // Listeners are set again on every bind, so a click always uses the latest roomVO. The
        // left avatar posts a user-dialog event, and the right avatar opens the user center for
        // rightUid.
        binding.ivLeftAvatar.setOnClickListener(View.OnClickListener { clicked: View? -> showUserDialog(roomVO, clicked) })
        startLeftAddRateCountDown(roomVO.addRateExpire)
        updateScoreBar(roomVO)
        binding.tvDiffPkValue.setText(roomVO.diffPkValue.toString())
        binding.ivRightDan.loadImage(roomVO.rightDanIcon)
        binding.tvRightRoomName.setText(roomVO.rightRoomName)
        ImageLoader.loadAvatarOrCircle(roomVO.rightAvatar, binding.ivRightAvatar, true)
        binding.ivRightAvatar.setOnClickListener(View.OnClickListener { clicked: View? -> openRightRoom(roomVO, clicked) })
        startRightAddRateCountDown(roomVO.rightAddRateExpire)
    }

    private fun showUserDialog(roomVO: RoomVO, clicked: View?) {
        // The uid is sent as a string account to whichever EventBus subscriber shows the dialog.
        val event = ShowUserDialogEvent().setAccount(roomVO.uid.toString())
        EventBus.getDefault().post(event)
    }

    private fun openRightRoom(roomVO: RoomVO, clicked: View?) {
        PageNavigator.openUserCenter(getContext(), roomVO.rightUid)
    }

    private fun disposeIfActive(disposable: Disposable?) {
        // Null-checked and skips already disposed instances, so it can be called on fields that
        // were never set or have already finished.
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    private fun startLeftAddRateCountDown(expireTime: Long) {
        val delta = expireTime - CurrentTimeUtils.getCurrentTime()
        // An expired time returns before the old countdown is disposed, so any earlier left
        // countdown keeps running and the label keeps its current text.
        if (delta <= 0) {
            return
        }
        disposeIfActive(leftAddRateDisposable)
        // Ticks once per second, with the first tick after one second. takeUntil passes through
        // the tick on which the time has run out, then completes, and doOnComplete clears the
        // label. The interval runs off the main thread, so updates are moved onto it before the
        // text is touched.
        leftAddRateDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .takeUntil { tick: Long? -> (expireTime - CurrentTimeUtils.getCurrentTime() < 0) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { binding.tvLeftAddRate.setText("") }
                .subscribe({ tick: Long? ->
                    val currentTime = CurrentTimeUtils.getCurrentTime()
                    // Integer division truncates, so 4500ms remaining shows as 4.
                    val remainingTime = (expireTime - currentTime) / 1000
                    binding.tvLeftAddRate.setText(getContext().getString(R.string.text_pk_add_rate, remainingTime.toString()))
                }, { throwable: Throwable ->
                    throwable.printStackTrace()
                    AbsNimLog.e(TAG, "count down error in pk ongoing(left add rate): ".plus(throwable.message))
                })
    }

    private fun startRightAddRateCountDown(expireTime: Long) {
        val delta = expireTime - CurrentTimeUtils.getCurrentTime()
        if (delta <= 0) {
            return
        }
        disposeIfActive(rightAddRateDisposable)
        // Uses the same mechanics as the left countdown, driving tvRightAddRate from
        // rightAddRateExpire.
        rightAddRateDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .takeUntil { tick: Long? -> (expireTime - CurrentTimeUtils.getCurrentTime() < 0) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { binding.tvRightAddRate.setText("") }
                .subscribe({ tick: Long? ->
                    val currentTime = CurrentTimeUtils.getCurrentTime()
                    val remainingTime = (expireTime - currentTime) / 1000
                    binding.tvRightAddRate.setText(getContext().getString(R.string.text_pk_add_rate, remainingTime.toString()))
                }, { throwable: Throwable ->
                    throwable.printStackTrace()
                    AbsNimLog.e(TAG, "count down error in pk ongoing(left add rate): ".plus(throwable.message))
                })
    }

    override fun onClick(view: View) {
        if (view == binding.topTitleView) {
            // The view hides itself before notifying the listener, which receives this view as the
            // clicked one.
            hide()
            val listener = onTopTitleClickListener
            if (listener != null) {
                listener.onTopTitleClick(this)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPkDataUpdateEvent(event: PkDataUpdateEvent) {
        // Only update-type events rebind. Data is read from PkModel.pkDataInfo rather than from
        // the event, and nothing happens while that is null.
        if (event.getData().roomVO.isUpdateType) {
            val pkDataInfo = PkModel.pkDataInfo
            if (pkDataInfo != null) {
                bindPkData(pkDataInfo.roomVO)
                // A non-blank plusMsg is shown as a toast on every update that carries one.
                if (!pkDataInfo.plusMsg.isBlank()) {
                    ToastUtils2.show(pkDataInfo.plusMsg)
                }
            }
        }
    }

}
