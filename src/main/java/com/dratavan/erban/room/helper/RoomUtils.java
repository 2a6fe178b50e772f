/*
 * Final class that declares no fields or methods.
 */
package com.dratavan.erban.room.helper;

public final class RoomUtils {
}
