/*
 * Fetches the magic list and caches it in GiftDataManager, casts a magic on one or more users in
 * the current room, and applies the seat gift values that a magic message carries.
 * getLocalMagicList serves the cache and falls back to getRemoteMagicList, which refills the
 * cache. getMagicInfo looks an id up in GiftDataManager's magic map. sendCommonSingleMagic funnels
 * into sendCommonMagic, which posts the cast and turns reply code 8000 into
 * MagicOutOfDateException. Callers reach the single instance through get().
 */
package com.dratavan.xchat_android_core.magic;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.gift.data.GiftDataManager;
import com.dratavan.xchat_android_core.im.custom.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.MagicCommonAttachment;
import com.dratavan.xchat_android_core.magic.bean.MagicInfo;
import com.dratavan.xchat_android_core.magic.bean.MagicResponseInfo;
import com.dratavan.xchat_android_core.magic.exception.MagicOutOfDateException;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.giftvalue.bean.GiftValueCommonUpdate;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import network.ServiceFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 魔法：魔法列表（缓存在 GiftDataManager）、对麦上用户施放魔法，以及魔法带来的麦位礼物值变化
 */
public class MagicModel extends BaseModel {
    /** 服务端回复此码表示魔法已下架或过期 */
    public static final int CODE_MAGIC_OUT_OF_DATE = 8000;

    /**
     * The Retrofit proxy is built once, together with the single instance, and reused for every
     * call.
     */
    private final Api api = ServiceFactory.create(Api.class);

    /**
     * JVM class initialization creates INSTANCE once, on the first get() call, because that is
     * when Helper is first touched.
     */
    public static MagicModel get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        private static final MagicModel INSTANCE = new MagicModel();
    }

    private MagicModel() {
    }

    /**
     * The list goes into the cache only on success, so a failed fetch leaves the previous cache as
     * it was.
     */
    public Single<List<MagicInfo>> getRemoteMagicList() {
        return api.getMagicList(AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleCommon(ArrayList::new))
                .doOnSuccess(list -> GiftDataManager.getInstance().cacheMagic(list));
    }

    /**
     * The cached list, loading it first when nothing is cached.
     */
    public Single<List<MagicInfo>> getLocalMagicList() {
        List<MagicInfo> cached = GiftDataManager.getInstance().getMagicList();
        // Only an empty cache triggers a fetch. If the server itself returned an empty list, each
        // later call fetches again, while a cache of three magics is returned at once with no
        // request.
        return cached.isEmpty() ? getRemoteMagicList() : Single.just(cached);
    }

    public MagicInfo getMagicInfo(int magicId) {
        // The map is keyed by the id as text, so id 7 is looked up as "7". An id that has no entry
        // gives null.
        return GiftDataManager.getInstance().getMagicInfoMap().get(String.valueOf(magicId));
    }

    public Single<MagicResponseInfo> sendCommonMagic(int magicId, int count, List<Long> targetUids, boolean sendAll) {
        StringBuilder uids = new StringBuilder();
        for (Long uid : targetUids) {
            // A comma goes before every uid but the first, so [101, 202] becomes "101,202" and an
            // empty list sends an empty string.
            if (uids.length() > 0) uids.append(',');
            uids.append(uid);
        }
        // The caster is the logged-in uid and the room is whichever one AvRoomDataManager holds
        // now.
        return api.sendMagic(AuthModel.get().getCurrentUid(), AvRoomDataManager.get().getRoomUid(), magicId, count,
                        uids.toString(), sendAll)
                .compose(RxHelper.handleGoods())
                .flatMap(result -> {
                    // This check sits between the two RxHelper steps, where the reply still has
                    // its code. Callers can therefore tell an expired magic apart by exception
                    // type and reload the list.
                    if (result.getCode() == CODE_MAGIC_OUT_OF_DATE) {
                        return Single.error(new MagicOutOfDateException(result.getMessage()));
                    }
                    return Single.just(result);
                })
                .compose(RxHelper.handleCommon(MagicResponseInfo::new));
    }

    public Single<MagicResponseInfo> sendCommonSingleMagic(int magicId, int count, long targetUid, boolean sendAll) {
        // Wraps the one uid in a single-element list, so the request is the same as a one-target
        // sendCommonMagic call.
        return sendCommonMagic(magicId, count, Collections.singletonList(targetUid), sendAll);
    }

    /**
     * A magic message carries the seats' new gift values.
     */
    public void handleMagicGiftValue(CustomAttachment attachment) {
        // Other attachment types are ignored, so this can be called for any custom message.
        if (!(attachment instanceof MagicCommonAttachment)) return;
        MagicResponseInfo info = ((MagicCommonAttachment) attachment).getMagicResponeInfo();
        // A reply with no seat values changes nothing.
        if (info == null || info.getGiftValueVos() == null) return;
        RoomGiftValue value = new RoomGiftValue();
        value.setGiftValueVos(info.getGiftValueVos());
        value.setCurrentTime(info.getCurrentTime());
        // The values and server time are copied into a RoomGiftValue only so that transformMagic
        // can turn them into the update that GiftValueMrg applies to the mic queue.
        GiftValueMrg.get().updateMicQueueCharm(GiftValueCommonUpdate.transformMagic(value));
    }

    /**
     * Both endpoints send the current uid. sendMagic is form-encoded and passes the targets as one
     * comma-joined field.
     */
    interface Api {
        @GET("magic/list")
        Single<ServiceResult<List<MagicInfo>>> getMagicList(@Query("uid") long uid);

        @FormUrlEncoded
        @POST("magic/send")
        Single<ServiceResult<MagicResponseInfo>> sendMagic(@Field("uid") long uid, @Field("roomUid") long roomUid,
                                                           @Field("magicId") int magicId, @Field("count") int count,
                                                           @Field("targetUids") String targetUids,
                                                           @Field("sendAll") boolean sendAll);
    }
}
