/*
 * Loads room ranking data through one holder-built instance: the half-hour room ranking relative
 * to a given room, and a UserInfo from allrank/rich/top for a home ranking tab entry.
 */
package com.dratavan.xchat_android_core.room.model;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.RoomRankHalfHourDataInfo;
import com.dratavan.xchat_android_core.room.model.inteface.IRoomRankModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

import network.ServiceFactory;

public class RoomRankModel extends BaseModel implements IRoomRankModel {

    /**
     * final because it is assigned once, in the private constructor.
     */
    private final Api api;

    private RoomRankModel() {
        api = ServiceFactory.create(Api.class);
    }

    public static IRoomRankModel get() {
        return InstanceHolder.instance;
    }

    @Override
    public Single<RoomRankHalfHourDataInfo> getRoomRankHalfHourList(long currentRoomUid) {
        // currentRoomUid is sent as a query value; handleBeanData unwraps the payload, then
        // handleSchedulers is applied.
        return api.getRoomRankHalfHourList(currentRoomUid)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<UserInfo> loadHomeRoomTabRankEntranceInfo() {
        // handleCommon receives the UserInfo constructor as a factory, unlike the plain
        // handleCommon() in RoomCharmModel; no separate scheduling call is composed here.
        return api.loadHomeRoomTabEntrance()
                .compose(RxHelper.handleCommon(UserInfo::new));
    }


    private interface Api {
        @GET("allrank/room/halfHour")
        Single<ServiceResult<RoomRankHalfHourDataInfo>> getRoomRankHalfHourList(@Query("currentRoomUid") long currentRoomUid);

        @GET("allrank/rich/top")
        Single<ServiceResult<UserInfo>> loadHomeRoomTabEntrance();
    }

    private static class InstanceHolder {
        public static IRoomRankModel instance = new RoomRankModel();
    }

}
