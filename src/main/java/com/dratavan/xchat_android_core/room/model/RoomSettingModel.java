/*
 * Wraps the room-settings HTTP endpoints declared in RoomSettingService as RxJava Singles for
 * callers such as presenters. The constructor builds one service proxy through ServiceFactory, and
 * each request method calls exactly one interface method. The result is then unwrapped by one of
 * three means: an inline flatMap on the ServiceResult, an RxHelper transformer, or the inherited
 * BaseMvpModel helpers. Most calls fill the acting user from AuthModel's current uid, and
 * updateRoomAnnouncementByAdmin and updateRoomPkInviteSwitchByAdmin also read the room uid from
 * AvRoomDataManager. getInstance hands out one shared instance through a lazy holder class.
 */
package com.dratavan.xchat_android_core.room.model;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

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

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

public class RoomSettingModel extends BaseMvpModel {

    /**
     * Proxy for RoomSettingService, built once in the constructor and shared by every request
     * method; the class keeps no other state, so its methods can be called in any order.
     */
    private final RoomSettingService mRoomSettingService;

    /**
     * Public, so a caller may build its own instance with its own service proxy; getInstance
     * returns the shared one instead.
     */
    public RoomSettingModel() {
        mRoomSettingService = ServiceFactory.create(RoomSettingService.class);
    }

    /**
     * The holder class is initialized only on the first call, so the shared instance and its proxy
     * are created lazily, and JVM class initialization makes that creation happen once even under
     * concurrent first calls.
     */
    public static RoomSettingModel getInstance() {
        return RoomSettingModel.SingletonHolder.getInstance();
    }

    /**
     * Sends GET v1/room/lock/config; turning the ServiceResult into a RoomLockInfo is left to
     * RxHelper.handleCommon.
     */
    public Single<RoomLockInfo> getRoomLockInfo() {
        return mRoomSettingService.loadRoomLockInfo()
                .compose(RxHelper.handleCommon());
    }

    /**
     * Posts roomId as roomUid and the uids string unchanged as form fields; the server's own data
     * string is dropped, and a success yields the localized room_invite_success text instead.
     */
    public Single<String> invite(long roomId, String uids) {
        return mRoomSettingService.invite(roomId, uids)
                .flatMap(new Function<ServiceResult<String>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<String> result) throws Exception {
                        // A failed result becomes an error whose message is the server message, so
                        // subscribers can show it directly; transport errors raised before this
                        // flatMap are not caught here and reach the subscriber as they are.
                        if (result.isSuccess()) {
                            return Single.just(BasicConfig.INSTANCE.getString(R.string.room_invite_success));
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                })
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Posts room/leave/mode/close with roomUid only in the query string; on success it emits a
     * fixed string resource read from the app context, and on failure an error carrying the server
     * message, with threading left to RxHelper.handleSchAndExce.
     */
    public Single<String> leaveModeClose(long roomId) {
        return mRoomSettingService.leaveModeClose(roomId)
                .flatMap(new Function<ServiceResult<String>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just(AppContextHolder.getContext().getString(R.string.md5_8a3140f96ba5c5df5560d0bd27aa4cd8));
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchAndExce());
    }

    /**
     * Same pattern as leaveModeClose but also sends the current user as uid; for example roomId 42
     * with current uid 7 gives POST room/leave/mode/open?roomUid=42&uid=7.
     */
    public Single<String> leaveModeOpen(long roomId) {
        return mRoomSettingService.leaveModeOpen(roomId, String.valueOf(AuthModel.get().getCurrentUid()))
                .flatMap(new Function<ServiceResult<String>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just(AppContextHolder.getContext().getString(R.string.md5_5f3160e82bc0c5278923b609841e588b));
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchAndExce());
    }

    /**
     * Posts v1/room/lock/buy with roomUid in the query; the String result is unwrapped by
     * RxHelper.handleNullData.
     */
    public Single<String> purchaseRoomLock(long roomId) {
        return mRoomSettingService.purchaseRoomLock(roomId)
                .compose(RxHelper.handleNullData());
    }

    /**
     * Unlike the Single-returning methods, this hands the request to the inherited execute
     * together with the callback, so the result reaches the caller through MessageCallback;
     * roomNum is sent as the uid query and the current user as intoUid.
     */
    public void requestRoomInfoFromService(String roomNum, MessageCallback<RoomInfo> callback) {
        execute(mRoomSettingService.requestRoomInfoFromService(roomNum, AuthModel.get().getCurrentUid())
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                , callback);
    }

    /**
     * onErrorResumeNext sits before flatMap, so transport errors are converted by the inherited
     * exception function first, then getSingleFunction turns the ServiceResult into the list, and
     * observeOn comes last so values and errors both arrive on the main thread.
     */
    public Single<List<RoomSettingTabInfo>> requestTagAll(int type) {
        return mRoomSettingService.requestTagAll(type)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(getSingleFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Argument order differs from the endpoint: url is sent as the avatar field and now as
     * noticeTime, both as given, and the tag id is a String here while the update calls take an
     * int; the String result goes through RxHelper.handleStringData.
     */
    public Single<String> saveRoomNotice(String url, String noticeTitle, String tagId, String now) {
        return mRoomSettingService.saveRoomNotice(noticeTitle, tagId, AuthModel.get().getCurrentUid(), url, now).compose(RxHelper.handleStringData());
    }

    // reserved is not sent to the server
    public Single<RoomInfo> updateByAdmin(long roomId, String title, String roomDesc, String roomAnnouncement
            , String roomPwd, String roomTag, int tagId, long uid
            , String reserved, boolean hasAnimationEffect, int audioQuality, boolean isPureMode) {
        // Posts to room/updateByAdmin with the caller-supplied uid rather than AuthModel's, and
        // roomAnnouncement is sent under the introduction field; Retrofit leaves any null String
        // argument out of the form body.
        return mRoomSettingService.updateByAdmin(roomId, title, roomDesc
                , roomAnnouncement, roomPwd, roomTag, tagId, uid, hasAnimationEffect, audioQuality, isPureMode)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(getSingleFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts only uid and introduction to room/update; RxHelper.handleCommon is given a
     * RoomInfo::new supplier here, unlike the no-argument form used for the lock config.
     */
    public Single<RoomInfo> updateRoomAnnouncement(String roomAnnouncement) {
        return mRoomSettingService.updateRoomAnnouncement(AuthModel.get().getCurrentUid(), roomAnnouncement)
                .compose(RxHelper.handleCommon(RoomInfo::new));
    }

    /**
     * The room uid and operator uid are read from AvRoomDataManager and AuthModel when this method
     * runs, not when the returned Single is subscribed.
     */
    public Single<RoomInfo> updateRoomAnnouncementByAdmin(String roomAnnouncement) {
        return mRoomSettingService.updateRoomAnnouncementByAdmin(AvRoomDataManager.get().getRoomUid(), AuthModel.get().getCurrentUid(), roomAnnouncement)
                .compose(RxHelper.handleCommon(RoomInfo::new));
    }

    /**
     * Sends roomUid and the cover url as form fields to room/update/cover; handleNullData unwraps
     * the String result.
     */
    public Single<String> updateRoomCover(long roomId, String url) {
        return mRoomSettingService.updateRoomCover(roomId, url)
                .compose(RxHelper.handleNullData());
    }

    // reserved is not sent to the server
    public Single<RoomInfo> updateRoomInfo(String title, String roomDesc, String roomAnnouncement
            , String roomPwd, String roomTag, int tagId, long uid
            , String reserved, boolean hasAnimationEffect, int audioQuality, String limitType, boolean isPureMode) {
        // Owner-side counterpart of updateByAdmin: posts to room/update without roomUid and adds
        // limitType, which the admin path does not send; threading and unwrapping follow the same
        // order as requestTagAll.
        return mRoomSettingService.updateRoomInfo(title, roomDesc
                , roomAnnouncement, roomPwd, roomTag, tagId, uid, hasAnimationEffect, audioQuality, limitType, isPureMode)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(getSingleFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Example: true with current uid 1001 posts uid=1001&pkInviteSwitch=true to room/update, and
     * no other room field is sent.
     */
    public Single<RoomInfo> updateRoomPkInviteSwitch(boolean pkInviteSwitch) {
        return mRoomSettingService.updateRoomPk(AuthModel.get().getCurrentUid(), pkInviteSwitch)
                .compose(RxHelper.handleCommon(RoomInfo::new));
    }

    /**
     * Same toggle through room/updateByAdmin, adding the room uid read from AvRoomDataManager when
     * this method runs.
     */
    public Single<RoomInfo> updateRoomPkInviteSwitchByAdmin(boolean pkInviteSwitch) {
        return mRoomSettingService.updateRoomPkByAdmin(AvRoomDataManager.get().getRoomUid(), AuthModel.get().getCurrentUid(), pkInviteSwitch)
                .compose(RxHelper.handleCommon(RoomInfo::new));
    }

    public Single<RoomInfo> updateRoomPureMode(long roomId, String title, String roomDesc, String roomAnnouncement
            , String roomPwd, String roomTag, int tagId
            , boolean hasAnimationEffect, int audioQuality, boolean isPureMode) {
        // Same request as updateByAdmin, except that uid comes from AuthModel at call time and
        // there is no reserved argument.
        return mRoomSettingService.updateRoomPureMode(roomId, title, roomDesc
                , roomAnnouncement, roomPwd, roomTag, tagId, AuthModel.get().getCurrentUid(), hasAnimationEffect, audioQuality, isPureMode)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(getSingleFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<RoomInfo> updateRoomPureModeForOwner(String title, String roomDesc, String roomAnnouncement
            , String roomPwd, String roomTag, int tagId
            , boolean hasAnimationEffect, int audioQuality, String limitType, boolean isPureMode) {
        // Owner form of updateRoomPureMode: room/update with limitType and no roomUid, uid from
        // AuthModel, and the same chain order as updateRoomInfo.
        return mRoomSettingService.updateRoomPureModeOwner(title, roomDesc
                , roomAnnouncement, roomPwd, roomTag, tagId, AuthModel.get().getCurrentUid(), hasAnimationEffect, audioQuality, limitType, isPureMode)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(getSingleFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * INSTANCE is built when this nested class is first initialized, which happens only through
     * getInstance.
     */
    private static class SingletonHolder {
        private static final RoomSettingModel INSTANCE = new RoomSettingModel();

        static RoomSettingModel getInstance() {
            return INSTANCE;
        }
    }

    public interface RoomSettingService {
        @POST("room/invite")
        @FormUrlEncoded
        Single<ServiceResult<String>> invite(@Field("roomUid") long roomId, @Field("uids") String uids);

        @POST("room/leave/mode/close")
        Single<ServiceResult<String>> leaveModeClose(@Query("roomUid") long roomId);

        /**
         * Both values are query parameters; uid is already a String because leaveModeOpen converts
         * the current uid with String.valueOf.
         */
        @POST("room/leave/mode/open")
        Single<ServiceResult<String>> leaveModeOpen(@Query("roomUid") long roomId, @Query("uid") String uid);

        @GET("v1/room/lock/config")
        Single<ServiceResult<RoomLockInfo>> loadRoomLockInfo();

        @POST("v1/room/lock/buy")
        Single<ServiceResult<String>> purchaseRoomLock(@Query("roomUid") long roomId);

        /**
         * Returns a Observable rather than an Single, because the result is consumed
         * through execute and a callback.
         */
        @GET("room/get")
        Single<ServiceResult<RoomInfo>> requestRoomInfoFromService(@Query("uid") String roomUid, @Query("intoUid") long uid);

        /**
         * A POST that carries its only argument as a query parameter rather than a form field.
         */
        @POST("room/tag/all")
        Single<ServiceResult<List<RoomSettingTabInfo>>> requestTagAll(@Query("type") int type);

        /**
         * Form field names differ from the Java parameter names: url is sent as avatar and now as
         * noticeTime.
         */
        @POST("room/notice")
        @FormUrlEncoded
        Single<ServiceResult<String>> saveRoomNotice(@Field("title") String noticeTitle,
                                                       @Field("tagId") String tagId,
                                                       @Field("uid") long uid,
                                                       @Field("avatar") String url,
                                                       @Field("noticeTime") String now);

        /**
         * room/updateByAdmin is shared by updateByAdmin, updateRoomAnnouncementByAdmin,
         * updateRoomPkByAdmin and updateRoomPureMode; each sends only the fields it declares, with
         * booleans written as true or false.
         */
        @POST("room/updateByAdmin")
        @FormUrlEncoded
        Single<ServiceResult<RoomInfo>> updateByAdmin(@Field("roomUid") long roomId,
                                                        @Field("title") String roomName,
                                                        @Field("roomDesc") String roomDesc,
                                                        @Field("introduction") String introduction,
                                                        @Field("roomPwd") String roomPwd,
                                                        @Field("roomTag") String roomTag,
                                                        @Field("tagId") int tagId,
                                                        @Field("uid") long uid,
                                                        @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                                        @Field("audioQuality") int audioQuality,
                                                        @Field("isPureMode") boolean isPureMode);

        /**
         * room/update is shared by four declarations here; this one sends only uid and
         * introduction.
         */
        @POST("room/update")
        @FormUrlEncoded
        Single<ServiceResult<RoomInfo>> updateRoomAnnouncement(@Field("uid") long uid, @Field("introduction") String roomAnnouncement);

        @POST("room/updateByAdmin")
        @FormUrlEncoded
        Single<ServiceResult<RoomInfo>> updateRoomAnnouncementByAdmin(@Field("roomUid") long roomUid, @Field("uid") long uid, @Field("introduction") String roomAnnouncement);

        @POST("room/update/cover")
        @FormUrlEncoded
        Single<ServiceResult<String>> updateRoomCover(@Field("roomUid") long roomId, @Field("cover") String url);

        /**
         * limitType is sent only by the room/update forms that declare it, never by the
         * room/updateByAdmin forms.
         */
        @POST("room/update")
        @FormUrlEncoded
        Single<ServiceResult<RoomInfo>> updateRoomInfo(@Field("title") String roomName,
                                                         @Field("roomDesc") String roomDesc,
                                                         @Field("introduction") String introduction,
                                                         @Field("roomPwd") String roomPwd,
                                                         @Field("roomTag") String roomTag,
                                                         @Field("tagId") int tagId,
                                                         @Field("uid") long uid,
                                                         @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                                         @Field("audioQuality") int audioQuality,
                                                         @Field("limitType") String limitType,
                                                         @Field("isPureMode") boolean isPureMode);

        @POST("room/update")
        @FormUrlEncoded
        Single<ServiceResult<RoomInfo>> updateRoomPk(@Field("uid") long uid, @Field("pkInviteSwitch") boolean pkInviteSwitch);

        @POST("room/updateByAdmin")
        @FormUrlEncoded
        Single<ServiceResult<RoomInfo>> updateRoomPkByAdmin(@Field("roomUid") long roomUid, @Field("uid") long uid, @Field("pkInviteSwitch") boolean pkInviteSwitch);

        /**
         * Field set is identical to updateByAdmin.
         */
        @POST("room/updateByAdmin")
        @FormUrlEncoded
        Single<ServiceResult<RoomInfo>> updateRoomPureMode(@Field("roomUid") long roomUid,
                                                             @Field("title") String roomName,
                                                             @Field("roomDesc") String roomDesc,
                                                             @Field("introduction") String introduction,
                                                             @Field("roomPwd") String roomPwd,
                                                             @Field("roomTag") String roomTag,
                                                             @Field("tagId") int tagId,
                                                             @Field("uid") long uid,
                                                             @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                                             @Field("audioQuality") int audioQuality,
                                                             @Field("isPureMode") boolean isPureMode);

        /**
         * Field set is identical to updateRoomInfo.
         */
        @POST("room/update")
        @FormUrlEncoded
        Single<ServiceResult<RoomInfo>> updateRoomPureModeOwner(@Field("title") String roomName,
                                                                  @Field("roomDesc") String roomDesc,
                                                                  @Field("introduction") String introduction,
                                                                  @Field("roomPwd") String roomPwd,
                                                                  @Field("roomTag") String roomTag,
                                                                  @Field("tagId") int tagId,
                                                                  @Field("uid") long uid,
                                                                  @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                                                  @Field("audioQuality") int audioQuality,
                                                                  @Field("limitType") String limitType,
                                                                  @Field("isPureMode") boolean isPureMode);
    }


}
