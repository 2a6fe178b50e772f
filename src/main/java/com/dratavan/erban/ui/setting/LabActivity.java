/*
 * Lets the user choose the server environment with radio buttons. Each button is tagged with an
 * Env.EnvType, and the button for the current environment is checked first. After that, choosing
 * another button switches the environment, clears the stored host data, logs out and closes the
 * screen. If no current environment is set, the screen shows a message and no listener is
 * attached.
 */
package com.dratavan.erban.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.Env;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import java.util.ArrayList;

import prefs.DataPrefs;

/**
 * <p> 网络测试界面
 */
public class LabActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab);

        DataPrefs mPrefs = DataPrefs.getInstance(BasicConfig.INSTANCE.getAppContext());
        mPrefs.getInt("environment");
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        RadioButton rbRelease = findViewById(R.id.rb_release);
        RadioButton rbStaging = findViewById(R.id.rb_staging);
        RadioButton rbDev = findViewById(R.id.rb_debug);
        // The tags hold the enum constants themselves, so the identity check below and the
        // instanceof check in the listener both work.
        rbRelease.setTag(Env.EnvType.Release);
        rbStaging.setTag(Env.EnvType.Staging);
        rbDev.setTag(Env.EnvType.Debug);

        Env.EnvType flag = Env.getCurrentEnv();

        // With no current environment nothing is preselected and no listener is set, so the radio
        // buttons do nothing.
        if (flag == null) {
            toast(AppContextHolder.getContext().getString(R.string.md5_7a84c9e864109ed01f12550f4232ca7b));
            return;
        }
        // The current button is checked before the listener is attached, so this initial check
        // does not start an environment switch.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View view = radioGroup.getChildAt(i);
            if (view.getTag() == flag) {
                radioGroup.check(view.getId());
                break;
            }
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's tag picks the target; a button without an EnvType tag only
                // shows a message.
                Object object = findViewById(checkedId).getTag();
                if (object instanceof Env.EnvType) {
                    toast(AppContextHolder.getContext().getString(R.string.md5_07d9165228f14854a711a69b0f6f8921));
                    Env.changeEnv((Env.EnvType) object);
                    // After the switch, the "AvailableHost" entry is removed and an empty init
                    // host list is saved.
                    SharedPreferenceUtils.remove("AvailableHost");
                    DemoCache.saveInitDataApiHost(new ArrayList<>());
                    // Logout is subscribed with no handlers, so its result and errors are ignored,
                    // and the screen closes right after.
                    AuthModel.get().logout().subscribe();
                    finish();
                } else {
                    toast(AppContextHolder.getContext().getString(R.string.md5_30cba35c2174ab06d67b196e5f02f57a));
                }
            }
        });
    }
}
