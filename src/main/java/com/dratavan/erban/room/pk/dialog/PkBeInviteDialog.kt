/*
 * Shows an invite record's message in a dialog that can't be cancelled, with reject and accept
 * buttons and a countdown on the accept label. The constructor inflates the layout and sets the
 * title and reject text. onAttachedToWindow wires the buttons, and show() sizes the window, builds
 * the coloured message and starts the countdown. A button press reports the choice through
 * OnActionListener and then dismisses. When the countdown runs out, the dialog dismisses without
 * reporting anything. The single timer subscription is disposed on dismiss, on detach and before a
 * new countdown starts.
 */
package com.dratavan.erban.room.pk.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.LayoutCommonOkCancelDialogBinding
import com.dratavan.erban.utils.SpanUtils
import com.dratavan.xchat_android_core.room.pk.bean.PkInviteRecordInfo
import com.dratavan.xchat_android_library.utils.DensityUtils
import screen.ScreenUtil2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class PkBeInviteDialog(context: Context, data: PkInviteRecordInfo) : AppCompatDialog(context, R.style.ErbanUserInfoDialog) {
    /**
     * When this is null, button presses only close the dialog and no choice is reported.
     */
    private var actionListener: OnActionListener? = null
    private val binding: LayoutCommonOkCancelDialogBinding = LayoutCommonOkCancelDialogBinding.inflate(layoutInflater)
    private var inviteRecord: PkInviteRecordInfo = data
    /**
     * Kept so that dismiss, detach or a repeated show() can stop the running countdown.
     */
    private var timerDisposable: Disposable? = null

    init {
        setContentView(binding.root)
        // Back presses and outside touches can't close the dialog, so only a button or the end of
        // the countdown ends it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.tvTitle.setText(R.string.common_tip)
        (binding.root.findViewById<TextView>(R.id.btn_cancel) as TextView).setText(R.string.text_reject)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Does nothing when no timer was started or it is already disposed.
     */
    private fun disposeTimer() {
        if (timerDisposable?.isDisposed == false) {
            timerDisposable?.dispose()
        }
    }

    private fun onCancelClick(view: View) {
        // The listener runs before dismiss, while the dialog is still showing.
        actionListener?.onAction(false)
        dismiss()
    }

    private fun onOkClick(view: View) {
        actionListener?.onAction(true)
        dismiss()
    }

    /**
     * Closing on timeout skips the listener, so neither accept nor reject is sent.
     */
    private fun onCountdownFinished() {
        dismiss()
    }

    override fun dismiss() {
        // The timer is disposed before the dialog closes, so no label update reaches a dismissed
        // view.
        disposeTimer()
        super.dismiss()
    }

    fun setActionListener(listener: OnActionListener?) {
        actionListener = listener
    }

    override fun onAttachedToWindow() {
        // Click listeners are set again on every attach, replacing the earlier ones.
        super.onAttachedToWindow()
        (binding.root.findViewById<TextView>(R.id.btn_cancel) as TextView).setOnClickListener { view: View -> this.onCancelClick(view) }
        (binding.root.findViewById<TextView>(R.id.btn_ok) as TextView).setOnClickListener { view: View -> this.onOkClick(view) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeTimer()
    }

    override fun show() {
        // super.show() runs first so the window exists before its attributes are changed.
        super.show()
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val layoutParams = window?.attributes
        // This leaves a 40dp margin on each side; for example, a 1080px screen at density 3 gives
        // 1080 - 240 = 840px.
        layoutParams?.width = ScreenUtil2.getScreenWidth(context) - DensityUtils.dpToPx(40f) * 2
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.CENTER
        layoutParams?.dimAmount = 0.5f
        window?.attributes = layoutParams
        var content = inviteRecord.msg
        var time: String = ""
        // Splits msg around pkTime so the time can be coloured on its own. With msg "PK for 10
        // min" and pkTime "10", content becomes "PK for " and time becomes " min". If pkTime isn't
        // found, content stays the whole msg and time stays empty. Text after a second occurrence
        // is dropped.
        if (inviteRecord.pkTime.isNotBlank()) {
            val parts = inviteRecord.msg.split(inviteRecord.pkTime)
            if (parts.size >= 2) {
                content = parts[0]
                time = parts[1]
            }
        }
        // The pieces are joined in this order: fixed prefix, nick in the app colour, content,
        // pkTime in its own colour, then time.
        SpanUtils.with(binding.message)
                .append(AppContextHolder.get().getString(R.string.md5_9bdfe95fda10c08e8d4e1f29d4a5e23e))
                .append(inviteRecord.nick)
                .setForegroundColor(ContextCompat.getColor(context, R.color.app_color))
                .append(content)
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_454545))
                .append(inviteRecord.pkTime)
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_FF2D55))
                .append(time)
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_454545))
                .create()
        // Any earlier countdown is stopped so that repeated show() calls never run two timers on
        // one label.
        disposeTimer()
        // Countdown on the accept button
        timerDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil { aLong -> 29 - aLong < 0 }
                .doOnComplete { this.onCountdownFinished() }
                .subscribe { time -> (binding.root.findViewById<TextView>(R.id.btn_ok) as TextView).setText(context.getString(R.string.text_pk_be_invite_agree, (29L - time).toString())) }
    }

    /**
     * onAction gets true from the accept button and false from the reject button.
     */
    interface OnActionListener {
        fun onAction(accept: Boolean)
    }
}
