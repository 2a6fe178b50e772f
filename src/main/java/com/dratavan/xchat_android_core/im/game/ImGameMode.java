/*
 * Manages game invitations in a voice room and the cooldowns between them. It sends sponsor,
 * response and cancel messages as custom chat-room attachments, calls game HTTP endpoints for
 * play, watch, cancel, share-image and liked-game data, and sends peer notifications. Invite state
 * travels in ImGameInfo: sponsoring sets status 1, responding 2 and cancelling 3, and an invite
 * counts as open only while status is 1 and it is under TIME seconds old. Three independent
 * countdowns, for private messages, the public hall and the room, each run gameFrequency seconds
 * and expose remaining seconds through getters. Sponsoring in a room starts the room countdown,
 * and resetTime stops all three.
 */
package com.dratavan.xchat_android_core.im.game;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;
import com.evveza.im.business.message.entity.IMMessage;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.exception.FailReasonException;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.GameRespondAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.ImGameAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.game.GameInfo;
import com.dratavan.xchat_android_core.room.game.GameUrlInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Objects;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import network.ServiceFactory;

public class ImGameMode {
    public boolean inRoom;
    /**
     * Read in seconds and multiplied by 1000 wherever it is compared with
     * System.currentTimeMillis(); it is also stamped into each sponsored invite.
     */
    public static int TIME = 60; // 游戏邀请过期时间
    private CountDownTimer timer;//私信
    private CountDownTimer  roomtimer;

    /**
     * Duration, in seconds, of all three countdowns. It is read when a timer is built, so a change
     * only affects timers started afterwards.
     */
    public static int gameFrequency=60;//秒
    public static boolean gameSwitch=true;//开关
    private CountDownTimer  pubtimer;
    /**
     * cutTime, pubHallCutTime and roomTime hold the whole seconds left on their timers and are 0
     * when no countdown is active.
     */
    private int   cutTime;
    private int   pubHallCutTime;
    private int   roomTime;

    private Api api = ServiceFactory.create(Api.class);

    public static final int GAME_INVITE_EXPIRED = 20001;//游戏邀请过期
    public static final int GAME_INVITE_INVALID = 20002;//游戏邀请失效(对方正在游戏中)
    public static final int GAME_INVITE_OVER = 20003;//游戏邀请结束
    public static final int GAME_INVITE_BEGUN = 20004;//游戏邀请已开始
    private ImGameInfo imGameInfo;

    public ImGameInfo getImGameInfo() {
        return imGameInfo;
    }

    public void setImGameInfo(ImGameInfo imGameInfo) {
        this.imGameInfo = imGameInfo;
    }

    //单例
    private static class GameModelHelper{
        /**
         * The JVM initialises this holder once, on the first call to get(), which gives lazy
         * creation without explicit locking.
         */
        private static ImGameMode instance = new ImGameMode();

        static ImGameMode getInstance()
        {
            return instance;
        }
    }

    public static ImGameMode get() {
        return GameModelHelper.getInstance();
    }

    private ImGameMode() {

    }

    /**
     * 获取 游戏Url
     */
    public Single<GameUrlInfo> getGameUrl(long uid, String token, long receiveUid, String openId, String gameId,
                                            String screenType, String imMsgId) {
        // Arguments map to form fields by position: token is sent as name, openId as receiveName,
        // screenType as channelId and imMsgId as messageId.
        return api.getGameUrl(uid, token, receiveUid, openId, gameId, screenType, imMsgId)
                .compose(RxHelper.handleCommon());
    }

    public Single<String> cancelGame(String uuids) {
        return api.cancelGame(AuthModel.get().getCurrentUid(), uuids)
                .compose(RxHelper.singleMainResult());
    }

    public Single<GameUrlInfo> getWatchGameUrl(String uuid, String gameId, String screenType
    ) {
        // uuid is passed last and goes out as the messageId field; the user id comes from the
        // current login.
        return api.getWatchGameUrl(AuthModel.get().getCurrentUid(), gameId, screenType, uuid)
                .compose(RxHelper.singleMainResult(true));
    }

    public boolean isValid(ImGameInfo imGameInfo) {
        // Example: an invite stamped at T is valid at T+59 s but not at T+60 s, since the check is
        // strict. Any status other than 1 fails at once.
        return imGameInfo.getStatus() == 1 && imGameInfo.getStartTime() + TIME * 1000 > System.currentTimeMillis();
    }

    /**
     * 取消游戏邀请
     */
    public boolean exitCancelGame(boolean isExitActivity) {
        // Scans newest first and stops at the first match, so only the most recent open invite is
        // cancelled.
        int size = AvRoomDataManager.get().getChatRoomMessages().size();
        // 只检查最近的 100 条消息
        for (int i = size - 1; i >= (size > 100 ? size - 100 : 0); i--) {
            IMMessage message = AvRoomDataManager.get().getChatRoomMessages().get(i);
            if (message.getAttachment() instanceof ImGameAttachment) {
                ImGameAttachment attachment = (ImGameAttachment) message.getAttachment();
                ImGameInfo imGameInfo = attachment.getImGameInfo();
                // A match needs all three: still inside TIME, sent by the current user (compared
                // as strings), and status 1.
                if (imGameInfo.getStartTime() + ImGameMode.TIME * 1000 > System.currentTimeMillis()
                        && Objects.equals(String.valueOf(message.getFrom()), AuthModel.get().getCurrentUid() + "")
                        && imGameInfo.getStatus() == 1) {
                    ImGameAttachment cancelAttachment = new ImGameAttachment(CustomAttachment.CUSTOM_MSG_IM_GAME, CustomAttachment.CUSTOM_MSG_IM_REQUST_GAME);
                    if (isExitActivity) {//取消游戏
                        // This changes the ImGameInfo held by the listed message before a fresh
                        // attachment is swapped in, so the local copy also reads as cancelled.
                        imGameInfo.setStatus(3);
                        cancelAttachment.setImGameInfo(imGameInfo);
                        message.setAttachment(cancelAttachment);
                        sendRoomGameCancelMsg(message);
                    }
                    // Returns true whenever an open invite is found, even when isExitActivity is
                    // false and nothing is sent, so the false form works as a check only.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 取消游戏
     */
    public void sendRoomGameCancelMsg(IMMessage message) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null)
            return;

        // Differs from the response message only in second code 372, status 3 and no game URL. The
        // invite is identified by the original message id and sender.
        GameRespondAttachment attachment = new GameRespondAttachment(37, 372);
        attachment.setImGameInfo(new ImGameInfo().setUuId(message.getMsgID()).setStartUid(message.getFrom())
                .setNick(UserModel.get().getCacheLoginUserInfo().getNick()).setStatus(3));
        // Subscribed with no callbacks, so a failed send is not reported to the caller.
        ChatRoomManager.getInstance().sendCustomMsg(attachment).subscribe();
    }

    /**
     * 游戏响应消息
     */
    public Single<ChatRoomMessage> sendRoomGameReponseMsg(String gameUrl, IMMessage message) {
        // Unlike the cancel path, being outside a room is reported as an error Single instead of
        // being ignored.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null)
            return Single.error(new Throwable(BasicConfig.INSTANCE.getString(R.string.no_in_room_or_room_info_null)));

        GameRespondAttachment attachment = new GameRespondAttachment(37, 371);
        attachment.setImGameInfo(new ImGameInfo().setUuId(message.getMsgID()).setGameUrl(gameUrl)
                .setNick(UserModel.get().getCacheLoginUserInfo().getNick()).setStartUid(message.getFrom()).setStatus(2));
        // Returned unsubscribed; nothing is sent until the caller subscribes.
        return ChatRoomManager.getInstance().sendCustomMsg(attachment);
    }

    /**
     * 房间发起游戏
     */
    @SuppressLint("CheckResult")
    public void sendRoomSponsorGameMsg(GameInfo gameInfo) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        ImGameAttachment attachment = new ImGameAttachment(CustomAttachment.CUSTOM_MSG_IM_GAME, CustomAttachment.CUSTOM_MSG_IM_REQUST_GAME);
        attachment.setImGameInfo(new ImGameInfo().setStartTime(System.currentTimeMillis()).setGameInfo(gameInfo)
                .setTime(ImGameMode.TIME).setNick(UserModel.get().getCacheLoginUserInfo().getNick()).setStatus(1));
        // Only a successful send shows the invite locally at once and starts the room countdown.
        // Failures are just logged, so roomTime stays unchanged.
        ChatRoomManager.getInstance().sendCustomMsg(attachment).subscribe((chatRoomMessage, throwable) -> {
            if (throwable == null) {
                ChatRoomManager.getInstance().addMessagesImmediately(chatRoomMessage);
                startRoomCountTime();
            } else if (throwable instanceof FailReasonException) {
                FailReasonException exception = ((FailReasonException) throwable);
                AbsNimLog.e(exception.getCode() + "-sendRoomSponsorGameMsg-" + exception.getMessage());
            } else {
                AbsNimLog.e("sendCancelPrepare-" + throwable.getMessage());
            }
        });
    }

    public Single<String> getShareImg(int type) {
        // Sends the cached login user's avatar, number and nick, with type as the gameResult
        // field.
        return api.getShareImg(UserModel.get().getCacheLoginUserInfo().getAvatar(), UserModel.get().getCacheLoginUserInfo().getErbanNo(), UserModel.get().getCacheLoginUserInfo().getNick(), type)
                .compose(RxHelper.singleMainResult(true));
    }

    public void sendNotify(String account, int type) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(account);
        notification.setSessionType(SessionTypeEnum.P2P);
        // The notification body is a JSON object with a single gameType key, for example
        // {"gameType":2} for type 2, sent as a P2P notification to account.
        JSONObject object = new JSONObject();
        object.put("gameType", type);
        notification.setContent(object.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    //发送私信倒计时
    public void startCountTime() {
        // CountDownTimer posts its callbacks to the creating thread's Looper, so this must run on
        // a thread that has one.
        timer = new CountDownTimer(1000 * gameFrequency, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 59,400 ms left reads as 59 seconds.
                cutTime = (int) (millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                cutTime = 0;
            }
        };
        timer.start();
    }



    public void startPubCountTime() {
        pubtimer = new CountDownTimer(1000 * gameFrequency, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                pubHallCutTime = (int) (millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                pubHallCutTime = 0;
            }
        };
        pubtimer.start();
    }

    //房间发送
    public void startRoomCountTime() {
        roomtimer = new CountDownTimer(1000 * gameFrequency, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                roomTime = (int) (millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                roomTime = 0;
            }
        };
        roomtimer.start();
    }


    /**
     * Zeroing is needed because cancel() stops a timer without calling onFinish, which is what
     * would otherwise set the value to 0.
     */
    public void resetTime() {
        pubHallCutTime = 0;
        cutTime = 0;
        roomTime = 0;
        // Null checks cover timers that were never started.
        if (pubtimer != null) {
            pubtimer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (roomtimer != null) {
            roomtimer.cancel();
        }
    }

    public int getPubHallCutTime() {
        return pubHallCutTime;
    }

    public int getCutTime() {
        return cutTime;
    }

    public int getRoomTime() {
        return roomTime;
    }

    public Single<List<GameInfo>> getUserLikeGames(long uid) {
        return api.gameUserLikeGames(uid)
                .compose(RxHelper.singleMainResult());
    }

    interface Api {

        @FormUrlEncoded
        @POST("game/v1/gameInfo/getGameUrlV2")
        Single<ServiceResult<GameUrlInfo>> getGameUrl(@Field("uid") long uid, @Field("name") String name,
                                                        @Field("receiveUid") long receiveUid,
                                                        @Field("receiveName") String receiveName,
                                                        @Field("gameId") String gameId,
                                                        @Field("channelId") String channelId,
                                                        @Field("messageId") String messageId
        );

        @FormUrlEncoded
        @POST("game/v1/gameInfo/watchGameUrlV2")
        Single<ServiceResult<GameUrlInfo>> getWatchGameUrl(@Field("uid") long uid,
                                                             @Field("gameId") String gameId,
                                                             @Field("channelId") String channelId,
                                                             @Field("messageId") String messageId
        );


        @FormUrlEncoded
        @POST("game/v2/gameInvite/cancel")
        Single<ServiceResult<String>> cancelGame(@Field("uid") long uid, @Field("msgIds") String messageId);


        @FormUrlEncoded
        @POST("picture/getSharePicture")
        Single<ServiceResult<String>> getShareImg(@Field("avatar") String uid, @Field("erbanNo") long msgIds,
                                                    @Field("nick") String nick, @Field("gameResult") int gameResult);


        @FormUrlEncoded
        @POST("game/v4/match/gameUserLikes")
        Single<ServiceResult<List<GameInfo>>> gameUserLikeGames(@Field("uid") long uid);

    }

}
