/*
 * Declares the calls for a user's paged following list, paged fans list and the followed anchors
 * now in a room, each returned as a Single.
 */
package com.dratavan.xchat_android_core.user;

import com.dratavan.xchat_android_core.base.IModel;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendAnchorInfo;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_core.user.bean.FansListInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IAttentionModel extends IModel {
    /**
     * pageNo and pageSize pass straight through to the server as query values; no range is checked
     * at this level.
     */
    Single<List<AttentionInfo>> getAttentionList(long uid, int pageNo, int pageSize);

    /**
     * 获取粉丝列表
     */
    Single<FansListInfo> getFansList(long uid, int pageNo, int pageSize);

    Single<List<HomeRecommendAnchorInfo>> getOnlineFollowAnchorList();

}
