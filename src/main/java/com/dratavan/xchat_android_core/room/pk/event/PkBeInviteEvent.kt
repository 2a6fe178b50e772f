/*
 * Wraps a PK invite record in a single mutable property.
 */
package com.dratavan.xchat_android_core.room.pk.event

import com.dratavan.xchat_android_core.room.pk.bean.PkInviteRecordInfo

class PkBeInviteEvent(var pkInviteRecordInfo: PkInviteRecordInfo)
