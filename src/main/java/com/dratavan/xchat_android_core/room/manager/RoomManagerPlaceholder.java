/*
 * Declares an empty final class with no members or behavior.
 */
package com.dratavan.xchat_android_core.room.manager;

public final class RoomManagerPlaceholder {
}
