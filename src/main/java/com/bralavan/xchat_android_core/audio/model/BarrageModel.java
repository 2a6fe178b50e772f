/*
 * Fetches and posts bullet comments for one audio work through the BarrageApi Retrofit interface,
 * behind a single instance that the holder class creates lazily. Both calls return cold RxJava
 * Singles that are composed with RxHelper.handleCommon and given the result type's constructor.
 */
package com.bralavan.xchat_android_core.audio.model;

import com.bralavan.xchat_android_core.audio.bean.BarrageInfo;
import com.bralavan.xchat_android_core.audio.bean.BarrageInfoList;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

/**
 * <p> 弹幕模块 </p>
 *
 */
public class BarrageModel implements IModel {
    private BarrageApi api;

    private BarrageModel() {
        api = ServiceFactory.create(BarrageApi.class);
    }

    /**
     * The holder defers construction to the first getInstance call and relies on class
     * initialization to create exactly one instance.
     */
    private static class BarrageModelHolder {
        private static final BarrageModel instance = new BarrageModel();

        static BarrageModel get() {
            return instance;
        }
    }

    public static BarrageModel getInstance() {
        return BarrageModelHolder.get();
    }


    /**
     * 获取弹幕
     *
     * @param opusId
     * @param pageNo
     * @return
     */
    public Single<BarrageInfoList> getComments(long opusId, int pageNo) {
        // Pages are always requested 20 at a time; pageNo is passed through as given, so its
        // starting value must match what the server expects.
        return api.getComments(opusId, pageNo, 20).compose(RxHelper.handleCommon(BarrageInfoList::new));
    }

    /**
     * 发布弹幕
     *
     * @param opusId
     * @param position
     * @param info
     * @return
     */
    public Single<BarrageInfo> addComment(long opusId, String position, String info) {
        // The sender is the current AuthModel user; the position argument travels in the duration
        // form field and info in the content field.
        return api.addComment(AuthModel.get().getCurrentUid(), opusId, position, info).compose(RxHelper.handleCommon(BarrageInfo::new));
    }

    /**
     * Package-private interface used only to build the Retrofit proxy; getComments sends its three
     * values as query parameters, and addComment sends a form body.
     */
    interface BarrageApi {
        @GET("bullet/comment/list")
        Single<ServiceResult<BarrageInfoList>> getComments(@Query("opusId") long opusId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("bullet/comment/add")
        Single<ServiceResult<BarrageInfo>> addComment(@Field("uid") long uid, @Field("opusId") long opusId, @Field("duration") String duration, @Field("content") String content);
    }
}
