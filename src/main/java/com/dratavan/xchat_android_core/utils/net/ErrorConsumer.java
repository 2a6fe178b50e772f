package com.dratavan.xchat_android_core.utils.net;

import android.text.TextUtils;
import android.widget.Toast;

import com.solnobex.android.asmr.app.AppContextHolder;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows the message of a failed request (on the main thread, where singleResult delivers it).
 */
public class ErrorConsumer implements Consumer<Throwable> {

    private final boolean needDialog;

    public ErrorConsumer(boolean needDialog) {
        this.needDialog = needDialog;
    }

    @Override
    public void accept(Throwable throwable) {
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            Toast.makeText(AppContextHolder.get(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
