/*
 * Lets the user set a remark name for targetUid, with the input prefilled from nick. Confirm trims
 * the input and sends it through UserModel.remarkNick. On success, operateSuccess shows a toast,
 * posts a RemarkNickEvent, updates the local remark and notifies user-info observers before
 * dismissing. On failure, the error message is toasted and the dialog stays open. Cancel only
 * dismisses, and setCancelable(false) blocks back-key cancelling.
 */
package com.dratavan.erban.home.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.my.onichat.R
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.common.ToastHelper
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.DialogRemarkBinding
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.im.BusinessUserInfoProvider
import com.dratavan.xchat_android_core.user.UserModel
import event.RemarkNickEvent
import org.greenrobot.eventbus.EventBus

class UserNickRemarkDialog(
    context: Context,
    private val targetUid: Long,
    private val nick: String,
    private val originalNick: String
) :
    AppCompatDialog(context, R.style.dialog), View.OnClickListener {
    private val binding: DialogRemarkBinding = DialogRemarkBinding.inflate(
        layoutInflater
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)

        binding.nickInput.setText(nick)
        binding.buttons.cancel.setOnClickListener(this)
        binding.buttons.confirm.setOnClickListener(this)
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View) {
        if (v === binding.buttons.confirm) {
            // Trimming turns whitespace-only input into an empty string, which operateSuccess
            // treats as falling back to originalNick.
            val newNick = binding.nickInput.text.toString().trim()
            val remarkRequest = UserModel.get()
                .remarkNick(AuthModel.get().currentUid, targetUid, newNick)
            remarkRequest.subscribe({ _: String? -> operateSuccess(newNick) }) { throwable: Throwable ->
                ToastHelper.showToast(
                    context,
                    throwable.message
                )
            }
        } else if (v === binding.buttons.cancel) {
            dismiss()
        }
    }

    private fun operateSuccess(newNick: String) {
        ToastHelper.showToast(
            context,
            AppContextHolder.appContext().getString(R.string.md5_69be671786f62ce872f87de1ab761746)
        )
        EventBus.getDefault()
            .post(
                RemarkNickEvent(
                    targetUid,
                    if (newNick.isEmpty()) originalNick else newNick
                )
            )

        //修改本地的备注
        val userInfoProvider = NimUIKit.getUserInfoProvider()
        // Only a BusinessUserInfoProvider stores the remark; with any other provider this step is
        // skipped, but observers are still notified below.
        if (userInfoProvider is BusinessUserInfoProvider) {
            userInfoProvider.addUserRemark(
                targetUid.toString(),
                if (newNick.isEmpty()) originalNick else newNick
            )
        }
        // Listeners of the user-info observable are told that this uid, passed as a string,
        // changed.
        NimUIKit.getUserInfoObservable()
            .notifyUserInfoChanged(listOf(targetUid.toString()))
        dismiss()
    }

}
