package com.dratavan.xchat_android_core.decoration.bean;

/**
 * An item of the decoration store: the id it is known by across item kinds, whether the
 * user has it in use, and its selection in a list.
 */
public interface IStoreItem extends ISelectedState {

    int getCompatId();

    boolean isUsingCompat();
}
