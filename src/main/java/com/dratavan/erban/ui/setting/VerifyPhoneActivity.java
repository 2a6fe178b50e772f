/*
 * Verifies the user's phone with an SMS code and then, depending on how the page was launched,
 * opens the payment-password page, returns RESULT_OK to its caller, or moves on to binding a new
 * phone number. requestCode sends a code of type codeType and starts a 60-second countdown on the
 * button, and submitVerification checks the entered code. After a plain verification,
 * resetPhoneForm sets isBindMode, which switches submitVerification to the bindPhone request; the
 * verification also sets codeType to 4 for later code requests. The timer and the success dialog
 * are released in onDestroy.
 */
package com.dratavan.erban.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.ActivityVerifyPhoneBinding;
import com.dratavan.erban.base.BaseBindingActivity;
import com.dratavan.erban.ui.login.BindSuccessDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.code.CodeModel;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.utils.net.BeanObserver;

import observer.ResultObserver;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.disposables.Disposable;

import annotation.FragmentLayout;

import verify.CodeCountDownTimer;

@FragmentLayout(R.layout.activity_verify_phone)
public class VerifyPhoneActivity extends BaseBindingActivity<ActivityVerifyPhoneBinding> implements BindSuccessDialog.OnCloseListener {

    /**
     * These launch flags are read once in init: resetPwd comes from start and isForgetPwd from
     * startForResult. Each launcher sets only its own extra, so the other flag stays false.
     */
    private boolean isResetPwd;
    private boolean isForgetPwd;
    // 验证旧手机号成功后进入绑定新手机号的状态
    private boolean isBindMode;

    /**
     * At most one timer runs at a time: startCountDown cancels the old one first, and
     * cancelCountDown also clears the field.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Created lazily on the first successful bind and reused for later shows.
     */
    private BindSuccessDialog bindSuccessDialog;
    // 发送验证码时使用的类型
    private int codeType = 7;

    /**
     * Opens the page without expecting a result; with resetPwd true, a verified code leads to
     * ModifyPwdActivity in mode 5.
     */
    public static void start(Context context, boolean isResetPwd) {
        Intent intent = new Intent(context, VerifyPhoneActivity.class);
        intent.putExtra("resetPwd", isResetPwd);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        initTitleBar(AppContextHolder.getContext().getString(R.string.md5_cb0a7d1f73387d176440be820cf5bb5f));
        isForgetPwd = getIntent().getBooleanExtra("isForgetPwd", false);
        isResetPwd = getIntent().getBooleanExtra("resetPwd", false);
        // A known phone on the cached user is filled in and locked, so the first step verifies
        // that number; resetPhoneForm unlocks the field later for the new number.
        if (UserModel.get().getCacheLoginUserInfo() != null) {
            if (!TextUtils.isEmpty(UserModel.get().getCacheLoginUserInfo().getPhone())) {
                mBinding.etPhone.setText(UserModel.get().getCacheLoginUserInfo().getPhone());
                mBinding.etPhone.setEnabled(false);
            }
        }
        mBinding.btnGetCode.setOnClickListener(this);
        mBinding.btnRegist.setOnClickListener(this);
        // Inflated once at start, since a ViewStub cannot be inflated a second time.
        mBinding.viewStub.getViewStub().inflate();
    }

    private void startCountDown() {
        cancelCountDown();
        // 60000 ms in total at 1000 ms ticks gives 60 one-second steps on btnGetCode.
        countDownTimer = new CodeCountDownTimer(mBinding.btnGetCode, 60000, 1000);
        countDownTimer.start();
    }

    /**
     * 1001 is the request code that ModifyPwdActivity.onActivityResult checks. isForgetPwd makes
     * requestCode use type 6 and makes a verified code return RESULT_OK.
     */
    public static void startForResult(Activity context, boolean isForgetPwd) {
        Intent intent = new Intent(context, VerifyPhoneActivity.class);
        intent.putExtra("isForgetPwd", isForgetPwd);
        context.startActivityForResult(intent, 1001);
    }

    private void cancelCountDown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    private void showBindSuccessDialog() {
        if (bindSuccessDialog == null) {
            bindSuccessDialog = new BindSuccessDialog(VerifyPhoneActivity.this);
        }
        bindSuccessDialog.setOnCloseListener(this);
        bindSuccessDialog.show();
    }

    private void submitVerification() {
        // Both fields must be non-empty before any request is made; the phone may be the locked,
        // prefilled one.
        if (TextUtils.isEmpty(mBinding.etPhone.getText().toString())) {
            toast(AppContextHolder.getContext().getString(R.string.md5_a11685cb93439d5d53deaf71afbdb4df));
            return;
        }

        if (TextUtils.isEmpty(mBinding.etCode.getText().toString())) {
            toast(AppContextHolder.getContext().getString(R.string.md5_4cfbab74b0b2aa2f78172838ecd30a07));
            return;
        }

        // In bind mode the new phone is bound with the current uid and ticket. flatMap turns a
        // ServiceResult that is not a success into an error carrying its message, so onError shows
        // the server text and only a success opens the bind-success dialog.
        if (isBindMode) {
            getDialogManager().showProgressDialog(this, AppContextHolder.getContext().getString(R.string.md5_26b5bd4947df8be257c59dde927b400c));
            PayModel.get().bindPhone(String.valueOf(AuthModel.get().getCurrentUid()),
                    mBinding.etPhone.getText().toString(),
                    mBinding.etCode.getText().toString(),
                    AuthModel.get().getTicket())
                    .compose(bindToLifecycle())
                    .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                        @Override
                        public SingleSource<String> apply(ServiceResult<String> result) throws Exception {
                            if (result.isSuccess()) {
                                return Single.just(AppContextHolder.getContext().getString(R.string.md5_69be671786f62ce872f87de1ab761746));
                            } else {
                                return Single.error(new Throwable(result.getMessage()));
                            }
                        }
                    })
                    .subscribe(new ResultObserver<String>() {
                        @Override
                        public void onSuccess(String s) {
                            getDialogManager().dismissDialog();
                            showBindSuccessDialog();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            getDialogManager().dismissDialog();
                            toast(throwable.getMessage());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        } else {
            getDialogManager().showProgressDialog(this, AppContextHolder.getContext().getString(R.string.md5_26b5bd4947df8be257c59dde927b400c));

            // On a successful plain verification, codeType becomes 4 for any later code request.
            // Then resetPwd takes precedence over isForgetPwd, and with neither flag set the form
            // moves on to binding a new phone.
            PayModel.get().verifyCode(mBinding.etPhone.getText().toString(), mBinding.etCode.getText().toString())
                    .compose(bindToLifecycle())
                    .subscribe(new BeanObserver<String>() {
                        @Override
                        public void onSuccess(String result) {
                            getDialogManager().dismissDialog();
                            codeType = 4;
                            if (isResetPwd) {
                                ModifyPwdActivity.start(VerifyPhoneActivity.this, 5);
                                finish();
                            } else {
                                if (isForgetPwd) {
                                    VerifyPhoneActivity.this.setResult(Activity.RESULT_OK);
                                    finish();
                                } else {
                                    resetPhoneForm();
                                }
                            }
                        }

                        @Override
                        public void onErrorMsg(String message) {
                            getDialogManager().dismissDialog();
                            toast(message);
                        }
                    });
        }
    }

    /**
     * Moves to the bind step. The countdown is cancelled but the field is kept, and the get-code
     * button that was handed to the timer gets its label, colour and clickability back. Both
     * inputs are cleared so a new phone and code must be entered.
     */
    private void resetPhoneForm() {
        isBindMode = true;
        initTitleBar(AppContextHolder.getContext().getString(R.string.md5_c820d6e0ac5199a845a0f7e33517eff9));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mBinding.tvTip.setVisibility(View.GONE);
        mBinding.btnGetCode.setText(getString(R.string.register_get_phone_code));
        mBinding.btnGetCode.setTextColor(ContextCompat.getColor(this, R.color.app_color));
        mBinding.btnGetCode.setClickable(true);
        mBinding.btnRegist.setText(AppContextHolder.getContext().getString(R.string.md5_939d5345ad4345dbaabe14798f6ac0f1));
        mBinding.etPhone.setText("");
        mBinding.etPhone.setEnabled(true);
        mBinding.etPhone.requestFocus();
        mBinding.etCode.setText("");
    }

    private void requestCode() {
        // Forget-password launches always request type 6; otherwise the type is 7 until a
        // successful verification changes it to 4.
        if (isForgetPwd) {
            codeType = 6;
        }
        CodeModel.get().sendCode(mBinding.etPhone.getText().toString(), codeType)
                .compose(bindToLifecycle())
                .doOnError(throwable -> {
                    toast(throwable.getMessage());
                })
                .doOnSubscribe(disposable -> {
                    getDialogManager().showProgressDialog(VerifyPhoneActivity.this, AppContextHolder.getContext().getString(R.string.md5_26b5bd4947df8be257c59dde927b400c));
                })
                .doFinally(() -> getDialogManager().dismissDialog())
                .subscribe((result, throwable) -> {
                    if (throwable != null) {
                        return;
                    }
                    toast(AppContextHolder.getContext().getString(R.string.md5_d4a3480ac5541e3f296ee7bd836e349a));
                    startCountDown();
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_regist:
                submitVerification();
                break;
            case R.id.btn_get_code:
                requestCode();
                break;
            default:
                break;
        }
    }

    /**
     * Close callback from BindSuccessDialog; closing that dialog ends this page after a successful
     * bind.
     */
    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown and dismisses the bind dialog so that neither outlives the
        // activity.
        cancelCountDown();
        if (bindSuccessDialog != null) {
            bindSuccessDialog.dismiss();
            bindSuccessDialog.cancel();
            bindSuccessDialog = null;
        }
    }
}
