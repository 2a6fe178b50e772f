/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.dratavan.xchat_android_core.room.model;

public final class EmptyRoomModel {
}
