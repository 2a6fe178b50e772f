/*
 * Implements ISearchModel as a single shared object that combines Retrofit calls to the search
 * endpoints with Room database access for the keyword history. Most remote calls add the current
 * uid from AuthModel, and every remote call passes its ServiceResult through
 * RxHelper.handleCommon. Database work is wrapped in Single.create or a DAO Single and given
 * schedulers by RxHelper.handleSchedulers. deleteByWords is called before each keyword insert.
 * Recommended words are cached in memory after the first successful fetch.
 */
package com.dratavan.xchat_android_core.search.model;

import androidx.room.rxjava3.EmptyResultSetException;

import com.dratavan.tutu.database.AppDataBase;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.search.db.bean.CompositeSearchResult;
import com.dratavan.xchat_android_core.search.db.bean.SearchDataInfo;
import com.dratavan.xchat_android_core.search.db.bean.SearchRecommendWord;
import com.dratavan.xchat_android_core.search.db.bean.SearchWordBean;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import network.ServiceFactory;

public class SearchModel implements ISearchModel {

    /**
     * These type values follow the numbering of the type query on search/user/audio, where
     * getSearchUserRoom sends 3 and getSearchVideo sends 4.
     */
    public static final int SEARCH_TYPE_USER = 1;
    public static final int SEARCH_TYPE_AUDIO = 2;

    private Api api = ServiceFactory.create(Api.class);
    /**
     * Null until loadSearchRecommendWord gets its first successful response; after that the stored
     * list is returned without another network request.
     */
    private List<SearchRecommendWord> mSearchRecommendWordsCache;

    private SearchModel() {
    }

    /**
     * Returns the one shared SearchModel, so every caller shares the recommend-word cache.
     */
    public static SearchModel getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public Single<CompositeSearchResult> compositeSearch(String key) {
        return api.searchMultiple(AuthModel.get().getCurrentUid(), key)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<RoomInfo>> getInRoomList() {
        // Always asks for type 1, page 1 and pageSize 20; this method cannot request any further
        // pages.
        return api.getInRoomList(AuthModel.get().getCurrentUid(), 1, 20, 1)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<List<String>> getKeyWordList() {
        return AppDataBase.getInstance().searchWordDao()
                .getSearchWordList()
                .flatMap(searchWordBeans -> {
                    List<String> words = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(searchWordBeans)) {
                        for (SearchWordBean searchWordBean : searchWordBeans) {
                            words.add(searchWordBean.getWords());
                        }
                    }
                    return Single.just(words);
                })
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof EmptyResultSetException) { //当无结果时，返回空列表
                        return Single.just(new ArrayList<>());
                    }
                    // Any other database error still reaches the subscriber.
                    return Single.error(throwable);
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<SearchDataInfo> getSearchUserRoom(String key) {
        return api.getSearchUserRoom(AuthModel.get().getCurrentUid(), key, 3)
                .compose(RxHelper.handleCommon(SearchDataInfo::new));
    }

    @Override
    public Single<SearchDataInfo> getSearchVideo(String key, int page) {
        // Uses type 4 on the shared search/user/audio endpoint with 20 items per page; page is
        // sent unchanged as the page query, so its numbering follows the server's.
        return api.getSearchVideo(AuthModel.get().getCurrentUid(), key, 4, page, 20)
                .compose(RxHelper.handleCommon(SearchDataInfo::new));
    }

    @Override
    public synchronized Single<Long> insertSearchTv(String words) {
        return Single
                .<Long>create(emitter -> {
                    // Deleting rows with the same words before inserting means that searching
                    // "abc" twice leaves one "abc" row, the one just inserted, instead of two.
                    AppDataBase.getInstance().searchWordDao().deleteByWords(words);
                    SearchWordBean searchWordBean = new SearchWordBean();
                    searchWordBean.setWords(words);
                    emitter.onSuccess(AppDataBase.getInstance().searchWordDao().insertSearchWords(searchWordBean));
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<List<SearchRecommendWord>> loadSearchRecommendWord() {
        // The cached path emits the stored list directly, without RxHelper schedulers, so it
        // completes on the subscribing thread.
        if (mSearchRecommendWordsCache != null) {
            return Single.<List<SearchRecommendWord>>create(
                    emitter -> emitter.onSuccess(mSearchRecommendWordsCache));
        }
        return api.recommendWord()
                .compose(RxHelper.handleCommon())
                .doAfterSuccess(list -> mSearchRecommendWordsCache = list);
    }

    @Override
    public synchronized Single<Integer> removeAllSearch() {
        // Emits the value returned by clearAll as the Integer result; the DAO call runs only on
        // subscription.
        return Single.<Integer>create(
                emitter -> emitter.onSuccess(AppDataBase.getInstance().searchWordDao().clearAll())
        ).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<List<SearchRoomInfo>> searchRoom(String name) {
        // The name argument is sent as the key query; unlike most calls here, this one and
        // searchUserOrAudio do not add the current uid from AuthModel.
        return api.searchRoom(name)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<SearchDataInfo> searchUserOrAudio(String cacheKey, int searchType, int page, String uid) {
        // cacheKey is sent as the search keyword, uid is passed through exactly as given, and
        // pageSize is fixed at 20.
        return api.searchUserOrAudio(cacheKey, searchType, page, 20, uid)
                .compose(RxHelper.handleCommon(SearchDataInfo::new));
    }

    /**
     * Retrofit service built by ServiceFactory; three of its methods share the search/user/audio
     * path and differ only in which query parameters they send.
     */
    private interface Api {
        @GET("search/room")
        Single<ServiceResult<List<SearchRoomInfo>>> searchRoom(@Query("key") String key);

        @GET("user/footprintroom")
        Single<ServiceResult<List<RoomInfo>>> getInRoomList(@Query("uid") long uid,
                                                            @Query("type") int type,
                                                            @Query("pageSize") int pageSize,
                                                            @Query("currentPage") int currentPage);

        @GET("search/recommend/word")
        Single<ServiceResult<List<SearchRecommendWord>>> recommendWord();

        @GET("search/user/audio")
        Single<ServiceResult<SearchDataInfo>> searchUserOrAudio(@Query("key") String keyword,
                                                                @Query("type") int type,
                                                                @Query("page") int currentPage,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("uid") String uid);

        @GET("search/multiple")
        Single<ServiceResult<CompositeSearchResult>> searchMultiple(@Query("uid") long uid,
                                                                    @Query("key") String key);

        @GET("search/user/audio")
        Single<ServiceResult<SearchDataInfo>> getSearchUserRoom(@Query("uid") long uid,
                                                                @Query("key") String key,
                                                                @Query("type") int type);

        @GET("search/user/audio")
        Single<ServiceResult<SearchDataInfo>> getSearchVideo(@Query("uid") long uid,
                                                             @Query("key") String key,
                                                             @Query("type") int type,
                                                             @Query("page") int currentPage,
                                                             @Query("pageSize") int pageSize);
    }

    /**
     * Holder idiom: the JVM initializes this class, and with it INSTANCE, the first time
     * getInstance is called.
     */
    private static class SingletonHolder {
        private static final SearchModel INSTANCE = new SearchModel();

        static SearchModel getInstance() {
            return INSTANCE;
        }
    }
}
