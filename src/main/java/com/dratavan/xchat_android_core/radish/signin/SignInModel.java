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

import di.u_2;

import java.util.List;

import pk.f_2;
import pk.o_2;
import pk.t_2;

import zg.a_2;

/**
 * Singleton from getInstance(). Each request reads AuthModel's current uid when it is built, so
 * after a user switch the next call uses the new uid.
 */
public class SignInModel extends BaseModel implements ISignInModel {

    /**
     * Values for getShareImage's shareType argument.
     */
    public static final int SHARE_TYPE_NORMAL = 1;
    public static final int SHARE_TYPE_REWARD = 2;
    public static final int SHARE_TYPE_DRAW_GOLD = 3;


    public static SignInModel getInstance() {
        return SignInModel.SingletonHolder.get();
    }

    private Api api = a_2.b(Api.class);

    private SignInModel() {
    }

    /**
     * INSTANCE is created when this holder class is first used by getInstance(), and class
     * initialisation runs only once.
     */
    public static class SingletonHolder {

        private final static SignInModel INSTANCE = new SignInModel();

        static SignInModel get() {
            return INSTANCE;
        }
    }

    @Override
    public u_2<SignInfo> sign() {
        return api.sign(AuthModel.get().getCurrentUid()).e(RxHelper.handleCommon());
    }

    @Override
    public u_2<SignDetailInfo> signDetail() {
        return api.signDetail(AuthModel.get().getCurrentUid()).e(RxHelper.handleCommon());
    }

    @Override
    public u_2<SignInfo> insertSignDay(int signDay) {
        return null;
    }

    @Override
    public u_2<Boolean> signRemind() {
        // Only isSuccess() is passed on; the response data is not used.
        return api.signRemind(AuthModel.get().getCurrentUid()).v(response -> u_2.x(response.isSuccess())).e(RxHelper.handleSchAndExce());
    }

    @Override
    public u_2<ReplenishSignInfo> getReplenishSignInfo(int ym) {
        return api.getReplenishSignInfo(AuthModel.get().getCurrentUid(), ym).e(RxHelper.handleCommon());
    }

    @Override
    public u_2<ReceiveTotalRewardInfo> receiveTotalReward(long configId) {
        return api.receiveTotalReward(AuthModel.get().getCurrentUid(), configId).e(RxHelper.handleCommon());
    }

    //今日奖励提醒
    @Override
    public u_2<RewardInfo> getRewardTodayNotice() {
        return api.getRewardTodayNotice(AuthModel.get().getCurrentUid()).e(RxHelper.handleCommon());
    }

    @Override
    public u_2<List<RewardNoticeInfo>> getRewardTotalNotice() {
        return api.getRewardTotalNotice(AuthModel.get().getCurrentUid()).e(RxHelper.handleCommon());
    }


    //获取连续七日累积奖励
    @Override
    public u_2<SignInInfo> getSevenDayReward() {
        // pay is always false here. The path has the same receiveTotalReward name as
        // receiveTotalReward(configId), but no configId is sent.
        return api.getSevenDayReward(AuthModel.get().getCurrentUid(),false).e(RxHelper.handleCommon());
    }

    @Override
    public u_2<String> getShareImage(int shareType, @Nullable String rightContent, @Nullable String leftContent) {
        return api.getShareImage(AuthModel.get().getCurrentUid(), shareType, rightContent,leftContent).v(stringServiceResult -> {
            // On failure the server's message is not passed on; the error carries a fixed local
            // string resource.
            if (stringServiceResult.isSuccess())
                return u_2.x(stringServiceResult.getData());
            else
               return u_2.t(new Throwable(AppContextHolder.get().getString(R.string.md5_ee03ac952461099000b13fde910ba48c)));
        }).e(RxHelper.handleSchAndExce());
    }

    @Override
    public u_2<SignInfo> replenishSign(int ym) {
        return api.replenishSign(AuthModel.get().getCurrentUid(), ym).e(RxHelper.handleGoods())
                .e(RxHelper.handleCommon()).r(info -> {
                    //补签成功后，添加统计
                    StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_RE_SIGN_SUCCESS,
                            "补签成功, 区分第几次补签:" + info.getReplenishSignNum());
                });
    }

    @Override
    public u_2<SignDrawInfo> signDraw() {
        return api.signDraw(AuthModel.get().getCurrentUid()).e(RxHelper.handleCommon());
    }

    @Override
    public void signShare() {
        // The outcome is only logged, and the caller gets nothing back.
        api.signShare(AuthModel.get().getCurrentUid()).v(serviceResult -> {
            if (serviceResult.isSuccess()) {
                Log.i("分享统计接口", "ok");
            } else {
                Log.i("分享统计接口", "Error");
            }
            return null;
        }).e(RxHelper.handleSchAndExce()).D();
    }

    @Override
    public u_2<List<DrawNoticeInfo>> drawNotice() {
        return api.drawNotice().e(RxHelper.handleCommon());
    }

    @Override
    public u_2<List<PrizeWheelItem>> loadPrizeWheelInfo() {
        return api.loadPrizeWheelInfo().e(RxHelper.handleCommon());
    }

    @Override
    public u_2<SignFirstChargeInfo> loadSignFirstCharge() {
        return api.loadSignFirstCharge().e(RxHelper.handleCommon());
    }


    /**
     * Every uid is sent under the name "uid", except signRemind, which sends it as "operUid".
     */
    private interface Api {


        //补签信息
        @f_2("/sign/replenish/info")
        u_2<ServiceResult<ReplenishSignInfo>> getReplenishSignInfo(@t_2("uid") long uid, @t_2("signDay") int ym);


        //补签
        @o_2("/sign/replenish")
        u_2<ServiceResult<SignInfo>> replenishSign(@t_2("uid") long uid, @t_2("signDay") int ym);

        //插入签到
        @f_2("/sign/insertSignRecord")
        u_2<ServiceResult<SignInfo>> insertSignRecord(@t_2("uid") long uid, @t_2("signDay") int ym);


        //领取累计奖励
        @o_2("/sign/receiveTotalReward")
        u_2<ServiceResult<ReceiveTotalRewardInfo>> receiveTotalReward(@t_2("uid") long uid, @t_2("configId") long configId);


        //今日奖励提醒
        @o_2("sign/rewardTodayNotice")
        u_2<ServiceResult<RewardInfo>> getRewardTodayNotice(@t_2("uid") long uid);

        //累积奖励提醒
        @o_2("/sign/rewardTotalNotice")
        u_2<ServiceResult<List<RewardNoticeInfo>>> getRewardTotalNotice(@t_2("uid") long uid);


        //获取连续七日累积奖励
        @o_2("sign/receiveTotalReward")
        u_2<ServiceResult<SignInInfo>> getSevenDayReward(@t_2("uid") long uid,@t_2("pay") boolean pay);


        /**
         * rightContent is sent as "day" and leftContent as "reward".
         */
        @f_2("/sign/getShareImage")
        u_2<ServiceResult<String>> getShareImage(@t_2("uid") long uid, @t_2("shareType") int shareType, @t_2("day") String rightContent,@t_2("reward") String leftContent);


        // 签到
        @o_2("sign/sign")
        u_2<ServiceResult<SignInfo>> sign(@t_2("uid") long uid);


        //签到详情
        @o_2("/sign/signDetail")
        u_2<ServiceResult<SignDetailInfo>> signDetail(@t_2("uid") long uid);


        //签到抽奖
        @o_2("/sign/draw")
        u_2<ServiceResult<SignDrawInfo>> signDraw(@t_2("uid") long uid);


        // 提醒设置
        @o_2("/sign/remind")
        u_2<ServiceResult<Object>> signRemind(@t_2("operUid") long uid);

        // 分享设置
        @o_2("/sign/signShare")
        u_2<ServiceResult<Object>> signShare(@t_2("uid") long uid);


        //签到中奖公告
        @o_2("/sign/drawNotice")
        u_2<ServiceResult<List<DrawNoticeInfo>>> drawNotice();


        //转盘奖品列表
        @f_2("sign/special/reward/list")
        u_2<ServiceResult<List<PrizeWheelItem>>> loadPrizeWheelInfo();

        //签到 充值 页面
        @f_2("charge/activity/v2/first/list")
        u_2<ServiceResult<SignFirstChargeInfo>> loadSignFirstCharge();

    }
}
