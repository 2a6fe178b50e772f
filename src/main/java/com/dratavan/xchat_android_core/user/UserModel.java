/*
 * A process-wide singleton that keeps the logged-in user's profile and two small caches, and wraps
 * the user-related HTTP endpoints as RxJava Singles. EventBus events drive its state: login
 * fetches and stores the profile, logout clears everything, and level-up or update events refetch
 * the profile. init must run first, or none of those subscriber methods fire. Most calls that
 * change the profile (photo add or delete, profile update, profile completion) chain into
 * updateCurrentUserInfo, so the value they emit is the refreshed profile, which is also stored in
 * currentUserInfo and the uid cache.
 */
package com.dratavan.xchat_android_core.user;

import org.greenrobot.eventbus.Subscribe;
import retrofit2.http.Field;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.solnobex.android.asmr.bean.TagInfo;
import com.bralavan.melrevik.core.moments.bean.MomentListResult;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.auth.event.LoginSuccessEvent;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.GiftWallListResult;
import com.dratavan.xchat_android_core.bean.response.result.UserListResult;
import com.dratavan.xchat_android_core.bean.response.result.UserResult;
import com.dratavan.xchat_android_core.encrypt.DESUtils;
import com.dratavan.xchat_android_core.im.BusinessUserInfoProvider;
import com.dratavan.xchat_android_core.level.event.CharmLevelUpEvent;
import com.dratavan.xchat_android_core.level.event.LevelUpEvent;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.user.bean.FirstCharge;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.user.bean.LoverInfo;
import com.dratavan.xchat_android_core.user.bean.MyProductionInfo;
import com.dratavan.xchat_android_core.user.bean.NewUserInfo;
import com.dratavan.xchat_android_core.user.bean.RandomUserInfo;
import com.dratavan.xchat_android_core.user.bean.UserGameInfo;
import com.dratavan.xchat_android_core.user.bean.UserHonorAndRelationResponse;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.LoginUserInfoUpdateEvent;
import com.dratavan.xchat_android_core.user.event.MsgMuteEvent;
import com.dratavan.xchat_android_core.user.event.NeedCompleteInfoEvent;
import com.dratavan.xchat_android_core.user.event.UpdateUserInfoEvent;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.StringUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

/**
 * The only instance comes from get(), and the private constructor keeps other code from building a
 * second model with its own separate caches and EventBus registration.
 */
public final class UserModel extends BaseModel implements IUserModel {
    /**
     * Written from Rx callbacks and read by the plain getters, hence volatile. Null means no
     * profile is loaded, either before login finishes or after logout; the getters then return "",
     * null or false instead of touching it.
     */
    private volatile UserInfo currentUserInfo = null;
    /**
     * Profiles keyed by uid, at most 50, least recently used evicted first. getUserInfo reads it
     * for other users, and every fresh fetch overwrites the entry. The current user's entry is
     * written too, but getUserInfo sends that uid to getCurrentUserInfo and does not read it from
     * here.
     */
    private volatile LruCache<Long, UserInfo> cache = new LruCache<>(50);
    /**
     * Maps a message id to the sender's uid string, at most 50 entries. saveMsgUid fills it,
     * getMsgUid reads it, and logout empties it.
     */
    private volatile LruCache<String, String> cacheUid = new LruCache<>(50);
    /**
     * Retrofit proxy for the Api interface below, created once in the constructor and shared by
     * every request method.
     */
    private final Api api;
    private static final String TAG = "UserModel";
    /**
     * Matches digits only, and because of "*" an empty string also matches: "123" gives true,
     * "12a" false, "" true. The only caller rules out empty input before calling.
     */
    private boolean isNumeric(String value) {
        Pattern pattern =Pattern.compile("[0-9]*");
        return pattern.matcher(value).matches();
    }


    /**
     * Last result stored by isFirstCharge. It stays null until that call succeeds, and
     * getFirstCharge covers that case with a default.
     */
    private FirstCharge mFirstCharge;

    /**
     * Holder idiom: the JVM initialises Helper, and so builds UserModel, on the first call only,
     * and class initialisation makes that single construction thread-safe.
     */
    public static IUserModel get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        public static final IUserModel INSTANCE = new UserModel();
    }

    private UserModel() {
        api = ServiceFactory.create(Api.class);
    }

    /**
     * Fetches the newly logged-in user's profile and only counts login as complete when the server
     * reports success with data and the profile has both a nick and an avatar. A missing nick or
     * avatar posts NeedCompleteInfoEvent and fails the chain, so no LoginSuccessEvent is posted
     * here; requestCompleteUserInfo posts it later. Both deliberate failures end in
     * printStackTrace, so nothing reaches a caller.
     */
    @SuppressLint("CheckResult")
    private void onLogin(long uid) {
        api.requestUserInfo(String.valueOf(uid))
                .compose(RxHelper.handleSchedulers())
                .flatMap(userResult -> {
                    if (userResult.isSuccess() && userResult.getData() != null) {
                        //check login user info isComplete.
                        UserInfo userInfo = userResult.getData();
                        // Either field empty is enough: a user with a nick but an empty avatar
                        // still gets NeedCompleteInfoEvent.
                        if (userInfo != null && (TextUtils.isEmpty(userInfo.getNick()) || TextUtils.isEmpty(userInfo.getAvatar()))) {
                            EventBus.getDefault().post(new NeedCompleteInfoEvent());
                            return Single.error(new Throwable("need nick and avatar"));
                        }
                        return Single.just(userResult.getData());
                    } else {
                        // A bad response while no profile is held logs the account out, so the app
                        // never stays logged in without a profile. If a profile is already loaded
                        // it is kept and only the error is raised.
                        if (currentUserInfo == null) {
                            //clear the login info
                            AuthModel.get().logout().subscribe();
                        }
                        return Single.error(new Throwable("invalid userInfo"));
                    }
                })
                .subscribe(userResult -> {
                    // Stored before the events are posted, so subscribers to LoginSuccessEvent and
                    // LoginUserInfoUpdateEvent already see the new profile through
                    // getCacheLoginUserInfo.
                    currentUserInfo = userResult;
                    EventBus.getDefault().post(new LoginSuccessEvent());
                    EventBus.getDefault().post(new LoginUserInfoUpdateEvent());
                }, Throwable::printStackTrace);
    }

    /**
     * Drops the profile and both caches, so after switching accounts nothing fetched for the
     * previous user can be served from memory.
     */
    private void onLogout() {
        currentUserInfo = null;
        if (cache != null) {
            cache.evictAll();
        }

        if (cacheUid != null) {
            cacheUid.evictAll();
        }
    }

    @Override
    public String getAvatar() {
        // Returns "" rather than null both when no profile is loaded and when the profile has no
        // avatar.
        if (currentUserInfo == null) {
            return "";
        }
        return currentUserInfo.getAvatar() != null ? currentUserInfo.getAvatar() : "";
    }

    @Override
    @Nullable
    public UserInfo getCacheLoginUserInfo() {
        // May be null; callers must check, or use getCurrentUserInfo, which fetches when needed.
        return currentUserInfo;
    }

    /**
     * A uid of 0 from AuthModel means nobody is logged in, and that yields an error Single.
     * Otherwise the loaded profile is emitted without a request, and only when none is held does
     * updateCurrentUserInfo fetch and store it.
     */
    @Override
    public Single<UserInfo> getCurrentUserInfo() {
        long uid = AuthModel.get().getCurrentUid();

        if (uid == 0)
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_6cdfd9ef8396301e02602ca420a655cb)));

        if (getCacheLoginUserInfo() != null)
            return Single.just(getCacheLoginUserInfo());

        return updateCurrentUserInfo();
    }

    @Override
    public Single<MomentListResult> getDynamicUser(long uid) {
        return api.getDynamicUser(uid)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public String getExperLevelImgUrl() {
        // Unlike getAvatar, this returns null rather than "" when no profile is loaded.
        if (currentUserInfo == null) {
            return null;
        }
        return currentUserInfo.getUserLevelVo().getExperUrl();
    }

    @Override
    public FirstCharge getFirstCharge() {
        // When isFirstCharge has not succeeded yet, a new FirstCharge with charge set to true is
        // returned. It is not stored, so each call builds its own default until a real result
        // arrives.
        FirstCharge firstCharge = mFirstCharge;
        if (firstCharge == null) {
            firstCharge = new FirstCharge();
            firstCharge.setCharge(true);
        }
        return firstCharge;
    }

    @Override
    public Single<List<UserGameInfo>> getGameWeek(long uid) {
        return api.getGameWeek(uid).compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<LoverInfo> getLoverInfo(long uid) {
        // The LoverInfo constructor reference is handed to RxHelper.handleCommon together with the
        // response.
        return api.getLoverInfo(uid).compose(RxHelper.handleCommon(LoverInfo::new));
    }

    @Override
    public String getMsgUid(String id) {
        if (cacheUid != null) {
            return cacheUid.get(id);
        }
        return null;
    }

    @Override
    public Single<ServiceResult<List<NewUserInfo>>> getNerUserList(int page, int pageSize) {
        return api.getNerUserList(page, pageSize).compose(RxHelper.handleSchedulers());
    }

    @Override
    public String getNick() {
        String nick = null;
        UserInfo userInfo = getCacheLoginUserInfo();
        if (userInfo != null) {
            nick = userInfo.getNick();
        }
        return nick == null ? "" : nick;
    }

    @Override
    public Single<NobleInfo> getNobleDetailInfo(String noblieId) {
        return api.getNobleDetailInfo(noblieId)
                .compose(RxHelper.handleCommon())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<RandomUserInfo> getRandomUserInfo() {
        // Takes no arguments and sends no uid.
        return api.randomUserInfo().compose(RxHelper.handleBeanData()).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<List<TagInfo>> getRecommendTag() {
        return api.getRecommendTag()
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<String> getShareCode() {
        return api.shareCode(AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }


    @Override
    public Single<List<UserInfo.UserRemarkBean>> getUserAllRemark() {
        // ArrayList::new is handed to handleCommon along with the response.
        return api.getUserAllRemark(AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * Zero or negative uids fail at once with a string-resource message. The logged-in uid goes
     * through getCurrentUserInfo, so it shares currentUserInfo. Any other uid is served from the
     * LRU cache, and only a miss hits the server, which fills the cache. Example: the first call
     * for uid 1001 makes a request, and a second call returns the cached profile as long as 1001
     * has not been evicted by 50 newer entries.
     */
    @Override
    public Single<UserInfo> getUserInfo(long uid) {
        if (uid <= 0)
            return Single.error(new Exception(AppContextHolder.getContext().getString(R.string.md5_2cb1eb7c155fbbe05039c5d84aa3df02)));

        if (AuthModel.get().getCurrentUid() == uid) {
            return getCurrentUserInfo();
        }

        UserInfo userInfo = cache.get(uid);

        if (userInfo != null) {
            return Single.just(userInfo);
        } else {
            return getUserInfoFromServer(uid);
        }
    }

    @Override
    public Single<UserInfo> getUserInfoFromServer(long uid) {
        if (uid == AuthModel.get().getCurrentUid()) {
            return updateCurrentUserInfo();
        } else {
            return api.requestUserInfo(String.valueOf(uid))
                    .compose(RxHelper.handleSchedulers())
                    .flatMap(userResult -> {
                        // Only null data is treated as failure here; the response's success flag
                        // is not checked.
                        UserInfo userInfo = userResult.getData();
                        if (userInfo == null) {
                            return Single.error(new Exception(AppContextHolder.getContext().getString(R.string.md5_d7a9e50f2eecfe195fbc26e85462f5f2)));
                        }

                        // Keyed by the uid inside the response, not the uid that was requested.
                        cache.put(userInfo.getUid(), userInfo);

                        // The user's remark is passed to the IM UI kit only when it is non-empty
                        // and the registered provider is the app's BusinessUserInfoProvider; any
                        // other provider is left untouched.
                        IUserInfoProvider userInfoProvider = NimUIKit.getUserInfoProvider();
                        if (!TextUtils.isEmpty(userInfo.getUserRemark()) && userInfoProvider instanceof BusinessUserInfoProvider) {
                            ((BusinessUserInfoProvider) userInfoProvider).addUserRemark(String.valueOf(userInfo.getUid()), userInfo.getUserRemark());
                        }
                        return Single.just(userInfo);
                    });
        }
    }

    @Override
    public Single<String> hideEnterRoom(long roomId, boolean setting) {
        return api.hideEnterRoom(roomId, setting).compose(RxHelper.handleStringData());
    }

    @Override
    public Single<List<UserInfo>> loadUserInfoByUids(List<String> uids) {
        String batch = android.text.TextUtils.join(",", uids);
        return api.getUserInfoListUrl(batch)
                .flatMap(userListResult -> {
                    if (userListResult.isSuccess()) {
                        if (!CollectionUtils.isEmpty(userListResult.getData())) {
                            return Single.just(userListResult.getData());
                        } else {
                            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_96914a556eebdd139e7913cc1162f66e)));
                        }
                    } else {
                        return Single.error(new Throwable(userListResult.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public Single<FirstCharge> isFirstCharge() {
        return api.isFirstCharge(AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .flatMap(firstCharge -> {
                    mFirstCharge = firstCharge;
                    SharedPreferenceUtils.put("key_share_preference_medal_url", firstCharge.getFanUrl());
                    SharedPreferenceUtils.put("key_share_preference_had_charged", mFirstCharge.isCharge());
                    return Single.just(firstCharge);
                });
    }

    @Override
    public boolean isLover(long uid) {
        if (currentUserInfo == null) {
            return false;
        }
        return currentUserInfo.getLoverUid() == uid;
    }

    @Override
    public Single<Boolean> isMissionHasReceive(long missionId, String channel) {
        return api.isMissionHadReceive(missionId, channel)
                .compose(RxHelper.handleCommon())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public boolean isMyself(long uid) {
        return currentUserInfo != null && uid == currentUserInfo.getUid();
    }

    @Override
    public Single<UserHonorAndRelationResponse> loadUserHonorAndRelation(long uid) {
        return api.loadUserHonorAndRelation(uid)
                .compose(RxHelper.handleCommon(UserHonorAndRelationResponse::new));
    }

    /**
     * Runs on the main thread and reads the uid from AuthModel at the time the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        onLogin(AuthModel.get().getCurrentUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        onLogout();
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfoEvent(UpdateUserInfoEvent event) {
        getUserInfoFromServer(AuthModel.get().getCurrentUid())
                .subscribe((userInfo, throwable) -> {
                    if (throwable == null) {
                        EventBus.getDefault().post(new MsgMuteEvent());
                    } else {
                        throwable.printStackTrace();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserCharmLevelUpEvent(CharmLevelUpEvent event) {
        updateCurrentUserInfo().subscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLevelUpEvent(LevelUpEvent event) {
        updateCurrentUserInfo().subscribe();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onlyUpdateLoginUserInfoCache() {
        long uid = AuthModel.get().getCurrentUid();
        api.requestUserInfo(String.valueOf(uid))
                .compose(RxHelper.handleCommon())
                .subscribe(userInfo -> {
                    currentUserInfo = userInfo;
                    cache.put(uid, userInfo);

                    IUserInfoProvider userInfoProvider = NimUIKit.getUserInfoProvider();
                    if (!TextUtils.isEmpty(userInfo.getUserRemark()) && userInfoProvider instanceof BusinessUserInfoProvider) {
                        ((BusinessUserInfoProvider) userInfoProvider).addUserRemark(String.valueOf(userInfo.getUid()), userInfo.getUserRemark());
                    }
                });
    }

    @Override
    public Single<String> openOrClosePatriarchMode(String psd, int status) {
        return api.openOrClosePatriarchMode(AuthModel.get().getCurrentUid(), psd, status)
                .compose(RxHelper.singleMainResult(true));
    }

    @Override
    public Single<String> remarkNick(long uid, long targetUid, String remarkNick) {
        return api.remarkNick(uid, targetUid, remarkNick).compose(RxHelper.handleStringData());
    }

    @Override
    public Single<UserInfo> requestAddPhoto(String photoStr) {
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();
        return api.addPhoto(ticket, photoStr, String.valueOf(uid))
                .flatMap(serviceResult -> {
                    if (serviceResult != null && serviceResult.isSuccess())
                        return Single.just(serviceResult);

                    String msg = serviceResult == null ? "" : serviceResult.getMessage();
                    return Single.error(new Throwable(msg));
                })
                .compose(RxHelper.handleSchedulers())
                .flatMap(new Function<ServiceResult, SingleSource<UserInfo>>() {
                    @Override
                    public SingleSource<UserInfo> apply(ServiceResult serviceResult) throws Exception {
                        return updateCurrentUserInfo();
                    }
                });
    }

    @Override
    public void requestCompleteUserInfo(final UserInfo userInfo, String shareChannel, String shareUid, String roomUid) {
        requestCompleteUserInfo(userInfo, shareChannel, shareUid, roomUid, null, null)
                .subscribe();
    }

    @Override
    public Single<UserInfo> requestCompleteUserInfo(final UserInfo userInfo, String shareChannel, String shareUid, String roomUid, String shareCode, Long inviteCode) {
        if (!StringUtils.isEmpty(String.valueOf(userInfo.getUid()))) {
            String ticket = AuthModel.get().getTicket();
            String birthday = StringUtils.isEmpty(userInfo.getBirthStr()) ? null : String.valueOf(userInfo.getBirthStr());
            String nick = StringUtils.isEmpty(userInfo.getNick()) ? null : userInfo.getNick();
            String headPath = StringUtils.isEmpty(userInfo.getAvatar()) ? null : userInfo.getAvatar();
            String gender = userInfo.getGender() > 0 ? String.valueOf(userInfo.getGender()) : null;
            String channel = StringUtils.isEmpty(shareChannel) ? null : shareChannel;
            String shareU = StringUtils.isEmpty(shareUid) ? null : shareUid;
            // The room uid is sent only when it is all digits: "8842" is kept, while "88a" or ""
            // become null and are omitted.
            String roomU = StringUtils.isEmpty(roomUid) ? null : isNumeric(roomUid) ? roomUid : null;
            String shareCodeTmp = TextUtils.isEmpty(shareCode) ? null : shareCode;
            // Arguments must follow Api.updateUserInfo's parameter order. The five nulls after
            // roomU fill signture, userVoice, voiceDura, region and userDesc, which this flow does
            // not send.
            return api.updateUserInfo(ticket, String.valueOf(userInfo.getUid()), birthday, nick, headPath, gender, channel, shareU, roomU, null, null, null, null, null, shareCodeTmp, inviteCode,BasicConfig.INSTANCE.getAppsFlyerID())
                    .compose(RxHelper.handleBeanData())
                    .compose(RxHelper.handleSchedulers())
                    .flatMap(new Function<UserInfo, SingleSource<UserInfo>>() {
                        @Override
                        public SingleSource<UserInfo> apply(UserInfo userInfo) throws Exception {
                            return updateCurrentUserInfo();
                        }
                    })
                    .doOnSuccess(updatedUserInfo -> {
                        // Runs only after updateCurrentUserInfo has stored the new profile, so
                        // login listeners read complete data.
                        LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
                        loginSuccessEvent.setInviteCode(inviteCode);
                        EventBus.getDefault().post(loginSuccessEvent);
                    })
                    .doOnError(e -> {
                    });
        } else
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_1db4fc80a46a33a231c95a9f71122d13)));
    }

    @Override
    public Single<UserInfo> requestDeletePhoto(long photoId) {
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();
        return api.deletePhoto(ticket, String.valueOf(uid), String.valueOf(photoId))
                .flatMap(serviceResult -> {
                    if (serviceResult != null && serviceResult.isSuccess())
                        return Single.just(serviceResult);

                    String msg = serviceResult == null ? "" : serviceResult.getMessage();
                    return Single.error(new Throwable(msg));
                })
                .compose(RxHelper.handleSchedulers())
                .flatMap(new Function<ServiceResult, SingleSource<UserInfo>>() {
                    @Override
                    public SingleSource<UserInfo> apply(ServiceResult serviceResult) throws Exception {
                        return updateCurrentUserInfo();
                    }
                });
    }

    @Override
    public Single<UserInfo> requestUpdateUserInfo(@NonNull final UserInfo userInfo) {
        if (!StringUtils.isEmpty(String.valueOf(userInfo.getUid()))) {
            String ticket = AuthModel.get().getTicket();
            String birthday = StringUtils.isEmpty(userInfo.getBirthStr()) ? null : String.valueOf(userInfo.getBirthStr());
            String nick = StringUtils.isEmpty(userInfo.getNick()) ? null : userInfo.getNick();
            String signature = StringUtils.isEmpty(userInfo.getSignture()) ? null : userInfo.getSignture();
            String voiceUrl = StringUtils.isEmpty(userInfo.getUserVoice()) ? null : userInfo.getUserVoice();
            // A duration of zero or less is treated as unset and left out.
            String voiceDura = userInfo.getVoiceDura() > 0 ? String.valueOf(userInfo.getVoiceDura()) : null;
            String headPath = StringUtils.isEmpty(userInfo.getAvatar()) ? null : userInfo.getAvatar();
            String region = StringUtils.isEmpty(userInfo.getRegion()) ? null : userInfo.getRegion();
            // Unlike the other text fields, an empty description is not turned into null, so "" is
            // still sent, while a null description is omitted.
            String userDesc = userInfo.getUserDesc();
            String gender = userInfo.getGender() > 0 ? String.valueOf(userInfo.getGender()) : null;
            // The three nulls after gender skip the share channel, share uid and room uid, and the
            // two before the AppsFlyer id skip share code and invite code.
            return api.updateUserInfo(ticket, String.valueOf(userInfo.getUid()), birthday, nick, headPath, gender, null, null,
                    null, signature, voiceUrl, voiceDura, region, userDesc, null, null,BasicConfig.INSTANCE.getAppsFlyerID())
                    .compose(RxHelper.handleBeanData())
                    .compose(RxHelper.handleSchedulers())
                    .flatMap(new Function<UserInfo, SingleSource<UserInfo>>() {
                        @Override
                        public SingleSource<UserInfo> apply(UserInfo serviceResult) throws Exception {
                            return updateCurrentUserInfo();
                        }
                    });
        } else
            return Single.error(new Throwable("empty uid"));
    }

    @Override
    public Single<List<GiftWallInfo>> requestUserGiftWall(long uid, int orderType) {
        // Both numbers are converted to strings because the endpoint declares them as String query
        // values.
        return api.giftWall(String.valueOf(uid), String.valueOf(orderType))
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<MyProductionInfo> requestUserProduction(String userId, String loginKey, String authorId, String filter) {
        return api.requestUserProduction(userId, loginKey, authorId, filter)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> resetPayPwd(String oldPsw, String newPsw) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        oldPsw = DESUtils.DESAndBase64(oldPsw);
        newPsw = DESUtils.DESAndBase64(newPsw);
        String ticket = AuthModel.get().getTicket();
        return api.resetPayPwd(uid, oldPsw, newPsw, ticket)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> serviceResult) throws Exception {
                        if (serviceResult.isSuccess())
                            return Single.just(AppContextHolder.getContext().getString(R.string.md5_faa357fc6ec3bff295e843fe953015ff));

                        return Single.error(new Throwable(serviceResult.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public void saveMsgUid(String msgId, String uid) {
        if (cacheUid != null) {
            cacheUid.put(msgId, uid);
        }
    }

    @Override
    public Single<UserInfo> searchUserInfo(String input, int pageSize, int pageNum) {
        return api.searchUserInfo(input, String.valueOf(pageSize), String.valueOf(pageNum))
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> sendNewUserGiftPackageMsg(long roomUid) {
        return api.sendNewUserGiftPackageMsg(roomUid)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> setPayPwd(String psw) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        psw = DESUtils.DESAndBase64(psw);
        String ticket = AuthModel.get().getTicket();
        return api.setPayPwd(uid, psw, ticket)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> serviceResult) throws Exception {
                        if (serviceResult.isSuccess())
                            return Single.just(AppContextHolder.getContext().getString(R.string.md5_f6088e4ae24e551baa0f7a697b867695));

                        return Single.error(new Throwable(serviceResult.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public void unInit() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Single<String> unbindThird(int logintype) {
        return api.unbindThird(logintype).compose(RxHelper.handleStringData());
    }

    @Override
    public Single<UserInfo> updateCurrentUserInfo() {
        long uid = AuthModel.get().getCurrentUid();
        if (uid == 0) {
            return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_6cdfd9ef8396301e02602ca420a655cb)));
        }
        return api.requestUserInfo(String.valueOf(uid)).compose(RxHelper.handleSchedulers()).flatMap(
                userResult -> {
                    UserInfo userInfo = userResult.getData();
                    if (userInfo == null) {
                        return Single.error(new Exception(AppContextHolder.getContext().getString(R.string.md5_d7a9e50f2eecfe195fbc26e85462f5f2)));
                    }

                    currentUserInfo = userInfo;
                    cache.put(uid, userInfo);

                    IUserInfoProvider userInfoProvider = NimUIKit.getUserInfoProvider();
                    if (!TextUtils.isEmpty(userInfo.getUserRemark()) && userInfoProvider instanceof BusinessUserInfoProvider) {
                        ((BusinessUserInfoProvider) userInfoProvider).addUserRemark(String.valueOf(userInfo.getUid()), userInfo.getUserRemark());
                    }
                    return Single.just(userInfo);
                }
        )
                .doOnSuccess(userInfo -> {
                    EventBus.getDefault().post(new LoginUserInfoUpdateEvent());
                });
    }

    @Override
    public Single<Object> updateRecommendTag(String tags) {
        return api.updateRecommendTag(tags).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> useOrDelete(long liveId, int status) {
        return api.useOrDeleteTag(liveId, status)
                .compose(RxHelper.singleMainResult(true));
    }

    private interface Api {
        /**
         * Shared by the profile-update and profile-completion flows. Retrofit omits any field
         * whose argument is null, so each caller passes null for the fields it does not want to
         * change.
         */
        @FormUrlEncoded
        @POST("user/v2/update")
        Single<UserResult> updateUserInfo(@Field("ticket") String ticket,
                                       @Field("uid") String uid,
                                       @Field("birth") String birth,
                                       @Field("nick") String nick,
                                       @Field("avatar") String avatar,
                                       @Field("gender") String gender,
                                       @Field("shareChannel") String shareChannel,
                                       @Field("shareUid") String shareUid,
                                       @Field("roomUid") String roomUid,
                                       @Field("signture") String signture,
                                       @Field("userVoice") String url,
                                       @Field("voiceDura") String voiceDura,
                                       @Field("region") String region,
                                       @Field("userDesc") String desc,
                                       @Field("shareCode") String shareCode,
                                       @Field("inviteCode") Long inviteCode,
                                       @Field("appsflyerId") String appsflyerId
        );

        @GET("user/shareCode")
        Single<ServiceResult<String>> shareCode(@Query("uid") long uid);

        /**
         * Takes the uid as a string; every profile fetch in this class goes through this endpoint.
         */
        @GET("user/get")
        Single<UserResult> requestUserInfo(@Query("uid") String uid);

        @GET("user/v3/getDynamicUserV3")
        Single<ServiceResult<MomentListResult>> getDynamicUser(@Query("uid") long uid);

        @POST("user/v4/third/unbind")
        Single<ServiceResult<String>> unbindThird(@Query("type") int type);

        @GET("giftwall/get")
        Single<GiftWallListResult> giftWall(@Query("uid") String uid, @Query("orderType") String orderType);

        @FormUrlEncoded
        @POST("mission/hasReceive")
        Single<ServiceResult<Boolean>> isMissionHadReceive(@Field("uid") long uid, @Field("app") String channel);

        @GET("search/user")
        Single<UserResult> searchUserInfo(@Query("key") String key, @Query("pageSize") String pagesize, @Query("pageNo") String pageIndex);

        /**
         * Expects the comma-joined id string built in loadUserInfoByUids.
         */
        @GET("user/list")
        Single<UserListResult> getUserInfoListUrl(@Query("uids") String uids);

        @GET("user/v4/random")
        Single<ServiceResult<RandomUserInfo>> randomUserInfo();

        @GET("user/isfirstcharge")
        Single<ServiceResult<FirstCharge>> isFirstCharge(@Query("uid") long uid);

        @GET("user/lovers/info")
        Single<ServiceResult<LoverInfo>> getLoverInfo(@Query("uid") long uid);

        @FormUrlEncoded
        @POST("user/openOrClose")
        Single<ServiceResult<String>> openOrClosePatriarchMode(@Field("uid") long uid,
                                                            @Field("password") String password,
                                                            @Field("status") int status);

        @FormUrlEncoded
        @POST("user/remark/name")
        Single<ServiceResult<String>> remarkNick(@Field("uid") long uid, @Field("targetUid") long targetUid, @Field("remarkName") String remarkName);

        @FormUrlEncoded
        @POST("game/v3/week")
        Single<ServiceResult<List<UserGameInfo>>> getGameWeek(@Field("uid") long uid);

        /**
         * Declared as POST but carries ticket, photo string and uid as query parameters rather
         * than a form body.
         */
        @POST("photo/upload")
        Single<ServiceResult> addPhoto(@Query("ticket") String ticket, @Query("photoStr") String photoStr, @Query("uid") String uid);

        @POST("photo/delPhoto")
        Single<ServiceResult> deletePhoto(@Query("ticket") String ticket, @Query("uid") String uid, @Query("pid") String pid);

        @POST("video/api/category/tag")
        Single<ServiceResult<MyProductionInfo>> requestUserProduction(@Query("uid") String uid, @Query("loginKey") String loginKey, @Query("authorId") String authorId, @Query("tag") String tag);

        /**
         * Takes the payment password already encrypted by setPayPwd.
         */
        @FormUrlEncoded
        @POST("user/paymentPasswd/reset")
        Single<ServiceResult<String>> setPayPwd(@Field("uid") String uid, @Field("newPasswd") String newPasswd, @Field("ticket") String ticket);

        /**
         * Both passwords arrive already encrypted by resetPayPwd.
         */
        @FormUrlEncoded
        @POST("user/paymentPasswd/modify")
        Single<ServiceResult<String>> resetPayPwd(@Field("uid") String uid, @Field("oldPasswd") String oldPasswd, @Field("newPasswd") String newPasswd, @Field("ticket") String ticket);

        @POST("new/noble/hideenter")
        Single<ServiceResult<String>> hideEnterRoom(@Query("uid") long uid, @Query("label") boolean isHide);

        @POST("user/v3/update/recommend/tag")
        Single<ServiceResult<Object>> updateRecommendTag(@Query("tags") String tags);

        @GET("user/v3/recommend/tag")
        Single<ServiceResult<List<TagInfo>>> getRecommendTag();

        @FormUrlEncoded
        @POST("live/useOrDelete")
        Single<ServiceResult<String>> useOrDeleteTag(@Field("liveId") long liveId, @Field("status") int status);

        @GET("new/noble/get")
        Single<ServiceResult<NobleInfo>> getNobleDetailInfo(@Query("nobleId") String nobleId);

        @GET("user/all/remark")
        Single<ServiceResult<List<UserInfo.UserRemarkBean>>> getUserAllRemark(@Query("uid") long uid);

        @GET("newUser/pullIn/send/msg")
        Single<ServiceResult<String>> sendNewUserGiftPackageMsg(@Query("uid") long uid);

        @GET("user/list/new")
        Single<ServiceResult<List<NewUserInfo>>> getNerUserList(@Query("page") int page, @Query("pageSize") int pageSize);

        //tpns注册token
        @POST("tpns/bind")
        Single<ServiceResult<String>> bindTPNS(@Query("token") String token);

        //tpns注销token
        @POST("tpns/unbind")
        Single<ServiceResult<String>> unbindTPNS();

        /**
         * Returns honor and relation data for any uid; the constructor reference passed by
         * loadUserHonorAndRelation goes to handleCommon along with this response.
         */
        @GET("user/honorAndRelation")
        Single<ServiceResult<UserHonorAndRelationResponse>> loadUserHonorAndRelation(@Query("uid") long uid);
    }
}
