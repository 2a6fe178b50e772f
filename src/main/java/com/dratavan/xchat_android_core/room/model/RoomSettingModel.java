package com.dratavan.xchat_android_core.room.model;

import rxandroid.AndroidSchedulers;

import callback.MessageCallback;

import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.BaseMvpModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomLockInfo;
import com.dratavan.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import rxcore.PermissionRequest;
import rxcore.RxSingle;
import rxcore.SingleSource;

import rxfunctions.Function;

import java.util.List;

import httpapi.FieldParam;
import httpapi.FormEncoded;
import httpapi.GET;
import httpapi.HttpPost;
import httpapi.HttpQuery;

import network.ServiceFactory;

/**
 * Network model for the room settings screens. Each method wraps one RoomSettingService call and
 * turns the ServiceResult envelope into a plain value or an error.
 */
public class RoomSettingModel extends BaseMvpModel {

    private final RoomSettingService mRoomSettingService;

    public RoomSettingModel() {
        mRoomSettingService = ServiceFactory.create(RoomSettingService.class);
    }

    /**
     * The holder class builds the shared instance when it is first loaded, on the first call here.
     * The constructor is public, so other instances can still be created.
     */
    public static RoomSettingModel getInstance() {
        return RoomSettingModel.SingletonHolder.getInstance7();
    }

    public RxSingle<RoomLockInfo> getRoomLockInfo() {
        return mRoomSettingService.loadRoomLockInfo()
                .compose(RxHelper.handleCommon());
    }

    /**
     * uids is sent as one form field, so any joining of several ids must happen before this call.
     */
    public RxSingle<String> invite(long roomId, String uids) {
        return mRoomSettingService.invite(roomId, uids)
                .flatMap(new Function<ServiceResult<String>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<String> result) throws Exception {
                        // A success is reported as a fixed localized message, not the server
                        // payload.
                        if (result.isSuccess()) {
                            return RxSingle.just(BasicConfig.INSTANCE.getString(R.string.room_invite_success));
                        } else {
                            // A failure emits an error carrying the server's message, so the
                            // caller can show it directly.
                            return RxSingle.error(new Throwable(result.getMessage()));
                        }
                    }
                })
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same success/failure mapping as invite, but threading and error handling come from
     * handleSchAndExce.
     */
    public RxSingle<String> leaveModeClose(long roomId) {
        return mRoomSettingService.leaveModeClose(roomId)
                .flatMap(new Function<ServiceResult<String>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            return RxSingle.just(AppContextHolder.getContext().getString(R.string.md5_8a3140f96ba5c5df5560d0bd27aa4cd8));
                        } else {
                            return RxSingle.error(new Throwable(result.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchAndExce());
    }

    public RxSingle<String> leaveModeOpen(long roomId) {
        // The server expects the current user's uid as a string query parameter, so the long is
        // converted here.
        return mRoomSettingService.leaveModeOpen(roomId, String.valueOf(AuthModel.get().getCurrentUid()))
                .flatMap(new Function<ServiceResult<String>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            return RxSingle.just(AppContextHolder.getContext().getString(R.string.md5_5f3160e82bc0c5278923b609841e588b));
                        } else {
                            return RxSingle.error(new Throwable(result.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchAndExce());
    }

    /**
     * handleNullData is used because success carries no data worth reading.
     */
    public RxSingle<String> purchaseRoomLock(long roomId) {
        return mRoomSettingService.purchaseRoomLock(roomId)
                .compose(RxHelper.handleNullData());
    }

    /**
     * roomNum goes out as the "uid" query parameter and the viewer's uid as "intoUid". The result
     * is delivered through the callback on the main thread.
     */
    public void requestRoomInfoFromService(String roomNum, MessageCallback<RoomInfo> callback) {
        execute(mRoomSettingService.requestRoomInfoFromService(roomNum, AuthModel.get().getCurrentUid())
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                , callback);
    }

    /**
     * onErrorResumeNext comes before flatMap, so transport errors are translated by the base-class
     * function and do not reach the unwrapping step.
     */
    public RxSingle<List<RoomSettingTabInfo>> requestTagAll(int type) {
        return mRoomSettingService.requestTagAll(type)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(getSingleFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Argument order differs from the service call. url is sent as "avatar" and now as
     * "noticeTime".
     */
    public RxSingle<String> saveRoomNotice(String url, String noticeTitle, String tagId, String now) {
        // handleStringData unwraps the ServiceResult into its String data.
        return mRoomSettingService.saveRoomNotice(noticeTitle, tagId, AuthModel.get().getCurrentUid(), url, now).compose(RxHelper.handleStringData());
    }

    // reserved is not sent to the server
    public RxSingle<RoomInfo> updateByAdmin(long roomId, String title, String roomDesc, String roomAnnouncement
            , String roomPwd, String roomTag, int tagId, long uid
            , String reserved, boolean hasAnimationEffect, int audioQuality, boolean isPureMode) {
        // roomAnnouncement is sent as the "introduction" field. uid is taken from the caller, not
        // the logged-in user.
        return mRoomSettingService.updateByAdmin(roomId, title, roomDesc
                , roomAnnouncement, roomPwd, roomTag, tagId, uid, hasAnimationEffect, audioQuality, isPureMode)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(getSingleFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Owner path: posts to room/update with only uid and introduction. Fields not sent are left to
     * the server.
     */
    public RxSingle<RoomInfo> updateRoomAnnouncement(String roomAnnouncement) {
        return mRoomSettingService.updateRoomAnnouncement(AuthModel.get().getCurrentUid(), roomAnnouncement)
                .compose(RxHelper.handleCommon(RoomInfo::new));
    }

    public RxSingle<RoomInfo> updateRoomAnnouncementByAdmin(String roomAnnouncement) {
        // The admin path targets the room owner's uid from AvRoomDataManager and sends the current
        // user as the actor. It relies on a room being entered.
        return mRoomSettingService.updateRoomAnnouncementByAdmin(AvRoomDataManager.get().getRoomUid(), AuthModel.get().getCurrentUid(), roomAnnouncement)
                .compose(RxHelper.handleCommon(RoomInfo::new));
    }

    /**
     * The cover url must be uploaded before this call. Only the address is sent.
     */
    public RxSingle<String> updateRoomCover(long roomId, String url) {
        return mRoomSettingService.updateRoomCover(roomId, url)
                .compose(RxHelper.handleNullData());
    }

    // reserved is not sent to the server
    public RxSingle<RoomInfo> updateRoomInfo(String title, String roomDesc, String roomAnnouncement
            , String roomPwd, String roomTag, int tagId, long uid
            , String reserved, boolean hasAnimationEffect, int audioQuality, String limitType, boolean isPureMode) {
        // Unlike updateByAdmin, there is no roomUid and limitType is included. The server
        // identifies the room by uid.
        return mRoomSettingService.updateRoomInfo(title, roomDesc
                , roomAnnouncement, roomPwd, roomTag, tagId, uid, hasAnimationEffect, audioQuality, limitType, isPureMode)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(getSingleFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only pkInviteSwitch and uid are posted to room/update.
     */
    public RxSingle<RoomInfo> updateRoomPkInviteSwitch(boolean pkInviteSwitch) {
        return mRoomSettingService.updateRoomPk(AuthModel.get().getCurrentUid(), pkInviteSwitch)
                .compose(RxHelper.handleCommon(RoomInfo::new));
    }

    /**
     * Mirrors updateRoomAnnouncementByAdmin: the room owner's uid as roomUid and the current user
     * as uid.
     */
    public RxSingle<RoomInfo> updateRoomPkInviteSwitchByAdmin(boolean pkInviteSwitch) {
        return mRoomSettingService.updateRoomPkByAdmin(AvRoomDataManager.get().getRoomUid(), AuthModel.get().getCurrentUid(), pkInviteSwitch)
                .compose(RxHelper.handleCommon(RoomInfo::new));
    }

    /**
     * Same fields as updateByAdmin, but uid is always the logged-in user, not a parameter.
     */
    public RxSingle<RoomInfo> updateRoomPureMode(long roomId, String title, String roomDesc, String roomAnnouncement
            , String roomPwd, String roomTag, int tagId
            , boolean hasAnimationEffect, int audioQuality, boolean isPureMode) {
        return mRoomSettingService.updateRoomPureMode(roomId, title, roomDesc
                , roomAnnouncement, roomPwd, roomTag, tagId, AuthModel.get().getCurrentUid(), hasAnimationEffect, audioQuality, isPureMode)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(getSingleFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Owner variant: posts to room/update with limitType and no roomUid. uid is always the
     * logged-in user.
     */
    public RxSingle<RoomInfo> updateRoomPureModeForOwner(String title, String roomDesc, String roomAnnouncement
            , String roomPwd, String roomTag, int tagId
            , boolean hasAnimationEffect, int audioQuality, String limitType, boolean isPureMode) {
        return mRoomSettingService.updateRoomPureModeOwner(title, roomDesc
                , roomAnnouncement, roomPwd, roomTag, tagId, AuthModel.get().getCurrentUid(), hasAnimationEffect, audioQuality, limitType, isPureMode)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(getSingleFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static class SingletonHolder {
        private static final RoomSettingModel INSTANCE = new RoomSettingModel();

        static RoomSettingModel getInstance7() {
            return INSTANCE;
        }
    }

    /**
     * Several methods share room/update and room/updateByAdmin, each sending a different subset of
     * fields. Keep field names matching the server: the announcement text is always
     * "introduction".
     */
    public interface RoomSettingService {
        @HttpPost("room/invite")
        @FormEncoded
        RxSingle<ServiceResult<String>> invite(@FieldParam("roomUid") long roomId, @FieldParam("uids") String uids);

        @HttpPost("room/leave/mode/close")
        RxSingle<ServiceResult<String>> leaveModeClose(@HttpQuery("roomUid") long roomId);

        @HttpPost("room/leave/mode/open")
        RxSingle<ServiceResult<String>> leaveModeOpen(@HttpQuery("roomUid") long roomId, @HttpQuery("uid") String uid);

        @GET("v1/room/lock/config")
        RxSingle<ServiceResult<RoomLockInfo>> loadRoomLockInfo();

        @HttpPost("v1/room/lock/buy")
        RxSingle<ServiceResult<String>> purchaseRoomLock(@HttpQuery("roomUid") long roomId);

        /**
         * Returns a PermissionRequest rather than an RxSingle, because the result is consumed
         * through execute and a callback.
         */
        @GET("room/get")
        PermissionRequest<ServiceResult<RoomInfo>> requestRoomInfoFromService(@HttpQuery("uid") String roomUid, @HttpQuery("intoUid") long uid);

        @HttpPost("room/tag/all")
        RxSingle<ServiceResult<List<RoomSettingTabInfo>>> requestTagAll(@HttpQuery("type") int type);

        @HttpPost("room/notice")
        @FormEncoded
        RxSingle<ServiceResult<String>> saveRoomNotice(@FieldParam("title") String noticeTitle,
                                                       @FieldParam("tagId") String tagId,
                                                       @FieldParam("uid") long uid,
                                                       @FieldParam("avatar") String url,
                                                       @FieldParam("noticeTime") String now);

        /**
         * All settings fields are sent together in one form. A field passed as null may be left
         * out of the form by the HTTP layer.
         */
        @HttpPost("room/updateByAdmin")
        @FormEncoded
        RxSingle<ServiceResult<RoomInfo>> updateByAdmin(@FieldParam("roomUid") long roomId,
                                                        @FieldParam("title") String roomName,
                                                        @FieldParam("roomDesc") String roomDesc,
                                                        @FieldParam("introduction") String introduction,
                                                        @FieldParam("roomPwd") String roomPwd,
                                                        @FieldParam("roomTag") String roomTag,
                                                        @FieldParam("tagId") int tagId,
                                                        @FieldParam("uid") long uid,
                                                        @FieldParam("hasAnimationEffect") boolean hasAnimationEffect,
                                                        @FieldParam("audioQuality") int audioQuality,
                                                        @FieldParam("isPureMode") boolean isPureMode);

        /**
         * Same endpoint as updateRoomInfo, with only two fields.
         */
        @HttpPost("room/update")
        @FormEncoded
        RxSingle<ServiceResult<RoomInfo>> updateRoomAnnouncement(@FieldParam("uid") long uid, @FieldParam("introduction") String roomAnnouncement);

        /**
         * Same endpoint as updateByAdmin, with only the announcement.
         */
        @HttpPost("room/updateByAdmin")
        @FormEncoded
        RxSingle<ServiceResult<RoomInfo>> updateRoomAnnouncementByAdmin(@FieldParam("roomUid") long roomUid, @FieldParam("uid") long uid, @FieldParam("introduction") String roomAnnouncement);

        @HttpPost("room/update/cover")
        @FormEncoded
        RxSingle<ServiceResult<String>> updateRoomCover(@FieldParam("roomUid") long roomId, @FieldParam("cover") String url);

        @HttpPost("room/update")
        @FormEncoded
        RxSingle<ServiceResult<RoomInfo>> updateRoomInfo(@FieldParam("title") String roomName,
                                                         @FieldParam("roomDesc") String roomDesc,
                                                         @FieldParam("introduction") String introduction,
                                                         @FieldParam("roomPwd") String roomPwd,
                                                         @FieldParam("roomTag") String roomTag,
                                                         @FieldParam("tagId") int tagId,
                                                         @FieldParam("uid") long uid,
                                                         @FieldParam("hasAnimationEffect") boolean hasAnimationEffect,
                                                         @FieldParam("audioQuality") int audioQuality,
                                                         @FieldParam("limitType") String limitType,
                                                         @FieldParam("isPureMode") boolean isPureMode);

        /**
         * Same endpoint as updateRoomInfo, with only the PK switch.
         */
        @HttpPost("room/update")
        @FormEncoded
        RxSingle<ServiceResult<RoomInfo>> updateRoomPk(@FieldParam("uid") long uid, @FieldParam("pkInviteSwitch") boolean pkInviteSwitch);

        @HttpPost("room/updateByAdmin")
        @FormEncoded
        RxSingle<ServiceResult<RoomInfo>> updateRoomPkByAdmin(@FieldParam("roomUid") long roomUid, @FieldParam("uid") long uid, @FieldParam("pkInviteSwitch") boolean pkInviteSwitch);

        /**
         * The declaration is identical to updateByAdmin, so the two methods are interchangeable on
         * the wire.
         */
        @HttpPost("room/updateByAdmin")
        @FormEncoded
        RxSingle<ServiceResult<RoomInfo>> updateRoomPureMode(@FieldParam("roomUid") long roomUid,
                                                             @FieldParam("title") String roomName,
                                                             @FieldParam("roomDesc") String roomDesc,
                                                             @FieldParam("introduction") String introduction,
                                                             @FieldParam("roomPwd") String roomPwd,
                                                             @FieldParam("roomTag") String roomTag,
                                                             @FieldParam("tagId") int tagId,
                                                             @FieldParam("uid") long uid,
                                                             @FieldParam("hasAnimationEffect") boolean hasAnimationEffect,
                                                             @FieldParam("audioQuality") int audioQuality,
                                                             @FieldParam("isPureMode") boolean isPureMode);

        /**
         * The field set matches updateRoomInfo, including limitType.
         */
        @HttpPost("room/update")
        @FormEncoded
        RxSingle<ServiceResult<RoomInfo>> updateRoomPureModeOwner(@FieldParam("title") String roomName,
                                                                  @FieldParam("roomDesc") String roomDesc,
                                                                  @FieldParam("introduction") String introduction,
                                                                  @FieldParam("roomPwd") String roomPwd,
                                                                  @FieldParam("roomTag") String roomTag,
                                                                  @FieldParam("tagId") int tagId,
                                                                  @FieldParam("uid") long uid,
                                                                  @FieldParam("hasAnimationEffect") boolean hasAnimationEffect,
                                                                  @FieldParam("audioQuality") int audioQuality,
                                                                  @FieldParam("limitType") String limitType,
                                                                  @FieldParam("isPureMode") boolean isPureMode);
    }


}
