/*
 * Holds the home banners and a rank switch kept as text; the banner list starts empty.
 */
package com.dratavan.xchat_android_core.family.bean

import com.dratavan.xchat_android_core.home.bean.BannerInfo

/**
 * 首页 / 礼物面板的 banner
 */
class HomeBannerInfo {
    var rankSwitch: String? = null
    var firstPageBannerVos: ArrayList<BannerInfo> = ArrayList()
}
