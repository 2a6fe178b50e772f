/*
 * Reads the mode's state once in init, then on commit sends the entered password with the opposite
 * switch through UserModel. On success it flips the cached user's flag, posts two events and
 * finishes; on failure it toasts the error and stays open.
 */
package com.dratavan.erban.teen_mode.activity;

import android.view.View;

import com.my.onichat.R;
import com.solnobex.android.asmr.databinding.ActivityPatriarchPwdBinding;
import com.dratavan.erban.base.BaseBindingActivity;
import com.dratavan.xchat_android_core.user.UserModel;

import org.greenrobot.eventbus.EventBus;

import annotation.FragmentLayout;
import patriarch.PatriarchModeSwitchEvent;
import patriarch.SwitchPatriarchModeEvent;

/**
 * The parent mode's password: set when turning the mode on, asked again to turn it off.
 */
@FragmentLayout(R.layout.activity_patriarch_pwd)
public class PatriarchPwdActivity extends BaseBindingActivity<ActivityPatriarchPwdBinding> {
    /**
     * Fixed at init; a change made elsewhere while this screen is open is not seen.
     */
    private boolean on;

    @Override
    protected void init() {
        on = PatriarchModeActivity.isOn();
        initTitleBar(getString(R.string.patriarch_mode));
        mBinding.tvTip.setText(on ? R.string.patriarch_pwd_close_tip : R.string.patriarch_pwd_open_tip);
        mBinding.tvClosePmTips.setVisibility(on ? View.VISIBLE : View.GONE);
        mBinding.tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != mBinding.tvCommit) return;
        String pwd = mBinding.etPwd.getText() == null ? "" : mBinding.etPwd.getText().toString();
        // Passwords shorter than four characters are rejected before any request, e.g. "123" shows
        // the short-password toast.
        if (pwd.length() < 4) {
            toast(R.string.patriarch_pwd_short);
            return;
        }
        // The second argument is 0 when the mode is on and 1 when off; bindToLifecycle ties the
        // request to this screen's lifecycle.
        UserModel.get().openOrClosePatriarchMode(pwd, on ? 0 : 1)
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    if (UserModel.get().getCacheLoginUserInfo() != null) {
                        // Updating the cache lets PatriarchModeActivity.isOn report the new state
                        // when that screen resumes.
                        UserModel.get().getCacheLoginUserInfo().setParentMode(!on);
                    }
                    EventBus.getDefault().post(new SwitchPatriarchModeEvent(!on));
                    EventBus.getDefault().post(new PatriarchModeSwitchEvent());
                    finish();
                }, e -> toast(e.getMessage()));
    }
}
