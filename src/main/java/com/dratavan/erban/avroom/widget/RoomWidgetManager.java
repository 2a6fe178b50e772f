/*
 * Declares the contract for the room screen's widget coordinator. It receives four kinds of gift
 * and magic events through the on-methods and is handed the room's views through setters. It also
 * offers release. The interface fixes no call order, so implementations decide how events reach
 * the views.
 */
package com.dratavan.erban.avroom.widget;

import android.view.View;

import com.dratavan.erban.room.team_battle.widget.TeamBattleView;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.LuckyBagReceiverInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicResponseInfo;

/**
 * 房间界面所有Widget的接口
 */
public interface RoomWidgetManager {
    void onGiftReceived(GiftReceiveInfo giftReceiveInfo);
    void onMultiGiftReceived(MultiGiftReceiveInfo multiGiftReceiveInfo);
    void onMagicResponseReceived(MagicResponseInfo magicResponseInfo);
    void onLuckyBagReceived(LuckyBagReceiverInfo luckyBagReceiverInfo);

    void setMicroView(MicroView microView);

    void setGameMicroView(GameModeMicroView gameModeMicroView);

    void setTeamBattleView(TeamBattleView teamBattleView);

    void setBlindDateView(BlindDateView blindDateView);

    void setRoomOwnerView(View roomOwnerView);

    void setImgHost(View imgHost);

    void setImgVip(View imgVip);

    void release();
}
