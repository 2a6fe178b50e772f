package app.userinfo;

import dialog.DialogManager;

/**
 * OK on the "pull into the room's blacklist" question blacklists the user (king nobles are
 * refused, super admins skip that check).
 */
public final class BlacklistConfirmListener implements DialogManager.ConfirmListener {
    private final String roomId;
    private final String uid;
    private final String nickname;

    public BlacklistConfirmListener(String roomId, String uid, String nickname) {
        this.roomId = roomId;
        this.uid = uid;
        this.nickname = nickname;
    }

    @Override
    public void onOk() {
        UserInfoMenu.blacklistUser(roomId, uid, nickname);
    }
}
