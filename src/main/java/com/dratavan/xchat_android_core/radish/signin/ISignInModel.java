/*
 * Declares the daily sign-in feature as RxJava Singles: signing and replenish signing, reward
 * claims and notices, share-image generation, the prize draw and wheel, and the sign-in
 * first-charge list.
 */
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

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * signShare is the only operation without a return value; its implementation subscribes on its
 * own.
 */
public interface ISignInModel {

    /**
     * 签到
     */
    Single<SignInfo> sign();

    /**
     * 提醒设置
     */
    Single<Boolean> signRemind();

    /**
     * 分享设置
     */
    void signShare();


    /**
     * 签到详情
     */
    Single<SignDetailInfo> signDetail();


    //获取补签相关信息
    Single<ReplenishSignInfo> getReplenishSignInfo(int ym);


    //补签
    Single<SignInfo> replenishSign(int ym);


    //插入签到
    Single<SignInfo> insertSignDay(int ym);


    //领取累计奖励
    Single<ReceiveTotalRewardInfo> receiveTotalReward(long configId);


    //今日奖励提醒
    Single<RewardInfo> getRewardTodayNotice();

    //累积奖励提醒
    Single<List<RewardNoticeInfo>> getRewardTotalNotice();


    //获取连续七日累积奖励
    Single<SignInInfo> getSevenDayReward();


    //生成分享图片
    Single<String> getShareImage(int type, String rightContent, String leftContent);


    /**
     * Implemented as a POST to /sign/draw for the current user.
     */
    Single<SignDrawInfo> signDraw();


    /**
     * Sends no uid; returns the list of draw notices.
     */
    Single<List<DrawNoticeInfo>> drawNotice();


    /**
     * Sends no uid; implemented as a GET of sign/special/reward/list.
     */
    Single<List<PrizeWheelItem>> loadPrizeWheelInfo();


    /**
     * Sends no uid; implemented as a GET of charge/activity/v2/first/list.
     */
    Single<SignFirstChargeInfo> loadSignFirstCharge();
}
