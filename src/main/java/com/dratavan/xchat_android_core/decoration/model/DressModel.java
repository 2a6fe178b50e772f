package com.dratavan.xchat_android_core.decoration.model;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.bean.BaseDress;
import com.dratavan.xchat_android_core.decoration.bean.StoreDressList;
import com.dratavan.xchat_android_core.decoration.bean.UserDress;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import di.u_2;

import java.util.List;

import net.ServiceFactory;

import pk.c_2;
import pk.e_2;
import pk.f_2;
import pk.o_2;
import pk.t_2;

/**
 * @Description: 服装业务
 */
public class DressModel extends BaseModel implements IDressModel {

    /**
     * volatile so a thread that skips the lock in get() never sees a half-built instance.
     */
    private static volatile DressModel model;

    private Api api = ServiceFactory.create(Api.class);

    private DressModel() {
    }

    /**
     * Double-checked lazy singleton: the outer check avoids locking once the model exists, and the
     * inner check stops two threads that both passed the first from building two models.
     */
    public static DressModel get() {
        if (null == model) {
            synchronized (DressModel.class) {
                if (model == null) {
                    model = new DressModel();
                }
            }
        }
        return model;
    }

    @Override
    public u_2<StoreDressList> loadHalos() {
        // The store lists differ only in the prodType sent: 1 halos, 2 enter effects, 3 chat
        // bubbles, 5 chat background, 6 homepage floating.
        return api.loadDressList(1)
                .e(RxHelper.handleCommon());
    }

    @Override
    public u_2<StoreDressList> loadEnterEffects() {
        return api.loadDressList(2)
                .e(RxHelper.handleCommon());
    }

    @Override
    public u_2<StoreDressList> loadChatBubbles() {
        return api.loadDressList(3)
                .e(RxHelper.handleCommon());
    }

    @Override
    public u_2<StoreDressList> loadChatBackground() {
        return api.loadDressList(5)
                .e(RxHelper.handleCommon());
    }

    @Override
    public u_2<StoreDressList> loadHomepageFloating() {
        return api.loadDressList(6)
                .e(RxHelper.handleCommon());
    }

    @Override
    public u_2<String> useDress(long uid, int prodId, boolean use) {
        // The server receives operate as 1 to put the item on and 0 to take it off.
        return api.useDress(uid, prodId, use ? 1 : 0)
                .e(RxHelper.handleStringData());
    }

    @Override
    public u_2<String> useChatBackground(long uid, long targetUid, int prodId, boolean use) {
        // Here use goes out as a boolean field, not as 1 or 0 like useDress.
        return api.useChatBackground(uid, targetUid, prodId, use)
                .e(RxHelper.handleStringData());
    }

    @Override
    public u_2<String> buyDress(long uid, int prodId, int currencyType, long targetId, int comeFrom) {
        // handleGoods runs before handleStringData, the same chain as PrettyModel.renewPrettyNo;
        // keep that order.
        return api.buyDress(uid, prodId, currencyType, targetId, comeFrom)
                .e(RxHelper.handleGoods())
                .e(RxHelper.handleStringData());
    }

    @Override
    public u_2<List<UserDress>> loadUserDress(long uid) {
        return api.loadUserDress(uid)
                .e(RxHelper.handleCommon());
    }

    @Override
    public u_2<List<String>> getDressRedDot() {
        // Always queries the logged-in user from AuthModel; callers cannot pass a uid.
        return api.getDressRedDot(AuthModel.get().getCurrentUid()).e(RxHelper.handleCommon());
    }

    @Override
    public u_2<Object> clearDressRedDot(int prodType) {
        // Like getDressRedDot, tied to the current uid; prodType selects which red dot to clear.
        return api.clearDressRedDot(AuthModel.get().getCurrentUid(), prodType).e(RxHelper.handleSchAndExce());
    }

    @Override
    public u_2<List<BaseDress>> loadUserDressMore(long uid, int type) {
        return api.loadUserDressMore(uid, type).e(RxHelper.handleCommon());
    }

    @Override
    public u_2<List<BaseDress>> loadChatBackgroundMore(long currentUid, long targetUid) {
        // currentUid is sent as the uid field.
        return api.chatBackgroundList(currentUid, targetUid).e(RxHelper.handleCommon());
    }

    /**
     * Every reply is wrapped in ServiceResult and unwrapped by the RxHelper step in the calling
     * method.
     */
    private interface Api {

        /**
         * 装饰列表
         *
         * @param prodType 商品类型
         */
        @f_2("dress/list")
        u_2<ServiceResult<StoreDressList>> loadDressList(@t_2("prodType") int prodType);

        /**
         * 使用装饰
         *
         * @param uid    用户id
         * @param prodId 装饰ID
         * @param use    是否使用
         */
        @e_2
        @o_2("dress/use")
        u_2<ServiceResult<String>> useDress(@c_2("uid") long uid,
                                                 @c_2("prodId") int prodId,
                                                 @c_2("operate") int use);

        /**
         * 使用聊天背景
         *
         * @param uid    用户id
         * @param prodId 装饰ID
         * @param use    是否使用
         */
        @e_2
        @o_2("dress/use/chatbackground")
        u_2<ServiceResult<String>> useChatBackground(@c_2("uid") long uid,
                                                          @c_2("targetUid") long targetUid,
                                                 @c_2("prodId") int prodId,
                                                 @c_2("use") boolean use);

        /**
         * 购买装饰
         *
         * @param prodId       装扮ID
         * @param currencyType 货币类型
         * @param targetId     其他用户id
         * @param comeFrom     来源
         */
        @e_2
        @o_2("dress/buy")
        u_2<ServiceResult<String>> buyDress(@c_2("uid") long uid,
                                                 @c_2("prodId") int prodId, @c_2("currencyType") int
                                                         currencyType, @c_2("targetUid") long targetId, @c_2
                                                         ("comeFrom") int
                                                         comeFrom);

        @f_2("dress/user/more")
        u_2<ServiceResult<List<BaseDress>>> loadUserDressMore(@t_2("uid") long uid,
                                                                   @t_2("type") int type);


        @f_2("dress/userV2")
        u_2<ServiceResult<List<UserDress>>> loadUserDress(@t_2("uid") long uid);

        @f_2("dress/red/dot")
        u_2<ServiceResult<List<String>>> getDressRedDot(@t_2("uid") long uid);

        @o_2("dress/red/click")
        u_2<ServiceResult<Object>> clearDressRedDot(@t_2("uid") long uid, @t_2("prodType") int
                prodType);

        @f_2("dress/background/more")
        u_2<ServiceResult<List<BaseDress>>> chatBackgroundList(@t_2("uid") long uid, @t_2
                ("targetUid") long targetUid);
    }
}
