/*
 * Tests the Facebook and Google buttons of the log-in choice screen. For each tap, the test takes
 * the intent started for a result, checks the activity it names, and feeds back a result built by
 * hand. A cancelled Google result and a Facebook result with no data must each show a toast and
 * leave uid 0. A Google account and a Facebook token must sign in different uids, each marked as
 * bound to its provider, and the same Google token must later return the first uid.
 * signInWithGoogle is public so other tests can sign in the same way.
 */
package com.dratavan.erban.ui.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavan.erban.ui.Taps;
import com.dratavan.erban.ui.UiSession;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.my.onichat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Log-in with Facebook or Google: each button opens its provider's sign-in screen from the
 * served library; when that screen gives no account, the library says so, the app shows it and
 * nobody is signed in; an account it gives signs in the account its token names, linked to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewLoginActivityTest {

    @After
    public void tearDown() {
        UiSession.end();
    }

    @Test
    public void unreachableProvidersAreShownAndSignNobodyIn() throws Exception {
        UiSession.start();
        UiSession.onLooper();
        // The activity is built with Robolectric and taken through setup to the resumed state
        // before its buttons are read.
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // each sign-in button's placeholder art carries its word
        assertEquals(login.getString(R.string.google), word(login, R.id.iv_google));
        assertEquals(login.getString(R.string.login_with_facebook), word(login, R.id.iv_facebook));
        assertEquals(login.getString(R.string.login_with_account), word(login, R.id.iv_account));

        Taps.tap(login.findViewById(R.id.iv_google));
        // Answering Google's sign-in activity with RESULT_CANCELED and no data stands for the user
        // leaving that screen.
        Intent google = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), google.getComponent().getClassName());
        shadowOf(login).receiveResult(google, Activity.RESULT_CANCELED, null);
        UiSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        Taps.tap(login.findViewById(R.id.iv_facebook));
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        // RESULT_OK with no data carries no login result, so no account can be read from it.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, null);
        UiSession.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // Uid 0 means that nobody is signed in.
        assertEquals(0, AuthModel.get().getCurrentUid());
    }

    @Test
    public void aProviderAccountSignsInItsOwnLinkedAccount() throws Exception {
        UiSession.start();
        UiSession.onLooper();
        long google = signInWithGoogle(UiSession.open(NewLoginActivity.class, null), "google-token-1");
        UiSession.offLooper();
        assertTrue(UserModel.get().getUserInfoFromServer(google).blockingGet().isBindGoogle());
        AuthModel.get().logout().blockingGet();

        UiSession.onLooper();
        NewLoginActivity login = UiSession.open(NewLoginActivity.class, null);
        Taps.tap(login.findViewById(R.id.iv_facebook));
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        // The request is taken from the started intent so the answer is built for that same
        // request and carries its permissions.
        LoginClient.Request request = facebook.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("facebook-token-1", FacebookSdk.getApplicationId(), "fb-1", request.getPermissions(),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Intent answer = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.Companion.createTokenResult(request, token));
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, answer);
        UiSession.waitFor(() -> AuthModel.get().getCurrentUid() != 0);
        long facebookUid = AuthModel.get().getCurrentUid();
        // The Facebook account must be a new uid, not the Google one.
        assertNotEquals(google, facebookUid);
        UiSession.offLooper();
        assertTrue(UserModel.get().getUserInfoFromServer(facebookUid).blockingGet().isBindFacebook());

        AuthModel.get().logout().blockingGet();
        UiSession.onLooper();
        // Signing in again with google-token-1 must reach the uid made at the start, not a new
        // account.
        assertEquals(google, signInWithGoogle(UiSession.open(NewLoginActivity.class, null), "google-token-1"));
    }

    /** The Google button, its provider's screen answering with the account of this token; returns the uid signed in. */
    public static long signInWithGoogle(NewLoginActivity login, String idToken) throws Exception {
        Taps.tap(login.findViewById(R.id.iv_google));
        Intent google = shadowOf(login).getNextStartedActivityForResult().intent;
        // The token serves as id, token and identifier, so the same token always gives the same
        // account; Long.MAX_VALUE / 1000 is the largest number of seconds that still fits in a
        // long once multiplied by 1000.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"" + idToken + "\",\"tokenId\":\"" + idToken
                + "\",\"expirationTime\":" + Long.MAX_VALUE / 1000 + ",\"obfuscatedIdentifier\":\"" + idToken + "\",\"grantedScopes\":[]}");
        // The account goes back in the result intent's googleSignInAccount extra.
        shadowOf(login).receiveResult(google, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        // The uid is polled until it leaves 0, so the caller must be signed out first, or the wait
        // ends at once with the earlier uid.
        UiSession.waitFor(() -> AuthModel.get().getCurrentUid() != 0);
        return AuthModel.get().getCurrentUid();
    }

    private static String word(Activity activity, int button) {
        // Reads the text of the second child of the button's parent, the label beside the art.
        return ((TextView) ((ViewGroup) activity.findViewById(button).getParent()).getChildAt(1)).getText().toString();
    }
}
