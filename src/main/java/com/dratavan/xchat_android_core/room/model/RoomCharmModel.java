/*
 * Fetches a room's charm rankings from the server through one holder-built instance. The paged
 * ranking list comes back as the raw ServiceResult, while the summary payload is unwrapped by
 * RxHelper.handleCommon.
 */
package com.dratavan.xchat_android_core.room.model;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.RoomContributeDataInfo;
import com.dratavan.xchat_android_core.room.model.inteface.IRoomCharmModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

import network.ServiceFactory;

public class RoomCharmModel extends BaseModel implements IRoomCharmModel {
    private Api api;

    private RoomCharmModel() {
        api = ServiceFactory.create(Api.class);
    }

    public static IRoomCharmModel get() {
        return InstanceHolder.instance;
    }

    @Override
    public Single<ServiceResult<RoomContributeDataInfo>> getRoomCharmList(String roomUid, int page, int pageSize, String type) {
        // Only scheduling is applied, so the caller must check isSuccess and the payload; roomUid,
        // page, pageSize and type pass through unchanged as query values.
        return api.getSingleRoomContributeRanking(roomUid, page, pageSize, type).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<RoomContributeDataInfo> getRoomCharmRankingsSummary(long roomUid) {
        // handleCommon yields the RoomContributeDataInfo itself; here roomUid is a long, unlike
        // the String roomUid of the list call.
        return api.getRoomCharmRankingsSummary(roomUid).compose(RxHelper.handleCommon());
    }

    private interface Api {
        @GET("room/recive/rankings/summary")
        Single<ServiceResult<RoomContributeDataInfo>> getRoomCharmRankingsSummary(@Query("roomUid") long roomUid);

        @GET("room/recive/rankings")
        Single<ServiceResult<RoomContributeDataInfo>> getSingleRoomContributeRanking(@Query("roomUid") String roomUid,
                                                                                     @Query("page") int page,
                                                                                     @Query("pageSize") int pageSize,
                                                                                     @Query("type") String type);
    }

    private static class InstanceHolder {
        /**
         * Created when the holder class initializes, that is, on the first get().
         */
        public static IRoomCharmModel instance = new RoomCharmModel();
    }

}
