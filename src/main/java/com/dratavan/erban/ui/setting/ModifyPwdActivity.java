/*
 * Lets the user set or change a login password or a payment password, with the variant chosen by
 * the integer "type" extra and kept in mode. init maps that value to a layout. It may turn a
 * mode-2 request into mode 3 when the cached user has no payment password, and
 * setupSetLoginPwdMode rewrites mode 1 to 4 when no login password is bound. One shared
 * TextWatcher keeps the submit button's enabled state in step with the visible fields. submit
 * validates the inputs and then calls one of four model requests chosen by mode; on success each
 * one refreshes the current user, shows a toast and closes the page. The forget button in mode 2
 * can come back here through VerifyPhoneActivity with request code 1001, which switches the page
 * to mode 3.
 */
package com.dratavan.erban.ui.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.databinding.ActivityModifyPwdBinding;
import com.dratavan.erban.PageNavigator;
import com.dratavan.erban.base.BaseBindingActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import static com.dratavan.xchat_android_core.encrypt.DESUtils.DESAndBase64;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.BeanObserver;

import observer.ResultObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import annotation.FragmentLayout;

import verify.PasswordRuleChecker;

@FragmentLayout(R.layout.activity_modify_pwd)
public class ModifyPwdActivity extends BaseBindingActivity<ActivityModifyPwdBinding> {


    // 页面类型，由启动参数 "type" 传入
    private int mode;
    /**
     * Used only in modes 1 and 4, where the new value is a login password rather than a 6-digit
     * pay code; when it rejects the input, its getErrorMessage text becomes the toast.
     */
    private PasswordRuleChecker passwordChecker = new PasswordRuleChecker();

    // 只有可见的输入框都已填写时才允许提交
    private void updateSubmitState() {
        // A field counts as satisfied when it is hidden or holds text. In modes 3, 4 and 5 the
        // old-password input is GONE, so only the new and confirm inputs gate the button; for
        // example, new "123456" with an empty confirm leaves it disabled.
        boolean oldPwd = mBinding.oldPwdInput.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(mBinding.oldPwdInput.getEditText().getText().toString());
        boolean newPwd = mBinding.newPwdInput.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(mBinding.newPwdInput.getEditText().getText().toString());
        boolean rePwd = mBinding.confirmPwdInput.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(mBinding.confirmPwdInput.getEditText().getText().toString());
        mBinding.btnSure.setEnabled(oldPwd && newPwd && rePwd);
    }

    /**
     * A single instance is attached to all three inputs in init, so a keystroke in any of them
     * re-runs the whole enable check; the before and after hooks are left empty.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitState();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @SuppressLint("CheckResult")
    private void submit() {
        // Modes 3 and 5 skip the empty-new-password test here; an empty new value is then still
        // stopped by the confirm or match checks below. In other modes an empty new password gets
        // the same prompt as an empty confirmation.
        if (!TextUtils.isEmpty(mBinding.newPwdInput.getText()) || mode == 3 || mode == 5) {
            if (!TextUtils.isEmpty(mBinding.confirmPwdInput.getText())) {
                // The match is checked before any length or rule check, so the pair "123456" and
                // "12345" reports the mismatch message, not the length message.
                if (!mBinding.newPwdInput.getText().equals(mBinding.confirmPwdInput.getText())) {
                    toast(AppContextHolder.getContext().getString(R.string.md5_e21c48197d5dc70dd61d2036d3aea2e7));
                    return;
                }
                // Pay-password modes need exactly 6 characters. The filter from setupPayPwdInputs
                // already caps input at 6, so this mainly rejects shorter entries such as "1234".
                if (mode == 2 || mode == 3 || mode == 5) {
                    if (mBinding.newPwdInput.getText().length() != 6) {
                        toast(AppContextHolder.getContext().getString(R.string.md5_fbee4bfd1c2e2c0f4f724232ea07266e));
                        return;
                    }
                } else {
                    if (!passwordChecker.isValid(mBinding.newPwdInput.getText())) {
                        toast(passwordChecker.getErrorMessage());
                        return;
                    }
                }
                // Mode 1 stays 1 only when init found a cached user with a bound login password.
                // Old and new values both pass through DESAndBase64 and are sent with that user's
                // phone, and the request is bound to this page's lifecycle.
                if (mode == 1) {
                    getDialogManager().showProgressDialog(this, AppContextHolder.getContext().getString(R.string.md5_2fb90b0535ee4e05aa6cb6ce09e85593));
                    AuthModel.get().modifyLoginPwd(UserModel.get().getCacheLoginUserInfo().getPhone(), DESAndBase64(mBinding.oldPwdInput.getText()),
                            DESAndBase64(mBinding.newPwdInput.getText()))
                            .compose(bindToLifecycle())
                            .subscribe(new ResultObserver<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    getDialogManager().dismissDialog();
                                    // The user refresh is fire-and-forget: its result is not
                                    // awaited before the toast and finish().
                                    UserModel.get().updateCurrentUserInfo().subscribe();
                                    toast(AppContextHolder.getContext().getString(R.string.md5_69be671786f62ce872f87de1ab761746));
                                    ModifyPwdActivity.this.finish();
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
                } else if (mode == 2) {
                    // Mode 2 resets an existing payment password; old and new values go to
                    // resetPayPwd as typed, without the DESAndBase64 step used for login
                    // passwords.
                    getDialogManager().showProgressDialog(this, AppContextHolder.getContext().getString(R.string.md5_2fb90b0535ee4e05aa6cb6ce09e85593));
                    UserModel.get().resetPayPwd(mBinding.oldPwdInput.getText(), mBinding.newPwdInput.getText()).subscribe(new BeanObserver<String>() {
                        @Override
                        public void onSuccess(String result) {
                            getDialogManager().dismissDialog();
                            UserModel.get().updateCurrentUserInfo().subscribe();
                            toast(AppContextHolder.getContext().getString(R.string.md5_69be671786f62ce872f87de1ab761746));
                            ModifyPwdActivity.this.finish();
                        }

                        @Override
                        public void onErrorMsg(String message) {
                            getDialogManager().dismissDialog();
                            toast(message);
                        }
                    });
                } else if (mode == 3 || mode == 5) {
                    // Modes 3 and 5 set a payment password from the new value alone; no old
                    // password is asked for, since setupPayPwdMode hides that input.
                    getDialogManager().showProgressDialog(this, AppContextHolder.getContext().getString(R.string.md5_2fb90b0535ee4e05aa6cb6ce09e85593));
                    UserModel.get().setPayPwd(mBinding.newPwdInput.getText()).subscribe(new BeanObserver<String>() {
                        @Override
                        public void onSuccess(String result) {
                            getDialogManager().dismissDialog();
                            UserModel.get().updateCurrentUserInfo().subscribe();
                            toast(AppContextHolder.getContext().getString(R.string.md5_69be671786f62ce872f87de1ab761746));
                            ModifyPwdActivity.this.finish();
                        }

                        @Override
                        public void onErrorMsg(String message) {
                            getDialogManager().dismissDialog();
                            toast(message);
                        }
                    });
                } else if (mode == 4) {
                    // Mode 4 sets a first login password. A missing cached user sends a null phone
                    // instead of failing here, and only the new value is encrypted.
                    getDialogManager().showProgressDialog(this, AppContextHolder.getContext().getString(R.string.md5_2fb90b0535ee4e05aa6cb6ce09e85593));
                    UserInfo loginUserInfo = UserModel.get().getCacheLoginUserInfo();
                    AuthModel.get().setLoginPwd(loginUserInfo != null ? loginUserInfo.getPhone() : null, DESAndBase64(mBinding.newPwdInput.getText()))
                            .compose(bindToLifecycle())
                            .subscribe(new ResultObserver<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    getDialogManager().dismissDialog();
                                    UserModel.get().updateCurrentUserInfo().subscribe();
                                    toast(AppContextHolder.getContext().getString(R.string.md5_69be671786f62ce872f87de1ab761746));
                                    ModifyPwdActivity.this.finish();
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
                }
            } else {
                // The confirmation is empty; this is the same message as the empty-new-password
                // case below.
                toast(AppContextHolder.getContext().getString(R.string.md5_89b5d3d5bfb3510565a32a76316fc6a5));
            }
        } else {
            toast(AppContextHolder.getContext().getString(R.string.md5_89b5d3d5bfb3510565a32a76316fc6a5));
        }
    }


    /**
     * init sets up a layout only for 1, 2, 3 and 5; mode 4 is normally reached from 1 through
     * setupSetLoginPwdMode.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Writes mode 4 so submit takes the set-login-password branch. The old-password input and
     * countdown view are hidden and the rule tip is shown.
     */
    private void setupSetLoginPwdMode() {
        mode = 4;
        initTitleBar(AppContextHolder.getContext().getString(R.string.md5_cd8b2fea7a22afaf6fc514727dfa16a1));
        mBinding.oldPwdInput.setVisibility(View.GONE);
        mBinding.mCountDownView.setVisibility(View.GONE);
        mBinding.newPwdInput.setEditHint(AppContextHolder.getContext().getString(R.string.md5_3936b1d80aaa77287f7783ee17c88835));
        mBinding.confirmPwdInput.setEditHint(AppContextHolder.getContext().getString(R.string.md5_06b6cb3adffb5f6e3dfd0b855f2f7b6c));
        mBinding.tvPwdTip.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps all three inputs visible; the old input holds the current payment password that submit
     * passes to resetPayPwd.
     */
    private void setupResetPayPwdMode() {
        initTitleBar(AppContextHolder.getContext().getString(R.string.md5_ae6e9a43c42cf7a7f8b600eed03a4f9f));
        mBinding.oldPwdInput.setEditHint(AppContextHolder.getContext().getString(R.string.md5_01e94436d19e3f15cd4603b76df88665));
        mBinding.newPwdInput.setEditHint(AppContextHolder.getContext().getString(R.string.md5_bf7da0bf02678cace7540fa0f6b091d7));
        mBinding.confirmPwdInput.setEditHint(AppContextHolder.getContext().getString(R.string.md5_670d631e181f18da38c698eadc6d13e9));
        mBinding.tvPwdTip.setVisibility(View.GONE);
    }

    /**
     * Leaves mode at 1 and shares the reset-pay hints; it differs from that layout only in the
     * title and in showing the rule tip.
     */
    private void setupChangeLoginPwdMode() {
        initTitleBar(AppContextHolder.getContext().getString(R.string.md5_6bfc44333eb173aa983611dde62b4196));
        mBinding.oldPwdInput.setEditHint(AppContextHolder.getContext().getString(R.string.md5_01e94436d19e3f15cd4603b76df88665));
        mBinding.newPwdInput.setEditHint(AppContextHolder.getContext().getString(R.string.md5_bf7da0bf02678cace7540fa0f6b091d7));
        mBinding.confirmPwdInput.setEditHint(AppContextHolder.getContext().getString(R.string.md5_670d631e181f18da38c698eadc6d13e9));
        mBinding.tvPwdTip.setVisibility(View.VISIBLE);
    }

    // 支付密码为 6 位
    private void setupPayPwdInputs() {
        // setFilters replaces any existing filters on these two edit texts with a single
        // 6-character cap, which matches the exact-length check in submit; the old-password input
        // keeps its default type and filters.
        mBinding.newPwdInput.useNumberInput();
        mBinding.confirmPwdInput.useNumberInput();

        mBinding.newPwdInput.getEditText()
                .setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mBinding.confirmPwdInput.getEditText()
                .setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        mBinding.newPwdInput.setPay(true);
        mBinding.confirmPwdInput.setPay(true);
    }

    /**
     * Used for modes 3 and 5 and after the verify-phone result. Hiding the old-password input
     * means updateSubmitState and submit only involve the new and confirm fields.
     */
    private void setupPayPwdMode(String title) {
        initTitleBar(title);
        mBinding.oldPwdInput.setVisibility(View.GONE);
        mBinding.mCountDownView.setVisibility(View.GONE);
        mBinding.newPwdInput.setEditHint(AppContextHolder.getContext().getString(R.string.md5_bf7da0bf02678cace7540fa0f6b091d7));
        mBinding.confirmPwdInput.setEditHint(AppContextHolder.getContext().getString(R.string.md5_3fbdde139cb1c9c51e7503d67b0b8bbd));
        mBinding.tvPwdTip.setVisibility(View.GONE);
    }

    @Override
    protected void init() {
        // A missing extra defaults to 1. A mode-2 request drops to 3 when the cached user has no
        // payment password, so the user is asked to set one rather than reset it; with no cached
        // user, mode 2 stays as it is.
        mode = getIntent().getIntExtra("type", 1);
        UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
        if (mode == 2 && cacheLoginUserInfo != null) {
            if (!cacheLoginUserInfo.isBindPaymentPwd()) {
                mode = 3;
            }
        }
        // Mode 1 depends on the cached user: a bound login password gives the change layout, while
        // a missing user or an unbound password gives the set layout, which turns mode into 4.
        if (mode == 1) {
            if (cacheLoginUserInfo != null) {
                if (cacheLoginUserInfo.isBindPasswd()) {
                    setupChangeLoginPwdMode();
                } else {
                    setupSetLoginPwdMode();
                }
            } else {
                setupSetLoginPwdMode();
            }
        } else if (mode == 2) {
            setupResetPayPwdMode();
            setupPayPwdInputs();
        } else if (mode == 3) {
            setupPayPwdMode(AppContextHolder.getContext().getString(R.string.md5_874c2d6021340923e1936ca60192953b));
            setupPayPwdInputs();
        } else if (mode == 5) {
            setupPayPwdMode(AppContextHolder.getContext().getString(R.string.md5_df11f07979d2b1fd2f9ad74cb9d29c60));
            setupPayPwdInputs();
        }

        // Listeners are added after the layout setup, and updateSubmitState is not run here, so
        // the button keeps its layout state until the first edit in any input.
        mBinding.oldPwdInput.getEditText().addTextChangedListener(inputWatcher);
        mBinding.newPwdInput.getEditText().addTextChangedListener(inputWatcher);
        mBinding.confirmPwdInput.getEditText().addTextChangedListener(inputWatcher);
        mBinding.setClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used by VerifyPhoneActivity.startForResult, which returns
        // RESULT_OK after a verified code in its forget-password path. The page then becomes a
        // mode 3 set-payment-password form under the mode-5 title, with no old-password
        // requirement.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            mode = 3;
            setupPayPwdMode(AppContextHolder.getContext().getString(R.string.md5_df11f07979d2b1fd2f9ad74cb9d29c60));
            setupPayPwdInputs();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // btn_commit runs submit. btn_forget logs a statistics event first; then mode 2 verifies
        // the phone and waits for a result, while every other mode opens the shared
        // forget-password page.
        switch (v.getId()) {
            case R.id.btn_commit:
                submit();
                break;
            case R.id.btn_forget:
                StatisticManager.Instance()
                        .onEvent(StatisticsProtocol.Event.EVENT_SETTING_FORGET_PASSWORD,
                                AppContextHolder.getContext()
                                        .getString(R.string.md5_4b6711684c942e1be18fb6835b0a595a));
                if (mode == 2) {
                    VerifyPhoneActivity.startForResult(this, true);
                } else {
                    PageNavigator.openForgetPassword(this);
                }
                break;
            default:
                break;
        }
    }
}
