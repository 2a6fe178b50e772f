/*
 * Serves the two album recommendation calls through a lazily created singleton that owns a
 * Retrofit-style Api proxy from ServiceFactory. Each public method calls one GET endpoint and
 * composes the Single with RxHelper.handleCommon, handing it an ArrayList supplier. The detail
 * list adds the current uid from AuthModel and a fixed page size.
 */
package com.dratavan.xchat_android_core.album.model;

import com.dratavan.xchat_android_core.album.IAlbumModel;
import com.dratavan.xchat_android_core.album.bean.AlbumSquareInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import network.ServiceFactory;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class AlbumModel implements IAlbumModel {

    public static AlbumModel getInstance() {
        return SingletonHolder.get();
    }

    @Override
    public Single<List<HomeAlbumInfo>> getAlbumRecommendDetailList(int categoryId, int pageNo, int sort, int gender) {
        // The current uid is read from AuthModel on each call, not cached, and pageSize is fixed
        // at 20, so callers only step pageNo.
        return api.getAlbumRecommendDetailList(AuthModel.get().getCurrentUid(), categoryId, pageNo, 20, sort, gender)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<List<AlbumSquareInfo>> getAlbumRecommendList() {
        return api.getAlbumRecommendList().compose(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so INSTANCE is
     * built lazily and exactly once without explicit locking.
     */
    private static class SingletonHolder {
        private static final AlbumModel INSTANCE = new AlbumModel();

        static AlbumModel get() {
            return INSTANCE;
        }
    }

    private AlbumModel() {
    }

    /**
     * Built as an instance field, so the proxy is created when the singleton is constructed inside
     * the holder.
     */
    private Api api = ServiceFactory.create(Api.class);

    private interface Api {

        @GET("album/recommend/list")
        Single<ServiceResult<List<AlbumSquareInfo>>> getAlbumRecommendList();

        @GET("album/recommend/album/list")
        Single<ServiceResult<List<HomeAlbumInfo>>> getAlbumRecommendDetailList(
                @Query("uid") long uid,
                @Query("categoryId") int categoryId,
                @Query("pageNo") int pageNo,
                @Query("pageSize") int pageSize,
                @Query("sort") int sort,
                @Query("gender") int gender);
    }
}
