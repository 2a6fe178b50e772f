/*
 * Runs the withdrawal screen: the presenter loads the list of withdrawal tiers once on creation
 * and reloads the account info on every resume. The user picks a tier and confirms it in a dialog,
 * which sends the withdrawal request. The tier list and the account info arrive through two
 * separate callbacks, in either order. They share withdrawInfo, selectedJewel and diamondBalance,
 * and each callback checks whether the other's data is already present before it computes the fees
 * and the button state, so whichever arrives second completes the display. showExchangerInfo later
 * updates the balance from a presenter result.
 */
package com.dratavan.erban.bills.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityWithdrawBinding
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.TitleBar
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.bills.presenter.WithdrawPresenter
import com.dratavan.erban.ui.wallet.adapter.WithdrawJewelAdapter
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.erban.utils.SpanUtils
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.auth.AuthModel
import com.dratavan.xchat_android_core.encrypt.DESUtils.DESAndBase64
import com.dratavan.xchat_android_core.pay.PayModel
import com.dratavan.xchat_android_core.pay.bean.NotRealNameYetException
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.withdraw.bean.ExchangerInfo
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo
import com.dratavan.xchat_android_core.withdraw.bean.WithdrwaListInfo
import com.dratavan.xchat_android_library.utils.NumberFormatUtils
import com.dratavan.xchat_android_library.utils.ToastUtils2
import dialog.DialogManager
import app.wallet.WithdrawListView

/**
 * 提现页面
 */
@CreatePresenter(WithdrawPresenter::class)
class WithdrawActivity : BaseMvpActivity<WithdrawListView, WithdrawPresenter>(), WithdrawListView, View.OnClickListener {
    /**
     * Assigned in onCreate before initView runs, and every other method reads it, so none of them
     * may run before onCreate.
     */
    private lateinit var binding: ActivityWithdrawBinding
    private lateinit var jewelAdapter: WithdrawJewelAdapter

    /**
     * Null until the first showWithdrawInfo; while it is null, refreshWithdrawButton keeps the
     * confirm button disabled and no fees are shown.
     */
    private var withdrawInfo: WithdrawInfo? = null
    /**
     * The chosen tier, set either by the default selection in showWithdrawRecords or by a tap in
     * the grid.
     */
    private var selectedJewel: WithdrwaListInfo? = null
    /**
     * Last known balance, written by showWithdrawInfo and showExchangerInfo and compared against
     * the selected tier's diamondNum.
     */
    private var diamondBalance = 0.0

    private fun initView() {
        // 绑定支付宝
        binding.u.setOnClickListener(this)
        // The listed ids are attached to this helper so the single setVisibility call that follows
        // hides all of them at once; both helpers start hidden.
        binding.c.setReferencedIds(intArrayOf(R.id.view_binder, R.id.img_zfb, R.id.tv_empty_tips, R.id.tv_user_number, R.id.tv_nick, R.id.iv_arrow_right))
        binding.c.setVisibility(View.GONE)
        binding.x.setReferencedIds(intArrayOf(R.id.view_withdraw, R.id.tv_withdraw_exactly, R.id.tv_withdraw_fees, R.id.tv_withdraw_finally, R.id.tv_tip, R.id.tv_limit_tip))
        binding.x.setVisibility(View.GONE)

        // 确认提现
        binding.b.setOnClickListener(this)
        // Tiers are laid out three per row.
        binding.h.setLayoutManager(GridLayoutManager(this, 3))
        jewelAdapter = WithdrawJewelAdapter()
        // On a tap, the handler stores the tier, recomputes the button, moves the highlight, and
        // shows fees only if the info has already loaded; otherwise showWithdrawInfo shows them
        // when the info arrives.
        jewelAdapter.setOnItemClickListener { adapter, view, position ->
            if (position <= jewelAdapter.data.size) {
                selectedJewel = jewelAdapter.data.get(position)
                refreshWithdrawButton(diamondBalance)
                jewelAdapter.setSelectedPosition(position)
                if (withdrawInfo != null) {
                    showFees(selectedJewel!!.cashNum, withdrawInfo!!.rateVo.rate)
                }
            }
        }
        binding.h.setAdapter(jewelAdapter)
        // The button starts disabled until both the info and a tier are present.
        setWithdrawEnabled(false)

        // 请求网络
        mvpPresenter?.loadWithdrawList()
        val userInfo = UserModel.get().cacheLoginUserInfo
        // The user's area decides both the balance icon and its title text.
        if (userInfo != null && userInfo.isChinaArea()) {

            // 设置钻石样式
            var drawable = ContextCompat.getDrawable(this, R.mipmap.icon_diamond)
            if (drawable != null) {
                // setCompoundDrawables draws with the bounds already set on the drawable, so the
                // bounds must be set before the call.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.intrinsicHeight)
                binding.n.setCompoundDrawables(drawable, null, null, null)
                // 分贝余额
                binding.n.setText(getString(R.string.text_wallet_decibel_balance_title))
            }
        } else {

            // 设置金豆样式
            var drawable = ContextCompat.getDrawable(this, R.mipmap.icon_gold_bean)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.intrinsicHeight)
                binding.n.setCompoundDrawables(drawable, null, null, null)
                // 金豆余额
                binding.n.setText(getString(R.string.text_wallet_bean_balance_title))
            }
        }
    }


    /**
     * 设置确定提现按钮样式
     * @param enable
     */
    private fun setWithdrawEnabled(enable: Boolean) {
        // The text colour follows the enabled state: white when enabled, grey when disabled.
        binding.b.setEnabled(enable)
        binding.b.setTextColor(ContextCompat.getColor(this, if (enable) R.color.white else R.color.color_B5B5B5))
    }

    /**
     * 执行提现
     */
    fun requestWithdraw() {
        if (selectedJewel == null) return
        // The account comes from withdrawInfo and is null if the info has not loaded yet.
        mvpPresenter?.withdraw(selectedJewel!!.cashProdId, DESAndBase64(""), withdrawInfo?.alipayAccount)
    }


    /**
     * 更新确定提现按钮
     * @param diamondNum    用户钻石数量
     */
    private fun refreshWithdrawButton(diamondNum: Double) {
        // 根据余额，刷新确认提现按钮样式
        if (selectedJewel == null || withdrawInfo == null) {
            // With no tier or no info there is nothing to compare, so the button stays disabled.
            setWithdrawEnabled(false)
            return
        }
        // The button is enabled only when the balance covers the tier's cost; for example, a
        // balance of 500 against a tier of 600 disables it, and a balance of exactly 600 enables
        // it.
        setWithdrawEnabled(diamondNum >= selectedJewel!!.diamondNum)
    }

    /**
     * 刷新提现手续费和实际到账，按照服务端给的汇率计算
     * @param diamond
     * @param rate
     */
    private fun showFees(diamond: Int, rate: Double) {
        // 提现手续费
        var fees = (diamond * rate).toInt()
        // 实际到账
        var rightNow = (diamond - diamond * rate).toInt()
        // 提现手续费
        binding.s.setText(getString(R.string.text_withdraw_fees, fees.toString()))
        // 实际到账
        binding.t.setText(getString(R.string.text_withdraw_finally, rightNow.toString()))
    }

    /**
     * Stores the info and balance, fills in the account and balance views, then recomputes the
     * button and the fees.
     */
    override fun showWithdrawInfo(info: WithdrawInfo) {
        withdrawInfo = info
        // 钻石数量
        diamondBalance = info.diamondNum
        // 支付宝未绑定
        if (TextUtils.isEmpty(info.alipayAccount) || !info.isBindAlipay) {
            binding.q.visibility = View.GONE
            binding.m.visibility = View.GONE
            binding.d.isSelected = false
        } else {
            binding.q.visibility = View.VISIBLE
            binding.m.visibility = View.GONE
            binding.k.visibility = View.GONE
            binding.d.isSelected = true
            // Each of these lines joins a fixed resource label in one colour with the account
            // value in another.
            SpanUtils.with(binding.q).append(AppContextHolder.getContext().getString(R.string.md5_d727a8c929c615fced66988a72c64ec4)).setForegroundColor(ContextCompat.getColor(this, R.color.color_333333)).append(info.alipayAccount).setForegroundColor(ContextCompat.getColor(this, R.color.color_666666)).create()
            SpanUtils.with(binding.m).append(AppContextHolder.getContext().getString(R.string.md5_01aa07ea1e376676dec5d49bc1ff4277)).setForegroundColor(ContextCompat.getColor(this, R.color.color_333333)).append(info.alipayAccountName).setForegroundColor(ContextCompat.getColor(this, R.color.color_666666)).create()
        }
        // 钻石数量
        binding.j.setText(NumberFormatUtils.format(info.diamondNum))
        // 提示
        binding.o.setText(info.rateVo.tips)

        // 限制提现
        if (!TextUtils.isEmpty(info.rateVo.limitStr)) {

            binding.l.setText(info.rateVo.limitStr)
            binding.l.visibility = View.GONE
        } else {
            binding.l.visibility = View.GONE
        }
        // 刷新提现按钮
        refreshWithdrawButton(diamondBalance)
        // 刷新手续费和实际到账，显示到界面
        if (selectedJewel != null) {
            // The fee is cashNum times rate, truncated to an integer, and the amount received is
            // cashNum minus that product, also truncated. For example, 1000 at a rate of 0.05
            // gives 50 and 950, while 999 gives 49 and 949.
            showFees(selectedJewel!!.cashNum, info.rateVo.rate)
        }
    }

    override fun getStatusBarType(): Int {
        return 4
    }

    /**
     * A NotRealNameYetException opens a dialog that leads to the real-name web page; any other
     * error is printed and its message is shown as a toast.
     */
    override fun showLoadError(throwable: Throwable) {
        // 如果没实名认证
        if (throwable is NotRealNameYetException) {
            getDialogManager()?.showOkDialog(getString(R.string.tips_need_to_certification), getString(R.string.go_to_certification), object : DialogManager.OkListener() {
                override fun onOk() {
                    CommonWebViewActivity.start(this@WithdrawActivity, UriProvider.getTutuRealNamePage())
                }
            })
        } else {
            throwable.printStackTrace()
            toast(throwable.message)
        }
    }

    override fun isMaskNightMode(): Boolean {
        return true
    }

    override fun isTitleBarAutoSteep(): Boolean {
        return true
    }

    override fun initTitleBar(title: String) {
        super.initTitleBar(title, false, true)
        // This line dereferences mTitleBar directly, so it must already be set; onCreate assigns
        // it before calling this method.
        mTitleBar.setLeftImageResource(R.mipmap.ic_back_white)
        // 提现规则
        mTitleBar?.addAction(object : TitleBar.ImageAction(R.mipmap.icon_rcmd_help_white) {
            override fun performAction(view: View) {
                // The statistics event is logged before the rules page opens.
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_POCKET_CASH_OUT_RULE)
                CommonWebViewActivity.start(this@WithdrawActivity.context, UriProvider.getWithdrawRule())
            }
        })
        // 提现记录
        mTitleBar?.addAction(object : TitleBar.ImageAction(R.mipmap.icon_withdraw_record_white) {
            override fun performAction(view: View) {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_POCKET_CASH_OUT_RECORD)
                // The account passed on is null if the info has not loaded yet.
                AliWithdrawalRecordActivity.start(this@WithdrawActivity, withdrawInfo?.alipayAccount)
            }
        })
    }

    /**
     * Replaces the whole tier list and selects the first tier by default.
     */
    override fun showWithdrawRecords(cashErList: MutableList<WithdrwaListInfo>) {
        // 刷新提现档位列表
        jewelAdapter.setList(cashErList)
        // 默认选中第一个
        if (jewelAdapter.data.size > 0) {
            selectedJewel = jewelAdapter.data.get(0)
            refreshWithdrawButton(diamondBalance)
            // 刷新手续费，显示
            if (withdrawInfo != null) {
                showFees(selectedJewel!!.cashNum, withdrawInfo!!.rateVo.rate)
            }
        }
    }

    /**
     * Both checks run independently for the clicked view.
     */
    override fun onClick(view: View) {
        // 绑定支付宝
        if (view == binding.u) {
            // Depends on the selected state set in showWithdrawInfo: if it is set, the list screen
            // opens; otherwise the binding screen opens.
            if (binding.d.isSelected) {
                AliPayListActivity.start(this, true)
            } else {
                BinderAlipayActivity.start(this)
            }
        }

        // 确认提现
        if (view == binding.b) {
            // With no tier selected nothing happens, not even the event; once a tier is selected
            // the event is logged, even if missing info then stops the dialog.
            if (selectedJewel == null) return
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_POCKET_CASH_OUT)
            if (withdrawInfo == null) return
            val userInfo = UserModel.get().cacheLoginUserInfo
            // The currency word shown in the dialog depends on the user's area.
            var string = if (userInfo != null && userInfo.isChinaArea()) {
                // 分贝
                getString(R.string.text_my_wallet_decibel)
            } else {
                getString(R.string.text_my_wallet_decibel_en)
            }
            // The dialog text includes the tier's diamondNum and the currency word; the withdrawal
            // is sent only if the user presses OK.
            getDialogManager().showOkCancelDialog("", getString(R.string.md5_e74f92fdf262de84fd7c1c5c5f4fd5d4, selectedJewel?.diamondNum!!, string), getString(R.string.ok), getString(R.string.cancel), true) {
                requestWithdraw()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the title bar and initView use it.
        binding = ActivityWithdrawBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (needAddMask()) {
            addNightModeMask()
        }
        // mTitleBar must be assigned before initTitleBar, which uses it.
        mTitleBar = binding.i
        initTitleBar(getString(R.string.withdraw))
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the balance and the account after the user returns
        // from other screens.
        mvpPresenter?.loadWithdrawInfo()
    }

    /**
     * Handles a successful exchange result: updates the shown balance and the button, shows a
     * toast, then starts a wallet refresh whose result is subscribed to without any handlers.
     */
    override fun showExchangerInfo(info: ExchangerInfo) {
        binding.j.setText(NumberFormatUtils.format(info.diamondNum))
        diamondBalance = info.diamondNum
        refreshWithdrawButton(diamondBalance)
        toast(AppContextHolder.getContext().getString(R.string.md5_dca0604ab31051ab84f275f9a4183397))
        // 更新钱包信息
        PayModel.get().getWalletInfo(AuthModel.get().getCurrentUid()).subscribe()
    }

    override fun showToast(msg: String) {
        // Messages from the presenter are shown through ToastUtils2.
        ToastUtils2.show(msg)
    }

    companion object {
        fun start(ctx: Context) {
            // Launches the screen with no extras; everything it shows is loaded from the
            // presenter.
            ctx.startActivity(Intent(ctx, WithdrawActivity::class.java))
        }
    }

}
