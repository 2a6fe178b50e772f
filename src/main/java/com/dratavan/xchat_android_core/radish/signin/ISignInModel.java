package com.dratavan.xchat_android_core.radish.signin;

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

import di.u_2;

import java.util.List;

/**
 * Sign-in and reward calls for the current user. SignInModel takes the uid from AuthModel, so no
 * method here accepts one, and ym goes to the server as signDay.
 */
public interface ISignInModel {

    /**
     * 签到
     */
    u_2<SignInfo> sign();

    /**
     * 提醒设置
     */
    u_2<Boolean> signRemind();

    /**
     * 分享设置
     */
    void signShare();


    /**
     * 签到详情
     */
    u_2<SignDetailInfo> signDetail();


    //获取补签相关信息
    u_2<ReplenishSignInfo> getReplenishSignInfo(int ym);


    //补签
    u_2<SignInfo> replenishSign(int ym);


    //插入签到
    u_2<SignInfo> insertSignDay(int ym);


    //领取累计奖励
    u_2<ReceiveTotalRewardInfo> receiveTotalReward(long configId);


    //今日奖励提醒
    u_2<RewardInfo> getRewardTodayNotice();

    //累积奖励提醒
    u_2<List<RewardNoticeInfo>> getRewardTotalNotice();


    //获取连续七日累积奖励
    u_2<SignInInfo> getSevenDayReward();


    //生成分享图片
    u_2<String> getShareImage(int type, String rightContent, String leftContent);


    /**
     * Sign-in draw for the current user.
     */
    u_2<SignDrawInfo> signDraw();


    /**
     * Sign-in draw winner notices, requested without a uid.
     */
    u_2<List<DrawNoticeInfo>> drawNotice();


    /**
     * Prize wheel items, requested without a uid.
     */
    u_2<List<PrizeWheelItem>> loadPrizeWheelInfo();


    /**
     * Data for the sign-in charge page, requested without a uid.
     */
    u_2<SignFirstChargeInfo> loadSignFirstCharge();
}
