/*
 * Declares an empty final class with no fields or methods.
 */
package com.dratavan.xchat_android_core.room.bralavan_chatroom;

public final class BralaVanRoomPlaceholder {
}
