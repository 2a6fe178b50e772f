/*
 * Serves the home screen's data by turning each call into an HTTP request through the private
 * Retrofit-annotated Api interface and returning an RxJava Single. Every public fetch follows the
 * same path: build the request from its arguments, get back a Single of ServiceResult, then
 * compose it with an RxHelper transformer that yields the payload type, or uses handleStringData
 * for string replies. One shared instance is reached through getInstance. It holds the Api proxy
 * and one piece of state, a flag telling whether followed audio has updates. That flag is written
 * by isAudioAttentionUpdate or setHasAudioUpdate, and every write is broadcast on the default
 * EventBus.
 */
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

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Field;

import network.ServiceFactory;

public class NewHomeFragmentModel implements INewHomeModel {

    /**
     * Built once per instance, and the private constructor is only called by ModelBuilder, so the
     * whole app shares this one Api proxy.
     */
    private Api api = ServiceFactory.create(Api.class);
    /**
     * Last known answer to the followed-audio update query; false until isAudioAttentionUpdate
     * succeeds or setHasAudioUpdate is called.
     */
    private boolean hasAudioUpdate;

    /**
     * Reads the holder class's field, so the instance is created on the first call under the JVM's
     * class-initialization lock, which makes the lazy start thread-safe without explicit
     * synchronization.
     */
    public static NewHomeFragmentModel getInstance() {
        return NewHomeFragmentModel.ModelBuilder.model;
    }

    /**
     * 获取房间足迹列表
     */
    @Override
    public Single<HomeFootPrintInfo> getHomeFootPrintHistoryInfo(long uid, int pageNo, int pageSize) {
        // The caller's pageNum goes out as the pageNo query, and handleCommon is handed
        // HomeFootPrintInfo::new for the result type.
        return api.getHomeFootPrintHistoryInfo(uid, pageNo, pageSize)
                .compose(RxHelper.handleCommon(HomeFootPrintInfo::new));
    }

    /**
     * 获取关注列表
     */
    @Override
    public Single<HomeFootPrintInfo> getHomeFootPrintFollows(long uid) {
        // Only the uid is sent; there is no paging, unlike the footprint history call above.
        return api.getHomeFootPrintFollows(uid)
                .compose(RxHelper.handleCommon(HomeFootPrintInfo::new));
    }

    /**
     * Sends uid as a form field, since the Api method is FormUrlEncoded, and yields the server's
     * string payload through handleStringData rather than handleCommon.
     */
    @Override
    public Single<String> clearRoomFootPrint(String uid) {
        return api.clearRoomFootprint(uid)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<List<HomeRecommendInfo>> getHomeRecommendInfo(long uid, int gender, int pageNum, int pageSize) {
        // The Api declares uid, page and size as String queries, so the numbers are converted
        // here; for example uid 1024, pageNum 2 and pageSize 20 go out as uid=1024, pageNo=2 and
        // pageSize=20, while gender stays an int.
        return api.getHomeRecommendInfo(String.valueOf(uid), gender, String.valueOf(pageNum), String.valueOf(pageSize))
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<HomeRecommendRankInfo> getHomeRecommendRankInfo(String uid) {
        // The uid string is passed through unchanged, and handleCommon gets a
        // HomeRecommendRankInfo factory.
        return api.getHomeRecommendRankInfo(uid)
                .compose(RxHelper.handleCommon(HomeRecommendRankInfo::new));
    }

    @Override
    public Single<List<MediaInfo>> getCategoryAudioChange(int tagId) {
        // Sends only tagId; ArrayList::new matches the List of MediaInfo result type.
        return api.getCategoryAudioChange(tagId)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<HomeCategoryListInfo> getHomeCategoryList() {
        // Takes no arguments; the whole category listing comes back as one HomeCategoryListInfo.
        return api.getHomeCategoryList()
                .compose(RxHelper.handleCommon(HomeCategoryListInfo::new));
    }

    @Override
    public Single<CategoryTagInfo> getHomeListByTagList(long currentUid, int tagId, int page, int pageSize, int sort) {
        // Arguments map one to one, in the same order, onto the uid, tagId, page, pageSize and
        // sort queries.
        return api.getHomeListByTagList(currentUid, tagId, page, pageSize, sort)
                .compose(RxHelper.handleCommon(CategoryTagInfo::new));
    }


    /**
     * 获取推荐房间
     */
    @Override
    public Single<List<RoomInfo>> getHomeRecommendRoom() {
        // Unlike most calls here, handleCommon is given no factory; its payload type is inferred
        // as List of RoomInfo from the return type.
        return api.getHomeRecommendRoom().compose(RxHelper.handleCommon());
    }



    /**
     * 获取房间收藏列表或足迹列表
     */
    @Override
    public Single<List<SearchRoomInfo>> getRoomCollectionOrFootprintList(long uid, int type, int pageSize, int pageNum) {
        // Mind the argument order: pageSize comes before the page number, and the page goes out as
        // currentPage, not as pageNo or page like the other calls.
        return api.getRoomCollectionOrFootprintList(uid, type, pageSize, pageNum)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * 按标签获取媒体列表
     */
    @Override
    public Single<List<MediaInfo>> getHomeMediaInfoByTagId(String uid, String tagId, String page, String pageSize) {
        // All four values are Strings and go out unchanged; Retrofit leaves a query parameter out
        // when its value is null.
        return api.getHomeMediaInfoByTagId(uid, tagId, page, pageSize)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * 获取首页推荐视频信息
     */
    @Override
    public Single<HomeRecommendMediaInfo> getHomeRecommendVideoList(int pageNum, int pageSize) {
        // The video and audio recommendation lists share the HomeRecommendMediaInfo result type
        // and differ only in endpoint.
        return api.getHomeRecommendVideoInfo(pageNum, pageSize)
                .compose(RxHelper.handleCommon(HomeRecommendMediaInfo::new));
    }

    /**
     * 获取首页推荐音频信息
     */
    @Override
    public Single<HomeRecommendMediaInfo> getHomeRecommendAudioList(int pageNum, int pageSize) {
        // Same shape as the video call, but against the audio list endpoint.
        return api.getHomeRecommendAudioInfo(pageNum, pageSize)
                .compose(RxHelper.handleCommon(HomeRecommendMediaInfo::new));
    }

    /**
     * 查询关注的声音是否有更新，并记录结果
     */
    public Single<Boolean> isAudioAttentionUpdate() {
        // The current uid is read when this method is called, not when the Single is subscribed,
        // so a Single built before a login change still queries for the earlier user.
        return api.isAudioAttentionUpdate(String.valueOf(AuthModel.get().getCurrentUid()))
            .compose(RxHelper.handleCommon())
            .flatMap((hasUpdate) -> {
                // Runs only on success, so the stored flag and its event follow each successful
                // reply, while an error leaves the previous value in place.
                setHasAudioUpdate(hasUpdate);
                // Re-emits the same value, so subscribers receive the answer only after the flag
                // has been stored and the event posted.
                return Single.just(hasUpdate);
            });
    }

    /**
     * Returns the cached flag without a network call; it is false if no result has been recorded
     * yet.
     */
    public boolean isHasAudioUpdate() {
        return hasAudioUpdate;
    }

    public void setHasAudioUpdate(boolean hasAudioUpdate) {
        // The field is written before the post, so an event handler that calls isHasAudioUpdate
        // sees the new value.
        this.hasAudioUpdate = hasAudioUpdate;
        // Posts on every call, even when the value is unchanged, so subscribers may receive
        // repeated events carrying the same flag.
        EventBus.getDefault().post(new AudioAttentionEvent().setHasUpdate(hasAudioUpdate));
    }

    /**
     * 获取推荐主播
     */
    @Override
    public Single<List<HomeRecommendAnchorInfo>> getHomeRecommendAnchor(long currentUid) {
        // Sends the caller's uid instead of reading AuthModel, unlike the media rank and album
        // collect calls.
        return api.getRecommendAnchor(currentUid)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }


    /**
     * 获取音频顶部tab栏
     */
    @Override
    public Single<List<HomeTitleInfo>> getAudioHistoryList() {
        // Calls the Api's getHomeTabInfo, which reads the list of HomeTitleInfo entries from
        // home/v5/getFirstPageTitle.
        return api.getHomeTabInfo()
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<List<HomeRankAnchorInfo>> getAllAudioAnchorRankList(int pageNum, int pageSize) {
        // Paging values go out as page and pageSize, and handleCommon gets no factory here.
        return api.getAllAudioAnchorRankList(pageNum,pageSize)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<HomeAudioRankTypeInfo> getAllMediaRankList() {
        // Reads the current uid at call time and always requests a fixed page size of 3, so
        // callers can change neither value.
        return api.getAllMediaRankList(AuthModel.get().getCurrentUid(), 3)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<HomeAudioRankTypeInfo> getAllExceptionalMediaRankList() {
        // Takes no parameters, so the request carries no uid and no paging.
        return api.getAllExceptionalMediaRankList()
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<HomeVideoRankTypeInfo<Video>> getAllVideoRankList() {
        // The result is the generic HomeVideoRankTypeInfo specialized to Video, matching the Api's
        // declared payload.
        return api.getAllVideoRankList()
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<HomeRankAnchorInfo>> getAllVideoAnchorRankList(int pageNum, int pageSize) {
        // Same page and pageSize queries as the audio anchor ranking, sent to the video anchor
        // endpoint instead.
        return api.getAllVideoAnchorRankList(pageNum,pageSize)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<MediaInfo>> getPlayerMediaMore(int type, long uid, int pageNum, int pageSize) {
        // Arguments keep their order, and pageNum is sent as pageNo.
        return api.getPlayerMediaMore(type, uid, pageNum, pageSize)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<String> setAlbumCollect(long albumId, boolean collect) {
        // The uid comes from AuthModel at call time, and collect is sent as the flag query, which
        // Retrofit writes as true or false.
        return api.setAlbumCollect(AuthModel.get().getCurrentUid(), albumId, collect)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<HomeAlbumInfo> getAlbumInfo(long albumId, long uid, int page, int pageSize, int order) {
        // The order argument is sent as the sort query, together with the album id, uid and paging
        // values.
        return api.getAlbumInfo(albumId, uid, page, pageSize, order)
                .compose(RxHelper.handleCommon(HomeAlbumInfo::new));
    }

    @Override
    public Single<List<HomeAlbumInfo>> getAlbumList(long uid, int categoryId, int page, int pageSize, int sort, int gender) {
        // All six values go out as queries, with page sent under the name pageNo.
        return api.getAlbumList(uid, categoryId, page, pageSize, sort, gender)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * Private, so the field in ModelBuilder holds the only instance.
     */
    private NewHomeFragmentModel() {
    }

    /**
     * Holder class that is not initialized until getInstance first reads model, which also delays
     * building the Api proxy until then.
     */
    private static class ModelBuilder {
        public static final NewHomeFragmentModel model = new NewHomeFragmentModel();
    }

    /**
     * Endpoint declarations, each wrapping its payload in ServiceResult, which the public methods
     * unwrap through RxHelper transformers.
     */
    private interface Api {
        /**
         * 获取房间足迹信息
         */
        @GET("user/v2/footprint")
        Single<ServiceResult<HomeFootPrintInfo>> getHomeFootPrintHistoryInfo(@Query("uid") long uid, @Query("pageNo") int pageNum, @Query("pageSize") int pageSize);

        /**
         * 获取关注列表
         */
        @GET("user/partyFollows")
        Single<ServiceResult<HomeFootPrintInfo>> getHomeFootPrintFollows(@Query("uid") long uid);

        /**
         * 清除房间足迹信息
         */
        @FormUrlEncoded
        @POST("user/cleanfootprint")
        Single<ServiceResult<String>> clearRoomFootprint(@Field("uid") String uid);

        /**
         * 获取推荐信息
         */
        @GET("home/v8/get/recommend")
        Single<ServiceResult<List<HomeRecommendInfo>>> getHomeRecommendInfo(@Query("uid") String uid,
                                                                               @Query("gender") int gender,
                                                                               @Query("pageNo") String pageNum,
                                                                               @Query("pageSize") String pageSize
        );

        /**
         * Popularity ranking for the given uid, sent as a String query.
         */
        @GET("home/v5/popularity/list")
        Single<ServiceResult<HomeRecommendRankInfo>> getHomeRecommendRankInfo(@Query("uid") String uid);

        /**
         * 按标签获取声音列表
         */
        @GET("audio/v2/change")
        Single<ServiceResult<List<MediaInfo>>> getCategoryAudioChange(@Query("tagId") int tagId);

        /**
         * 获取类型标签列表
         */
        @GET("audio/v2/category/list")
        Single<ServiceResult<HomeCategoryListInfo>> getHomeCategoryList();

        /**
         * Audio list filtered by tag, with page, page size and sort order as queries.
         */
        @GET("audio/v2/listbytag")
        Single<ServiceResult<CategoryTagInfo>> getHomeListByTagList(@Query("uid") long currentUid,
                                                                             @Query("tagId") int tagId,
                                                                             @Query("page") int page,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("sort") int sort);

        @GET("audio/type/list")
        Single<ServiceResult<List<MediaInfo>>> getHomeMediaInfoByTagId(@Query("uid") String uid,
                                                                          @Query("tagId") String tagId,
                                                                          @Query("page") String page,
                                                                          @Query("pageSize") String pageSize);

        /**
         * 获取推荐直播间信息
         */
        @GET("recommendAnchor/homePage")
        Single<ServiceResult<List<RoomInfo>>> getHomeRecommendRoom();

        /**
         * 获取收藏或足迹房间列表
         * @param uid 用户ID
         * @param type 列表类型
         */
        @GET("user/footprintroom")
        Single<ServiceResult<List<SearchRoomInfo>>> getRoomCollectionOrFootprintList(@Query("uid") long uid, @Query("type") int type
        , @Query("pageSize") int pageSize, @Query("currentPage") int currentPage);

        /**
         * 获取首页推荐视频列表
         */
        @GET("home/v8/recommend/video/list")
        Single<ServiceResult<HomeRecommendMediaInfo>> getHomeRecommendVideoInfo(@Query("pageNo") int pageNum, @Query("pageSize") int pageSize);

        /**
         * 获取首页推荐音频列表
         */
        @GET("home/v8/recommend/audio/list")
        Single<ServiceResult<HomeRecommendMediaInfo>> getHomeRecommendAudioInfo(@Query("pageNo") int pageNum, @Query("pageSize") int pageSize);

        @GET("home/v5/getFirstPageTitle")
        Single<ServiceResult<List<HomeTitleInfo>>> getHomeTabInfo();

        /**
         * Returns a boxed Boolean inside ServiceResult, which isAudioAttentionUpdate stores and
         * re-emits.
         */
        @GET("user/update/tips")
        Single<ServiceResult<Boolean>> isAudioAttentionUpdate(@Query("uid") String uid);

        @GET("recommendAnchor/list")
        Single<ServiceResult<List<HomeRecommendAnchorInfo>>> getRecommendAnchor(@Query("uid") long uid);

        @GET("author/audio/rank")
        Single<ServiceResult<List<HomeRankAnchorInfo>>> getAllAudioAnchorRankList(
                @Query("page") int page,
                @Query("pageSize") int pageSize
        );

        /**
         * The pageSize here is fixed to 3 by its only caller, getAllMediaRankList.
         */
        @GET("allrank/audio/ranking/multiple")
        Single<ServiceResult<HomeAudioRankTypeInfo>> getAllMediaRankList(
                @Query("uid")long uid,
                @Query("pageSize")int pageSize
        );

        @GET("opusExceptional/rank/multiple")
        Single<ServiceResult<HomeAudioRankTypeInfo>> getAllExceptionalMediaRankList();

        @GET("opusVideo/rank/multiple")
        Single<ServiceResult<HomeVideoRankTypeInfo<Video>>> getAllVideoRankList();

        @GET("opusVideo/anchor/rank/v2")
        Single<ServiceResult<List<HomeRankAnchorInfo>>> getAllVideoAnchorRankList(
                @Query("page") int page,
                @Query("pageSize") int pageSize
        );

        /**
         * Paging goes out as pageNo and pageSize, after type and uid.
         */
        @GET("home/v7/more/info")
        Single<ServiceResult<List<MediaInfo>>> getPlayerMediaMore(@Query("type") int type, @Query("uid") long uid,
                                                             @Query("pageNo") int pageNum, @Query("pageSize") int pageSize);

        /**
         * POST without FormUrlEncoded: these values travel in the URL query, not in a form body.
         */
        @POST("user/album/collect")
        Single<ServiceResult<String>> setAlbumCollect(
                @Query("uid") long uid,
                @Query("albumId") long albumId,
                @Query("flag") boolean collect
        );

        @GET("home/v6/getAlbumInfo")
        Single<ServiceResult<HomeAlbumInfo>> getAlbumInfo(@Query("uid") long uid, @Query("albumId") long albumId,@Query("page") int page,
                                                          @Query("pageSize") int pageSize,@Query("sort") int sort);

        /**
         * The page number is sent as pageNo here, whereas getAlbumInfo sends it as page.
         */
        @GET("home/v7/album/list")
        Single<ServiceResult<List<HomeAlbumInfo>>> getAlbumList(@Query("uid") long uid,
                                                                  @Query("categoryId") int categoryId,
                                                                  @Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize,
                                                                  @Query("sort") int sort,
                                                                  @Query("gender") int gender);
    }
}
