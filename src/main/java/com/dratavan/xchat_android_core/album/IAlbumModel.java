/*
 * Declares the album calls a model must offer: a paged, sorted, gender-filtered list of home album
 * entries per category, and the square recommendation list, each as a single-shot Rx result.
 */
package com.dratavan.xchat_android_core.album;

import com.dratavan.xchat_android_core.album.bean.AlbumSquareInfo;
import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.home.bean.HomeAlbumInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IAlbumModel extends IModel {
    Single<List<HomeAlbumInfo>> getAlbumRecommendDetailList(int categoryId, int pageNo, int sort, int gender);

    Single<List<AlbumSquareInfo>> getAlbumRecommendList();
}
