/*
 * Shows the cached login user's bound phone number and offers a button that moves on to phone
 * verification. If there is no cached user or the phone is empty, the number view keeps its layout
 * text.
 */
package com.dratavan.erban.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.my.onichat.R;
import com.dratavan.erban.base.BaseActivity;
import com.dratavan.erban.ui.setting.VerifyPhoneActivity;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

public class ShowBindPhoneActivity extends BaseActivity {
    public static void start(Context context) {
        // Starts the screen with a plain intent and no extras, because everything shown comes from
        // the user cache.
        Intent intent = new Intent(context, ShowBindPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_bind_phone);
        initTitleBar("");
        TextView phone = findViewById(R.id.tv_phone);
        UserInfo info = UserModel.get().getCacheLoginUserInfo();
        if (info != null && !TextUtils.isEmpty(info.getPhone())) {
            phone.setText(info.getPhone());
        }
        findViewById(R.id.tv_change_phone).setOnClickListener(this::onChangePhoneClicked);
    }

    private void onChangePhoneClicked(View v) {
        // Finishing after starting verification keeps this screen out of the back stack.
        VerifyPhoneActivity.start(this, false);
        finish();
    }
}
