/*
 * Client for the room's mic-queue endpoints: joining and leaving the queue, switching queue mode
 * on and off, and reading the queue and its size. The model is a lazily built singleton. Each call
 * turns its Retrofit Single into a payload Single, either through RxHelper.handleBeanData or
 * through an inline flatMap that raises the server message as an error, and then applies
 * handleSchedulers. Some overloads take the room and operator from AvRoomDataManager and AuthModel
 * at call time, so they act on whatever room is current when invoked. The gendered list calls all
 * go through loadMicQueueList, each with a different gender code.
 */
package com.dratavan.xchat_android_core.room.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.model.inteface.IMicQueueModel;
import com.dratavan.xchat_android_core.room.queuing_mic.bean.RespQueuingMicListInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

public class MicQueueModel extends BaseModel implements IMicQueueModel {

    /**
     * Position bounds for two groups of slots; the male group begins at 4, one past where the
     * female group ends.
     */
    public static final int POS_FEMALE_START = 0;
    public static final int POS_FEMALE_END = 3;
    public static final int POS_MALE_START = 4;
    public static final int POS_MALE_END = 7;

    private Api api;

    /**
     * volatile so that a thread seeing a non-null reference also sees the fully built model, which
     * the double-checked get relies on.
     */
    private static volatile IMicQueueModel instance;

    private MicQueueModel() {
        api = ServiceFactory.create(Api.class);
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the model exists. The
     * second check inside the lock stops two threads that both saw null from each building a
     * model.
     */
    public static IMicQueueModel get() {
        if (instance == null) {
            synchronized (MicQueueModel.class) {
                if (instance == null) {
                    instance = new MicQueueModel();
                }
            }
        }
        return instance;
    }

    @Override
    public Single<RespQueuingMicListInfo> applyForQueuing(long operUid) {
        // The room uid is read when this method runs, not when the Single is subscribed, so the
        // request keeps that room even if the current room changes before subscription.
        long roomUid = AvRoomDataManager.get().getRoomUid();
        // Unwrapped to the RespQueuingMicListInfo payload by handleBeanData, then scheduled; the
        // overload taking both ids builds the same request.
        return api.applyForQueuing(roomUid, operUid)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }
    @Override
    public Single<RespQueuingMicListInfo> cancelApplyForQueuing(long roomUid,long operUid) {
        return api.cancelApplyForQueuing(roomUid, operUid)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> closeQueuingMicMode(long roomUid) {

        // Success emits the payload string, or "" when it is null, since RxJava 3 rejects
        // Single.just(null) with a NullPointerException. A failure errors with the server message.
        // openQueuingMicMode uses the same mapping.
        return api.closeQueuingMicMode(roomUid, AuthModel.get().getCurrentUid())
                .flatMap(data -> {
                    if (data.isSuccess()) {
                        if (data.getData() != null)
                            return Single.just(data.getData());
                        return Single.just("");
                    } else {
                        return Single.error(new Throwable(data.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<RespQueuingMicListInfo> loadMicQueueFemaleList(long roomUid, int page, int pageSize) {
        // The female list uses gender code 2; the male list uses 1.
        return loadMicQueueList(roomUid, 2, page, pageSize);
    }

    @Override
    public Single<RespQueuingMicListInfo> loadMicQueueList(long roomUid, int gender, int page, int pageSize) {
        // Success emits data.getData() directly with no empty fallback, so a null payload makes
        // Single.just throw and the subscriber receives an error instead.
        return api.queryQueueList(roomUid, AuthModel.get().getCurrentUid(), gender, page, pageSize)
                .flatMap(data -> {
                    if (data.isSuccess()) {
                        return Single.just(data.getData());
                    } else {
                        return Single.error(new Throwable(data.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<RespQueuingMicListInfo> loadMicQueueMaleList(long roomUid, int page, int pageSize) {
        return loadMicQueueList(roomUid, 1, page, pageSize);
    }

    @Override
    public Single<String> openQueuingMicMode(long roomUid) {
        // Mirror of closeQueuingMicMode on the same path, but a POST with form fields instead of a
        // DELETE with query values.
        return api.openQueuingMicMode(roomUid, AuthModel.get().getCurrentUid())
                .flatMap(data -> {
                    if (data.isSuccess()) {
                        if (data.getData() != null)
                            return Single.just(data.getData());
                        return Single.just("");
                    } else {
                        return Single.error(new Throwable(data.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<Integer> queryQueueSize() {
        long roomUid = AvRoomDataManager.get().getRoomUid();
        // Queue size for the current room, with 0 sent as the gender query.
        return api.queryQueueSize(roomUid, 0)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Same request as applyForQueuing(operUid), but the room is passed in instead of read from
     * AvRoomDataManager.
     */
    @Override
    public Single<RespQueuingMicListInfo> applyForQueuing(long roomUid, long operUid) {
        return api.applyForQueuing(roomUid,operUid)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<RespQueuingMicListInfo> cancelApplyForQueuing() {
        // Cancels for the signed-in user in the current room, both read when this method runs.
        return cancelApplyForQueuing(AvRoomDataManager.get().getRoomUid(),AuthModel.get().getCurrentUid());
    }

    @Override
    public Single<RespQueuingMicListInfo> loadMicQueueList(long roomUid, int page, int pageSize) {
        // Passes gender code 3 to the general list call.
        return loadMicQueueList(roomUid, 3, page, pageSize);
    }

    /**
     * Apply and cancel share the path room/queue, and open and close share room/queue/enable; the
     * HTTP method tells each pair apart. The POST calls send form fields, and the DELETE calls
     * send query values.
     */
    private interface Api {
        @GET("room/queue/size")
        Single<ServiceResult<Integer>> queryQueueSize(@Query("roomUid") long roomUid,
                                                      @Query("gender") int gender);

        @GET("room/queue/list")
        Single<ServiceResult<RespQueuingMicListInfo>> queryQueueList(@Query("roomUid") long roomUid,
                                                                     @Query("operUid") long operUid,
                                                                     @Query("gender") int gender,
                                                                     @Query("page") int page,
                                                                     @Query("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("room/queue")
        Single<ServiceResult<RespQueuingMicListInfo>> applyForQueuing(@Field("roomUid") long roomUid,
                                                                      @Field("operUid") long operUid);

        @DELETE("room/queue")
        Single<ServiceResult<RespQueuingMicListInfo>> cancelApplyForQueuing(@Query("roomUid") long roomUid,
                                                                            @Query("operUid") long operUid);

        @FormUrlEncoded
        @POST("room/queue/enable")
        Single<ServiceResult<String>> openQueuingMicMode(@Field("roomUid") long roomUid,
                                                         @Field("operUid") long operUid);

        @DELETE("room/queue/enable")
        Single<ServiceResult<String>> closeQueuingMicMode(@Query("roomUid") long roomUid,
                                                          @Query("operUid") long operUid);
    }

}
