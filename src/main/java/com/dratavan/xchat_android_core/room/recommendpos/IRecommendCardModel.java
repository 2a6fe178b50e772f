/*
 * Declares a reactive fetch of recommend cards, one page at a time, filtered by a finish value and
 * delivered once as a list.
 */
package com.dratavan.xchat_android_core.room.recommendpos;

import com.dratavan.xchat_android_core.room.recommendpos.bean.RecommendCard;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IRecommendCardModel {
    Single<List<RecommendCard>> getBagList(int finish, int page, int pageSize);
}
