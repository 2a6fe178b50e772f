/*
 * Reads and changes room medals through one holder-built instance. It lists a user's medals in a
 * room, names a medal, picks or drops the medal in use, and removes an expired one. The read call
 * unwraps the ServiceResult payload with RxHelper.handleBeanData, while the write calls reduce the
 * response to a String with handleStringData.
 */
package com.dratavan.xchat_android_core.room.model;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.RoomMedalList;
import com.dratavan.xchat_android_core.room.model.inteface.IRoomMedalModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

public class RoomMedalModel extends BaseModel implements IRoomMedalModel {

    private Api api;

    private RoomMedalModel() {
        api = ServiceFactory.create(Api.class);
    }

    public static IRoomMedalModel get() {
        return InstanceHolder.instance;
    }


    @Override
    public Single<RoomMedalList> getRoomMedals(long targetUid, long roomUid) {
        // Unwrapped to the RoomMedalList payload first, then scheduled.
        return api.getRoomMedals(targetUid, roomUid)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }



    @Override
    public Single<String> removeExpiredMedal(long anchorUid, long uid) {
        // Only handleStringData is applied; unlike the other three methods, no handleSchedulers
        // call is composed here.
        return api.removeExpiredMedal(anchorUid, uid).compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> setRoomMedal(long targetUid, String nick) {
        // Scheduling is composed before handleStringData here, the reverse of getRoomMedals.
        // targetUid and nick reach the server as the form fields anchorUid and medalName.
        return api.setRoomMedal(targetUid, nick)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> setRoomMedalUse(long targetUid, int medalId, boolean dismiss) {
        // dismiss is sent as the form field operate, which Retrofit writes as the text true or
        // false.
        return api.setRoomMedalUse(targetUid, medalId, dismiss)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleStringData());
    }



    private interface Api {
        @GET("medal/user/listV2")
        Single<ServiceResult<RoomMedalList>> getRoomMedals(@Query("uid") long targetUid, @Query("roomUid") long roomUid);

        @FormUrlEncoded
        @POST("medal/setmedal")
        Single<ServiceResult<String>> setRoomMedal(@Field("anchorUid") long targetUid, @Field("medalName") String nick);

        /**
         * The only DELETE, so its ids go in the query string rather than in a form body.
         */
        @DELETE("medal/remove")
        Single<ServiceResult<String>> removeExpiredMedal(@Query("anchorUid") long anchorUid, @Query("uid") long uid);

        @FormUrlEncoded
        @POST("medal/user/use")
        Single<ServiceResult<String>> setRoomMedalUse(@Field("uid") long targetUid, @Field("medalId") int medalId, @Field("operate") boolean dismiss);

    }

    private static class InstanceHolder {
        public static IRoomMedalModel instance = new RoomMedalModel();
    }

}
