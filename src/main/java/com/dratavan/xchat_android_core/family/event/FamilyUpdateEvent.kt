package com.dratavan.xchat_android_core.family.event

import com.dratavan.xchat_android_core.family.bean.FamilyInfo

/**
 * 我的家族信息更新
 */
class FamilyUpdateEvent(val familyInfo: FamilyInfo?)
