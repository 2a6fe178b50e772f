/*
 * Singleton client for a room's gift value endpoints. Each call reads the current room uid from
 * AvRoomDataManager, makes the matching Retrofit request and passes the Single through an RxHelper
 * transformer. The transformer turns the ServiceResult wrapper into either a RoomGiftValue or a
 * plain String. It also stores a time version that callers set and read; no method here compares
 * it or changes it.
 */
package com.dratavan.xchat_android_core.room.giftvalue;

import com.google.gson.JsonElement;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

public class GiftValueModel extends BaseModel implements IGiftValueModel {

    /**
     * Built once for each instance, and only one instance exists, through Helper.
     */
    private final Api api = ServiceFactory.create(Api.class);

    /**
     * Lazy holder idiom: Helper is first initialised on the first call, and the JVM runs class
     * initialisation once, even when threads race.
     */
    public static GiftValueModel get() {
        return Helper.INSTANCE;
    }

    /**
     * Plain field with no synchronisation; it holds whatever was last passed to the setter and
     * starts at 0.
     */
    private long currentTimeVersion;

    @Override
    public Single<RoomGiftValue> getAll() {
        // The room uid is read when this method builds the Single, not when it is subscribed. A
        // Single built before a room switch still targets the old room.
        return api
                .getAll(AvRoomDataManager.get().getRoomUid())
                .compose(RxHelper.<RoomGiftValue>handleCommon());
    }

    @Override
    public Single<String> openGiftValue(boolean open) {
        // Read once, so the open and close branches both send the same uid.
        final long roomUid = AvRoomDataManager.get().getRoomUid();
        // true posts to the open endpoint and false to close; either way the JSON payload is
        // dropped and callers get a Single of String.
        return (open ? api.open(roomUid) : api.close(roomUid))
                .compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<String> upMic(long micUid, int position) {
        return api
                .upMic(AvRoomDataManager.get().getRoomUid(), micUid, position)
                .compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<String> downMic(int position, String micUid) {
        // The uid arrives as a String and is parsed to a long before sending. The argument order
        // here is position then uid, while the request takes uid then position.
        return api
                .downMic(AvRoomDataManager.get().getRoomUid(), NumberParseUtils.parseLong(micUid), position)
                .compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<RoomGiftValue> clearSingleMicValue(long micUid) {
        return api
                .clearSingleMicValue(AvRoomDataManager.get().getRoomUid(), micUid)
                .compose(RxHelper.<RoomGiftValue>handleCommon());
    }

    @Override
    public long getCurrentTimeVersion() {
        return currentTimeVersion;
    }

    @Override
    public void setCurrentTimeVersion(long currentTimeVersion) {
        this.currentTimeVersion = currentTimeVersion;
    }

    /**
     * Retrofit interface. The POST calls send form fields, and the GET and DELETE calls send query
     * parameters, each with the room uid first.
     */
    interface Api {
        /**
         * 获取全部奖励信息
         */
        @GET("room/gift/value/get")
        Single<ServiceResult<RoomGiftValue>> getAll(@Query("roomUid") long roomUid);

        /**
         * 打开奖励积分
         */
        @FormUrlEncoded
        @POST("room/gift/value/open")
        Single<ServiceResult<JsonElement>> open(@Field("roomUid") long roomUid);

        /**
         * 关闭奖励积分
         */
        @FormUrlEncoded
        @POST("room/gift/value/close")
        Single<ServiceResult<JsonElement>> close(@Field("roomUid") long roomUid);

        /**
         * 上麦
         */
        @FormUrlEncoded
        @POST("room/gift/value/up/mic")
        Single<ServiceResult<JsonElement>> upMic(
                @Field("roomUid") long roomUid,
                @Field("micUid") long toUid,
                @Field("position") int position);

        /**
         * 下麦
         */
        @FormUrlEncoded
        @POST("room/gift/value/down/mic")
        Single<ServiceResult<JsonElement>> downMic(
                @Field("roomUid") long roomUid,
                @Field("micUid") long micUid,
                @Field("position") int position);

        /**
         * 清除某个麦位
         */
        @DELETE("room/gift/value/clean")
        Single<ServiceResult<RoomGiftValue>> clearSingleMicValue(
                @Query("roomUid") long roomUid,
                @Query("micUid") long micUid);

    }

    /**
     * Holder class whose static field is created only when get() first touches it.
     */
    private static final class Helper {
        public static final GiftValueModel INSTANCE = new GiftValueModel();
    }
}
