/*
 * Wraps a list of paired-user entries with a type code that callers may change.
 */
package com.dratavan.xchat_android_core.home.bean

import java.io.Serializable

data class FirstPageBannerListVo(
    //1.单个图片列表
    var listType: Int = 0,
    val infoVos: List<FirstPageBannerListInfoVo>? = null,
) : Serializable {

    /**
     * 是否是单图片列表类型
     */
    fun isSingleListType(): Boolean {
        // Only listType 1 counts as single; the default 0 returns false.
        return listType == 1
    }

}
