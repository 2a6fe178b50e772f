/*
 * Runs a phone-and-password login screen. It checks the account, password and optional SMS code
 * fields, sends them to LoginPresenter through loginWithVerify, and handles the presenter's
 * replies through the LoginView callbacks. A shared text watcher keeps the login button enabled
 * only while the required fields are filled. The code field stays hidden until a
 * ShowPhoneCodeException asks for it. A failure with code 3007 opens a LoginVerifyDialog, whose
 * onVerify callback retries the login with true as the last argument instead of false. Success
 * comes either from onLoginSuccess or from a LoginSuccessEvent on the EventBus, which is
 * registered in onCreate and unregistered in onDestroy, and both paths close the screen.
 */
package com.dratavan.erban.ui.login.activity

import color.ColorHelper
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import loginview.LoginView
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityLoginBinding
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.ui.login.dialog.LoginVerifyDialog
import com.dratavan.erban.ui.login.presenter.LoginPresenter
import com.dratavan.erban.utils.KeyboardUtils
import com.dratavan.xchat_android_core.auth.event.LoginSuccessEvent
import com.dratavan.xchat_android_core.auth.exception.BanAccountException
import com.dratavan.xchat_android_core.auth.exception.LoginErrorCollectHelper
import com.dratavan.xchat_android_core.auth.exception.ShowPhoneCodeException
import com.dratavan.xchat_android_core.exception.FailReasonException
import com.dratavan.xchat_android_core.statistic.LogModel
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_library.utils.DeviceUtils
import com.dratavan.xchat_android_library.utils.SimpleTextWatcher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import logging.LogUtil2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import verify.CodeCountDownTimer
import verify.CodeValidator
import verify.PhoneValidator

/**
 * The annotation names LoginPresenter, which is the presenter type that mvpPresenter is called as
 * in this class.
 */
@CreatePresenter(LoginPresenter::class)
class LoginActivity : BaseMvpActivity<LoginView, LoginPresenter>(), LoginView, View.OnClickListener, LoginVerifyDialog.OnVerifyListener {

    /**
     * Assigned in onCreate before initViews and setupListeners run, because both read it; any use
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityLoginBinding

    /**
     * Holds the dialog opened for failure code 3007, so a later failure can replace a showing one
     * and onDestroy can dismiss it.
     */
    private var verifyDialog: LoginVerifyDialog? = null
    /**
     * Counts taps on the title and goes back to 0 only after a log upload starts.
     */
    private var tapCount = 0
    /**
     * Keeps at most one countdown, because startCountDown cancels the previous timer before
     * creating a new one.
     */
    private var countDownTimer: CodeCountDownTimer? = null
    /**
     * The pattern is read from a string resource when the activity object is built, and is used
     * only to format the ban date in handleLoginError.
     */
    private val dateFormat = SimpleDateFormat(AppContextHolder.getContext().getString(R.string.md5_f2f6671d9344b67b17dd8914c1a30811), Locale.getDefault())
    private val phoneValidator = PhoneValidator()
    private val codeValidator = CodeValidator()
    /**
     * One watcher is shared by the account, password and code fields, so an edit to any of them
     * recomputes the login button state.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            updateLoginButtonState()
        }
    }

    private fun initViews() {
        // 初始化显示
        binding.tvProtocol.isSelected = false
        val colorHelper: ColorHelper = ColorHelper.getInstance()
        colorHelper.applyColor(context, binding.tvProtocol, binding.tvProtocol.currentTextColor)
        binding.layoutCode.visibility = View.GONE
    }

    /**
     * Account and password must be non-blank, and the code only counts when its layout is visible.
     * For example, with the code layout hidden, account "138" and password "ab" enable the button.
     * The code check uses isEmpty, so a code of " " still counts as filled.
     */
    private fun updateLoginButtonState() {
        binding.tvLogin.isEnabled = !binding.etAccount.text.isBlank() &&
                !binding.etPassword.text.isBlank() &&
                if (binding.layoutCode.isVisible) !TextUtils.isEmpty(binding.etCode.text.toString()) else true
    }

    private fun handleLoginError(e: Throwable) {
        when (e) {
            is BanAccountException -> {
                // length marks where the message text ends, so the span colours only the date
                // appended next. For example, a 20-character message followed by a 10-character
                // date colours range 20 to 30.
                var content = AppContextHolder.getContext().getString(R.string.md5_e63199100a4df819684aaea9330785ad) + e.message + AppContextHolder.getContext().getString(R.string.md5_c276dd7577787dbd1160e6f23e15617e)
                val length = content.length
                content += dateFormat.format(Date(e.date))
                val spannable = SpannableString(content).apply {
                    setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(this@LoginActivity, R.color.app_color)),
                            length,
                            content.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                dialogManager.showConfirmDialog(
                        AppContextHolder.getContext().getString(R.string.md5_e4cb3e92fa980ce0673eb4f0ae4be994),
                        spannable,
                        AppContextHolder.getContext().getString(R.string.md5_38cf16f2204ffab8a6e0187070558721),
                        AppContextHolder.getContext().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c),
                        null
                )
            }

            is ShowPhoneCodeException -> {
                // Only the first request reveals the code field. The button is disabled until the
                // next edit runs updateLoginButtonState again.
                if (e.isShowPhoneCode && binding.layoutCode.visibility == View.GONE) {
                    binding.layoutCode.visibility = View.VISIBLE
                    binding.tvLogin.isEnabled = false
                }
                toast(e.message)
            }

            is FailReasonException -> {
                when (e.code) {
                    3007 -> {
                        // A dialog that is still showing is dismissed and dropped first, so only
                        // one verify dialog is on screen. The new dialog reports back to this
                        // activity's onVerify.
                        verifyDialog?.takeIf { it.isShowing }?.run {
                            dismiss()
                            verifyDialog = null
                        }
                        verifyDialog = LoginVerifyDialog(this, e.resultMessage, false).also {
                            it.setListener(this)
                        }
                        verifyDialog?.show()
                    }

                    else -> toast(e.message)
                }
            }

            else -> toast(e.message)
        }
    }

    private fun requestVerifyCode() {
        // The account is not checked by phoneValidator here, only for being non-empty. The button
        // shows the requesting text until onRequestCodeSuccess or onRequestCodeError puts the
        // label back.
        if (binding.etAccount.text != null && !TextUtils.isEmpty(binding.etAccount.text.toString())) {
            binding.btnGetCode.setText(R.string.tips_requesting_code)
            mvpPresenter.sendLoginCode(
                binding.etAccount.editableText.toString(),
                DeviceUtils.getDeviceId(this)
            )
        }
    }

    // 设置初始监听
    private fun setupListeners() {
        // 设置登录按钮初始状态
        binding.tvLogin.isEnabled = false

        // 监听
        binding.cbPassword.setOnCheckedChangeListener(this::onPasswordVisibilityChanged)
        binding.etAccount.addTextChangedListener(textWatcher)
        binding.etPassword.addTextChangedListener(textWatcher)
        // This assignment replaces any filters the password field already had.
        binding.etPassword.filters = arrayOf(InputFilter(this::filterWhitespace))
        binding.etCode.addTextChangedListener(textWatcher)

        // 点击事件
        binding.tvLogin.setOnClickListener(this)
        binding.btnForget.setOnClickListener(this)
        binding.btnGetCode.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.tvTitle.setOnClickListener(this)
    }

    /**
     * The text length is saved first so the cursor can be put back at the end after the input type
     * changes.
     */
    private fun onPasswordVisibilityChanged(btn: CompoundButton, isChecked: Boolean) {
        val selection = binding.etPassword.text.length
        val inputType = if (isChecked)
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        else
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.etPassword.inputType = inputType
        binding.etPassword.setSelection(selection)
    }

    /**
     * Under the InputFilter contract, returning null keeps the input and returning "" drops it. A
     * single typed space is dropped. A pasted "a b" is kept because it is not exactly " ", but any
     * chunk that contains a newline is dropped whole.
     */
    private fun filterWhitespace(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
    ): CharSequence? {
        return if (" " == source || source.contains("\n")) "" else null
    }

    private fun startCountDown() {
        cancelCountDown()
        // The timer runs for 60000 ms and ticks every 1000 ms on btnGetCode, which gives 60 ticks.
        countDownTimer = CodeCountDownTimer(binding.btnGetCode, 60000L, 1000L).apply { start() }
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    // LoginView 实现方法
    override fun onRequestCodeSuccess(message: String) {
        // The label is reset before the countdown takes over the button.
        binding.btnGetCode.text = getString(R.string.text_request_code)
        startCountDown()
        toast(message)
    }

    override fun onRequestCodeError(e: Throwable) {
        // No countdown starts here, so the user can ask for a code again straight away.
        binding.btnGetCode.text = getString(R.string.text_request_code)
        toast(e.message)
        LogUtil2.d(e, "获取短信失败!")
    }

    /**
     * Called from LoginVerifyDialog. It repeats the tvLogin path but skips phone validation,
     * passes true as the last argument, and does not read isGoogle.
     */
    override fun onVerify(isGoogle: Boolean) {
        val account = binding.etAccount.text.toString().lowercase(Locale.getDefault())
        val password = binding.etPassword.text.toString()

        if (binding.layoutCode.isVisible && !codeValidator.isValid(binding.etCode.text.toString())) {
            toast(codeValidator.errorMessage)
            return
        }

        val code = binding.etCode.text.toString()

        KeyboardUtils.hideKeyboard(this, binding.etAccount)
        KeyboardUtils.hideKeyboard(this, binding.etPassword)
        dialogManager?.showLoading(this, getString(R.string.logging_in))
        mvpPresenter?.loginWithVerify(account, password, code, true)

    }

    override fun onLoginSuccess(message: String) {
        dialogManager.dismissLoading()
        // Two statistics events are recorded before the screen closes.
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_LOGIN_PHONE_CLICK,
                "账号登录")
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_LOGIN_SUCCESS, "登录成功",
                hashMapOf("from" to "手机"))
        finish()
    }

    override fun onLoginFailed(e: Throwable) {
        dialogManager.dismissLoading()
        // The failure is reported to LoginErrorCollectHelper before handleLoginError chooses how
        // to show it.
        LoginErrorCollectHelper.getInstance().statistics(AppContextHolder.getContext().getString(R.string.md5_9f9d36327d96efaefe09f6bda9796531), e)
        handleLoginError(e)
    }

    override fun onClick(view: View) {
        // The clicked view is matched against the binding's views by equality.
        when (view) {
            binding.tvLogin -> {
                KeyboardUtils.hideKeyboard(this)

                // Phone validation runs first and stops the login with a toast on failure. The
                // account is then lowercased using the default locale.
                if (!phoneValidator.isValid(binding.etAccount.text.toString())) {
                    toast(phoneValidator.errorMessage)
                    return
                }
                val account = binding.etAccount.text.toString().lowercase(Locale.getDefault())
                val password = binding.etPassword.text.toString()
                if (binding.layoutCode.isVisible && !codeValidator.isValid(binding.etCode.text.toString())) {
                    toast(codeValidator.errorMessage)
                    return
                }
                val code = binding.etCode.text.toString()
                KeyboardUtils.hideKeyboard(this, binding.etAccount)
                KeyboardUtils.hideKeyboard(this, binding.etPassword)
                dialogManager.showLoading(this, getString(R.string.logging_in))
                // false marks a login started by a normal click, while onVerify passes true.
                mvpPresenter.loginWithVerify(account, password, code, false)
            }

            binding.btnForget -> {
                StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SETTING_FORGET_PASSWORD,
                        AppContextHolder.getContext().getString(R.string.md5_4b6711684c942e1be18fb6835b0a595a))
                PageNavigator.openForgetPassword(this)
            }

            binding.btnGetCode -> {
                requestVerifyCode()
            }

            binding.ivBack -> {
                finish()
            }

            // tapCount only goes back to 0 after an upload. If storage is not mounted at the fifth
            // tap, the count keeps growing and every later tap tries again. With storage mounted,
            // the fifth tap sends the log, with the upload_log_text view found through
            // findViewById.
            binding.tvTitle -> {
                // 连续点击标题5次后上传日志
                if (++tapCount >= 5 && Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    LogModel.sendToServer(findViewById<TextView>(R.id.upload_log_text)).subscribe()
                    tapCount = 0
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated and set as the content view before the init steps, because they
        // read its views.
        binding = ActivityLoginBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initViews()
        setupListeners()
        // Registration comes last and is paired with unregister in onDestroy, so
        // onLoginSuccessEvent is delivered only while the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the timer from updating btnGetCode after the activity is destroyed.
        cancelCountDown()
        EventBus.getDefault().unregister(this)
        verifyDialog?.dismiss()
    }

    /**
     * MAIN thread mode makes dismissLoading and finish run on the main thread, whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        dialogManager.dismissLoading()
        finish()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A touch-down that no child view consumes hides the keyboard, and then default handling
        // continues.
        if (event.action == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hide(this)
        }
        return super.onTouchEvent(event)
    }
}
