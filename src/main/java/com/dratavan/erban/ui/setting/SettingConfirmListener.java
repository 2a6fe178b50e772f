/*
 * Turns a dialog's OK into a call to SettingActivity.setNotificationEnabled with the flag fixed
 * when this listener was built, and hands cancel to DialogUtils.onCancel together with this
 * listener.
 */
package com.dratavan.erban.ui.setting;

import dialog.DialogManager;
import dialog.DialogUtils;

/**
 * 设置确认监听器
 */
public final class SettingConfirmListener implements DialogManager.ConfirmListener {
    // 活动引用
    private final SettingActivity activity;
    // 是否启用
    private final boolean enabled;

    /**
     * 构造函数
     * @param activity 活动引用
     * @param enabled 是否启用
     */
    public SettingConfirmListener(SettingActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    /**
     * 取消事件处理
     */
    @Override
    public void onCancel() {
        DialogUtils.onCancel(this);
    }

    /**
     * 确认事件处理
     */
    @Override
    public final void onOk() {
        // The flag given at construction is passed straight through, so the same listener always
        // applies the same value; use another instance to apply the opposite value.
        activity.setNotificationEnabled(enabled);
    }
}
