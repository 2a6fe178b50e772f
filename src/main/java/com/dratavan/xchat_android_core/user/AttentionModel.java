/*
 * Fetches the paged list of users a given user follows, their paged fans list, and the followed
 * anchors currently in a room, all through a Retrofit interface created once per instance by
 * ServiceFactory. Each method turns the numeric arguments into query strings, calls the matching
 * endpoint and hands back a Single for the caller to subscribe to. Only the two paged calls set io
 * and main-thread schedulers here. One shared instance is reached through get().
 */
package com.dratavan.xchat_android_core.user;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.AttentionListResult;
import com.dratavan.xchat_android_core.bean.response.result.FansListResult;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendAnchorInfo;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_core.user.bean.FansListInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import network.ServiceFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class AttentionModel extends BaseModel implements IAttentionModel {
    private static final String TAG = "AttentionModel";
    /**
     * Built when the single instance is constructed, so every call reuses the same Retrofit proxy.
     */
    private final Api api = ServiceFactory.create(Api.class);

    public static AttentionModel get() {
        return AttentionModel.Helper.INSTANCE;
    }

    @Override
    public Single<List<AttentionInfo>> getAttentionList(long uid, int pageNo, int pageSize) {
        // The arguments match the order getAllFans declares (uid, pageSize, pageNo), which differs
        // from this method's own order, so swapping them here would send page size as page number.
        return api.getAllFans(String.valueOf(uid), String.valueOf(pageSize), String.valueOf(pageNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just(serviceResult.getData());
                    } else {
                        // A failed result becomes a plain Throwable carrying only the server
                        // message, so subscribers see it in onError rather than as data.
                        return Single.error(new Throwable(serviceResult.getMessage()));
                    }
                });
    }

    /**
     * 获取粉丝列表
     */
    @Override
    public Single<FansListInfo> getFansList(long uid, int pageNo, int pageSize) {
        // Success and error handling are left to RxHelper.handleBeanData instead of the inline
        // check used in getAttentionList.
        return api.getFansList(String.valueOf(uid), String.valueOf(pageNo), String.valueOf(pageSize))
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<HomeRecommendAnchorInfo>> getOnlineFollowAnchorList() {
        // No schedulers are set here; threading depends on what handleCommon applies or on the
        // subscriber. It is given a supplier that builds a new empty list.
        return api.getOnlineFollowAnchorList()
                .compose(RxHelper.handleCommon(() -> new ArrayList<HomeRecommendAnchorInfo>()));
    }

    interface Api {

        /**
         * Every query value is sent as a string, so callers convert numbers before calling.
         */
        @GET("fans/following")
        Single<AttentionListResult> getAllFans(@Query("uid") String uid,
                                            @Query("pageSize") String pageSize,
                                            @Query("pageNo") String pageNo);

        /**
         * 获取粉丝列表
         */
        @GET("fans/fanslist")
        Single<FansListResult> getFansList(@Query("uid") String uid,
                                        @Query("pageNo") String pageNo,
                                        @Query("pageSize") String pageSize);

        @GET("follow/user/inroom")
        Single<ServiceResult<List<HomeRecommendAnchorInfo>>> getOnlineFollowAnchorList();
    }

    /**
     * Holder class: INSTANCE is created when Helper is first loaded, which happens on the first
     * get() call.
     */
    private static final class Helper {
        public static final AttentionModel INSTANCE = new AttentionModel();
    }

}
