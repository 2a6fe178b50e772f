/*
 * Dialog listing the prizes a returning user received, one row each, closed by its confirm button
 * or a touch outside. The adapter exists from construction, so setPrizeList works before the
 * dialog is shown. The list is attached to the RecyclerView only when onCreate sets the layout.
 */
package com.dratavan.erban.radish.regression.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavan.erban.radish.regression.adapter.UserRegressionRewardAdapter
import com.dratavan.erban.ui.widget.dialog.BaseDialog
import com.dratavan.xchat_android_core.radish.regression.bean.UserRegressionPrizeInfo
import com.my.onichat.R

/** The prizes a returning user just received. */
class UserRegressionRewardDialog(context: Context) : BaseDialog(context, R.style.dialog) {

    private val adapter = UserRegressionRewardAdapter()

    fun setPrizeList(list: List<UserRegressionPrizeInfo.PrizeBox>) {
        adapter.setList(list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_user_regression_reward)
        setCanceledOnTouchOutside(true)
        // The !! throws if the layout has no view with this id.
        val list = findViewById<RecyclerView>(R.id.rv_reward)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        findViewById<View>(R.id.tv_confirm)!!.setOnClickListener { dismiss() }
    }
}
