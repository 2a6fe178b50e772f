/*
 * Carries one all-service red bag notice. data is only another name for redPacketInfo.
 */
package redpacket

import com.bralavan.melrevik.core.red_bag.bean.RedBagAllServiceNotifyInfo

/**
 * 首页红包入口：redPacketInfo 的 roomId 大于 0 时显示红包图标
 */
class HomeRedPacketIconEvent(val redPacketInfo: RedBagAllServiceNotifyInfo) {
    val data: RedBagAllServiceNotifyInfo get() = redPacketInfo
}
