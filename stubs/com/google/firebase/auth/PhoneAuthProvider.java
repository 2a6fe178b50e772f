// Stand-in for firebase-auth (not served): phone verification. verifyPhoneNumber "sends" a code
// to the number (kept in memory; smsCode reads it) and reports onCodeSent on the main thread, the
// verification id being the number.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PhoneAuthProvider {
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        String phone = options.phoneNumber.replaceAll("[^+0-9]", "");
        CODES.put(phone, String.valueOf(100000 + new SecureRandom().nextInt(900000)));
        new Handler(Looper.getMainLooper()).post(() -> options.callbacks.onCodeSent(phone, new ForceResendingToken()));
    }

    static final Map<String, String> CODES = new ConcurrentHashMap<>();

    /** The code last sent to a number, or null. */
    public static String smsCode(String phone) {
        return CODES.get(phone);
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);
    }
}
