package com.dratavan.xchat_android_core.album;

import com.dratavan.xchat_android_core.album.bean.AlbumSquareInfo;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;

import di.u_2;

import java.util.List;

public interface IAlbumModel extends IModel {
    /**
     * Page size is not a parameter; the implementation chooses it for each call.
     */
    u_2<List<HomeAlbumInfo>> getAlbumRecommendDetailList(int categoryId, int pageNo, int sort, int gender);

    u_2<List<AlbumSquareInfo>> getAlbumRecommendList();
}
