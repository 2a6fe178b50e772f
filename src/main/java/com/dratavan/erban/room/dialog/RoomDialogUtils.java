/*
 * Declares an empty final utility class that has no fields, methods or behavior.
 */
package com.dratavan.erban.room.dialog;

public final class RoomDialogUtils {}
