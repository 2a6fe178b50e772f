package com.dratavan.erban.radish.regression.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2
import com.dratavan.erban.radish.regression.adapter.UserRegressionAdapter
import com.dratavan.erban.ui.widget.dialog.BaseDialog
import com.dratavan.xchat_android_core.radish.regression.RegressionModel
import com.dratavan.xchat_android_core.radish.regression.bean.UserRegressionPrizeInfo
import com.dratavan.xchat_android_library.utils.ToastUtils2
import com.my.onichat.R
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
    private lateinit var receiveButton: TextView

    fun setListener(listener: UserRegressionDialogListener?) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_user_regression)
        setCanceledOnTouchOutside(true)
        val list = findViewById<RecyclerView>(R.id.rv_prize)!!
        list.layoutManager = GridLayoutManager(context, 4)
        list.adapter = adapter
        receiveButton = findViewById(R.id.tv_receive)!!
        receiveButton.setOnClickListener { receivePrize() }
        findViewById<View>(R.id.iv_close)!!.setOnClickListener { dismiss() }
        disposables.add(RegressionModel.userRegressionPrizeList().subscribe({ info ->
            ImageLoader2.loadAvatar(findViewById<ImageView>(R.id.iv_avatar), info.userAvatar)
            findViewById<TextView>(R.id.tv_nick)!!.text = info.userNick
            adapter.setList(info.allPrizes)
            receiveButton.isEnabled = !info.todayHasReceived()
        }, { e -> ToastUtils2.showToast(e.message) }))
    }

    private fun receivePrize() {
        receiveButton.isEnabled = false
        disposables.add(RegressionModel.receivePrize().subscribe({ prizes ->
            dismiss()
            listener?.onRegressionPrizes(prizes)
        }, { e ->
            receiveButton.isEnabled = true
            ToastUtils2.showToast(e.message)
        }))
    }

    override fun onStop() {
        super.onStop()
        disposables.clear()
    }
}
