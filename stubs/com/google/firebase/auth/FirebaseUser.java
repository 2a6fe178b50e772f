// Stand-in for firebase-auth (not served): a signed-in user (FirebaseAuth makes one on a sign-in).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {
    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);
}
