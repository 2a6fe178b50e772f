/*
 * Bridges a confirm dialog to the decoration screen. Confirming passes the activity and pretty
 * number captured at construction to MyDecorationMoreActivity.onSwitchPrettyNoConfirmed, so the
 * switch applies to the item chosen when the dialog opened; cancelling defers to
 * DialogUtils.onCancel.
 */
package app.decoration;

import com.dratavan.erban.decoration.activity.MyDecorationMoreActivity;
import com.dratavan.xchat_android_core.decoration.bean.PrettyNo;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class DecorationConfirmListener implements DialogManager.ConfirmListener {
    public final MyDecorationMoreActivity activity;
    public final PrettyNo prettyNo;

    public DecorationConfirmListener(MyDecorationMoreActivity activity, PrettyNo value) {
        this.activity = activity;
        this.prettyNo = value;
    }

    @Override
    public void onCancel() {
        DialogUtils.onCancel(this);
    }

    @Override
    public final void onOk() {
        MyDecorationMoreActivity.onSwitchPrettyNoConfirmed(this.activity, this.prettyNo);
    }
}
