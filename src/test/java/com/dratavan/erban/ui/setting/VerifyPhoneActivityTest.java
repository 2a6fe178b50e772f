package com.dratavan.erban.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.erban.ui.login.BindSuccessDialog;
import com.dratavan.erban.ui.login.activity.ShowBindPhoneActivity;
import com.dratavan.xchat_android_core.user.UserModel;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import apiserver.CoreRoutes;

/**
 * Verifying the bound phone to change it: the linked accounts' phone row shows the bound
 * phone; changing it verifies the old one with its code, then binds the new one with the new one's
 * code, and the server keeps the new phone. "Get code" is tapped as a finger does: a button that
 * takes no taps ignores it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VerifyPhoneActivityTest {

    @After
    public void tearDown() {
        UiSession.end();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sendAndEnterCode(VerifyPhoneActivity verify, String phone) throws InterruptedException {
        View getCode = verify.findViewById(R.id.btn_get_code);
        tap(getCode);
        UiSession.waitFor(() -> !getCode.isClickable()); // sent (the server keeps the code first): the button counts down
        ((EditText) verify.findViewById(R.id.et_code)).setText(CoreRoutes.smsCode(phone));
        Taps.tap(verify.findViewById(R.id.btn_regist));
    }

    @Test
    public void theOldPhoneIsVerifiedAndTheNewOneBound() throws Exception {
        UiSession.start();
        long uid = UiSession.signUp("5550121");
        UserModel.get().updateCurrentUserInfo().blockingGet();
        UiSession.onLooper();
        ShowBindPhoneActivity shown = UiSession.open(ShowBindPhoneActivity.class, null);
        assertEquals("5550121", ((TextView) shown.findViewById(R.id.tv_phone)).getText().toString());
        Taps.tap(shown.findViewById(R.id.tv_change_phone));
        VerifyPhoneActivity verify = UiSession.open(VerifyPhoneActivity.class, shadowOf(shown).getNextStartedActivity());
        EditText phone = verify.findViewById(R.id.et_phone);

        sendAndEnterCode(verify, "5550121");
        UiSession.waitFor(phone::isEnabled);
        phone.setText("5550122");
        sendAndEnterCode(verify, "5550122");
        UiSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindSuccessDialog);
        Taps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bind_success_close));
        assertTrue(verify.isFinishing());

        UiSession.offLooper();
        assertEquals("5550122", UserModel.get().getUserInfoFromServer(uid).blockingGet().getPhone());
    }
}
