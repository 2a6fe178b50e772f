package com.dratavan.xchat_android_core.room.bean;

/**
 * Marks the room models that reach the room HTTP API; its calls are declared in IRoomBaseModel.
 */
public interface IRoomHttpBaseModel {
}
