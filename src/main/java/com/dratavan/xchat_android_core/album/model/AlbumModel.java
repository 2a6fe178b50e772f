package com.dratavan.xchat_android_core.album.model;

import com.dratavan.xchat_android_core.album.IAlbumModel;
import com.dratavan.xchat_android_core.album.bean.AlbumSquareInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import di.u_2;

import java.util.ArrayList;
import java.util.List;

import net.ServiceFactory;

import pk.f_2;
import pk.t_2;

public class AlbumModel implements IAlbumModel {

    /**
     * Returns the one shared instance. SingletonHolder loads on the first call, and JVM class
     * initialization makes that thread-safe.
     */
    public static AlbumModel getInstance() {
        return SingletonHolder.get();
    }

    @Override
    public u_2<List<HomeAlbumInfo>> getAlbumRecommendDetailList(int categoryId, int pageNo, int sort, int gender) {
        // Page size is fixed at 20. The uid is always the current user's, read when the call is
        // made.
        return api.getAlbumRecommendDetailList(AuthModel.get().getCurrentUid(), categoryId, pageNo, 20, sort, gender)
                .e(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public u_2<List<AlbumSquareInfo>> getAlbumRecommendList() {
        return api.getAlbumRecommendList().e(RxHelper.handleCommon(ArrayList::new));
    }

    private static class SingletonHolder {
        private static final AlbumModel INSTANCE = new AlbumModel();

        static AlbumModel get() {
            return INSTANCE;
        }
    }

    private AlbumModel() {
    }

    /**
     * Runs once, when the singleton is constructed, so every call shares one Api proxy.
     */
    private Api api = ServiceFactory.create(Api.class);

    private interface Api {

        @f_2("album/recommend/list")
        u_2<ServiceResult<List<AlbumSquareInfo>>> getAlbumRecommendList();

        @f_2("album/recommend/album/list")
        u_2<ServiceResult<List<HomeAlbumInfo>>> getAlbumRecommendDetailList(
                @t_2("uid") long uid,
                @t_2("categoryId") int categoryId,
                @t_2("pageNo") int pageNo,
                @t_2("pageSize") int pageSize,
                @t_2("sort") int sort,
                @t_2("gender") int gender);
    }
}
