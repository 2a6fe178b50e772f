/*
 * Declares the room page's calls for opening, entering, leaving and configuring a room, plus
 * banners, rankings, activities and timed tasks. Nearly all of them emit one result through an
 * RxJava Single. quitUserRoom returns an Observable of ServiceResult, exitRoom reports back
 * through a MessageCallback, and upMicForOurService and downMicForOurService return nothing. Some
 * results stay raw: getLimitRoomInfo leaves a JsonElement for the caller to read.
 */
package com.dratavan.xchat_android_core.room.model.inteface;

import com.google.gson.JsonElement;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.family.bean.HomeBannerInfo;
import com.dratavan.xchat_android_core.room.bean.Activities;
import com.dratavan.xchat_android_core.room.bean.AudioRecommendedAnchorInfo;
import com.dratavan.xchat_android_core.room.bean.HourRankInfo;
import com.dratavan.xchat_android_core.room.bean.LiveCloseInfo;
import com.dratavan.xchat_android_core.room.bean.LiveTask;
import com.dratavan.xchat_android_core.room.bean.RoomHeaderInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomMsgPermitInfo;
import com.dratavan.xchat_android_core.room.bean.RoomRankInfo;
import com.dratavan.xchat_android_core.room.bean.RoomResult;
import com.dratavan.xchat_android_core.room.bean.RoomTimeInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import java.util.List;
import callback.MessageCallback;

/**
 * RoomBaseModel 提供给房间页面的调用
 */
public interface IRoomBaseModel {

    Single<RoomResult> openRoom(long uid, int type, String gameId, String title);

    Single<String> addIsomerism();

    Single<String> cancelCollectRoom(long roomId);

    Single<String> collectRoom(long roomId);

    Single<String> removeIsomerism();

    /**
     * requestRoomInfo and requestRoomInfoFromService share a signature and a return type, so the
     * caller chooses between them by name alone. requestEnterRoomInfo adds the entry type, a
     * followed user and a password.
     */
    Single<RoomInfo> requestRoomInfo(String roomUid);

    Single<RoomInfo> requestRoomInfoFromService(String roomUid);

    Single<RoomInfo> requestEnterRoomInfo(String roomUid, int inRoomType, long followUid, String followNick, String pwd);

    Single<RoomInfo> closeScreen(long roomId, boolean isCloseScreen);

    Single<RoomResult> getUserRoom(long uid);

    Observable<ServiceResult<String>> quitUserRoom();

    /**
     * quitUserRoomV2 is overloaded: this form names no room, while the next one takes roomUid
     * explicitly.
     */
    Single<String> quitUserRoomV2();

    Single<String> quitUserRoomV2(long roomUid);

    Single<String> quitRoomForOurService();

    void upMicForOurService();

    void downMicForOurService();

    Single<String> notifyFans();

    Single<String> onSendRoomMsg(long uid, long roomUid);

    /**
     * uid arrives as a String while roomUid is a long, unlike the long uid taken by openRoom,
     * getUserRoom and onSendRoomMsg.
     */
    Single<ServiceResult<RoomInfo>> userRoomIn(String uid, long roomUid);

    Single<ServiceResult<JsonElement>> getLimitRoomInfo();

    Single<String> getLastLiveTime();

    Single<List<UserInfo>> getRoomManagerList(long roomId);

    void exitRoom(MessageCallback<RoomInfo> callback);

    Single<String> switchRoomType(int type);

    Single<String> muteMemberText(long uid, boolean isMute, long duration);

    Single<HomeBannerInfo> getRoomGiftBannerInfo();

    Single<String> startCountdown(int position);

    Single<String> stopCountdown(int position);

    Single<String> roomBlockUser(long uid, long blackUid, int blockType);

    Single<AudioRecommendedAnchorInfo> audioPlayerRecommendedAnchor(long id);

    Single<RoomHeaderInfo> getRoomHeaderInfo();

    Single<RoomRankInfo> getMyRoomRank(long roomUid);

    Single<HourRankInfo> getHourRankList(long roomUid, int hourType);

    Single<Activities> loadActivities();

    Single<Activities> loadRoomPlayCenter();

    Single<String> activityClickLog(String type, String actId);

    Single<List<String>> loadRoomQuickMsg();

    Single<RoomTimeInfo> getRoomTimeTaskList(long roomId);

    /**
     * The reach and receive calls both take a room and a task id and emit a plain Object, so
     * callers get no typed result from them.
     */
    Single<Object> getRoomTimeTaskReach(long roomId, int taskId);

    Single<Object> getRoomTimeTaskReceive(long roomId, int taskId);

    Single<LiveCloseInfo> getLiveCloseInfo(long anchorId);

    Single<RoomTimeInfo> getTaskContributeList(long roomId, int page);

    Single<RoomMsgPermitInfo> getSpeakPermit();

    Single<List<LiveTask>> getDailyLiveTaskList();
}
