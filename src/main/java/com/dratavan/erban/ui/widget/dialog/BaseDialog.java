/*
 * Base dialog that keeps the Context it was built with and a CompositeDisposable for subclasses'
 * subscriptions. On onStop the disposables are disposed and the field set to null, so subclasses
 * must null-check it after the dialog stops. dismiss prints any exception from the platform
 * dismiss instead of throwing it.
 */
package com.dratavan.erban.ui.widget.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.dratavan.erban.base.BaseActivity;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import dialog.DialogManager;

public class BaseDialog extends AppCompatDialog {
    protected Context context;
    protected CompositeDisposable disposables = new CompositeDisposable();

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    // 优先使用所在Activity的DialogManager，否则新建一个
    public DialogManager getDialogManager() {
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context).getDialogManager();
        } else {
            // Outside a BaseActivity, each call creates a separate DialogManager, so nothing is
            // shared between calls.
            return new DialogManager(context);
        }
    }

    public String getString(int resources) {
        return context.getResources().getString(resources);
    }

    @Override
    public void dismiss() {
        try {
            // Any exception thrown here is printed and swallowed, so callers never see a failed
            // dismiss.
            super.dismiss();

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void showToast(String msg) {
        ToastUtils2.show(msg);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check keeps a second onStop from touching the already-cleared field.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }
}
