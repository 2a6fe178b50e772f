/*
 * Implements the relationship calls against the server through one Retrofit service, held by a
 * lazily created singleton. Each public method maps its arguments onto a request, then applies a
 * shared RxHelper transformer. Most use handleCommon to unwrap the payload, and some give it a
 * supplier of a default object. relationSkip only applies schedulers and keeps the full
 * ServiceResult, and requestRelationEffect uses the string handler. Only sendRelationshipCard and
 * courtShipRespond read the current uid from AuthModel; every other method takes the uid from its
 * caller.
 */
package com.dratavan.xchat_android_core.room.relationship;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.relationship.bean.CoupleCardRespondInfo;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationGiftBannerInfo;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationshipCardSendResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import network.ServiceFactory;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RelationshipModel implements IRelationshipModel {
    /**
     * The instance is built once, the first time getInstance touches this class.
     */
    private static class SingletonHolder {
        private static final RelationshipModel INSTANCE = new RelationshipModel();

        static RelationshipModel instance() {
            return INSTANCE;
        }
    }

    public static RelationshipModel getInstance() {
        return SingletonHolder.instance();
    }

    private RelationshipModel() {
    }

    //APIService
    private Api api = ServiceFactory.create(Api.class);

    interface Api {
        /**
         * 使用情侣卡
         */
        @FormUrlEncoded
        @POST("lover/record/courtship")
        Single<ServiceResult<RelationshipCardSendResult>> sendCoupleCard(
                @Field("uid") long uid,
                @Field("receiverUid") long receiverUid,
                @Field("giftId") long giftId);

        /**
         * 答复请求
         *
         * @param courtshipId 求婚ID
         * @param flag        答复 true 同意 false 拒绝
         * @return ServiceResult<CoupleCardRespondInfo>
         */
        @FormUrlEncoded
        @POST("lover/record/courtship/respond")
        Single<ServiceResult<CoupleCardRespondInfo>> courtShipRespond(
                @Field("uid") long uid,
                @Field("courtshipId") int courtshipId,
                @Field("flag") boolean flag);

        /**
         * 获取关系列表
         *
         * @return ServiceResult<Relationship>
         */
        @GET("lover/record/relation/list")
        Single<ServiceResult<List<Relationship>>> relationshipList(@Query("uid") long uid);

        @GET("lover/record/relation/value")
        Single<ServiceResult<Relationship>> relationValue(
                @Query("uid") long uid,
                @Query("relationUid") long relationUid);

        @GET("lover/record/relation/skip")
        Single<ServiceResult<Relationship>> relationSkip(
                @Query("uid") long uid,
                @Query("relationUid") long relationUid,
                @Query("relationType") int relationType);


        /**
         * roomUid is a boxed Long so it can be null, and Retrofit leaves a null field out of the
         * form. targetUids is sent as one repeated targetUids field per element.
         */
        @FormUrlEncoded
        @POST("relationGift/send")
        Single<ServiceResult<RelationshipCardSendResult>> sendRelationshipGift(
                @Field("uid") long uid,
                @Field("targetUids") List<Long> targetUids,
                @Field("roomUid") Long roomUid,
                @Field("giftId") int giftId,
                @Field("giftNum") int giftNum,
                @Field("sendType") int sendType,
                @Field("giftSource") int giftSource,
                @Field("isWholeMic") boolean isWholeMic,
                @Field("openId") String openId,
                @Field("subChannel") String subChannel);

        /**
         * 等级达成
         */
        @POST("lover/record/reachLevel")
        Single<ServiceResult<Boolean>> reachLevel(@Query("uid") long uid);


        /**
         * 通用时刻利用情况接口
         */
        @GET("relationGift/userValue")
        Single<ServiceResult<RelationGiftBannerInfo>> relationGiftBannerInfo(
                @Query("uid") long uid,
                @Query("receiveUid") long receiveUid,
                @Query("giftId") int giftId);

        /**
         * 执行关系特效
         */
        @GET("room/relation/effects")
        Single<ServiceResult<String>> requestRelationEffect(@Query("uid") long uid, @Query("roomUid") long roomUid,
                                                         @Query("targetUids") List<Long> targetUids);


    }

    /**
     * The sender uid is the logged-in user, read at call time.
     */
    @Override
    public Single<RelationshipCardSendResult> sendRelationshipCard(long targetUid, long giftId) {
        return api.sendCoupleCard(AuthModel.get().getCurrentUid(), targetUid, giftId)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<CoupleCardRespondInfo> courtShipRespond(int courtshipId, boolean flag) {
        // The CoupleCardRespondInfo constructor is passed to the shared handler as a supplier.
        return api.courtShipRespond(AuthModel.get().getCurrentUid(), courtshipId, flag)
                .compose(RxHelper.handleCommon(CoupleCardRespondInfo::new));
    }

    @Override
    public Single<List<Relationship>> loadRelationshipList(long uid) {
        // The caller chooses whose relation list is requested.
        return api.relationshipList(uid)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<Relationship> loadRelationshipValue(long targetUid, long uid) {
        // Argument order matters here: targetUid fills the uid query and uid fills relationUid.
        // For example, loadRelationshipValue(5, 9) requests uid=5&relationUid=9.
        return api.relationValue(targetUid, uid)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<ServiceResult<Relationship>> relationSkip(long targetUid, long uid, int relationType) {
        // The same crossing applies: uid=targetUid and relationUid=uid. Only schedulers are
        // applied and the reply is not unwrapped, so the caller reads its code and data.
        return api.relationSkip(targetUid, uid, relationType).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<RelationshipCardSendResult> sendRelationshipGift(long uid, List<Long> targetUids,
                                                                long roomUid, int giftId,
                                                                int giftNum, int sendType, int giftSource,
                                                                boolean isWholeMic, String openId, String subChannel) {
        // A roomUid of 0 becomes null, so no roomUid field is sent. For example, a gift sent with
        // roomUid 0 posts only the other fields.
        return api.sendRelationshipGift(uid, targetUids,
                roomUid == 0 ? null : roomUid, giftId, giftNum, sendType, giftSource,
                isWholeMic, openId, subChannel)
                .compose(RxHelper.handleCommon());

    }

    @Override
    public Single<Boolean> reachLevel(long uid) {
        // This is a POST, but the uid travels as a URL query rather than as a form field.
        return api.reachLevel(uid)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<RelationGiftBannerInfo> relationGiftBannerInfo(long uid, long receiveUid, int giftId) {
        // The handler is given a supplier of a banner info built from -1F, an empty string and 0.
        return api.relationGiftBannerInfo(uid, receiveUid, giftId)
                .compose(RxHelper.handleCommon(() -> new RelationGiftBannerInfo(-1F, "", 0)));
    }

    /**
     * 执行关系特效
     */
    @Override
    public Single<String> requestRelationEffect(long uid, long roomUid, List<Long> targetUids) {
        // The String payload goes through handleStringData rather than handleCommon.
        return api.requestRelationEffect(uid, roomUid, targetUids)
                .compose(RxHelper.handleStringData());
    }

}
