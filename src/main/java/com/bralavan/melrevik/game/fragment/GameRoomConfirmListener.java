/*
 * Confirm listener bound to one fragment and one game: confirming hands that stored game to the
 * fragment's joinGameRoom, while cancelling passes this listener itself to DialogUtils.onCancel.
 */
package com.bralavan.melrevik.game.fragment;

import com.dratavan.xchat_android_core.game.bean.GameInfo;

import dialog.DialogManager;
import dialog.DialogUtils;

/**
 * 游戏内部接口实现
 */
public final class GameRoomConfirmListener implements DialogManager.ConfirmListener {

    private final GameRoomListFragment fragment;
    private final GameInfo gameInfo;

    public GameRoomConfirmListener(GameRoomListFragment fragment, GameInfo gameInfo) {
        this.fragment = fragment;
        this.gameInfo = gameInfo;
    }

    @Override
    public final void onOk() {
        fragment.joinGameRoom(gameInfo);
    }

    @Override
    public void onCancel() {
        DialogUtils.onCancel(this);
    }
}
