package com.dratavan.xchat_android_core.home.view;

/**
 * Marks the model of the new home page.
 */
public interface INewHomeModel {
}
