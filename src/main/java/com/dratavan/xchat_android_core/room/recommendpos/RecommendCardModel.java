/*
 * Fetches the logged-in user's recommend-card backpack from the server, one page at a time. The
 * class is a lazily created singleton that holds one Retrofit service. getBagList reads the
 * current uid from AuthModel and sends it with the finish flag, as the status query, plus the
 * paging values. The reply then goes through the shared RxHelper handling, which is given an
 * ArrayList supplier.
 */
package com.dratavan.xchat_android_core.room.recommendpos;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.recommendpos.bean.RecommendCard;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import network.ServiceFactory;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class RecommendCardModel extends BaseModel implements IRecommendCardModel {
    public static RecommendCardModel get() {
        return Helper.INSTANCE;
    }

    private final Api api = ServiceFactory.create(Api.class);

    @Override
    public Single<List<RecommendCard>> getBagList(int finish, int page, int pageSize) {
        return api
                .getBagList(AuthModel.get().getCurrentUid(), finish, page, pageSize)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    private interface Api {
        @POST("recommend/backpack")
        Single<ServiceResult<List<RecommendCard>>> getBagList(@Query("uid") long uid,
                                                           @Query("status") int finish,
                                                           @Query("page") int page,
                                                           @Query("pageSize") int pageSize);
    }


    /**
     * The JVM initializes this nested class, and with it the single instance, once, on the first
     * get() call, even when callers arrive concurrently.
     */
    private static final class Helper {
        public static final RecommendCardModel INSTANCE = new RecommendCardModel();
    }
}
