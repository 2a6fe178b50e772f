/*
 * Carries the server's answer on whether the current user may claim rewards.
 */
package com.dratavan.xchat_android_core.radish.regression.bean

class RegressionInfo(
        //true可以领取奖励，false不能领取
        var isRegressionPrize:Boolean = false
)
