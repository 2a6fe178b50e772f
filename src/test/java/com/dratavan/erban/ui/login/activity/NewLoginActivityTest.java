package com.dratavan.erban.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.erban.ui.UiSession;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 8, log-in with Facebook or Google: each button opens its provider's sign-in screen from the
 * served library; that screen gives no account here, the library says so, the app shows it and
 * nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {

    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void unreachableProvidersAreShownAndSignNobodyIn() throws Exception {
        UiSession.start();
        UiSession.onLooper();
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // each sign-in button's placeholder art carries its word
        assertEquals(login.getString(R.string.google), word(login, R.id.iv_google));
        assertEquals(login.getString(R.string.login_with_facebook), word(login, R.id.iv_facebook));
        assertEquals(login.getString(R.string.login_with_account), word(login, R.id.iv_account));

        login.findViewById(R.id.iv_google).performClick();
        Intent google = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), google.getComponent().getClassName());
        shadowOf(login).receiveResult(google, Activity.RESULT_CANCELED, null);
        UiSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        login.findViewById(R.id.iv_facebook).performClick();
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, null);
        UiSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, AuthModel.get().getCurrentUid());
    }

    private static String word(Activity activity, int button) {
        return ((TextView) ((ViewGroup) activity.findViewById(button).getParent()).getChildAt(1)).getText().toString();
    }
}
