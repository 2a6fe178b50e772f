/*
 * A modal invitation shown for a fast-match notification. Back presses and outside touches cannot
 * cancel it, so it closes only through its buttons, the close icon or the countdown. On attach it
 * shows the message and counts down from 20 on the accept button, dismissing itself when the count
 * reaches 0. Accepting stops the countdown and reports status 1, then enters the notification's
 * room after 2 seconds. Rejecting reports status 2 and dismisses. One disposable holds whichever
 * timer is active and is disposed on detach.
 */
package com.bralavan.melrevik.game.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.DialogGameInviteBinding
import com.dratavan.erban.base.BaseActivity
import com.dratavan.xchat_android_core.game.GameModel
import com.dratavan.xchat_android_core.game.bean.GameFastMatchNotification
import com.dratavan.xchat_android_core.game.bean.GameFastMatchReceiveResult
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.ToastUtils2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
class GameFastMatchInviteDialog(context: Context, val gameFastMatchNotification: GameFastMatchNotification) :
    AppCompatDialog(context) {
    private lateinit var binding: DialogGameInviteBinding

    /**
     * 可接受时长（20s）
     */
    private val ACCEPT_TIME = 20

    /**
     * Holds the countdown first and the 2 second entry delay after an accept, so disposing it on
     * detach cancels whichever timer is current.
     */
    private var timerDisposable: Disposable? = null

    init {
        binding = DialogGameInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Listing both buttons in the group lets one visibility change on groupButtons show or
        // hide them together.
        binding.groupButtons.referencedIds = intArrayOf(R.id.btn_agree, R.id.btn_reject)
        // 同意
        binding.btnAgree.setOnClickListener { v -> onAcceptClick(context, v) }
        // 拒绝
        binding.btnReject.setOnClickListener { v -> onRejectClick(context, v) }
        // 关闭
        binding.ivClose.setOnClickListener { v -> onCloseClick(v) }
    }

    private fun onAcceptClick(context: Context, v: View?) {
        // Stopping the countdown first prevents it from dismissing the dialog while the accept
        // request is still pending.
        timerDisposable?.dispose()
        GameModel.gameFastMatchingReceive(matchId = gameFastMatchNotification.data.matchId, status = 1)
            .compose(RxHelper.bindContext(context))
            .subscribe(Consumer<GameFastMatchReceiveResult> { result: GameFastMatchReceiveResult ->
                binding.btnReject.setEnabled(false)
                // With both buttons disabled, a second accept or reject cannot be sent after a
                // successful accept.
                binding.btnAgree.setEnabled(false)
                binding.btnAgree.setText(AppContextHolder.getContext().getString(R.string.md5_64f770c9a85c2df01e294ff683cfd2b2))
                // 延迟进入房间
                timerDisposable = Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> {
                        ToastUtils2.showResToast(context, R.string.tips_game_invite_accept_entering_room)
                        // Room entry happens only when the context is a BaseActivity. Otherwise
                        // the toast still shows and the dialog just closes.
                        if (context is BaseActivity) {
                            context.handleEnterRoom(gameFastMatchNotification.data.roomId)
                        }
                        dismiss()
                    })
            }, Consumer<Throwable> { throwable ->
                throwable.printStackTrace()
                // On a failed accept the error message is shown and the dialog closes, so the user
                // does not stay on a stale invitation.
                ToastUtils2.showMessage(throwable.message)
                dismiss()
            })
    }

    private fun onRejectClick(context: Context, v: View?) {
        // The countdown keeps running during this request. It ends through dismiss() or the
        // disposal on detach.
        GameModel.gameFastMatchingReceive(matchId = gameFastMatchNotification.data.matchId, status = 2)
            .compose(RxHelper.bindContext(context))
            .subscribe(Consumer<GameFastMatchReceiveResult> { result: GameFastMatchReceiveResult -> dismiss() }, Consumer<Throwable> { throwable ->
                throwable.printStackTrace()
                ToastUtils2.showMessage(throwable.message)
                dismiss()
            })
    }

    private fun onCloseClick(v: View?) {
        dismiss()
    }

    /**
     * 截止接受时间，自动关闭弹窗
     */
    private fun dismissOnCountdownEnd() {
        dismiss()
    }

    /**
     * Rebuilds the initial state each time the dialog attaches. The interval emits 0, 1, 2 and so
     * on, and the button shows 20 - n, that is 20, 19 down to 0. takeUntil passes on the value 20,
     * which shows 0, then completes, and doOnComplete dismisses the dialog about 20 seconds after
     * it appeared.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.tvMessage.setText(gameFastMatchNotification.data.msg)
        binding.groupButtons.setVisibility(View.VISIBLE)
        binding.layoutStatus.setVisibility(View.GONE)

        // 设置倒计时
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntil { aLong: Long -> ACCEPT_TIME - aLong <= 0 }
            .doOnComplete { dismissOnCountdownEnd() }
            .subscribe(Consumer { aLong: Long ->
                binding.btnAgree.setText(
                    context.getString(
                        R.string.invite_game_handle_accept,
                        (ACCEPT_TIME - aLong).toString()
                    )
                )
            })
    }

    /**
     * The window fills the screen with a transparent background and a 0.5 dim behind it, leaving
     * the layout to place the visible card.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window: Window? = getWindow()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams: WindowManager.LayoutParams? = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.gravity = Gravity.CENTER
        layoutParams?.dimAmount = 0.5f
        window?.attributes = layoutParams
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing here keeps timer callbacks from updating views or entering a room after the
        // dialog has left the window.
        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable!!.dispose()
        }
    }
}
