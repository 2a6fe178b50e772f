// Stand-in for firebase-auth (com.google.firebase:firebase-auth, not served): a sign-in service
// that can't be reached here. Every sign-in fails with FirebaseNetworkException.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseNetworkException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private String languageCode;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(unreachable());
    }

    static FirebaseNetworkException unreachable() {
        return new FirebaseNetworkException("Firebase Authentication can't be reached");
    }
}
