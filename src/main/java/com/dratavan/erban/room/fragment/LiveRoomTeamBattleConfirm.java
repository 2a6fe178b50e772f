/*
 * Confirm-dialog listener that captures team-battle data and a LiveRoomFragment. OK forwards both
 * to a static LiveRoomFragment method, with the data first and the fragment second. Cancel goes to
 * DialogUtils.onCancel, so nothing happens to the battle until OK is pressed.
 */
package com.dratavan.erban.room.fragment;

import com.dratavan.xchat_android_core.room.team_battle.bean.TeamBattleDataInfo;

import dialog.DialogManager;
import dialog.DialogUtils;

public final class LiveRoomTeamBattleConfirm implements DialogManager.ConfirmListener
{
    public final TeamBattleDataInfo teamBattleInfo;
    public final LiveRoomFragment fragment;
    
    public LiveRoomTeamBattleConfirm(final TeamBattleDataInfo teamBattleInfo, final LiveRoomFragment fragment) {
        this.teamBattleInfo = teamBattleInfo;
        this.fragment = fragment;
    }
    
    @Override
    public void onCancel() {
        DialogUtils.onCancel(this);
    }
    
    @Override
    public final void onOk() {
        LiveRoomFragment.lambda$endTeamBattle$25(this.teamBattleInfo, this.fragment);
    }
}
