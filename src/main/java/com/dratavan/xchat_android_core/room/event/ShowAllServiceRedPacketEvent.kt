package com.dratavan.xchat_android_core.room.event

import com.bralavan.melrevik.core.red_bag.bean.RedBagAllServiceNotifyInfo

/**
 * 显示全服红包
 */
class ShowAllServiceRedPacketEvent(val packetInfo: RedBagAllServiceNotifyInfo?)
