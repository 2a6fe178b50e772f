/*
 * Serializable holder for one red packet returned by the gain and send requests: id,
 * grab-countdown start and end, count, type, and sender avatar and nickname, all defaulting to
 * zero or empty.
 */
package com.bralavan.melrevik.core.red_bag.bean

import java.io.Serializable

data class SendRedBagInfo (

    var redpacketId: Long = 0,
    /**
     * 抢红包倒计时开始时间
     */
    var delayTimeBegin: Long = 0,

    /**
     * 抢红包倒计时结束时间
     */
    var delayTimeEnd: Long = 0,

    var redpacketNum: Long = 0
    
    ,

    /**
     * 红包类型 1=普通红包 2=全麦红包
     */
    var packetType : Int = 0,

    var avatar: String = "",

    var sendNick: String = "",
) : Serializable {
    /**
     * 全麦红包
     */
    fun isAllServiceRedBag(): Boolean {
        return packetType == 2
    }
}
