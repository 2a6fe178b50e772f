/*
 * Wraps the server's daily sign-in endpoints as RxJava Singles behind ISignInModel: signing and
 * replenish signing, cumulative and daily reward claims and notices, the draw and prize wheel,
 * share images and the first-charge list. Most methods read the current uid from AuthModel, call
 * the Retrofit Api proxy, and pass the ServiceResult through RxHelper transformers, usually
 * handleCommon, to unwrap it. One instance is shared through a static holder, and the Api proxy is
 * built once along with it. signShare is the only method that subscribes to its own request.
 */
package com.dratavan.xchat_android_core.radish.signin;

import android.util.Log;

import androidx.annotation.Nullable;

import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_core.R;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.radish.signin.bean.DrawNoticeInfo;
import com.dratavan.xchat_android_core.radish.signin.bean.PrizeWheelItem;
import com.dratavan.xchat_android_core.radish.signin.bean.ReceiveTotalRewardInfo;
import com.dratavan.xchat_android_core.radish.signin.bean.ReplenishSignInfo;
import com.dratavan.xchat_android_core.radish.signin.bean.RewardInfo;
import com.dratavan.xchat_android_core.radish.signin.bean.RewardNoticeInfo;
import com.dratavan.xchat_android_core.radish.signin.bean.SignDetailInfo;
import com.dratavan.xchat_android_core.radish.signin.bean.SignDrawInfo;
import com.dratavan.xchat_android_core.radish.signin.bean.SignFirstChargeInfo;
import com.dratavan.xchat_android_core.radish.signin.bean.SignInInfo;
import com.dratavan.xchat_android_core.radish.signin.bean.SignInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.utils.net.RxHelper;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import network.ServiceFactory;

public class SignInModel extends BaseModel implements ISignInModel {

    public static final int SHARE_TYPE_NORMAL = 1;
    public static final int SHARE_TYPE_REWARD = 2;
    public static final int SHARE_TYPE_DRAW_GOLD = 3;


    public static SignInModel getInstance() {
        return SignInModel.SingletonHolder.get();
    }

    /**
     * Built once per instance from ServiceFactory; every network call below goes through this
     * proxy.
     */
    private Api api = ServiceFactory.create(Api.class);

    private SignInModel() {
    }

    /**
     * Holds the one SignInModel, created when this class is first loaded through getInstance; the
     * private constructor keeps other code from making more.
     */
    public static class SingletonHolder {

        private final static SignInModel INSTANCE = new SignInModel();

        static SignInModel get() {
            return INSTANCE;
        }
    }

    @Override
    public Single<SignInfo> sign() {
        // The uid is read when sign() is invoked, not when the Single is subscribed, so a Single
        // kept across a user switch still targets the earlier user.
        return api.sign(AuthModel.get().getCurrentUid()).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<SignDetailInfo> signDetail() {
        return api.signDetail(AuthModel.get().getCurrentUid()).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<SignInfo> insertSignDay(int signDay) {
        return null;
    }

    @Override
    public Single<Boolean> signRemind() {
        // Sends the uid as operUid and emits only the envelope's success flag, dropping its data,
        // so at this step a refused request becomes false rather than an error.
        return api.signRemind(AuthModel.get().getCurrentUid()).flatMap(response -> Single.just(response.isSuccess())).compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<ReplenishSignInfo> getReplenishSignInfo(int ym) {
        // ym is sent as the signDay query parameter, the same as in replenishSign.
        return api.getReplenishSignInfo(AuthModel.get().getCurrentUid(), ym).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<ReceiveTotalRewardInfo> receiveTotalReward(long configId) {
        return api.receiveTotalReward(AuthModel.get().getCurrentUid(), configId).compose(RxHelper.handleCommon());
    }

    //今日奖励提醒
    @Override
    public Single<RewardInfo> getRewardTodayNotice() {
        return api.getRewardTodayNotice(AuthModel.get().getCurrentUid()).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<RewardNoticeInfo>> getRewardTotalNotice() {
        return api.getRewardTotalNotice(AuthModel.get().getCurrentUid()).compose(RxHelper.handleCommon());
    }


    //获取连续七日累积奖励
    @Override
    public Single<SignInInfo> getSevenDayReward() {
        // Calls the same receiveTotalReward path as receiveTotalReward, but without a leading
        // slash and with pay fixed to false; see the Api note on how that path resolves.
        return api.getSevenDayReward(AuthModel.get().getCurrentUid(),false).compose(RxHelper.handleCommon());
    }

    @Override
    public Single<String> getShareImage(int shareType, @Nullable String rightContent, @Nullable String leftContent) {
        // A non-success reply becomes an error carrying a localized string resource; on success
        // the emitted string is the envelope's data. Retrofit drops a null rightContent or
        // leftContent from the query.
        return api.getShareImage(AuthModel.get().getCurrentUid(), shareType, rightContent,leftContent).flatMap(stringServiceResult -> {
            if (stringServiceResult.isSuccess())
                return Single.just(stringServiceResult.getData());
            else
               return Single.error(new Throwable(AppContextHolder.get().getString(R.string.md5_ee03ac952461099000b13fde910ba48c)));
        }).compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<SignInfo> replenishSign(int ym) {
        // handleGoods runs before handleCommon, and doOnSuccess comes last, so the statistics
        // event, tagged with the returned replenish count, fires only for a value that made it
        // through both.
        return api.replenishSign(AuthModel.get().getCurrentUid(), ym).compose(RxHelper.handleGoods())
                .compose(RxHelper.handleCommon()).doOnSuccess(info -> {
                    //补签成功后，添加统计
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_RE_SIGN_SUCCESS,
                            "补签成功, 区分第几次补签:" + info.getReplenishSignNum());
                });
    }

    @Override
    public Single<SignDrawInfo> signDraw() {
        return api.signDraw(AuthModel.get().getCurrentUid()).compose(RxHelper.handleCommon());
    }

    @Override
    public void signShare() {
        // Fire-and-forget: it subscribes here with no callbacks, so callers get nothing back and
        // the outcome shows only in the log lines.
        api.signShare(AuthModel.get().getCurrentUid()).flatMap(serviceResult -> {
            if (serviceResult.isSuccess()) {
                Log.i("分享统计接口", "ok");
            } else {
                Log.i("分享统计接口", "Error");
            }
            return Single.just(serviceResult.isSuccess());
        }).compose(RxHelper.handleSchAndExce()).subscribe();
    }

    @Override
    public Single<List<DrawNoticeInfo>> drawNotice() {
        // Unlike the calls above, this one and the next two send no uid.
        return api.drawNotice().compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<PrizeWheelItem>> loadPrizeWheelInfo() {
        return api.loadPrizeWheelInfo().compose(RxHelper.handleCommon());
    }

    @Override
    public Single<SignFirstChargeInfo> loadSignFirstCharge() {
        return api.loadSignFirstCharge().compose(RxHelper.handleCommon());
    }


    /**
     * Retrofit resolves paths with a leading slash from the host root and those without from the
     * base URL, so sign/... and /sign/... reach the same place only when the base URL has no path
     * of its own.
     */
    private interface Api {


        //补签信息
        @GET("/sign/replenish/info")
        Single<ServiceResult<ReplenishSignInfo>> getReplenishSignInfo(@Query("uid") long uid, @Query("signDay") int ym);


        //补签
        @POST("/sign/replenish")
        Single<ServiceResult<SignInfo>> replenishSign(@Query("uid") long uid, @Query("signDay") int ym);

        //插入签到
        @GET("/sign/insertSignRecord")
        Single<ServiceResult<SignInfo>> insertSignRecord(@Query("uid") long uid, @Query("signDay") int ym);


        //领取累计奖励
        @POST("/sign/receiveTotalReward")
        Single<ServiceResult<ReceiveTotalRewardInfo>> receiveTotalReward(@Query("uid") long uid, @Query("configId") long configId);


        //今日奖励提醒
        @POST("sign/rewardTodayNotice")
        Single<ServiceResult<RewardInfo>> getRewardTodayNotice(@Query("uid") long uid);

        //累积奖励提醒
        @POST("/sign/rewardTotalNotice")
        Single<ServiceResult<List<RewardNoticeInfo>>> getRewardTotalNotice(@Query("uid") long uid);


        //获取连续七日累积奖励
        @POST("sign/receiveTotalReward")
        Single<ServiceResult<SignInInfo>> getSevenDayReward(@Query("uid") long uid,@Query("pay") boolean pay);


        /**
         * rightContent is sent as the day parameter and leftContent as the reward parameter.
         */
        @GET("/sign/getShareImage")
        Single<ServiceResult<String>> getShareImage(@Query("uid") long uid, @Query("shareType") int shareType, @Query("day") String rightContent,@Query("reward") String leftContent);


        // 签到
        @POST("sign/sign")
        Single<ServiceResult<SignInfo>> sign(@Query("uid") long uid);


        //签到详情
        @POST("/sign/signDetail")
        Single<ServiceResult<SignDetailInfo>> signDetail(@Query("uid") long uid);


        //签到抽奖
        @POST("/sign/draw")
        Single<ServiceResult<SignDrawInfo>> signDraw(@Query("uid") long uid);


        // 提醒设置
        @POST("/sign/remind")
        Single<ServiceResult<Object>> signRemind(@Query("operUid") long uid);

        // 分享设置
        @POST("/sign/signShare")
        Single<ServiceResult<Object>> signShare(@Query("uid") long uid);


        //签到中奖公告
        @POST("/sign/drawNotice")
        Single<ServiceResult<List<DrawNoticeInfo>>> drawNotice();


        //转盘奖品列表
        @GET("sign/special/reward/list")
        Single<ServiceResult<List<PrizeWheelItem>>> loadPrizeWheelInfo();

        //签到 充值 页面
        @GET("charge/activity/v2/first/list")
        Single<ServiceResult<SignFirstChargeInfo>> loadSignFirstCharge();

    }
}
