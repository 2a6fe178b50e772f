package com.dratavan.erban.box.bean

/** A voice timbre that a match can ask for. */
class TimbreInfo {
    var timbreId: Int = 0
    var timbreName: String = ""
}
