package com.dratavan.xchat_android_core.decoration.bean;

/**
 * An item of the decoration store: the id it is known by across item kinds, and whether the
 * user has it in use.
 */
public interface IStoreItem {

    int getCompatId();

    boolean isUsingCompat();
}
