package com.dratavan.xchat_android_core.room.recommendpos;

import com.dratavan.xchat_android_core.room.recommendpos.bean.RecommendCard;

import di.u_2;

import java.util.List;

public interface IRecommendCardModel {
    /**
     * finish is sent to the server under the query name status.
     */
    u_2<List<RecommendCard>> getBagList(int finish, int page, int pageSize);
}
