/*
 * Holds one account string, null until setAccount runs, which returns this for chaining.
 */
package com.dratavan.xchat_android_core.room.event;

/**
 * 打开某个用户的资料卡
 */
public class ShowUserDialogEvent {
    private String account;

    public String getAccount() {
        return account;
    }

    public ShowUserDialogEvent setAccount(String account) {
        this.account = account;
        return this;
    }
}
