/*
 * Drives ModifyPwdActivity three times from one settings screen through a shared helper, each time
 * taking the intent the tapped row started. It then checks the account screen's phone text and
 * finally goes to the models directly to prove the server kept the new passwords. Two things are
 * awaited: the settings screen must see this test's user cached before any change, and the payment
 * password must show as bound before it is changed.
 */
package com.dratavan.erban.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.erban.ui.widget.SuperEditText;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The passwords: from the settings the log-in password is changed and the payment password
 * set, then changed, and the account screen shows the bound phone; the server keeps both new
 * passwords, so the old ones are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ModifyPwdActivityTest {

    @After
    public void tearDown() {
        UiSession.end();
    }

    /**
     * Fills the passed values into the last fields of current, new and confirm. Three values fill
     * all of them. Two skip the current field, as when a payment password is set for the first
     * time: index 3-2+0 is ed_pwd. At most three values can be given.
     */
    private static void change(SettingActivity settings, int item, String... passwords) throws Exception {
        Taps.tap(settings.findViewById(item));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // Built from the row's intent, so the screen gets whatever the settings row put in it.
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().get();
        int[] fields = {R.id.ed_current_pwd, R.id.ed_pwd, R.id.ed_sure_pwd};
        for (int i = 0; i < passwords.length; i++) {
            ((SuperEditText) screen.findViewById(fields[fields.length - passwords.length + i])).getEditText().setText(passwords[i]);
        }
        Taps.tap(screen.findViewById(R.id.btn_commit));
        UiSession.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theChangedPasswordsAreKeptAndTheWrongOnesRefused() throws Exception {
        UiSession.start();
        String phone = "5550932";
        long uid = UiSession.signUp(phone);
        UiSession.onLooper();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // the screens read the phone from the cached user: this user's, not one an earlier test left
        UiSession.waitFor(() -> UserModel.get().getCacheLoginUserInfo() != null && UserModel.get().getCacheLoginUserInfo().getUid() == uid);
        change(settings, R.id.login_password_item, "secret1", "secret22", "secret22");
        // There is no current payment password yet, so only the new one and its confirmation are
        // given.
        change(settings, R.id.pay_password_item, "123456", "123456");
        // The next change passes a current payment password, so it waits until the cached user
        // shows one is bound.
        UiSession.waitFor(() -> UserModel.get().getCacheLoginUserInfo().isBindPaymentPwd());
        change(settings, R.id.pay_password_item, "123456", "111111", "111111");
        Taps.tap(settings.findViewById(R.id.account_item));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(phone, ((TextView) account.findViewById(R.id.tv_phone_state)).getText().toString());
        UiSession.offLooper();

        // The payment password from before the last change is refused, while the one set last is
        // accepted.
        assertThrows(RuntimeException.class, () -> UserModel.get().resetPayPwd("123456", "222222").blockingGet());
        UserModel.get().resetPayPwd("111111", "222222").blockingGet();
        AuthModel.get().logout().blockingGet();
        // After log-out, the old log-in password is refused and the changed one accepted.
        assertThrows(RuntimeException.class, () -> AuthModel.get().login(phone, "secret1", null).blockingGet());
        AuthModel.get().login(phone, "secret22", null).blockingGet();
        assertTrue(AuthModel.get().isLogin());
    }
}
