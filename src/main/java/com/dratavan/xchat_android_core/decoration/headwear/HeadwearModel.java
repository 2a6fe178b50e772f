package com.dratavan.xchat_android_core.decoration.headwear;

import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.StoreHeadWear;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.decoration.headwear.throwable.HeadwearPulledOffShelvesException;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.manager.ChatRoomManager;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import di.u_2;

import java.util.List;

import pk.f_2;
import pk.o_2;
import pk.t_2;

import network.ServiceFactory;

/**
 * Single access point for headwear shop actions: listing, buying, gifting and wearing. The
 * constructor is private, so instances come only from get().
 */
public class HeadwearModel extends BaseModel implements IHeadwearModel {

    private static final String TAG = "HeadwearModel";

    /**
     * Each instance builds its own Api, so with the singleton this happens once per process.
     */
    private Api api = ServiceFactory.create(Api.class);

    /**
     * Volatile so a thread that sees a non-null model in the unlocked check also sees it fully
     * constructed.
     */
    private volatile static IHeadwearModel model;

    private HeadwearModel() {
    }

    public static IHeadwearModel get() {
        if (model == null) {
            synchronized (HeadwearModel.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (model == null) {
                    model = new HeadwearModel();
                }
            }
        }
        return model;
    }

    /**
     * 通过V2接口调取礼物接口
     */
    @Override
    public u_2<String> sendHeadWearV2(int currencyType, String headWearId, String targetUid) {
        // The sender is always the current logged-in user; only the target uid comes from the
        // caller.
        long uid = AuthModel.get().getCurrentUid();
        return api.sendHeadWearV2(String.valueOf(uid), currencyType, headWearId, targetUid)
                .e(RxHelper.handleSchAndExce())
                .e(RxHelper.handleGoods())
                .v(response -> {
                    // Success and failure each record their own statistics event, so every
                    // response that reaches this point is counted exactly once.
                    if (response.isSuccess()) {
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_give_headwear,
                                "点击成功赠送头饰的总次数");
                        return u_2.x(AppContextHolder.getAppContext().getString(R.string.md5_baf3e4d4334d464e020d835a77666161));
                    }
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_give_headwear_failed,
                            "点击无法成功赠送头饰的总次数");
                    // Failure goes through RxHelper.createThrowable, unlike the other methods
                    // here, which build their own Throwable from the message.
                    return u_2.t(RxHelper.createThrowable(response));
                });
    }

    /**
     * Older gifting call: sends the login ticket with the request and maps known server codes to
     * dedicated exceptions.
     */
    @Override
    public u_2<String> sendHeadWear(String headWearId, String targetUid) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        return api.sendHeadWear(String.valueOf(uid), headWearId, targetUid, ticket)
                .v(response -> {
                    if (response.isSuccess()) {
                        return u_2.x(AppContextHolder.getAppContext().getString(R.string.md5_0e1dc6d9293527d58e2c7fa3e0e5454f));
                    } else {
                        // Callers can tell a 2103 or 6202 response apart by exception type. Any
                        // other failing code becomes a plain Throwable carrying only the server
                        // message, and the code itself is dropped.
                        if (2103 == response.getCode()) {
                            return u_2.t(new BalanceNotEnoughExeption(response.getMessage()));
                        } else if (6202 == response.getCode()) {
                            return u_2.t(new HeadwearPulledOffShelvesException(response.getMessage()));
                        }
                        return u_2.t(new Throwable(response.getMessage()));
                    }
                })
                .e(RxHelper.handleSchedulers());
    }

    /**
     * Older purchase call. The type is passed through unchanged as a string, and failure codes map
     * to the same exceptions as in sendHeadWear.
     */
    @Override
    public u_2<String> buyHeadWear(long headWearId, String type) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        return api.buyHeadWear(String.valueOf(uid), String.valueOf(headWearId), type, ticket)
                .v(response -> {
                    if (response.isSuccess()) {
                        return u_2.x(AppContextHolder.getAppContext().getString(R.string.md5_8d1f23958781e2358f40524217ecc0fe));
                    } else {
                        if (2103 == response.getCode()) {
                            return u_2.t(new BalanceNotEnoughExeption(response.getMessage()));
                        } else if (6202 == response.getCode()) {
                            return u_2.t(new HeadwearPulledOffShelvesException(response.getMessage()));
                        }
                        return u_2.t(new Throwable(response.getMessage()));
                    }
                })
                .e(RxHelper.handleSchedulers());
    }

    /**
     * Purchase with a currency type and no ticket. It records success and failure statistics like
     * sendHeadWearV2.
     */
    @Override
    public u_2<String> buyHeadWearV2(long headWearId, int currencyType) {
        long uid = AuthModel.get().getCurrentUid();
        return api.buyHeadWearV2(String.valueOf(uid), String.valueOf(headWearId), currencyType)
                .e(RxHelper.handleSchedulers())
                .e(RxHelper.handleGoods())
                .v(response -> {
                    if(response.isSuccess()){
                        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_buy_headwear,
                                "点击成功购买头饰的总次数");
                        return u_2.x(AppContextHolder.getAppContext().getString(R.string.md5_619c16a19eff78faef5448630cc47638));
                    }
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.event_more_mall_buy_headwear_failed,
                            "点击无法成功购买头饰的总次数");
                    // Failure codes are not mapped here, so a 2103 or 6202 response reaches the
                    // caller as a plain Throwable.
                    return u_2.t(new Throwable(response.getMessage()));
                });
    }

    /**
     * This method and the list queries below return the raw ServiceResult with no success check,
     * so callers must inspect it.
     */
    @Override
    public u_2<ServiceResult<HeadWearInfo>> getHeadWearDetail(String headWearId) {
        return api.getHeadWearDetai(headWearId)
                .e(RxHelper.handleSchedulers());
    }

    /**
     * Uses the endpoint for headwear the user owns, not the store list.
     */
    @Override
    public u_2<ServiceResult<List<HeadWearInfo>>> getHeadWearList(long uid) {
        return api.getMyHeadWear(String.valueOf(uid))
                .e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<ServiceResult<List<HeadWearInfo>>> getHeadWearListV2(long uid) {
        return api.getMyHeadWearV2(String.valueOf(uid))
                .e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<ServiceResult<List<HeadWearInfo>>> getMyHeadWearBill(String uid, String page, String pageSize) {
        return api.getMyHeadWearBill(uid, page, pageSize)
                .e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<ServiceResult<StoreHeadWear>> loadStoreHeadWearList(long uid) {
        return api.loadHeadWearList(uid)
                .e(RxHelper.handleSchedulers());
    }

    /**
     * Here page and pageSize go to the server as numbers, while getMyHeadWearBill passes them as
     * strings.
     */
    @Override
    public u_2<ServiceResult<List<HeadWearInfo>>> getStoreHeadWearListV2(long uid, int page, int pageSize) {
        return api.getHeadWearListV2(String.valueOf(uid), page, pageSize)
                .e(RxHelper.handleSchedulers());
    }

    @Override
    public u_2<String> userMyHeadWear(int headWearId, boolean remove) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        // The id is sent only when remove is true; when remove is false the server receives "0".
        // For example, userMyHeadWear(12, false) sends headwearId "0".
        return api.userMyHeadWear(String.valueOf(uid), String.valueOf(remove ? headWearId : 0), ticket)
                .v(response -> {
                    if (response.isSuccess()) {
                        return u_2.x(AppContextHolder.getAppContext().getString(R.string.md5_eca43d984382bfca3cb5fee123c2f615));
                    } else {
                        return u_2.t(new Throwable( response.getMessage()));
                    }
                })
                .r(s -> {
                    // Skipped when no room is current.
                    if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                        //更新头饰信息需要重新调取一下控麦
                        ChatRoomManager.getInstance().updateMyRoomRole();
                    }
                })
                .e(RxHelper.handleSchedulers());
    }

    /**
     * Server endpoints. Ids and uids travel as strings, except in loadHeadWearList and the page
     * arguments of getHeadWearListV2.
     */
    private interface Api {

        @f_2("headwear/v2/listV2")
        u_2<ServiceResult<StoreHeadWear>> loadHeadWearList(@t_2("uid") long uid);

        @f_2("headwear/v2/list")
        u_2<ServiceResult<List<HeadWearInfo>>> getHeadWearListV2(@t_2("uid") String uid,
                                                                 @t_2("page") int page,
                                                                 @t_2("pageSize") int pageSize);

        @f_2("v1/headwear")
        u_2<ServiceResult<List<HeadWearInfo>>> getHeadWearList(@t_2("uid") String uid,
                                                               @t_2("page") String page,
                                                               @t_2("pageSize") String pageSize);

        @f_2("headwear/v2/user/list")
        u_2<ServiceResult<List<HeadWearInfo>>> getMyHeadWearV2(@t_2("uid") String uid);

        @f_2("v1/user/headwear")
        u_2<ServiceResult<List<HeadWearInfo>>> getMyHeadWear(@t_2("uid") String uid);

        /**
         * The parameter is named uid but is sent under the headwearId key. It shares its path with
         * getHeadWearList and differs only in parameters.
         */
        @f_2("v1/headwear")
        u_2<ServiceResult<HeadWearInfo>> getHeadWearDetai(@t_2("headwearId") String uid);

        @f_2("v1/headwear/bill")
        u_2<ServiceResult<List<HeadWearInfo>>> getMyHeadWearBill(@t_2("uid") String uid,
                                                                 @t_2("page") String page,
                                                                 @t_2("pageSize") String pageSize);

        @o_2("v1/headwear/donate")
        u_2<ServiceResult<String>> sendHeadWear(@t_2("uid") String uid,
                                                @t_2("headwearId") String headId,
                                                @t_2("targetUid") String targetUid,
                                                @t_2("ticket") String ticket);

        @o_2("v1/headwear/buy")
        u_2<ServiceResult<String>> buyHeadWear(@t_2("uid") String uid,
                                               @t_2("headwearId") String headId,
                                               @t_2("type") String type,
                                               @t_2("ticket") String ticket);

        @o_2("headwear/v2/buy")
        u_2<ServiceResult<String>> buyHeadWearV2(@t_2("uid") String uid,
                                                 @t_2("headwearId") String headId,
                                                 @t_2("currencyType") int currencyType);

        @o_2("v1/user/headwear/use")
        u_2<ServiceResult<String>> userMyHeadWear(@t_2("uid") String uid,
                                                  @t_2("headwearId") String headId,
                                                  @t_2("ticket") String ticket);

        @o_2("headwear/v2/headwear/donate")
        u_2<ServiceResult<String>> sendHeadWearV2(@t_2("uid") String uid,
                                                  @t_2("currencyType") int currencyType,
                                                  @t_2("headwearId") String headwearId,
                                                  @t_2("targetUid") String targetUid);

    }
}
