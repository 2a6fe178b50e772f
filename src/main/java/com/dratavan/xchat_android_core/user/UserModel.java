package com.dratavan.xchat_android_core.user;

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

import di.u_2;
import di.y_2;

import fi.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import jk.c_2;

import org.greenrobot.eventbus.ThreadMode;

import pk.e_2;
import pk.f_2;
import pk.o_2;
import pk.t_2;

import network.ServiceFactory;

public final class UserModel extends BaseModel implements IUserModel {
    private volatile UserInfo currentUserInfo = null;
    private volatile LruCache<Long, UserInfo> cache = new LruCache<>(50);
    private volatile LruCache<String, String> cacheUid = new LruCache<>(50);
    private final Api api;
    private static final String TAG = "UserModel";
    private boolean isNumeric(String value) {
        Pattern pattern =Pattern.compile("[0-9]*");
        return pattern.matcher(value).matches();
    }


    private FirstCharge mFirstCharge;

    public static IUserModel get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        public static final IUserModel INSTANCE = new UserModel();
    }

    private UserModel() {
        api = ServiceFactory.create(Api.class);
    }

    @SuppressLint("CheckResult")
    private void onLogin(long uid) {
        api.requestUserInfo(String.valueOf(uid))
                .e(RxHelper.handleSchedulers())
                .v(userResult -> {
                    if (userResult.isSuccess() && userResult.getData() != null) {
                        //check login user info isComplete.
                        UserInfo userInfo = userResult.getData();
                        if (userInfo != null && (TextUtils.isEmpty(userInfo.getNick()) || TextUtils.isEmpty(userInfo.getAvatar()))) {
                            c_2.c().m(new NeedCompleteInfoEvent());
                            return u_2.t(new Throwable("need nick and avatar"));
                        }
                        return u_2.x(userResult.getData());
                    } else {
                        if (currentUserInfo == null) {
                            //clear the login info
                            AuthModel.get().logout().D();
                        }
                        return u_2.t(new Throwable("invalid userInfo"));
                    }
                })
                .G(userResult -> {
                    currentUserInfo = userResult;
                    c_2.c().m(new LoginSuccessEvent());
                    c_2.c().m(new LoginUserInfoUpdateEvent());
                }, Throwable::printStackTrace);
    }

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
        if (currentUserInfo == null) {
            return "";
        }
        return currentUserInfo.getAvatar() != null ? currentUserInfo.getAvatar() : "";
    }

    @Override
    @Nullable
    public UserInfo getCacheLoginUserInfo() {
        return currentUserInfo;
    }

    @Override
    public u_2<UserInfo> getCurrentUserInfo() {
        long uid = AuthModel.get().getCurrentUid();

        if (uid == 0)
            return u_2.t(new Throwable(AppContextHolder.getContext().getString(R.string.md5_6cdfd9ef8396301e02602ca420a655cb)));

        if (getCacheLoginUserInfo() != null)
            return u_2.x(getCacheLoginUserInfo());

        return updateCurrentUserInfo();
    }

    @Override
    public u_2<MomentListResult> getDynamicUser(long uid) {
        return api.getDynamicUser(uid)
                .e(RxHelper.handleCommon());
    }

    @Override
    public String getExperLevelImgUrl() {
        if (currentUserInfo == null) {
            return null;
        }
        return currentUserInfo.getUserLevelVo().getExperUrl();
    }

    @Override
    public FirstCharge getFirstCharge() {
        FirstCharge firstCharge = mFirstCharge;
        if (firstCharge == null) {
            firstCharge = new FirstCharge();
            firstCharge.setCharge(true);
        }
        return firstCharge;
    }

    @Override
    public u_2<List<UserGameInfo>> getGameWeek(long uid) {
        return api.getGameWeek(uid).e(RxHelper.singleMainResult());
    }

    @Override
    public u_2<LoverInfo> getLoverInfo(long uid) {
        return api.getLoverInfo(uid).e(RxHelper.handleCommon(LoverInfo::new));
    }

    @Override
    public String getMsgUid(String id) {
        if (cacheUid != null) {
            return cacheUid.get(id);
        }
        return null;
    }

    @Override
    public u_2<ServiceResult<List<NewUserInfo>>> getNerUserList(int page, int pageSize) {
        return api.getNerUserList(page, pageSize).e(RxHelper.handleSchedulers());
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
    public u_2<NobleInfo> getNobleDetailInfo(String noblieId) {
        return api.getNobleDetailInfo(noblieId)
                .e(RxHelper.handleCommon())
                .e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<RandomUserInfo> getRandomUserInfo() {
        return api.randomUserInfo().e(RxHelper.handleBeanData()).e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<List<TagInfo>> getRecommendTag() {
        return api.getRecommendTag()
                .e(RxHelper.handleCommon());
    }

    @Override
    public u_2<String> getShareCode() {
        return api.shareCode(AuthModel.get().getCurrentUid())
                .e(RxHelper.handleSchedulers())
                .e(RxHelper.handleBeanData());
    }


    @Override
    public u_2<List<UserInfo.UserRemarkBean>> getUserAllRemark() {
        return api.getUserAllRemark(AuthModel.get().getCurrentUid())
                .e(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public u_2<UserInfo> getUserInfo(long uid) {
        if (uid <= 0)
            return u_2.t(new Exception(AppContextHolder.getContext().getString(R.string.md5_2cb1eb7c155fbbe05039c5d84aa3df02)));

        if (AuthModel.get().getCurrentUid() == uid) {
            return getCurrentUserInfo();
        }

        UserInfo userInfo = cache.get(uid);

        if (userInfo != null) {
            return u_2.x(userInfo);
        } else {
            return getUserInfoFromServer(uid);
        }
    }

    @Override
    public u_2<UserInfo> getUserInfoFromServer(long uid) {
        if (uid == AuthModel.get().getCurrentUid()) {
            return updateCurrentUserInfo();
        } else {
            return api.requestUserInfo(String.valueOf(uid))
                    .e(RxHelper.handleSchedulers())
                    .v(userResult -> {
                        UserInfo userInfo = userResult.getData();
                        if (userInfo == null) {
                            return u_2.t(new Exception(AppContextHolder.getContext().getString(R.string.md5_d7a9e50f2eecfe195fbc26e85462f5f2)));
                        }

                        cache.put(userInfo.getUid(), userInfo);

                        IUserInfoProvider userInfoProvider = NimUIKit.getUserInfoProvider();
                        if (!TextUtils.isEmpty(userInfo.getUserRemark()) && userInfoProvider instanceof BusinessUserInfoProvider) {
                            ((BusinessUserInfoProvider) userInfoProvider).addUserRemark(String.valueOf(userInfo.getUid()), userInfo.getUserRemark());
                        }
                        return u_2.x(userInfo);
                    });
        }
    }

    @Override
    public u_2<String> hideEnterRoom(long roomId, boolean setting) {
        return api.hideEnterRoom(roomId, setting).e(RxHelper.handleStringData());
    }

    @Override
    public u_2<List<UserInfo>> loadUserInfoByUids(List<String> uids) {
        String batch = android.text.TextUtils.join(",", uids);
        return api.getUserInfoListUrl(batch)
                .v(userListResult -> {
                    if (userListResult.isSuccess()) {
                        if (!CollectionUtils.isEmpty(userListResult.getData())) {
                            return u_2.x(userListResult.getData());
                        } else {
                            return u_2.t(new Throwable(AppContextHolder.getContext().getString(R.string.md5_96914a556eebdd139e7913cc1162f66e)));
                        }
                    } else {
                        return u_2.t(new Throwable(userListResult.getMessage()));
                    }
                })
                .e(RxHelper.handleSchedulers());
    }

    @Override
    public void init() {
        if (!c_2.c().k(this)) {
            c_2.c().q(this);
        }
    }

    @Override
    public u_2<FirstCharge> isFirstCharge() {
        return api.isFirstCharge(AuthModel.get().getCurrentUid())
                .e(RxHelper.handleBeanData())
                .e(RxHelper.handleSchedulers())
                .v(firstCharge -> {
                    mFirstCharge = firstCharge;
                    SharedPreferenceUtils.put("key_share_preference_medal_url", firstCharge.getFanUrl());
                    SharedPreferenceUtils.put("key_share_preference_had_charged", mFirstCharge.isCharge());
                    return u_2.x(firstCharge);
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
    public u_2<Boolean> isMissionHasReceive(long missionId, String channel) {
        return api.isMissionHadReceive(missionId, channel)
                .e(RxHelper.handleCommon())
                .e(RxHelper.handleSchedulers());
    }

    @Override
    public boolean isMyself(long uid) {
        return currentUserInfo != null && uid == currentUserInfo.getUid();
    }

    @Override
    public u_2<UserHonorAndRelationResponse> loadUserHonorAndRelation(long uid) {
        return api.loadUserHonorAndRelation(uid)
                .e(RxHelper.handleCommon(UserHonorAndRelationResponse::new));
    }

    @jk.l_2(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        onLogin(AuthModel.get().getCurrentUid());
    }

    @jk.l_2(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        onLogout();
    }

    @SuppressLint("CheckResult")
    @jk.l_2(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfoEvent(UpdateUserInfoEvent event) {
        getUserInfoFromServer(AuthModel.get().getCurrentUid())
                .E((userInfo, throwable) -> {
                    if (throwable == null) {
                        c_2.c().m(new MsgMuteEvent());
                    } else {
                        throwable.printStackTrace();
                    }
                });
    }

    @jk.l_2(threadMode = ThreadMode.MAIN)
    public void onUserCharmLevelUpEvent(CharmLevelUpEvent event) {
        updateCurrentUserInfo().D();
    }

    @jk.l_2(threadMode = ThreadMode.MAIN)
    public void onUserLevelUpEvent(LevelUpEvent event) {
        updateCurrentUserInfo().D();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onlyUpdateLoginUserInfoCache() {
        long uid = AuthModel.get().getCurrentUid();
        api.requestUserInfo(String.valueOf(uid))
                .e(RxHelper.handleCommon())
                .F(userInfo -> {
                    currentUserInfo = userInfo;
                    cache.put(uid, userInfo);

                    IUserInfoProvider userInfoProvider = NimUIKit.getUserInfoProvider();
                    if (!TextUtils.isEmpty(userInfo.getUserRemark()) && userInfoProvider instanceof BusinessUserInfoProvider) {
                        ((BusinessUserInfoProvider) userInfoProvider).addUserRemark(String.valueOf(userInfo.getUid()), userInfo.getUserRemark());
                    }
                });
    }

    @Override
    public u_2<String> openOrClosePatriarchMode(String psd, int status) {
        return api.openOrClosePatriarchMode(AuthModel.get().getCurrentUid(), psd, status)
                .e(RxHelper.singleMainResult(true));
    }

    @Override
    public u_2<String> remarkNick(long uid, long targetUid, String remarkNick) {
        return api.remarkNick(uid, targetUid, remarkNick).e(RxHelper.handleStringData());
    }

    @Override
    public u_2<UserInfo> requestAddPhoto(String photoStr) {
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();
        return api.addPhoto(ticket, photoStr, String.valueOf(uid))
                .v(serviceResult -> {
                    if (serviceResult != null && serviceResult.isSuccess())
                        return u_2.x(serviceResult);

                    String msg = serviceResult == null ? "" : serviceResult.getMessage();
                    return u_2.t(new Throwable(msg));
                })
                .e(RxHelper.handleSchedulers())
                .v(new j_2<ServiceResult, y_2<UserInfo>>() {
                    @Override
                    public y_2<UserInfo> apply(ServiceResult serviceResult) throws Exception {
                        return updateCurrentUserInfo();
                    }
                });
    }

    @Override
    public void requestCompleteUserInfo(final UserInfo userInfo, String shareChannel, String shareUid, String roomUid) {
        requestCompleteUserInfo(userInfo, shareChannel, shareUid, roomUid, null, null)
                .D();
    }

    @Override
    public u_2<UserInfo> requestCompleteUserInfo(final UserInfo userInfo, String shareChannel, String shareUid, String roomUid, String shareCode, Long inviteCode) {
        if (!StringUtils.isEmpty(String.valueOf(userInfo.getUid()))) {
            String ticket = AuthModel.get().getTicket();
            String birthday = StringUtils.isEmpty(userInfo.getBirthStr()) ? null : String.valueOf(userInfo.getBirthStr());
            String nick = StringUtils.isEmpty(userInfo.getNick()) ? null : userInfo.getNick();
            String headPath = StringUtils.isEmpty(userInfo.getAvatar()) ? null : userInfo.getAvatar();
            String gender = userInfo.getGender() > 0 ? String.valueOf(userInfo.getGender()) : null;
            String channel = StringUtils.isEmpty(shareChannel) ? null : shareChannel;
            String shareU = StringUtils.isEmpty(shareUid) ? null : shareUid;
            String roomU = StringUtils.isEmpty(roomUid) ? null : isNumeric(roomUid) ? roomUid : null;
            String shareCodeTmp = TextUtils.isEmpty(shareCode) ? null : shareCode;
            return api.updateUserInfo(ticket, String.valueOf(userInfo.getUid()), birthday, nick, headPath, gender, channel, shareU, roomU, null, null, null, null, null, shareCodeTmp, inviteCode,BasicConfig.INSTANCE.getAppsFlyerID())
                    .e(RxHelper.handleBeanData())
                    .e(RxHelper.handleSchedulers())
                    .v(new j_2<UserInfo, y_2<UserInfo>>() {
                        @Override
                        public y_2<UserInfo> apply(UserInfo userInfo) throws Exception {
                            return updateCurrentUserInfo();
                        }
                    })
                    .r(userInfo1 -> {
                        LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
                        loginSuccessEvent.setInviteCode(inviteCode);
                        c_2.c().m(loginSuccessEvent);
                    })
                    .p(e -> {
                    });
        } else
            return u_2.t(new Throwable(AppContextHolder.getContext().getString(R.string.md5_1db4fc80a46a33a231c95a9f71122d13)));
    }

    @Override
    public u_2<UserInfo> requestDeletePhoto(long photoId) {
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();
        return api.deletePhoto(ticket, String.valueOf(uid), String.valueOf(photoId))
                .v(serviceResult -> {
                    if (serviceResult != null && serviceResult.isSuccess())
                        return u_2.x(serviceResult);

                    String msg = serviceResult == null ? "" : serviceResult.getMessage();
                    return u_2.t(new Throwable(msg));
                })
                .e(RxHelper.handleSchedulers())
                .v(new j_2<ServiceResult, y_2<UserInfo>>() {
                    @Override
                    public y_2<UserInfo> apply(ServiceResult serviceResult) throws Exception {
                        return updateCurrentUserInfo();
                    }
                });
    }

    @Override
    public u_2<UserInfo> requestUpdateUserInfo(@NonNull final UserInfo userInfo) {
        if (!StringUtils.isEmpty(String.valueOf(userInfo.getUid()))) {
            String ticket = AuthModel.get().getTicket();
            String birthday = StringUtils.isEmpty(userInfo.getBirthStr()) ? null : String.valueOf(userInfo.getBirthStr());
            String nick = StringUtils.isEmpty(userInfo.getNick()) ? null : userInfo.getNick();
            String signature = StringUtils.isEmpty(userInfo.getSignture()) ? null : userInfo.getSignture();
            String voiceUrl = StringUtils.isEmpty(userInfo.getUserVoice()) ? null : userInfo.getUserVoice();
            String voiceDura = userInfo.getVoiceDura() > 0 ? String.valueOf(userInfo.getVoiceDura()) : null;
            String headPath = StringUtils.isEmpty(userInfo.getAvatar()) ? null : userInfo.getAvatar();
            String region = StringUtils.isEmpty(userInfo.getRegion()) ? null : userInfo.getRegion();
            String userDesc = userInfo.getUserDesc();
            String gender = userInfo.getGender() > 0 ? String.valueOf(userInfo.getGender()) : null;
            return api.updateUserInfo(ticket, String.valueOf(userInfo.getUid()), birthday, nick, headPath, gender, null, null,
                    null, signature, voiceUrl, voiceDura, region, userDesc, null, null,BasicConfig.INSTANCE.getAppsFlyerID())
                    .e(RxHelper.handleBeanData())
                    .e(RxHelper.handleSchedulers())
                    .v(new j_2<UserInfo, y_2<UserInfo>>() {
                        @Override
                        public y_2<UserInfo> apply(UserInfo serviceResult) throws Exception {
                            return updateCurrentUserInfo();
                        }
                    });
        } else
            return u_2.t(new Throwable("empty uid"));
    }

    @Override
    public u_2<List<GiftWallInfo>> requestUserGiftWall(long uid, int orderType) {
        return api.giftWall(String.valueOf(uid), String.valueOf(orderType))
                .e(RxHelper.handleBeanData())
                .e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<MyProductionInfo> requestUserProduction(String userId, String loginKey, String authorId, String filter) {
        return api.requestUserProduction(userId, loginKey, authorId, filter)
                .e(RxHelper.handleBeanData())
                .e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<String> resetPayPwd(String oldPsw, String newPsw) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        oldPsw = DESUtils.DESAndBase64(oldPsw);
        newPsw = DESUtils.DESAndBase64(newPsw);
        String ticket = AuthModel.get().getTicket();
        return api.resetPayPwd(uid, oldPsw, newPsw, ticket)
                .v(new j_2<ServiceResult<String>, y_2<String>>() {
                    @Override
                    public y_2<String> apply(ServiceResult<String> serviceResult) throws Exception {
                        if (serviceResult.isSuccess())
                            return u_2.x(AppContextHolder.getContext().getString(R.string.md5_faa357fc6ec3bff295e843fe953015ff));

                        return u_2.t(new Throwable(serviceResult.getMessage()));
                    }
                })
                .e(RxHelper.handleSchedulers());
    }

    @Override
    public void saveMsgUid(String msgId, String uid) {
        if (cacheUid != null) {
            cacheUid.put(msgId, uid);
        }
    }

    @Override
    public u_2<UserInfo> searchUserInfo(String input, int pageSize, int pageNum) {
        return api.searchUserInfo(input, String.valueOf(pageSize), String.valueOf(pageNum))
                .e(RxHelper.handleBeanData())
                .e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<String> sendNewUserGiftPackageMsg(long roomUid) {
        return api.sendNewUserGiftPackageMsg(roomUid)
                .e(RxHelper.handleStringData());
    }

    @Override
    public u_2<String> setPayPwd(String psw) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        psw = DESUtils.DESAndBase64(psw);
        String ticket = AuthModel.get().getTicket();
        return api.setPayPwd(uid, psw, ticket)
                .v(new j_2<ServiceResult<String>, y_2<String>>() {
                    @Override
                    public y_2<String> apply(ServiceResult<String> serviceResult) throws Exception {
                        if (serviceResult.isSuccess())
                            return u_2.x(AppContextHolder.getContext().getString(R.string.md5_f6088e4ae24e551baa0f7a697b867695));

                        return u_2.t(new Throwable(serviceResult.getMessage()));
                    }
                })
                .e(RxHelper.handleSchedulers());
    }

    @Override
    public void unInit() {
        c_2.c().s(this);
    }

    @Override
    public u_2<String> unbindThird(int logintype) {
        return api.unbindThird(logintype).e(RxHelper.handleStringData());
    }

    @Override
    public u_2<UserInfo> updateCurrentUserInfo() {
        long uid = AuthModel.get().getCurrentUid();
        if (uid == 0) {
            return u_2.t(new Throwable(AppContextHolder.getContext().getString(R.string.md5_6cdfd9ef8396301e02602ca420a655cb)));
        }
        return api.requestUserInfo(String.valueOf(uid)).e(RxHelper.handleSchedulers()).v(
                userResult -> {
                    UserInfo userInfo = userResult.getData();
                    if (userInfo == null) {
                        return u_2.t(new Exception(AppContextHolder.getContext().getString(R.string.md5_d7a9e50f2eecfe195fbc26e85462f5f2)));
                    }

                    currentUserInfo = userInfo;
                    cache.put(uid, userInfo);

                    IUserInfoProvider userInfoProvider = NimUIKit.getUserInfoProvider();
                    if (!TextUtils.isEmpty(userInfo.getUserRemark()) && userInfoProvider instanceof BusinessUserInfoProvider) {
                        ((BusinessUserInfoProvider) userInfoProvider).addUserRemark(String.valueOf(userInfo.getUid()), userInfo.getUserRemark());
                    }
                    return u_2.x(userInfo);
                }
        )
                .r(userInfo -> {
                    c_2.c().m(new LoginUserInfoUpdateEvent());
                });
    }

    @Override
    public u_2<Object> updateRecommendTag(String tags) {
        return api.updateRecommendTag(tags).e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<String> useOrDelete(long liveId, int status) {
        return api.useOrDeleteTag(liveId, status)
                .e(RxHelper.singleMainResult(true));
    }

    private interface Api {
        @e_2
        @o_2("user/v2/update")
        u_2<UserResult> updateUserInfo(@pk.c_2("ticket") String ticket,
                                       @pk.c_2("uid") String uid,
                                       @pk.c_2("birth") String birth,
                                       @pk.c_2("nick") String nick,
                                       @pk.c_2("avatar") String avatar,
                                       @pk.c_2("gender") String gender,
                                       @pk.c_2("shareChannel") String shareChannel,
                                       @pk.c_2("shareUid") String shareUid,
                                       @pk.c_2("roomUid") String roomUid,
                                       @pk.c_2("signture") String signture,
                                       @pk.c_2("userVoice") String url,
                                       @pk.c_2("voiceDura") String voiceDura,
                                       @pk.c_2("region") String region,
                                       @pk.c_2("userDesc") String desc,
                                       @pk.c_2("shareCode") String shareCode,
                                       @pk.c_2("inviteCode") Long inviteCode,
                                       @pk.c_2("appsflyerId") String appsflyerId
        );

        @f_2("user/shareCode")
        u_2<ServiceResult<String>> shareCode(@t_2("uid") long uid);

        @f_2("user/get")
        u_2<UserResult> requestUserInfo(@t_2("uid") String uid);

        @f_2("user/v3/getDynamicUserV3")
        u_2<ServiceResult<MomentListResult>> getDynamicUser(@t_2("uid") long uid);

        @o_2("user/v4/third/unbind")
        u_2<ServiceResult<String>> unbindThird(@t_2("type") int type);

        @f_2("giftwall/get")
        u_2<GiftWallListResult> giftWall(@t_2("uid") String uid, @t_2("orderType") String orderType);

        @e_2
        @o_2("mission/hasReceive")
        u_2<ServiceResult<Boolean>> isMissionHadReceive(@pk.c_2("uid") long uid, @pk.c_2("app") String channel);

        @f_2("search/user")
        u_2<UserResult> searchUserInfo(@t_2("key") String key, @t_2("pageSize") String pagesize, @t_2("pageNo") String pageIndex);

        @f_2("user/list")
        u_2<UserListResult> getUserInfoListUrl(@t_2("uids") String uids);

        @f_2("user/v4/random")
        u_2<ServiceResult<RandomUserInfo>> randomUserInfo();

        @f_2("user/isfirstcharge")
        u_2<ServiceResult<FirstCharge>> isFirstCharge(@t_2("uid") long uid);

        @f_2("user/lovers/info")
        u_2<ServiceResult<LoverInfo>> getLoverInfo(@t_2("uid") long uid);

        @e_2
        @o_2("user/openOrClose")
        u_2<ServiceResult<String>> openOrClosePatriarchMode(@pk.c_2("uid") long uid,
                                                            @pk.c_2("password") String password,
                                                            @pk.c_2("status") int status);

        @e_2
        @o_2("user/remark/name")
        u_2<ServiceResult<String>> remarkNick(@pk.c_2("uid") long uid, @pk.c_2("targetUid") long targetUid, @pk.c_2("remarkName") String remarkName);

        @e_2
        @o_2("game/v3/week")
        u_2<ServiceResult<List<UserGameInfo>>> getGameWeek(@pk.c_2("uid") long uid);

        @o_2("photo/upload")
        u_2<ServiceResult> addPhoto(@t_2("ticket") String ticket, @t_2("photoStr") String photoStr, @t_2("uid") String uid);

        @o_2("photo/delPhoto")
        u_2<ServiceResult> deletePhoto(@t_2("ticket") String ticket, @t_2("uid") String uid, @t_2("pid") String pid);

        @o_2("video/api/category/tag")
        u_2<ServiceResult<MyProductionInfo>> requestUserProduction(@t_2("uid") String uid, @t_2("loginKey") String loginKey, @t_2("authorId") String authorId, @t_2("tag") String tag);

        @o_2("user/paymentPasswd/reset")
        u_2<ServiceResult<String>> setPayPwd(@t_2("uid") String uid, @t_2("newPasswd") String newPasswd, @t_2("ticket") String ticket);

        @o_2("user/paymentPasswd/modify")
        u_2<ServiceResult<String>> resetPayPwd(@t_2("uid") String uid, @t_2("oldPasswd") String oldPasswd, @t_2("newPasswd") String newPasswd, @t_2("ticket") String ticket);

        @o_2("new/noble/hideenter")
        u_2<ServiceResult<String>> hideEnterRoom(@t_2("uid") long uid, @t_2("label") boolean isHide);

        @o_2("user/v3/update/recommend/tag")
        u_2<ServiceResult<Object>> updateRecommendTag(@t_2("tags") String tags);

        @f_2("user/v3/recommend/tag")
        u_2<ServiceResult<List<TagInfo>>> getRecommendTag();

        @e_2
        @o_2("live/useOrDelete")
        u_2<ServiceResult<String>> useOrDeleteTag(@pk.c_2("liveId") long liveId, @pk.c_2("status") int status);

        @f_2("new/noble/get")
        u_2<ServiceResult<NobleInfo>> getNobleDetailInfo(@t_2("nobleId") String nobleId);

        @f_2("user/all/remark")
        u_2<ServiceResult<List<UserInfo.UserRemarkBean>>> getUserAllRemark(@t_2("uid") long uid);

        @f_2("newUser/pullIn/send/msg")
        u_2<ServiceResult<String>> sendNewUserGiftPackageMsg(@t_2("uid") long uid);

        @f_2("user/list/new")
        u_2<ServiceResult<List<NewUserInfo>>> getNerUserList(@t_2("page") int page, @t_2("pageSize") int pageSize);

        //tpns注册token
        @o_2("tpns/bind")
        u_2<ServiceResult<String>> bindTPNS(@t_2("token") String token);

        //tpns注销token
        @o_2("tpns/unbind")
        u_2<ServiceResult<String>> unbindTPNS();

        @f_2("user/honorAndRelation")
        u_2<ServiceResult<UserHonorAndRelationResponse>> loadUserHonorAndRelation(@t_2("uid") long uid);
    }
}
