/*
 * First-charge data whose setters are private outside the class, and whose fanUrl getter returns
 * "" for null.
 */
package com.dratavan.xchat_android_core.user.bean

class FirstCharge {

    var chargeUrl: String? = null
        private set
    var fanUrl: String? = null
        get() {
            return if (field == null) ""
                   else field
        }
        private set

    var charge: Boolean = false

    /**
     * Mirrors charge exactly.
     */
    val isCharge: Boolean
        get() = charge

    var packUrl: String? = null
        private set

    var packName: String? = null
        private set

}
