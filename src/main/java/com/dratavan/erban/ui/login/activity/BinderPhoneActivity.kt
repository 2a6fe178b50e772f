/*
 * Verifies a phone number through Firebase phone auth and passes the resulting Firebase ID token
 * to the presenter's bindPhone. The user picks a country and types a number, taps the send-code
 * label to start verifyPhoneNumber, then types the SMS code and taps bind. The manual path
 * (verifyCodeAndBind) and the automatic path (onVerificationCompleted) both sign in with the
 * credential, fetch a fresh ID token and call bindPhone. The presenter answers through
 * onBindPhoneSucceeded or onBindPhoneFailed. The progress dialog shown at each start is dismissed
 * on every failure branch or by those two callbacks.
 */
package com.dratavan.erban.ui.login.activity

import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import loginview.BindPhoneView

import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.my.onichat.R
import com.solnobex.android.asmr.databinding.ActivityBinderPhoneBinding
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.ui.login.presenter.BindPhonePresenter
import com.dratavan.xchat_android_core.auth.event.LoginEvent
import com.dratavan.xchat_android_core.auth.event.LogoutEvent
import com.dratavan.xchat_android_core.statistic.StatisticManager
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol
import com.dratavan.xchat_android_core.utils.K_TAG
import com.dratavan.xchat_android_library.utils.SimpleTextWatcher
import verify.CodeCountDownTimer

import java.util.Locale
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@CreatePresenter(BindPhonePresenter::class)
class BinderPhoneActivity : BaseMvpActivity<BindPhoneView, BindPhonePresenter>(), BindPhoneView, View.OnClickListener {

    private lateinit var binding: ActivityBinderPhoneBinding
    /**
     * Set only in onCodeSent and replaced by each later send; while it is null, verifyCodeAndBind
     * stops before building a credential.
     */
    private var verificationId: String? = null
    /**
     * Stored from onCodeSent alongside verificationId.
     */
    private var forceResendingToken: PhoneAuthProvider.ForceResendingToken? = null
    private var countDownTimer: CodeCountDownTimer? = null

    private fun startCountDown() {
        // Cancelling first stops a repeated send from leaving two timers driving the same
        // tvSendCode label.
        cancelCountDown()
        // The 60000 and 1000 values match the 60-second timeout passed to verifyPhoneNumber.
        countDownTimer = CodeCountDownTimer(binding.tvSendCode, 60000, 1000).also { it.start() }
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinderPhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initTitleBar(R.string.text_setting_bind_phone)
        setupListeners()
    }

    private fun setupListeners() {
        binding.apply {
            // A single watcher is shared by both fields, so an edit to either one rechecks both.
            // For example, phone "5551234" with an empty code leaves bind disabled.
            val updateSendCodeState = object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    val phoneNumber = !binding.etPhone.text.isNullOrBlank()
                    val code = !binding.etCode.text.isNullOrBlank()
                    binding.btnBind.isEnabled = phoneNumber && code
                }
            }
            etPhone.addTextChangedListener(updateSendCodeState)
            etCode.addTextChangedListener(updateSendCodeState)

            ccp.setOnCountryChangeListener { // ignore
            }

            // Links etPhone to the picker, so formattedFullNumber combines the selected country
            // code with the typed digits and the validity listener below reacts to typing.
            ccp.registerCarrierNumberEditText(binding.etPhone)

            ccp.setPhoneNumberValidityChangeListener { isValid ->
                Log.d(this@BinderPhoneActivity.K_TAG, "phone validity changed: $isValid ${ccp.formattedFullNumber}")

                // Send-code is clickable only while the picker reports a valid number, so
                // sendVerificationCode normally reads a number it accepts.
                binding.tvSendCode.isEnabled = isValid
                binding.tvSendCode.setTextColor(ContextCompat.getColor(this@BinderPhoneActivity, if (isValid) R.color.color_1a1a1a else R.color.color_B5B5B5))
            }
            binding.btnBind.setOnClickListener(this@BinderPhoneActivity)
            binding.tvSendCode.setOnClickListener(this@BinderPhoneActivity)
        }
    }

    private fun sendVerificationCode() {
        Log.d(K_TAG, "verifyPhoneNumber")
        dialogManager.showProgressDialog(this)

        // The SMS text follows the device language, for example "fr" on a French-locale device.
        FirebaseAuth.getInstance().setLanguageCode(Locale.getDefault().language)

        // Exactly one of the callbacks below ends the request: onCodeSent, onVerificationCompleted
        // or onVerificationFailed.
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder()
                .setPhoneNumber(binding.ccp.formattedFullNumber)
                .setActivity(this)
                .setTimeout(60, TimeUnit.SECONDS)
                .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                    // The dialog is dismissed here because the user must now type the code; the
                    // countdown starts on the send-code label.
                    override fun onCodeSent(verificationId: String, forceResendingToken: PhoneAuthProvider.ForceResendingToken) {
                        Log.d(K_TAG, "onCodeSent: storedVerificationId")
                        this@BinderPhoneActivity.verificationId = verificationId
                        this@BinderPhoneActivity.forceResendingToken = forceResendingToken
                        startCountDown()
                        dialogManager.dismissDialog()
                    }

                    // Firebase can deliver a credential without the user typing the code. The
                    // dialog stays up through sign-in and the token fetch, and only a failure here
                    // or a presenter callback dismisses it.
                    override fun onVerificationCompleted(phoneAuthCredential: PhoneAuthCredential) {
                        Log.d(K_TAG, "onVerificationCompleted: ")
                        FirebaseAuth.getInstance().signInWithCredential(phoneAuthCredential)
                                .addOnSuccessListener { result ->
                                    Log.d(K_TAG, "onSignInWithCredentialSuccess")
                                    // The !! throws if the sign-in result carries no user.
                                    val user = result.user!!
                                    // Passing true forces a fresh ID token rather than a cached
                                    // one, so the token sent to bindPhone has not expired.
                                    user.getIdToken(true)
                                            .addOnSuccessListener { tokenResult ->
                                                Log.d(K_TAG, "token: ")
                                                // The token is passed through even if it is null;
                                                // the presenter decides how to handle it.
                                                mvpPresenter.bindPhone(tokenResult.token)
                                            }
                                            .addOnFailureListener { e ->
                                                Log.w(K_TAG, "onGetIdTokenFailure: ", e)
                                                toast(e.message)
                                                dialogManager.dismissDialog()
                                            }

                                }
                                .addOnFailureListener { e ->
                                    Log.w(K_TAG, "onSignInWithCredentialFailure: ", e)
                                    toast(e.message)
                                    dialogManager.dismissDialog()
                                }
                    }

                    override fun onVerificationFailed(firebaseException: FirebaseException) {
                        Log.w(K_TAG, "onVerificationFailed: ", firebaseException)
                        toast(firebaseException.message)
                        dialogManager.dismissDialog()
                    }
                })
                .build()
        )
    }

    override fun onClick(v: View) {
        when (v) {
            binding.tvSendCode -> {
                sendVerificationCode()
            }

            binding.btnBind -> {
                verifyCodeAndBind()
            }
        }
    }

    private fun verifyCodeAndBind() {
        // Guards against tapping bind before any code was sent, because getCredential needs the id
        // returned by onCodeSent.
        if (verificationId == null) {
            toast(R.string.verification_code_not_requested)
            return
        }
        // The dialog is shown before the async sign-in and is dismissed in the failure listeners
        // or in the presenter callbacks.
        dialogManager.showProgressDialog(this@BinderPhoneActivity)
        // phone-number-credential
        val credential = PhoneAuthProvider.getCredential(verificationId!!, binding.etCode.text.toString())

        // Follows the same sign-in, forced token refresh and bindPhone chain as the automatic path
        // in onVerificationCompleted.
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnSuccessListener { authResult ->
                    // Sign in success
                    Log.d(K_TAG, "signIn success: ")
                    val user = authResult.user
                    user!!
                        .getIdToken(true)
                        .addOnSuccessListener { tokenResult ->
                            Log.d(K_TAG, "token: ")
                            mvpPresenter.bindPhone(tokenResult.token)
                        }
                        .addOnFailureListener { e ->
                            e.printStackTrace()
                            toast(e.message)
                            dialogManager.dismissDialog()
                        }
                }
                .addOnFailureListener { e ->
                    e.printStackTrace()
                    toast(e.message)
                    dialogManager.dismissDialog()
                }
    }

    override fun onBindPhoneSucceeded() {
        dialogManager.dismissDialog()
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_LOGIN_BIND_PHONE_SUCCESS,
                "点击绑定手机成功的总次数")
        // Tells other EventBus subscribers that login state changed before this screen closes.
        EventBus.getDefault().post(LoginEvent())
        finish()
    }

    /**
     * The activity stays open with the current entries, so the user can tap bind again or request
     * a new code.
     */
    override fun onBindPhoneFailed(error: Throwable) {
        dialogManager.dismissDialog()
        toast(error.message)
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_LOGIN_BIND_PHONE_FAILED,
                "点击绑定手机失败的总次数")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so it no longer updates tvSendCode once the activity is destroyed.
        cancelCountDown()
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread. Any LoginEvent, including the
     * one posted by onBindPhoneSucceeded, closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        finish()
    }

    /**
     * A logout posted anywhere on the default EventBus also closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(logoutEvent: LogoutEvent) {
        finish()
    }
}
