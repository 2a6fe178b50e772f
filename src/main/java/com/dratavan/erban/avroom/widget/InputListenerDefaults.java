package com.dratavan.erban.avroom.widget;

import android.text.TextUtils;

/**
 * The plain answers of a {@link BaseInputDialog.OnInputListener}: text that is not blank is valid,
 * the other moments need nothing.
 */
public final class InputListenerDefaults {

    private InputListenerDefaults() {
    }

    public static void onInputShown(BaseInputDialog.OnInputListener listener, String text) {
    }

    public static void onInputChanged(BaseInputDialog.OnInputListener listener, String text) {
    }

    public static boolean checkInput(BaseInputDialog.OnInputListener listener, String text) {
        return text != null && !TextUtils.isEmpty(text.trim());
    }

    public static void onInputCancelled(BaseInputDialog.OnInputListener listener, String text) {
    }

    public static void onInputHidden(BaseInputDialog.OnInputListener listener, String text) {
    }

    public static void onInputDismissed(BaseInputDialog.OnInputListener listener, String text) {
    }
}
