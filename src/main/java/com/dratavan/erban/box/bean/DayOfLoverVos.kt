package com.dratavan.erban.box.bean

/** A matched couple shown on the entrance banner; the first item carries only firstDesc. */
class DayOfLoverVos {
    var firstDesc: String = ""
    var maleUid: Long = 0
    var maleNick: String = ""
    var maleAvatar: String = ""
    var femaleUid: Long = 0
    var femaleNick: String = ""
    var femaleAvatar: String = ""
}
