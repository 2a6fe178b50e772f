/*
 * Wraps the dating-room HTTP endpoints behind a lazily created singleton that implements
 * IBlindDateRoomModel. Each method reads the current room id from AvRoomDataManager, and pick also
 * reads the current uid from AuthModel. Both are read when the method is called, not when the
 * returned Single is subscribed. The request then goes through the Retrofit Api, and an RxHelper
 * transformer unwraps the ServiceResult envelope, either to its string payload or to typed data.
 */
package com.dratavan.xchat_android_core.room.blind_date_room;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.blind_date_room.bean.BlindDateRoomModeData;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

public class BlindDateRoomModel implements IBlindDateRoomModel {
    /**
     * Phase codes sent as the status field by updateProcess; the phases run 1 to 5, and
     * STATUS_UNKNOWN sits outside that range.
     */
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_NOT_START = 1;//房间未开始
    public static final int STATUS_GUESTS_COMMUNICATION = 2;//嘉宾交流中
    public static final int STATUS_PICK_LIKE = 3;//选择心动
    public static final int STATUS_ANNOUNCE_LIKE = 4;//公布心动
    public static final int STATUS_END = 5;//结束

    /**
     * Created once in the private constructor, so every call shares the same Retrofit proxy.
     */
    private Api api;

    private BlindDateRoomModel() {
        api = ServiceFactory.create(Api.class);
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialisation
     * makes that construction happen once even across threads.
     */
    private static class SingletonHolder {
        private static final BlindDateRoomModel INSTANCE = new BlindDateRoomModel();
    }

    public static BlindDateRoomModel getInstance() {
        return BlindDateRoomModel.SingletonHolder.INSTANCE;
    }

    @Override
    public Single<String> updateProcess(int status) {
        // handleStringData turns the ServiceResult<String> envelope into the plain string the
        // caller receives.
        return this.api.updateProcess(AvRoomDataManager.get().getRoomId(), status).compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> pick(long targetUid, boolean operation) {
        // The current user is sent as uid and the chosen user as targetUid; operation is
        // form-encoded as a boolean field.
        return api.pick(AuthModel.get().getCurrentUid(), targetUid, AvRoomDataManager.get().getRoomId(),
                operation).compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> announcePick(long targetUid){
        // The target uid is sent under the form field named "uid", alongside the current room id.
        return api.announcePick(targetUid,AvRoomDataManager.get().getRoomId()).compose(RxHelper.handleStringData());
    }

    @Override
    public Single<BlindDateRoomModeData> getData(){
        // handleCommon unwraps the envelope to its BlindDateRoomModeData payload.
        return api.getData(AvRoomDataManager.get().getRoomId()).compose(RxHelper.handleCommon());
    }

    /**
     * Paths are relative to whatever base URL ServiceFactory configures; FormUrlEncoded methods
     * send their Field values as a form body.
     */
    interface Api
    {

        @FormUrlEncoded
        @POST("room/dating/modity")
        Single<ServiceResult<String>> updateProcess(@Field("roomId")
                                                           long roomId, @Field("status")
                                                           int status);

        @FormUrlEncoded
        @POST("room/dating/select/heart")
        Single<ServiceResult<String>> pick(@Field("uid")
                                                          long uid, @Field("targetUid")
                                                          long targetUid, @Field("roomId")
                                                          long roomId, @Field("operation")
                                                          boolean operation);

        @FormUrlEncoded
        @POST("room/dating/announce/heart")
        Single<ServiceResult<String>> announcePick(@Field("uid")
                                                          long targetUid, @Field("roomId")
                                                          long roomId);

        /**
         * A GET request, so roomId travels as a query parameter rather than a form field.
         */
        @GET("room/dating/select/info")
        Single<ServiceResult<BlindDateRoomModeData>> getData(@Query("roomId") long
                                                                                    roomId);

    }

}
