/*
 * Opens PatriarchPwdActivity from its button, and refreshes the button's label on each resume from
 * the cached login user, so a switch made in the password screen shows on return.
 */
package com.dratavan.erban.teen_mode.activity;

import android.view.View;

import com.my.onichat.R;
import com.solnobex.android.asmr.databinding.ActivityPatriarchModeBinding;
import com.dratavan.erban.base.BaseBindingActivity;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import annotation.FragmentLayout;

/**
 * 青少年模式: whether it is on, what it limits, and the button that turns it on or off behind the
 * mode's password.
 */
@FragmentLayout(R.layout.activity_patriarch_mode)
public class PatriarchModeActivity extends BaseBindingActivity<ActivityPatriarchModeBinding> {

    /**
     * Package-private so PatriarchPwdActivity reads the same state; with no cached login user the
     * mode counts as off.
     */
    static boolean isOn() {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        return userInfo != null && userInfo.isParentMode();
    }

    @Override
    protected void init() {
        initTitleBar(getString(R.string.patriarch_mode));
        mBinding.tvPlan.setText(R.string.patriarch_mode_plan);
        mBinding.tvOpen.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume rather than init so returning from the password screen shows the new
        // state.
        mBinding.tvOpen.setText(isOn() ? R.string.patriarch_mode_close : R.string.patriarch_mode_open);
    }

    @Override
    public void onClick(View v) {
        if (v == mBinding.tvOpen) {
            start(PatriarchPwdActivity.class);
        }
    }
}
