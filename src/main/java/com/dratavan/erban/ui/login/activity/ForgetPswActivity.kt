/*
 * Lets a user set a new password after proving ownership of a phone number with Firebase phone
 * authentication. sendVerificationCode checks the phone and password fields and asks Firebase to
 * send an SMS code. onCodeSent keeps the verification id and starts a resend countdown.
 * resetPassword turns that id and the typed code into a credential, signs in, fetches a fresh id
 * token and hands the password and token to ForgetPswPresenter, which answers through onSuccess or
 * onFailure. When Firebase verifies the number on its own, signInFirebase takes the same route
 * without the typed code, and a progress dialog covers each request.
 */
package com.dratavan.erban.ui.login.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.hbb20.CCPCountry
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityForgetPswBinding
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.ui.login.presenter.ForgetPswPresenter
import com.dratavan.xchat_android_core.user.UserModel
import com.dratavan.xchat_android_core.utils.K_TAG
import com.dratavan.xchat_android_library.utils.SimpleTextWatcher
import mvpview.ForgetPswView
import com.dratavan.erban.utils.KeyboardUtils
import verify.CodeCountDownTimer
import verify.PasswordRuleChecker
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Acts both as the ForgetPswView that receives the presenter's result and as the single click
 * listener for the back, get-code and submit views.
 */
@CreatePresenter(ForgetPswPresenter::class)
class ForgetPswActivity : BaseMvpActivity<ForgetPswView, ForgetPswPresenter>(), ForgetPswView, View.OnClickListener {

    private val validator = PasswordRuleChecker()
    private lateinit var binding: ActivityForgetPswBinding

    /**
     * Set in onCodeSent; resetPassword refuses to continue while it is null, so a code must be
     * requested first in this activity instance.
     */
    private var storedVerificationId: String? = null
    private var countDownTimer: CodeCountDownTimer? = null
    private var forceResendingToken: PhoneAuthProvider.ForceResendingToken? = null
    /**
     * Receives the token from automatic verification when the password field is blank at that
     * moment.
     */
    private var idToken: String? = null

    /**
     * One watcher is shared by the code, phone and password fields, so any edit to them
     * re-evaluates the submit button.
     */
    private val textWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            updateSubmitButton()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgetPswBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer, which was given the get-code button, once the activity goes away.
        cancelCountdown()
    }

    override fun onSuccess() {
        // Ends the progress dialog opened for the request, shows a success toast from a string
        // resource and closes the screen.
        dialogManager.dismissDialog()
        toast(AppContextHolder.getContext().getString(R.string.md5_b7a0a91d275e15b42bdda20813c92f93))
        finish()
    }

    override fun onFailure() {
        // Only the dialog is dismissed; the entered fields stay so the user can try again.
        dialogManager.dismissDialog()
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View) {
        when (v) {
            binding.ivBack -> finish()
            binding.btnGetCode -> {
                sendVerificationCode()
            }

            binding.tvModify -> {
                resetPassword()
            }
        }
    }

    /**
     * Signs in with the auto-verified credential; keeps the id token if no password has been entered yet.
     */
    private fun signInFirebase(credential: PhoneAuthCredential) {
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnSuccessListener {
            Log.d(K_TAG, "onSignInWithCredentialSuccess")
            it.user!!.getIdToken(true).addOnSuccessListener { tokenResult ->
                if (binding.etPassword.text.isNullOrBlank()) {
                    idToken = tokenResult.token
                } else {
                    mvpPresenter.resetPassword(binding.etPassword.text.toString(), tokenResult.token!!)
                }
            }.addOnFailureListener { e ->
                Log.w(K_TAG, "onGetIdTokenFailure: ", e)
                toast(e.message)
                dialogManager.dismissDialog()
            }
        }.addOnFailureListener {
            Log.w(K_TAG, "onSignInWithCredentialFailure: ", it)
            toast(it.message)
            dialogManager.dismissDialog()
        }
    }

    /** 开始倒计时*/
    private fun startCountdown() {
        // Cancelling first means a repeated code request restarts the countdown instead of leaving
        // two timers on the same button.
        cancelCountdown()
        // The 60000 and 1000 arguments line up with the 60-second timeout passed to
        // verifyPhoneNumber; the instance is stored so cancelCountdown can stop it.
        CodeCountDownTimer(binding.btnGetCode, 60000, 1000).also {
            countDownTimer = it
        }.start()
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun initViews() {
        // Registering the phone field with the picker is what lets formattedFullNumber later join
        // the chosen country code and the typed digits.
        binding.countryCodePicker.registerCarrierNumberEditText(binding.etPhone)
        UserModel.get().cacheLoginUserInfo?.phone?.let { phone ->
            if (!phone.isBlank()) {
                // Example: a cached "+441234" whose country code is "44" has 2 + 1 = 3 characters
                // removed, leaving "1234".
                val libPhoneNumber = CCPCountry.getCountryForNumber(this, binding.countryCodePicker.languageToApply, phone)
                // hint shows the cached number without its "+<country code>" prefix
                binding.etPhone.hint = phone.removeRange(0, libPhoneNumber.getPhoneCode().length + 1)
            }
        }
        binding.ivBack.setOnClickListener(this)
        binding.tvModify.setOnClickListener(this)
        binding.btnGetCode.setOnClickListener(this)
        binding.etCode.addTextChangedListener(textWatcher)
        binding.etPhone.addTextChangedListener(textWatcher)
        binding.etPassword.addTextChangedListener(textWatcher)
    }

    private fun updateSubmitButton() {
        // The value is true only when the code, phone and password fields are all non-blank, and
        // it becomes the submit view's enabled state.
        val disabled = !(binding.etCode.text.isNullOrBlank() || binding.etPhone.text.isNullOrBlank() || binding.etPassword.text.isNullOrBlank())
        binding.tvModify.isEnabled = disabled
    }


    /**
     * 发送验证码
     */
    private fun sendVerificationCode() {
        // The password is validated here as well, so a valid new password must already be typed
        // before any code is sent.
        if (binding.etPhone.text?.isBlank() == true) {
            toast(R.string.empty_phone_number)
            return
        }
        if (!validator.isValid(binding.etPassword.text.toString())) {
            toast(validator.getErrorTip())
            return
        }
        // Dismissed by onCodeSent or onVerificationFailed; after automatic verification it stays
        // up through signInFirebase until a failure listener or the presenter dismisses it.
        dialogManager.showProgressDialog(this)
        Log.d(K_TAG, "verifyPhoneNumber")
        val locale = Locale.getDefault()
        // The SMS follows the device language, for example "en" for an English locale.
        FirebaseAuth.getInstance().apply { setLanguageCode(locale.language) }
        val options = PhoneAuthOptions.newBuilder()
            .setPhoneNumber(binding.countryCodePicker.formattedFullNumber) // 电话号码
            .setActivity(this) // 当前Activity
            .setTimeout(60, TimeUnit.SECONDS) // 超时时间
            .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                // Storing the id here is what lets resetPassword later build a credential from the
                // code the user types.
                override fun onCodeSent(verificationId: String, forceResendingToken: PhoneAuthProvider.ForceResendingToken) {
                    Log.d(K_TAG, "onCodeSent: storedVerificationId  ")
                    storedVerificationId = verificationId
                    this@ForgetPswActivity.forceResendingToken = forceResendingToken
                    startCountdown()
                    dialogManager.dismissDialog()
                }

                // Firebase can complete verification without the typed code, through instant
                // verification or SMS auto-retrieval, so the credential goes straight to sign-in.
                override fun onVerificationCompleted(phoneAuthCredential: PhoneAuthCredential) {
                    Log.d(K_TAG, "onVerificationCompleted: ")
                    signInFirebase(phoneAuthCredential)
                }

                override fun onVerificationFailed(e: FirebaseException) {
                    Log.w(K_TAG, "onVerificationFailed: ", e)
                    toast(e.message)
                    dialogManager.dismissDialog()
                }
            }).build()

        PhoneAuthProvider.verifyPhoneNumber(options)
    }

    private fun resetPassword() {
        // Checked again because the password may have been edited after the code was sent.
        if (!validator.isValid(binding.etPassword.text.toString())) {
            toast(validator.getErrorTip())
            return
        }
        storedVerificationId?.let { storedId ->
            dialogManager.showProgressDialog(this)
            // Pairs the stored verification id with the typed code; a wrong code surfaces in the
            // sign-in failure listener, which shows the message and closes the dialog.
            val credential = PhoneAuthProvider.getCredential(storedId, binding.etCode.text.toString())
            FirebaseAuth.getInstance().signInWithCredential(credential).addOnSuccessListener {
                Log.d(K_TAG, "signIn success: ${it.user}")
                // Passing true forces a refresh, so the presenter receives a freshly issued token
                // rather than a cached one.
                it.user!!.getIdToken(true).addOnSuccessListener { tokenResult ->
                    Log.d(K_TAG, "token: ${tokenResult.token}")
                    mvpPresenter.resetPassword(binding.etPassword.text.toString(), tokenResult.token!!)
                }.addOnFailureListener { e ->
                    Log.w(K_TAG, "onGetIdTokenFailure: ", e)
                    toast(e.message)
                    dialogManager.dismissDialog()
                }
            }.addOnFailureListener {
                Log.w(K_TAG, "onSignInWithCredentialFailure: ", it)
                toast(it.message)
                dialogManager.dismissDialog()
            }
        } ?: also {
            Log.d(K_TAG, "resetPassword: storedVerificationId is null")
            toast(R.string.md5_08e91fbbb5737b0ce1840aa612edf6ab)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Activity.onTouchEvent only receives touches that no view consumed, so tapping empty
        // space hides the keyboard while the result of super is returned unchanged.
        if (event.action == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(this)
        }
        return super.onTouchEvent(event)
    }
}
