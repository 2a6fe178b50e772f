// Stand-in for firebase-auth (not served): a signed-in user. No sign-in succeeds here, so no
// instance is ever made; getIdToken fails as the service would when unreachable.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class FirebaseUser {
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forException(FirebaseAuth.unreachable());
    }
}
