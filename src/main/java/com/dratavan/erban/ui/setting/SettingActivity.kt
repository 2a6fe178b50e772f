/*
 * Shows a settings screen built from the cached login user and turns taps on its rows into
 * navigation, presenter calls or local preference writes. initView reads the cached user and fills
 * in rows. It runs once in onCreate and again each time the presenter reports onUserInfoLoaded.
 * onResume asks the presenter to refresh user and withdraw data, then reads the notification and
 * screen-on switches again from system state and shared preferences. Withdraw data arrives through
 * showWithdrawInfo and is kept for the Alipay row. One onClick handles every row, picking the
 * branch by which view was tapped.
 */
package com.dratavan.erban.ui.setting

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.my.onichat.R
import com.netease.nimlib.sdk.NIMClient
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.app.VoiceApplication
import com.solnobex.android.asmr.databinding.ActivitySettingBinding
import com.bralavan.melrevik.game.activity.GameMatchSettingActivity
import com.dratavan.erban.PictureSelectorHelper
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.bills.activities.BinderAlipayActivity
import com.dratavan.erban.teen_mode.activity.PatriarchModeActivity
import com.dratavan.erban.ui.im.avtivity.MsgSettingActivity
import com.dratavan.erban.ui.login.activity.BinderPhoneActivity
import com.dratavan.erban.ui.setting.presenter.SettingPresenter
import com.dratavan.erban.ui.user.AboutActivity
import com.dratavan.erban.ui.webview.CommonWebViewActivity
import com.dratavan.xchat_android_core.UriProvider
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.user.bean.UserInfo
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils
import com.dratavan.xchat_android_core.withdraw.bean.WithdrawInfo
import com.dratavan.xchat_android_library.utils.config.BasicConfig
import com.dratavan.xchat_android_library.utils.ToastUtils2
import setting.SettingView
import java.io.File
import notification.NotificationSettings
import dialog.DialogManager

/**
 * The presenter type is named through CreatePresenter and reached as the nullable mvpPresenter, so
 * each call on it is made with ?. and is skipped when it is null.
 */
@CreatePresenter(SettingPresenter::class)
class SettingActivity : BaseMvpActivity<SettingView, SettingPresenter?>(), SettingView, View.OnClickListener {
    /**
     * Assigned in onCreate before initView and bindClickListeners run, so any earlier access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySettingBinding
    /**
     * Holds the last value passed to showWithdrawInfo. Until then it is null, and the Alipay row
     * then passes null account and name to the binding screen through ?.
     */
    private var withdrawInfo: WithdrawInfo? = null

    /**
     * 隐身模式切换
     */
    private fun onHideEnterSwitchChanged(hideEnter: Boolean) {
        // Only the presenter call happens here. The switch and the cached noble info are updated
        // later, when the presenter calls onHideEnterUpdated.
        mvpPresenter?.switchEnterRoomInvisible(hideEnter)
        StatisticManager.Instance()
            .onEvent(StatisticsProtocol.Event.EVENT_MY_SETTING_HIDING)
    }

    /**
     * 实名认证
     */
    private fun onCertificationClicked(view: View) {
        // The result is subscribed to with a nullable Boolean. granted!! throws a
        // NullPointerException if a null is ever emitted.
        val permission = checkPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        // The real-name web page opens only when both permissions are granted. Otherwise a toast
        // asks the user to try again.
        permission.subscribe { granted ->
            if (granted!!) {
                CommonWebViewActivity.start(
                    this,
                    UriProvider.getTutuRealNamePage()
                )
            } else {
                ToastUtils2.show(getString(R.string.ask_again))
            }
        }
        // Logged on every tap, outside the subscription, so it does not depend on whether
        // permission is granted or when the result arrives.
        StatisticManager.Instance()
            .onEvent(StatisticsProtocol.Event.EVENT_MORE_CERTIFICATION, "实名认证")
    }

    /**
     * isChecked is ignored. Any change of the system switch only opens the system notification
     * settings, and the switch is reset from the real system state in the next onResume.
     */
    private fun onNotificationSettingsRequested(isChecked: Boolean) {
        NotificationSettings.open(this)
    }

    /**
     * Keeps three things in step: the "allow_notification" preference, NIM notification delivery
     * and the switch shown on screen. onResume and onClick both read that same preference key
     * back.
     */
    fun setNotificationEnabled(isChecked: Boolean) {
        SharedPreferenceUtils.put("allow_notification", isChecked)
        NIMClient.toggleNotification(isChecked)
        binding.allowNotificationSwitch.setState(isChecked, true, false)
    }


    private fun initView() {
        // The lab row is shown only when the application reports lab mode. Its tap opens
        // LabActivity.
        if (VoiceApplication.isLabEnabled()) {
            binding.labItem.setVisibility(View.VISIBLE)
        } else {
            binding.labItem.setVisibility(View.GONE)
        }

        // With no cached user the method returns here. The rows below keep their layout defaults,
        // and the certification, parent-mode and hide-enter listeners are not attached in this
        // pass. A later onUserInfoLoaded runs it again.
        val user = UserModel.get().cacheLoginUserInfo ?: return
        // bindType 1 shows a resource string and 2 shows "QQ". Any other value, 0 for example,
        // hides the bind row.
        when (user.bindType) {
            1 -> {
                binding.bindTypeText.text =
                    AppContextHolder.getContext().getString(R.string.md5_cfbf6f4c8292010ff4193c507b2d9f80)
                binding.bindTypeItem.visibility = View.VISIBLE
            }

            2 -> {
                binding.bindTypeText.text = "QQ"
                binding.bindTypeItem.visibility = View.VISIBLE
            }

            else -> binding.bindTypeItem.visibility = View.GONE
        }
        // The login and pay password rows follow the same rule. When no password is bound the row
        // shows the "setting" label, and when one is bound it shows a different string resource.
        if (!user.isBindPasswd) {
            binding.loginPasswordStatus.text = getString(R.string.setting)
        } else {
            binding.loginPasswordStatus.text =
                AppContextHolder.getContext().getString(R.string.md5_8347a927c09a4ec2fe473b0a93f667d0)
        }
        if (!user.isBindPaymentPwd) {
            binding.payPasswordStatus.text = getString(R.string.setting)
        } else {
            binding.payPasswordStatus.text =
                AppContextHolder.getContext().getString(R.string.md5_8347a927c09a4ec2fe473b0a93f667d0)
        }

        // Duke level is required. With null noble info, or any lower level, the row is hidden and
        // the switch is not set.
        val nobleInfo = user.nobleInfo
        // 贵族等级为公爵的时候才开放隐身模式
        if (nobleInfo != null && nobleInfo.isDukeLevel) {
            binding.hideEnterItem.setVisibility(View.VISIBLE)
            binding.hideEnterSwitch.setOn(nobleInfo.isHideEnter)
        } else {
            binding.hideEnterItem.setVisibility(View.GONE)
        }

        // This listener is attached on every successful initView, whether or not the hide-enter
        // row is visible.
        binding.hideEnterSwitch
            .setOnSwitchStateChangeListener { isChecked -> onHideEnterSwitchChanged(isChecked) }

        // Certified users get the status text in the grey colour resource. Everyone else gets the
        // prompt text in the dark colour resource.
        if (user.isCertified) {
            binding.certificationStatus.text = getString(R.string.had_certified)
            binding.certificationStatus.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_b2b2b2_7affffff
                )
            )
        } else {
            binding.certificationStatus.text = getString(R.string.go_to_certification_mine)
            binding.certificationStatus.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_1a1a1a_deffffff
                )
            )
        }
        binding.certificationItem.setOnClickListener { onCertificationClicked(it) }
        binding.parentModeItem.setOnClickListener { onParentModeClicked(it) }
        // The game match row is visible only for anchors or union anchors.
        binding.gameMatchItem.setVisibility(if (user.isAnchorOrUnionAnchor()) View.VISIBLE else View.GONE)
    }

    /**
     * 清除缓存
     */
    private fun clearCache() {
        // The deleteRecursively results are ignored, so the success toast also appears after a
        // partial delete. Any exception is printed instead, and then the toast is skipped.
        try {
            val cacheFile = BasicConfig.INSTANCE.cacheDir
            cacheFile.deleteRecursively()
            val svgaCacheDir = BasicConfig.INSTANCE.svgaCacheDir
            svgaCacheDir.deleteRecursively()
            // An "http" folder under the external cache dir is deleted alongside the config cache
            // and SVGA cache dirs.
            File(applicationContext.externalCacheDir, "http").deleteRecursively()
            PictureSelectorHelper.clearPictureCache(this)
            toast(AppContextHolder.getContext().getString(R.string.md5_51f4cf2aa85fef487c71a24b6f8e68c8))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 青少年模式
     */
    private fun onParentModeClicked(view: View) {
        // Opens the parent-mode screen and records the tap in statistics.
        startActivity(Intent(this, PatriarchModeActivity::class.java))
        StatisticManager.Instance()
            .onEvent(StatisticsProtocol.Event.EVENT_MORE_PARENT, "点击青少年模式的总次数")
    }

    /**
     * Info is stored even when null, but a null value leaves the row text unchanged. An account
     * that is empty or is the literal text "null" counts as unbound.
     */
    override fun showWithdrawInfo(info: WithdrawInfo?) {
        this.withdrawInfo = info
        if (info != null) {
            if (TextUtils.isEmpty(info.alipayAccount) || TextUtils.equals(info.alipayAccount, "null")) {
                binding.alipayAccountText.text =
                    AppContextHolder.getContext().getString(R.string.md5_906ad18b48f07a0cc2ea9f4f809e1254)
                binding.alipayAccountText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.app_color
                    )
                )
            } else {
                // Example: account "x1" with name "y" shows "x1(y)". A null name is concatenated
                // as "x1(null)".
                binding.alipayAccountText.text = info.alipayAccount + "(" + info.alipayAccountName + ")"
                binding.alipayAccountText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_999999
                    )
                )
            }
        }
    }

    /**
     * The parameter is not used. The view is rebuilt from UserModel's cache, which is expected to
     * hold the refreshed user by now.
     */
    override fun onUserInfoLoaded(userInfo: UserInfo?) {
        initView()
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.color_FAFAFA
    }

    override fun showToast(s: String?) {
        ToastUtils2.show(s)
    }

    /**
     * Each branch compares against a binding view by reference. A view with no matching branch
     * does nothing.
     */
    override fun onClick(v: View) {
        when {
            v === binding.accountItem -> AccountActivity.Navigator.start(this@SettingActivity)

            // Every account-related branch first needs a cached user and otherwise toasts and
            // returns. Changing the Alipay binding also needs a bound phone, so an unbound user is
            // sent to BinderPhoneActivity.
            v === binding.alipayItem -> {
                //支付宝账号
                val user = UserModel.get().cacheLoginUserInfo
                if (user == null) {
                    toast(AppContextHolder.getContext().getString(R.string.md5_0611897d9a5ede6016b618cfeb5d9f3c))
                    return
                }
                if (user.isBindPhone) {
                    BinderAlipayActivity.start(
                        this@SettingActivity,
                        withdrawInfo?.alipayAccount,
                        withdrawInfo?.alipayAccountName
                    )
                } else {
                    startActivity(Intent(this@SettingActivity, BinderPhoneActivity::class.java))
                }
            }

            v === binding.loginPasswordItem -> {
                //登录密码修改
                val user = UserModel.get().cacheLoginUserInfo
                if (user == null) {
                    toast(AppContextHolder.getContext().getString(R.string.md5_0611897d9a5ede6016b618cfeb5d9f3c))
                    return
                }
                // The event is recorded after the user check but before the phone check. A user
                // without a bound phone is counted too.
                StatisticManager.Instance().onEvent(
                    StatisticsProtocol.Event.EVENT_SETTING_LOGIN_PASSWORD,
                    AppContextHolder.getContext().getString(R.string.md5_cd8b2fea7a22afaf6fc514727dfa16a1)
                )
                if (user.isBindPhone) {
                    // The login branch passes 1 and the pay branch passes 2 to the same
                    // ModifyPwdActivity. Both fall back to phone binding when no phone is bound.
                    ModifyPwdActivity.start(this@SettingActivity, 1)
                } else {
                    startActivity(Intent(this@SettingActivity, BinderPhoneActivity::class.java))
                }
            }

            v === binding.payPasswordItem -> {
                //支付密码修改
                val user = UserModel.get().cacheLoginUserInfo
                if (user == null) {
                    toast(AppContextHolder.getContext().getString(R.string.md5_0611897d9a5ede6016b618cfeb5d9f3c))
                    return
                }
                StatisticManager.Instance().onEvent(
                    StatisticsProtocol.Event.EVENT_SETTING_PAY_PASSWORD,
                    AppContextHolder.getContext().getString(R.string.md5_874c2d6021340923e1936ca60192953b)
                )
                if (user.isBindPhone) {
                    ModifyPwdActivity.start(this@SettingActivity, 2)
                } else {
                    startActivity(Intent(this@SettingActivity, BinderPhoneActivity::class.java))
                }
            }

            v === binding.communityNormsItem -> {
                //社区规范
                CommonWebViewActivity.start(this@SettingActivity, UriProvider.getCommnunityNorms())
                StatisticManager.Instance()
                    .onEvent(StatisticsProtocol.Event.EVENT_SETTING_COMMUNITY_NORMS, "社区规范")
            }

            v === binding.contactItem -> {
                //联系官方
                PageNavigator.openContactWebPage(this@SettingActivity)
                StatisticManager.Instance().onEvent(
                    StatisticsProtocol.Event.EVENT_SETTING_CONTACT_OFFICAL, "联系官方"
                )
            }

            v === binding.helpItem -> {
                //帮助
                PageNavigator.openGuideWebPage(this@SettingActivity)
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SETTING_HELP, "帮助")
            }

            v === binding.clearCacheItem -> {
                //清除缓存
                dialogManager?.showOkCancelDialog(
                    AppContextHolder.getContext().getString(R.string.md5_02d9819ddaaaeb1b7b22b12608c7e5ca),
                    SpannableString(AppContextHolder.getContext().getString(R.string.md5_759081663050c363c09f0b2cded62d13)),
                    AppContextHolder.getContext().getString(R.string.md5_38cf16f2204ffab8a6e0187070558721),
                    AppContextHolder.getContext().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c),
                    object : DialogManager.ConfirmListener {
                        override fun onCancel() {}
                        override fun onOk() {
                            clearCache()
                        }
                    }
                )
                // Recorded when the dialog is requested, whatever the user then chooses.
                StatisticManager.Instance()
                    .onEvent(StatisticsProtocol.Event.EVENT_SETTING_CLEAR_CACHE, "清除缓存")
            }

            v === binding.aboutItem -> {
                //关于
                startActivity(Intent(applicationContext, AboutActivity::class.java))
                StatisticManager.Instance()
                    .onEvent(StatisticsProtocol.Event.EVENT_SETTING_ABOUT_MELREVIK, "关于OmiChat")
            }

            v === binding.logoutButton -> {
                //退出
                mvpPresenter?.onLoginOut()
            }

            v === binding.labItem -> {
                //测试
                startActivity(Intent(applicationContext, LabActivity::class.java))
            }

            v === binding.blacklistItem -> {
                PageNavigator.openBlackList(this@SettingActivity)
                StatisticManager.Instance()
                    .onEvent(
                        StatisticsProtocol.Event.EVENT_CONTACTS_BLACKLIST,
                        AppContextHolder.getContext().getString(R.string.md5_d8cf20ac2f080486194363b47de15d0f)
                    )
            }

            // Does the same as the state-change listener attached in onResume: it opens system
            // notification settings and changes nothing locally.
            v === binding.systemNotificationSwitch -> { // Settings
                NotificationSettings.open(this@SettingActivity)
            }

            v === binding.allowNotificationSwitch -> { // Enable receiving notifications
                // Stored default is false. Turning notifications off needs confirmation, while
                // turning them on is immediate. Example: stored true shows the confirm dialog, and
                // confirming calls setNotificationEnabled(false).
                val isChecked = SharedPreferenceUtils.get("allow_notification", false) as Boolean
                if (isChecked) {
                    dialogManager
                        .showConfirmDialog(
                            AppContextHolder.getContext().getString(R.string.md5_cbb56446a401900ae2c4002ab4dceed0)
                        ) { setNotificationEnabled(!isChecked) }
                } else {
                    setNotificationEnabled(!isChecked)
                }
            }

            v === binding.roomScreenOnSwitch -> {
                // Stored default is true, so the first tap with nothing stored writes false. The
                // key is also read in onResume to set the switch.
                val isChecked = SharedPreferenceUtils.get("KEY_ROOM_SCREEN_ON", true) as Boolean
                SharedPreferenceUtils.put("KEY_ROOM_SCREEN_ON", !isChecked)
                binding.roomScreenOnSwitch.setState(!isChecked, true, false)
            }

            v === binding.hobbyItem -> {
                PageNavigator.openHobbySetting(this, true)
            }

            v === binding.gameMatchItem -> {
                // Reached only when the row is visible, which initView allows just for anchors.
                GameMatchSettingActivity.launcher.start(context)
            }

            v == binding.appTestItem  -> {
                AppTestActivity.start(context)
            }

            v == binding.msgSettingItem -> {
                MsgSettingActivity.start(context)
            }
        }
    }

    /**
     * The order matters: binding must be inflated and set before initView and bindClickListeners
     * use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(getLayoutInflater())
        setContentView(binding.root)
        initTitleBar(getString(R.string.setting))
        initView()
        bindClickListeners()
    }

    override fun onDestroy() {
        // Dismisses any open dialog before the activity is torn down.
        dialogManager?.dismissDialog()
        super.onDestroy()
    }

    /**
     * Runs on every return to this screen, so changes made in system settings or in child screens
     * show up here.
     */
    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // Both presenter calls are asynchronous from this class's view. Their results come back
        // through onUserInfoLoaded and showWithdrawInfo.
        mvpPresenter?.updateUserInfo()

        mvpPresenter?.getWithdrawUserInfo()

        // The system switch mirrors the OS notification permission, not the app preference. The
        // user may have changed it in system settings opened from this screen.
        val systemAlarmEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        binding.systemNotificationSwitch.setOn(systemAlarmEnabled)
        binding.systemNotificationSwitch.setOnSwitchStateChangeListener { isChecked ->
            onNotificationSettingsRequested(isChecked)
        }

        // Uses the same "allow_notification" key and default false as onClick and
        // setNotificationEnabled.
        binding.allowNotificationSwitch.setOn(SharedPreferenceUtils.get("allow_notification", false) as Boolean)

        binding.roomScreenOnSwitch.setOn(
            SharedPreferenceUtils.get("KEY_ROOM_SCREEN_ON", true) as Boolean
        )
    }

    /**
     * Writes the new value into the cached noble info so a later initView shows it. When there is
     * no cached user or no noble info, only the switch is updated.
     */
    override fun onHideEnterUpdated(hideEnter: Boolean) {
        val userInfo = UserModel.get().cacheLoginUserInfo
        if (userInfo != null && null != userInfo.nobleInfo) {
            userInfo.nobleInfo.isHideEnter = hideEnter
        }
        binding.hideEnterSwitch.setOn(hideEnter)
    }

    /**
     * Every row routes to onClick, which tells them apart by view identity. It must run after
     * binding is inflated.
     */
    private fun bindClickListeners() {
        binding.accountItem          .setOnClickListener(this)
        binding.alipayItem           .setOnClickListener(this)
        binding.contactItem          .setOnClickListener(this)
        binding.helpItem             .setOnClickListener(this)
        binding.aboutItem            .setOnClickListener(this)
        binding.labItem              .setOnClickListener(this)
        binding.loginPasswordItem    .setOnClickListener(this)
        binding.payPasswordItem      .setOnClickListener(this)
        binding.logoutButton         .setOnClickListener(this)
        binding.communityNormsItem   .setOnClickListener(this)
        binding.clearCacheItem       .setOnClickListener(this)
        binding.unhandledItem        .setOnClickListener(this)
        binding.blacklistItem        .setOnClickListener(this)
        binding.allowNotificationSwitch.setOnClickListener(this)
        binding.roomScreenOnSwitch   .setOnClickListener(this)
        binding.hobbyItem            .setOnClickListener(this)
        binding.gameMatchItem        .setOnClickListener(this)
        binding.appTestItem          .setOnClickListener(this)
        binding.msgSettingItem       .setOnClickListener(this)
    }
}
