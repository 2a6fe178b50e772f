/*
 * Shows a non-cancelable prize wheel dialog. onCreate loads the wheel entries and enables the
 * pointer according to actionable. Tapping the pointer asks SignInModel for the seven-day reward
 * and finds the wheel entry whose signRewardConfigId matches it. The dialog then spins the wheel
 * to that entry, and when the animation ends it reports the prize through listener and dismisses
 * itself. The rule image opens the rules page in MainActivity's fragment manager.
 */
package com.dratavan.erban.radish.signin.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatDialog

import com.netease.nim.uikit.common.ToastHelper
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogPrizeWheelBinding
import com.dratavan.erban.MainActivity
import com.dratavan.erban.avroom.fragment.WebDialogFragment
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.radish.signin.SignInModel
import com.dratavan.xchat_android_core.radish.signin.bean.SignInInfo
import com.dratavan.xchat_android_core.utils.ActivityUtil

/**
 * 签到首页-抽奖
 */
class PrizeWheelDialog(context: Context, private val actionable: Boolean) : AppCompatDialog(context, R.style.dialog), View.OnClickListener {

    /**
     * Assigned in onCreate; onClick can rely on it because the click listeners are also registered
     * there.
     */
    private lateinit var binding: DialogPrizeWheelBinding

    @SuppressLint("CheckResult")
    override fun onClick(v: View) {
        when(v) {
            binding.closeButton -> {
                dismiss()
            }
            binding.pointerImage -> {
                // Disabled so the reward request cannot be sent twice; it is re-enabled only on
                // error or when no entry matches, and stays disabled after a successful spin.
                binding.pointerImage.isEnabled = false
                SignInModel.getInstance().getSevenDayReward().subscribe ( {info: SignInInfo ->
                    if (binding.prizeWheel.getData().none { it.signRewardConfigId == info.id }) {
                        binding.pointerImage.isEnabled = true
                    }
                    binding.prizeWheel.getData().forEachIndexed { index, item ->
                        if (item.signRewardConfigId == info.id) {
                            // The end listener is set before spinToItem so the finished animation
                            // triggers the callback; if several entries share the id, each match
                            // replaces the listener and spins again.
                            binding.prizeWheel.onAnimEndListener = {
                                listener?.onRewardWon(item.icon, item.signRewardName, item.signRewardNumStr)
                                dismiss()
                            }
                            binding.prizeWheel.spinToItem(index)
                        }
                    }
                }, {
                    binding.pointerImage.isEnabled = true
                    ToastHelper.showToast(context, it.message)
                } )
            }
            binding.ruleImage -> {
                // The cast requires the dialog's context to resolve to MainActivity; any other
                // host throws ClassCastException.
                val mainActivity = ActivityUtil.getActivityByContext(context) as MainActivity
                WebDialogFragment.newInstanceFromUrlWithFlags(UriProvider.getPrizeWheelRule(), false, false, false)
                    .setFullScreen(true)
                    .setBackKeyEnabled(false)
                    .showIn(mainActivity.supportFragmentManager)
            }
            else -> {

            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPrizeWheelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        binding.closeButton.setOnClickListener(this)
        binding.pointerImage.setOnClickListener(this)
        binding.ruleImage.setOnClickListener(this)
        // Decides whether the pointer can be tapped at all when the dialog opens.
        binding.pointerImage.isEnabled = this.actionable

        // A load failure only prints the stack trace, which leaves the wheel without data.
        SignInModel.getInstance().loadPrizeWheelInfo()
            .subscribe({ info ->
                binding.prizeWheel.setData(info)
            }, {it.printStackTrace() }
        )
    }

    /**
     * Receives the won item's icon, name and amount text; name and desc may be null.
     */
    interface OnRewardWonListener {
        fun onRewardWon(icon: String, name: String?, desc: String?)
    }

    var listener: OnRewardWonListener? = null

}
