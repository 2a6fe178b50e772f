/*
 * Confirm-dialog listener that holds a fragment and a chat-room member, both fixed at
 * construction. OK passes the pair to BaseRoomFragment.onHeartOpenConfirmed. Cancel only hands
 * this listener to DialogUtils.onCancel, so the member is left untouched.
 */
package com.dratavan.erban.room.fragment;

import com.evveza.im.business.chatroom.entity.ChatRoomMember;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class BaseRoomMemberConfirm implements DialogManager.ConfirmListener
{
    public final BaseRoomFragment fragment;
    public final ChatRoomMember member;
    
    public BaseRoomMemberConfirm(final BaseRoomFragment fragment, final ChatRoomMember member) {
        this.fragment = fragment;
        this.member = member;
    }
    
    @Override
    public void onCancel() {
        DialogUtils.onCancel(this);
    }
    
    @Override
    public final void onOk() {
        BaseRoomFragment.onHeartOpenConfirmed(this.fragment, this.member);
    }
}
