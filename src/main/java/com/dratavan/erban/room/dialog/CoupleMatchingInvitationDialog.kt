/*
 * Shows a couple-matching invitation that closes itself after a 10-second countdown unless the
 * user acts first. onCreate starts a once-per-second ticker that rewrites the agree label with the
 * seconds left and dismisses the dialog when it finishes. The dismiss listener disposes that
 * ticker, so closing by any route stops it. Tapping agree sends an acceptance built from the
 * invitation's record id, room uid and task number, and on success enters that room.
 */
package com.dratavan.erban.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogCoupleMatchingInvitationBinding
import com.dratavan.erban.avroom.activity.AVRoomActivity
import com.dratavan.erban.box.model.MatchModel
import com.dratavan.erban.ui.widget.dialog.BaseDialog
import com.dratavan.xchat_android_core.im.custom.bean.CoupleMatchingInvitation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class CoupleMatchingInvitationDialog(
    context: Context,
    private val data: CoupleMatchingInvitation
) : BaseDialog(context, R.style.dialog) {

    private val binding = DialogCoupleMatchingInvitationBinding.inflate(layoutInflater)
    /**
     * Assigned in onCreate before the dismiss listener is registered, so the listener always finds
     * it set.
     */
    private lateinit var disposable: Disposable

    @SuppressLint("CheckResult")
    private fun agreeMatching() {
        MatchModel.acceptRoomMatching(
            data.messageVo.recordId,
            data.messageVo.roomUid,
            data.taskNo
        )
            .doFinally {
                // Runs on both success and error, so the invitation closes whatever the accept
                // call returns.
                dismiss()
            }
            .subscribe({
                AVRoomActivity.enterRoomInternal(context, data.messageVo.roomUid)
            }, {
                showToast(it.message)
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.attributes?.dimAmount = 0f

        val countdownSeconds = 10L

        binding.tvAgree.text = context.getString(R.string.agree_count_down, countdownSeconds)

        // Ticks once per second and closes the dialog when the countdown ends
        disposable = Observable
            .interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .take(countdownSeconds)
            .doFinally {
                dismiss()
            }
            .map {
                // interval emits 0 to 9 under take(10); adding 1 makes the label read 9, 8 … 0
                // after the initial 10.
                it + 1
            }
            .subscribe({
                binding.tvAgree.text = context.getString(R.string.agree_count_down, countdownSeconds - it)
            }, {
                showToast(it.message)
            })

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.tvAgree.setOnClickListener {
            agreeMatching()
        }

        setOnDismissListener {
            disposable.dispose()
        }
    }

    companion object
}
