/*
 * Runs the social login screen: the Facebook and Google buttons each get a provider token and hand
 * it to the presenter, and the account button opens a separate login page. Both provider paths
 * show a progress dialog before they call the presenter. Results come back through onLoginFail or
 * through EventBus events, so the activity registers with EventBus in onCreate and unregisters in
 * onDestroy. When a failure carries code 3007, a verify dialog appears, and its onVerify callback
 * reruns the same provider with the verified flag set.
 */
package com.dratavan.erban.ui.login.activity

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.ActivityNewLoginBinding
import com.tencent.qgame.animplayer.util.ScaleType
import com.dratavan.erban.PageNavigator
import com.dratavan.erban.base.BaseMvpActivity
import com.dratavan.erban.base.factory.CreatePresenter
import com.dratavan.erban.ui.login.dialog.LoginVerifyDialog
import com.dratavan.erban.ui.login.presenter.NewLoginPresenter
import com.dratavan.xchat_android_core.auth.event.LoginSuccessEvent
import com.dratavan.xchat_android_core.auth.event.LogoutEvent
import com.dratavan.xchat_android_core.auth.exception.BanAccountException
import com.dratavan.xchat_android_core.exception.FailReasonException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import logging.Logger
import mvpview.NewLoginView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import protocol.ProtocolHelper

/**
 * The annotation names NewLoginPresenter as the presenter type, and loginGoogle and loginFacebook
 * are called on it through mvpPresenter.
 */
@CreatePresenter(NewLoginPresenter::class)
class NewLoginActivity : BaseMvpActivity<NewLoginView, NewLoginPresenter>(), NewLoginView,
    LoginVerifyDialog.OnVerifyListener {

    private lateinit var binding: ActivityNewLoginBinding

    /**
     * Holds at most one verify dialog at a time: showLoginError replaces one that is still
     * showing, and onDestroy dismisses it along with the activity.
     */
    private var verifyDialog: LoginVerifyDialog? = null
    /**
     * Carries the verified flag across the asynchronous Google sign-in, because the launcher
     * callback cannot receive loginWithGoogle's argument; it is set just before each launch.
     */
    private var isGoogleVerified = false

    /**
     * Registered as a property initializer so it exists before the activity is started, as the
     * Activity Result API requires.
     */
    private val googleSignLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        GoogleSignIn.getSignedInAccountFromIntent(result.data)
            .addOnSuccessListener { account ->
                getDialogManager()?.showProgressDialog(this)
                // Sends the stored flag, so a retry from onVerify sends true and a first attempt
                // from the Google button sends false.
                mvpPresenter?.loginGoogle(account.idToken!!, isGoogleVerified)
            }
            .addOnFailureListener { e ->
                e.printStackTrace()
                // Also closes a progress dialog that onVerify showed before it relaunched sign-in.
                getDialogManager()?.dismissDialog()
                toast(e.message)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registration must come before any login starts, because success and logout are delivered
        // only as events to this subscriber.
        EventBus.getDefault().register(this)
        ProtocolHelper.getInstance().setupProtocolText(context, binding.protocolText)

        binding.facebookIcon.setOnClickListener {
            loginWithFacebook(false)
        }

        binding.googleIcon.setOnClickListener {
            loginWithGoogle(false)
        }

        binding.accountIcon.setOnClickListener {
            PageNavigator.openLogin(this)
        }

        // The loop count Int.MAX_VALUE keeps the background clip from the app assets repeating for
        // as long as the screen stays open.
        binding.vapView.setLoop(Int.MAX_VALUE)
        binding.vapView.setScaleType(ScaleType.CENTER_CROP)
        binding.vapView.startPlay(assets, "vap/vap_bg_login.mp4")
    }

    override fun getStatusBarType(): Int = 4

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        verifyDialog?.dismiss()
    }

    /**
     * Picks one of three presentations: a verify dialog for code 3007, a confirm dialog for a ban,
     * or a toast otherwise. isGoogle goes into the dialog so onVerify knows which provider to
     * retry.
     */
    private fun showLoginError(throwable: Throwable, isGoogle: Boolean) {
        if (throwable is FailReasonException) {
            val type = throwable.code
            // 3007 asks for extra verification: show the verify dialog
            if (type == 3007) {
                // A dialog that is still showing is dismissed before a new one is built, so
                // repeated 3007 failures do not stack dialogs.
                if (verifyDialog != null && verifyDialog?.isShowing == true) {
                    verifyDialog?.dismiss()
                    verifyDialog = null
                }
                verifyDialog = LoginVerifyDialog(this, throwable.resultMessage, isGoogle)
                verifyDialog?.setListener(this)
                verifyDialog?.show()
                return
            }
        }

        if (throwable is BanAccountException) {
            val prefix = AppContextHolder.getContext().getString(R.string.md5_e63199100a4df819684aaea9330785ad)
            val suffix = AppContextHolder.getContext().getString(R.string.md5_c276dd7577787dbd1160e6f23e15617e)
            val str = prefix + throwable.message + suffix
            // The length of the text before the time becomes the start of the coloured span. For
            // example, a 20-character str and a 10-character time colour indices 20 to 30, which
            // is just the time.
            val color = str.length
            // Date(long) reads throwable.date as milliseconds since the epoch.
            val time = SimpleDateFormat(
                AppContextHolder.getContext().getString(R.string.md5_f2f6671d9344b67b17dd8914c1a30811),
                Locale.getDefault()
            ).format(Date(throwable.date))
            val banMsg = "$str$time"
            val content = SpannableString(banMsg)
            // Highlight the ban end time
            content.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_color)),
                color, banMsg.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val title = AppContextHolder.getContext().getString(R.string.md5_e4cb3e92fa980ce0673eb4f0ae4be994)
            val contact = AppContextHolder.getContext().getString(R.string.md5_38cf16f2204ffab8a6e0187070558721)
            val iKnow = AppContextHolder.getContext().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c)
            getDialogManager().showConfirmDialog(title, content, contact, iKnow, null)
            return
        }
        // Any other exception, including a FailReasonException with another code, ends here as a
        // toast of its message.
        toast(throwable.message)
    }

    override fun onLoginFail(throwable: Throwable, isGoogle: Boolean) {
        // Closes the progress dialog first, so the error dialog or toast is not left behind a
        // spinner.
        getDialogManager()?.dismissDialog()
        showLoginError(throwable, isGoogle)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back moves the whole task to the background instead of finishing this activity.
            moveTaskToBack(true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun loginWithFacebook(isVerified: Boolean) {
        // Logging out of any earlier session before each attempt makes the SDK go through sign-in
        // again.
        FacebookSdk.sdkInitialize(this)
        LoginManager.getInstance().logOut()

        // A fresh callback is registered on each attempt, so it captures the current isVerified
        // value.
        val callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onError(error: FacebookException) {
                error.printStackTrace()
                getDialogManager()?.dismissDialog()
                toast(error.message)
            }

            override fun onCancel() {
                // Cancelling only closes the dialog that onVerify may have shown; no error is
                // reported.
                getDialogManager()?.dismissDialog()
            }

            override fun onSuccess(data: LoginResult) {
                Logger.info("UI", "on get facebook token success.")
                getDialogManager().showProgressDialog(this@NewLoginActivity)
                mvpPresenter.loginFacebook(data.accessToken.token, isVerified)
            }
        })
        LoginManager.getInstance().logInWithReadPermissions(
            this@NewLoginActivity,
            callbackManager,
            listOf("public_profile", "email")
        )
    }

    private fun loginWithGoogle(isVerified: Boolean) {
        // Must be set before launch, because the launcher callback reads it later.
        isGoogleVerified = isVerified
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .build()
        val mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        googleSignLauncher.launch(mGoogleSignInClient.signInIntent)
    }

    /**
     * Retries the same provider with isVerified set to true. The progress dialog is shown first
     * and is dismissed by onLoginFail, the login and logout events, or a failed or cancelled sign-in.
     */
    override fun onVerify(isGoogleType: Boolean) {
        // Shown before the provider flow starts; the callbacks above, onLoginFail or the events
        // below dismiss it.
        getDialogManager()?.showProgressDialog(this)
        if (isGoogleType) {
            loginWithGoogle(true)
        } else {
            loginWithFacebook(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(logoutEvent: LogoutEvent){
        // A logout during the flow also clears the progress dialog.
        getDialogManager()?.dismissDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(loginSuccessEvent: LoginSuccessEvent){
        getDialogManager().dismissDialog()
        // Success closes the login screen once the progress dialog is dismissed.
        finish()
    }

}
