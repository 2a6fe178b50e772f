/*
 * HomeModel is a process-wide singleton that wraps one Retrofit interface for home, discovery,
 * ranking, banner, feedback and matching requests, and returns each result as an RxJava Single.
 * Most methods call a single endpoint and pass it through one or more RxHelper transformers. A few
 * also save part of the response in instance fields: tabs, top banners, the rank switch and the
 * banner list. Synchronous getters read those fields, so each getter returns null until its
 * matching fetch has succeeded. getGameHomeInfo flattens server modules into a HomeItem list
 * through handleSubListToMainList, which lays the first rooms of a module out as rows of three.
 */
package com.dratavan.xchat_android_core.home.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.family.bean.HomeBannerInfo;
import com.dratavan.xchat_android_core.home.bean.BannerInfo;
import com.dratavan.xchat_android_core.home.bean.ClassifiedRoomInfo;
import com.dratavan.xchat_android_core.home.bean.FindInfo;
import com.dratavan.xchat_android_core.home.bean.HomeAllRank;
import com.dratavan.xchat_android_core.home.bean.HomeInfo;
import com.dratavan.xchat_android_core.home.bean.HomeItem;
import com.dratavan.xchat_android_core.home.bean.HomeMoreData;
import com.dratavan.xchat_android_core.home.bean.HomeOnlineUserResult;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendGameInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendRoomInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRoom;
import com.dratavan.xchat_android_core.home.bean.HomeTabRoomInfo;
import com.dratavan.xchat_android_core.home.bean.KTVRoom;
import com.dratavan.xchat_android_core.home.bean.RankDataInfo;
import com.dratavan.xchat_android_core.home.bean.RecommendInfo;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_core.home.bean.TagListInfo;
import com.dratavan.xchat_android_core.home.bean.TitleIndexInfo;
import com.dratavan.xchat_android_core.home.view.IHomeModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInviteInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserRecommendRoomInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.orhanobut.logger.Logger;

import network.ServiceFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class HomeModel extends BaseModel implements IHomeModel {

    private static final String TAG = HomeModel.class.getSimpleName();

    /**
     * 榜单主播昨日日榜
     */
    public static final int TYPE_RANK_DATA_DAY = 1;
    /**
     * 榜单主播周星榜
     */
    public static final int TYPE_RANK_DATA_WEEK = 2;
    /**
     * 榜单主播总榜
     */
    public static final int TYPE_RANK_DATA_TOTAL = 3;
    /**
     * 榜单-魅力榜
     */
    public static final int TYPE_RANK_CHARM = 1; // 魅力
    /**
     * 榜单-财富榜
     */
    public static final int TYPE_RANK_RICH = 2;
    /**
     * 榜单-派对榜
     */
    public static final int TYPE_RANK_ROOM = 3;

    /**
     * 获取首页list tag
     */
    public static final int TAB_HOT = 99;


    /**
     * These request-type values match the type literals that the banner methods below pass to
     * getHomeBannerInfo (1, 2, 3, 6 and 9). Those methods use the literals rather than these
     * names, so a change here must be made there too.
     */
    public static final int TYPE_REQUEST_TAB = 1;
    public static final int TYPE_REQUEST_BANNER = 2;
    public static final int TYPE_REQUEST_HOME_RECOMMEND = 3;

    public static final int TYPE_REQUEST_FIRST_CHARGE_BANNER = 6;
    public static final int TYPE_REQUEST_VIP_BANNER = 9;
    public static final int TYPE_REQUEST_BANNER_HOME_ROOM = 11;

    /**
     * Assigned once in the private constructor. Every request in this class goes through this
     * instance.
     */
    private Api api;

    /**
     * Only InstanceHolder calls this constructor, so one Api proxy is created for the life of the
     * process.
     */
    private HomeModel() {
        api = ServiceFactory.create(Api.class);
    }

    /**
     * The holder class is loaded on the first call, which builds the instance lazily. JVM class
     * initialization guarantees that this happens once, even when threads race.
     */
    public static IHomeModel get() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the list that getMelreVikBannerInfo stored, not a copy. It is null until that call
     * has returned a non-null HomeBannerInfo, and it can also be null if that response carried no
     * banner list.
     */
    @Override
    public ArrayList<BannerInfo> getTopBannerList() {
        return topBannerList;
    }

    /**
     * rankSwitch is only set by getMelreVikBannerInfo. Until that call returns a non-null result,
     * this is false. Only "all" and "android" turn the rank on; any other value, including empty,
     * hides it.
     */
    @Override
    public boolean shouldDisplayRank() {
        if (TextUtils.isEmpty(rankSwitch)) {
            return false;
        }
        return Objects.equals(rankSwitch, "all") || Objects.equals(rankSwitch, "android");
    }

    @Override
    public Single<List<HomeItem>> getGameHomeInfo() {
        // Modules of type 5 become one HomeItem of type 5 that holds a RecommendInfo with the
        // module title and its parsed rooms. Every other module becomes a title item of type 24
        // followed by the rows from handleSubListToMainList. The title is added only when that
        // helper returns at least one item, so a module with no rooms vanishes entirely.
        return api.getGameHomeRoom().compose(RxHelper.singleMainResult()).flatMap(infos -> {
            List<HomeItem> items = new ArrayList<>();
            for (HomeInfo info : infos) {
                if (info.getType() == 5) {
                    // A fresh Gson parses the module's JsonElement into HomeRoom objects. A null
                    // element yields a null room list, and data that is not an array makes Gson
                    // throw, which ends the Single with an error.
                    List<HomeRoom> infoList = new Gson().fromJson(info.getData(), new TypeToken<List<HomeRoom>>() {
                    }.getType());
                    RecommendInfo recommendInfo = new RecommendInfo();
                    recommendInfo.setTitle(info.getTitle());
                    recommendInfo.setRoomList(infoList);
                    items.add(new HomeItem(5, recommendInfo));
                } else {
                    // Built before its rows are known and added to items only if the module
                    // produces rows.
                    HomeItem item = new HomeItem(24, info.getTitle());
                    // Passing -1 makes the helper use the module's own maxNum as the number of
                    // grid rooms.
                    List<HomeItem> homeItem = handleSubListToMainList(info, -1);
                    if (!CollectionUtils.isEmpty(homeItem)) {
                        if (!CollectionUtils.isEmpty(homeItem)) {
                            items.add(item);
                        }
                        items.addAll(homeItem);
                    }
                }
            }
            return Single.just(items);
        });
    }

    @Override
    public Single<ServiceResult<List<HomeInfo>>> loadHomeList(String uid) {
        return api.getHomeList(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<ServiceResult<List<HomeInfo>>> loadHomeListV4(String uid) {
        return api.getHomeListV4(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Splits a module's rooms into two groups. The first headerSize rooms become grid items of
     * type 21. Later rooms become list items of type 22, capped at listNum, where 0 means no cap.
     * For example, with maxNum 4, listNum 2 and 8 rooms: four grid items get two placeholders of
     * type 23 and become six; rooms 5 and 6 become list items; rooms 7 and 8 are dropped.
     */
    private List<HomeItem> handleSubListToMainList(HomeInfo info, int headerSize) {
        List<HomeItem> bodyList = new ArrayList<>();
        JsonElement element = info.getData();
        // A null, non-array or empty payload returns an empty list. The caller reads that as "skip
        // this module and its title".
        if (element == null || !element.isJsonArray() || element.getAsJsonArray().size() <= 0) {
            return bodyList;
        }
        List<HomeRoom> rooms = new Gson().fromJson(element, new TypeToken<List<HomeRoom>>() {
        }.getType());
        // Gson can return null here, so the loop below always gets a list.
        rooms = rooms == null ? new ArrayList<>() : rooms;
        // A negative argument falls back to maxNum. If maxNum is 0, no room goes into the grid and
        // every room is treated as a list candidate.
        headerSize = headerSize < 0 ? info.getMaxNum() : headerSize;
        List<HomeItem> headerList = new ArrayList<>();
        List<HomeItem> subList = new ArrayList<>();
        for (int i = 0; i < rooms.size(); i++) {
            HomeRoom roomInfo = rooms.get(i);
            if (i < headerSize) {
                headerList.add(new HomeItem(21, roomInfo));
            } else if (info.getListNum() == 0 || subList.size() < info.getListNum()) {
                subList.add(new HomeItem(22, roomInfo));
            }
        }
        // Counts how many placeholders fill the last grid row up to three. For example, 4 grid
        // items give 3 - 4 % 3 = 2, 6 give 0 and 0 give 0, so an empty grid never gets a
        // placeholder-only row.
        int tempAddSize = headerList.size() == 0 || headerList.size() % 3 == 0 ? 0 : 3 - headerList.size() % 3;
        if (tempAddSize > 0) {
            for (int i = 0; i < tempAddSize; i++) {     //填充一行补齐空缺的位置
                // Each placeholder is an empty HomeRoom. The type-23 item marks it as padding
                // rather than a real room.
                headerList.add(new HomeItem(23, new HomeRoom()));   // 补位
            }
        }

        while (headerList.size() % 3 != 0) {
            if (headerList.size() > 0) {
                headerList.remove(headerList.size() - 1);
            }
        }

        // Each grid item gets its column index as its divider value: 0, 1 or 2, repeating per row.
        // With six items the values are 0, 1, 2, 0, 1, 2.
        for (int i = 0; i < headerList.size(); i++) {
            headerList.get(i).setDividerDesc(i % 3);
        }

        // Every list item gets -1 except the last, which gets -2. A single list item therefore
        // gets only -2.
        for (int i = 0; i < subList.size(); i++) {
            if (i == subList.size() - 1) {
                subList.get(i).setDividerDesc(-2);
            } else {
                subList.get(i).setDividerDesc(-1);
            }
        }
        // Grid rows always come before list rows in the result, and the caller appends them right
        // after the module title.
        bodyList.addAll(headerList);
        bodyList.addAll(subList);
        return bodyList;
    }


    @Override
    public Single<HomeOnlineUserResult> getGodList(long uid, int page, int pageSize, String labelType) {
        // The arguments go to the v5 user-list endpoint unchanged, and the result passes through
        // RxHelper.handleCommon.
        return api.getHomeListV5(uid, page, pageSize, labelType).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<ArrayList<BannerInfo>> getGodBannerInfo() {
        // Requests banner type 2 and returns its first-page banners. The bannerInfoList cache is
        // replaced only when a non-null HomeBannerInfo arrives. A null one gives the caller an
        // empty list and leaves the previous cache in place.
        return api.getHomeBannerInfo(2).compose(RxHelper.handleSchedulers()).compose(RxHelper.handleException()).compose(RxHelper.singleMainResult())
                .map(new Function<HomeBannerInfo, ArrayList<BannerInfo>>() {
                    @Override
                    public ArrayList<BannerInfo> apply(HomeBannerInfo homeBannerInfo) throws Exception {
                        // The list is taken straight from the response, so it can be null if the
                        // server sent no banners.
                        ArrayList<BannerInfo> bannerInfos = homeBannerInfo != null ? homeBannerInfo.getFirstPageBannerVos() : new ArrayList<>();
                        if (homeBannerInfo != null) {
                            bannerInfoList = bannerInfos;
                        }
                        return bannerInfos;
                    }
                });
    }

    @Override
    public ArrayList<BannerInfo> getBannerInfoList() {
        // Returns whatever getGodBannerInfo last stored; it is null if that method has never
        // completed.
        return bannerInfoList;
    }

    @Override
    public Single<HomeBannerInfo> getHomeBannerInfo(int type) {
        return api.getHomeBannerInfo(type).compose(RxHelper.handleSchedulers()).compose(RxHelper.handleException()).compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<String> commitFeedback(long uid, String feedbackDesc, String contact) {
        // The uid is sent as text, and the auth ticket is read from AuthModel when this method is
        // called, not when the Single is subscribed. A successful result maps to a localized
        // string resource; a failure becomes an error that carries the server message. The
        // schedulers are applied after the mapping.
        return api.commitFeedback(String.valueOf(uid), feedbackDesc, contact, AuthModel.get().getTicket())
                .flatMap(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just(AppContextHolder.getContext().getString(R.string.md5_0aaa810fe34b8e8f2b6f1b772820f28e));
                    } else {
                        return Single.<String>error(new Throwable(serviceResult.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ArrayList<HomeRoom>> getTabRoomList(int currentPage, int pageSize, String tabId) {
        // The endpoint sends a no-cache Cache-Control header, so each page is requested fresh.
        return api.getTabRoomList(currentPage, pageSize, tabId).compose(RxHelper.handleException()).compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<ArrayList<BannerInfo>> getTabBanner(String tabId) {
        return api.getTabBanner(tabId).compose(RxHelper.handleException()).compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<List<VoiceMatchInfo>> getPopularList() {
        return api.getPopularList().compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<HomeRoom>> loadMoreHomeData(int page, int pageSize) {
        // The current uid is read from AuthModel at call time. The HomeMoreData::new supplier is
        // handed to handleCommon. A response without rooms ends as an empty list rather than null.
        return api.getMoreHomeListV4(String.valueOf(AuthModel.get().getCurrentUid()), page, pageSize)
                .compose(RxHelper.handleCommon(HomeMoreData::new))
                .flatMap(homeMoreData -> {
                    List<HomeRoom> rooms = homeMoreData.getRooms();
                    return Single.just(rooms == null ? new ArrayList<HomeRoom>() : rooms);
                });
    }

    @Override
    public Single<HomeBannerInfo> getMelreVikBannerInfo() {
        // Requests banner type 1. When the body is non-null, it stores the banner list in
        // topBannerList and the rank flag in rankSwitch, which getTopBannerList and
        // shouldDisplayRank read later. The response itself is passed on unchanged.
        return api.getHomeBannerInfo(1).compose(RxHelper.handleCommon()).flatMap(new Function<HomeBannerInfo, SingleSource<HomeBannerInfo>>() {
            @Override
            public SingleSource<HomeBannerInfo> apply(HomeBannerInfo homeBannerInfo) throws Exception {
                if (homeBannerInfo != null) {
                    topBannerList = homeBannerInfo.getFirstPageBannerVos();
                    rankSwitch = homeBannerInfo.getRankSwitch();
                }
                return Single.just(homeBannerInfo);
            }
        });
    }

    @Override
    public Single<HomeBannerInfo> getHomeRecommendBannerInfo() {
        // Requests banner type 3. The flatMap re-emits the same value, so callers receive the
        // HomeBannerInfo as produced by handleCommon.
        return api.getHomeBannerInfo(3).compose(RxHelper.handleCommon())
                .flatMap((HomeBannerInfo homeBannerInfo) -> Single.just(homeBannerInfo));
    }

    /**
     * 获取首页tab数据
     */
    @Override
    public Single<List<TabInfo>> getMainTabData() {
        // A successful non-empty tab list replaces mTabInfoList. An empty or null list keeps the
        // previous one. doOnError only logs, so the error still reaches the subscriber.
        return api.getMainTabList()
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(new Consumer<List<TabInfo>>() {
                    @Override
                    public void accept(List<TabInfo> tabInfoList) throws Exception {
                        if (CollectionUtils.isEmpty(tabInfoList)) return;
                        mTabInfoList = tabInfoList;
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d("启动获取首页Tab失败......");
                    }
                });
    }

    @Override
    public List<TabInfo> getmTabInfoList() {
        // Null until getMainTabData has succeeded once with at least one tab.
        return mTabInfoList;
    }

    /**
     * 获取首页某个tab下的数据
     */
    @Override
    public Single<ClassifiedRoomInfo> getMainDataByTab(int tabId, int pageNum, int pageSize) {
        // The three ints are sent as strings, and tabId goes out under the query name tagId. A
        // success without data becomes a ClassifiedRoomInfo with an empty, non-null room list. A
        // failure becomes an error carrying the server message.
        return api.getMainDataByTab(String.valueOf(tabId), String.valueOf(pageNum), String.valueOf(pageSize)).flatMap(new Function<ServiceResult<ClassifiedRoomInfo>, SingleSource<ClassifiedRoomInfo>>() {
            @Override
            public SingleSource<ClassifiedRoomInfo> apply(ServiceResult<ClassifiedRoomInfo> serviceResult) throws Exception {
                if (serviceResult.isSuccess()) {
                    if (serviceResult.getData() == null) {
                        ClassifiedRoomInfo classifiedRoomInfo = new ClassifiedRoomInfo();
                        classifiedRoomInfo.setRooms(new ArrayList<>());
                        return Single.just(classifiedRoomInfo);
                    } else {
                        return Single.just(serviceResult.getData());
                    }
                } else {
                    return Single.error(new Throwable(serviceResult.getMessage()));
                }
            }
        }).compose(RxHelper.handleException()).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<List<HomeRoom>> getPartyTabNewRoomList(int currentPage) {
        // The page size is fixed at 20; callers choose only the page number.
        return api.getPartyTabNewRoomList(currentPage, 20).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<RankDataInfo> getRankData() {
        // Uses the current uid with fixed type 2 and datetype 1. The HomeRankData supplier is not
        // used here; RankDataInfo::new is the supplier passed to handleCommon.
        return api.getRankData(AuthModel.get().getCurrentUid(), 2, 1).compose(RxHelper.handleCommon(RankDataInfo::new));
    }

    /**
     * 获取发现页数据
     */
    @Override
    public Single<FindInfo> loadFindPage(String uid) {
        // The uid is passed through as given; the result goes through handleBeanData and then
        // handleSchedulers.
        return api.loadFindPage(uid)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<FindInfo> loadFindPageV2(String uid) {
        return api.loadFindPageV2(uid)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 获取房间一起玩
     */
    @Override
    public Single<RoomInviteInfo> getRoomTogether() {
        // RoomInviteInfo::new is the supplier given to handleCommon for this response.
        return api.getRoomTogether().compose(RxHelper.handleCommon(RoomInviteInfo::new));
    }

    /**
     * 获取所有排行榜数据
     */
    @Override
    public Single<HomeAllRank> getAllRankList() {
        // All three rank methods share the HomeAllRank::new supplier and differ only in the
        // endpoint they call.
        return api.getAllRankList().compose(RxHelper.handleCommon(HomeAllRank::new));
    }

    @Override
    public Single<HomeAllRank> getAllRankTabList() {
        return api.getAllRankTabList().compose(RxHelper.handleCommon(HomeAllRank::new));
    }

    @Override
    public Single<HomeAllRank> getAllRankTabListV2() {
        return api.getAllRankTabListV2().compose(RxHelper.handleCommon(HomeAllRank::new));
    }

    @Override
    public Single<Boolean> getVideoRedPoint() {
        return api.getVideoRedPoint().compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<UserInfo>> loadNewUserList(String current, String pageSize) {
        // Schedulers are applied before the result check. A null ServiceResult becomes an error
        // with a localized message from a string resource. A failed result becomes an error that
        // carries the server message.
        return api.loadNewUserList(current, pageSize).compose(RxHelper.handleSchedulers()).flatMap((Function<ServiceResult<List<UserInfo>>, SingleSource<List<UserInfo>>>) serviceResult -> {
            if (serviceResult != null) {
                if (serviceResult.isSuccess()) {
                    // 数据可能为 null，此时返回空列表
                    return Single.just(serviceResult.getData() != null ? serviceResult.getData() : new ArrayList<UserInfo>());
                } else {
                    return Single.error(new Throwable(serviceResult.getMessage()));
                }
            } else {
                return Single.error(new Throwable(AppContextHolder.getContext().getString(R.string.md5_2b52fa609c0810317d3856a0a69fca00)));
            }
        });
    }

    @Override
    public Single<UserRecommendRoomInfo> loadRecommendRoom(String uid) {
        // Subscribes on the IO scheduler and delivers on the Android main thread before the result
        // check, so the success test below runs on the main thread.
        return api.loadRecommendRoom(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new Function<ServiceResult<UserRecommendRoomInfo>, SingleSource<? extends UserRecommendRoomInfo>>() {
            @Override
            public SingleSource<? extends UserRecommendRoomInfo> apply(ServiceResult<UserRecommendRoomInfo> result) throws Exception {
                // On success the data is passed on as returned; a success without data is reported
                // like a failure, with the server's message.
                if (result.isSuccess() && result.getData() != null) {
                    return Single.just(result.getData());
                } else {
                    return Single.error(new Throwable(result.getMessage()));
                }
            }
        });

    }
    /**
     * 获取我的房间
     */

    @Override
    public Single<RoomInfo> getHomeMyRoom() {
        return api.getHomeMyRoom().compose(RxHelper.handleCommon(RoomInfo::new));
    }

    @Override
    public Single<HomeRecommendRoomInfo> getHomeLivingRoomList(int pageNo, int pageSize) {
        // Sends TAB_HOT (99) as the tabId string, together with the current uid, to the hot-tab
        // room list.
        return api.getHomeLivingRoomList(AuthModel.get().getCurrentUid(), String.valueOf(TAB_HOT), pageNo, pageSize).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<KTVRoom>> loadKTVList(String currentPage, String pageSize, String orderType) {
        return api.loadKTVList(currentPage, pageSize, orderType)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<HomeRoom>>> loadMakeFriendList() {
        // Returns the raw ServiceResult with no success check, so callers must test isSuccess and
        // handle null data themselves.
        return api.loadMakeFriendList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<HomeTabRoomInfo> loadHomeRoomTabList(int tabId, int pageNo) {
        // The page size is fixed at 20.
        return api.loadHomeRoomTabList(tabId, pageNo, 20).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<HomeRoom>> loadRoomTabList(int tabId, int pageNo) {
        // Uses the current uid and a page size of 20. ArrayList::new is the supplier given to
        // handleCommon.
        return api.loadRoomTabList(AuthModel.get().getCurrentUid(), tabId, pageNo, 20)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<String> onHomeRecommendRoomClick(String source, long roomUid, long uid, int position) {
        // The source argument is sent under the query name gameId, and roomUid is sent as roomId.
        return api.onHomeRecommendRoomClick(source, roomUid, uid, position).compose(RxHelper.handleStringData());
    }

    @Override
    public Single<HomeBannerInfo> getFirstChargeBanner() {
        // Banner type 6; unlike getMelreVikBannerInfo, nothing is stored in a field.
        return api.getHomeBannerInfo(6).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<HomeRecommendGameInfo> loadHomeRecommendGameRooms() {
        return api.loadHomeRecommendGameRooms().compose(RxHelper.handleCommon());

    }

    @Override
    public Single<List<HomeRoom>> loadRoomDrawerRecommends(long roomUid) {
        return api.loadRoomDrawerRecommends(roomUid).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<HomeBannerInfo> getVipBanner() {
        // Banner type 9; the result is only returned, not stored.
        return api.getHomeBannerInfo(9).compose(RxHelper.handleCommon());
    }

    /**
     * 标签列表
     */
    @SuppressLint("CheckResult")
    @Override
    public Single<List<TagListInfo>> tagList(long uid) {
        // A successful result passes its data on as is. If that data were null, Single.just would
        // reject it and the chain would end with an error. A failed result becomes an error
        // carrying the server message.
        return api.titleList(uid)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(new Function<ServiceResult<List<TagListInfo>>, SingleSource<? extends List<TagListInfo>>>() {
                    @Override
                    public SingleSource<? extends List<TagListInfo>> apply(ServiceResult<List<TagListInfo>> result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just(result.getData());
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                });
    }

    /**
     * 分类详情
     */
    @SuppressLint("CheckResult")
    @Override
    public Single<TitleIndexInfo> titleIndex(long titleId, int page, int pageSize) {
        // Follows the same success-or-message pattern as tagList. Page and pageSize go to the
        // endpoint unchanged.
        return api.titleIndex(titleId, page, pageSize)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(new Function<ServiceResult<TitleIndexInfo>, SingleSource<? extends TitleIndexInfo>>() {
                    @Override
                    public SingleSource<? extends TitleIndexInfo> apply(ServiceResult<TitleIndexInfo> result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just(result.getData());
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                });
    }

    @Override
    public Single<Object> uploadAddress(long uid, String address, int adcode, double longitude, double latitude) {
        // The fields are sent form-encoded in a POST. Schedulers and exception handling are
        // composed before singleMainResult.
        return api.uploadAddress(uid, address, adcode, longitude, latitude).compose(RxHelper.handleSchedulers()).compose(RxHelper.handleException())
                .compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<String> getGuildRoomId() {
        // The current uid is read at call time and posted as a form field.
        return api.getGuildRoomId(AuthModel.get().getCurrentUid()).compose(RxHelper.singleMainResult(true));
    }

    /**
     * 异性匹配
     */
    @Override
    public Single<String> addIsomerism() {
        // Posts the current uid to join matching. removeIsomerism posts the same uid to the
        // matching remove endpoint.
        return api.addIsomerism(AuthModel.get().getCurrentUid()).compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<String> removeIsomerism() {
        return api.removeIsomerism(AuthModel.get().getCurrentUid()).compose(RxHelper.singleMainResult());
    }


    /**
     * Holds the singleton. Because this nested class is initialized only when get() first reads
     * instance, construction is lazy.
     */
    private static class InstanceHolder {
        private static IHomeModel instance = new HomeModel();
    }

    /**
     * 首页Tab数据
     */
    private List<TabInfo> mTabInfoList;

    /**
     * 首页顶部对应的banner数据
     */
    private ArrayList<BannerInfo> topBannerList;
    /**
     * Written only by getGodBannerInfo, and only for a non-null response. getBannerInfoList reads
     * it.
     */
    private ArrayList<BannerInfo> bannerInfoList;
    private String rankSwitch; // all：全部开放  android: 安卓开放

    /**
     * Retrofit turns each method into an HTTP call relative to the factory's base URL. Paths that
     * begin with "/" resolve from the host root rather than the base path. Every response is
     * wrapped in ServiceResult.
     */
    private interface Api {
        /**
         * A POST whose values all travel as query parameters. The response is a raw ServiceResult,
         * which commitFeedback checks itself.
         */
        @POST("feedback")
        Single<ServiceResult> commitFeedback(@Query("uid") String uid,
                                             @Query("feedbackDesc") String content,
                                             @Query("contact") String phone,
                                             @Query("ticket") String ticket);

        @GET("g/recommendRoomGame/listV2")
        Single<ServiceResult<HomeRecommendGameInfo>> loadHomeRecommendGameRooms();

        /**
         * 获取推荐列表，聊天室等
         */
        @GET("home/v3/home")
        Single<ServiceResult<List<HomeInfo>>> getHomeList(@Query("uid") String uid);

        @GET("home/v4/home")
        Single<ServiceResult<List<HomeInfo>>> getHomeListV4(@Query("uid") String uid);

        @GET("home/v5/user/list")
        Single<ServiceResult<HomeOnlineUserResult>> getHomeListV5(@Query("uid") long uid, @Query("page") int page, @Query("pageSize") int pageSize, @Query("labelType") String labelType);

        @GET("home/v4/topic")
        Single<ServiceResult<HomeMoreData>> getMoreHomeListV4(@Query("uid") String uid, @Query("page") int page, @Query("pageSize") int pageSize);

        @GET("home/v4/getModuleRooms")
        Single<ServiceResult<List<HomeInfo>>> getGameHomeRoom();

        @GET("home/v9/my/room")
        Single<ServiceResult<RoomInfo>> getHomeMyRoom();

        @GET("home/v6/hotTab/room/listV2")
        Single<ServiceResult<HomeRecommendRoomInfo>> getHomeLivingRoomList(@Query("uid") long uid,
                                                                           @Query("tabId") String tabId,
                                                                           @Query("pageNo") int pageNo,
                                                                           @Query("pageSize") int pageSize);


        /**
         * 获取首页顶部Banner
         *
         * @param type 类型
         */
        @GET("home/v5/getFirstPageBanner")
        Single<ServiceResult<HomeBannerInfo>> getHomeBannerInfo(@Query("type") long type);

        @GET("user/recommend/room")
        Single<ServiceResult<UserRecommendRoomInfo>> loadRecommendRoom(@Query("uid") String uid);

        /**
         * 获取首页某个Tab下的房间列表
         *
         * @param tabId 类型
         */
        @GET("home/v5/getTabRoomList")
        @Headers("Cache-Control: no-cache")
        Single<ServiceResult<ArrayList<HomeRoom>>> getTabRoomList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize, @Query("tabId") String tabId);

        /**
         * 获取首页某个Tab下的Banner列表
         *
         * @param tabId 类型
         */
        @GET("home/v5/getTabBanner")
        Single<ServiceResult<ArrayList<BannerInfo>>> getTabBanner(@Query("tabId") String tabId);

        @GET("home/v9/popular/list")
        Single<ServiceResult<List<VoiceMatchInfo>>> getPopularList();

        /**
         * 获取首页Tab
         */
        @GET("/room/tag/v3/top")
        Single<ServiceResult<List<TabInfo>>> getMainTabList();

        /**
         * 获取首页某个Tab下的数据
         */
        @GET("/home/v3/tagindex")
        Single<ServiceResult<ClassifiedRoomInfo>> getMainDataByTab(
                @Query("tagId") String tagId,
                @Query("pageNum") String pageNum,
                @Query("pageSize") String pageSize);

        @GET("home/v9/new/room/list")
        Single<ServiceResult<List<HomeRoom>>> getPartyTabNewRoomList(@Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

        /**
         * 发现页数据
         */
        @GET("discovery")
        Single<ServiceResult<FindInfo>> loadFindPage(@Query("uid") String uid);

        @GET("discovery/v2/get")
        Single<ServiceResult<FindInfo>> loadFindPageV2(@Query("uid") String uid);


        @GET("allrank/geth5")
        Single<ServiceResult<RankDataInfo>> getRankData(@Query("uid") long uid, @Query("type") int type, @Query("datetype") int datetype);

        /**
         * 获取房间一起玩
         */
        @GET("room/together")
        Single<ServiceResult<RoomInviteInfo>> getRoomTogether();

        /**
         * 获取所有排行(榜单)
         */
        @GET("allrank/list")
        Single<ServiceResult<HomeAllRank>> getAllRankList();

        /**
         * 获取所有排行(moe tab)
         */
        @GET("allrank/tab/list")
        Single<ServiceResult<HomeAllRank>> getAllRankTabList();

        /**
         * 获取所有排行(moe tab)v2
         */
        @GET("allrank/tab/listV2")
        Single<ServiceResult<HomeAllRank>> getAllRankTabListV2();


        @GET("opusVideo/red/point")
        Single<ServiceResult<Boolean>> getVideoRedPoint();


        @GET("user/list/new")
        Single<ServiceResult<List<UserInfo>>> loadNewUserList(@Query("page") String page, @Query("pageSize") String pageSize);


        @GET("room/listKTVRooms")
        Single<ServiceResult<List<KTVRoom>>> loadKTVList(@Query("page") String currentPage, @Query("pageSize") String pageSize, @Query("orderType") String orderType);

        @GET("home/v3/findByPermit")
        Single<ServiceResult<List<HomeRoom>>> loadMakeFriendList();


        @GET("discover/tab/room")
        Single<ServiceResult<HomeTabRoomInfo>> loadHomeRoomTabList(@Query("tabId") int tabId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

        @GET("home/v6/tab/room/list")
        Single<ServiceResult<List<HomeRoom>>> loadRoomTabList(@Query("uid") long uid, @Query("tabId") int tabId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

        @GET("g/recommendRoomGame/click")
        Single<ServiceResult<String>> onHomeRecommendRoomClick(@Query("gameId") String gameId,
                                                               @Query("roomId") long roomId,
                                                               @Query("uid") long uid,
                                                               @Query("position") int pos);


        @GET("roomQuit/recommend/list")
        Single<ServiceResult<List<HomeRoom>>> loadRoomDrawerRecommends(@Query("roomId") long roomId);

        @GET("home/v4/titleList")
        Single<ServiceResult<List<TagListInfo>>> titleList(@Query("uid") long uid);


        @GET("home/v4/titleIndex")
        Single<ServiceResult<TitleIndexInfo>> titleIndex(@Query("titleId") long titleId,
                                                         @Query("page") int page,
                                                         @Query("pageSize") int pageSize);

        /**
         * FormUrlEncoded requires each parameter to be a Field, and the values are sent in the
         * request body rather than the URL.
         */
        @FormUrlEncoded
        @POST("user/address/save")
        Single<ServiceResult<Object>> uploadAddress(@Field("uid") long uid,
                                                    @Field("address") String address,
                                                    @Field("adcode") int adcode,
                                                    @Field("longitude") double longitude,
                                                    @Field("latitude") double latitude);

        /**
         * Returns the guild room id as a string inside ServiceResult, keyed by the posted uid.
         */
        @FormUrlEncoded
        @POST("room/getGuildRoomId")
        Single<ServiceResult<String>> getGuildRoomId(@Field("uid") long uid);

        /**
         * 异性匹配
         */
        @FormUrlEncoded
        @POST("game/v4/match/addIsomerism")
        Single<ServiceResult<String>> addIsomerism(@Field("uid") long uid);

        /**
         * 取消异性匹配
         */
        @FormUrlEncoded
        @POST("game/v4/match/removeIsomerism")
        Single<ServiceResult<String>> removeIsomerism(@Field("uid") long uid);
    }

}
