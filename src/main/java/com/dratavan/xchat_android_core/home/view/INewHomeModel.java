/*
 * Declares the new home page's data calls for footprints, recommendations, categories and tags,
 * audio and video ranks, and albums. Every method returns an RxJava Single that hands one result
 * or one error to its subscriber, so nothing here answers synchronously. The calls are independent
 * of each other, and each takes the ids and paging values it needs.
 */
package com.dratavan.xchat_android_core.home.view;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_core.home.bean.CategoryTagInfo;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.home.bean.HomeAudioRankTypeInfo;
import com.dratavan.xchat_android_core.home.bean.HomeCategoryListInfo;
import com.dratavan.xchat_android_core.home.bean.HomeFootPrintInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRankAnchorInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendAnchorInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendMediaInfo;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendRankInfo;
import com.dratavan.xchat_android_core.home.bean.HomeTitleInfo;
import com.dratavan.xchat_android_core.home.bean.HomeVideoRankTypeInfo;
import com.dratavan.xchat_android_core.home.bean.Video;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import io.reactivex.rxjava3.core.Single;
import java.util.List;

/**
 * The new home page model: its tabs, lists and ranks.
 */
public interface INewHomeModel {

    Single<HomeFootPrintInfo> getHomeFootPrintHistoryInfo(long uid, int pageNo, int pageSize);

    Single<HomeFootPrintInfo> getHomeFootPrintFollows(long uid);

    /**
     * uid is a String here, although the two footprint reads above take it as a long.
     */
    Single<String> clearRoomFootPrint(String uid);

    Single<List<HomeRecommendInfo>> getHomeRecommendInfo(long uid, int gender, int pageNum, int pageSize);

    Single<HomeRecommendRankInfo> getHomeRecommendRankInfo(String uid);

    Single<List<MediaInfo>> getCategoryAudioChange(int tagId);

    Single<HomeCategoryListInfo> getHomeCategoryList();

    Single<CategoryTagInfo> getHomeListByTagList(long currentUid, int tagId, int page, int pageSize, int sort);

    Single<List<RoomInfo>> getHomeRecommendRoom();

    /**
     * pageSize comes before pageNum here, the reverse of every other paged call in this interface,
     * and both are ints, so a swapped call still compiles.
     */
    Single<List<SearchRoomInfo>> getRoomCollectionOrFootprintList(long uid, int type, int pageSize, int pageNum);

    /**
     * Every argument, paging included, is a String, unlike getHomeListByTagList, which takes its
     * tag and paging values as ints.
     */
    Single<List<MediaInfo>> getHomeMediaInfoByTagId(String uid, String tagId, String page, String pageSize);

    Single<HomeRecommendMediaInfo> getHomeRecommendVideoList(int pageNum, int pageSize);

    Single<HomeRecommendMediaInfo> getHomeRecommendAudioList(int pageNum, int pageSize);

    Single<List<HomeRecommendAnchorInfo>> getHomeRecommendAnchor(long currentUid);

    Single<List<HomeTitleInfo>> getAudioHistoryList();

    /**
     * Shares its result type and paging with getAllVideoAnchorRankList.
     */
    Single<List<HomeRankAnchorInfo>> getAllAudioAnchorRankList(int pageNum, int pageSize);

    Single<HomeAudioRankTypeInfo> getAllMediaRankList();

    Single<HomeAudioRankTypeInfo> getAllExceptionalMediaRankList();

    /**
     * Unlike the audio rank calls, the result type carries a type argument, here Video.
     */
    Single<HomeVideoRankTypeInfo<Video>> getAllVideoRankList();

    Single<List<HomeRankAnchorInfo>> getAllVideoAnchorRankList(int pageNum, int pageSize);

    Single<List<MediaInfo>> getPlayerMediaMore(int type, long uid, int pageNum, int pageSize);

    Single<String> setAlbumCollect(long albumId, boolean collect);

    Single<HomeAlbumInfo> getAlbumInfo(long albumId, long uid, int page, int pageSize, int order);

    /**
     * page, pageSize, sort and gender are all ints, so a swapped pair still compiles; keep the
     * declared order.
     */
    Single<List<HomeAlbumInfo>> getAlbumList(long uid, int categoryId, int page, int pageSize, int sort, int gender);
}
