/*
 * Runs a phone-number plus SMS-code login screen, with Google and Facebook sign-in entry points
 * alongside it. Text watchers on the phone and code fields enable the login button once both are
 * non-empty. The get-code button validates the phone and asks the presenter for a code; the
 * presenter answers through onRequestCodeSuccess, which starts a countdown, or onRequestCodeError.
 * A login tap needs the agreement view selected plus a valid phone and code, then shows a progress
 * dialog and calls the presenter. A LoginSuccessEvent on the EventBus finishes the activity, and
 * onDestroy undoes what onCreate registered.
 */
package com.dratavan.erban.ui.login.activity;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import loginview.LoginView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.textfield.TextInputEditText;
import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.app.VoiceApplication;
import com.dratavan.erban.base.BaseMvpActivity;
import com.dratavan.erban.base.factory.CreatePresenter;
import com.dratavan.erban.ui.login.presenter.LoginPresenter;
import com.dratavan.erban.ui.widget.LoadingDialog;
import com.dratavan.erban.utils.KeyboardUtils;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.auth.event.LoginSuccessEvent;
import com.dratavan.xchat_android_core.auth.exception.BanAccountException;
import com.dratavan.xchat_android_core.auth.exception.LoginErrorCollectHelper;
import com.dratavan.xchat_android_core.statistic.LogModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_library.utils.DeviceUtils;
import com.dratavan.xchat_android_library.utils.SimpleTextWatcher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.constants.AppConstants;
import logging.LogUtil2;
import protocol.ProtocolHelper;
import verify.CodeCountDownTimer;
import verify.CodeValidator;
import verify.PhoneValidator;

/**
 * The annotation names LoginPresenter; initViews attaches this activity as its view when none is
 * attached, so presenter results arrive in the LoginView methods below.
 */
@CreatePresenter(LoginPresenter.class)
public class PhoneNumberLoginActivity extends BaseMvpActivity<LoginView, LoginPresenter> implements LoginView {
    /**
     * All bound fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.et_account)
    TextInputEditText etAccount;
    @BindView(R.id.btn_get_code)
    TextView btnGetCode;
    @BindView(R.id.et_code)
    TextInputEditText etCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.img_wx_login)
    ImageView imgWxLogin;
    @BindView(R.id.img_qq_login)
    ImageView imgQqLogin;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_psw_login)
    TextView tvPswLogin;
    @BindView(R.id.btn_facebook_login)
    LoginButton mFacebookLoginButton;

    private PhoneValidator phoneValidator = new PhoneValidator();
    private CodeValidator codeValidator = new CodeValidator();

    /**
     * Counts taps on the title and is reset only after an upload starts, so taps made while
     * storage is unmounted keep counting and each later tap retries.
     */
    private int tapCount;

    private LoadingDialog loadingDialog;

    /**
     * Holds at most one running timer, because startCountDown cancels any previous one first.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * One watcher instance is shared by both input fields, so a change to either re-checks both.
     */
    private TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

    @Override
    public void onRequestCodeSuccess(String s) {
        // Restores the label set by requestVerificationCode before the countdown takes over the
        // button.
        btnGetCode.setText(getString(R.string.text_request_code));
        startCountDown();
        toast(s);
    }

    @Override
    public void onLoginSuccess(String account) {
        // Only closes the progress dialog; the screen itself is closed by onLoginSuccessEvent.
        getDialogManager().dismissDialog();
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_LOGIN_PHONE_CLICK, "账号登录");
        Map<String, String> map = new HashMap<>();
        map.put("from", "手机");
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_LOGIN_SUCCESS, "登录成功", map);
    }

    @Override
    public void onLoginFailed(Throwable throwable) {
        getDialogManager().dismissDialog();
        // The failure is reported to the collector before the user sees it.
        LoginErrorCollectHelper.getInstance().statistics("手机", throwable);
        showError(throwable);
    }

    @Override
    public void onRequestCodeError(Throwable throwable) {
        // No countdown is started on failure, so the user can request again straight away.
        btnGetCode.setText(getString(R.string.text_request_code));
        toast(throwable.getMessage());
        LogUtil2.d(throwable, "获取短信失败!");
    }

    @OnClick({R.id.btn_get_code, R.id.iv_back, R.id.tv_login, R.id.img_wx_login, R.id.img_qq_login, R.id.tv_title, R.id.tv_psw_login, R.id.btn_facebook_login, R.id.btn_google_sign_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                requestVerificationCode();
                break;
            case R.id.iv_back:
                // The back arrow sends the task to the background instead of finishing, matching
                // the hardware back key in onKeyDown.
                moveTaskToBack(true);
                break;
            case R.id.tv_login:
                KeyboardUtils.hideKeyboard(this);
                // Checks run in order (agreement, then phone, then code), and the first one that
                // fails shows its tip and stops the login.
                if (!tvProtocol.isSelected()) {
                    VoiceApplication.getInstance().showToast(AppContextHolder.getContext().getString(R.string.md5_774cfed894df09cf5373a47eee13071e));
                    return;
                }
                // The phone is validated untrimmed but sent trimmed; the code is sent as typed.
                if (etAccount.getText() != null && phoneValidator.hasInput(etAccount.getText().toString())
                        && phoneValidator.isValidPhone(etAccount.getText().toString())) {
                    String account = etAccount.getText().toString().trim();
                    if (etCode.getText() != null && codeValidator.isValidCode(etCode.getText().toString())) {
                        String code = etCode.getText().toString();
                        KeyboardUtils.hideKeyboardFrom(this, etAccount);
                        // Dismissed in onLoginSuccess, onLoginFailed, onLoginSuccessEvent and
                        // onDestroy.
                        getDialogManager().showProgressDialog(this, getString(R.string.logging_in));
                        getMvpPresenter().smsCodeLoginWithVerify(account, code);
                    } else {
                        toast(codeValidator.getCodeErrorTip());
                    }
                } else {
                    toast(phoneValidator.getPhoneErrorTip());
                }
                break;
            case R.id.tv_title:
                // Tapping the title five times uploads the local log
                tapCount++;
                // Needs five taps and mounted external storage; for example, a fifth tap with
                // storage unmounted uploads nothing and leaves the count at 5.
                if (tapCount >= 5 && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    TextView uploadLogText = findViewById(R.id.upload_log_text);
                    // Subscribing starts the upload; the result is not observed here.
                    LogModel.sendToServer(uploadLogText).subscribe();
                    tapCount = 0;
                }
                break;
            case R.id.tv_psw_login:
                PageNavigator.openLogin(this);
                break;
            case R.id.btn_google_sign_in:
                signInWithGoogle();
                break;
        }
    }

    private void signInWithGoogle() {

        GetSignInIntentRequest request = GetSignInIntentRequest.builder().setServerClientId("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com").build();

        // The request is asynchronous: success hands the PendingIntent to launchGoogleSignIn, and
        // failure shows the error message.
        Identity.getSignInClient(this).getSignInIntent(request)
                .addOnSuccessListener(this::launchGoogleSignIn)
                .addOnFailureListener(this::onGoogleSignInFailure);
    }

    /**
     * Registered during field initialisation, before onCreate, because the activity-result API
     * requires registration before the activity is started.
     */
    private final ActivityResultLauncher<IntentSenderRequest> signInLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                    this::onGoogleSignInResult);

    private void onGoogleSignInResult(ActivityResult result) {
        try {
            // getSignInCredentialFromIntent throws ApiException when the returned intent carries
            // no credential, for example when the user backs out, and that case only prints the
            // trace.
            SignInCredential credential = Identity
                    .getSignInClient(this).getSignInCredentialFromIntent(result.getData());
            toast(credential.getId());
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    private void launchGoogleSignIn(PendingIntent pendingIntent) {
        // The sign-in flow is launched through the PendingIntent's IntentSender, and its result
        // returns to onGoogleSignInResult.
        IntentSenderRequest request = new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();
        signInLauncher.launch(request);
    }

    private void onGoogleSignInFailure(Exception e) {
        toast(e.getMessage());
        e.printStackTrace();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must happen before initViews
        // and addInputWatchers, which use the bound fields.
        setContentView(R.layout.activity_phone_login);
        ButterKnife.bind(this);
        initViews();
        addInputWatchers();
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initFacebookLogin();
    }

    private CallbackManager callbackManager;

    private void initFacebookLogin() {
        // The SDK is initialised with the application object before the callback manager and
        // button are configured.
        FacebookSdk.sdkInitialize(VoiceApplication.getInstance());
        callbackManager = CallbackManager.Factory.create();
        // Only the public_profile permission is requested.
        mFacebookLoginButton.setPermissions("public_profile");
        mFacebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("fuck","onSuccess: " + loginResult.toString());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(@NonNull FacebookException e) {
                e.printStackTrace();
            }
        });
        // A ProfileTracker begins tracking as soon as it is constructed, and onDestroy stops it.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(@Nullable Profile oldProfile, @Nullable Profile currentProfile) {
                Log.d("fuck", "onCurrentProfileChanged: " + oldProfile + " new: " + currentProfile);
            }
        };
    }

    private void initViews() {
        // This selected flag is the agreement state that onClick checks before a login is allowed.
        tvProtocol.setSelected(false);
        ProtocolHelper.getInstance().setupProtocolText(context, tvProtocol);

        // Attaches only when no view is set, so an existing attachment is not replaced.
        if (getMvpPresenter().getMvpView() == null) {
            getMvpPresenter().attachMvpView(this);
        }

        // The back arrow is shown only when AppConstants.enabled is true.
        ivBack.setVisibility(AppConstants.enabled ? View.VISIBLE : View.GONE);
    }

    private void addInputWatchers() {
        etAccount.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
    }

    private void updateLoginButton() {
        // This is only a non-empty check, so the button can be enabled for a malformed phone or
        // code; the format checks happen on click.
        boolean phoneValid = etAccount.getText() != null && !TextUtils.isEmpty(etAccount.getText().toString());
        boolean codeValid = etCode.getText() != null && !TextUtils.isEmpty(etCode.getText().toString());
        tvLogin.setEnabled(phoneValid && codeValid);
    }

    private void showError(Throwable throwable) {
        // A ban builds a dialog, and any other error becomes a toast with the throwable's message.
        if (throwable instanceof BanAccountException) {
            BanAccountException banAccountException = (BanAccountException) throwable;
            String message = AppContextHolder.getContext().getString(R.string.md5_e63199100a4df819684aaea9330785ad) + banAccountException.getMessage() + AppContextHolder.getContext().getString(R.string.md5_c276dd7577787dbd1160e6f23e15617e);
            // The length is taken before the date is appended so that the colour span covers only
            // the date. For example, with 20 characters of text and a 10-character date, the span
            // runs from 20 to 30.
            int length = message.length();
            // getDate is passed to Date(long), so it is read as epoch milliseconds and formatted
            // in the default locale.
            message = message + new SimpleDateFormat(AppContextHolder.getContext().getString(R.string.md5_f2f6671d9344b67b17dd8914c1a30811), Locale.getDefault()).format(new Date(banAccountException.getDate()));
            SpannableString spannableString = new SpannableString(message);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_color)), length, message.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The dialog has a title, the coloured message and two button labels, with a null
            // listener.
            getDialogManager().showOkCancelDialog(AppContextHolder.getContext().getString(R.string.md5_e4cb3e92fa980ce0673eb4f0ae4be994), spannableString, AppContextHolder.getContext().getString(R.string.md5_38cf16f2204ffab8a6e0187070558721), AppContextHolder.getContext().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c), null);
        } else {
            toast(throwable.getMessage());
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * An empty phone is ignored silently; an invalid one shows a tip. The "requesting" label set
     * here is restored by onRequestCodeSuccess or onRequestCodeError.
     */
    private void requestVerificationCode() {
        if (etAccount.getText() == null || TextUtils.isEmpty(etAccount.getText().toString())) {
            return;
        }
        if (!phoneValidator.isValidPhone(etAccount.getText().toString())) {
            toast(phoneValidator.getPhoneErrorTip());
            return;
        }

        btnGetCode.setText(R.string.tips_requesting_code);
        // The device ID is sent along with the phone number when a code is requested.
        String deviceId = DeviceUtils.getDeviceId(this);
        String phone = etAccount.getEditableText().toString();
        getMvpPresenter().sendLoginCode(phone, deviceId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the activity alive and moves the task to the background.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startCountDown() {
        // Any previous timer is cancelled first so that two timers never write to the same button.
        cancelCountDown();
        // The total is 60000 ms with ticks every 1000 ms, which gives 60 ticks on the get-code
        // button.
        countDownTimer = new CodeCountDownTimer(btnGetCode, 60000, 1000);
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulling the field makes repeated cancel calls do nothing, as happens in onDestroy
            // after a restart.
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy stops the timer, closes both dialogs, unregisters from the EventBus and stops
        // the profile tracker.
        cancelCountDown();
        dismissLoadingDialog();
        getDialogManager().dismissDialog();
        EventBus.getDefault().unregister(this);
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
    }


    /**
     * Set in initFacebookLogin; the null check in onDestroy covers the case where that method
     * never ran.
     */
    private ProfileTracker profileTracker;

    /**
     * Delivered on the main thread. Any LoginSuccessEvent closes the dialog and finishes this
     * screen, whichever login path posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        getDialogManager().dismissDialog();
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity outside its views hides the keyboard, and the super
        // call leaves normal touch handling unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(this);
        }
        return super.onTouchEvent(event);
    }
}
