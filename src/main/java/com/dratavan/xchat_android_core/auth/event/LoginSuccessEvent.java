/*
 * Holds an invite code as a boxed Long, which stays null until it is set.
 */
package com.dratavan.xchat_android_core.auth.event;

public class LoginSuccessEvent {

    private Long inviteCode;

    public Long getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(Long inviteCode) {
        this.inviteCode = inviteCode;
    }
}
