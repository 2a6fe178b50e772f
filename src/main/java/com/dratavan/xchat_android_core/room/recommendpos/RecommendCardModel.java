package com.dratavan.xchat_android_core.room.recommendpos;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.recommendpos.bean.RecommendCard;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import di.u_2;

import java.util.ArrayList;
import java.util.List;

import network.ServiceFactory;

import pk.o_2;
import pk.t_2;

/**
 * One shared instance from get(); the nested Helper class builds it on first use.
 */
public class RecommendCardModel extends BaseModel implements IRecommendCardModel {
    public static RecommendCardModel get() {
        return Helper.INSTANCE;
    }

    private final Api api = ServiceFactory.create(Api.class);

    @Override
    public u_2<List<RecommendCard>> getBagList(int finish, int page, int pageSize) {
        // Always queries the signed-in user's backpack. ArrayList::new is handed to handleCommon
        // as the empty-list supplier.
        return api
                .getBagList(AuthModel.get().getCurrentUid(), finish, page, pageSize)
                .e(RxHelper.handleCommon(ArrayList::new));
    }

    private interface Api {
        /**
         * The finish argument is sent as the status query value. page and pageSize go unchanged.
         */
        @o_2("recommend/backpack")
        u_2<ServiceResult<List<RecommendCard>>> getBagList(@t_2("uid") long uid,
                                                           @t_2("status") int finish,
                                                           @t_2("page") int page,
                                                           @t_2("pageSize") int pageSize);
    }


    private static final class Helper {
        public static final RecommendCardModel INSTANCE = new RecommendCardModel();
    }
}
