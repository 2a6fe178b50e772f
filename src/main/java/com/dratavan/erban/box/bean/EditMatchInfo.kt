package com.dratavan.erban.box.bean

/** The user's own match card: voice, timbre, place and its review state, and the filter kept. */
class EditMatchInfo {
    var voiceLink: String? = null
    var voiceLength: Int? = null
    var timbre: String? = null
    var timbreId: Int? = null
    var province: String? = null
    var city: String? = null
    var auditStatus: Int? = null
    var gender: Int? = null
    var sameCity: Boolean? = null
}
