/*
 * Describes one banner as a serializable value with defaults for every field.
 */
package com.dratavan.xchat_android_core.home.bean

import java.io.Serializable

/**
 * listVo stays null when no nested banner list is given.
 */
data class BannerInfo(
    val bannerId: Int = 0,
    val bannerName: String = "",
    val bannerPic: String = "",
    val skipType: Int = 0,
    val skipUri: String = "",
    val routerType: String = "",
    val routerValue: String = "",
    val listVo: FirstPageBannerListVo? = null,
) : Serializable
