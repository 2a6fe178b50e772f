/*
 * Declares the four calls for returning-user rewards: checking eligibility, loading banners,
 * claiming a prize and reading the claim record.
 */
package com.dratavan.xchat_android_core.radish.regression

import com.dratavan.xchat_android_core.base.IModel
import com.dratavan.xchat_android_core.home.bean.BannerInfo
import com.dratavan.xchat_android_core.radish.regression.bean.RegressionInfo
import com.dratavan.xchat_android_core.radish.regression.bean.UserRegressionPrizeInfo
import io.reactivex.rxjava3.core.Single

/**
 * Each result comes as an RxJava Single, which emits one value or one error.
 */
interface IRegressionModel : IModel {
    //判断是否是回归用户
    fun isRegressionOfOldUser(): Single<RegressionInfo>
    //获取轮播图
    fun loadBanner(): Single<List<BannerInfo>>
    //领取奖励
    fun receivePrize(): Single<List<UserRegressionPrizeInfo.PrizeBox>>
    //获取奖励领取记录
    fun userRegressionPrizeList(): Single<UserRegressionPrizeInfo>
}
