/*
 * Declares the home page's data calls as one interface, so presenters can depend on it while an
 * implementation supplies the data. Most methods return an RxJava Single, which hands its
 * subscriber one result or one error. Four of them, getTopBannerList, shouldDisplayRank,
 * getBannerInfoList and getmTabInfoList, answer directly with no Single. Argument types differ
 * from call to call, so check each signature.
 */
package com.dratavan.xchat_android_core.home.view;

import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.family.bean.HomeBannerInfo;
import com.dratavan.xchat_android_core.home.bean.BannerInfo;
import com.dratavan.xchat_android_core.home.bean.ClassifiedRoomInfo;
import com.dratavan.xchat_android_core.home.bean.FindInfo;
import com.dratavan.xchat_android_core.home.bean.HomeAllRank;
import com.dratavan.xchat_android_core.home.bean.HomeInfo;
import com.dratavan.xchat_android_core.home.bean.HomeItem;
import com.dratavan.xchat_android_core.home.bean.HomeOnlineUserResult;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendGameInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendRoomInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_core.home.bean.HomeTabRoomInfo;
import com.dratavan.xchat_android_core.home.bean.KTVRoom;
import com.dratavan.xchat_android_core.home.bean.RankDataInfo;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_core.home.bean.TagListInfo;
import com.dratavan.xchat_android_core.home.bean.TitleIndexInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInviteInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserRecommendRoomInfo;
import io.reactivex.rxjava3.core.Single;
import java.util.ArrayList;
import java.util.List;

/**
 * The home page model: rooms, banners, ranks and the lists the home tabs show.
 */
public interface IHomeModel {

    /**
     * Returns synchronously, unlike the Single methods, so callers get the list at once without
     * subscribing.
     */
    ArrayList<BannerInfo> getTopBannerList();

    boolean shouldDisplayRank();

    Single<List<HomeItem>> getGameHomeInfo();

    /**
     * The caller gets the whole ServiceResult wrapper rather than a bare list, as with
     * loadHomeListV4 and loadMakeFriendList, and must read the list out of it.
     */
    Single<ServiceResult<List<HomeInfo>>> loadHomeList(String uid);

    /**
     * Same argument and result types as loadHomeList.
     */
    Single<ServiceResult<List<HomeInfo>>> loadHomeListV4(String uid);

    /**
     * Here uid is a long, while loadHomeList and loadFindPage take it as a String, so callers must
     * pass the matching type.
     */
    Single<HomeOnlineUserResult> getGodList(long uid, int page, int pageSize, String labelType);

    Single<ArrayList<BannerInfo>> getGodBannerInfo();

    ArrayList<BannerInfo> getBannerInfoList();

    Single<HomeBannerInfo> getHomeBannerInfo(int type);

    Single<String> commitFeedback(long uid, String feedbackDesc, String contact);

    /**
     * currentPage and pageSize page through one tab's rooms; tabId is a String here but an int in
     * getMainDataByTab and loadHomeRoomTabList.
     */
    Single<ArrayList<HomeRoom>> getTabRoomList(int currentPage, int pageSize, String tabId);

    Single<ArrayList<BannerInfo>> getTabBanner(String tabId);

    Single<List<VoiceMatchInfo>> getPopularList();

    Single<List<HomeRoom>> loadMoreHomeData(int page, int pageSize);

    Single<HomeBannerInfo> getMelreVikBannerInfo();

    Single<HomeBannerInfo> getHomeRecommendBannerInfo();

    Single<List<TabInfo>> getMainTabData();

    /**
     * Same element type as getMainTabData's result, but returned directly rather than through a
     * Single.
     */
    List<TabInfo> getmTabInfoList();

    Single<ClassifiedRoomInfo> getMainDataByTab(int tabId, int pageNum, int pageSize);

    Single<List<HomeRoom>> getPartyTabNewRoomList(int currentPage);

    Single<RankDataInfo> getRankData();

    Single<FindInfo> loadFindPage(String uid);

    Single<FindInfo> loadFindPageV2(String uid);

    Single<RoomInviteInfo> getRoomTogether();

    Single<HomeAllRank> getAllRankList();

    Single<HomeAllRank> getAllRankTabList();

    /**
     * Same result type as getAllRankTabList and getAllRankList.
     */
    Single<HomeAllRank> getAllRankTabListV2();

    Single<Boolean> getVideoRedPoint();

    /**
     * Paging values arrive as Strings here and in loadKTVList, unlike the int paging of
     * getTabRoomList.
     */
    Single<List<UserInfo>> loadNewUserList(String current, String pageSize);

    Single<UserRecommendRoomInfo> loadRecommendRoom(String uid);

    Single<RoomInfo> getHomeMyRoom();

    Single<HomeRecommendRoomInfo> getHomeLivingRoomList(int pageNo, int pageSize);

    Single<List<KTVRoom>> loadKTVList(String currentPage, String pageSize, String orderType);

    Single<ServiceResult<List<HomeRoom>>> loadMakeFriendList();

    Single<HomeTabRoomInfo> loadHomeRoomTabList(int tabId, int pageNo);

    Single<List<HomeRoom>> loadRoomTabList(int tabId, int pageNo);

    Single<String> onHomeRecommendRoomClick(String source, long roomUid, long uid, int position);

    Single<HomeBannerInfo> getFirstChargeBanner();

    Single<HomeRecommendGameInfo> loadHomeRecommendGameRooms();

    Single<List<HomeRoom>> loadRoomDrawerRecommends(long roomUid);

    Single<HomeBannerInfo> getVipBanner();

    Single<List<TagListInfo>> tagList(long uid);

    Single<TitleIndexInfo> titleIndex(long titleId, int page, int pageSize);

    /**
     * The Single's value type is Object, so it carries no typed reply and only its success or
     * error is useful without a cast.
     */
    Single<Object> uploadAddress(long uid, String address, int adcode, double longitude, double latitude);

    Single<String> getGuildRoomId();

    Single<String> addIsomerism();

    Single<String> removeIsomerism();
}
