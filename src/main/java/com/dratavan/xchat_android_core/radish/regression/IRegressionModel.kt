package com.dratavan.xchat_android_core.radish.regression

import com.dratavan.xchat_android_core.base.IModel
import com.dratavan.xchat_android_core.home.bean.BannerInfo
import com.dratavan.xchat_android_core.radish.regression.bean.RegressionInfo
import com.dratavan.xchat_android_core.radish.regression.bean.UserRegressionPrizeInfo
import di.u_2

/**
 * No method takes a uid. The implementation sends the current user's uid with each request.
 */
interface IRegressionModel : IModel {
    //判断是否是回归用户
    fun isRegressionOfOldUser(): u_2<RegressionInfo>
    //获取轮播图
    fun loadBanner(): u_2<List<BannerInfo>>
    //领取奖励
    fun receivePrize(): u_2<List<UserRegressionPrizeInfo.PrizeBox>>
    //获取奖励领取记录
    fun userRegressionPrizeList(): u_2<UserRegressionPrizeInfo>
}
