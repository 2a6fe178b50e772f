/*
 * Fetches a user's interaction notices from the server one page at a time. getInteractiveList
 * calls the Retrofit endpoint declared in Api and then applies RxHelper's scheduler transformer
 * and bean-data transformer, the second of which turns the ServiceResult wrapper into the bare
 * list. The model is a single shared instance reached through get().
 */
package com.dratavan.xchat_android_core.home.model;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.home.bean.InteractiveNoticeInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import java.util.List;

import io.reactivex.rxjava3.core.Single;
import network.ServiceFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The interaction notices of a user (comments, replies, likes, shares, gifts on their works), a
 * page at a time.
 */
public class InteractiveNoticeModel extends BaseModel {

    /**
     * Created once, when the model is constructed, so every call through the shared instance uses
     * the same proxy.
     */
    private final Api api = ServiceFactory.create(Api.class);

    public static InteractiveNoticeModel get() {
        return Helper.INSTANCE;
    }

    /**
     * pageNo and pageSize go into the query unchanged as strings; nothing here validates them.
     */
    public Single<List<InteractiveNoticeInfo>> getInteractiveList(long uid, String pageNo, String pageSize) {
        return api.getInteractiveList(uid, pageNo, pageSize)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    private interface Api {
        @GET("comment/newInteractive/list")
        Single<ServiceResult<List<InteractiveNoticeInfo>>> getInteractiveList(@Query("uid") long uid, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize);
    }

    /**
     * Holder idiom: the JVM initializes Helper, and so creates INSTANCE, only on the first call to
     * get(), and class initialization makes that creation happen once even across threads.
     */
    private static final class Helper {
        private static final InteractiveNoticeModel INSTANCE = new InteractiveNoticeModel();
    }
}
