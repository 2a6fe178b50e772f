package com.dratavan.xchat_android_core.home;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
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
import com.dratavan.xchat_android_core.home.event.AudioAttentionEvent;
import com.dratavan.xchat_android_core.home.view.INewHomeModel;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import di.RxSingle;

import java.util.ArrayList;
import java.util.List;

import jk.EventDispatcher;

import pk.FormEncoded;
import pk.HttpGet;
import pk.HttpPost;
import pk.HttpQuery;
import pk.FieldParam;

import zg.ServiceFactory;

/**
 * Home-screen data source: each method wraps one Api endpoint and passes the result through
 * RxHelper. The constructor is private, so getInstance is the only way in.
 */
public class NewHomeFragmentModel implements INewHomeModel {

    /**
     * Built once per instance. Because the class has one instance, all calls share this Api
     * object.
     */
    private Api api = ServiceFactory.create(Api.class);
    private boolean hasAudioUpdate;

    public static NewHomeFragmentModel getInstance() {
        return NewHomeFragmentModel.ModelBuilder.model;
    }

    /**
     * 获取房间足迹列表
     */
    @Override
    public RxSingle<HomeFootPrintInfo> getHomeFootPrintHistoryInfo(long uid, int pageNo, int pageSize) {
        return api.getHomeFootPrintHistoryInfo(uid, pageNo, pageSize)
                .compose(RxHelper.handleCommon(HomeFootPrintInfo::new));
    }

    /**
     * 获取关注列表
     */
    @Override
    public RxSingle<HomeFootPrintInfo> getHomeFootPrintFollows(long uid) {
        return api.getHomeFootPrintFollows(uid)
                .compose(RxHelper.handleCommon(HomeFootPrintInfo::new));
    }

    @Override
    public RxSingle<String> clearRoomFootPrint(String uid) {
        return api.clearRoomFootprint(uid)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public RxSingle<List<HomeRecommendInfo>> getHomeRecommendInfo(long uid, int gender, int pageNum, int pageSize) {
        // The Api declares these as String query values, so the numbers are converted unchanged;
        // for example, pageNum 2 is sent as "2".
        return api.getHomeRecommendInfo(String.valueOf(uid), gender, String.valueOf(pageNum), String.valueOf(pageSize))
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public RxSingle<HomeRecommendRankInfo> getHomeRecommendRankInfo(String uid) {
        return api.getHomeRecommendRankInfo(uid)
                .compose(RxHelper.handleCommon(HomeRecommendRankInfo::new));
    }

    @Override
    public RxSingle<List<MediaInfo>> getCategoryAudioChange(int tagId) {
        return api.getCategoryAudioChange(tagId)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public RxSingle<HomeCategoryListInfo> getHomeCategoryList() {
        return api.getHomeCategoryList()
                .compose(RxHelper.handleCommon(HomeCategoryListInfo::new));
    }

    @Override
    public RxSingle<CategoryTagInfo> getHomeListByTagList(long currentUid, int tagId, int page, int pageSize, int sort) {
        return api.getHomeListByTagList(currentUid, tagId, page, pageSize, sort)
                .compose(RxHelper.handleCommon(CategoryTagInfo::new));
    }


    /**
     * 获取推荐房间
     */
    @Override
    public RxSingle<List<RoomInfo>> getHomeRecommendRoom() {
        // Unlike most methods here, no factory is passed to handleCommon.
        return api.getHomeRecommendRoom().compose(RxHelper.handleCommon());
    }



    /**
     * 获取房间收藏列表或足迹列表
     */
    @Override
    public RxSingle<List<SearchRoomInfo>> getRoomCollectionOrFootprintList(long uid, int type, int pageSize, int pageNum) {
        // pageSize comes before pageNum here, and pageNum is sent as the "currentPage" query.
        return api.getRoomCollectionOrFootprintList(uid, type, pageSize, pageNum)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * 按标签获取媒体列表
     */
    @Override
    public RxSingle<List<MediaInfo>> getHomeMediaInfoByTagId(String uid, String tagId, String page, String pageSize) {
        return api.getHomeMediaInfoByTagId(uid, tagId, page, pageSize)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * 获取首页推荐视频信息
     */
    @Override
    public RxSingle<HomeRecommendMediaInfo> getHomeRecommendVideoList(int pageNum, int pageSize) {
        return api.getHomeRecommendVideoInfo(pageNum, pageSize)
                .compose(RxHelper.handleCommon(HomeRecommendMediaInfo::new));
    }

    /**
     * 获取首页推荐音频信息
     */
    @Override
    public RxSingle<HomeRecommendMediaInfo> getHomeRecommendAudioList(int pageNum, int pageSize) {
        return api.getHomeRecommendAudioInfo(pageNum, pageSize)
                .compose(RxHelper.handleCommon(HomeRecommendMediaInfo::new));
    }

    /**
     * 查询关注的声音是否有更新，并记录结果
     */
    public RxSingle<Boolean> isAudioAttentionUpdate() {
        // The uid is read from AuthModel when this method is called, not when the Single is
        // subscribed to.
        return api.isAudioAttentionUpdate(String.valueOf(AuthModel.get().getCurrentUid()))
            .compose(RxHelper.handleCommon())
            .flatMap((hasUpdate) -> {
                setHasAudioUpdate(hasUpdate);
                return RxSingle.just(hasUpdate);
            });
    }

    public boolean isHasAudioUpdate() {
        return hasAudioUpdate;
    }

    /**
     * Posts an AudioAttentionEvent on every call, even when the value has not changed.
     */
    public void setHasAudioUpdate(boolean hasAudioUpdate) {
        this.hasAudioUpdate = hasAudioUpdate;
        EventDispatcher.getDefault().post(new AudioAttentionEvent().setHasUpdate(hasAudioUpdate));
    }

    /**
     * 获取推荐主播
     */
    @Override
    public RxSingle<List<HomeRecommendAnchorInfo>> getHomeRecommendAnchor(long currentUid) {
        return api.getRecommendAnchor(currentUid)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }


    /**
     * 获取音频顶部tab栏
     */
    @Override
    public RxSingle<List<HomeTitleInfo>> getAudioHistoryList() {
        // Loads the home title list from home/v5/getFirstPageTitle.
        return api.getHomeTabInfo()
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public RxSingle<List<HomeRankAnchorInfo>> getAllAudioAnchorRankList(int pageNum, int pageSize) {
        // No factory is passed to handleCommon, as in the other rank-list methods below.
        return api.getAllAudioAnchorRankList(pageNum,pageSize)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public RxSingle<HomeAudioRankTypeInfo> getAllMediaRankList() {
        // The current uid is read at call time, and pageSize is always sent as 3.
        return api.getAllMediaRankList(AuthModel.get().getCurrentUid(), 3)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public RxSingle<HomeAudioRankTypeInfo> getAllExceptionalMediaRankList() {
        return api.getAllExceptionalMediaRankList()
                .compose(RxHelper.handleCommon());
    }

    @Override
    public RxSingle<HomeVideoRankTypeInfo<Video>> getAllVideoRankList() {
        return api.getAllVideoRankList()
                .compose(RxHelper.handleCommon());
    }

    @Override
    public RxSingle<List<HomeRankAnchorInfo>> getAllVideoAnchorRankList(int pageNum, int pageSize) {
        return api.getAllVideoAnchorRankList(pageNum,pageSize)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public RxSingle<List<MediaInfo>> getPlayerMediaMore(int type, long uid, int pageNum, int pageSize) {
        return api.getPlayerMediaMore(type, uid, pageNum, pageSize)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public RxSingle<String> setAlbumCollect(long albumId, boolean collect) {
        // Sends the logged-in user's uid, not a caller-supplied one.
        return api.setAlbumCollect(AuthModel.get().getCurrentUid(), albumId, collect)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public RxSingle<HomeAlbumInfo> getAlbumInfo(long albumId, long uid, int page, int pageSize, int order) {
        return api.getAlbumInfo(albumId, uid, page, pageSize, order)
                .compose(RxHelper.handleCommon(HomeAlbumInfo::new));
    }

    @Override
    public RxSingle<List<HomeAlbumInfo>> getAlbumList(long uid, int categoryId, int page, int pageSize, int sort, int gender) {
        return api.getAlbumList(uid, categoryId, page, pageSize, sort, gender)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    private NewHomeFragmentModel() {
    }

    /**
     * Holder class: the single instance is created the first time getInstance reads this field.
     * The JVM runs class initialization once, even with concurrent callers.
     */
    private static class ModelBuilder {
        public static final NewHomeFragmentModel model = new NewHomeFragmentModel();
    }

    /**
     * Wire names come from the annotations, not the Java parameter names. Page parameters differ
     * by endpoint ("pageNo", "page", "currentPage"), so check the annotation before editing a
     * call.
     */
    private interface Api {
        /**
         * 获取房间足迹信息
         */
        @HttpGet("user/v2/footprint")
        RxSingle<ServiceResult<HomeFootPrintInfo>> getHomeFootPrintHistoryInfo(@HttpQuery("uid") long uid, @HttpQuery("pageNo") int pageNum, @HttpQuery("pageSize") int pageSize);

        /**
         * 获取关注列表
         */
        @HttpGet("user/partyFollows")
        RxSingle<ServiceResult<HomeFootPrintInfo>> getHomeFootPrintFollows(@HttpQuery("uid") long uid);

        /**
         * 清除房间足迹信息
         */
        @FormEncoded
        @HttpPost("user/cleanfootprint")
        RxSingle<ServiceResult<String>> clearRoomFootprint(@FieldParam("uid") String uid);

        /**
         * 获取推荐信息
         */
        @HttpGet("home/v8/get/recommend")
        RxSingle<ServiceResult<List<HomeRecommendInfo>>> getHomeRecommendInfo(@HttpQuery("uid") String uid,
                                                                               @HttpQuery("gender") int gender,
                                                                               @HttpQuery("pageNo") String pageNum,
                                                                               @HttpQuery("pageSize") String pageSize
        );

        @HttpGet("home/v5/popularity/list")
        RxSingle<ServiceResult<HomeRecommendRankInfo>> getHomeRecommendRankInfo(@HttpQuery("uid") String uid);

        /**
         * 按标签获取声音列表
         */
        @HttpGet("audio/v2/change")
        RxSingle<ServiceResult<List<MediaInfo>>> getCategoryAudioChange(@HttpQuery("tagId") int tagId);

        /**
         * 获取类型标签列表
         */
        @HttpGet("audio/v2/category/list")
        RxSingle<ServiceResult<HomeCategoryListInfo>> getHomeCategoryList();

        /**
         * sort is passed through as an int with no mapping in this class.
         */
        @HttpGet("audio/v2/listbytag")
        RxSingle<ServiceResult<CategoryTagInfo>> getHomeListByTagList(@HttpQuery("uid") long currentUid,
                                                                             @HttpQuery("tagId") int tagId,
                                                                             @HttpQuery("page") int page,
                                                                             @HttpQuery("pageSize") int pageSize,
                                                                             @HttpQuery("sort") int sort);

        /**
         * All four values are passed as strings exactly as the caller gives them.
         */
        @HttpGet("audio/type/list")
        RxSingle<ServiceResult<List<MediaInfo>>> getHomeMediaInfoByTagId(@HttpQuery("uid") String uid,
                                                                          @HttpQuery("tagId") String tagId,
                                                                          @HttpQuery("page") String page,
                                                                          @HttpQuery("pageSize") String pageSize);

        /**
         * 获取推荐直播间信息
         */
        @HttpGet("recommendAnchor/homePage")
        RxSingle<ServiceResult<List<RoomInfo>>> getHomeRecommendRoom();

        /**
         * 获取收藏或足迹房间列表
         * @param uid 用户ID
         * @param type 列表类型
         */
        @HttpGet("user/footprintroom")
        RxSingle<ServiceResult<List<SearchRoomInfo>>> getRoomCollectionOrFootprintList(@HttpQuery("uid") long uid, @HttpQuery("type") int type
        , @HttpQuery("pageSize") int pageSize, @HttpQuery("currentPage") int currentPage);

        /**
         * 获取首页推荐视频列表
         */
        @HttpGet("home/v8/recommend/video/list")
        RxSingle<ServiceResult<HomeRecommendMediaInfo>> getHomeRecommendVideoInfo(@HttpQuery("pageNo") int pageNum, @HttpQuery("pageSize") int pageSize);

        /**
         * 获取首页推荐音频列表
         */
        @HttpGet("home/v8/recommend/audio/list")
        RxSingle<ServiceResult<HomeRecommendMediaInfo>> getHomeRecommendAudioInfo(@HttpQuery("pageNo") int pageNum, @HttpQuery("pageSize") int pageSize);

        @HttpGet("home/v5/getFirstPageTitle")
        RxSingle<ServiceResult<List<HomeTitleInfo>>> getHomeTabInfo();

        @HttpGet("user/update/tips")
        RxSingle<ServiceResult<Boolean>> isAudioAttentionUpdate(@HttpQuery("uid") String uid);

        @HttpGet("recommendAnchor/list")
        RxSingle<ServiceResult<List<HomeRecommendAnchorInfo>>> getRecommendAnchor(@HttpQuery("uid") long uid);

        @HttpGet("author/audio/rank")
        RxSingle<ServiceResult<List<HomeRankAnchorInfo>>> getAllAudioAnchorRankList(
                @HttpQuery("page") int page,
                @HttpQuery("pageSize") int pageSize
        );

        /**
         * pageSize is the only paging value; no page number is sent.
         */
        @HttpGet("allrank/audio/ranking/multiple")
        RxSingle<ServiceResult<HomeAudioRankTypeInfo>> getAllMediaRankList(
                @HttpQuery("uid")long uid,
                @HttpQuery("pageSize")int pageSize
        );

        @HttpGet("opusExceptional/rank/multiple")
        RxSingle<ServiceResult<HomeAudioRankTypeInfo>> getAllExceptionalMediaRankList();

        @HttpGet("opusVideo/rank/multiple")
        RxSingle<ServiceResult<HomeVideoRankTypeInfo<Video>>> getAllVideoRankList();

        @HttpGet("opusVideo/anchor/rank/v2")
        RxSingle<ServiceResult<List<HomeRankAnchorInfo>>> getAllVideoAnchorRankList(
                @HttpQuery("page") int page,
                @HttpQuery("pageSize") int pageSize
        );

        /**
         * type is passed through from getPlayerMediaMore unchanged.
         */
        @HttpGet("home/v7/more/info")
        RxSingle<ServiceResult<List<MediaInfo>>> getPlayerMediaMore(@HttpQuery("type") int type, @HttpQuery("uid") long uid,
                                                             @HttpQuery("pageNo") int pageNum, @HttpQuery("pageSize") int pageSize);

        /**
         * POST without FormEncoded: these values travel in the URL query, not in a form body.
         */
        @HttpPost("user/album/collect")
        RxSingle<ServiceResult<String>> setAlbumCollect(
                @HttpQuery("uid") long uid,
                @HttpQuery("albumId") long albumId,
                @HttpQuery("flag") boolean collect
        );

        @HttpGet("home/v6/getAlbumInfo")
        RxSingle<ServiceResult<HomeAlbumInfo>> getAlbumInfo(@HttpQuery("uid") long uid, @HttpQuery("albumId") long albumId,@HttpQuery("page") int page,
                                                          @HttpQuery("pageSize") int pageSize,@HttpQuery("sort") int sort);

        @HttpGet("home/v7/album/list")
        RxSingle<ServiceResult<List<HomeAlbumInfo>>> getAlbumList(@HttpQuery("uid") long uid,
                                                                  @HttpQuery("categoryId") int categoryId,
                                                                  @HttpQuery("pageNo") int pageNo,
                                                                  @HttpQuery("pageSize") int pageSize,
                                                                  @HttpQuery("sort") int sort,
                                                                  @HttpQuery("gender") int gender);
    }
}
