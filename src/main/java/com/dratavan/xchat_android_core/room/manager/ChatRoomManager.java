/*
 * Turns incoming chat-room SDK traffic into local room state and listener notifications. The
 * constructor asks the subclass to register its listeners. dealChatMessage,
 * dealChatRoomOnlineStatus and handleKickOutEvent each first drop traffic that belongs to a
 * different room. They then update the shared AvRoomDataManager state and send results out through
 * ChatRoomEventNotice and EventBus. Custom messages are routed by their first and second codes in
 * dealCustomMessage, and notification messages by notify type. Sending, muting, kicking and mic
 * calls are abstract and come from one of the two concrete managers picked in init, which must run
 * before getInstance or getModel is used.
 */
package com.dratavan.xchat_android_core.room.manager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.evveza.im.business.chatroom.ChatRoomMessageBuilder;
import com.evveza.im.business.chatroom.constant.ChatRoomStatus;
import com.evveza.im.business.chatroom.entity.ChatRoomInfo;
import com.evveza.im.business.chatroom.entity.ChatRoomKickOutEvent;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.chatroom.entity.ChatRoomNotification;
import com.evveza.im.business.chatroom.entity.ChatRoomStatusChangeData;
import com.evveza.im.business.message.constant.MsgTypeEnum;
import com.evveza.im.business.message.entity.MsgAttachment;
import com.bralavan.melrevik.core.red_bag.attach.RoomRedBagAppearAttachment;
import com.bralavan.melrevik.core.red_bag.attach.RoomRedBagNumUpdateAttachment;
import com.bralavan.melrevik.core.red_bag.attach.RoomRedBagSettlementAttachment;
import com.bralavan.melrevik.core.red_bag.bean.RedBagCalResult;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.audio_engine.AudioEngineManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.game.attachment.RoomGameMsgAttachment;
import com.dratavan.xchat_android_core.game.bean.GameInfo;
import com.dratavan.xchat_android_core.game.bean.GameRoomMsgContent;
import com.dratavan.xchat_android_core.game.bean.GameRoomMsgInfo;
import com.dratavan.xchat_android_core.game.event.RoomPartyGameEvent;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AllServiceGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AllServiceHourRankAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AllServiceLuckyGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.AllServiceSignPrizeAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.GiftBatchAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.MagicCommonAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.MultiGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.NobleAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomBoxPrizeAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.RoomGiftValueAttachment;
import com.dratavan.xchat_android_core.magic.MagicModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.room.attachment.RoomBanTextAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomCardUpgradeAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomHeaderInfoAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomLevelUpAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomRelationLevelUpAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomSendLevelGiftAttachment;
import com.dratavan.xchat_android_core.room.attachment.RoomTaskFinishedAttachment;
import com.dratavan.xchat_android_core.room.bean.AppChatRoomMember;
import com.dratavan.xchat_android_core.room.bean.AppMemberType;
import com.dratavan.xchat_android_core.room.bean.RoomBanTextInfo;
import com.dratavan.xchat_android_core.room.bean.RoomBoxNotifyInfo;
import com.dratavan.xchat_android_core.room.bean.RoomHeaderInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomQueueMsgData;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataAttachment;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomDataInfo;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomVipUpMicAttachment;
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomAnnouncePickEvent;
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomHatEvent;
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomPickEvent;
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomVipEvent;
import com.dratavan.xchat_android_core.room.blind_date_room.event.BlindDateRoomVipUpMicEvent;
import com.dratavan.xchat_android_core.room.blind_date_room.event.QueuingChangedEvent;
import com.dratavan.xchat_android_core.room.event.AllServiceGiftEvent;
import com.dratavan.xchat_android_core.room.event.BeInviteMicEvent;
import com.dratavan.xchat_android_core.room.event.CoupleMatchSuccessEvent;
import com.dratavan.xchat_android_core.room.event.ExitRoomEvent;
import com.dratavan.xchat_android_core.room.event.GameRoomChangeGameEvent;
import com.dratavan.xchat_android_core.room.event.GameRoomHideEvent;
import com.dratavan.xchat_android_core.room.event.GameRoomShowEvent;
import com.dratavan.xchat_android_core.room.event.RoomBanTextEvent;
import com.dratavan.xchat_android_core.room.event.RoomBarrageEvent;
import com.dratavan.xchat_android_core.room.event.RoomBoxNotifyEvent;
import com.dratavan.xchat_android_core.room.event.RoomCardUpgradeEvent;
import com.dratavan.xchat_android_core.room.event.RoomDailyTaskFinishedEvent;
import com.dratavan.xchat_android_core.room.event.RoomLevelUpEvent;
import com.dratavan.xchat_android_core.room.event.RoomMicChangedEvent;
import com.dratavan.xchat_android_core.room.event.RoomRefreshEvent;
import com.dratavan.xchat_android_core.room.event.RoomRelationLevelUpEvent;
import com.dratavan.xchat_android_core.room.event.RoomSendLevelGiftEvent;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueCommonUpdate;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.room.helper.AppChatRoomExtensionHelper;
import com.dratavan.xchat_android_core.room.helper.ChatRoomMessagePrintHelper;
import com.dratavan.xchat_android_core.room.model.MicQueueModel;
import com.dratavan.xchat_android_core.room.model.RoomBaseModel;
import com.dratavan.xchat_android_core.room.model.inteface.IHomePartyUserListModel;
import com.dratavan.xchat_android_core.room.pk.attachment.RoomPkAttachment;
import com.dratavan.xchat_android_core.room.pk.bean.PkDataInfo;
import com.dratavan.xchat_android_core.room.pk.bean.PkInviteRecordInfo;
import com.dratavan.xchat_android_core.room.pk.bean.PkMsgInfo;
import com.dratavan.xchat_android_core.room.pk.event.PkBeInviteEvent;
import com.dratavan.xchat_android_core.room.pk.event.PkDataUpdateEvent;
import com.dratavan.xchat_android_core.room.pk.event.PkFailedEvent;
import com.dratavan.xchat_android_core.room.pk.event.PkInviteCancelEvent;
import com.dratavan.xchat_android_core.room.pk.event.PkInviteFailEvent;
import com.dratavan.xchat_android_core.room.pk.event.PkRankMatchFailEvent;
import com.dratavan.xchat_android_core.room.pk.model.PkModel;
import com.dratavan.xchat_android_core.room.queuing_mic.attachment.QueuingMicAttachment;
import com.dratavan.xchat_android_core.room.queuing_mic.bean.QueuingMicInfo;
import com.dratavan.xchat_android_core.room.relationship.attachment.RelationHeadWearEffectAttachment;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;
import com.dratavan.xchat_android_core.room.relationship.event.RelationEffectEvent;
import com.dratavan.xchat_android_core.room.team_battle.attachment.RoomTeamBattleAttachment;
import com.dratavan.xchat_android_core.room.team_battle.attachment.RoomTeamBattleClearGiftValueAttachment;
import com.dratavan.xchat_android_core.room.team_battle.bean.TeamBattleDataInfo;
import com.dratavan.xchat_android_core.room.team_battle.model.TeamBattleModel;
import com.dratavan.xchat_android_core.room.util.ChatRoomExtUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.super_admin.attachment.SuperAdminOpAttachment;
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.BaseInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.NetworkUtil2;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;
import com.solnobex.android.asmr.app.AppContextHolder;

import app.constants.AppConstants;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import json.JsonParser2;

import logging.Logger;

import redbag.RoomRedBagAppearEvent;
import redbag.RoomRedBagNumUpdateEvent;
import redbag.RoomRedBagSettlementEvent;

/**
 * 聊天室基础信息管理类。
 */

public abstract class ChatRoomManager {

    /**
     * Prefix of the SharedPreferences key that holds the rooms entered today. The current uid is
     * appended, so each account keeps its own record, stored as the day number followed by
     * comma-separated room ids.
     */
    public static final String ROOM_ENTER_DAY = "current_day_room_id";
    private static final String TAG = "ChatRoomManager";
    /**
     * Set only by init and null until then, so getInstance, getModel and getUserListModel must not
     * be used earlier. volatile makes the swap done in init visible to other threads.
     */
    public static volatile ChatRoomManager instance;
    /**
     * Notice hub through which most results of this class reach listeners; it is captured once,
     * when the manager is constructed.
     */
    protected ChatRoomEventNotice notice = ChatRoomEventNotice.getInstance();
    /**
     * This class only reads the model; joinAvRoom and handleKickOutEvent call it directly, so it
     * must hold a model by the time they run.
     */
    protected volatile RoomBaseModel model;

    /**
     * This class reads it only through getUserListModel.
     */
    protected volatile IHomePartyUserListModel userListModel;

    /**
     * Runs on the main looper, whichever thread first makes the manager.
     */
    protected MessageHandler handler = new MessageHandler();
    /**
     * Snapshot of the current user's mic slot, taken when entering the room fails while the user
     * is on mic. It is handed to noticeImNetReLogin on the next IN_ROOM status.
     */
    public RoomQueueInfo mCacheRoomQueueInfo;
    private final long detailCustomMsgInterval = 500;

    /**
     * Field initializers such as notice and handler run before this body, so the register hooks
     * can use them. The hooks are subclass overrides called during construction, which means they
     * run before the subclass's own field initializers; any subclass field they touch still holds
     * its default value at that point.
     */
    ChatRoomManager() {
        registerInComingRoomMessage();
        registerKickOutEvent();
        registerOnlineStatusChange();
        registerServerMessage();
        registerMessageFilter();
        registerHasInRoomIds();
    }

    /**
     * Static bridge that lets the static nested MessageHandler reach the private sendStatistics of
     * whichever manager getInstance currently returns.
     */
    static void triggerStatistics(ChatRoomManager instance) {
        instance.sendStatistics();
    }

    public static ChatRoomManager getInstance() {
        return instance;
    }

    /**
     * Goes through getInstance, so it throws NullPointerException when init has not run yet.
     */
    public static RoomBaseModel getModel() {
        return getInstance().model;
    }

    public static IHomePartyUserListModel getUserListModel() {
        return getInstance().userListModel;
    }

    /**
     * Handles party-game broadcasts coded first 33 and second 339. A message whose game info and
     * content are both present goes to the public screen. The game info's start, in-game and end
     * flags then update the current game in AvRoomDataManager and post RoomPartyGameEvent. Any
     * other code is ignored.
     */
    private void handlePartyGameMessage(ChatRoomMessage message) {
        if (message == null) {
            return;
        }
        // The cast assumes every custom message carries a CustomAttachment subclass.
        if (message.getMsgType() == (MsgTypeEnum.custom)) {
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            int first = customAttachment.getFirst();
            int second = customAttachment.getSecond();
            if (first == 33 && second == 339) {
                RoomGameMsgAttachment attachment = (RoomGameMsgAttachment) message.getAttachment();
                GameRoomMsgInfo info = attachment.getGameMsg();
                GameRoomMsgContent msgInfo = attachment.getMsgInfo();
                //屏幕消息(游戏中，游戏结束)
                if (info != null && msgInfo != null) {
                    this.addMessages(message);
                }
                // The flags are tested in the order start, in-game, end, and only the first true
                // one acts. A message with none of them set changes nothing and posts nothing.
                if (info != null) {
                    if (info.isStart()) {
                        // A started game replaces the current game with a fresh GameInfo copied
                        // from the message. The game id is written to both the game id and the
                        // room game id, and the room game status is set to 2.
                        GameInfo gameInfo = new GameInfo();
                        gameInfo.setGameUrl(info.getGameUrl());
                        gameInfo.setGamePicture(info.getGamePicture());
                        gameInfo.setGameId(info.getGameId());
                        gameInfo.setGameName(info.getGameName());
                        gameInfo.setRoomGameId(info.getGameId());
                        gameInfo.setRoomGameStatus(2);
                        AvRoomDataManager.get().setCurrentGame(gameInfo);
                        EventBus.getDefault().post(new RoomPartyGameEvent(info));
                    } else if (info.isInGame()) {
                        // An in-game update only patches an existing current game. When there is
                        // none, nothing is created, but the event is still posted.
                        GameInfo roomGame = AvRoomDataManager.get().getCurrentGame();
                        if (roomGame != null) {
                            roomGame.setRoomGameId(info.getGameId());
                            roomGame.setRoomGameStatus(2);
                        }
                        EventBus.getDefault().post(new RoomPartyGameEvent(info));
                    } else if (info.isEnd()) {
                        // The end event is posted while the current game is still set; the game is
                        // cleared only after the post.
                        EventBus.getDefault().post(new RoomPartyGameEvent(info));
                        //游戏结束
                        AvRoomDataManager.get().setCurrentGame(null);
                    }
                }
            }
        }
    }

    /**
     * Delegates with -1, which selects the BralaVan manager.
     */
    public static void init() {
        init(-1);
    }

    /**
     * Only managerType 1 selects the NIM manager. Any other value, including the -1 passed by
     * init(), selects the BralaVan manager. Earlier room data is released in both cases.
     */
    public static void init(int managerType) {
        if (managerType != 1) {
            instance = BralaVanChatRoomManager.SingletonHolder.INSTANCE;
        } else {
            instance = NimChatRoomManager.SingletonHolder.INSTANCE;
        }
        AvRoomDataManager.get().chatRoomDataRelease(true);
    }

    /**
     * 通知超管踢人或拉黑
     *
     * @param superAdminOpAttachment
     */
    private void noticeReceivedKickOrBlackBySAdmin(SuperAdminOpAttachment superAdminOpAttachment) {
        // A missing info or missing target uid becomes an empty account, so the room event is
        // still emitted. It carries event code 200 and the super-admin role value as the handler
        // role.
        String targetUid = superAdminOpAttachment.getInfo() != null ? superAdminOpAttachment.getInfo().getTargetUid() : null;
        if (targetUid == null) targetUid = "";
        notice.getChatRoomEventObservable()
                .onNext(new RoomEvent()
                        .setEvent(200)
                        .setHandlerRole(AppMemberType.SUPER_ADMIN.getValue()).setAccount(targetUid));
    }

    /**
     * Unlike addMessages, this skips the close-screen and filter checks, so the message reaches
     * listeners even while the public screen is closed.
     */
    public void addCloseScreenMessages(ChatRoomMessage message) {
        notice.noticeReceiverMessage(message);
    }

    /**
     * Null members are ignored.
     */
    public void addManagerMember(ChatRoomMember chatRoomMember) {
        if (chatRoomMember == null) {
            return;
        }
        AvRoomDataManager.get().addAdminMember(chatRoomMember);
    }

    /**
     * Gate for normal screen messages. A message is dropped while the screen is closed, when it is
     * null, or when checkNoNeedMsg rejects it. Callers may pass null, as dealChatMessage does for
     * hidden entries.
     */
    public void addMessages(ChatRoomMessage message) {
        if (AvRoomDataManager.get().isCloseScreen()) {
            return;
        }
        if (message == null || checkNoNeedMsg(message)) {
            return;
        }
        notice.noticeReceiverMessage(message);
    }

    /**
     * 插入立即显示的新消息
     */
    public void addMessagesImmediately(ChatRoomMessage message) {
        // Applies the same close-screen, null and filter checks as addMessages; only the notice
        // call differs, asking for immediate display.
        if (AvRoomDataManager.get().isCloseScreen()) {
            return;
        }
        if (message == null || checkNoNeedMsg(message)) {
            return;
        }
        notice.noticeReceiverMessageImmediately(message);
    }

    /**
     * Wraps a custom attachment in a message for the current room and routes it through
     * addMessages, so the same close-screen and filter rules apply. Nothing is built when no room
     * is current.
     */
    public void addScreenTipsMsg(CustomAttachment customAttachment) {
        RoomInfo roomInfo = AvRoomDataManager.get().getCurrentRoom();
        if (roomInfo == null) return;
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createCustomMessage(
                roomInfo.getRoomId(), customAttachment);
        addMessages(chatRoomMessage);
    }

    /**
     * 聊天室信息更新
     */
    public void chatRoomInfoUpdate(ChatRoomMessage message) {
        // Assumes the message carries a notification; only its remote ext is read.
        ChatRoomNotification chatRoomNotification = message.getNotification();
        Map<String, String> notiMap = chatRoomNotification.getRemoteExt();
        if (notiMap == null) return;
        Gson gson = new Gson();
        // The type field selects what the remote ext carries. Example: type 3 updates the mic
        // slots first and then the room info. Any type other than 1, 2 or 3 does nothing.
        int type = NumberParseUtils.parseInt(notiMap.get("type"));
        if (type == 2) {
            roomQueueMicUpdate(notiMap, gson);
        } else if (type == 1) {
            roomInfoUpdate(notiMap, gson);
        } else if (type == 3) {
            // roomQueueMicUpdate reads the same type field again, so with type 3 it parses micInfo
            // as a list of mic entries rather than a single one.
            roomQueueMicUpdate(notiMap, gson);
            roomInfoUpdate(notiMap, gson);
        }
    }

    /**
     * 成员退出聊天室
     */
    public void chatRoomMemberExit(ChatRoomMember chatRoomMember) {
        // The user id becomes the string account used by the notice and by the mic lookups below.
        String account = String.valueOf(chatRoomMember.getUserId());
        // The leave notice goes out before the current-room check, so listeners hear about the
        // exit even when no room is held.
        notice.noticeRoomMemberOut(account);
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) return;
        // The mic position is looked up before the member is removed from room data, and the
        // down-mic notice carries that position.
        if (AvRoomDataManager.get().isOnMic(NumberParseUtils.parseLong(account))) {
            int position = AvRoomDataManager.get().getMicPosition(account);
            notice.noticeDownMic(position, account);
        }
        AvRoomDataManager.get().removeChatRoomMember(chatRoomMember);
        // The admin list is pruned only for members the app counts as chat-room admins.
        if (AppChatRoomMember.isChatRoomAdmin(chatRoomMember)) {
            removeManagerMember(chatRoomMember);
        }
    }

    /**
     * 房间成员进入信息更新。
     */
    @SuppressLint("CheckResult")
    public void chatRoomMemberIn(ChatRoomMessage message, final UserInfo userInfo) {
        // The member is recorded in the full member list and in the uid-keyed member map before
        // any early return, so hidden entrants and the current user are tracked too.
        ChatRoomMember chatRoomMember = message.getNotification().getSource();
        AvRoomDataManager.get().mRoomAllMemberList.add(chatRoomMember);
        AvRoomDataManager.get().getRoomMemberMap().put(String.valueOf(chatRoomMember.getUserId()), chatRoomMember);
        // When the entering user owns the room, the owner's medal is copied into the cached login
        // user and into the room data. This needs a cached login user and is skipped without one.
        if (userInfo != null && AvRoomDataManager.get().isOwner(userInfo.getUid())) {
            if (UserModel.get().getCacheLoginUserInfo() != null) {
                UserModel.get().getCacheLoginUserInfo().setUserMedal(userInfo.getUserMedal());
                AvRoomDataManager.get().getRoomData().updateRoomMedal(userInfo.getUserMedal());
            }
        }
        // 隐身进场的公爵级贵族，进房不管理不通知
        if (userInfo != null && ((userInfo.getNobleInfo() != null) && userInfo.getNobleInfo().isDukeLevel() && userInfo.getNobleInfo().isHideEnter())) {
            return;
        }
        // Admin registration runs after the hidden-entry check, so a hidden duke-level entrant who
        // is an admin is not added to the manager list here.
        if (AppChatRoomMember.isChatRoomAdmin(chatRoomMember)) addManagerMember(chatRoomMember);
        if (userInfo == null) return;
        // The user's own entry updates data but raises neither the member-in notice nor the car
        // effect.
        if (Objects.equals(userInfo.getUid(), AuthModel.get().getCurrentUid()))
            return;
        notice.noticeRoomMemberIn(chatRoomMember, userInfo);
        CarInfo carInfo = userInfo.getCarInfo();
        if (carInfo != null) {
            Logger.i("CORE", "notice.noticeCarMemberIn(carInfo.getEffect())");
            // The car entrance effect is sent only when the user info carries car info.
            notice.noticeCarMemberIn(carInfo.getEffect());
        }
    }

    /**
     * Returns true for messages that must not reach the screen: null, or custom messages with
     * second code 82, 181 or 182 whose queue data has an empty target nick. Missing queue data
     * keeps the message. Example: second 181 with an empty target nick is dropped, while the same
     * message with a target nick of x is kept.
     */
    boolean checkNoNeedMsg(ChatRoomMessage message) {
        if (message == null) return true;
        if (message.getMsgType() == (MsgTypeEnum.custom)) {
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            // These three codes are cast to RoomQueueMsgAttachment, so any message using them must
            // carry that attachment type.
            if (customAttachment.getSecond() == 82
                    || customAttachment.getSecond() == 181
                    || customAttachment.getSecond() == 182) {
                RoomQueueMsgAttachment queueMsgAttachment = (RoomQueueMsgAttachment) customAttachment;
                RoomQueueMsgData data = queueMsgAttachment.getRoomQueueMsgData();
                if (data != null && TextUtils.isEmpty(data.getTargetNick())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Called by dealChatMessage for both mic status and mic member change notifications; the
     * subclass applies the queue change.
     */
    public abstract void chatRoomQueueChangeNotice(ChatRoomMessage chatRoomMessage);

    public abstract Single<Boolean> checkIsBlockBySdk(String ticket, String superTicket);

    public abstract Single<ChatRoomMember> checkMemberInRoomById(long uid);

    public abstract Single<String> closeLeaveMode();

    /**
     * 下麦：根据位置
     */
    public abstract Single<String> downMicroPhoneBySdk(int position);

    /**
     * 获取成员资料
     */
    public abstract Single<List<ChatRoomMember>> fetchRoomMembersByIds(List<Long> uidList);

    /**
     * The constructor calls the six register hooks once each, in this order: incoming messages,
     * kick-out, online status, server messages, message filter, in-room ids.
     */
    protected abstract void registerHasInRoomIds();

    protected abstract void registerInComingRoomMessage();

    protected abstract void registerKickOutEvent();

    protected abstract void registerMessageFilter();

    protected abstract void registerOnlineStatusChange();

    protected abstract void registerServerMessage();

    /**
     * Entry point for each incoming room message. It logs the message and drops it when it belongs
     * to another room. Custom messages go to dealCustomMessage, notification messages are handled
     * in the switch by notify type, and text messages go to the screen. Other message types are
     * ignored.
     */
    protected void dealChatMessage(ChatRoomMessage message) {
        Logger.d("TP", ChatRoomMessagePrintHelper.print(message));
        // filterAnotherChatRoom also leaves the foreign room as a side effect, so it must run
        // before any state is touched.
        if (filterAnotherChatRoom(message)) {
            return;
        }
        if (message.getMsgType() == MsgTypeEnum.custom) {
            dealCustomMessage(message);
        } else if (message.getMsgType() == MsgTypeEnum.notification) {
            ChatRoomNotification chatRoomNotification = message.getNotification();
            if (chatRoomNotification == null)
                return;
            // Each notify type updates AvRoomDataManager and the notice hub; KICKED only logs
            // here.
            switch (chatRoomNotification.getNotifyType()) {
                case ENTER:
                    Logger.i("CORE", "ENTER");
                    // The break skips all member, ban-text and screen handling for super-admin
                    // entries.
                    if (SuperAdminUtil.isSuperAdmin(message.getNotification().getSource())) {
                        //BralaVanChatRoomManager中处理
                        break;
                    }
                    UserInfo userInfo = ChatRoomExtUtil.getUserInfo(message);
                    if (userInfo != null) {
                        // Only the current user's own entry refreshes the local ban-text flag and
                        // its end time from the member record.
                        if (Objects.equals(userInfo.getUid(), AuthModel.get().getCurrentUid())) {
                            AvRoomDataManager.get().setBanText(
                                    chatRoomNotification.getSource().getUserId(),
                                    chatRoomNotification.getSource().isMuted());
                            AvRoomDataManager.get().setBanTextEndTime(
                                    chatRoomNotification.getSource().getMutedEndTime());
                        }
                    }
                    // Member bookkeeping runs before the hidden-entry return below, so hidden
                    // entrants still appear in the member list and map.
                    chatRoomMemberIn(message, userInfo);
                    // 隐身进场的公爵级贵族不显示进场消息
                    if (userInfo != null && (userInfo.getNobleInfo() != null) && userInfo.getNobleInfo().isDukeLevel() && userInfo.getNobleInfo().isHideEnter()) {
                        return;
                    }
                    // Intro and prompt tips for the user's own entry are queued immediately, ahead
                    // of the entry message itself.
                    sendDescMessage(message);
                    // needToHideEnterMessage replaces the message with null, which
                    // addMessagesImmediately ignores, so the entry is tracked but not shown.
                    ChatRoomMessage hideChatRoomMsg = needToHideEnterMessage(message) ? null : message;
                    addMessagesImmediately(hideChatRoomMsg);
                    break;
                case EXIT:
                    Logger.i("CORE", "EXIT");
                    chatRoomMemberExit(chatRoomNotification.getSource());
                    break;
                case KICKED:
                    Logger.i("CORE", "KICKED");
                    break;
                case ADD_BLACK:
                    Logger.i("CORE", "ADD_BLACK");
                    // Only the first target's id is reported for a blacklist add.
                    List<ChatRoomMember> memberList = chatRoomNotification.getTargets();
                    if (!CollectionUtils.isEmpty(memberList)) {
                        notice.noticeChatMemberBlackAdd(String.valueOf(memberList.get(0).getUserId()));
                    }
                    break;
                case MEMBER_ROLE_UPDATE:
                    Logger.i("CORE", "MEMBER_ROLE_UPDATE");
                    // A role change needs the notify ext and at least one target. Without them the
                    // method returns, skipping the rest of the switch.
                    Map<String, String> notifyExt = chatRoomNotification.getNotifyExt();
                    if (notifyExt == null) {
                        Logger.i("CORE", "dealChatMessage: notifyExt is null in MEMBER_ROLE_UPDATE");
                        return;
                    }
                    String oldRoleId = notifyExt.get("old_role_id");
                    String newRoleId = notifyExt.get("new_role_id");
                    List<ChatRoomMember> targets = chatRoomNotification.getTargets();
                    if (CollectionUtils.isEmpty(targets)) {
                        Logger.i("CORE", "dealChatMessage: targets is empty in MEMBER_ROLE_UPDATE");
                        return;
                    }
                    Logger.i("CORE", String.format("dealChatMessage: role update: old_role: %s, new_role: %s", oldRoleId, newRoleId));
                    // When both old and new role ids are present, the first target is checked for
                    // a plain normal-to-manager or manager-to-normal change. The test is substring
                    // containment of each role's numeric value. A match adds or removes the
                    // manager, announces it, and breaks before the loop below.
                    boolean limitChatRoomRoleCount = !TextUtils.isEmpty(oldRoleId) && !TextUtils.isEmpty(newRoleId);
                    if (limitChatRoomRoleCount) {
                        ChatRoomMember chatRoomMember = targets.get(0);
                        if (oldRoleId.contains(String.valueOf(AppMemberType.NORMAL.getValue()))
                                && newRoleId.contains(String.valueOf(AppMemberType.MANGER.getValue()))) {
                            addManagerMember(chatRoomMember);
                            notice.noticeManagerChange(true, String.valueOf(chatRoomMember.getUserId()));
                            break;
                        }
                        if (oldRoleId.contains(String.valueOf(AppMemberType.MANGER.getValue()))
                                && newRoleId.contains(String.valueOf(AppMemberType.NORMAL.getValue()))) {
                            removeManagerMember(chatRoomMember);
                            notice.noticeManagerChange(false, String.valueOf(chatRoomMember.getUserId()));
                            break;
                        }
                    }
                    // Otherwise each target is classified by its current member type. A manager is
                    // added, a normal member is removed, and any other type is left alone. Each
                    // change is announced with the target's id.
                    for (ChatRoomMember chatRoomMember : chatRoomNotification.getTargets()) {
                        AppMemberType memberType = AppChatRoomMember.getAppMemberType(chatRoomMember);
                        switch (memberType) {
                            case MANGER:
                                addManagerMember(chatRoomMember);
                                notice.noticeManagerChange(true, String.valueOf(chatRoomMember.getUserId()));
                                break;
                            case NORMAL:
                                removeManagerMember(chatRoomMember);
                                notice.noticeManagerChange(false, String.valueOf(chatRoomMember.getUserId()));
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case REMOVE_MUTE:
                    Logger.i("CORE", "REMOVE_MUTE");
                    setupMuteData(chatRoomNotification, false);
                    break;
                case ADD_MUTE:
                    Logger.i("CORE", "ADD_MUTE");
                    setupMuteData(chatRoomNotification, true);
                    break;
                case MICRO_STATUS_CHANGE:
                    Logger.i("CORE", "MICRO_STATUS_CHANGE");
                    chatRoomQueueChangeNotice(message);
                    break;
                case MICRO_MEMBER_CHANGE:
                    Logger.i("CORE", "MICRO_MEMBER_CHANGE");
                    chatRoomQueueChangeNotice(message);
                    break;
                case MEMBER_INFO_UPDATED:
                    Logger.i("CORE", "MEMBER_INFO_UPDATED");
                    // Each updated member replaces its entry in the uid-keyed member map. When the
                    // member is on mic, its mic entry is refreshed and listeners are told once per
                    // such member. The current user's own profile is also re-fetched.
                    List<ChatRoomMember> list = chatRoomNotification.getTargets();
                    if (!CollectionUtils.isEmpty(list)) {
                        for (ChatRoomMember chatRoomMember : list) {
                            AvRoomDataManager.get().getRoomMemberMap().put(String.valueOf(chatRoomMember.getUserId()), chatRoomMember);
                            if (AvRoomDataManager.get().isOnMic(chatRoomMember.getUserId())) {
                                AvRoomDataManager.get().updateMicQueueMemberInfo(chatRoomMember);
                                notice.noticeQueueMemberInfoUpdate();
                            }
                            if (Objects.equals(chatRoomMember.getUserId(), AuthModel.get().getCurrentUid())) {
                                // Subscribed without handlers; only the side effects of the fetch
                                // matter here.
                                UserModel.get().updateCurrentUserInfo().subscribe();
                            }
                        }
                    }
                    break;
                case CHAT_ROOM_INFO_UPDATED:
                    Logger.i("CORE", "CHAT_ROOM_INFO_UPDATED");
                    // Room info arrives as the extension JSON of the chat room info and is parsed
                    // into RoomInfo.
                    ChatRoomInfo chatRoomInfo = chatRoomNotification.getChatRoomInfo();
                    if (chatRoomInfo == null)
                        return;
                    JsonObject roomExt = JsonParser2.toJsonObject(AppChatRoomExtensionHelper.getExtension(chatRoomInfo));
                    //房间信息更新
                    RoomInfo roomInfo = JsonParser2.fromJson(roomExt, RoomInfo.class);
                    // The old room info is read before it is replaced below, because the type and
                    // game comparisons need both versions.
                    RoomInfo currentInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                    if (roomInfo != null && currentInfo != null) {
                        // Example: game mode off before and on now posts the show event; on before
                        // and off now posts the hide event; no change posts neither.
                        boolean isGameHide = currentInfo.isGameMode();
                        boolean isGameShow = roomInfo.isGameMode();
                        GameInfo lastRoomGameInfo = currentInfo.getRoomGameInfo();
                        GameInfo roomGameInfo = roomInfo.getRoomGameInfo();
                        // A game change counts only when both the old and the new game info exist
                        // and their ids differ. Example: ids 5 and 7 give true, and a missing game
                        // on either side gives false.
                        boolean isChanageGame = lastRoomGameInfo == null || roomGameInfo == null || Objects.equals(lastRoomGameInfo.getGameId(), roomGameInfo.getGameId())
                                ? false : true;
                        // A room type change is reported with both the old and the new room info.
                        if (currentInfo.getType() != roomInfo.getType()) {
                            EventBus.getDefault().post(new RoomMicChangedEvent(currentInfo, roomInfo));
                        }
                        // Replaced before the game events are posted, so subscribers reading the
                        // current room info see the new one.
                        AvRoomDataManager.get().mCurrentRoomInfo = roomInfo;
                        // 显示游戏为主的房间
                        if (isGameHide == false && isGameShow) {
                            EventBus.getDefault().post(new GameRoomShowEvent().setRoomUid(roomInfo.getRoomId()));
                        }
                        // 隐藏游戏为主的房间
                        if (isGameHide && isGameShow == false) {
                            EventBus.getDefault().post(new GameRoomHideEvent().setRoomUid(roomInfo.getRoomId()));
                        }
                        // 房间游戏变更
                        if (isChanageGame) {
                            EventBus.getDefault().post(new GameRoomChangeGameEvent());
                        }
                        // 房主在麦上时更新ASMR模式
                        if (AvRoomDataManager.get().isOwnerOnMic()) {
                            AudioEngineManager.get().setASMRMode(AvRoomDataManager.get().isAnchorMode());
                        }
                        // The room data model and the notice hub receive the new info last, after
                        // the game events and the ASMR update.
                        AvRoomDataManager.get().getRoomData().updateValue(roomInfo);
                        notice.noticeRoomInfoUpdate(roomInfo);
                    }
                    break;
                default:
                    break;
            }
        } else if (message.getMsgType() == MsgTypeEnum.text) {
            addMessages(message);
        }
    }

    /**
     * Reacts to connection status changes of the chat room. Status for another room is dropped
     * first, and that room is left. ENTER_FAILED snapshots the user's mic slot. IN_ROOM reports
     * the reconnect and replays that snapshot. LOSE_CONNECTION marks the link as lost and logs a
     * statistics event. SERVER_KICKED emits a room event, releases room data and posts
     * ExitRoomEvent. Other statuses are ignored.
     */
    @SuppressLint("CheckResult")
    public void dealChatRoomOnlineStatus(ChatRoomStatusChangeData data) {
        if (filterAnotherChatRoom(data)) {
            return;
        }
        long currentUid = AuthModel.get().getCurrentUid();
        if (data.getChatRoomStatus() == ChatRoomStatus.ENTERING) {
            Logger.d("CORE", "连接中...");
        } else if (data.getChatRoomStatus() == ChatRoomStatus.ENTER_FAILED) {
            // Only a user who is on mic gets a snapshot. A new RoomQueueInfo holding the same mic
            // info and member is kept, so reassigning the live entry's fields later does not
            // change the snapshot.
            if (AvRoomDataManager.get().isOnMic(currentUid)) {
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get()
                        .getRoomQueueMemberInfoByAccount(String.valueOf(currentUid));
                if (roomQueueInfo == null) {
                    return;
                }
                mCacheRoomQueueInfo = new RoomQueueInfo(roomQueueInfo.mRoomMicInfo, roomQueueInfo.mChatRoomMember);
            }
        } else if (data.getChatRoomStatus() == ChatRoomStatus.IN_ROOM) {
            Logger.d("CORE", "聊天室已登录成功");
            // The snapshot, possibly null, is passed to listeners so the mic slot can be restored
            // after re-login.
            notice.noticeImNetReLogin(mCacheRoomQueueInfo);
            // The refresh event goes out only when a LOSE_CONNECTION was seen before. The flag is
            // then reset, so later logins post no refresh until the link is lost again.
            if (AvRoomDataManager.get().offNetworkConnectAgain) {
                EventBus.getDefault().post(new RoomRefreshEvent());
            }
            AvRoomDataManager.get().offNetworkConnectAgain = false;
            AudioEngineManager.get().setChatRoomOnlineStatus(true);
            Map<String, String> params = new HashMap<>(3);
            params.put("user_id", String.valueOf(currentUid));
            BasicConfig config = BasicConfig.INSTANCE;
            params.put("net_type", NetworkUtil2.getNetworkTypeName(config.getAppContext()));
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo != null) {
                params.put("room_id", String.valueOf(roomInfo.getRoomId()));
            }
            StatisticManager.Instance().onEvent(config.getAppContext(),
                    StatisticsProtocol.Event.EVENT_RECONNECTION_ROOM_CHAT, "重连聊天室事", params);
        } else if (data.getChatRoomStatus() == ChatRoomStatus.LOSE_CONNECTION) {
            // Marks the lost link, so the next IN_ROOM status posts RoomRefreshEvent.
            AvRoomDataManager.get().offNetworkConnectAgain = true;
            AudioEngineManager.get().setChatRoomOnlineStatus(false);
            Map<String, String> params = new HashMap<>(4);
            params.put("user_id", String.valueOf(currentUid));
            BasicConfig config = BasicConfig.INSTANCE;
            params.put("net_type", NetworkUtil2.getNetworkTypeName(config.getAppContext()));
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo != null) {
                params.put("room_id", String.valueOf(roomInfo.getRoomId()));
            }
            Logger.d("CORE", "网络断开...");
            // is_on_mic is 0 when the user is off mic and 2 when on mic with a queue entry. When
            // the user is on mic without a queue entry, the value 1 is set and the method returns
            // before the lost-network event is logged.
            if (AvRoomDataManager.get().isOnMic(currentUid)) {
                if (AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(currentUid)) == null) {
                    params.put("is_on_mic", "1");
                    return;
                }
                params.put("is_on_mic", "2");
            } else {
                params.put("is_on_mic", "0");
            }
            StatisticManager.Instance().onEvent(config.getAppContext(),
                    StatisticsProtocol.Event.EVENT_LOST_NETWORK, "断网事件", params);
        } else if (data.getChatRoomStatus() == ChatRoomStatus.SERVER_KICKED) {
            Logger.i("CORE", "chatRoom online status: server kicked");
            AudioEngineManager.get().setChatRoomOnlineStatus(false);
            // The room event with code 20 carries the current room info, so it is built before
            // release clears room data; ExitRoomEvent follows the release.
            ChatRoomEventNotice.getInstance().getChatRoomEventObservable()
                    .onNext(new RoomEvent().setEvent(20).setRoomInfo(AvRoomDataManager.get().mCurrentRoomInfo));
            AvRoomDataManager.get().release();
            EventBus.getDefault().post(new ExitRoomEvent());
        }
    }

    public abstract Single<String> handleChatRoomReconnect(long roomId, RoomQueueInfo cacheRoomQueueInfo);

    /**
     * 从聊天室踢人
     */
    public abstract Single<String> kickMemberFromRoomBySdk(long roomId, long uid, Map<String, String> errorBlocks);

    public abstract Single<String> kickMemberFromRoomBySdk(long roomId, long uid, long handlerUid, Map<String, String> errorBlocks);

    public abstract Single<ChatRoomMessage> kickMicroPhoneBySdk(long uid, String account, long handlerUid);

    /**
     * Routes one custom message by its first code, then by its second code. Most branches cast the
     * attachment to the class that code uses, update shared state, post an EventBus event or call
     * the notice hub. Each branch also decides whether the message reaches the screen through
     * addMessages. Gift, magic and face messages are collected into a list that is handed at the
     * end to the gift or dynamic-face model.
     */
    protected void dealCustomMessage(ChatRoomMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment == null) {
            return;
        }
        // Holds at most this one message; a list is built because the gift and face models take
        // lists.
        ArrayList<ChatRoomMessage> messages = new ArrayList<>();
        CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
        // First codes 2 and 18 go to the screen before the switch, whatever their second code;
        // code 18 is handled again below.
        if (customAttachment.getFirst() == 2 || customAttachment.getFirst() == 18) {
            addMessages(message);
        }
        int second = customAttachment.getSecond();
        int first = customAttachment.getFirst();
        // 收集到的消息交给动态表情或礼物模块处理
        boolean isFaceMessage = false;
        // At most one of the two flags is set for a message, and the face flag is checked first at
        // the end.
        boolean isGiftMessage = false;
        switch (first) {
            case 3: {
                // The gift info in the message is used when present; otherwise it is looked up by
                // gift id. The result is written back into the attachment and passed to
                // addNewGift.
                GiftAttachment giftAttachment = (GiftAttachment) attachment;
                GiftInfo giftInfo = giftAttachment.getGiftReceiveInfo().getGiftInfo();
                if (giftInfo == null) {
                    giftInfo = GiftModel.get().findGiftInfoById(giftAttachment.getGiftReceiveInfo().getGiftId());
                }
                giftAttachment.getGiftReceiveInfo().setGiftInfo(giftInfo);
                GiftModel.get().addNewGift(giftInfo);
                messages.add(message);
                isGiftMessage = true;
                break;
            }
            case 8: {
                // Queue codes compare the target uid with the current user, with the current uid
                // turned into a string for the comparison.
                RoomQueueMsgAttachment queueMsgAttachment = (RoomQueueMsgAttachment) attachment;
                long currentUid = AuthModel.get().getCurrentUid();
                RoomQueueMsgData roomQueueMsgData = queueMsgAttachment.getRoomQueueMsgData();
                switch (second) {
                    // 81 always raises the invite notice. The screen line is added only while the
                    // user is queuing for a mic and the target nick is set.
                    case 81:
                        notice.noticeInviteUpMic(roomQueueMsgData.getMicPosition(), roomQueueMsgData.getUid());
                        if (AvRoomDataManager.get().isQueuingMicro()
                                && !TextUtils.isEmpty(roomQueueMsgData.getTargetNick())) {
                            addMessages(message);
                        }
                        break;
                    case 82:
                        // 82 with the current user as target tells listeners the user was kicked
                        // off their mic position. The message goes to addMessages in every case,
                        // and checkNoNeedMsg still drops it when its target nick is empty.
                        if (Objects.equals(roomQueueMsgData.getUid(), String.valueOf(currentUid))) {
                            int micPosition = AvRoomDataManager.get().getMicPosition(currentUid);
                            notice.noticeKickDownMic(micPosition);
                        }
                        addMessages(message);
                        break;
                    // 84 and 85 act only when the current user is the target: 84 posts an invite
                    // event and 85 shows the message.
                    case 84:
                        if (roomQueueMsgData != null && Objects.equals(roomQueueMsgData.getUid(),
                                String.valueOf(AuthModel.get().getCurrentUid()))) {
                            EventBus.getDefault().post(new BeInviteMicEvent().setData(roomQueueMsgData));
                        }
                        break;
                    case 85:
                        if (roomQueueMsgData != null && Objects.equals(roomQueueMsgData.getUid(),
                                String.valueOf(AuthModel.get().getCurrentUid()))) {
                            addMessages(message);
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            // Dynamic-face messages are only collected here; the face model receives them after
            // the switch.
            case 9:
                messages.add(message);
                isFaceMessage = true;
                break;
            case 12:
                // 121 resolves the gift the same way as code 3. 123 registers the batch gift as it
                // arrives. 122 only collects the message. Each of the three sets the gift flag.
                if (second == 121) {
                    MultiGiftAttachment multiGiftAttachment = (MultiGiftAttachment) attachment;
                    GiftInfo gift = multiGiftAttachment.getMultiGiftReceiveInfo().getGift();
                    if (gift == null) {
                        gift = GiftModel.get().findGiftInfoById(multiGiftAttachment.getMultiGiftReceiveInfo().getGiftId());
                    }
                    multiGiftAttachment.getMultiGiftReceiveInfo().setGift(gift);
                    GiftModel.get().addNewGift(gift);
                    messages.add(message);
                    isGiftMessage = true;
                } else if (second == 123) {
                    GiftBatchAttachment giftBatchAttachment = (GiftBatchAttachment) attachment;
                    GiftModel.get().addNewGift(giftBatchAttachment.getMultiGiftReceiveInfo().getGift());
                    messages.add(message);
                    isGiftMessage = true;
                } else if (second == 122) {
                    messages.add(message);
                    isGiftMessage = true;
                }
                break;
            case 14: {
                NobleAttachment nobleAttachment = (NobleAttachment) attachment;
                NobleInfo nobleInfo = nobleAttachment.nobleInfo;
                Map<String, String> remoteExt = message.getRemoteExt();
                // Noble info comes from the attachment, or else is built from the message's remote
                // ext. With neither, the branch stops without showing anything.
                if (nobleInfo == null && remoteExt != null) {
                    nobleInfo = new NobleInfo(remoteExt);
                }
                if (nobleInfo == null) {
                    break;
                }
                nobleAttachment.nobleInfo = nobleInfo;
                // 142 and 143 go to the screen at once. 141 only raises the member-in notice and
                // stops. 142 also triggers the open animation when the noble id qualifies for it.
                if (second == 142 || second == 143) {
                    addMessagesImmediately(message);
                }
                if (second == 141) {
                    notice.noticeNobleMemberIn(nobleAttachment);
                    break;
                }
                if (second == 142 && NobleUtil.needShowSvgaOpenEffect(nobleInfo.getNobleId())) {
                    notice.noticeOpenNoble(nobleAttachment);
                }
                break;
            }
            case 16:
                // The local magic list is reloaded for every first-16 message, before the second
                // code is checked, and the result is not observed.
                MagicModel.get().getLocalMagicList().subscribe();
                // The instanceof test keeps other attachment classes that use code 161 away from
                // the cast.
                if (second == 161 && attachment instanceof MagicCommonAttachment) {
                    MagicCommonAttachment magicAttachment = (MagicCommonAttachment) attachment;
                    notice.noticeReceivedMagic(magicAttachment);
                    MagicModel.get().handleMagicGiftValue(customAttachment);
                    messages.add(message);
                    isGiftMessage = true;
                }
                break;
            case 18:
                // 181 and 182 notify kick-from-room and blacklist; the message was already added
                // to the screen above. 183 stores and posts the ban-text info only when it targets
                // the current user.
                if (second == 181) {
                    notice.noticeReceivedKickRoom((RoomQueueMsgAttachment) attachment);
                } else if (second == 182) {
                    notice.noticeReceivedAddBlack((RoomQueueMsgAttachment) attachment);
                } else if (second == 183) {
                    RoomBanTextInfo banTextInfo = ((RoomBanTextAttachment) attachment).getBanTextInfo();
                    if (banTextInfo != null && banTextInfo.getTargetUid() == AuthModel.get().getCurrentUid()) {
                        AvRoomDataManager.get().setRoomBanTextInfo(banTextInfo);
                        EventBus.getDefault().post(new RoomBanTextEvent(banTextInfo));
                    }
                }
                break;
            case 20:
                // 202 is shown only when the current room's audio quality is 2. 201 shows a local
                // tip when gift effects are off. 204 is shown. Any other second code, including
                // 202 with another quality, goes to noticeUpdateRoomInfo.
                if (second == 202 && AvRoomDataManager.get().mCurrentRoomInfo != null
                        && AvRoomDataManager.get().mCurrentRoomInfo.getAudioQuality() == 2) {
                    addMessages(message);
                } else if (second == 201) {
                    if (!AvRoomDataManager.get().mIsNeedGiftEffect) {
                        ChatRoomMessage tipMessage = ChatRoomMessageBuilder.createTipMessage(AvRoomDataManager.get().getRoomId());
                        tipMessage.setText(BasicConfig.INSTANCE.getString(R.string.gift_effects));
                        addMessages(tipMessage);
                    }
                } else if (second == 204) {
                    addMessages(message);
                } else {
                    notice.noticeUpdateRoomInfo((CustomAttachment) attachment);
                }
                break;
            case 24:
                // 243 and 244 show the message and post the level-up event; 245 to 247 only post
                // their own events.
                switch (second) {
                    case 243:
                    case 244: {
                        addMessages(message);
                        RoomLevelUpAttachment levelUpAttachment = (RoomLevelUpAttachment) attachment;
                        EventBus.getDefault().post(new RoomLevelUpEvent().setData(levelUpAttachment.getInfo()));
                        break;
                    }
                    case 245: {
                        RoomRelationLevelUpAttachment relationLevelUpAttachment = (RoomRelationLevelUpAttachment) attachment;
                        EventBus.getDefault().post(new RoomRelationLevelUpEvent().setData(relationLevelUpAttachment.getInfo()));
                        break;
                    }
                    case 246: {
                        RoomCardUpgradeAttachment cardUpgradeAttachment = (RoomCardUpgradeAttachment) attachment;
                        EventBus.getDefault().post(new RoomCardUpgradeEvent(cardUpgradeAttachment.info));
                        break;
                    }
                    case 247: {
                        RoomSendLevelGiftAttachment sendLevelGiftAttachment = (RoomSendLevelGiftAttachment) attachment;
                        EventBus.getDefault().post(new RoomSendLevelGiftEvent(sendLevelGiftAttachment.info));
                        break;
                    }
                    default:
                        break;
                }
                break;
            case 26: {
                // 2610 and 2611 are shown before the box cast, so they need not carry a box
                // attachment.
                if (second == 2610 || second == 2611) {
                    addMessages(message);
                    break;
                }
                RoomBoxPrizeAttachment boxPrizeAttachment = (RoomBoxPrizeAttachment) message.getAttachment();
                if (boxPrizeAttachment == null) {
                    break;
                }
                RoomBoxNotifyInfo boxNotifyInfo = boxPrizeAttachment.getBoxNotifyInfo();
                if (boxNotifyInfo == null) {
                    break;
                }
                // 261 is shown only to the user it names. 262 and 263 are shown to all, or only to
                // the named user when pure mode is on. 264 follows the same rule and, when pure
                // mode is off, also posts RoomBoxNotifyEvent.
                switch (second) {
                    case 261:
                        if (AuthModel.get().getCurrentUid() == boxNotifyInfo.getUid()) {
                            addMessages(message);
                        }
                        break;
                    case 262:
                    case 263:
                        if (AvRoomDataManager.get().isOpenPureMode()) {
                            if (Objects.equals(boxNotifyInfo.getUid(), AuthModel.get().getCurrentUid())) {
                                addMessages(message);
                            }
                            break;
                        }
                        addMessages(message);
                        break;
                    case 264:
                        if (AvRoomDataManager.get().isOpenPureMode()) {
                            if (Objects.equals(boxNotifyInfo.getUid(), AuthModel.get().getCurrentUid())) {
                                addMessages(message);
                            }
                            break;
                        }
                        addMessages(message);
                        EventBus.getDefault().post(new RoomBoxNotifyEvent().setData(boxNotifyInfo));
                        break;
                    default:
                        break;
                }
                break;
            }
            case 30: {
                // The cast happens before the second code is checked, so every first-30 message
                // must carry a QueuingMicAttachment. For 309, missing info posts a queue count of
                // 0.
                QueuingMicInfo queuingMicInfo = ((QueuingMicAttachment) attachment).getQueuingMicInfo();
                if (second != 309) {
                    break;
                }
                if (queuingMicInfo != null) {
                    EventBus.getDefault().post(new QueuingChangedEvent(queuingMicInfo.getQueueCount()));
                } else {
                    EventBus.getDefault().post(new QueuingChangedEvent(0));
                }
                break;
            }
            case 33:
                if (second == 339) {
                    handlePartyGameMessage(message);
                }
                break;
            case 42:
                if (second == 421) {
                    RoomGiftValue roomGiftValue = ((RoomGiftValueAttachment) attachment).getRoomGiftValue();
                    if (roomGiftValue != null) {
                        GiftValueMrg.get().updateRoomGiftValue(roomGiftValue, true);
                    }
                }
                break;
            case 50: {
                // Returns instead of breaking, which also skips the gift and face dispatch at the
                // end; both flags are false on this path.
                if (!(attachment instanceof SuperAdminOpAttachment)) {
                    return;
                }
                SuperAdminOpAttachment superAdminOpAttachment = (SuperAdminOpAttachment) attachment;
                long currentUid = AuthModel.get().getCurrentUid();
                String targetUid = superAdminOpAttachment.getInfo() != null
                        ? superAdminOpAttachment.getInfo().getTargetUid() : null;
                // The target is compared as a string with the current uid, and a missing target
                // counts as not self.
                boolean isTargetSelf = Objects.equals(String.valueOf(currentUid), targetUid);
                // 505 kicks the current user off the mic when targeted, passing the super-admin
                // role value where other branches pass a mic position, and shows the message. 501
                // to 504 are shown. 506 and 507 are shown and also emit the super-admin room
                // event.
                if (second == 505) {
                    if (isTargetSelf) {
                        notice.noticeKickDownMic(AppMemberType.SUPER_ADMIN.getValue());
                    }
                    addMessages(message);
                } else if (second == 504 || second == 503) {
                    addMessages(message);
                } else if (second == 507 || second == 506) {
                    addMessages(message);
                    noticeReceivedKickOrBlackBySAdmin(superAdminOpAttachment);
                } else if (second == 501 || second == 502) {
                    addMessages(message);
                }
                break;
            }
            case 55:
                if (second == 554) {
                    EventBus.getDefault().post(new CoupleMatchSuccessEvent());
                }
                // 555 is shown only to managers or to the user on mic position 0.
                if (second == 555 && (AvRoomDataManager.get().isManager()
                        || AvRoomDataManager.get().getMicPosition(AuthModel.get().getCurrentUid()) == 0)) {
                    addMessages(message);
                }
                break;
            case 60:
                if (second == 601) {
                    RoomTaskFinishedAttachment taskFinishedAttachment = (RoomTaskFinishedAttachment) attachment;
                    EventBus.getDefault().post(new RoomDailyTaskFinishedEvent().setLiveTask(taskFinishedAttachment.getLiveTask()));
                }
                break;
            case 61:
                if (second == 611) {
                    RoomHeaderInfo roomHeaderInfo = ((RoomHeaderInfoAttachment) attachment).getRoomHeaderInfo();
                    AvRoomDataManager.get().getRoomData().updateRoomHeaderInfo(roomHeaderInfo);
                }
                break;
            case 69:
                if (second == 698) {
                    RelationHeadWearEffectAttachment headWearEffectAttachment = (RelationHeadWearEffectAttachment) attachment;
                    List<Relationship> relations = headWearEffectAttachment.getRelations();
                    EventBus.getDefault().post(new RelationEffectEvent(headWearEffectAttachment.getUid(),
                            headWearEffectAttachment.getGender(), relations, headWearEffectAttachment.getHeadWear()));
                }
                break;
            case 72: {
                BlindDateRoomDataInfo dataInfo = ((BlindDateRoomDataAttachment) attachment).getDataInfo();
                switch (second) {
                    case 721:
                        EventBus.getDefault().post(new BlindDateRoomHatEvent().setDataInfo(dataInfo));
                        break;
                    case 722:
                        EventBus.getDefault().post(new BlindDateRoomVipEvent().setDataInfo(dataInfo));
                        break;
                    case 723:
                        EventBus.getDefault().post(new BlindDateRoomPickEvent().setDataInfo(dataInfo));
                        break;
                    case 724:
                        EventBus.getDefault().post(new BlindDateRoomAnnouncePickEvent().setDataInfo(dataInfo));
                        break;
                    case 726: {
                        BlindDateRoomVipUpMicAttachment vipUpMicAttachment = (BlindDateRoomVipUpMicAttachment) attachment;
                        EventBus.getDefault().post(new BlindDateRoomVipUpMicEvent().setVipUid(vipUpMicAttachment.getVipUid()));
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 76:
                // The barrage event is built and converted only when something subscribes to it.
                if (second == 762 && EventBus.getDefault().hasSubscriberForEvent(RoomBarrageEvent.class)) {
                    RoomBarrageEvent event = new RoomBarrageEvent();
                    event.convert(message);
                    EventBus.getDefault().post(event);
                }
                break;
            case 78:
                if (second == 781) {
                    RoomRedBagAppearAttachment appearAttachment = (RoomRedBagAppearAttachment) attachment;
                    EventBus.getDefault().post(new RoomRedBagAppearEvent().setInfo(appearAttachment.getInfo()));
                } else if (second == 782) {
                    // Settlement posts its event, adds each screen message built from the result,
                    // stores the new red-bag count, then clears the local red-bag list.
                    RoomRedBagSettlementAttachment settlementAttachment = (RoomRedBagSettlementAttachment) attachment;
                    RedBagCalResult info = settlementAttachment.getInfo();
                    EventBus.getDefault().post(new RoomRedBagSettlementEvent().setInfo(info));
                    for (ChatRoomMessage screenMessage : settlementAttachment.createScreenMsg()) {
                        addMessages(screenMessage);
                    }
                    AvRoomDataManager.get().setRedBagNum(info.getRedpacketNum());
                    AvRoomDataManager.get().cleanUpRedBagInfoList();
                } else if (second == 784) {
                    RoomRedBagNumUpdateAttachment numUpdateAttachment = (RoomRedBagNumUpdateAttachment) attachment;
                    EventBus.getDefault().post(new RoomRedBagNumUpdateEvent().setInfo(numUpdateAttachment.getInfo()));
                }
                break;
            case 80: {
                // 801, 804, 805 and 807 reach only managers. 806 and 808 are shown when message
                // info exists. 802 stores the new PK data and posts it.
                RoomPkAttachment pkAttachment = (RoomPkAttachment) attachment;
                PkMsgInfo pkMsgInfo = pkAttachment.getPkMsgInfo();
                PkInviteRecordInfo pkInviteRecordInfo = pkAttachment.getPkInviteRecordInfo();
                switch (second) {
                    case 801:
                        if (pkInviteRecordInfo != null && AvRoomDataManager.get().isManager()) {
                            EventBus.getDefault().post(new PkBeInviteEvent(pkInviteRecordInfo));
                        }
                        break;
                    case 802: {
                        PkDataInfo pkDataInfo = pkAttachment.getPkDataInfo();
                        if (pkDataInfo != null) {
                            PkModel.INSTANCE.setPkDataInfo(pkDataInfo);
                            EventBus.getDefault().post(new PkDataUpdateEvent().setData(pkDataInfo));
                            // The message is shown for an update that carries plus text, and shown
                            // again when the PK has ended. The failure event needs both a magic
                            // SVGA URL and a subscriber.
                            if (pkDataInfo.getRoomVO().isUpdateType() && !TextUtils.isEmpty(pkDataInfo.getPlusMsg())) {
                                addMessages(message);
                            }
                            if (pkDataInfo.isPkEnd()) {
                                addMessages(message);
                                if (!TextUtils.isEmpty(pkDataInfo.getRoomVO().getMagicSvgUrl())
                                        && EventBus.getDefault().hasSubscriberForEvent(PkFailedEvent.class)) {
                                    EventBus.getDefault().post(new PkFailedEvent()
                                            .setMagicSvgaUrl(pkDataInfo.getRoomVO().getMagicSvgUrl())
                                            .setMagicSvgaExpire(pkDataInfo.getRoomVO().getMagicSvgExpire()));
                                }
                            }
                        }
                        break;
                    }
                    case 804:
                        if (pkMsgInfo != null && AvRoomDataManager.get().isManager()) {
                            EventBus.getDefault().post(new PkInviteFailEvent().setMsgInfo(pkMsgInfo));
                        }
                        break;
                    case 805:
                        if (AvRoomDataManager.get().isManager()) {
                            EventBus.getDefault().post(new PkRankMatchFailEvent());
                        }
                        break;
                    case 806:
                    case 808:
                        if (pkMsgInfo != null) {
                            addMessages(message);
                        }
                        break;
                    case 807:
                        if (pkMsgInfo != null && AvRoomDataManager.get().isManager()) {
                            EventBus.getDefault().post(new PkInviteCancelEvent().setMsgInfo(pkMsgInfo));
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 83:
                // 831 restores team-battle data and shows the message only at the end or delay
                // stage; 832 clears the mic charm values built from the given gift value.
                if (second == 831) {
                    TeamBattleDataInfo teamBattleDataInfo = ((RoomTeamBattleAttachment) attachment).getTeamBattleDataInfo();
                    if (teamBattleDataInfo == null) {
                        Logger.i("TP", "teamBattleDataInfo is null");
                        break;
                    }
                    TeamBattleModel.INSTANCE.restoreData(teamBattleDataInfo);
                    if (teamBattleDataInfo.isEnd() || teamBattleDataInfo.isDelay()) {
                        addMessages(message);
                    }
                } else if (second == 832) {
                    RoomGiftValue giftValue = ((RoomTeamBattleClearGiftValueAttachment) attachment).getGiftValue();
                    GiftValueMrg.get().updateMicQueueCharm(GiftValueCommonUpdate.clear(giftValue));
                }
                break;
            case 84:
                if (second == 841) {
                    AllServiceGiftAttachment allServiceGiftAttachment = (AllServiceGiftAttachment) attachment;
                    EventBus.getDefault().post(new AllServiceGiftEvent(allServiceGiftAttachment.getAllServiceGiftInfo()));
                } else if (second == 842) {
                    AllServiceSignPrizeAttachment signPrizeAttachment = (AllServiceSignPrizeAttachment) attachment;
                    EventBus.getDefault().post(new AllServiceGiftEvent(signPrizeAttachment.getAllServiceGiftInfo()));
                } else if (second == 843) {
                    AllServiceHourRankAttachment hourRankAttachment = (AllServiceHourRankAttachment) attachment;
                    EventBus.getDefault().post(new AllServiceGiftEvent(hourRankAttachment.getInfo()));
                } else if (second == 845) {
                    // 845 carries an AllServiceLuckyGiftAttachment used through its
                    // AllServiceGiftAttachment type; unlike 841 to 843, it is also shown on
                    // screen.
                    AllServiceGiftAttachment luckyGiftAttachment = (AllServiceLuckyGiftAttachment) attachment;
                    EventBus.getDefault().post(new AllServiceGiftEvent(luckyGiftAttachment.getAllServiceGiftInfo()));
                    addMessages(message);
                }
                break;
            case 86:
                if (second == 861) {
                    addMessages(message);
                }
                break;
            default:
                break;
        }
        // The collected list goes to exactly one model, with the face model checked first.
        if (isFaceMessage) {
            DynamicFaceModel.get().onReceiveChatRoomMessages(messages);
        } else if (isGiftMessage) {
            GiftModel.get().onReceiveChatRoomMessages(messages);
        }
    }

    /**
     * Clears one mic slot. The account argument is read as the mic position index, not as a user
     * id. An empty value, a missing queue map, an unknown position or an empty slot each return
     * without change. Example: passing 3 clears slot 3 and reports its former occupant's uid.
     */
    public void downMicroQueue(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        int index = NumberParseUtils.parseInt(account);
        SparseArray<RoomQueueInfo> roomQueueInfoSparseArray = AvRoomDataManager.get().mMicQueueMemberMap;
        RoomQueueInfo mRoomQueueInfo = null;
        if (!TextUtils.isEmpty(account)) {
            if (roomQueueInfoSparseArray == null) {
                return;
            }
            RoomQueueInfo roomQueueInfo = roomQueueInfoSparseArray.get(index);

            if (roomQueueInfo == null) {
                return;
            }

            if (roomQueueInfo.mChatRoomMember != null) {
                mRoomQueueInfo = roomQueueInfo;
            }
        }
        if (mRoomQueueInfo == null) {
            return;
        }
        ChatRoomMember chatRoomMember = mRoomQueueInfo.mChatRoomMember;
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(chatRoomMember.getUserId());
        userInfo.setNick(chatRoomMember.getNick());
        userInfo.setAvatar(chatRoomMember.getAvatar());
        userInfo.setGender(mRoomQueueInfo.gender);
        // account is reused for the occupant's uid, which the owner check and the notice use.
        account = String.valueOf(mRoomQueueInfo.mChatRoomMember.getUserId());
        // When the owner leaves the mic, the audio role is set to 2 and the pending open-mic flag
        // is cleared.
        if (AvRoomDataManager.get().isOwner(account)) {
            AudioEngineManager.get().setRole(2);
            AvRoomDataManager.get().mIsNeedOpenMic = false;
        }
        // The slot object stays in the map; only its member, group type and gender are reset.
        mRoomQueueInfo.mChatRoomMember = null;
        mRoomQueueInfo.groupType = 0;
        mRoomQueueInfo.gender = 0;
        notice.noticeDownMic(index, account);
    }

    /**
     * 发送关闭/开启公屏消息
     */
    public abstract Single<ChatRoomMessage> sendCloseOpenScreenMsg(long uid, RoomInfo roomInfo);

    public abstract Single<ChatRoomMessage> sendChatRoomTipMsg(long roomId, int getMsgType);

    /**
     * 从聊天室黑名单加人或加人 通过sdk
     */
    public abstract Single<String> markBlackListBySdk(String uid, String roomId, boolean isAdd);

    /**
     * 从聊天室黑名单加人或加人 通过sdk
     */
    public abstract Single<ChatRoomMember> markBlackListBySdkSingle(String uid, String roomId, boolean isAdd);

    public abstract void markManagerListBySdk(String uid, String roomId, boolean isAdd);

    public abstract Single<String> openLeaveMode();

    public abstract void pkCloseUpdateSelfMicInfo();

    public abstract void updateMyRoomRole();

    protected abstract Single<ChatRoomMessage> sendQueueMsg(BaseInfo userInfo, int micPosition, int second);

    public abstract Single<ChatRoomMessage> sendImageMsg(long messageRoomId, String url, String path);

    public abstract Single<ChatRoomMessage> sendCustomMsg(long messageRoomId, String account, CustomAttachment attachment);

    /**
     * 请求连麦
     */
    public abstract Single<ChatRoomMessage> sendInviteMicRequestMsg(BaseInfo baseInfo, int position);

    /**
     * 接受连麦邀请
     */
    public abstract Single<ChatRoomMessage> sendInviteMicroMsg(BaseInfo userInfo, int position);

    /**
     * 拒绝连麦邀请
     */
    public abstract Single<ChatRoomMessage> sendInviteMicRejectMsg(BaseInfo userInfo, int position);

    public abstract Single<ChatRoomMessage> sendKickMicroMsg(long messageRoomId, String account, long targetUid);

    /**
     * 贵族进场 消息通过sdk发送
     */
    public abstract Single<ChatRoomMessage> sendNobleInRoomMsgBySdk(NobleInfo nobleInfo, String account, long targetUid);

    /**
     * 贵族弹幕云信消息
     */
    public abstract Single<ChatRoomMessage> sendNobleBarrageMsg(String barrage);

    public abstract Single<ChatRoomMessage> sendTextMsg(long uid, String text);

    public abstract Single<ChatRoomMessage> sendUpdateGiftEffectMsg(long roomId);

    public abstract Single<ChatRoomMessage> sendUpdateAudioQualityMsg(long roomId);

    public abstract Single<ChatRoomMessage> sendKickMemberFromRoomMsg(long roomId, long targetUid, String text);

    public abstract Single<ChatRoomMessage> sendMarkBlackListMsg(String targetUid, String roomId, boolean isAdd, String text);

    public abstract Single<ChatRoomMessage> sendLeaveModeMessage(long uid, String nick, int gender, String avatar);

    /**
     * Stores the leave-mode nick, gender and avatar in room data before emitting event 60, so
     * listeners can read them from there.
     */
    public void sendLeaveModeEvent(String nick, int gender, String avatar) {
        AvRoomDataManager.get().nick = nick;
        AvRoomDataManager.get().gender = gender;
        AvRoomDataManager.get().avatar = avatar;
        ChatRoomEventNotice.getInstance().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(60));
    }

    public ChatRoomMessage getFirstMessageContent() {
        // uid is used as the room id only when AvRoomDataManager.get() returns null, and it falls
        // back to 0 without a cached login user.
        long uid = UserModel.get().getCacheLoginUserInfo() != null ? UserModel.get().getCacheLoginUserInfo().getUid() : 0;
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createTipMessage(AvRoomDataManager.get() != null ?
                AvRoomDataManager.get().getRoomId() : uid);
        chatRoomMessage.setText(AppConstants.bannerText);
        return chatRoomMessage;
    }

    /**
     * Handles being kicked from a room. Events for another room are dropped. When a room is
     * current, the server is told that the user quit, and a blind-date user waiting in the queue
     * withdraws. Listeners are then told, with the account from the remote ext, and room data is
     * released last.
     */
    public void handleKickOutEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
        if (filterAnotherChatRoom(chatRoomKickOutEvent)) {
            return;
        }
        Logger.i("CORE", "收到踢人信息");
        Map<String, String> remoteExt = chatRoomKickOutEvent.getRemoteExt();
        String account = null;
        if (remoteExt != null) {
            account = remoteExt.get("account");
            String handleUid = remoteExt.get("handleUid");
        }
        //退出房间
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            // The quit request is fire-and-forget; its result is not observed.
            model.quitUserRoomV2().subscribe();
            //恋爱房，取消排麦
            if (AvRoomDataManager.get().isBlindDateMode()
                    && AvRoomDataManager.get().myIsInQueue) {
                MicQueueModel.get().cancelApplyForQueuing().subscribe();
            }
        }
        notice.noticeKickOutChatMember(chatRoomKickOutEvent, account);
        AvRoomDataManager.get().release();
    }

    /**
     * Finishes entering the current room. It clears the temp room, tells listeners, restarts the
     * one-minute statistics timer, reports the entry to the server and records statistics. With no
     * current room, only a join-failed event is logged.
     */
    @SuppressLint("CheckResult")
    public void joinAvRoom() {
        RoomInfo currentRoom = AvRoomDataManager.get().getCurrentRoom();
        if (currentRoom == null) {
            new HashMap<>().put("state", "2");
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_party_join_failed, "进入房间失败");
            return;
        }
        AvRoomDataManager.get().setTempRoom(null);
        notice.noticeEnterMessages();
        // Removing pending messages first keeps a single timer chain, since MessageHandler
        // reschedules itself every 60000 ms after it first fires.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 60 * 1000);
        long currentUid = AuthModel.get().getCurrentUid();
        // Entry is reported asynchronously. A failure is only logged and counted as a join
        // failure; the local entry is not undone.
        model.userRoomIn(String.valueOf(currentUid), currentRoom.getUid())
                .subscribe((result, e) -> {
                    if (e != null) {
                        Logger.i("CORE", "user room in error：" + e);
                        new HashMap<>().put("state", "3");
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_party_join_failed, "进入房间失败");
                    }
                });
        // The open-room timer starts only when the current user owns the room.
        if (currentRoom.getUid() == currentUid) {
            StatisticManager.Instance().onEventStart(StatisticsProtocol.Event.EVENT_OPENROOM, "开房");
        }
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_LIST_LABEL,
                "区分房间标签:" + currentRoom.getRoomTag());
        StatisticManager.Instance().onEventStart(StatisticsProtocol.Event.EVENT_ROOM_LENGTH_OF_STAY_TIME,
                "在房间内停留时长");
        Map<String, String> params = new HashMap<>(2);
        params.put("userUid", "" + AuthModel.get().getCurrentUid());
        params.put("roomUid", "" + currentRoom.getUid());
        StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(),
                StatisticsProtocol.Event.event_party_join, "进入房间", params);
    }

    /**
     * Places a user on a mic slot from the queue JSON in infos. account is the mic position index
     * and must parse as an int, or Integer.parseInt throws NumberFormatException. The method is
     * synchronized, so concurrent calls on this manager run one at a time. Empty infos only sets
     * audio role 2.
     */
    public synchronized void upMicroQueue(String infos, String account, Map<String, String> customMap) {
        SparseArray<RoomQueueInfo> roomQueueInfoSparseArray = AvRoomDataManager.get().mMicQueueMemberMap;
        if (TextUtils.isEmpty(infos)) {
            AudioEngineManager.get().setRole(2);
            return;
        }
        JsonObject jsonObject = JsonParser2.parse(infos).getAsJsonObject();
        if (jsonObject == null) {
            return;
        }

        int index = Integer.parseInt(account);
        RoomQueueInfo mRoomQueueInfo = roomQueueInfoSparseArray.get(index);
        if (mRoomQueueInfo == null) return;
        // Parsing also writes gender and group type into the slot, which is why the gender read
        // below comes from mRoomQueueInfo.
        AppChatRoomMember chatRoomMember = parseChatRoomMember(jsonObject, mRoomQueueInfo);

        UserInfo userInfo = new UserInfo();
        userInfo.setUid(chatRoomMember.getUserId());
        userInfo.setNick(chatRoomMember.getNick());
        userInfo.setAvatar(chatRoomMember.getAvatar());
        userInfo.setGender(mRoomQueueInfo.gender);

        // The same user is removed from every slot, so moving seats leaves no duplicate, and each
        // other occupied slot is unmuted remotely. Example: user 9 moving from slot 2 to slot 5
        // has slot 2 cleared here.
        int size = roomQueueInfoSparseArray.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                RoomQueueInfo tempRoomQueueInfo = roomQueueInfoSparseArray.valueAt(i);
                if (tempRoomQueueInfo.mChatRoomMember != null) {
                    if (Objects.equals(tempRoomQueueInfo.mChatRoomMember.getUserId(), chatRoomMember.getUserId())) {
                        tempRoomQueueInfo.mChatRoomMember = null;
                    }
                }
                if (tempRoomQueueInfo.mChatRoomMember != null) {
                    AudioEngineManager.get().setRemoteMute(tempRoomQueueInfo.mChatRoomMember.getUserId(), false);
                }
            }
        }

        //如果之前麦上已经有人了，将之前的人下麦
        RoomQueueInfo crowdedQueueInfo = roomQueueInfoSparseArray.get(index);
        // This is the same object as mRoomQueueInfo. If it still holds a different user, that user
        // is reported as bumped off this position before being overwritten.
        if (crowdedQueueInfo != null && crowdedQueueInfo.mChatRoomMember != null &&
                !Objects.equals(crowdedQueueInfo.mChatRoomMember.getUserId(), chatRoomMember.getUserId())) {
            notice.noticeDownCrowdedMic(index, String.valueOf(crowdedQueueInfo.mChatRoomMember.getUserId()));
        }


        // The custom map is attached to the new member before it is stored in the slot.
        chatRoomMember.setCustomInfo(customMap);
        mRoomQueueInfo.mChatRoomMember = chatRoomMember;
        AudioEngineManager.get().setRemoteMute(chatRoomMember.getUserId(), false);

        // Role 2 is set unless the owner is on mic. When the new occupant is the owner, the slot's
        // mic state decides: an unmuted mic gives role 1 and a muted one gives role 2.
        if (!AvRoomDataManager.get().isOwnerOnMic()) {
            AudioEngineManager.get().setRole(2);
        }

        if (AvRoomDataManager.get().isOwner(chatRoomMember.getUserId())) {
            if (!mRoomQueueInfo.mRoomMicInfo.isMicMute()) {
                AudioEngineManager.get().setRole(1);
                if (AvRoomDataManager.get().mIsNeedOpenMic) {
                    AudioEngineManager.get().setMute(true);
                    AvRoomDataManager.get().mIsNeedOpenMic = true;
                }
            } else {
                AudioEngineManager.get().setRole(2);
            }
        }
        // Listeners receive the position and the new occupant's uid.
        notice.noticeUpMic(Integer.parseInt(account), String.valueOf(chatRoomMember.getUserId()));
    }

    /**
     * Replaces the mic state of the slot at the info's position. When the owner sits there, audio
     * role 2 is set for a muted mic and role 1 otherwise. Null info or an unknown position is
     * ignored.
     */
    public void updateRoomQueueMicInfo(Gson gson, RoomMicInfo mRoomMicInfo) {
        if (mRoomMicInfo == null) {
            return;
        }
        RoomQueueInfo tempRoomInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(mRoomMicInfo.getPosition());
        if (tempRoomInfo == null) {
            return;
        }

        tempRoomInfo.mRoomMicInfo = mRoomMicInfo;

        if (tempRoomInfo.mChatRoomMember != null) {
            if (AvRoomDataManager.get().isOwner(tempRoomInfo.mChatRoomMember.getUserId())) {
                AudioEngineManager.get().setRole(tempRoomInfo.mRoomMicInfo.isMicMute() ? 2 : 1);
            }
        }
        // 通知时麦位下标+1
        int micQueueId = mRoomMicInfo.getPosition() + 1;
        // Example: position 0 is reported as 1.
        notice.noticeMicPosStateChange(micQueueId, tempRoomInfo);
    }

    /**
     * 房间信息更新
     */
    public void roomInfoUpdate(Map<String, String> notiMap, Gson gson) {
        // Replaces the current room info outright, without the type and game comparisons done for
        // CHAT_ROOM_INFO_UPDATED, and tells listeners. Missing or empty JSON does nothing.
        String roomInfo = notiMap.get("roomInfo");
        if (TextUtils.isEmpty(roomInfo))
            return;
        RoomInfo mRoomInfo = gson.fromJson(roomInfo, RoomInfo.class);
        if (mRoomInfo != null) {
            AvRoomDataManager.get().mCurrentRoomInfo = mRoomInfo;
            notice.noticeRoomInfoUpdate(mRoomInfo);
        }
    }

    /**
     * 房间麦位更新
     */
    public void roomQueueMicUpdate(Map<String, String> notiMap, Gson gson) {
        String micInfo = notiMap.get("micInfo");
        if (TextUtils.isEmpty(micInfo)) {
            return;
        }
        //2 单个麦位信息 3 麦位信息列表
        int type = NumberParseUtils.parseInt(notiMap.get("type"));
        // Each parsed entry goes through updateRoomQueueMicInfo; a type other than 2 or 3 does
        // nothing.
        if (type == 2) {
            RoomMicInfo mRoomMicInfo = gson.fromJson(micInfo, RoomMicInfo.class);
            updateRoomQueueMicInfo(gson, mRoomMicInfo);
        } else if (type == 3) {
            List<RoomMicInfo> roomMicInfoList = gson.fromJson(micInfo, new TypeToken<List<RoomMicInfo>>() {
            }.getType());
            for (RoomMicInfo mRoomMicInfo : roomMicInfoList) {
                updateRoomQueueMicInfo(gson, mRoomMicInfo);
            }
        }
    }

    /**
     * 解析聊天室消息 转AppChatRoomMember
     */
    @NonNull
    private AppChatRoomMember parseChatRoomMember(JsonObject jsonObject, RoomQueueInfo roomQueueInfo) {
        // Only the fields present in the JSON are set, and absent ones keep their defaults. uid is
        // read with getAsInt, so it must fit in an int.
        AppChatRoomMember chatRoomMember = new AppChatRoomMember();
        if (jsonObject.has("uid")) {
            chatRoomMember.setAccount(String.valueOf(jsonObject.get("uid").getAsInt()));
        }
        if (jsonObject.has("nick")) {
            chatRoomMember.setNick(jsonObject.get("nick").getAsString());
        }
        if (jsonObject.has("avatar")) {
            chatRoomMember.setAvatar(jsonObject.get("avatar").getAsString());
        }
        if (jsonObject.has("gender")) {
            roomQueueInfo.gender = jsonObject.get("gender").getAsInt();
        }
        if (jsonObject.has("groupType")) {
            roomQueueInfo.groupType = jsonObject.get("groupType").getAsInt();
        }
        return chatRoomMember;
    }

    /**
     * Bound to the main looper, so statistics callbacks run on the UI thread whichever thread
     * created the manager.
     */
    protected static class MessageHandler extends Handler {
        MessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message reaching this handler triggers statistics and schedules the next tick;
            // joinAvRoom clears pending messages before starting the chain.
            triggerStatistics(ChatRoomManager.getInstance());
            // 每分钟触发一次
            this.sendEmptyMessageDelayed(0, 60 * 1000);
        }
    }

    /**
     * Does nothing when no room is current.
     */
    private void sendStatistics() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            long uid = AuthModel.get().getCurrentUid();
            long appId = roomInfo.getUid();
            String ticket = AuthModel.get().getTicket();
            Map<String, String> params = new HashMap<>(3);
            params.put("uid", String.valueOf(uid));
            params.put("roomUid", String.valueOf(appId));
            params.put("ticket", ticket);
        }
    }

    /**
     * Only the current user's entry among the targets updates the local ban-text flag and end
     * time; other targets are ignored.
     */
    private void setupMuteData(ChatRoomNotification chatRoomNotification, boolean isMute) {
        List<ChatRoomMember> chatRoomMembers = chatRoomNotification.getTargets();
        if (!CollectionUtils.isEmpty(chatRoomMembers)) {
            for (ChatRoomMember chatRoomMember : chatRoomMembers) {
                if (Objects.equals(chatRoomMember.getUserId(), AuthModel.get().getCurrentUid())) {
                    AvRoomDataManager.get().setBanText(chatRoomMember.getUserId(), isMute);
                    AvRoomDataManager.get().setBanTextEndTime(chatRoomMember.getMutedEndTime());
                }
            }
        }
    }

    /**
     * A null message is not filtered; otherwise its session id is compared with the current room.
     */
    protected boolean filterAnotherChatRoom(ChatRoomMessage message) {
        if (message != null) {
            return filterAnotherChatRoomInternal(String.valueOf(message.getSessionId()));
        } else {
            return false;
        }
    }

    private boolean filterAnotherChatRoom(ChatRoomKickOutEvent chatRoomKickOutEvent) {
        if (chatRoomKickOutEvent != null) {
            return filterAnotherChatRoomInternal(String.valueOf(chatRoomKickOutEvent.getRoomId()));
        } else {
            return false;
        }
    }

    private boolean filterAnotherChatRoom(ChatRoomStatusChangeData chatRoomStatusChangeData) {
        if (chatRoomStatusChangeData != null) {
            return filterAnotherChatRoomInternal(String.valueOf(chatRoomStatusChangeData.getChatRoomId()));
        } else {
            return false;
        }
    }

    /**
     * Returns true when the id differs from the current room, meaning the caller must drop the
     * event. With no current room, nothing is filtered and nothing is left. Example: with current
     * room 1001, session 1002 leaves chat room 1002 through the NIM chat room service and returns
     * true, while session 1001 returns false.
     */
    protected boolean filterAnotherChatRoomInternal(String sessionId) {
        RoomInfo currentInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentInfo == null) {
            return false;
        }

        String roomId = String.valueOf(currentInfo.getRoomId());

        System.out.println("roomId: " + roomId + ", sessionId: " + sessionId);

        if (!Objects.equals(roomId, sessionId)) {
            // 不是当前房间，离开
            NIMChatRoomSDK.getChatRoomService().exitChatRoom(sessionId);
        }

        return !TextUtils.isEmpty(sessionId)
                && !TextUtils.isEmpty(roomId)
                && !Objects.equals(roomId, sessionId);
    }

    /**
     * 拉取历史消息
     */
    public Single<List<ChatRoomMessage>> pullChatRoomHistoryMessage(int i) {
        return null;
    }

    /**
     * Removes the admin by its string uid; null members are ignored.
     */
    public void removeManagerMember(ChatRoomMember chatRoomMember) {
        if (chatRoomMember == null) {
            return;
        }
        String account = String.valueOf(chatRoomMember.getUserId());
        AvRoomDataManager.get().removeManagerMember(account);
    }

    protected void resetCurrentDayRoomId(long currentRoomId) {
        // The day number counts whole UTC days since the epoch, so the day changes at midnight
        // UTC, not at local midnight.
        int dayLong = (int) (System.currentTimeMillis() / 1000 / 60 / 60 / 24);
        StringBuilder saveRoomIds = new StringBuilder(String.valueOf(dayLong));
        saveRoomIds.append(",").append(String.valueOf(currentRoomId));
        // Overwrites the stored record with today's day number followed by this room. Example: at
        // 1700000000000 ms the day number is 1700000000000 / 86400000 = 19675, so room 88 is
        // stored as 19675,88.
        SharedPreferenceUtils.put(ChatRoomManager.ROOM_ENTER_DAY + AuthModel.get().getCurrentUid(), saveRoomIds.toString());
    }

    /**
     * 发送自定义消息
     */
    public Single<ChatRoomMessage> sendCustomMsg(String s, CustomAttachment avatarAttachment) {
        return this.sendCustomMsg(AvRoomDataManager.get().getRoomId(), s, avatarAttachment);
    }

    /**
     * Looks up the member by uid string, then adds it to the admin list and announces the change.
     * When the member is the owner, its record also becomes mOwnerMember. An empty result changes
     * nothing.
     */
    @SuppressLint("CheckResult")
    public void addManagerMember(String account) {
        List<Long> longList = new ArrayList<>(1);
        longList.add(NumberParseUtils.parseLong(account));
        this.fetchRoomMembersByIds(longList).subscribe(new io.reactivex.rxjava3.functions.BiConsumer<List<ChatRoomMember>, Throwable>() {
            @Override
            public void accept(List<ChatRoomMember> list, Throwable throwable) throws Exception {
                if (!CollectionUtils.isEmpty(list)) {
                    ChatRoomMember member = list.get(0);
                    addManagerMember(member);
                    if (AvRoomDataManager.get().isOwner(member.getUserId())) {
                        AvRoomDataManager.get().mOwnerMember = member;
                    }
                    notice.noticeManagerChange(true, account);
                }
            }
        });
    }

    /**
     * Mirror of the add path. An empty account returns at once; otherwise the looked-up member
     * refreshes mOwnerMember when it is the owner, and is removed from the admin list.
     */
    @SuppressLint("CheckResult")
    public void removeManagerMember(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        List<Long> longList = new ArrayList<>(1);
        longList.add(NumberParseUtils.parseLong(account));
        this.fetchRoomMembersByIds(longList).subscribe(new io.reactivex.rxjava3.functions.BiConsumer<List<ChatRoomMember>, Throwable>() {
            @Override
            public void accept(List<ChatRoomMember> list, Throwable throwable) throws Exception {
                if (!CollectionUtils.isEmpty(list)) {
                    ChatRoomMember member = list.get(0);
                    if (AvRoomDataManager.get().isOwner(member.getUserId())) {
                        AvRoomDataManager.get().mOwnerMember = member;
                    }
                    removeManagerMember(member);
                    notice.noticeManagerChange(false, account);
                }
            }
        });
    }

    /**
     * Delegates with an empty account; the two-argument overload sends to the current room id.
     */
    public Single<ChatRoomMessage> sendCustomMsg(CustomAttachment customAttachment) {
        return this.sendCustomMsg("", customAttachment);
    }

    /**
     * Adds entry tips for the current user's own entry: the room introduction once per room per
     * day, then the prompt text every time. When isRoomOwner holds, or the entry is another
     * user's, nothing is added.
     */
    protected void sendDescMessage(ChatRoomMessage message) {
        if (AvRoomDataManager.get().isRoomOwner()) {
            return;
        }
        ChatRoomNotification chatRoomNotification = message.getNotification();
        if (chatRoomNotification == null) {
            return;
        }
        ChatRoomMember chatRoomMember = chatRoomNotification.getSource();
        if (chatRoomMember == null) {
            return;
        }

        long uid = chatRoomMember.getUserId();
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        if (Objects.equals(uid, AuthModel.get().getCurrentUid())) {
            // Called even when the introduction is empty, so the room is still recorded for today.
            boolean isSameDayEnter = saveCurrentDayRoomId(roomInfo.getUid());
            String description = roomInfo.getIntroduction();
            if (!TextUtils.isEmpty(description) && !isSameDayEnter) {
                ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createTipMessage(AvRoomDataManager.get().getRoomId());
                chatRoomMessage.setText(AppContextHolder.get().getString(R.string.md5_b67d22772ce2d39f2b33f227721415c2) + "\n" + description);
                addMessagesImmediately(chatRoomMessage);
            }
            String pmTips = AppConstants.promptText;
            ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createTipMessage(AvRoomDataManager.get().getRoomId());
            chatRoomMessage.setText(pmTips);
            addMessagesImmediately(chatRoomMessage);
        }
    }

    /**
     * Records the room in today's list and returns whether it was already there. Example: with
     * 19675,88 stored on day 19675, room 88 returns true and nothing is written, while room 99
     * becomes 19675,88,99 and returns false. On another day, or with nothing stored, the record is
     * reset to this room and false is returned.
     */
    protected boolean saveCurrentDayRoomId(long currentRoomId) {
        String enterDays = (String) SharedPreferenceUtils.get(ChatRoomManager.ROOM_ENTER_DAY + AuthModel.get().getCurrentUid(), "");
        if (!TextUtils.isEmpty(enterDays)) {
            String day[] = enterDays.split(",");
            int curDay = (int) (System.currentTimeMillis() / 1000 / 60 / 60 / 24);
            if (day[0].equals(String.valueOf(curDay))) {//在同一天
                String rI = String.valueOf(currentRoomId);
                for (String roomId : day) {
                    if (roomId.equals(rI)) {//不需要插入
                        return true;
                    }
                }
                enterDays += "," + currentRoomId;
                SharedPreferenceUtils.put(ChatRoomManager.ROOM_ENTER_DAY + AuthModel.get().getCurrentUid(), enterDays);
            } else {//不在同一天
                resetCurrentDayRoomId(currentRoomId);
            }
        } else {
            resetCurrentDayRoomId(currentRoomId);
        }
        return false;
    }

    /**
     * 判断隐身进场消息
     */
    boolean needToHideEnterMessage(ChatRoomMessage chatRoomMessage) {
        // Only the exact value 1 hides the entry message; 0 and any other value show it.
        String enterHide = NobleUtil.getResource("enterHide", chatRoomMessage);
        if (enterHide.toLowerCase().equals("0")) {
            // 不隐身，对所有人可见
            return false;
        } else if (enterHide.toLowerCase().equals("1")) {
            // 隐身，对所有人不可见
            return true;
        }
        return false;
    }
}
