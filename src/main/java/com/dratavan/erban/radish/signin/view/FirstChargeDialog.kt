/*
 * Shows a non-cancelable first-charge dialog. The gift icon and text come from the SignInInfo
 * passed in, and a grid of prizes is fetched from SignInModel. onCreate binds the static content
 * and wires the buttons, then calls loadData. The action button opens the wallet screen and
 * dismisses the dialog. The grid is filled only when the request succeeds.
 */
package com.dratavan.erban.radish.signin.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.DialogFirstChargeBinding
import com.dratavan.erban.ui.widget.dialog.BaseDialog
import com.dratavan.erban.wallet.activity.MyWalletViewPagerActivity
import com.dratavan.xchat_android_core.radish.signin.SignInModel
import com.dratavan.xchat_android_core.radish.signin.bean.SignFirstChargeInfo
import com.dratavan.xchat_android_core.radish.signin.bean.SignInInfo
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

import app.image.ImageLoader2

/*
* 首充界面
* */
class FirstChargeDialog(context: Context?, private val signInInfo: SignInInfo) : BaseDialog(context, R.style.dialog) {

    /**
     * Inflated when the dialog is constructed, using the dialog's own layoutInflater; onCreate
     * then installs it as the content view.
     */
    private val binding = DialogFirstChargeBinding.inflate(layoutInflater)

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        ImageLoader2.loadImageDefault(binding.ivGift, signInInfo.getIcon())
        // The text is the name plus a space, followed by the formatted showText only when showText
        // is not blank; for example, name "Ring" with a blank showText gives "Ring ".
        binding.tvGift.text = signInInfo.getName() + " "  +
                signInInfo.getShowText().takeUnless { it.isNullOrBlank() }?.let {
                    AppContextHolder.get().getString(R.string.md5_e4ae64c31f352a60b889234bfa1dcf01, signInInfo.getShowText())
                }.orEmpty()
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvAction.setOnClickListener {
            MyWalletViewPagerActivity.start(context)
            dismiss()
        }
        loadData()
    }

    @SuppressLint("CheckResult")
    private fun loadData() {
        // The layout manager and adapter are both assigned inside the success callback, so on
        // failure the list stays empty and only the error message is toasted.
        SignInModel.getInstance().loadSignFirstCharge().subscribe ( {signFirstChargeInfo->
            binding.rvList.layoutManager = GridLayoutManager(context, 3)
            // The grid has three columns; a new adapter over prizeList is created on each
            // successful load.
            binding.rvList.adapter = object : BaseRecyclerViewAdapter<SignFirstChargeInfo.Prize>(R.layout.item_dialog_first_charge,signFirstChargeInfo.prizeList) {
                override fun convert(holder: BaseViewHolder, item: SignFirstChargeInfo.Prize) {
                    ImageLoader2.loadImageDefault(holder.getView(R.id.iv_gift), item.prizeImgUrl)
                    holder.setText(R.id.tv_gift,item.prizeName)
                }
            }
            // The price value is loaded as an image into ivListValue, with 0 passed as the
            // placeholder.
            ImageLoader2.loadImageWithPlaceholder(binding.ivListValue,signFirstChargeInfo.price,0)
        },{throwable ->
            showToast(throwable.message)
        } )

    }

}
