package com.dratavan.xchat_android_core.room.giftvalue;

import com.google.gson.JsonElement;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.NumberParseUtils;

import di.u_2;

import pk.b_2;
import pk.c_2;
import pk.e_2;
import pk.f_2;
import pk.o_2;
import pk.t_2;

import zg.a_2;

/**
 * Process-wide singleton reached through get(); the instance is created when Helper is first
 * loaded.
 */
public class GiftValueModel extends BaseModel implements IGiftValueModel {

    /**
     * The Api proxy is built once and shared by every call on this instance.
     */
    private final Api api = a_2.b(Api.class);

    public static GiftValueModel get() {
        return Helper.INSTANCE;
    }

    /**
     * Held in memory only; nothing in this class compares or advances it.
     */
    private long currentTimeVersion;

    @Override
    public u_2<RoomGiftValue> getAll() {
        // The room uid is read when the call is made, so the request targets whichever room is
        // current at that moment.
        return api
                .getAll(AvRoomDataManager.get().getRoomUid())
                .e(RxHelper.<RoomGiftValue>handleCommon());
    }

    @Override
    public u_2<String> openGiftValue(boolean open) {
        final long roomUid = AvRoomDataManager.get().getRoomUid();
        // true calls the open endpoint and false calls close; both discard the response data.
        return (open ? api.open(roomUid) : api.close(roomUid))
                .e(RxHelper.handleIgnoreData());
    }

    @Override
    public u_2<String> upMic(long micUid, int position) {
        return api
                .upMic(AvRoomDataManager.get().getRoomUid(), micUid, position)
                .e(RxHelper.handleIgnoreData());
    }

    @Override
    public u_2<String> downMic(int position, String micUid) {
        // Unlike upMic, position comes first and the uid arrives as a string, which is parsed to a
        // long here.
        return api
                .downMic(AvRoomDataManager.get().getRoomUid(), NumberParseUtils.parseLong(micUid), position)
                .e(RxHelper.handleIgnoreData());
    }

    @Override
    public u_2<RoomGiftValue> clearSingleMicValue(long micUid) {
        return api
                .clearSingleMicValue(AvRoomDataManager.get().getRoomUid(), micUid)
                .e(RxHelper.<RoomGiftValue>handleCommon());
    }

    @Override
    public long getCurrentTimeVersion() {
        return currentTimeVersion;
    }

    @Override
    public void setCurrentTimeVersion(long currentTimeVersion) {
        this.currentTimeVersion = currentTimeVersion;
    }

    interface Api {
        /**
         * 获取全部奖励信息
         */
        @f_2("room/gift/value/get")
        u_2<ServiceResult<RoomGiftValue>> getAll(@t_2("roomUid") long roomUid);

        /**
         * 打开奖励积分
         */
        @e_2
        @o_2("room/gift/value/open")
        u_2<ServiceResult<JsonElement>> open(@c_2("roomUid") long roomUid);

        /**
         * 关闭奖励积分
         */
        @e_2
        @o_2("room/gift/value/close")
        u_2<ServiceResult<JsonElement>> close(@c_2("roomUid") long roomUid);

        /**
         * 上麦
         */
        @e_2
        @o_2("room/gift/value/up/mic")
        u_2<ServiceResult<JsonElement>> upMic(
                @c_2("roomUid") long roomUid,
                @c_2("micUid") long toUid,
                @c_2("position") int position);

        /**
         * 下麦
         */
        @e_2
        @o_2("room/gift/value/down/mic")
        u_2<ServiceResult<JsonElement>> downMic(
                @c_2("roomUid") long roomUid,
                @c_2("micUid") long micUid,
                @c_2("position") int position);

        /**
         * 清除某个麦位
         */
        @b_2("room/gift/value/clean")
        u_2<ServiceResult<RoomGiftValue>> clearSingleMicValue(
                @t_2("roomUid") long roomUid,
                @t_2("micUid") long micUid);

    }

    /**
     * The JVM initialises this class once, on first access, so INSTANCE is created lazily and only
     * once.
     */
    private static final class Helper {
        public static final GiftValueModel INSTANCE = new GiftValueModel();
    }
}
