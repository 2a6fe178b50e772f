/*
 * Lets the user choose a room or all-service red bag on a tab strip, enter an amount and send it
 * through RedBagModel. onCreate inflates the binding that every other method reads. show() sizes
 * the window and builds the two tabs, whose selection writes redBagType. The attach/detach pair
 * wires and clears the click handlers. A send uses whatever redBagType holds at that moment, which
 * is 1 unless setRedBagType or a tab tap changed it.
 */
package com.bralavan.melrevik.red_bag.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogSendRedBagBinding
import com.bralavan.melrevik.core.red_bag.model.RedBagModel
import com.dratavan.xchat_android_core.manager.RoomEvent
import com.dratavan.xchat_android_core.pay.PayModel
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice
import com.dratavan.xchat_android_core.utils.net.RxHelper
import com.dratavan.xchat_android_library.utils.NumberParseUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import app.ui.tab.NoOpTabListener
import app.ui.tab.TabItem
import com.flyco.tablayout.listener.CustomTabEntity

class SendRedBagDialog(
    context: Context
) : AppCompatDialog(context), View.OnClickListener {


    lateinit var binding: DialogSendRedBagBinding

    /**
     * Keeps the latest rule dialog so that another tap on help closes the previous one before
     * opening a new one.
     */
    private var ruleDialog: RoomRedBagRuleDialog? = null

    /**
     * These positions match the order the tabs are added in show(): room first, then all-service.
     */
    private val roomTabIndex = 0

    private val allServiceTabIndex = 1

    // 1: room red bag, 2: all-service red bag
    private var redBagType: Int = 1

    /**
     * The rule dialog is built with the redBagType current at the tap, so switching tabs and
     * tapping help again shows the other type's rules.
     */
    private fun showRuleDialog() {
        if (ruleDialog?.isShowing == true) {
            ruleDialog?.dismiss()
        }
        ruleDialog = RoomRedBagRuleDialog(context, redBagType)
        ruleDialog?.show()
    }

    @SuppressLint("CheckResult")
    private fun sendRedBag() {
        val sendMoney = NumberParseUtils.parseLong(binding.etAmount.text.toString())
        val walletInfo = PayModel.get().currentWalletInfo
        // True when the wallet is known and the typed amount is above its goldNum, e.g. 500
        // against a balance of 300; a null wallet skips this check and the send goes ahead.
        val isRealRechargeEnough = walletInfo != null && sendMoney > walletInfo.goldNum
        if (isRealRechargeEnough) {
            // Instead of sending, posts RoomEvent 16 on the room event stream and leaves the
            // dialog open.
            ChatRoomEventNotice.getInstance()
                .chatRoomEventObservable
                .onNext(RoomEvent().setEvent(16))
            return
        }


        // On success a toast is shown and the dialog closes; on failure the error message is
        // toasted and the dialog stays open for another try.
        RedBagModel.instance.sendRedBag(redBagType, sendMoney)
            .compose(RxHelper.bindContext(context))
            .subscribe({
                ToastUtils2.show(R.string.toast_send_success)
                dismiss()
            }) {
                it.printStackTrace()
                ToastUtils2.show(it.message)
            }
    }

    fun setRedBagType(redBagType: Int) {
        this.redBagType = redBagType
    }

    /**
     * binding is assigned in onCreate, which Dialog runs before its window is attached, so the
     * views exist here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.closeBtn.setOnClickListener(this)
        binding.ivHelp.setOnClickListener(this)
        binding.ivSend.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close_btn -> {
                dismiss()
            }
            R.id.iv_help -> {
                showRuleDialog()
            }
            R.id.iv_send -> {
                sendRedBag()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The feature has to be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        binding = DialogSendRedBagBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Taps outside don't close the dialog; only the close button or a successful send does.
        setCanceledOnTouchOutside(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.closeBtn.setOnClickListener(null)
        binding.ivHelp.setOnClickListener(null)
        binding.ivSend.setOnClickListener(null)
    }

    override fun show() {
        super.show()
        val width = ViewGroup.LayoutParams.WRAP_CONTENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.setLayout(width, height)
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context, R.color.transparent
                )
            )
        )
        val tabs = ArrayList<CustomTabEntity>().apply {
            add(TabItem(context.getString(R.string.tab_room_red_bag)))
            add(TabItem(context.getString(R.string.tab_all_service_red_bag)))
        }
        binding.tabLayout.setTabData(tabs)
        binding.tabLayout.setOnTabSelectListener(object : NoOpTabListener() {
            override fun onTabSelect(position: Int) {
                if (position == roomTabIndex) {
                    binding.tvTips.setText(R.string.tips_send_normal_room_red_bag)
                    // Each tab keeps the tip text, redBagType and the all-service section in step:
                    // the room tab hides that section, and the all-service tab shows it.
                    setRedBagType(1)
                    binding.layoutAllService.visibility = View.GONE
                } else if (position == allServiceTabIndex) {
                    binding.tvTips.setText(R.string.tips_send_all_service_room_red_bag)
                    setRedBagType(2)
                    binding.layoutAllService.visibility = View.VISIBLE
                }
            }
        })
    }
}
