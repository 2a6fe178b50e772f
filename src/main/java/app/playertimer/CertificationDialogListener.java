/*
 * Confirm-dialog listener for certification guidance: OK opens the real-name page through the
 * guard it was built with, and cancel is handed to DialogUtils.
 */
package app.playertimer;

import dialog.DialogManager;
import dialog.DialogUtils;

/**
 * 认证对话框监听器
 * 用于处理认证导引中的认证请求
 */
public final class CertificationDialogListener implements DialogManager.ConfirmListener {
    public final CertificationGuard guard;
    
    public CertificationDialogListener(CertificationGuard guard) {
        this.guard = guard;
    }
    
    @Override
    public void onCancel() {
        DialogUtils.onCancel(this);
    }
    
    @Override
    public final void onOk() {
        CertificationGuard.openRealName(this.guard);
    }
}
