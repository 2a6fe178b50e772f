/*
 * Keeps the signed-in user's family and the family customer-service info in memory, and turns a
 * Retrofit interface of family endpoints into RxJava Singles for callers. Most public methods read
 * the current uid from AuthModel and return an error Single built from a string resource when the
 * uid is not positive. Otherwise they call the endpoint, pass the result through Transformer, and
 * usually unwrap the data with RxHelper.handleBeanData or a flatMap on isSuccess. Login events and
 * every FamilyMineEvent trigger syncMyFamilyFromServer, which looks up the user's family id, loads
 * that family's detail and replaces the cache; logout clears it. Changes to the cached family go
 * out on RxBus as FamilyUpdateEvent through setMyFamily, and money changes are announced with
 * FamilyCurrencyUpdateEvent.
 */
package com.dratavan.xchat_android_core.family.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.family.bean.FamilyCustomServiceInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyGameInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.bean.FamilyPlazaInfo;
import com.dratavan.xchat_android_core.family.bean.FindBannerInfo;
import com.dratavan.xchat_android_core.family.bean.response.RespFamilyGameList;
import com.dratavan.xchat_android_core.family.bean.response.RespFamilyRankList;
import com.dratavan.xchat_android_core.family.bean.response.familyPlaza.RespFamily;
import com.dratavan.xchat_android_core.family.bean.response.memberList.RespFamilymember;
import com.dratavan.xchat_android_core.family.bean.response.moneyManagement.FamilyMoneyManagementInfo;
import com.dratavan.xchat_android_core.family.bean.response.moneyManagement.TradeMoneyRecord;
import com.dratavan.xchat_android_core.family.event.FamilyCurrencyUpdateEvent;
import com.dratavan.xchat_android_core.family.event.FamilyMineEvent;
import com.dratavan.xchat_android_core.family.event.FamilyUpdateEvent;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import bus.RxBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

import logging.LogUtil2;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import network.ServiceFactory;

/**
 * 家族的数据仓库层
 */
public class FamilyModel extends BaseModel implements IFamilyModel {

    /**
     * Cached family of the signed-in user, or null when none is known. setMyFamily replaces it and
     * posts an update, while sameAsMyFamily replaces it without posting.
     */
    private FamilyInfo myFamily;
    /**
     * Set only by a successful loadFamilyCustomServiceInfo and returned from then on without a
     * request. No code in this class resets it, not even on logout.
     */
    private FamilyCustomServiceInfo customServiceInfo;
    /**
     * Retrofit proxy for the endpoints below, built once in the constructor and shared by every
     * request method.
     */
    private final Api api;

    /**
     * Holds the RxBus subscription that registerFamilyEvent creates for FamilyMineEvent.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Returns the single shared instance typed as the interface. The nested holder class is
     * initialised on the first call, and the JVM's class initialisation builds FamilyModel exactly
     * once.
     */
    public static IFamilyModel Instance() {
        return SingletonHolder.getInstance();
    }

    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, which running the constructor also
         * registers event handlers on EventBus and RxBus.
         */
        private static FamilyModel instance = new FamilyModel();

        static FamilyModel getInstance() {
            return instance;
        }
    }

    /**
     * api is assigned before the EventBus and RxBus registrations. That way an event delivered
     * right after registering already finds the endpoint proxy it needs to call the server.
     */
    private FamilyModel() {
        api = ServiceFactory.create(Api.class);
        EventBus.getDefault().register(this);

        registerFamilyEvent();
    }

    /**
     * Each FamilyMineEvent starts a fresh syncMyFamilyFromServer; the Single is subscribed here
     * and its result is not used. Only event types 9, 10, 11 and 12 also post
     * FamilyCurrencyUpdateEvent. That post does not wait for, or depend on, the result of the
     * sync.
     */
    private void registerFamilyEvent() {
        mCompositeDisposable = new CompositeDisposable();

        RxBus.register(FamilyMineEvent.class, mCompositeDisposable, new Consumer<FamilyMineEvent>() {
            @Override
            public void accept(FamilyMineEvent familyMineEvent) throws Exception {
                /**
                 * 获取我的家ID,并根据Id获取家族的信息
                 */
                syncMyFamilyFromServer().subscribe();
                // 这些事件类型需要刷新家族币
                if (familyMineEvent.getType() == 11 ||
                        familyMineEvent.getType() == 12 ||
                        familyMineEvent.getType() == 9 ||
                        familyMineEvent.getType() == 10) {
                    RxBus.post(new FamilyCurrencyUpdateEvent());
                }
            }
        });
    }

    /**
     * Returns the cached customer-service info, which is null until loadFamilyCustomServiceInfo
     * has succeeded once.
     */
    @Nullable
    @Override
    public FamilyCustomServiceInfo getCustomServiceInfo() {
        return customServiceInfo;
    }

    /**
     * Null before the first successful sync, after logout, after exitFamily, or when the server
     * reports no family for the user.
     */
    @Override
    @Nullable
    public FamilyInfo getMyFamily() {
        return myFamily;
    }


    /**
     * Replaces the cache with news when news has the same familyId as the cached family, or when
     * news reports enterStatus 1, and posts no event. Example: cached id "A" with news id "B" and
     * enterStatus 0 leaves the cache alone. The same news with enterStatus 1 replaces it. A null
     * news is ignored.
     */
    private void sameAsMyFamily(FamilyInfo news) {
        if (news == null) return;

        if ((myFamily != null && myFamily.getFamilyId().equals(news.getFamilyId())) ||
                (news.getEnterStatus() == 1)) {
            myFamily = news;
        }
    }

    /**
     * Every cache change made through here is posted as a FamilyUpdateEvent, including null.
     * Listeners must handle an event that carries no family.
     */
    private void setMyFamily(FamilyInfo myFamily) {
        this.myFamily = myFamily;
        RxBus.post(new FamilyUpdateEvent(myFamily));
    }

    /**
     * Same family/userFamily request that syncMyFamilyFromServer makes, but handleBeanData unwraps
     * it straight to the FamilyInfo instead of leaving the ServiceResult for the caller.
     */
    private Single<FamilyInfo> loadFamilyIdByUid(String uid) {
        return api.loadFamilyIdByUid(uid)
                .compose(RxHelper.handleBeanData())
                .compose(new Transformer<>());
    }

    /**
     * Retrofit declarations for the family server endpoints; each returns a Single of
     * ServiceResult. applyJoinFamily sends form fields, and the rest send query parameters. Paging
     * values are strings for some endpoints and ints for others, so callers convert as each
     * signature needs.
     */
    private interface Api {

        /**
         * 申请加入家族
         */
        @FormUrlEncoded
        @POST("family/apply")
        Single<ServiceResult<Void>> applyJoinFamily(@Field("familyId") String familyId,
                                                      @Field("uid") String uid,
                                                      @Field("content") String きみ);

        /**
         * 捐赠-发送家族币给家族
         * @param uid 用户UID
         * @param amoutGold 捐赠的家族币
         */
        @POST("family/money/donate")
        Single<ServiceResult<String>> contributeCurrency(@Query("uid")String uid,
                                                           @Query("amount") double amoutGold);
        /**
         * 退出家族
         * @param familyId 家族的ID
         * @param uid 自己的UID
         */
        @POST("family/quit")
        Single<ServiceResult<String>> exitFamily(@Query("familyId") String familyId,
                                                   @Query("uid") String uid);

        /**
         * 未加入家族的成员列表
         * @param uid 自己的ID
         * @param key 查找的关键字
         * @param page page
         * @param pageSize  pageSize
         */
        @GET("family/disJoin")
        Single<ServiceResult<RespFamilymember>> getNotInTeamMember(@Query("uid") String uid,
                                                                     @Query("tid") String tid,
                                                                     @Query("key") String key,
                                                                     @Query("page") int page,
                                                                     @Query("pageSize") int pageSize);

        /**
         * 邀请加入家族
         * @param targetId 被邀请人的UID
         */
        @POST("family/invite")
        Single<ServiceResult<Void>> inviteIntoFamily(@Query("uid") String uid,
                                                       @Query("targetId") String targetId);

        /**
         * 接受邀请加入家族
         */
        @POST("family/invitation/accept")
        Single<ServiceResult<Void>> inviteIntoFamilyAccept(@Query("uid") String uid,
                                                             @Query("inviteId") String inviteId,
                                                             @Query("type") int type);

        /**
         * 加入家族群
         * @param chatId 群聊ID
         * @param uid  用户ID
         * @param reason 原因
         */
        @POST("family/group/member/join")
        Single<ServiceResult<String>> joinFamilyGroup(@Query("chatId") String chatId,
                                                        @Query("uid") String uid,
                                                        @Query("message") String reason);

        /**
         * 踢出成员
         * @param targetId 需要踢出成员UID
         */
        @POST("family/kick")
        Single<ServiceResult<String>> kickOutFamily(@Query("uid") String uid,
                                                      @Query("targetId") String targetId);

        /**
         * 家族图片
         */
        @GET("family/v3/banner")
        Single<ServiceResult<List<FindBannerInfo>>> loadFamilyBanner();

        /**
         * 查询 资金管理信息
         */
        @GET("family/money/summary")
        Single<ServiceResult<FamilyMoneyManagementInfo>> loadFamilyBillSummary(@Query("targetUid") String uid);

        /**
         * 家族的客服信息
         *
         * @param uid 自己的ID
         */
        @GET("family/customservice")
        Single<ServiceResult<FamilyCustomServiceInfo>> loadFamilyCustomServiceInfo(@Query("uid") String uid);

        /**
         * 家族 加载族中所有的游戏列表
         */
        @GET("family/game/list")
        Single<ServiceResult<RespFamilyGameList>> loadFamilyGameList(@Query("uid") String uid,
                                                                       @Query("familyId") String familyId,
                                                                       @Query("page") int page,
                                                                       @Query("pageSize") int pageSize);

        /**
         * 获取家族首页的信息
         */
        @GET("family/detail")
        Single<ServiceResult<FamilyInfo>> loadFamilyHomeInfo(@Query("familyId") String familyId,
                                                               @Query("uid") String uid);

        /**
         * 加载家族ID,来自服务器
         *
         * @param uid 我的ID
         */
        @GET("family/userFamily")
        Single<ServiceResult<FamilyInfo>> loadFamilyIdByUid(@Query("uid") String uid);

        /**
         * 家族列表
         */
        @GET("family/list")
        Single<ServiceResult<RespFamily>> loadFamilyInfoList(@Query("uid") String uid,
                                                               @Query("page") String page,
                                                               @Query("pageSize") String pageSize);

        /**
         *
         * @param targetUid 成员的UID
         * @param page page
         * @param pageSize pageSize
         * @param time time
         */
        @GET("family/member/money/record")
        Single<ServiceResult<TradeMoneyRecord>> loadFamilyMemberBillRecordList(@Query("targetUid") String targetUid,
                                                                                 @Query("page") String page,
                                                                                 @Query("pageSize") String pageSize,
                                                                                 @Query("time") String time);

        /**
         * 加载家族成员的列表
         */
        @GET("family/allFamilymembers")
        Single<ServiceResult<RespFamilymember>> loadFamilyMemberList(@Query("uid") String uid,
                                                                       @Query("familyId") String familyId,
                                                                       @Query("page") String page,
                                                                       @Query("pageSize") String pageSize);

        /**
         * 家族广场
         */
        @GET("family/square")
        Single<ServiceResult<FamilyPlazaInfo>> loadFamilyPlaza(@Query("uid") String uid);

        /**
         * 分页加载家族排行
         */
        @GET("family/charm/rank")
        Single<ServiceResult<RespFamilyRankList>> loadFamilyRankingList(@Query("type") int type,
                                                                          @Query("page") String page,
                                                                          @Query("pageSize") String pageSize);

        /**
         * Looks up a family by id alone, without the caller's uid.
         */
        @GET("family/familyInfo")
        Single<ServiceResult<FamilyInfo>> loadFamilySimpleInfo(@Query("familyId") String familyId);

        /**
         * 修改家族信息
         * @param familyId 家族的ID
         * @param familyName 家族的名称
         * @param inputfile 家族的头像 flie
         * @param verifyType 加入验证方式
         */
        @POST("family/modify")
        Single<ServiceResult<FamilyInfo>> modifyFamilyInfo(@Query("uid") String uid,
                                                             @Query("familyId") String familyId,
                                                             @Query("familyName") String familyName,
                                                             @Query("inputfile") String inputfile,
                                                             @Query("verifyType") String verifyType);


        /**
         * 分页查找已经存在的家族信息
         */
        @GET("family/family/search")
        Single<ServiceResult<RespFamily>> searchFamilyInfos(@Query("uid") String uid, @Query("key") String key,
                                                              @Query("page") String page ,@Query("pageSize") String pageSize);


        /**
         * 搜索族内(查找指定成员信息)
         *
         * @param uid 我的ID
         * @param familyId 家族的ID
         */
        @GET("family/familymember")
        Single<ServiceResult<RespFamilymember>> searchFamilyMemberList(@Query("uid") String uid,
                                                                         @Query("familyId") String familyId,
                                                                         @Query("page") String page,
                                                                         @Query("pageSize") String pageSize,
                                                                         @Query("key") String key);
        /**
         * 转让家族币
         *
         * @param uid 自己的UID
         * @param targetUid 对方的UID
         * @param amount      转让家族币
         */
        @POST("family/money/trade")
        Single<ServiceResult<String>> transferCurrency(@Query("uid") String uid,
                                                         @Query("targetUid") String targetUid,
                                                         @Query("amount") double amount);

    }


    /**
     * On success emits the server's message text. On failure emits an error carrying that message.
     * The data type is Void, so the result is checked by hand instead of with handleBeanData.
     */
    @Override
    public Single<String> applyJoinFamily(String familyId, String reason) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Exception(AppContextHolder.getContext().getString(R.string.md5_794e1eceb16b7fa09f862e32adca8391)));
        }
        return  api.applyJoinFamily(familyId, String.valueOf(uid), reason)
                .compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<Void>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<Void> voidServiceResult) throws Exception {
                        if (voidServiceResult.isSuccess())
                            return Single.just(voidServiceResult.getMessage());
                        else
                            return Single.error(new Exception(voidServiceResult.getMessage()));
                    }
                });
    }

    /**
     * On success posts FamilyCurrencyUpdateEvent so listeners reload balances, then emits a local
     * string resource. The String data in the server's reply is not used.
     */
    @Override
    public Single<String> contributeCurrency(double amoutHuangDian) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_a20435153d07447654955a95d175a697)));
        }
        return api.contributeCurrency(String.valueOf(uid), amoutHuangDian)
                .compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            RxBus.post(new FamilyCurrencyUpdateEvent());//提示家族更新
                            return Single.just(AppContextHolder.getContext().getString(R.string.md5_54195fc2a5fe9f8205e62d5705130d8e));
                        } else {
                            return Single.error(new Throwable(stringServiceResult.getMessage()));
                        }
                    }
                });
    }

    /**
     * Needs a cached family, because the request sends myFamily's id; without one it fails before
     * any request. Only a uid of exactly zero is rejected here.
     */
    @Override
    public Single<String> exitFamily() {
        if (myFamily == null)
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_6a5b961e21cb0b5f64901a442f988312)));

        final long uid = AuthModel.get().getCurrentUid();
        if (uid == 0L)
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_794e1eceb16b7fa09f862e32adca8391)));

        return api.exitFamily(myFamily.getFamilyId(), String.valueOf(uid))
                .compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            // The cache is cleared and a null FamilyUpdateEvent posted before the
                            // success string is emitted, so listeners see the exit first.
                            setMyFamily(null);
                            // Also fetches the user's info and sets its familyId to "0". This runs
                            // on its own subscription that the returned Single does not wait for.
                            // A failure there is only logged and does not turn the exit into an
                            // error.
                            UserModel.get().getUserInfo(uid)
                                    .subscribe((userInfo, throwable) -> {
                                        if (throwable != null) {
                                            LogUtil2.print("获取用户信息出错了..");
                                            return;
                                        }
                                        userInfo.setFamilyId("0");
                                    });
                            return Single.just(AppContextHolder.getContext().getString(R.string.md5_8e65eb41cd3642c625a81d8c4518cb40));
                        } else {
                            return Single.error(new Throwable(stringServiceResult.getMessage()));
                        }
                    }
                });
    }

    /**
     * Returns the member page for the given tid and search key, unwrapped from ServiceResult by
     * handleBeanData.
     */
    @Override
    public Single<RespFamilymember> getNotInTeamMember(String tid, String key, int page, int pageSize) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0)
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_a20435153d07447654955a95d175a697)));
        return api.getNotInTeamMember(String.valueOf(uid), tid, key, page, pageSize)
                .compose(RxHelper.handleBeanData())
                .compose(new Transformer<>());
    }

    /**
     * On success emits the server's message. The invited user is identified by targetId, and the
     * inviter is the current uid.
     */
    @Override
    public Single<String> inviteIntoFamily(String targetId) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Exception(AppContextHolder.getContext().getString(R.string.md5_794e1eceb16b7fa09f862e32adca8391)));
        }
        return api.inviteIntoFamily(String.valueOf(uid), targetId).compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<Void>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<Void> voidServiceResult) throws Exception {
                        if (voidServiceResult.isSuccess())
                            return Single.just(voidServiceResult.getMessage());
                        else
                            return Single.error(new Throwable(voidServiceResult.getMessage()));
                    }
                });
    }

    /**
     * Unlike the other requests it takes the uid from the caller and checks nothing. It returns
     * the raw ServiceResult, so the caller must check isSuccess itself.
     */
    public Single<ServiceResult<Void>> inviteIntoFamilyAccept(String uid, String inviteId, int type) {
        return api.inviteIntoFamilyAccept(uid, inviteId, type).compose(new Transformer<>());
    }

    /**
     * The isSuccess mapping runs before Transformer here, the reverse of most methods. On success
     * it emits a local string resource rather than the server's data.
     */
    @Override
    public Single<String> joinFamilyGroup(String chatId, String reason) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Exception(AppContextHolder.getContext().getString(R.string.md5_794e1eceb16b7fa09f862e32adca8391)));
        }
        return api.joinFamilyGroup(chatId, String.valueOf(uid), reason)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess())
                            return Single.just(AppContextHolder.getContext().getString(R.string.md5_2ab2627cb77e52386f1aa3528048863f));
                        else
                            return Single.error(new Throwable(stringServiceResult.getMessage()));
                    }
                })
                .compose(new Transformer<>());
    }

    /**
     * Same shape as joinFamilyGroup: the current uid is sent as the acting user, targetId names
     * the member to remove, and success emits a local string resource.
     */
    @Override
    public Single<String> kickOutFamily(String targetId) {
        Long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_7845679e410a20894d301963d715600c)));
        }
        return api.kickOutFamily(String.valueOf(uid), targetId)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess())
                            return Single.just(AppContextHolder.getContext().getString(R.string.md5_18b142f3750e921060f90d6dfade72a4));
                        else
                            return Single.error(new Throwable(stringServiceResult.getMessage()));
                    }
                })
                .compose(new Transformer<>());
    }

    /**
     * Needs no login; the banner list is unwrapped by handleBeanData.
     */
    @Override
    public Single<List<FindBannerInfo>> loadFamilyBanner() {
        return api.loadFamilyBanner().compose(RxHelper.handleBeanData())
                .compose(new Transformer<>());
    }

    /**
     * The current uid is sent as targetUid, so the summary is the signed-in user's. On success the
     * summary's totalAmount is copied into the cached family's money and the family is reposted.
     * Example: totalAmount 500 sets myFamily's money to 500 and posts a FamilyUpdateEvent. Without
     * a cached family the summary is still emitted.
     */
    @Override
    public Single<FamilyMoneyManagementInfo> loadFamilyBillSummary() {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_a20435153d07447654955a95d175a697)));
        }
        return api.loadFamilyBillSummary(String.valueOf(uid))
                .compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<FamilyMoneyManagementInfo>, SingleSource<FamilyMoneyManagementInfo>>() {
                    @Override
                    public SingleSource<FamilyMoneyManagementInfo> apply(ServiceResult<FamilyMoneyManagementInfo> voidServiceResult) throws Exception {
                        if (voidServiceResult.isSuccess()) {
                            final FamilyMoneyManagementInfo info = voidServiceResult.getData();
                            if (myFamily != null) {
                                myFamily.setFamilyMoney(info.getTotalAmount());
                                setMyFamily(myFamily);
                            }
                            return Single.just(info);
                        } else {
                            return Single.error(new Throwable(voidServiceResult.getMessage()));
                        }
                    }
                });
    }

    /**
     * The cache is checked before the uid, so a cached value is returned even when no user is
     * signed in. This request uses handleSchedulers instead of Transformer.
     */
    @Override
    public Single<FamilyCustomServiceInfo> loadFamilyCustomServiceInfo() {
        if (customServiceInfo != null) {
            return Single.just(customServiceInfo);
        }
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_a20435153d07447654955a95d175a697)));
        }
        return api.loadFamilyCustomServiceInfo(String.valueOf(uid))
                .compose(RxHelper.handleSchedulers())
                .flatMap(new Function<ServiceResult<FamilyCustomServiceInfo>, SingleSource<FamilyCustomServiceInfo>>() {
                    @Override
                    public SingleSource<FamilyCustomServiceInfo> apply(
                            ServiceResult<FamilyCustomServiceInfo> familyCustomServiceInfoServiceResult) throws Exception {
                        if (familyCustomServiceInfoServiceResult.isSuccess()) {
                            // The cache is written only on success, so after a failure the next
                            // call asks the server again.
                            customServiceInfo = familyCustomServiceInfoServiceResult.getData();
                            return Single.just(customServiceInfo);
                        } else {
                            return Single.error(new Throwable(familyCustomServiceInfoServiceResult.getMessage()));
                        }
                    }
                });
    }

    /**
     * Unwraps the ServiceResult, then the page object, and emits only its games list.
     */
    @Override
    public Single<List<FamilyGameInfo>> loadFamilyGameList(String familyId, int page, int pageSize) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_794e1eceb16b7fa09f862e32adca8391)));
        }
        return api.loadFamilyGameList(String.valueOf(uid), familyId, page, pageSize)
                .compose(RxHelper.handleBeanData())
                .compose(new Transformer<>())
                .flatMap(new Function<RespFamilyGameList, SingleSource<List<FamilyGameInfo>>>() {
                    @Override
                    public SingleSource<List<FamilyGameInfo>> apply(RespFamilyGameList respFamilyGameList) throws Exception {
                        return Single.just(respFamilyGameList.getGames());
                    }
                });
    }

    /**
     * On success the family is offered to sameAsMyFamily. Viewing another family's page therefore
     * updates the cache only when the ids match or its enterStatus is 1, and that update posts no
     * event.
     */
    @Override
    public Single<FamilyInfo> loadFamilyHomeInfo(String familyId) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Exception(AppContextHolder.getContext().getString(R.string.md5_b7d08145804cd35972ac0871385efac4)));
        }
        return api.loadFamilyHomeInfo(familyId, String.valueOf(uid))
                .compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<FamilyInfo>, SingleSource<FamilyInfo>>() {
                    @Override
                    public SingleSource<FamilyInfo> apply(ServiceResult<FamilyInfo> familyInfoServiceResult) throws Exception {
                        if (familyInfoServiceResult.isSuccess()) {
                            sameAsMyFamily(familyInfoServiceResult.getData());
                            return Single.just(familyInfoServiceResult.getData());
                        } else {
                            return Single.error(new Exception(familyInfoServiceResult.getMessage()));
                        }
                    }
                });
    }

    /**
     * The page size is fixed at 20. page is passed through as given.
     */
    @Override
    public Single<RespFamily> loadFamilyInfoList(int page) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0)
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_794e1eceb16b7fa09f862e32adca8391)));

        return api.loadFamilyInfoList(String.valueOf(uid), String.valueOf(page), String.valueOf(20))
                .compose(RxHelper.handleBeanData())
                .compose(new Transformer<>());
    }

    /**
     * Sends no uid and makes no login check; all four values go to the server unchanged.
     */
    @Override
    public Single<TradeMoneyRecord> loadFamilyMemberBillRecordList(String targetUid, String page, String pageSize, String time) {
        return api.loadFamilyMemberBillRecordList(targetUid, page, pageSize, time)
                .compose(RxHelper.handleBeanData())
                .compose(new Transformer<>());
    }

    /**
     * Returns one page of members of familyId for the signed-in user, unwrapped by handleBeanData.
     */
    @Override
    public Single<RespFamilymember> loadFamilyMemberList(String familyId, String page, String pageSize) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0)
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_a20435153d07447654955a95d175a697)));

        return api.loadFamilyMemberList(String.valueOf(uid), familyId, page, pageSize)
                .compose(RxHelper.handleBeanData())
                .compose(new Transformer<>());
    }


    /**
     * Loads the family square data for the current uid and unwraps it with handleBeanData.
     */
    @Override
    public Single<FamilyPlazaInfo> loadFamilyPlaza() {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_a20435153d07447654955a95d175a697)));
        }
        return api.loadFamilyPlaza(String.valueOf(uid))
                .compose(RxHelper.handleBeanData())
                .compose(new Transformer<>());
    }

    /**
     * Sends no uid; type, page and pageSize are passed through unchanged.
     */
    @Override
    public Single<RespFamilyRankList> loadFamilyRankingList(int type, String page, String pageSize) {
        return api.loadFamilyRankingList(type, page, pageSize)
                .compose(RxHelper.handleBeanData())
                .compose(new Transformer<>());
    }

    /**
     * Uses handleSchedulers instead of Transformer and sends no uid.
     */
    @Override
    public Single<FamilyInfo> loadFamilySimpleInfo(String familyId) {
        return api.loadFamilySimpleInfo(familyId)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }


    /**
     * Empty strings in familyName, inputfile or verifyType mark fields the caller is not changing.
     * The success value is a local string resource, not the FamilyInfo the server returns.
     */
    @Override
    public Single<String> modifyFamilyInfo(String familyId, String familyName, String inputfile, String verifyType) {
        long uid = AuthModel.get().getCurrentUid();
         if (uid <= 0) {
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_88ad629096082424a25b8e2349b88f85)));
        }
        return api.modifyFamilyInfo(String.valueOf(uid), familyId, familyName, inputfile, verifyType)
                .compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<FamilyInfo>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<FamilyInfo> stringServiceResult) throws Exception {
                        // Copies back only the fields that were sent non-empty, taking the
                        // server's values from the response. Fields left empty in the request keep
                        // their cached values. Without a cached family the success message is
                        // still returned, but nothing is posted.
                        if (stringServiceResult.isSuccess()) {
                            //纠正本地缓存数据
                            if (myFamily != null) {
                            if (!TextUtils.isEmpty(verifyType))
                                myFamily.setVerifyType(stringServiceResult.getData().getVerifyType());

                            if (!TextUtils.isEmpty(familyName))
                                myFamily.setFamilyName(stringServiceResult.getData().getFamilyName());

                            if (!TextUtils.isEmpty(inputfile))
                                myFamily.setFamilyIcon(stringServiceResult.getData().getFamilyIcon());
                            setMyFamily(myFamily);
                            }
                            return Single.just(AppContextHolder.getContext().getString(R.string.md5_69be671786f62ce872f87de1ab761746));
                        } else {
                            //获取后端返回的
                            return Single.error(new Throwable(stringServiceResult.getMessage()));
                        }
                    }
                });
    }


    /**
     * Runs on the main thread. Every login starts a family sync, and the customer-service info is
     * loaded only when it is not yet cached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        LogUtil2.log("FamilyModel", "用户登录成功后....");
        //用户登录成功了
        syncMyFamilyFromServer().subscribe(); //登录成功就同步家族信息
        if (getCustomServiceInfo() == null) {
            loadFamilyCustomServiceInfo().subscribe();
        }
    }

    /**
     * Clears the cached family and posts a null FamilyUpdateEvent. customServiceInfo is kept
     * across logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        LogUtil2.log("FamilyModel", "用户登出成功后....");
        setMyFamily(null);
    }

    /**
     * 查询资金管理汇总 并更新家族信息中的莫少资金
     */
    @Override
    public Single<FamilyInfo> refreshFamilyCurrencyAmount() {
        // Depends on loadFamilyBillSummary having already copied the new total into myFamily. It
        // then emits that cached family, or an error when no family is cached. An error from the
        // summary request passes through unchanged.
        return loadFamilyBillSummary()
                .flatMap(new Function<FamilyMoneyManagementInfo, SingleSource<FamilyInfo>>() {
                    @Override
                    public SingleSource<FamilyInfo> apply(FamilyMoneyManagementInfo familyMoneyManagementInfo) throws Exception {
                        if (myFamily != null) {
                            return Single.just(myFamily);
                        } else {
                            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_8798bb72a815e51694759d2c3d0b7aee)));
                        }
                    }
                });
    }


    /**
     * The page size is fixed at 20. Unwrapping happens in the flatMap before Transformer, so a
     * failed result becomes an error carrying the server's message.
     */
    @Override
    public Single<RespFamily> searchFamilyInfos(String key, int page) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_794e1eceb16b7fa09f862e32adca8391)));
        }
        return api.searchFamilyInfos(String.valueOf(uid), key, String.valueOf(page), String.valueOf(20))
                .flatMap(new Function<ServiceResult<RespFamily>, SingleSource<RespFamily>>() {
                    @Override
                    public SingleSource<RespFamily> apply(ServiceResult<RespFamily> respFamilyPageInfoServiceResult) throws Exception {
                        if (respFamilyPageInfoServiceResult.isSuccess())
                            return Single.just(respFamilyPageInfoServiceResult.getData());
                        else
                            return Single.error(new Throwable(respFamilyPageInfoServiceResult.getMessage()));
                    }
                })
                .compose(new Transformer<>());
    }

    /**
     * Filters one page of familyId's members by key for the signed-in user.
     */
    @Override
    public Single<RespFamilymember> searchFamilyMemberList(String familyId, String page, String pageSize, final String key) {
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0)
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_a20435153d07447654955a95d175a697)));

        return api.searchFamilyMemberList(String.valueOf(uid), familyId, page, pageSize, key)
                .compose(RxHelper.handleBeanData())
                .compose(new Transformer<>());
    }


    /**
     * Without a signed-in user it emits a string resource as a normal value and leaves the cache
     * as it is. With a user it makes two requests: first the user's family id, then that family's
     * detail.
     */
    @Override
    public Single<String> syncMyFamilyFromServer() {
        long myUid = AuthModel.get().getCurrentUid();
        if (myUid <= 0)
            return Single.just(AppContextHolder.getContext().getString(R.string.md5_7a31eafe27c581e68d491c92cfcf8d82));

        return api.loadFamilyIdByUid(String.valueOf(myUid))
                .compose(new Transformer<>())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        final FamilyInfo data = result.getData();
                        // No family data means the user has no family. The empty FamilyInfo
                        // reaches the next step and clears the cache there, provided its familyId
                        // is null.
                        if (data == null) {
                            return Single.just(new FamilyInfo());
                        } else {
                            // loadFamilyHomeInfo also runs sameAsMyFamily on the detail, and the
                            // next step then replaces the cache again and posts it.
                            return loadFamilyHomeInfo(data.getFamilyId());
                        }
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                })
                .flatMap(new Function<FamilyInfo, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(final FamilyInfo familyInfo) throws Exception {
                        // A result with an id becomes the cached family; any other result clears
                        // it. Both cases post a FamilyUpdateEvent and emit the same string
                        // resource.
                        if (familyInfo.getFamilyId() != null) {
                            setMyFamily(familyInfo);
                        } else {
                            setMyFamily(null);
                        }
                        return Single.just(AppContextHolder.getContext().getString(R.string.md5_52b85c9108c92c7844c7e2ce64395f99));
                    }
                });
    }

    /**
     * 转让家族币
     *
     * @param targetUid 对方的UID
     * @param amount      转让家族币
     */
    @Override
    public Single<String> transferCurrency(String targetUid, double amount) {
        // On success posts FamilyCurrencyUpdateEvent, then emits the server's message. The amount
        // is sent as a double query parameter.
        long uid = AuthModel.get().getCurrentUid();
        if (uid <= 0) {
            return Single.error(new Exception(AppContextHolder.getContext().getString(R.string.md5_794e1eceb16b7fa09f862e32adca8391)));
        }
        return api.transferCurrency(String.valueOf(uid), targetUid, amount)
                .compose(new Transformer<>())
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            RxBus.post(new FamilyCurrencyUpdateEvent());
                            return Single.just(stringServiceResult.getMessage());
                        } else
                            return Single.error(new Throwable(stringServiceResult.getMessage()));
                    }
                });
    }
}
