/*
 * Declares an empty, final holder class for room widget constants.
 */
package com.dratavan.erban.room.widget;

public final class RoomWidgetConstants {
}
