/*
 * Dialog for a returning user's prizes. On creation it loads the prize info and shows the avatar,
 * the nickname and a four-column prize grid. The action button is enabled only while that info
 * says today's prize has not been received yet. Receiving sends one request. On success the dialog
 * dismisses and passes the received prizes to the listener. Both requests go into one
 * CompositeDisposable, which is cleared when the dialog stops.
 */
package com.dratavan.erban.radish.regression.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.image.ImageLoader2
import com.dratavan.erban.radish.regression.adapter.UserRegressionAdapter
import com.dratavan.erban.ui.widget.dialog.BaseDialog
import com.dratavan.xchat_android_core.radish.regression.RegressionModel
import com.dratavan.xchat_android_core.radish.regression.bean.UserRegressionPrizeInfo
import com.dratavan.xchat_android_library.utils.ToastUtils2
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.DialogUserRegressionBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The returning user's prizes: one a day, those received masked. Receiving today's prize hands
 * the prizes got to the listener, which shows them.
 */
class UserRegressionDialog(context: Context) : BaseDialog(context, R.style.dialog) {

    interface UserRegressionDialogListener {
        fun onRegressionPrizes(list: List<UserRegressionPrizeInfo.PrizeBox>)
    }

    private var listener: UserRegressionDialogListener? = null
    private val adapter = UserRegressionAdapter()
    private val disposables = CompositeDisposable()
    private lateinit var binding: DialogUserRegressionBinding

    fun setListener(listener: UserRegressionDialogListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUserRegressionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // the window's width: wrapped, a dialog is too narrow for four prizes a row
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(true)
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.adapter = adapter
        binding.actionView.setOnClickListener { receivePrize() }
        // A failed load only toasts the error message, and the grid stays empty.
        disposables.add(RegressionModel.userRegressionPrizeList().subscribe({ info ->
            ImageLoader2.loadAvatar(binding.avatarView, info.userAvatar)
            binding.nickText.text = info.userNick
            adapter.setList(info.allPrizes)
            binding.actionView.isEnabled = !info.todayHasReceived()
        }, { e -> ToastUtils2.showToast(e.message) }))
    }

    private fun receivePrize() {
        // Disabled before the request so a second tap cannot send another one. Only the error path
        // enables it again, because success dismisses the dialog.
        binding.actionView.isEnabled = false
        disposables.add(RegressionModel.receivePrize().subscribe({ prizes ->
            dismiss()
            listener?.onRegressionPrizes(prizes)
        }, { e ->
            binding.actionView.isEnabled = true
            ToastUtils2.showToast(e.message)
        }))
    }

    override fun onStop() {
        super.onStop()
        // clear() disposes the pending requests so their callbacks stop, but unlike dispose() it
        // leaves the container usable, so a later receive tap can still add its request.
        disposables.clear()
    }
}
