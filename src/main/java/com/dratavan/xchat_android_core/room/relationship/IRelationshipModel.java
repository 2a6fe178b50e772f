/*
 * Declares the server calls for couples and relationships as single-value RxJava streams. They
 * cover sending a courtship card or relation gift, answering a courtship, and reading relation
 * lists, relation values, level status, banner data and effects.
 */
package com.dratavan.xchat_android_core.room.relationship;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.relationship.bean.CoupleCardRespondInfo;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationGiftBannerInfo;
import com.dratavan.xchat_android_core.room.relationship.bean.Relationship;
import com.dratavan.xchat_android_core.room.relationship.bean.RelationshipCardSendResult;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IRelationshipModel extends IModel{

    /**
     * 使用爱情卡
     */
    Single<RelationshipCardSendResult> sendRelationshipCard(long targetUid, long giftId);

    Single<CoupleCardRespondInfo> courtShipRespond(int courtshipId, boolean flag);

    Single<List<Relationship>> loadRelationshipList(long uid);

    Single<Relationship> loadRelationshipValue(long targetUid, long uid);


    /**
     * Unlike the other methods, this one returns the whole ServiceResult, so the caller must read
     * its code and data itself.
     */
    Single<ServiceResult<Relationship>> relationSkip(long targetUid, long uid, int relationType);

    /**
     * The implementation treats a roomUid of 0 as no room.
     */
    Single<RelationshipCardSendResult> sendRelationshipGift(long uid, List<Long> targetUids, long roomUid, int giftId, int giftNum, int sendType, int giftSource,
                                                         boolean isWholeMic, String openId, String subChannel);

    Single<Boolean> reachLevel(long uid);

    Single<RelationGiftBannerInfo> relationGiftBannerInfo(long uid, long receiveUid, int giftId);

    /**
     * 执行关系特效
     */
    Single<String> requestRelationEffect(long uid, long roomUid, List<Long> targetUids);

}
