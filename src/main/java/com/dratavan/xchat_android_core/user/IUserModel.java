/*
 * Declares the user data operations the app relies on: the cached logged-in user, profile fetch,
 * search and update, photos, pay password, remarks, hidden room entry, share codes, tags, games,
 * gift walls and new-user lists. Results that need the network come back as a Single, while quick
 * lookups such as the nickname, avatar or first-charge state return plain values. UserInfoUiMgr
 * reads the cached login user through this contract after an update event.
 */
package com.dratavan.xchat_android_core.user;

import androidx.annotation.Nullable;

import com.solnobex.android.asmr.bean.TagInfo;
import com.bralavan.melrevik.core.moments.bean.MomentListResult;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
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

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IUserModel extends IModel {

    /**
     * Declared void, so it returns nothing for callers to wait on.
     */
    public void onlyUpdateLoginUserInfoCache();

    String getNick();

    /**
     * May return null, so callers must check it, as UserInfoUiMgr does before publishing.
     */
    @Nullable
    UserInfo getCacheLoginUserInfo();

    /**
     * Declared apart from getUserInfoFromServer, which names the server as its source.
     */
    Single<UserInfo> getUserInfo(final long uid);

    Single<UserInfo> getUserInfoFromServer(final long uid);

    Single<NobleInfo> getNobleDetailInfo(final String uid);

    void init();

    void unInit();

    String getMsgUid(String controlUid);

    String getAvatar();


    /**
     * Pairs with getMsgUid, which takes the same controlUid as its key.
     */
    void saveMsgUid(final String controlUid, final String msgId);

    /**
     * This overload returns nothing; the overload below also takes address and sourceId and
     * returns the updated user as a Single.
     */
    void requestCompleteUserInfo(UserInfo mUserInfo, String nick, final String avatar, final String gender);

    Single<UserInfo> requestCompleteUserInfo(final UserInfo mUserInfo, final String nick, final String avatar, final String gender, final String address, final Long sourceId);

    Single<UserInfo> searchUserInfo(String account, int page, int count);

    Single<UserInfo> requestUpdateUserInfo(final UserInfo mUserInfo);

    String getExperLevelImgUrl();

    Single<UserInfo> getCurrentUserInfo();

    Single<UserInfo> updateCurrentUserInfo();


    /**
     * 是否是我自己
     */
    boolean isMyself(long uid);

    /**
     * 是否是我的情侣
     */
    boolean isLover(long uid);

    /**
     * 获取我的情侣（夫妻）信息
     */
    Single<LoverInfo> getLoverInfo(long uid);

    Single<UserInfo> requestAddPhoto(String photoUrl);

    Single<UserInfo> requestDeletePhoto(long photoId);

    Single<String> setPayPwd(String pwd);

    Single<String> resetPayPwd(String validateCode, String pwd);

    Single<FirstCharge> isFirstCharge();

    /**
     * Plain getter beside isFirstCharge, which returns the same type as a Single.
     */
    FirstCharge getFirstCharge();

    Single<String> sendNewUserGiftPackageMsg(long uid);

    Single<UserHonorAndRelationResponse> loadUserHonorAndRelation(long uid);

    Single<RandomUserInfo> getRandomUserInfo();

    Single<MomentListResult> getDynamicUser(long uid);

    Single<List<UserInfo>> loadUserInfoByUids(List<String> uids);

    //查询用户备注信息
    Single<List<UserInfo.UserRemarkBean>> getUserAllRemark();

    //隐身用户进房
    Single<String> hideEnterRoom(long uID, boolean isHideRoom);//true隐身 false正常

    //修改昵称，进行备注
    Single<String> remarkNick(long uid, long targetUid, String remark);

    //查询分享码
    Single<String> getShareCode();

    //使用or删除
    Single<String> useOrDelete(long uID, int type);


    /**
     * opt is passed as a string and type as an int.
     */
    Single<String> openOrClosePatriarchMode(String opt, int type);

    Single<String> unbindThird(int type);

    /**
     * The date is passed as a string, so its format must match what implementations expect.
     */
    Single<Boolean> isMissionHasReceive(long missionId, String date);

    //我的作品
    Single<MyProductionInfo> requestUserProduction(final String uid, String bidStatus, String pageNo, String pageSize);

    /**
     * 用户的游戏数据
     */
    Single<List<UserGameInfo>> getGameWeek(long uid);

    /**
     * 用户榜单数据
     */
    Single<List<GiftWallInfo>> requestUserGiftWall(long uid, int type);

    Single<Object> updateRecommendTag(String tag);

    Single<List<TagInfo>> getRecommendTag();


    /**
     * Unlike most calls here it returns the raw ServiceResult, so callers check success and read
     * the data themselves.
     */
    Single<ServiceResult<List<NewUserInfo>>> getNerUserList(int page, int cout);

}
