/*
 * Lets the user switch a chat limit between two options, shown as two rows whose selected images
 * mark the current value. `onCreate` inflates the binding, sets the title and calls `initView`.
 * `initView` registers clicks and asks the presenter for the stored setting, which comes back
 * through `showChatLimit`. Tapping the unselected row shows a progress dialog and sends 1 or 2 to
 * the presenter. The reply arrives through `applyChatLimit` or `showError`, and both close the
 * dialog.
 */
package com.dratavan.erban.ui.im.avtivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.my.onichat.R
import com.solnobex.android.asmr.databinding.ActivityMsgSettingBinding
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.ui.im.presenter.MsgSettingPresenter
import com.dratavan.xchat_android_core.im.friend.FansCheckLikeInfo
import com.dratavan.xchat_android_library.utils.ToastUtils2

import view.MsgSettingView

@CreatePresenter(MsgSettingPresenter::class)
class MsgSettingActivity : BaseMvpActivity<MsgSettingView, MsgSettingPresenter>(),
    MsgSettingView, View.OnClickListener {

    /**
     * Assigned in `onCreate` before `initView` runs; any earlier access throws.
     */
    private lateinit var binding: ActivityMsgSettingBinding

    /**
     * Limit 1 selects the "all" row; any other value selects the "only" row.
     */
    private val chatLimitAll = 1


    private fun initView() {
        binding.allView.setOnClickListener(this)
        binding.onlyView.setOnClickListener(this)
        mvpPresenter?.loadUserChatSetting()
    }

    override fun applyChatLimit(limit: Int) {
        dialogManager?.dismiss()
        // For example, a limit of 2 selects the "only" image and clears the "all" image.
        if (limit == chatLimitAll) {
            binding.onlySelectImage.isSelected = false
            binding.allSelectImage.isSelected = true
        } else {
            binding.onlySelectImage.isSelected = true
            binding.allSelectImage.isSelected = false
        }
    }

    /**
     * This mirrors `applyChatLimit` but does not close the dialog, because the initial load never
     * opens one.
     */
    override fun showChatLimit(info: FansCheckLikeInfo) {
        val limit = info.chatLimit
        if (limit == chatLimitAll) {
            binding.onlySelectImage.isSelected = false
            binding.allSelectImage.isSelected = true
        } else {
            binding.onlySelectImage.isSelected = true
            binding.allSelectImage.isSelected = false
        }
    }

    override fun showError(error: String?) {
        dialogManager?.dismiss()
        ToastUtils2.show(error)
    }

    override fun showMessage(message: String?) {
        ToastUtils2.show(message)
    }

    override fun onClick(view: View?) {
        if (view == binding.allView) {
            // Tapping the row that is already selected sends no request and shows no dialog.
            if (!binding.allSelectImage.isSelected) {
                dialogManager?.showProgressDialog(this)
                mvpPresenter?.updateChatLimit(1)
            }
        }
        if (view == binding.onlyView) {
            if (!binding.onlySelectImage.isSelected) {
                dialogManager?.showProgressDialog(this)
                mvpPresenter?.updateChatLimit(2)
            }
        }
    }


    companion object {
        fun start(context: Context) {
            val activity = Intent(context, MsgSettingActivity::class.java)
            context.startActivity(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set here before `initView`, which reads its views.
        binding = ActivityMsgSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(getString(R.string.message_setting))
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any progress dialog still open when the activity is destroyed mid-request.
        dialogManager?.dismiss()
    }
}
