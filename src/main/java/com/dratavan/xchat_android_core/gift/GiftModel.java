/*
 * Wraps the gift endpoints and keeps two kinds of state. The gift caches in GiftDataManager are
 * filled by the list requests and read by the find methods. The room's gift history is built from
 * incoming chat-room messages and published through LiveData. Send methods take the current user's
 * uid and join the target uids into one comma-separated field; the two main sends turn an
 * unsuccessful ServiceResult into an error. The two history mutators are synchronized on the
 * model, so a clear and a message batch never interleave.
 */
package com.dratavan.xchat_android_core.gift;

import androidx.lifecycle.MutableLiveData;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftListInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.MultiGiftReceiveInfo;
import com.dratavan.xchat_android_core.gift.bean.ReceivedGiftHistory;
import com.dratavan.xchat_android_core.gift.data.GiftDataManager;
import com.dratavan.xchat_android_core.gift.event.UpdateKnapEvent;
import com.dratavan.xchat_android_core.im.custom.attachment.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.GiftBatchAttachment;
import com.dratavan.xchat_android_core.im.custom.attachment.MultiGiftAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.evveza.im.business.chatroom.entity.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import org.greenrobot.eventbus.EventBus;
import network.ServiceFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 礼物：各分类的礼物列表与背包（缓存在 GiftDataManager），房间送礼、作品打赏，
 * 以及本房间收到的礼物记录。贵族礼物只有贵族等级够的用户能送。
 */
public class GiftModel extends BaseModel {

    /** 送礼来源：礼物面板 / 背包 */
    public static final int SOURCE_NORMAL = 1;
    /**
     * Sent as giftSource: sendRoomGift picks SOURCE_BACKPACK only when modelType is -1, and every
     * other send that carries a source uses SOURCE_NORMAL.
     */
    public static final int SOURCE_BACKPACK = 2;

    /**
     * The Retrofit proxy for the private Api interface below, created once with the singleton.
     */
    private final Api api = ServiceFactory.create(Api.class);
    /**
     * Starts with an empty list, so observers see an empty history rather than null before any
     * gift arrives.
     */
    private final MutableLiveData<List<ReceivedGiftHistory>> receivedGiftHistory = new MutableLiveData<>(new ArrayList<>());
    /**
     * The list last posted. postValue is asynchronous, so merging reads this field instead of the
     * LiveData's value, which can lag behind.
     */
    private List<ReceivedGiftHistory> latestGiftHistory = new ArrayList<>();

    /**
     * Returns the holder's instance; the JVM builds it on the first call, and class initialisation
     * makes that thread-safe.
     */
    public static GiftModel get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        private static final GiftModel INSTANCE = new GiftModel();
    }

    private GiftModel() {
    }

    public Single<GiftListInfo> requestGiftInfoList(int type) {
        // A roomUid of 0 or below is sent as null, and Retrofit leaves a null query value out of
        // the request.
        long roomUid = AvRoomDataManager.get().getRoomUid();
        return requestGiftInfoList(roomUid > 0 ? String.valueOf(roomUid) : null, type);
    }

    /**
     * Loads one category (see GiftTabType) and caches it, replacing that category's cache.
     */
    /** The room's general gift list, asked for again. */
    public Single<GiftListInfo> refreshGiftList(String roomUid) {
        // Goes through requestGiftInfoList, so the fresh list also replaces the cache for category
        // 1.
        return requestGiftInfoList(roomUid, 1);
    }

    /**
     * Caching runs in doOnSuccess, so a failed request leaves the previous cache of that category
     * in place.
     */
    public Single<GiftListInfo> requestGiftInfoList(String roomUid, int type) {
        return api.getGiftList(type, roomUid)
                .compose(RxHelper.handleCommon(GiftListInfo::new))
                .doOnSuccess(info -> GiftDataManager.getInstance().cacheGift(type, info.getGift()));
    }

    public Single<List<GiftInfo>> requestKnapsackGiftInfoList() {
        // Loads the backpack of the logged-in user.
        return api.getBackpackList(AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleCommon(ArrayList::new))
                .doOnSuccess(list -> {
                    // Clearing before caching makes the backpack cache exactly the new list, so
                    // gifts used up since the last load disappear, and an empty reply empties the
                    // cache.
                    GiftDataManager.getInstance().clearBackpackGiftList();
                    GiftDataManager.getInstance().cacheBackpackGift(list);
                });
    }

    /**
     * Not cached: each call asks the server again, and only the caller keeps the list.
     */
    public Single<List<GiftInfo>> getLevelGiftList() {
        return api.getLevelGiftList(AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * Looks through every cached category; null when the gift is unknown.
     */
    public GiftInfo findGiftInfoById(int giftId) {
        GiftDataManager data = GiftDataManager.getInstance();
        // The maps are searched in this order: general, special, relation, privileges and country.
        // The first map holding the id wins, keys are the id as text (25 looks up "25"), and the
        // backpack is not searched.
        for (Map<String, GiftInfo> map : new Map[]{data.getGiftInfoMap(), data.getSpecialGiftInfoMap(),
                data.getRelationGiftInfoMap(), data.getPrivilegesGiftInfoMap(), data.getCountryGiftInfoMap()}) {
            // A category whose map is still null is skipped rather than failing the search.
            if (map != null && map.containsKey(String.valueOf(giftId))) return map.get(String.valueOf(giftId));
        }
        return null;
    }

    /**
     * Only the backpack map is searched, and null is returned while that map is missing.
     */
    public GiftInfo findGiftInfoByIdInKnapList(int giftId) {
        Map<String, GiftInfo> map = GiftDataManager.getInstance().getBackpackGiftInfoMap();
        return map == null ? null : map.get(String.valueOf(giftId));
    }

    /**
     * A gift seen in a message but not in the lists yet joins the general cache.
     */
    public void addNewGift(GiftInfo giftInfo) {
        // The check covers every category, so a gift already cached anywhere is not added to the
        // general cache a second time.
        if (giftInfo != null && findGiftInfoById(giftInfo.getGiftId()) == null) {
            GiftDataManager.getInstance().cacheGift(giftInfo);
        }
    }

    /**
     * A noble gift needs a noble level at least the gift's; every other gift may be sent.
     */
    public boolean canUseNobleGiftOrNot(GiftInfo giftInfo) {
        // A null gift passes as well as a non-noble one, so only a noble gift can be refused.
        if (giftInfo == null || !giftInfo.isNobleGift()) return true;
        UserInfo me = UserModel.get().getCacheLoginUserInfo();
        // Without a cached user or noble info the level is 0, which refuses every noble gift of
        // level 1 or more; noble id 3 may send a level-3 gift but not a level-4 one.
        int level = me == null || me.getNobleInfo() == null ? 0 : me.getNobleInfo().getNobleId();
        return level >= giftInfo.getLevel();
    }

    /**
     * Sends a gift to the given users in the current room; a backpack gift (the gift dialog's
     * type -1, its backpack page) is taken from the backpack.
     */
    public Single<ServiceResult<GiftReceiveInfo>> sendRoomGift(GiftInfo giftInfo, List<Long> targetUids, int giftNum,
                                                               String batchGiftToken, int modelType, boolean sendAll) {
        // -1 marks the backpack page, and the same value is still sent unchanged as the type
        // field.
        boolean fromBackPack = modelType == -1;
        // Targets are sent comma-joined, so [7, 9] becomes "7,9", and the room comes from
        // AvRoomDataManager, not from the caller.
        return api.sendGift(AuthModel.get().getCurrentUid(), AvRoomDataManager.get().getRoomUid(), giftInfo.getGiftId(),
                        join(targetUids), giftNum, modelType, fromBackPack ? SOURCE_BACKPACK : SOURCE_NORMAL, batchGiftToken)
                .compose(RxHelper.handleSchedulers())
                .flatMap(result -> result.isSuccess() ? Single.just(result)
                        : Single.<ServiceResult<GiftReceiveInfo>>error(new Throwable(result.getMessage())))
                .doOnSuccess(result -> {
                    // the backpack now holds fewer of the gift: the gift panel updates its count
                    if (fromBackPack) {
                        // Posted only after the server accepted the send, carrying the gift id and
                        // the number used, so the panel can lower its count by that amount.
                        EventBus.getDefault().post(new UpdateKnapEvent(giftInfo.getGiftId(), giftNum));
                    }
                });
    }

    /**
     * Sends a gift to one user in a private chat: the same send as in a room, with no room.
     */
    public Single<ServiceResult<MultiGiftReceiveInfo>> sendPersonalGift(GiftInfo giftInfo, long targetUid, int giftNum,
                                                                       String message, int giftType) {
        // Uses the same endpoint as a room send, with roomUid 0 and the text in msg; an
        // unsuccessful result becomes a Throwable holding the server's message.
        return api.sendPersonalGift(AuthModel.get().getCurrentUid(), 0, giftInfo.getGiftId(), String.valueOf(targetUid),
                        giftNum, giftType, SOURCE_NORMAL, message)
                .compose(RxHelper.handleSchedulers())
                .flatMap(result -> result.isSuccess() ? Single.just(result)
                        : Single.error(new Throwable(result.getMessage())));
    }

    /**
     * One more hit of a combo: the same gift again to the same user (or to the whole mic when
     * isWhole).
     */
    public Single<GiftReceiveInfo> sendRoomGift(int giftId, List<Long> targetUids, String comboId, int giftNum, long roomUid, boolean isWhole) {
        // Unlike sendRoomGift above, the room uid comes from the caller, and comboId and isWhole
        // go to the combo endpoint.
        return api.sendComboGift(AuthModel.get().getCurrentUid(), roomUid, giftId, join(targetUids), giftNum, comboId, isWhole)
                .compose(RxHelper.handleCommon(GiftReceiveInfo::new));
    }

    /**
     * Rewards an audio work's author with a gift.
     */
    public Single<String> reward(long audioId, int giftId, int count, List<Long> targetUidList, int type, int targetId, String attach) {
        // Target uids are comma-joined as in the sends; type, targetId and attach are passed
        // through unchanged.
        return api.reward(AuthModel.get().getCurrentUid(), audioId, giftId, count, join(targetUidList), type, targetId, attach)
                .compose(RxHelper.handleStringData());
    }

    public MutableLiveData<List<ReceivedGiftHistory>> getReceivedGiftHistory() {
        return receivedGiftHistory;
    }

    /**
     * A new list replaces the old one instead of clearing it, so a list already handed to
     * observers keeps its contents.
     */
    public synchronized void clearReceivedGiftHistory() {
        latestGiftHistory = new ArrayList<>();
        // postValue lets this run off the main thread, and observers receive the empty list later
        // on the main thread.
        receivedGiftHistory.postValue(latestGiftHistory);
    }

    /**
     * Records every gift sent in the room, newest first.
     */
    public synchronized void onReceiveChatRoomMessages(List<ChatRoomMessage> messages) {
        // A null batch changes nothing.
        if (messages == null) return;
        // Rows are inserted at index 0, so later messages come first: messages A then B give [B,
        // A].
        List<ReceivedGiftHistory> list = new ArrayList<>();
        // Taken before the loop; since the method is synchronized, a clear cannot swap the field
        // while the batch is being built.
        List<ReceivedGiftHistory> old = latestGiftHistory;
        for (ChatRoomMessage message : messages) {
            Object attachment = message.getAttachment();
            if (attachment instanceof GiftAttachment) {
                GiftReceiveInfo info = ((GiftAttachment) attachment).getGiftReceiveInfo();
                if (info == null) continue;
                // The gift carried in the message is preferred; otherwise the id is looked up in
                // the caches, and a gift found in neither is skipped.
                GiftInfo gift = info.getGiftInfo() != null ? info.getGiftInfo() : findGiftInfoById(info.getGiftId());
                if (gift != null) list.add(0, history(info.getNick(), info.getAvatar(), info.getUid(), info.getTargetNick(), gift, info.getGiftNum()));
            } else if (attachment instanceof MultiGiftAttachment || attachment instanceof GiftBatchAttachment) {
                // Multi-target and batch attachments both carry MultiGiftReceiveInfo, so they
                // share one path.
                MultiGiftReceiveInfo info = attachment instanceof MultiGiftAttachment
                        ? ((MultiGiftAttachment) attachment).getMultiGiftReceiveInfo()
                        : ((GiftBatchAttachment) attachment).getMultiGiftReceiveInfo();
                // A missing info or target list drops the message, because there is no one to make
                // a row for.
                if (info == null || info.getTargetUsers() == null) continue;
                GiftInfo gift = info.getGift() != null ? info.getGift() : findGiftInfoById(info.getGiftId());
                if (gift == null) continue;
                // One row per target user, so a gift to three users gives three rows, with the
                // last target first.
                for (UserInfo target : info.getTargetUsers()) {
                    list.add(0, history(info.getNick(), info.getAvatar(), info.getUid(), target.getNick(), gift, info.getGiftNum()));
                }
            }
        }
        // A batch with no gifts leaves both the field and the LiveData untouched, so observers get
        // no redundant update.
        if (list.isEmpty()) return;
        // New rows go before the old ones, keeping the newest first across batches; nothing here
        // limits the history's length.
        if (old != null) list.addAll(old);
        latestGiftHistory = list;
        receivedGiftHistory.postValue(list);
    }

    private static ReceivedGiftHistory history(String nick, String avatar, long uid, String targetNick, GiftInfo gift, int count) {
        // String.valueOf turns a null name, nick or URL into the text "null". The total is price
        // times count, so price 10 and count 5 give 50.
        return new ReceivedGiftHistory(nick, avatar, uid, String.valueOf(targetNick), String.valueOf(gift.getGiftName()),
                String.valueOf(gift.getGiftNameTw()), String.valueOf(gift.getGiftNameEn()), String.valueOf(gift.getGiftUrl()),
                count, gift.getGoldPrice() * count);
    }

    /**
     * Null ids are skipped, and a null or empty list gives "", so [3, null, 5] becomes "3,5".
     */
    private static String join(List<Long> uids) {
        StringBuilder sb = new StringBuilder();
        if (uids != null) {
            for (Long uid : uids) {
                if (uid == null) continue;
                if (sb.length() > 0) sb.append(',');
                sb.append(uid);
            }
        }
        return sb.toString();
    }

    /**
     * sendGift and sendPersonalGift post to the same path and differ only in their last field,
     * batchGiftToken versus msg.
     */
    interface Api {
        @GET("gift/listV3")
        Single<ServiceResult<GiftListInfo>> getGiftList(@Query("type") int type, @Query("roomUid") String roomUid);

        @GET("gift/backpack/list")
        Single<ServiceResult<List<GiftInfo>>> getBackpackList(@Query("uid") long uid);

        @GET("gift/level/list")
        Single<ServiceResult<List<GiftInfo>>> getLevelGiftList(@Query("uid") long uid);

        @FormUrlEncoded
        @POST("gift/sendV4")
        Single<ServiceResult<GiftReceiveInfo>> sendGift(@Field("uid") long uid, @Field("roomUid") long roomUid,
                                                        @Field("giftId") int giftId, @Field("targetUids") String targetUids,
                                                        @Field("giftNum") int giftNum, @Field("type") int type,
                                                        @Field("giftSource") int giftSource, @Field("batchGiftToken") String batchGiftToken);

        @FormUrlEncoded
        @POST("gift/sendV4")
        Single<ServiceResult<MultiGiftReceiveInfo>> sendPersonalGift(@Field("uid") long uid, @Field("roomUid") long roomUid,
                                                                     @Field("giftId") int giftId, @Field("targetUids") String targetUids,
                                                                     @Field("giftNum") int giftNum, @Field("type") int type,
                                                                     @Field("giftSource") int giftSource, @Field("msg") String msg);

        @FormUrlEncoded
        @POST("gift/combo/send")
        Single<ServiceResult<GiftReceiveInfo>> sendComboGift(@Field("uid") long uid, @Field("roomUid") long roomUid,
                                                             @Field("giftId") int giftId, @Field("targetUids") String targetUids,
                                                             @Field("giftNum") int giftNum, @Field("comboId") String comboId,
                                                             @Field("isWhole") boolean isWhole);

        @FormUrlEncoded
        @POST("gift/audio/reward")
        Single<ServiceResult<String>> reward(@Field("uid") long uid, @Field("audioId") long audioId,
                                             @Field("giftId") int giftId, @Field("giftNum") int giftNum,
                                             @Field("targetUids") String targetUids, @Field("type") int type,
                                             @Field("targetId") int targetId, @Field("attach") String attach);
    }
}
