// Stand-in for firebase-auth (com.google.firebase:firebase-auth, not served): a phone sign-in
// succeeds with the code PhoneAuthProvider sent; its user's ID token is the verified number.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private String languageCode;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void setLanguageCode(String languageCode) {
        // Kept but never read, unlike Firebase, which sets the language of its verification
        // messages from it.
        this.languageCode = languageCode;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Any credential that is not a PhoneAuthCredential fails this cast with a
        // ClassCastException, unlike Firebase, which also signs in with other providers'
        // credentials.
        PhoneAuthCredential phone = (PhoneAuthCredential) credential;
        if (phone.smsCode == null || !phone.smsCode.equals(PhoneAuthProvider.CODES.get(phone.verificationId))) {
            return Tasks.forException(new FirebaseException("The verification code is invalid"));
        }
        FirebaseUser user = new FirebaseUser() {
            @Override
            public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
                return Tasks.forResult(new GetTokenResult(phone.verificationId));
            }
        };
        return Tasks.forResult(() -> user);
    }
}
