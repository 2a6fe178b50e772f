/*
 * A page of families, used for both the plaza list and a family search.
 */
package com.dratavan.xchat_android_core.family.bean.response.familyPlaza

import com.dratavan.xchat_android_core.family.bean.FamilyInfo

/**
 * 家族广场列表
 */
class RespFamily {
    var familyList: MutableList<FamilyInfo> = mutableListOf()
}
