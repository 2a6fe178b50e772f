package com.dratavan.xchat_android_core.user;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bean.response.result.AttentionListResult;
import com.dratavan.xchat_android_core.bean.response.result.FansListResult;
import com.dratavan.xchat_android_core.home.bean.HomeRecommendAnchorInfo;
import com.dratavan.xchat_android_core.user.bean.AttentionInfo;
import com.dratavan.xchat_android_core.user.bean.FansListInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import di.u_2;

import java.util.ArrayList;
import java.util.List;

import pk.f_2;
import pk.t_2;

import network.ServiceFactory;

import ci.b_2;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class AttentionModel extends BaseModel implements IAttentionModel {
    private static final String TAG = "AttentionModel";
    /**
     * One Api proxy is created per AttentionModel instance.
     */
    private final Api api = ServiceFactory.create(Api.class);

    /**
     * The JVM runs Helper's initializer once, on the first get() call, so every caller gets the
     * same instance.
     */
    public static AttentionModel get() {
        return AttentionModel.Helper.INSTANCE;
    }

    @Override
    public u_2<List<AttentionInfo>> getAttentionList(long uid, int pageNo, int pageSize) {
        // getAllFans takes pageSize before pageNo, the reverse of getFansList, so swapping these
        // arguments would send the page number as the page size.
        return api.getAllFans(String.valueOf(uid), String.valueOf(pageSize), String.valueOf(pageNo))
                .I(Schedulers.d())
                .z(b_2.e())
                .v(serviceResult -> {
                    // A non-success result becomes an error carrying the server message, so
                    // subscribers only receive data from successful responses.
                    if (serviceResult.isSuccess()) {
                        return u_2.x(serviceResult.getData());
                    } else {
                        return u_2.t(new Throwable(serviceResult.getMessage()));
                    }
                });
    }

    /**
     * 获取粉丝列表
     */
    @Override
    public u_2<FansListInfo> getFansList(long uid, int pageNo, int pageSize) {
        return api.getFansList(String.valueOf(uid), String.valueOf(pageNo), String.valueOf(pageSize))
                .e(RxHelper.handleBeanData())
                .I(Schedulers.d())
                .z(b_2.e());
    }

    @Override
    public u_2<List<HomeRecommendAnchorInfo>> getOnlineFollowAnchorList() {
        // Unlike the two paged methods, no threads are set here, so the caller chooses where this
        // runs. handleCommon receives a supplier that builds a new empty list on each call.
        return api.getOnlineFollowAnchorList()
                .e(RxHelper.handleCommon(() -> new ArrayList<HomeRecommendAnchorInfo>()));
    }

    /**
     * All query values are sent as strings made with String.valueOf from the long and int
     * arguments.
     */
    interface Api {

        @f_2("fans/following")
        u_2<AttentionListResult> getAllFans(@t_2("uid") String uid,
                                            @t_2("pageSize") String pageSize,
                                            @t_2("pageNo") String pageNo);

        /**
         * 获取粉丝列表
         */
        @f_2("fans/fanslist")
        u_2<FansListResult> getFansList(@t_2("uid") String uid,
                                        @t_2("pageNo") String pageNo,
                                        @t_2("pageSize") String pageSize);

        @f_2("follow/user/inroom")
        u_2<ServiceResult<List<HomeRecommendAnchorInfo>>> getOnlineFollowAnchorList();
    }

    private static final class Helper {
        public static final AttentionModel INSTANCE = new AttentionModel();
    }

}
