package com.dratavan.erban.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.erban.ui.login.activity.LoginActivity;
import com.dratavan.erban.ui.login.activity.NewLoginActivity;
import com.dratavan.erban.ui.login.activity.NewLoginActivityTest;
import com.dratavan.erban.ui.login.activity.ShowBindPhoneActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.encrypt.DESUtils;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Linked accounts as the settings open them: a phone user's phone row shows the bound
 * phone; Facebook and Google, which only their sign-in binds, are not bound, so their rows
 * stay closed, and unbinding one is refused by the server and told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountActivityTest {

    @After
    public void tearDown() {
        UiSession.end();
        // the log-out's event reaches the user model on the main looper: the cached user goes before the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneBoundThirdPartiesNot() throws Exception {
        UiSession.start();
        UiSession.signUp("5550135");
        UserModel.get().updateCurrentUserInfo().blockingGet();
        UiSession.onLooper();
        SettingActivity settings = UiSession.open(SettingActivity.class, null);
        Taps.tap(settings.findViewById(R.id.account_item));
        AccountActivity account = UiSession.open(AccountActivity.class, shadowOf(settings).getNextStartedActivity());
        assertFalse(account.findViewById(R.id.view_face_book_more).isEnabled());
        assertFalse(account.findViewById(R.id.view_google_more).isEnabled());
        Taps.tap(account.findViewById(R.id.view_phone_more));
        UiSession.waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        assertEquals(ShowBindPhoneActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        Intent google = new Intent(account, AccountDetailsActivity.class).putExtra("type", AccountDetailsActivity.TYPE_GOOGLE);
        AccountDetailsActivity details = UiSession.open(AccountDetailsActivity.class, google);
        Taps.tap(details.findViewById(R.id.tv_unbind));
        Taps.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        UiSession.waitFor(() -> "account not bound".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("account not bound", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A Google user's Google row is open; once a password is set, unbinding unlinks it on the server, and
     * the account, which has no phone, logs in on the log-in screen with its ID.
     */
    @Test
    public void googleLinkedThenUnbound() throws Exception {
        UiSession.start();
        UiSession.onLooper();
        long uid = NewLoginActivityTest.signInWithGoogle(UiSession.open(NewLoginActivity.class, null), "google-token-13");
        UiSession.offLooper();
        AuthModel.get().setLoginPwd("", DESUtils.DESAndBase64("secret1")).blockingGet(); // as ModifyPwdActivity sets it: unbinding asks for one
        UserModel.get().updateCurrentUserInfo().blockingGet();
        UiSession.onLooper();
        SettingActivity settings = UiSession.open(SettingActivity.class, null);
        Taps.tap(settings.findViewById(R.id.account_item));
        AccountActivity account = UiSession.open(AccountActivity.class, shadowOf(settings).getNextStartedActivity());
        assertTrue(account.findViewById(R.id.view_google_more).isEnabled());
        Taps.tap(account.findViewById(R.id.view_google_more));
        AccountDetailsActivity details = UiSession.open(AccountDetailsActivity.class, shadowOf(account).getNextStartedActivity());
        assertEquals("Google", ((TextView) details.findViewById(R.id.title_bar_title)).getText().toString());
        assertFalse(details.findViewById(R.id.layout_remove_success).isShown());
        Taps.tap(details.findViewById(R.id.tv_unbind));
        Taps.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        UiSession.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the progress until the server's answer
        android.view.ViewGroup notice = details.findViewById(R.id.layout_remove_success);
        assertTrue(notice.isShown() && ((TextView) notice.getChildAt(0)).getText().length() > 0);
        UiSession.offLooper();
        UserInfo user = UserModel.get().getUserInfoFromServer(uid).blockingGet();
        assertFalse(user.isBindGoogle());

        AuthModel.get().logout().blockingGet();
        UiSession.onLooper();
        LoginActivity login = UiSession.open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_account)).setText(String.valueOf(user.getErbanNo()));
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        Taps.tap(login.findViewById(R.id.tv_login));
        UiSession.waitFor(login::isFinishing);
        assertEquals(uid, AuthModel.get().getCurrentUid());
    }
}
