/*
 * Shows the logged-in user's phone, Facebook and Google binding state and routes taps to the
 * screens that manage each one. onCreate inflates the view binding, then initView wires the four
 * click targets, paints the state from the cached login user through refreshBindStatus and
 * registers with EventBus, and onDestroy unregisters. Every LoginUserInfoUpdateEvent repaints the
 * state on the main thread. A tap on the phone row asks the presenter for the bind state behind a
 * progress dialog, which showBindPhone or showError then closes before opening the next screen.
 */
package com.dratavan.erban.ui.setting

import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityAccountBinding
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.ui.login.activity.BinderPhoneActivity
import com.dratavan.erban.ui.login.activity.ShowBindPhoneActivity
import com.dratavan.erban.ui.setting.presenter.AccountPresenter
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.event.LoginUserInfoUpdateEvent
import com.dratavan.xchat_android_library.utils.ToastUtils2
import hf.AccountView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException

@CreatePresenter(AccountPresenter::class)
class AccountActivity : BaseMvpActivity<AccountView, AccountPresenter>(), AccountView, View.OnClickListener {
    /**
     * Assigned in onCreate before initView runs, so every later use of binding happens after
     * inflation.
     */
    private lateinit var binding: ActivityAccountBinding


    companion object Navigator {
        fun start(context: Context) {
            val intent = Intent(context, AccountActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initTitleBar(getString(R.string.text_setting_account))
        initView()
    }

    private fun initView() {
        binding.viewPhoneMore.setOnClickListener(this)
        binding.viewFaceBookMore.setOnClickListener(this)
        binding.viewGoogleMore.setOnClickListener(this)
        binding.tvRemoveAccount.setOnClickListener(this)
        refreshBindStatus()
        // Pairs with the unregister in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this)
    }

    /**
     * Reads the cached login user on every call, so a null user shows all three accounts as
     * unbound.
     */
    private fun refreshBindStatus() {
        val user = UserModel.get().cacheLoginUserInfo
        // Saturation 1 leaves an icon in full colour and 0 turns it gray. The one matrix is set
        // again before each icon and a new filter is built from it each time, so each icon gets
        // its own filter.
        val cm = ColorMatrix()
        //检测手机是否已绑定
        if (user != null && user.isBindPhone) {
            binding.tvPhoneState.text = user.phone
            binding.tvPhoneState.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
            cm.setSaturation(1f)
        } else {
            // Unbound phone: the row shows a prompt string in the app colour instead of a number.
            cm.setSaturation(0f)
            binding.tvPhoneState.text = AppContextHolder.getContext().getString(R.string.md5_906ad18b48f07a0cc2ea9f4f809e1254)
            binding.tvPhoneState.setTextColor(ContextCompat.getColor(this, R.color.app_color))
        }
        var filter: ColorMatrixColorFilter = ColorMatrixColorFilter(cm)
        binding.imgPhone.colorFilter = filter

        //检测facebook是否绑定
        if (user != null && user.isBindFacebook) {
            // Only a bound account keeps its row enabled, so onClick sees Facebook taps only when
            // isBindFacebook was true at the last refresh.
            binding.viewFaceBookMore.isEnabled = true
            cm.setSaturation(1f)
            binding.imgFaceBookMore.visibility = View.VISIBLE
        } else {
            binding.viewFaceBookMore.isEnabled = false
            cm.setSaturation(0f)
            binding.imgFaceBookMore.visibility = View.GONE
        }
        filter = ColorMatrixColorFilter(cm)
        binding.imgFaceBook.colorFilter = filter

        //检测Google是否绑定
        if (user != null && user.isBindGoogle) {
            // Same rule as Facebook: an unbound Google row is disabled and its arrow is removed
            // from layout.
            binding.viewGoogleMore.isEnabled = true
            cm.setSaturation(1f)
            binding.imgGoogleMore.visibility = View.VISIBLE
        } else {
            binding.viewGoogleMore.isEnabled = false
            cm.setSaturation(0f)
            binding.imgGoogleMore.visibility = View.GONE
        }
        filter = ColorMatrixColorFilter(cm)
        binding.imgGoogle.colorFilter = filter
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Closes any dialog still showing so none is left attached to the destroyed activity.
        if (dialogManager != null) {
            dialogManager.dismissDialog()
        }
    }


    override fun showError(throwable: Throwable) {
        if (dialogManager != null) {
            dialogManager.dismissDialog()
        }
        // An HttpException shows its HTTP status message as a toast, while any other throwable
        // opens BinderPhoneActivity.
        if (throwable is HttpException) {
            ToastUtils2.show(throwable.message())
        } else {
            startActivity(Intent(this, BinderPhoneActivity::class.java))
        }
    }

    override fun showBindPhone() {
        if (dialogManager != null) {
            dialogManager.dismissDialog()
        }
        // Closes the progress dialog opened in onClick before opening ShowBindPhoneActivity.
        ShowBindPhoneActivity.start(this)
    }

    override fun onClick(v: View?) {
        // Each branch compares v with one bound view, so a single tap matches at most one branch.
        if (v == binding.viewPhoneMore) { //登录手机号相关
            if (dialogManager != null) {
                dialogManager.showProgressDialog(this)
            }
            mvpPresenter?.getBindPhoneState()
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SETTING_REPLACE_PHONE_NUMBER, AppContextHolder.getContext().getString(R.string.md5_597c150ebeb83de3103f48aed06781dc))
        }

        if (v == binding.viewFaceBookMore) { //FaceBook
            AccountDetailsActivity.DetailsNavigator.start(this, AccountDetailsActivity.DetailsNavigator.getTypeFacebook())
        }

        if (v == binding.viewGoogleMore) { //Google
            AccountDetailsActivity.DetailsNavigator.start(this, AccountDetailsActivity.DetailsNavigator.getTypeGoogle())
        }

        if (v == binding.tvRemoveAccount) { //注销账号
            // Closing the account is handled by the web page at the URL from UriProvider, not in
            // this activity.
            CommonWebViewActivity.start(this, UriProvider.getCancelAccountURL())
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SETTING_CLOSE_ACCOUNT)
        }
    }

    /**
     * MAIN delivery runs refreshBindStatus on the UI thread, which it needs because it writes to
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginUserInfoUpdateEvent(event: LoginUserInfoUpdateEvent?) {
        refreshBindStatus()
    }

}
