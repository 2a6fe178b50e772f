/*
 * Declares a marker class with no members or data of its own.
 */
package com.dratavan.xchat_android_core.user.event

class MsgMuteEvent
