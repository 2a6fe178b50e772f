/*
 * Base chat-room model that fetches and updates room data over HTTP, records mic and room entry
 * and exit on the server, and runs the local exit from a room. The nested Retrofit Api declares
 * the endpoints. Most public methods wrap one Api call in an RxJava Single, filling in the current
 * user's uid and ticket from AuthModel and the current room from AvRoomDataManager, then compose
 * RxHelper transformers that map the ServiceResult to its data and set threads. Operations that
 * belong to a chat-room SDK either fail, do nothing, or are forwarded to ChatRoomManager's model,
 * leaving them for subclasses to override. Many methods read AvRoomDataManager's current room, so
 * they only make sense once a room has been entered.
 */
package com.dratavan.xchat_android_core.room.model;

import com.evveza.im.business.chatroom.constant.FetchSortType;
import com.evveza.im.business.chatroom.entity.ChatRoomMember;
import com.dratavan.xchat_android_core.room.bean.Entry;
import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.BaseMvpModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.exception.ErrorThrowable;
import com.dratavan.xchat_android_core.family.bean.HomeBannerInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.room.bean.Activities;
import com.dratavan.xchat_android_core.room.bean.AudioRecommendedAnchorInfo;
import com.dratavan.xchat_android_core.room.bean.HourRankInfo;
import com.dratavan.xchat_android_core.room.bean.IRoomHttpBaseModel;
import com.dratavan.xchat_android_core.room.bean.LiveCloseInfo;
import com.dratavan.xchat_android_core.room.bean.LiveTask;
import com.dratavan.xchat_android_core.room.bean.OnlineChatMember;
import com.dratavan.xchat_android_core.room.bean.RoomHeaderInfo;
import android.util.SparseArray;

import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomMsgPermitInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankInfo;
import com.dratavan.xchat_android_core.room.bean.RoomResult;
import com.dratavan.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.dratavan.xchat_android_core.room.bean.RoomTimeInfo;
import com.dratavan.xchat_android_core.room.event.RoomInfoEvent;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.room.manager.ChatRoomEventNotice;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.inteface.IRoomBaseModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.super_admin.model.SuperAdminModel;
import com.dratavan.xchat_android_core.super_admin.util.SuperAdminUtil;
import com.dratavan.xchat_android_core.teen_mode.exception.PmRoomLimitException;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import callback.MessageCallback;

import network.ServiceFactory;

/**
 * <p>  聊天室模型管理类。 </p>
 *
 */
public class RoomBaseModel extends BaseMvpModel implements IRoomHttpBaseModel, IRoomBaseModel {
    /**
     * Log tag passed to AbsNimLog in exitRoom.
     */
    private static final String TAG = "RoomBaseModel";
    /**
     * Instance constant, not static; getRoomGiftBannerInfo sends it as the banner query's type
     * value.
     */
    private final int TYPE_GIFT_BANNER = 7;
    //房间人数分页查询
    protected static final int ROOM_MEMBER_SIZE = 50;
    /**
     * Neither this code nor the ROOM_SDK_TYPE_* ints below (0 to 3) are read anywhere in this
     * class.
     */
    public static final String GET_ROOM_FROM_IMNET_ERROR = "-1101";
    public static final int ROOM_SDK_TYPE_UNDEFINED = 0;
    public static final int ROOM_SDK_TYPE_NIM = 1;
    public static final int ROOM_SDK_TYPE_BRALAVAN = 2;
    public static final int ROOM_SDK_TYPE_ALL = 3;

    /**
     * Retrofit service interface; ServiceFactory builds the implementation in the constructor.
     * Methods return RxJava Singles except quitUserRoom, which returns an Observable.
     * Query-annotated parameters go in the URL; Field parameters go in a form body and need
     * FormUrlEncoded on the method.
     */
    public interface Api {
        //获取房间信息
        @GET("room/get")
        @Headers({"Cache-Control:no-cache"})
        Single<RoomResult> getRoomInfo(@Query("uid") String roomUid, @Query("intoUid") long intoUid);

        /**
         * Entry variant of room/get: it also sends the room password, how the user came in
         * (inRoomType) and the followed user's uid and nick. requestEnterRoomInfo is its only
         * caller here.
         */
        @GET("room/getV2")
        @Headers({"Cache-Control: no-cache"})
        Single<ServiceResult<RoomInfo>> getEnterRoomInfo(@Query("uid") String roomUid, @Query("pwd") String pwd
                , @Query("intoUid") long intoUid, @Query("inRoomType") int inRoomType
                , @Query("followUid") long followUid, @Query("followNick") String followNick);

        //记录下麦
        @POST("room/mic/record/downmic")
        Single<ServiceResult<String>> downmic(@Query("micUid") String micUid, @Query("roomId") String roomId, @Query("ticket") String ticket);

        //记录上麦
        @POST("room/mic/record/upmic")
        Single<ServiceResult<String>> upmic(@Query("micUid") String micUid, @Query("roomId") String roomId, @Query("ticket") String ticket);

        /**
         * Returns raw JSON (JsonElement) instead of a typed bean; getLimitRoomInfo keeps the whole
         * ServiceResult for its caller.
         */
        @POST("room/inRoomForParent")
        Single<ServiceResult<JsonElement>> inRoomForParent(@Query("uid") long parentUid);

        //屏蔽房间信息
        @POST("room/setCloseScreen")
        Single<ServiceResult<RoomInfo>> closeScreen(@Query("roomId") long roomId,
                                                    @Query("uid") long uid,
                                                    @Query("isCloseScreen") boolean isCloseScreen,
                                                    @Query("ticket") String ticket);

        //获取房间管理员列表
        @GET("room/manager/list")
        Single<ServiceResult<List<UserInfo>>> getRoomManagerList(@Query("roomUid") long roomUid);

        //根据用户uid获取用户所在房间
        @GET("userroom/get")
        Single<RoomResult> getUserRoom(@Query("uid") String uid);

        //用户退出房间
        @FormUrlEncoded
        @POST("userroom/out")
        Observable<ServiceResult<String>> quitUserRoom(@Field("uid") String self_uid,
                                                       @Field("ticket") String ticket,
                                                       @Field("roomUid") String roomUid);

        //用户退出房间
        @FormUrlEncoded
        @POST("userroom/outV2")
        Single<ServiceResult<String>> quitUserRoomV2(@Field("uid") String self_uid,
                                                     @Field("roomUid") long roomUid,
                                                     @Field("ticket") String ticket);

        /**
         * Uses the raw ServiceResult type and is not called in this class; userRoomIn goes through
         * userRoomInV2 below, which sends the same values as form fields and returns the RoomInfo.
         */
        @POST("userroom/in")
        Single<ServiceResult> userRoomIn(@Query("uid") String self_uid,
                                         @Query("ticket") String ticket,
                                         @Query("roomUid") String roomUid);

        /**
         * Form-encoded entry call; roomUid is sent as a string field.
         */
        @FormUrlEncoded
        @POST("userroom/inV2")
        Single<ServiceResult<RoomInfo>> userRoomInV2(@Field("uid") String self_uid,
                                                     @Field("ticket") String ticket,
                                                     @Field("roomUid") String roomUid);

        //房主退出房间
        @FormUrlEncoded
        @POST("room/close")
        Single<ServiceResult<String>> quiteRoomForOurService(@Field("uid") String self_uid,
                                                             @Field("ticket") String ticket);

        /**
         * Only the uid and roomUid are sent, with no ticket.
         */
        @FormUrlEncoded
        @POST("room/send/screen")
        Single<ServiceResult<String>> onSendRoomMsg(@Field("uid") long uid,
                                                    @Field("roomUid") long roomUid);

        //房主开启房间
        @FormUrlEncoded
        @POST("room/openV2")
        Single<RoomResult> openRoom(@Field("uid") long uid,
                                    @Field("ticket") String ticket,
                                    @Field("type") int type,
                                    @Field("gameId") String gameId,
                                    @Field("title") String title);

        /**
         * Shares the basicusers/record path with roomStatistics below; this one sends an arbitrary
         * map as form fields, the other sends fixed query parameters.
         */
        @FormUrlEncoded
        @POST("basicusers/record")
        Single<ServiceResult<Object>> sendStatisticToService(@FieldMap Map<String, String> body);

        /**
         * Same endpoint as sendStatisticToService, but with uid, roomUid and ticket as query
         * parameters and a RoomResult response.
         */
        @POST("basicusers/record")
        Single<RoomResult> roomStatistics(@Query("uid") String self_uid,
                                          @Query("roomUid") String roomUid,
                                          @Query("ticket") String ticket);

        /**
         * Quick-message phrases for a room, keyed by room id rather than room uid.
         */
        @GET("room/swiftCopy/list")
        Single<ServiceResult<List<String>>> loadRoomQuickMsg(@Query("roomId") long roomId);

        //查询房间标签列表
        @POST("room/tag/all")
        Single<ServiceResult<List<RoomSettingTabInfo>>> getRoomTagList(@Query("ticket") String ticket);

        /**
         * Owner-side room settings update; every field is sent on each call, so a caller changing
         * one setting must pass the current values for the rest. updateByAdmin below takes the
         * same fields plus the target roomUid.
         */
        @FormUrlEncoded
        @POST("room/update")
        Single<ServiceResult<RoomInfo>> updateRoomInfo(@Field("title") String title,
                                               @Field("roomDesc") String roomDesc,
                                               @Field("roomPwd") String roomPwd,
                                               @Field("roomTag") String roomTag,
                                               @Field("tagId") int tagId,
                                               @Field("uid") long uid,
                                               @Field("ticket") String ticket,
                                               @Field("countryId") String countryId,
                                               @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                               @Field("audioQuality") int audioQuality);

        //管理员修改设置
        @FormUrlEncoded
        @POST("room/updateByAdmin")
        Single<ServiceResult<RoomInfo>> updateByAdmin(@Field("roomUid") long roomUid,
                                               @Field("title") String title,
                                               @Field("roomDesc") String roomDesc,
                                               @Field("roomPwd") String roomPwd,
                                               @Field("roomTag") String roomTag,
                                               @Field("tagId") int tagId,
                                               @Field("uid") long uid,
                                               @Field("ticket") String ticket,
                                               @Field("countryId") String countryId,
                                               @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                               @Field("audioQuality") int audioQuality);

        /**
         * Changes the room's mic type for the given room uid.
         */
        @FormUrlEncoded
        @POST("room/mic/edit")
        Single<ServiceResult<String>> switchRoomType(@Field("roomUid") long roomUid,
                                                     @Field("type") int type);

        //获取房间横幅信息
        @GET("home/v5/getFirstPageBanner")
        Single<ServiceResult<HomeBannerInfo>> getRoomGiftBannerInfo(@Query("type") long type);

        /**
         * action is sent as 1 or 0 by muteMemberText; duration is passed through unchanged.
         */
        @FormUrlEncoded
        @POST("room/mute")
        Single<ServiceResult<String>> muteMemberText(@Field("uid") long uid,
                                                     @Field("roomId") long roomId,
                                                     @Field("action") int action,
                                                     @Field("duration") long duration);

        /*添加房间到同类型库中*/
        @FormUrlEncoded
        @POST("room/addIsomerismPoolForRoom")
        Single<ServiceResult<String>> addIsomerism(@Field("uid") long uid,
                                                   @Field("roomId") long roomId);

        /*从同类型库中删除房间*/
        @FormUrlEncoded
        @POST("room/removeIsomerismPoolForRoom")
        Single<ServiceResult<String>> removeIsomerism(@Field("uid") long uid,
                                                      @Field("roomId") long roomId);


        /*收藏或取消收藏房间*/
        @FormUrlEncoded
        @POST("room/collection")
        Single<ServiceResult<String>> collectRoom(@Field("uid") long uid,
                                                  @Field("roomId") long roomId,
                                                  @Field("operation") boolean operation);

        //开始倒计时
        @FormUrlEncoded
        @POST("room/mic/countdown/start")
        Single<ServiceResult<String>> startCountdown(@Field("roomUid") long roomUid,
                                                     @Field("uid") long uid,
                                                     @Field("targetUid") long targetUid,
                                                     @Field("position") int position,
                                                     @Field("seconds") int seconds,
                                                     @Field("ticket") String ticket);

        //结束倒计时
        @FormUrlEncoded
        @POST("room/mic/countdown/stop")
        Single<ServiceResult<String>> stopCountdown(@Field("roomUid") long roomUid,
                                                    @Field("uid") long uid,
                                                    @Field("targetUid") long targetUid,
                                                    @Field("position") int position,
                                                    @Field("ticket") String ticket);

        @FormUrlEncoded
        @POST("room/block")
        Single<ServiceResult<String>> roomBlockUser(@Field("roomId") long roomId,
                                                    @Field("uid") long uid,
                                                    @Field("action") int action);

        /**
         * Looks up a room from an author id; audioPlayerRecommendedAnchor is the caller.
         */
        @GET("room/randomroom")
        Single<ServiceResult<AudioRecommendedAnchorInfo>> audioPlayerRecommendedAnchor(@Query("authorId") long authorId);

        /**
         * Header data for a room, keyed by room uid.
         */
        @GET("room/headerInfo/get")
        Single<ServiceResult<RoomHeaderInfo>> getRoomHeaderInfo(@Query("roomUid") long roomUid);

        /**
         * Caller's own rank in the room's hourly ranking.
         */
        @GET("room/hour/rank/myrank")
        Single<ServiceResult<RoomRankInfo>> getMyRoomRank(@Query("roomUid") long roomUid);

        /**
         * hourType is passed straight through from getHourRankList.
         */
        @GET("room/hour/rank/list")
        Single<ServiceResult<HourRankInfo>> getHourRankList(@Query("roomUid") long roomUid, @Query("hourType") int hourType);

        //获取课/活动列表
        @GET("charge/activity/list")
        Single<ServiceResult<Activities>> loadActivities(@Query("type") int type, @Query("roomId") long roomId);

        //获取课/活动列表
        @GET("charge/activity/v2/list")
        Single<ServiceResult<Activities>> loadRoomPlayCenter(@Query("type") int type, @Query("roomId") long roomId);

        /**
         * Form-encoded log of an activity click; both type and actId are strings here.
         */
        @FormUrlEncoded
        @POST("charge/activity/visit/log")
        Single<ServiceResult<String>> activityClickLog(@Field("type") String type, @Field("actId") String actId);

        /**
         * The next three endpoints serve the in-room task feature: list, reach and receive, each
         * scoped by roomId, the last two also by taskId.
         */
        @GET("inroom/task/list")
        Single<ServiceResult<RoomTimeInfo>> getRoomTimeTaskList(@Query("roomId") long roomId);

        @GET("inroom/task/reach")
        Single<ServiceResult<Object>> getRoomTimeTaskReach(@Query("roomId") long roomId, @Query("taskId") int taskId);

        @GET("inroom/task/receive")
        Single<ServiceResult<Object>> getRoomTimeTaskReceive(@Query("roomId") long roomId, @Query("taskId") int taskId);

        /**
         * Sent with the current room uid by notifyFans.
         */
        @FormUrlEncoded
        @POST("room/live/notifyFans")
        Single<ServiceResult<String>> notifyFans(@Field("roomUid") long roomUid);

        /**
         * Data shown when a live session closes, keyed by anchor id.
         */
        @GET("live/close")
        Single<ServiceResult<LiveCloseInfo>> getLiveCloseInfo(@Query("anchorId") long anchorId);

        /**
         * Paged; getTaskContributeList always asks for pages of 20.
         */
        @GET("inroom/task/contributeList")
        Single<ServiceResult<RoomTimeInfo>> getTaskContributeList(@Query("roomId") long roomId, @Query("page") int page, @Query("pageSize") int pageSize);

        /**
         * Takes no parameters.
         */
        @GET("user/v3/getSpeakPermit")
        Single<ServiceResult<RoomMsgPermitInfo>> getSpeakPermit();

        /**
         * Daily live tasks for the given room uid.
         */
        @GET("anchor/mission/list")
        Single<ServiceResult<List<LiveTask>>> getDailyLiveTaskList(@Query("roomUid") long roomUid);

        /**
         * Noble users in a room; the only caller is getRoomNobleUsers, which passes the current
         * room's owner uid, the current uid and the ticket.
         */
        @GET("noble/room/user/get")
        Single<ServiceResult<List<OnlineChatMember>>> getRoomNobleUsers(@Query("roomUid") long roomUid,
                                                                        @Query("uid") long uid,
                                                                        @Query("ticket") String ticket);

        /**
         * Last live time as a plain string, keyed by room uid.
         */
        @GET("anchor/mission/live/time")
        Single<ServiceResult<String>> getLastLiveTime(@Query("roomUid") long roomUid);
    }

    /**
     * Built once in the constructor and never reassigned; every HTTP method in this class goes
     * through it.
     */
    protected final Api mRoomService;
    /**
     * Created in the constructor; no method in this class reads it.
     */
    protected Gson gson;

    /**
     * Each instance builds its own Gson and its own Api proxy through ServiceFactory.
     */
    public RoomBaseModel() {
        gson = new Gson();
        mRoomService = ServiceFactory.create(Api.class);
    }

    /*
     * The chat room's own operations: AvRoomModel (NIM) and BralaVanRoomModel (the chat-room SDK)
     * do them; a model that is in no chat room has none to reach.
     */
    public void quitRoom(String roomId) {
    }

    /**
     * These defaults do not throw at call time: they return a Single that signals
     * UnsupportedOperationException to its subscriber, so a caller on a model that does not
     * override them gets onError only after subscribing.
     */
    public Single<List<ChatRoomMember>> queryOnlineList(int limit, boolean onlyOnline) {
        return Single.error(new UnsupportedOperationException("queryOnlineList"));
    }

    public Single<List<ChatRoomMember>> queryOnlineList(int limit, boolean onlyOnline, FetchSortType sortType) {
        return Single.error(new UnsupportedOperationException("queryOnlineList"));
    }

    public Single<List<ChatRoomMember>> queryGuestList(int limit, long updateTime, boolean onlyOnline) {
        return Single.error(new UnsupportedOperationException("queryGuestList"));
    }

    public Single<List<Entry<String, String>>> queryRoomMicInfo(long roomId) {
        return Single.error(new UnsupportedOperationException("queryRoomMicInfo"));
    }

    public Single<ChatRoomMember> markMemberBlack(String account, boolean isAddBlack) {
        return Single.error(new UnsupportedOperationException("markMemberBlack"));
    }

    public Single<String> upMicroPhone(int micPosition, String roomId, String uid, boolean isInvite) {
        return Single.error(new UnsupportedOperationException("upMicroPhone"));
    }

    public Single<String> kickDownMicroPhone(int position) {
        return Single.error(new UnsupportedOperationException("kickDownMicroPhone"));
    }

    /**
     * Returns the same deferred UnsupportedOperationException; a subclass that supports entering a
     * room must override it to produce the mic queue as a SparseArray.
     */
    public Single<SparseArray<RoomQueueInfo>> enterRoom(RoomInfo roomInfo, int notCache) {
        return Single.error(new UnsupportedOperationException("enterRoom"));
    }

    public Single<List<ChatRoomMember>> fetchRoomMembersByIds(List<Long> accounts) {
        return Single.error(new UnsupportedOperationException("fetchRoomMembersByIds"));
    }

    public Single<String> lockMicroPhone(int micPosition, String userAccount, String roomId) {
        return Single.error(new UnsupportedOperationException("lockMicroPhone"));
    }

    public Single<String> unLockMicroPhone(int micPosition, String userAccount, String roomId) {
        return Single.error(new UnsupportedOperationException("unLockMicroPhone"));
    }

    public Single<String> openMicroPhone(int micPosition, long uid) {
        return Single.error(new UnsupportedOperationException("openMicroPhone"));
    }

    public Single<String> openOrCloseMicroPhone(int micPosition, int closeType, long uid, String roomId) {
        return Single.error(new UnsupportedOperationException("openOrCloseMicroPhone"));
    }

    public Single<String> closeMicroPhone(int micPosition, long uid) {
        return Single.error(new UnsupportedOperationException("closeMicroPhone"));
    }

    public Single<List<ChatRoomMember>> queryMuteList(long updateTime, int limit, boolean onlyOnline) {
        return Single.error(new UnsupportedOperationException("queryMuteList"));
    }

    /**
     * Leaves the seat: the seat's occupant is taken off it.
     */
    public Single<String> downMicroPhone(int position) {
        // On this class the delegated kickDownMicroPhone fails, so this fails too unless a
        // subclass overrides one of them.
        return kickDownMicroPhone(position);
    }

    @Override
    public Single<RoomResult> openRoom(long uid, int type, String gameId, String title) {
        // Unlike most methods here, no RxHelper transformer runs: the caller gets the raw
        // RoomResult on the main thread and must check its code itself.
        return mRoomService.openRoom(uid, AuthModel.get().getTicket(), type, gameId, title)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> addIsomerism() {
        // Uses AvRoomDataManager's current room id, so it needs a current room. singleMainResult
        // maps the ServiceResult to a String result.
        return mRoomService.addIsomerism(AuthModel.get().getCurrentUid(), AvRoomDataManager.get().getRoomId())
                .compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<String> cancelCollectRoom(long roomId) {
        // collectRoom and cancelCollectRoom hit the same endpoint and differ only in the operation
        // flag: false removes the collection, true adds it.
        return mRoomService.collectRoom(AuthModel.get().getCurrentUid(), roomId, false)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> collectRoom(long roomId) {
        return mRoomService.collectRoom(AuthModel.get().getCurrentUid(), roomId, true)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> removeIsomerism() {
        return mRoomService.removeIsomerism(AuthModel.get().getCurrentUid(), AvRoomDataManager.get().getRoomId())
                .compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<RoomInfo> requestRoomInfo(String roomUid) {
        // The 30000 check sits before handleBeanData, so a result with code 30000 reaches
        // subscribers as PmRoomLimitException carrying RxHelper's message; any other result goes
        // through handleBeanData and handleSchedulers unchanged.
        return mRoomService.getRoomInfo(roomUid, AuthModel.get().getCurrentUid())
                .flatMap(result -> {
                    if (result.getCode() == 30000) {
                        return Single.error(new PmRoomLimitException(RxHelper.getValidMessage(result)));
                    } else {
                        return Single.just(result);
                    }
                })
                .compose(RxHelper.handleBeanData()).compose(RxHelper.handleSchedulers());
    }

    /**
     * Sends the room uid parsed to a long as intoUid, where requestRoomInfo sends the current
     * user's uid. It has no 30000 check, so that code takes handleBeanData's general path.
     */
    public Single<RoomInfo> requestRoomInfoByUser(String roomUid) {
        return mRoomService.getRoomInfo(roomUid, NumberParseUtils.parseLong(roomUid))
                .compose(RxHelper.handleBeanData()).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<RoomInfo> requestRoomInfoFromService(String roomUid) {
        // pageType 0 is the value carried in the RoomInfoEvent posted below.
        return requestRoomInfoFromService(roomUid, 0);
    }

    public Single<RoomInfo> requestRoomInfoFromService(String roomUid, final int pageType) {
        // The 10-second timeout is applied before the flatMap, so it limits only the network call;
        // a slower response fails the Single with a TimeoutException.
        return mRoomService.getRoomInfo(roomUid, AuthModel.get().getCurrentUid())
                .timeout(10L, TimeUnit.SECONDS)
                .flatMap(result -> {
                    if (result.getCode() == 30000) {
                        return Single.error(new PmRoomLimitException(RxHelper.getValidMessage(result)));
                    } else {
                        return Single.just(result);
                    }
                })
                .doOnSuccess(new Consumer<RoomResult>() {
                    @Override
                    public void accept(RoomResult result) throws Exception {
                        // The event is posted only when the result is non-null, successful and has
                        // data. For example, requestRoomInfoFromService("123") with a successful
                        // response posts RoomInfoEvent(0, data) before handleCommon delivers the
                        // RoomInfo to the subscriber.
                        if (result != null && result.isSuccess() && result.getData() != null) {
                            EventBus.getDefault().post(new RoomInfoEvent(pageType, result.getData()));
                        }
                    }
                })
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<RoomInfo> requestEnterRoomInfo(String roomUid, int inRoomType, long followUid, String followNick, String pwd) {
        // Same 30000 handling as requestRoomInfo. The password and follow details come straight
        // from the caller; intoUid is always the current user.
        return mRoomService.getEnterRoomInfo(roomUid, pwd, AuthModel.get().getCurrentUid(), inRoomType, followUid, followNick)
                .flatMap(result -> {
                    if (result.getCode() == 30000) {
                        return Single.error(new PmRoomLimitException(RxHelper.getValidMessage(result)));
                    } else {
                        return Single.just(result);
                    }
                })
                .compose(RxHelper.handleBeanData()).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<RoomInfo> closeScreen(long roomId, boolean isCloseScreen) {
        // For super admins an extra roomOperate call is fired and its result ignored; the plain
        // closeScreen request below is sent in every case.
        if (SuperAdminUtil.isSuperAdmin()) {
            SuperAdminModel.get().roomOperate(isCloseScreen ? 9 : 10, roomId).subscribe();
        }
        return mRoomService.closeScreen(roomId, AuthModel.get().getCurrentUid(), isCloseScreen, AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData()).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<RoomResult> getUserRoom(long uid) {
        // Only schedulers are applied; the caller receives the raw RoomResult and checks its code
        // itself.
        return mRoomService.getUserRoom(String.valueOf(uid))
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Observable<ServiceResult<String>> quitUserRoom() {
        // Reads mCurrentRoomInfo with no null check, so it needs a current room. The request is
        // posted on the io scheduler and emits on the main thread.
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        String ticket = AuthModel.get().getTicket();
        String roomUid = String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId());
        return mRoomService.quitUserRoom(uid, ticket, roomUid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> quitUserRoomV2() {
        // The no-argument overload sends the current room's id.
        return quitUserRoomV2(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId());
    }

    @Override
    public Single<String> quitUserRoomV2(long roomUid) {
        String self_uid = String.valueOf(AuthModel.get().getCurrentUid());
        String ticket = AuthModel.get().getTicket();
        // handleStringData turns the ServiceResult into its String data. exitRoom subscribes to
        // this without waiting for it.
        return mRoomService.quitUserRoomV2(self_uid, roomUid, ticket)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> quitRoomForOurService() {
        // The room uid from AvRoomDataManager is what fills the request's uid field.
        long roomUid = AvRoomDataManager.get().getRoomUid();
        String ticket = AuthModel.get().getTicket();
        return mRoomService.quiteRoomForOurService(String.valueOf(roomUid), ticket)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public void upMicForOurService() {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        String ticket = AuthModel.get().getTicket();
        // roomId stays empty only when there is no current room, since String.valueOf of a long
        // never gives an empty string; the isEmpty check below therefore skips the request exactly
        // when no room is entered.
        String roomId = "";
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            roomId = String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId());
        }
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // Both callback bodies are empty: the up-mic record is fire-and-forget, and a failure is
        // not reported to anyone.
        execute(mRoomService.upmic(uid, roomId, ticket).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), new MessageCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    @Override
    public void downMicForOurService() {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        String ticket = AuthModel.get().getTicket();
        // Returns without a request when no room is current; like upMicForOurService, the result
        // is ignored.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        String roomId = String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId());
        execute(mRoomService.downmic(uid, roomId, ticket).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), new MessageCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    @Override
    public Single<String> notifyFans() {
        // Like getLastLiveTime, switchRoomType, muteMemberText and getRoomHeaderInfo, this uses
        // the current room's uid from AvRoomDataManager rather than a caller argument.
        return mRoomService.notifyFans(AvRoomDataManager.get().getRoomUid())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> onSendRoomMsg(long uid, long roomUid) {
        // Both ids come from the caller; nothing is read from the current room.
        return mRoomService.onSendRoomMsg(uid, roomUid)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<ServiceResult<RoomInfo>> userRoomIn(String uid, long roomUid) {
        // Uses the V2 form endpoint and returns the whole ServiceResult, so the caller reads the
        // code and the RoomInfo itself.
        return mRoomService.userRoomInV2(uid, AuthModel.get().getTicket(), String.valueOf(roomUid))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<ServiceResult<JsonElement>> getLimitRoomInfo() {
        // Composes two RxHelper transformers in order, schedulers and exceptions first, then
        // handleRoomPmLimit, and keeps the ServiceResult wrapper.
        return mRoomService.inRoomForParent(AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleRoomPmLimit());
    }

    @Override
    public Single<String> getLastLiveTime() {
        return mRoomService.getLastLiveTime(AvRoomDataManager.get().getRoomUid())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<List<UserInfo>> getRoomManagerList(long roomId) {
        // Like the other handleCommon(Type::new) calls below, the ServiceResult is mapped to its
        // data, and a factory for an empty value of the return type (here an empty ArrayList) goes
        // along with it.
        return mRoomService.getRoomManagerList(roomId)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * The exit as a Single: runs exitRoom(MessageCallback) and gives the uid back once the local
     * exit has run, or its failure.
     */
    public Single<Long> exitRoom(long newUid) {
        // The emitter is driven by the callback form of exitRoom. That callback's onSuccess runs
        // before the server is told and before quitRoom, so this Single succeeds as soon as the
        // local steps finish, whatever those later calls do. A failure carries only the message
        // text, in a plain Throwable.
        return Single.create(emitter -> exitRoom(new MessageCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo data) {
                emitter.onSuccess(newUid);
            }

            @Override
            public void onFail(int code, String error) {
                emitter.onError(new Throwable(error));
            }
        }));
    }

    @SuppressLint("CheckResult")
    @Override
    public void exitRoom(MessageCallback<RoomInfo> callback) {
        // The current room is read once; later steps use this snapshot even if AvRoomDataManager
        // changes meanwhile.
        final RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        long myUid = AuthModel.get().getCurrentUid();
        // The gift-value down-mic request runs before the null check below, so it can run even
        // when there is no current room.
        if (AvRoomDataManager.get().isShowGiftValue()) {
            if (AvRoomDataManager.get().isOwnerOnMic()) {
                int pos = AvRoomDataManager.get().getMicPosition(AuthModel.get().getCurrentUid());
                GiftValueMrg.get().requestDownMic(pos, String.valueOf(AuthModel.get().getCurrentUid()));
            }
        }
        // With no current room, the callback gets code 0 and a localized message, and nothing else
        // runs: no statistics, no event, no server call, no quitRoom.
        if (roomInfo == null) {
            if (callback != null) {
                callback.onFail(0, BasicConfig.INSTANCE.getString(R.string.exit_room_info_null));
            }
            return;
        }
        String roomUid = String.valueOf(roomInfo.getRoomId());

        // Compares the room owner uid with the current user to end the open-room statistic; the
        // on-mic statistic is ended only when the owner is also on a mic.
        if (roomInfo.getUid() == myUid) {
            Map<String, String> openRoomParams = new HashMap<>(2);
            openRoomParams.put("roomType", roomInfo.getType() + "");
            openRoomParams.put("roomUid", roomInfo.getUid() + "");
            StatisticManager.Instance().onEventEnd(StatisticsProtocol.Event.EVENT_OPENROOM, "开房", openRoomParams);

            if (AvRoomDataManager.get().isOwnerOnMic()) {
                Map<String, String> userMicParams = new HashMap<>(2);
                userMicParams.put("userUid", AuthModel.get().getCurrentUid() + "");
                userMicParams.put("roomUid", roomInfo.getUid() + "");
                StatisticManager.Instance().onEventEnd(StatisticsProtocol.Event.EVENT_USER_ON_MIC, "用户在麦上", userMicParams);
            }
        }

        // Ends the stay-time statistic for every user who leaves, owner or not.
        Map<String, String> stayParams = new HashMap<>(1);
        stayParams.put("roomUid", roomInfo.getUid() + "");
        StatisticManager.Instance().onEventEnd(StatisticsProtocol.Event.EVENT_ROOM_LENGTH_OF_STAY_TIME, "在房间内停留时长", stayParams);

        // Publishes a RoomEvent with event code 20 and the room snapshot on ChatRoomEventNotice's
        // observable before the callback runs, so listeners see it first.
        ChatRoomEventNotice.getInstance().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(20).setRoomInfo(roomInfo));
        // Success is reported here, before the server call and quitRoom below. The server call is
        // fire-and-forget: success and failure are only logged.
        if (callback != null) {
            callback.onSuccess(roomInfo);
        }

        //通知服务端退出房间
        this.quitUserRoomV2().subscribe(
                s -> {
                    AbsNimLog.e(TAG, "quitUserRoom 通知服务端退出房间成功");
                },
                e -> {
                    AbsNimLog.e(TAG, "quitUserRoom 通知服务端退出房间失败");
                }
        );

        // An owner first opens leave mode through ChatRoomManager, and quitRoom runs only if that
        // succeeds; if it fails, the owner stays in the chat room. Other users call quitRoom
        // straight away. On this base class quitRoom is empty, so only a subclass actually leaves
        // the chat room.
        if (AvRoomDataManager.get().isRoomOwner()) {
            ChatRoomManager.getInstance().openLeaveMode()
                    .subscribe((roomMemberInfoNERTCVideoCall, throwable) -> {
                        if (throwable == null) {
                            AbsNimLog.e(TAG, "roomOwner quitRoom[" + roomUid + "]");
                            this.quitRoom(roomUid);
                        }
                    });
        } else {
            AbsNimLog.e(TAG, "quitRoom[" + roomUid + "]");
            this.quitRoom(roomUid);
        }
    }

    @Override
    public Single<String> switchRoomType(int type) {
        return mRoomService.switchRoomType(AvRoomDataManager.get().getRoomUid(), type)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> muteMemberText(long uid, boolean isMute, long duration) {
        // A mute is sent as action 1 and an unmute as action 0; duration goes through unchanged.
        return mRoomService.muteMemberText(uid, AvRoomDataManager.get().getRoomUid(),
                isMute ? 1 : 0, duration)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<HomeBannerInfo> getRoomGiftBannerInfo() {
        // Fetches home-page banners filtered by TYPE_GIFT_BANNER.
        return mRoomService.getRoomGiftBannerInfo(this.TYPE_GIFT_BANNER)
                .compose(RxHelper.handleCommon(HomeBannerInfo::new));
    }

    @Override
    public Single<String> startCountdown(int position) {
        // Both uid and targetUid are the current user, so this starts a countdown on the caller's
        // own mic.
        return mRoomService.startCountdown(
                AvRoomDataManager.get().getRoomUid(),
                AuthModel.get().getCurrentUid(),
                AuthModel.get().getCurrentUid(),
                AvRoomDataManager.get().getMicPosition(AuthModel.get().getCurrentUid()),
                position,
                AuthModel.get().getTicket()
        )
                .compose(RxHelper.handleStringData()).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> stopCountdown(int position) {
        // stopCountdown takes the mic position from the caller, and uid and targetUid are again
        // the current user.
        return mRoomService.stopCountdown(AvRoomDataManager.get().getRoomUid(), AuthModel.get().getCurrentUid(), AuthModel.get().getCurrentUid(), position, AuthModel.get().getTicket())
                .compose(RxHelper.handleStringData()).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> roomBlockUser(long uid, long blackUid, int blockType) {
        return mRoomService.roomBlockUser(uid, blackUid, blockType)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<AudioRecommendedAnchorInfo> audioPlayerRecommendedAnchor(long id) {
        return mRoomService.audioPlayerRecommendedAnchor(id)
                .compose(RxHelper.handleCommon(AudioRecommendedAnchorInfo::new));
    }

    @Override
    public Single<RoomHeaderInfo> getRoomHeaderInfo() {
        return mRoomService.getRoomHeaderInfo(AvRoomDataManager.get().getRoomUid())
                .compose(RxHelper.handleCommon(RoomHeaderInfo::new));
    }

    @Override
    public Single<RoomRankInfo> getMyRoomRank(long roomUid) {
        return mRoomService.getMyRoomRank(roomUid)
                .compose(RxHelper.handleCommon(RoomRankInfo::new));
    }

    @Override
    public Single<HourRankInfo> getHourRankList(long roomUid, int hourType) {
        return mRoomService.getHourRankList(roomUid, hourType)
                .compose(RxHelper.handleCommon(HourRankInfo::new));
    }

    @Override
    public Single<Activities> loadActivities() {
        // loadActivities and loadRoomPlayCenter hit different endpoints with fixed type values 2
        // and 1, both for the current room id.
        return mRoomService.loadActivities(2, AvRoomDataManager.get().getRoomId()).compose(RxHelper.handleCommon(Activities::new));
    }

    @Override
    public Single<Activities> loadRoomPlayCenter() {
        return mRoomService.loadRoomPlayCenter(1, AvRoomDataManager.get().getRoomId()).compose(RxHelper.handleCommon(Activities::new));
    }

    @Override
    public Single<String> activityClickLog(String type, String actId) {
        // Uses singleMainResult, like addIsomerism, rather than handleStringData.
        return mRoomService.activityClickLog(type, actId).compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<List<String>> loadRoomQuickMsg() {
        // handleCommon is called here without an empty-value factory.
        return mRoomService.loadRoomQuickMsg(AvRoomDataManager.get().getRoomId()).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<RoomTimeInfo> getRoomTimeTaskList(long roomId) {
        return mRoomService.getRoomTimeTaskList(roomId).compose(RxHelper.handleCommon(RoomTimeInfo::new));
    }

    @Override
    public Single<Object> getRoomTimeTaskReach(long roomId, int taskId) {
        // On success the emitted value is Boolean.TRUE, not the response data; on failure the
        // server message becomes a plain Throwable. handleSchAndExce is applied after this
        // mapping.
        return mRoomService.getRoomTimeTaskReach(roomId, taskId).flatMap((ServiceResult<Object> result) -> {
            if (result.isSuccess()) {
                return Single.just(result.isSuccess());
            } else {
                return Single.error(new Throwable(result.getMessage()));
            }
        }).compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<Object> getRoomTimeTaskReceive(long roomId, int taskId) {
        // Same mapping as getRoomTimeTaskReach: success emits true, failure a Throwable with the
        // server message.
        return mRoomService.getRoomTimeTaskReceive(roomId, taskId).flatMap((ServiceResult<Object> result) -> {
            if (result.isSuccess()) {
                return Single.just(result.isSuccess());
            } else {
                return Single.error(new Throwable(result.getMessage()));
            }
        }).compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<LiveCloseInfo> getLiveCloseInfo(long anchorId) {
        return mRoomService.getLiveCloseInfo(anchorId).compose(RxHelper.handleCommon(LiveCloseInfo::new));
    }

    @Override
    public Single<RoomTimeInfo> getTaskContributeList(long roomId, int page) {
        // The page size is fixed at 20; page comes from the caller.
        return mRoomService.getTaskContributeList(roomId, page, 20).compose(RxHelper.handleCommon(RoomTimeInfo::new));
    }

    @Override
    public Single<RoomMsgPermitInfo> getSpeakPermit() {
        return mRoomService.getSpeakPermit().compose(RxHelper.handleCommon(RoomMsgPermitInfo::new));
    }

    @Override
    public Single<List<LiveTask>> getDailyLiveTaskList() {
        // Keyed by the current room uid; an empty ArrayList factory is supplied, as in
        // getRoomManagerList.
        return mRoomService.getDailyLiveTaskList(AvRoomDataManager.get().getRoomUid()).compose(RxHelper.handleCommon(ArrayList::new));
    }

    protected Single<List<OnlineChatMember>> getRoomNobleUsers() {
        // Sends the current room's owner uid (getUid), not its room id.
        RoomInfo info = AvRoomDataManager.get().mCurrentRoomInfo;
        if (info == null) {
            // With no current room, the Single fails at once with ErrorThrowable("50012"), without
            // a request.
            return Single.error(new ErrorThrowable("50012"));
        }
        // The request runs on io, but no observeOn is applied here, so the caller chooses the
        // delivery thread. BaseMvpModel's getSingleCommonExceptionFunction handles errors before
        // getSingleFunction maps the result.
        return this.mRoomService.getRoomNobleUsers(info.getUid(), AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(getSingleFunction());
    }

    /*
     * Chat-room member operations: each chat-room SDK's model (AvRoomModel for NIM,
     * BralaVanRoomModel for the WJ SDK) does them its own way; a plain RoomBaseModel hands them
     * to the one ChatRoomManager holds.
     */
    public void getNormalChatMember(String roomId, long currentUid) {
        // Returns nothing; any result comes from the delegate model.
        ChatRoomManager.getModel().getNormalChatMember(roomId, currentUid);
    }

    public Single<ChatRoomMember> markBlackList(long roomId, String account, boolean mark) {
        // Unlike markMemberBlack above, which fails on this class, this forwards to
        // ChatRoomManager's model and returns its Single.
        return ChatRoomManager.getModel().markBlackList(roomId, account, mark);
    }

    public Single<String> markManagerList(long roomId, String account, boolean isAdd) {
        return ChatRoomManager.getModel().markManagerList(roomId, account, isAdd);
    }

    public Single<List<ChatRoomMember>> queryBlackList(int limit, boolean isLoadMore) {
        // limit and isLoadMore are passed through unchanged; paging state, if any, lives in the
        // delegate.
        return ChatRoomManager.getModel().queryBlackList(limit, isLoadMore);
    }

    public Single<List<ChatRoomMember>> queryManagerList(int limit) {
        // Only a limit is passed; there is no load-more flag, unlike queryBlackList.
        return ChatRoomManager.getModel().queryManagerList(limit);
    }
}
