/*
 * Sends a super admin's room action to the server. roomOperate takes the caller's opType and
 * targetId, adds the signed-in uid and the current room's uid, and posts all four as a form. The
 * reply goes through RxHelper.handleStringData, which turns the ServiceResult<String> into a
 * Single<String>. One shared instance holds the Retrofit Api.
 */
package com.dratavan.xchat_android_core.super_admin.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;
import network.ServiceFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 超管在房间里的操作上报：opType 是操作编号（锁麦、闭麦、拉黑、关公屏……），
 * targetId 是被操作的麦位或用户
 */
public class SuperAdminModel extends BaseModel {
    /**
     * Created once with the single instance, so every call shares one Api object.
     */
    private final Api api = ServiceFactory.create(Api.class);

    public static SuperAdminModel get() {
        return Helper.INSTANCE;
    }

    /**
     * The JVM builds INSTANCE the first time get() touches this class, and class initialization
     * makes that thread-safe.
     */
    private static final class Helper {
        private static final SuperAdminModel INSTANCE = new SuperAdminModel();
    }

    private SuperAdminModel() {
    }

    /**
     * Both uids are read when this method runs, not when the returned Single is subscribed.
     */
    public Single<String> roomOperate(int opType, long targetId) {
        return api.roomOperate(AuthModel.get().getCurrentUid(), AvRoomDataManager.get().getRoomUid(), opType, targetId)
                .compose(RxHelper.handleStringData());
    }

    interface Api {
        @FormUrlEncoded
        @POST("super/admin/room/operate")
        Single<ServiceResult<String>> roomOperate(@Field("uid") long uid, @Field("roomUid") long roomUid,
                                                  @Field("opType") int opType, @Field("targetId") long targetId);
    }
}
