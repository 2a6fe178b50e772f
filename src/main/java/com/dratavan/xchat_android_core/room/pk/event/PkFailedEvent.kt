/*
 * Carries an SVGA expiry and URL that are read-only outside the class and set through chainable
 * setters; a null URL is stored as an empty string.
 */
package com.dratavan.xchat_android_core.room.pk.event

class PkFailedEvent {

    var magicSvgExpire: Long = 0
        private set
    var magicSvgUrl: String = ""
        private set

    fun setMagicSvgaExpire(magicSvgExpire: Long) = apply {
        this.magicSvgExpire = magicSvgExpire
    }

    fun setMagicSvgaUrl(magicSvgaUrl: String?) = apply {
        this.magicSvgUrl = magicSvgaUrl ?: ""
    }
}
