/*
 * Wraps the room-manager server endpoints in one shared IManagerModel and turns Retrofit responses
 * into RxJava Singles. Each call reads the signed-in uid from AuthModel at the moment it is made,
 * and most calls also read the session ticket. Each request then goes through
 * RxHelper.handleSchedulers. The add, remove, quit and check calls unwrap the ServiceResult
 * themselves and turn a failure into an error carrying the server message or a localized
 * network-error text. The two list calls hand the raw ServiceResult to the caller, and markManager
 * picks between the add and remove paths by a flag.
 */
package com.dratavan.xchat_android_core.room.model;

import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.exception.FailReasonException;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_core.room.bean.CheckManager;
import com.dratavan.xchat_android_core.room.bean.RoomMemberInfo;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.room.model.inteface.IManagerModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import callback.MessageCallback;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

public class ManagerModel extends BaseModel implements IManagerModel {
    /**
     * Retrofit proxy for the nested Api interface, built once in the constructor; every request
     * method goes through it.
     */
    private Api api;
    /**
     * Value sent as the pageSize query by both list requests.
     */
    private int PAGE_SIZE = 20;

    /**
     * Private so that the only instance is the one ManagerModelHelper builds.
     */
    private ManagerModel() {
        api = ServiceFactory.create(Api.class);
    }

    /**
     * The holder class is loaded, and the model built, only on the first call; JVM class
     * initialization keeps this to one instance across threads.
     */
    public static IManagerModel get() {
        return ManagerModelHelper.getInstance();
    }

    @Override
    public Single<String> addManagerMember(long targetUid) {
        // The signed-in user's uid is sent as the roomUid query, and no ticket is passed.
        return api.addManagerMember(AuthModel.get().getCurrentUid(), targetUid)
                .compose(RxHelper.handleSchedulers())
                .flatMap(data -> {
                    // Three outcomes: success emits the server message text; a ServiceResult with
                    // success false becomes a FailReasonException keeping both message and code,
                    // so callers can branch on the code; a null result falls back to the localized
                    // network-error string.
                    if (data != null && data.isSuccess()) {
                        return Single.just(data.getMessage());
                    } else if (data != null && !data.isSuccess()) {
                        // Unlike the remove and quit paths, this keeps the server code and does
                        // not require a non-empty message.
                        return Single.error(new FailReasonException(data.getMessage(), data.getCode()));
                    } else {
                        return Single.error(new Throwable(BasicConfig.INSTANCE.getAppContext().getString(R.string.netword_error)));
                    }
                });
    }

    /**
     * Only scheduling is applied, so the caller must check isSuccess and the payload itself.
     */
    @Override
    public Single<ServiceResult<List<HomeRoom>>> getMyManageRooms(int page, int pageSize) {
        return api.getMyManageRooms(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), page, PAGE_SIZE)
                .compose(RxHelper.handleSchedulers());

    }

    /**
     * Same contract as getMyManageRooms: the response is passed through unchecked.
     */
    @Override
    public Single<ServiceResult<List<RoomMemberInfo>>> getMyManagers(int page, int pageSize) {
        return api.getMyManagers(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), page, PAGE_SIZE)
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Resolves to the isManager flag of the CheckManager payload for the current user in room
     * roomUid.
     */
    @Override
    public Single<Boolean> isManager(long roomUid) {
        return api.isManager(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), roomUid)
                .compose(RxHelper.handleSchedulers())
                .flatMap(data -> {
                    // Success also needs a non-null payload. A success with no payload drops to
                    // the next branches: it errors with the server message if there is one, else
                    // with the network-error text. Example: {success true, data null, message ""}
                    // ends as the network-error Throwable.
                    if (data != null && data.isSuccess() && data.getData() != null) {
                        return Single.just(data.getData().isManager());
                    } else if (data != null && !TextUtils.isEmpty(data.getMessage())) {
                        return Single.error(new Throwable(data.getMessage()));
                    } else {
                        return Single.error(new Throwable(BasicConfig.INSTANCE.getAppContext().getString(R.string.netword_error)));
                    }
                });
    }

    /**
     * Long.valueOf parses targetUid before any Single exists, so a non-numeric string throws
     * NumberFormatException straight to the caller instead of reaching onError.
     */
    @Override
    public Single<String> markManager(String roomUid, String targetUid, boolean isManager) {
        return isManager ? addManagerMember(Long.valueOf(targetUid)) : removeManagerMember(Long.valueOf(targetUid));
    }

    /**
     * Hands the change straight to ChatRoomManager.markManagerListBySdk with no server request and
     * nothing returned.
     */
    public void markManagerListSdkForError(String roomUid, final String targetUid, boolean isManager,
                                           MessageCallback<ChatRoomMember> callback) {
        ChatRoomManager.getInstance().markManagerListBySdk(roomUid, targetUid, isManager);
    }

    /**
     * Sends targetUid as the roomUid query of room/member/removeAdmin, together with the current
     * uid and ticket.
     */
    @Override
    public Single<String> ownQuitAdmin(long targetUid) {
        return api.ownremoveAdmin(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), targetUid)
                .compose(RxHelper.handleSchedulers())
                .flatMap(data -> {
                    // Success emits the server message. A failure with a non-empty message becomes
                    // a plain Throwable carrying it, and anything else becomes the network-error
                    // text, so the server code is dropped on this path.
                    if (data != null && data.isSuccess()) {
                        return Single.just(data.getMessage());
                    } else if (data != null && !TextUtils.isEmpty(data.getMessage())) {
                        return Single.error(new Throwable(data.getMessage()));
                    } else {
                        return Single.error(new Throwable(BasicConfig.INSTANCE.getAppContext().getString(R.string.netword_error)));
                    }
                });
    }

    /**
     * Counterpart of addManagerMember on room/unManager, with the same uid-as-roomUid request
     * shape but the message-or-network-error failure mapping used by ownQuitAdmin.
     */
    @Override
    public Single<String> removeManagerMember(long targetUid) {
        return api.removeManagerMember(AuthModel.get().getCurrentUid(), targetUid)
                .compose(RxHelper.handleSchedulers())
                .flatMap(data -> {
                    if (data != null && data.isSuccess()) {
                        return Single.just(data.getMessage());
                    } else if (data != null && !TextUtils.isEmpty(data.getMessage())) {
                        return Single.error(new Throwable(data.getMessage()));
                    } else {
                        return Single.error(new Throwable(BasicConfig.INSTANCE.getAppContext().getString(R.string.netword_error)));
                    }
                });
    }

    /**
     * Callback pair: onSuccess receives three strings, onFailed a numeric code and a message.
     */
    public interface resultCallBack {
        void onSuccess(String name, String account, String uid);//昵称，账号，uid

        void onFailed(int code, String errorMsg);

    }

    private static class ManagerModelHelper {
        /**
         * Built during class initialization of the holder, which happens the first time
         * getInstance runs.
         */
        private static IManagerModel instance = new ManagerModel();

        static IManagerModel getInstance() {
            return instance;
        }
    }

    public interface Api {

        @POST("room/setManager")
        Single<ServiceResult<String>> addManagerMember(@Query("roomUid") long roomUid, @Query("targetUid") long targetUid);

        @GET("room/member/getMyManageRooms")
        @Deprecated
        Single<ServiceResult<List<HomeRoom>>> getMyManageRooms(@Query("uid") long uid,
                                                               @Query("ticket") String ticket,
                                                               @Query("pageNum") int pageNum,
                                                               @Query("pageSize") int pageSize);

        @GET("room/member/getMyManagers")
        @Deprecated
        Single<ServiceResult<List<RoomMemberInfo>>> getMyManagers(@Query("uid") long uid,
                                                                  @Query("ticket") String ticket,
                                                                  @Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize);


        @GET("room/member/isManager")
        @Deprecated
        Single<ServiceResult<CheckManager>> isManager(@Query("uid") long uid,
                                                      @Query("ticket") String ticket,
                                                      @Query("roomUid") long roomUid);

        @POST("room/member/removeAdmin")
        @Deprecated
        Single<ServiceResult<String>> ownremoveAdmin(@Query("uid") long uid,
                                                     @Query("ticket") String ticket,
                                                     @Query("roomUid") long roomUid);

        @POST("room/unManager")
        Single<ServiceResult<String>> removeManagerMember(@Query("roomUid") long roomUid, @Query("targetUid") long targetUid);

    }
}
