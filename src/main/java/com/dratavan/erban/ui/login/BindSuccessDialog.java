package com.dratavan.erban.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.my.onichat.R;

/**
 * Tells the user the phone number is bound; closing it hands over to the listener (the verify
 * screen then finishes).
 */
public class BindSuccessDialog extends Dialog {
    private OnCloseListener onCloseListener;

    public BindSuccessDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_success);
        setCancelable(false);
        findViewById(R.id.tv_bind_success_close).setOnClickListener(v -> {
            dismiss();
            if (onCloseListener != null) {
                onCloseListener.close();
            }
        });
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public interface OnCloseListener {
        void close();
    }
}
