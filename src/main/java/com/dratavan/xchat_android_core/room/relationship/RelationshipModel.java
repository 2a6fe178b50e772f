package com.dratavan.xchat_android_core.room.relationship;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.relationship.bean.CoupleCardRespondInfo;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationGiftBannerInfo;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationshipCardSendResult;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import di.u_2;

import java.util.List;

import network.ServiceFactory;

import pk.c_2;
import pk.e_2;
import pk.f_2;
import pk.o_2;
import pk.t_2;

/**
 * The holder class defers creating the instance until getInstance is first called.
 */
public class RelationshipModel implements IRelationshipModel {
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
        @e_2
        @o_2("lover/record/courtship")
        u_2<ServiceResult<RelationshipCardSendResult>> sendCoupleCard(
                @c_2("uid") long uid,
                @c_2("receiverUid") long receiverUid,
                @c_2("giftId") long giftId);

        /**
         * 答复请求
         *
         * @param courtshipId 求婚ID
         * @param flag        答复 true 同意 false 拒绝
         * @return ServiceResult<CoupleCardRespondInfo>
         */
        @e_2
        @o_2("lover/record/courtship/respond")
        u_2<ServiceResult<CoupleCardRespondInfo>> courtShipRespond(
                @c_2("uid") long uid,
                @c_2("courtshipId") int courtshipId,
                @c_2("flag") boolean flag);

        /**
         * 获取关系列表
         *
         * @return ServiceResult<Relationship>
         */
        @f_2("lover/record/relation/list")
        u_2<ServiceResult<List<Relationship>>> relationshipList(@t_2("uid") long uid);

        @f_2("lover/record/relation/value")
        u_2<ServiceResult<Relationship>> relationValue(
                @t_2("uid") long uid,
                @t_2("relationUid") long relationUid);

        @f_2("lover/record/relation/skip")
        u_2<ServiceResult<Relationship>> relationSkip(
                @t_2("uid") long uid,
                @t_2("relationUid") long relationUid,
                @t_2("relationType") int relationType);


        /**
         * roomUid is a boxed Long here so that null can be sent when there is no room.
         */
        @e_2
        @o_2("relationGift/send")
        u_2<ServiceResult<RelationshipCardSendResult>> sendRelationshipGift(
                @c_2("uid") long uid,
                @c_2("targetUids") List<Long> targetUids,
                @c_2("roomUid") Long roomUid,
                @c_2("giftId") int giftId,
                @c_2("giftNum") int giftNum,
                @c_2("sendType") int sendType,
                @c_2("giftSource") int giftSource,
                @c_2("isWholeMic") boolean isWholeMic,
                @c_2("msg") String openId,
                @c_2("msg") String subChannel);

        /**
         * 等级达成
         */
        @o_2("lover/record/reachLevel")
        u_2<ServiceResult<Boolean>> reachLevel(@t_2("uid") long uid);


        /**
         * 通用时刻利用情况接口
         */
        @f_2("relationGift/userValue")
        u_2<ServiceResult<RelationGiftBannerInfo>> relationGiftBannerInfo(
                @t_2("uid") long uid,
                @t_2("receiveUid") long receiveUid,
                @t_2("giftId") int giftId);

        /**
         * 执行关系特效
         */
        @f_2("room/relation/effects")
        u_2<ServiceResult<String>> requestRelationEffect(@t_2("uid") long uid, @t_2("roomUid") long roomUid,
                                                         @t_2("targetUids") List<Long> targetUids);


    }

    @Override
    public u_2<RelationshipCardSendResult> sendRelationshipCard(long targetUid, long giftId) {
        // The sender is always the signed-in user; only the receiver and the gift come from the
        // caller.
        return api.sendCoupleCard(AuthModel.get().getCurrentUid(), targetUid, giftId)
                .e(RxHelper.handleCommon());
    }

    @Override
    public u_2<CoupleCardRespondInfo> courtShipRespond(int courtshipId, boolean flag) {
        // Responds as the signed-in user. CoupleCardRespondInfo::new is given to handleCommon as
        // the default supplier.
        return api.courtShipRespond(AuthModel.get().getCurrentUid(), courtshipId, flag)
                .e(RxHelper.handleCommon(CoupleCardRespondInfo::new));
    }

    @Override
    public u_2<List<Relationship>> loadRelationshipList(long uid) {
        // Takes uid from the caller, so any user's list can be loaded, not just the signed-in one.
        return api.relationshipList(uid)
                .e(RxHelper.handleCommon());
    }

    @Override
    public u_2<Relationship> loadRelationshipValue(long targetUid, long uid) {
        // Arguments keep their order, so targetUid travels as uid and uid as relationUid.
        return api.relationValue(targetUid, uid)
                .e(RxHelper.handleCommon());
    }

    @Override
    public u_2<ServiceResult<Relationship>> relationSkip(long targetUid, long uid, int relationType) {
        // Only handleSchedulers is applied rather than handleCommon, so the ServiceResult itself
        // is returned and its code is left for the caller.
        return api.relationSkip(targetUid, uid, relationType).e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<RelationshipCardSendResult> sendRelationshipGift(long uid, List<Long> targetUids,
                                                                long roomUid, int giftId,
                                                                int giftNum, int sendType, int giftSource,
                                                                boolean isWholeMic, String openId, String subChannel) {
        // roomUid 0 becomes null and any other value is boxed: 0 gives null, 1001 gives 1001L. The
        // uid comes from the caller, not from AuthModel.
        return api.sendRelationshipGift(uid, targetUids,
                roomUid == 0 ? null : roomUid, giftId, giftNum, sendType, giftSource,
                isWholeMic, openId, subChannel)
                .e(RxHelper.handleCommon());

    }

    @Override
    public u_2<Boolean> reachLevel(long uid) {
        return api.reachLevel(uid)
                .e(RxHelper.handleCommon());
    }

    @Override
    public u_2<RelationGiftBannerInfo> relationGiftBannerInfo(long uid, long receiveUid, int giftId) {
        // A default RelationGiftBannerInfo(-1F, "", 0) is given to handleCommon as its supplier.
        return api.relationGiftBannerInfo(uid, receiveUid, giftId)
                .e(RxHelper.handleCommon(() -> new RelationGiftBannerInfo(-1F, "", 0)));
    }

    /**
     * 执行关系特效
     */
    @Override
    public u_2<String> requestRelationEffect(long uid, long roomUid, List<Long> targetUids) {
        // handleStringData is used because the payload is a plain String.
        return api.requestRelationEffect(uid, roomUid, targetUids)
                .e(RxHelper.handleStringData());
    }

}
