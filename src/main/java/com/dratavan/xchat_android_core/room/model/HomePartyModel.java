/*
 * Wraps the room's mic-seat endpoints as Retrofit POST calls through a private service interface
 * and pushes mic-queue entries to the NetEase chat room service. Every request passes the caller's
 * ticket and the current user's uid. Each request chain runs on the io scheduler, maps errors
 * through the inherited common exception function, unwraps the string payload with RxHelper and
 * delivers on the Android main thread. Opening and closing a mic both go through
 * openOrCloseMicroPhone with the current ticket, and closing first checks the noble level of
 * whoever sits on that seat.
 */
package com.dratavan.xchat_android_core.room.model;

import android.text.TextUtils;
import android.widget.Toast;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.room.model.inteface.IHomePartyModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import logging.LogUtil2;

import network.ServiceFactory;

public class HomePartyModel extends AvRoomModel implements IHomePartyModel {
    private final HomePartyService mHomePartyService;

    public HomePartyModel() {
        // The Retrofit proxy is built once per model instance and shared by every request method
        // below.
        this.mHomePartyService = ServiceFactory.create(HomePartyService.class);
    }

    private interface HomePartyService {
        @POST("room/mic/upmic")
        @FormUrlEncoded
        Single<ServiceResult<String>> upMicroPhone(@Field("position") int position, @Field("micUid") String uid, @Field("roomId") String roomUid, @Field("ticket") String ticket);

        @POST("room/mic/downmic")
        @FormUrlEncoded
        Single<ServiceResult<String>> downMicroPhone(@Field("position") int position, @Field("micUid") String uid, @Field("roomId") String roomUid, @Field("ticket") String ticket);

        @POST("room/mic/invitemic")
        @FormUrlEncoded
        Single<ServiceResult<String>> inviteMicroPhone(@Field("micUid") long uid, @Field("roomId") long roomUid, @Field("position") int position, @Field("ticket") String ticket, @Field("roomUid") long toUid);

        @POST("room/mic/kickmic")
        @FormUrlEncoded
        Single<ServiceResult<String>> kickMicroPhone(@Field("position") int position, @Field("micUid") long uid, @Field("roomId") long roomUid, @Field("roomUid") long toUid, @Field("ticket") String ticket);

        @POST("room/mic/lockmic")
        @FormUrlEncoded
        Single<ServiceResult<String>> openMicroPhone(@Field("position") int position, @Field("state") int state, @Field("roomUid") long roomUid, @Field("ticket") String ticket, @Field("uid") long toUid);

        /**
         * Unlike openMicroPhone, the state here is sent as a string; the callers below send "1" to
         * lock and "0" to unlock.
         */
        @POST("room/mic/lockpos")
        @FormUrlEncoded
        Single<ServiceResult<String>> lockMicroPhone(@Field("position") int position, @Field("state") String state, @Field("roomUid") String roomUid, @Field("ticket") String ticket, @Field("uid") long toUid);

        @POST("room/mic/invitemic")
        @FormUrlEncoded
        Single<ServiceResult<String>> inviteMictoPhone(@Field("position") int position, @Field("micUid") String uid, @Field("roomId") String roomUid, @Field("roomUid") String toUid, @Field("ticket") String ticket);
    }

    @Override
    public Single<String> closeMicroPhone(int micPosition, long toUid) {
        // Looks up whoever holds this seat; an empty seat or an unknown position gives null, so
        // the noble check is skipped and the close request goes straight out.
        RoomQueueInfo queueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(micPosition);
        if (queueInfo != null) {
            // The level comes from the seated member's noble resources; a null or empty level also
            // skips the check.
            String strLevel = (String) NobleUtil.getResource("level", queueInfo.mChatRoomMember);
            if (!TextUtils.isEmpty(strLevel)) {
                boolean canKick = NobleUtil.canKickMicroOrNot(Integer.valueOf(strLevel));
                if (!canKick) {
                    Toast.makeText(BasicConfig.INSTANCE.getAppContext(), BasicConfig.INSTANCE.getString(R.string.cant_ban_wheat, NobleUtil.getNobleName(Integer.valueOf(strLevel))), Toast.LENGTH_SHORT).show();
                    // After the toast, the caller gets an error with no message and no request is
                    // sent, so callers should not rely on the error text to explain the refusal.
                    return Single.error(new Throwable());
                }
            }
        }

        // state 1 closes the mic
        return openOrCloseMicroPhone(micPosition, 1, toUid, AuthModel.get().getTicket());
    }

    @Override
    public Single<String> openMicroPhone(int micPosition, long toUid) {
        // state 0 opens the mic
        return openOrCloseMicroPhone(micPosition, 0, toUid, AuthModel.get().getTicket());
    }


    @Override
    public Single<String> openOrCloseMicroPhone(int micPosition, int type, long toUid, String ticket) {
        // The caller's toUid goes into the roomUid form field and the current user's uid into the
        // uid field. Errors are mapped by the common exception function before RxHelper unwraps
        // the data, and observeOn comes last so results reach the main thread.
        return mHomePartyService.openMicroPhone(micPosition, type, toUid, ticket, AuthModel.get().getCurrentUid())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .compose(RxHelper.handleStringData())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> lockMicroPhone(int micPosition, String toUid, String ticket) {
        // Sends state "1" to lock the seat at micPosition in the room given as toUid.
        return mHomePartyService.lockMicroPhone(micPosition, "1", toUid, ticket, AuthModel.get().getCurrentUid())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .compose(RxHelper.handleStringData())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> unLockMicroPhone(int micPosition, String toUid, String ticket) {
        // Same chain as lockMicroPhone but with state "0", which unlocks the seat.
        return mHomePartyService.lockMicroPhone(micPosition, "0", toUid, ticket, AuthModel.get().getCurrentUid())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .compose(RxHelper.handleStringData())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void updateMicQueue(String roomid, String micQueueIndex, String uids) {
        // Writes micQueueIndex as the key and uids as the value into the chat room queue. The call
        // returns nothing and its outcome is only logged, so callers never learn whether the
        // update failed.
        NIMChatRoomSDK.getChatRoomService().updateQueue(roomid, micQueueIndex, uids).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // Success needs both code 200 and no exception; any other code, or a thrown
                // exception, takes the failure log. Both outcomes log at error level.
                if (code == 200 && exception == null) {
                    LogUtil2.e("%1$s房间更新麦序%2$s成功", roomid, micQueueIndex);
                } else {
                    LogUtil2.e("%1$s房间更新麦序%2$s失败 code=%3$s exception=%4$s", roomid, micQueueIndex, code, exception);
                }
            }
        });
    }
}
