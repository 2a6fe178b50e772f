/*
 * Gives the app one shared entry point for audio works and albums, backed by two stores: remote
 * endpoints reached through the private Retrofit Api interface, and a local Room table of
 * downloaded media reached through AppDataBase's audioProductionDao. Remote methods read the
 * signed-in user's id from AuthModel where the endpoint needs it, and pass each response through
 * an RxHelper transformer that suits its result type. Most local writes open a database
 * transaction, emit the DAO's row id or row count, and mark the transaction successful only when
 * that value passes its check. Most cache reads and writes go through inOrder, so they share one
 * worker thread and run in the order they are subscribed.
 */
package com.dratavan.xchat_android_core.audio;

import androidx.room.rxjava3.EmptyResultSetException;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.bralavan.xchat_android_core.audio.bean.AudioPlayInfo;
import com.dratavan.tutu.database.AppDataBase;
import com.dratavan.xchat_android_core.audio.bean.AllPlayerInfo;
import com.dratavan.xchat_android_core.audio.bean.UserProductionListInfo;
import com.dratavan.xchat_android_core.audio.db.bean.AudioProductionBean;
import com.dratavan.xchat_android_core.audio.db.converter.AudioProductionConverter;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.exception.ErrorThrowable;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.home.bean.PersonalWork;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

public class AudioProductionModel implements IAudioProductionModel {

    /**
     * Values for the type parameter of user/video/collection. getAudioCollectionList sends 1 and
     * getAudioHistoryList sends 2, so both lists come from the same endpoint and differ only in
     * this value.
     */
    public static final int TYPE_COLLECTION = 1;
    public static final int TYPE_HISTORY = 2;
    public static final int TAG_ALL = 0;//作品标签：0全部

    /**
     * Retrofit proxy built once in the constructor. Every remote method in this class calls
     * through it.
     */
    private Api api;

    /**
     * Returns the single instance held by SingletonHolder, which is created the first time this
     * method runs.
     */
    public static AudioProductionModel getInstance() {
        return AudioProductionModel.SingletonHolder.getSingleton();
    }

    /**
     * The JVM runs this holder's static initialiser once, on first use, so INSTANCE is built
     * lazily and only once, without explicit locking.
     */
    private static class SingletonHolder {
        private static final AudioProductionModel INSTANCE = new AudioProductionModel();

        static AudioProductionModel getSingleton() {
            return INSTANCE;
        }
    }

    /**
     * Private so that instances come only from SingletonHolder.
     */
    private AudioProductionModel() {
        api = ServiceFactory.create(Api.class);
    }

    /**
     * The download cache's reads and writes run one at a time, in the order they are asked for:
     * a download's callbacks (start, then complete) may come at once, and on the io pool the
     * start's state could land last, and a list read could miss the writes before it.
     */
    private static <T> SingleTransformer<T, T> inOrder() {
        // Results are delivered on the Android main thread, so every method composed with this
        // hands its value or error to subscribers on the UI thread.
        return single -> single.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<HomeAlbumInfo>> getCollectAudioList(long uid) {
        // Lists the albums for the uid passed in, not the signed-in user. handleCommon is given
        // ArrayList::new, a factory for the list type.
        return api.getCollectAudioList(uid)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }


    @Override
    public Single<HomeAlbumInfo> addAlbum(String albumName, boolean status) {
        // The signed-in uid is read when this method is called, not on subscribe, so a Single
        // built earlier keeps the id it was built with. Values go in a form body.
        return api.addAlbum(AuthModel.get().getCurrentUid(), albumName, status)
                .compose(RxHelper.handleCommon(HomeAlbumInfo::new));
    }

    @Override
    public Single<HomeAlbumInfo> editAlbum(String albumName, long albumId, String content, String cover, boolean status) {
        // Sends no uid. All five values go as URL query parameters.
        return api.editAlbum(albumName, albumId, content, cover, status)
                .compose(RxHelper.handleCommon(HomeAlbumInfo::new));
    }

    @Override
    public Single<String> delAlbum(long albumId) {
        // Sends the signed-in uid with the album id. handleStringData turns the response into a
        // String result.
        return api.delAlbum(AuthModel.get().getCurrentUid(), albumId)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<Object> editCollectAlbumStatus(long albumId, boolean status) {
        // The status flag is sent as the status query value. The response body stays an untyped
        // Object.
        return api.editCollectAlbumStatus(AuthModel.get().getCurrentUid(), albumId, status).compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<AudioPlayInfo> delAudioListToLike(long albumId, String opusIds) {
        // opusIds is passed through as one string. No uid is sent here, unlike addAudioListToLike.
        return api.delAudioListToLike(albumId, opusIds).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<String> addAudioListToLike(long albumId, String opusIds) {
        return api.addAudioListToLike(AuthModel.get().getCurrentUid(), albumId, opusIds).compose(RxHelper.handleStringData());
    }

    @Override
    public Single<PersonalWork> getPersonalWork(long uid) {
        // Fetches the works for targetUid, which is sent under that name.
        return api.getPersonalWork(uid).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<MediaInfo>> getAudioHistoryList(int page) {
        // Signed-in uid as a string, type 2 for history, a fixed page size of 20.
        return api.getAudioList(String.valueOf(AuthModel.get().getCurrentUid()), TYPE_HISTORY, page, 20)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    public Single<List<MediaInfo>> getAudioAttentionList(int page) {
        // Pages with the page parameter, whereas getAudioList pages with currentPage.
        return api.getAudioAttentionList(String.valueOf(AuthModel.get().getCurrentUid()), page, 20)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<List<MediaInfo>> getAudioCollectionList(long uid, int page) {
        return api.getAudioList(String.valueOf(uid), TYPE_COLLECTION, page, 20)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<List<MediaInfo>> getUserProductionByTag(String authorId, int tagId, int page) {
        // Delegates to the four-argument overload with a page size of 20.
        return getUserProductionByTag(authorId, tagId, page, 20);
    }

    @Override
    public Single<List<MediaInfo>> getUserProductionByTag(String authorId, int tagId, int page, int pageSize) {
        // Sends both the signed-in uid and authorId as form fields, along with the tag id and
        // paging values.
        return api.getUserProductionByTag(String.valueOf(AuthModel.get().getCurrentUid()), authorId, tagId, page, pageSize)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<UserProductionListInfo> getUserProductionTags(String authorId) {
        return api.getUserProductionTags(authorId)
                .compose(RxHelper.handleCommon(UserProductionListInfo::new));
    }

    @Override
    public Single<String> deleteAudioCollect(long audioId) {
        // Both ids are converted to strings for the form fields.
        return api.deleteAudioCollect(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(audioId))
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> deleteAudioHistory(long audioId) {
        // The audio id is sent under the form field name videoId.
        return api.deleteAudioHistory(String.valueOf(AuthModel.get().getCurrentUid()), audioId)
                .compose(RxHelper.handleStringData());
    }

    public Single<List<HomeAlbumInfo>> getAlbumCollectionList(int pageNum) {
        // Album collections of the signed-in user, 20 per page.
        return api.getAlbumCollectionList(String.valueOf(AuthModel.get().getCurrentUid()), pageNum, 20)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<List<HomeAlbumInfo>> getRecommendAudioList(long uid, int page, int pageSize) {
        // Uses the uid passed in; the caller chooses the page size.
        return api.getRecommendAudioList(uid, page, pageSize)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<List<HomeAlbumInfo>> getCreateAudioList(long targetUid, long newestId) {
        // newestId is sent as the opusId query value.
        return api.getCreateAudioList(targetUid, newestId)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<List<MediaInfo>> getMediaRankList(String authorId, int type, String page) {
        // authorId is sent under uid and the page string under page; the page size is fixed at 20.
        return api.getMediaRankList(authorId, type, page, 20)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<AllPlayerInfo> getAllPlayerInfo() {
        // Takes no parameters; handleCommon is given a factory for an empty AllPlayerInfo.
        return api.getAllPlayerInfo().compose(RxHelper.handleCommon(AllPlayerInfo::new));
    }

    @Override
    public Single<List<MediaInfo>> getExceptionalMediaRankList(int pageNo, int type) {
        return api.getExceptionalMediaRankList(pageNo, type, 20).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<Object> shareInfo(int opusType, int newId) {
        // opusType is sent as type and newId as num, together with the signed-in uid.
        return api.shareInfo(AuthModel.get().getCurrentUid(), opusType, newId).compose(RxHelper.handleSchAndExce());
    }

    /**
     * The Single.create body runs on subscription inside one transaction, converting the MediaInfo
     * with AudioProductionConverter.toBean. It composes RxHelper.handleSchedulers rather than
     * inOrder, so this insert is not queued on the thread that the other cache writes share.
     */
    @Override
    public Single<Long> insertCache(MediaInfo audioProductionBean) {
        return Single.<Long>create(emitter -> {
            AppDataBase.getInstance().beginTransaction();
            try {
                long result = AppDataBase.getInstance().audioProductionDao().insertAudioProduction(AudioProductionConverter.toBean(audioProductionBean));
                // A negative row id counts as failure. The transaction is then not marked
                // successful and the Single errors with insert error.
                if (result >= 0) {
                    AppDataBase.getInstance().setTransactionSuccessful();
                    emitter.onSuccess(result);
                } else {
                    emitter.onError(new ErrorThrowable("insert error"));
                }
            } finally {
                // This runs on both branches and when the insert throws. It commits only if
                // setTransactionSuccessful was called above.
                AppDataBase.getInstance().endTransaction();
            }
        }).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<List<MediaInfo>> getAudioCacheList(int page) {
        // Pages count from 1 and hold 20 rows: page 1 gives offset 0, and page 3 gives offset 40,
        // which covers rows 40 to 59.
        int offset = (page - 1) * 20;
        return AppDataBase.getInstance().audioProductionDao()
                .getAudioProductionList(offset, 20)
                .map(list -> {
                    // Converts each stored row to a MediaInfo; a null or empty row list yields an
                    // empty result.
                    List<MediaInfo> audioProductionBeans = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(list)) {
                        for (AudioProductionBean audioProductionBean : list) {
                            audioProductionBeans.add(AudioProductionConverter.toInfo(audioProductionBean));
                        }
                    }
                    return audioProductionBeans;
                })
                .onErrorResumeNext(throwable -> {
                    // Room's RxJava Single signals EmptyResultSetException when the query finds no
                    // rows. Turning it into an empty list makes an empty cache a normal result,
                    // while other errors still reach the subscriber.
                    if (throwable instanceof EmptyResultSetException) {
                        return Single.just(new ArrayList<>());
                    } else {
                        return Single.error(throwable);
                    }
                })
                .compose(inOrder());
    }

    /**
     * Looks up one cached row by media id and converts it with AudioProductionConverter.toInfo.
     * The read runs through inOrder and then RxHelper.handleException.
     */
    @Override
    public Single<MediaInfo> getMediaInfoById(long mediaId) {
        return AppDataBase.getInstance().audioProductionDao().findByMediaId(mediaId)
                .map(new Function<AudioProductionBean, MediaInfo>() {
                    @Override
                    public MediaInfo apply(AudioProductionBean bean) throws Exception {
                        if (null == bean) {
                            return null;
                        }
                        return AudioProductionConverter.toInfo(bean);
                    }
                })
                .compose(inOrder()).compose(RxHelper.handleException());
    }

    /**
     * Expects to delete at least one row. A media that is not cached deletes nothing, so the
     * transaction is not marked and the Single errors with delete error.
     */
    @Override
    public Single<Integer> deleteCache(long mediaId) {
        return Single.<Integer>create(emitter -> {
            AppDataBase.getInstance().beginTransaction();
            int result = AppDataBase.getInstance().audioProductionDao().deleteAudioProduction(mediaId);
            if (result > 0) {
                AppDataBase.getInstance().setTransactionSuccessful();
                emitter.onSuccess(result);
            } else {
                emitter.onError(new ErrorThrowable("delete error"));
            }
            AppDataBase.getInstance().endTransaction();
        }).compose(inOrder());
    }

    /**
     * Emits true when a row is found. Room's EmptyResultSetException for a missing row becomes
     * false, so a missing row is not an error. Uses handleSchedulers rather than inOrder.
     */
    @Override
    public Single<Boolean> isExistAudio(long mediaId) {

        return AppDataBase.getInstance().audioProductionDao()
                .findByMediaId(mediaId)
                .map(bean -> null != bean)
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof EmptyResultSetException) {
                        return Single.just(false);
                    } else {
                        return Single.error(throwable);
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Subscribes and delivers on io threads rather than through inOrder, so subscribers get the
     * result off the main thread.
     */
    @Override
    public Single<Integer> updateAudioProductionBean(MediaInfo mediaInfo) {
        return Single.<Integer>create(emitter -> {
                    AppDataBase.getInstance().beginTransaction();
                    int result=0;
                    try {
                        result = AppDataBase.getInstance().audioProductionDao()
                                .updateAudioProductionBean(AudioProductionConverter.toBean(mediaInfo));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Unlike the other cache updates, zero changed rows passes this check, so
                    // updating a media that has no cached row emits 0 instead of an error.
                    if (result >= 0) {
                        AppDataBase.getInstance().setTransactionSuccessful();
                        emitter.onSuccess(result);
                    } else {
                        emitter.onError(new ErrorThrowable("update error"));
                    }
                    AppDataBase.getInstance().endTransaction();
                }
        ).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
    }

    /**
     * Stores how much of the media has been downloaded. The media's row must exist: when no row
     * changes, the Single errors and nothing is committed.
     */
    @Override
    public Single<Integer> updateDownloadLength(long mediaId, long downloadLength) {
        return Single.<Integer>create(emitter -> {
            AppDataBase.getInstance().beginTransaction();
            int result = AppDataBase.getInstance().audioProductionDao().updateDownloadLength(mediaId, downloadLength);
            if (result > 0) {
                AppDataBase.getInstance().setTransactionSuccessful();
                emitter.onSuccess(result);
            } else {
                emitter.onError(new ErrorThrowable("update error"));
            }
            AppDataBase.getInstance().endTransaction();
        }).compose(inOrder());
    }

    /**
     * Same rule as updateDownloadLength: the media's row must exist or the Single errors.
     */
    @Override
    public Single<Integer> updateDownloadTotalLength(long mediaId, long totalLength) {
        return Single.<Integer>create(emitter -> {
            AppDataBase.getInstance().beginTransaction();
            int result = AppDataBase.getInstance().audioProductionDao().updateTotalLength(mediaId, totalLength);
            if (result > 0) {
                AppDataBase.getInstance().setTransactionSuccessful();
                emitter.onSuccess(result);
            } else {
                emitter.onError(new ErrorThrowable("insert error"));
            }
            AppDataBase.getInstance().endTransaction();
        }).compose(inOrder());
    }

    /**
     * Runs without a transaction. It emits true once the DAO call returns and false if it throws,
     * so the DAO never makes this Single fail.
     */
    public Single<Boolean> resetDownloadState(int oldState, int newState) {
        return Single.<Boolean>create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                try {
                    AppDataBase.getInstance().audioProductionDao().resetDownloadState(oldState, newState);
                    emitter.onSuccess(true);
                } catch (Exception e) {
                    emitter.onSuccess(false);
                }
            }
        }).compose(RxHelper.handleSchAndExce());
    }

    /**
     * Runs without a transaction or a row-count check. It emits the DAO's count even when that
     * count is 0, and passes a thrown exception on through onError.
     */
    @Override
    public Single<Integer> updateDownloadTaskId(long mediaId, long taskId) {
        return Single.<Integer>create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                try {
                    int result = AppDataBase.getInstance().audioProductionDao().updateDownloadTaskId(mediaId, taskId);
                    emitter.onSuccess(result);
                } catch (Exception e) {
                    emitter.onError(e);
                }

            }
        }).compose(inOrder()).compose(RxHelper.handleException());
    }

    /**
     * Sets the download state in a transaction. The media's row must exist, or the Single errors
     * and nothing is committed.
     */
    @Override
    public Single<Integer> updateDownloadState(long mediaId, int downloadState) {
        return Single.<Integer>create(emitter -> {
            AppDataBase.getInstance().beginTransaction();
            int result = AppDataBase.getInstance().audioProductionDao().updateDownloadState(mediaId, downloadState);
            if (result > 0) {
                AppDataBase.getInstance().setTransactionSuccessful();
                emitter.onSuccess(result);
            } else {
                emitter.onError(new ErrorThrowable("update error"));
            }
            AppDataBase.getInstance().endTransaction();
        }).compose(inOrder());
    }

    /**
     * Records the media's local path. The same rule applies: no matching row gives update error
     * and no commit.
     */
    @Override
    public Single<Integer> updateLocalUri(long mediaId, String path) {
        return Single.<Integer>create(emitter -> {
            AppDataBase.getInstance().beginTransaction();
            int result = AppDataBase.getInstance().audioProductionDao().updateLocalUri(mediaId, path);
            if (result > 0) {
                AppDataBase.getInstance().setTransactionSuccessful();
                emitter.onSuccess(result);
            } else {
                emitter.onError(new ErrorThrowable("update error"));
            }
            AppDataBase.getInstance().endTransaction();
        }).compose(inOrder());
    }

    /**
     * Copies the given media into the cache in one transaction, skipping those already stored. No
     * scheduler is composed, so the body runs on whichever thread subscribes.
     */
    public Single<List<Long>> backupData(List<MediaInfo> mediaInfoList){
        return Single.<List<Long>>create(emitter -> {
            AppDataBase.getInstance().beginTransaction();

            List<AudioProductionBean> audioProductionBeans=new ArrayList<>();
            for (MediaInfo mediaInfo : mediaInfoList) {
                audioProductionBeans.add(AudioProductionConverter.toBean(mediaInfo));
            }
            // skip media that are already stored
            Iterator<AudioProductionBean> iterator = audioProductionBeans.iterator();
            while (iterator.hasNext()) {
                AudioProductionBean bean = iterator.next();
                // A non-null result from mediaIsExist means the media already has a row, so it is
                // dropped and that row is left as it is. For example, 3 inputs with 2 already
                // stored lead to 1 insert and a result holding one row id.
                if (AppDataBase.getInstance().audioProductionDao().mediaIsExist(bean.getMediaId()) != null) {
                    iterator.remove();
                }
            }
            List<Long> result;
            if(!CollectionUtils.isEmpty(audioProductionBeans)) {
                result = AppDataBase.getInstance().audioProductionDao()
                        .backupData(audioProductionBeans);
            }else {
                // When every input is already stored, or the input list is empty, the result is
                // the list [1]. It passes the non-empty check below, so the call reports success.
                result=new ArrayList<>();
                result.add(1L);
            }
            // An empty id list from the DAO leaves the transaction unmarked and errors with backup
            // error.
            if (!CollectionUtils.isEmpty(result)) {
                AppDataBase.getInstance().setTransactionSuccessful();
                emitter.onSuccess(result);
            } else {
                emitter.onError(new ErrorThrowable("backup error"));
            }
            AppDataBase.getInstance().endTransaction();
        });
    }

    private interface Api {

        /**
         * A POST that carries its values only as query parameters.
         */
        @POST("new/album/list")
        Single<ServiceResult<List<HomeAlbumInfo>>> getCreateAudioList(@Query("targetUid") long targetUid, @Query("opusId") long opusId);

        @GET("new/album/collect/list")
        Single<ServiceResult<List<HomeAlbumInfo>>> getCollectAudioList(@Query("uid") long uid);

        @POST("new/album/collection")
        Single<ServiceResult<String>> addAudioListToLike(@Query("uid") long uid, @Query("albumId") long albumId, @Query("opusIds") String opusIds);

        @POST("new/album/batchDelVoice")
        Single<ServiceResult<AudioPlayInfo>> delAudioListToLike(@Query("albumId") long albumId, @Query("opusIds") String opusIds);

        @POST("new/album/record")
        Single<ServiceResult<Object>> shareInfo(@Query("uid") long uid, @Query("type") int type, @Query("num") int opusId);

        @POST("new/album/recommend")
        Single<ServiceResult<List<HomeAlbumInfo>>> getRecommendAudioList(@Query("uid") long uid, @Query("page") int page, @Query("pageSize") int pageSize);

        //添加专辑
        @FormUrlEncoded
        @POST("new/album/addAlbum")
        Single<ServiceResult<HomeAlbumInfo>> addAlbum(@Field("uid") long uid, @Field("albumName") String albumName, @Field("status") boolean status);

        //编辑专辑
        @POST("new/album/editAlbum")
        Single<ServiceResult<HomeAlbumInfo>> editAlbum(@Query("albumName") String albumName, @Query("albumId") long albumId, @Query("content") String content, @Query("cover") String cover, @Query("status") boolean status);

        //删除专辑
        @POST("new/album/delAlbum")
        Single<ServiceResult<String>> delAlbum(@Query("uid") long uid, @Query("albumId") long albumId);

        //收藏专辑
        @POST("new/album/collect/status")
        Single<ServiceResult<Object>> editCollectAlbumStatus(@Query("uid") long uid, @Query("albumId") long albumId, @Query("status") boolean status);

        @POST("user/personal/work")
        Single<ServiceResult<PersonalWork>> getPersonalWork(@Query("targetUid") long targetUid);

        /**
         * Shared by the history and collection lists; the type value chooses between them.
         */
        @GET("user/video/collection")
        Single<ServiceResult<List<MediaInfo>>> getAudioList(@Query("uid") String uid, @Query("type") int type, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

        //音频关注列表
        @GET("user/follow/opus/list")
        Single<ServiceResult<List<MediaInfo>>> getAudioAttentionList(@Query("uid") String uid, @Query("page") int page, @Query("pageSize") int pageSize);

        /**
         * Both ids go as form fields, so the server receives them as text.
         */
        @FormUrlEncoded
        @POST("audio/collect/del")
        Single<ServiceResult<String>> deleteAudioCollect(@Field("uid") String uid, @Field("audioId") String audioId);

        //删除播放历史
        @FormUrlEncoded
        @POST("user/video/historyDel")
        Single<ServiceResult<String>> deleteAudioHistory(@Field("uid") String uid, @Field("videoId") long audioId);

        @GET("user/album/collect/list")
        Single<ServiceResult<List<HomeAlbumInfo>>> getAlbumCollectionList(@Query("uid") String uid, @Query("page") int page, @Query("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("user/video/tags")
        Single<ServiceResult<UserProductionListInfo>> getUserProductionTags(@Field("authorId") String authorId);


        @FormUrlEncoded
        @POST("user/personal/video")
        Single<ServiceResult<List<MediaInfo>>> getUserProductionByTag(@Field("uid") String uid, @Field("authorId") String authorId, @Field("tagId") int tagId,
                                                                        @Field("page") int page, @Field("pageSize") int pageSize);

        //音频排行榜
        @GET("allrank/audio/ranking")
        Single<ServiceResult<List<MediaInfo>>> getMediaRankList(@Query("uid") String uid, @Query("type") int rankType, @Query("page") String cycle, @Query("pageSize") int pageSize);

        @GET("author/recommend/author")
        Single<ServiceResult<AllPlayerInfo>> getAllPlayerInfo();

        @GET("opusExceptional/rank")
        Single<ServiceResult<List<MediaInfo>>> getExceptionalMediaRankList(@Query("type") int rankType, @Query("pageNo") int cycle, @Query("pageSize") int pageSize);
    }
}
