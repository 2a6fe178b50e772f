/*
 * A page of family members as UserInfo; count is its own field, not derived from the list's size.
 */
package com.dratavan.xchat_android_core.family.bean.response.memberList

import com.dratavan.xchat_android_core.user.bean.UserInfo

/**
 * 家族成员列表
 */
class RespFamilymember {
    var familyMemberList: MutableList<UserInfo> = mutableListOf()
    var count: Int = 0
}
