/*
 * Confirm-dialog listener that captures a BaseRoomFragment and a GameInfo when the dialog is
 * built. OK passes both to BaseRoomFragment.handleGameInfo, and cancel passes this listener to
 * DialogUtils.handleCancel.
 */
package com.dratavan.erban.room.fragment;

import com.dratavan.xchat_android_core.game.bean.GameInfo;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class GameInfoOkListener implements DialogManager.ConfirmListener {
    public final BaseRoomFragment fragment;
    public final GameInfo gameInfo;

    public GameInfoOkListener(BaseRoomFragment fragment, GameInfo gameInfo) {
        this.fragment = fragment;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onCancel() {
        DialogUtils.handleCancel(this);
    }

    @Override
    public final void onOk() {
        BaseRoomFragment.handleGameInfo(fragment, gameInfo);
    }

}
