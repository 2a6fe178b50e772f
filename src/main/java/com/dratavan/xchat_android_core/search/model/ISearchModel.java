/*
 * Declares the search API used by the rest of the app: server-side searches for rooms, users,
 * audio and video, a footprint list of rooms, recommended words, and a local history of typed
 * keywords that can be read, added to and cleared. Each method returns an RxJava Single with its
 * result.
 */
package com.dratavan.xchat_android_core.search.model;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.search.db.bean.CompositeSearchResult;
import com.dratavan.xchat_android_core.search.db.bean.SearchDataInfo;
import com.dratavan.xchat_android_core.search.db.bean.SearchRecommendWord;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface ISearchModel extends IModel {
    /**
     * 综合搜索
     */
    Single<CompositeSearchResult> compositeSearch(String key);

    /**
     * 获取足迹房间列表
     */
    Single<List<RoomInfo>> getInRoomList();

    /**
     * 获取搜索关键词
     */
    Single<List<String>> getKeyWordList();
    /**
     * 搜索用户房间
     */
    Single<SearchDataInfo> getSearchUserRoom(String key);

    /**
     * 获取搜索视频数据
     */
    Single<SearchDataInfo> getSearchVideo(String key, int page);

    /**
     * 加入搜素关键词
     */
    Single<Long> insertSearchTv(String words);

    /**
     * Loads recommended search words; SearchModel keeps the first successful list in memory and
     * serves it on later calls.
     */
    Single<List<SearchRecommendWord>> loadSearchRecommendWord();

    /**
     * 清空所有搜索关键词
     */
    Single<Integer> removeAllSearch();

    /**
     * 搜索房间
     */
    Single<List<SearchRoomInfo>> searchRoom(String key);

    /**
     * 搜索用户或语音
     */
    Single<SearchDataInfo> searchUserOrAudio(String key, int type, int page, String uid);
}
