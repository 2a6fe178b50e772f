package com.dratavan.xchat_android_core.base;

/**
 * Marks a model: the layer that fetches and keeps the app's data.
 */
public interface IModel {
}
