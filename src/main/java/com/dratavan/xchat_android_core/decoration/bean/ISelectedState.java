package com.dratavan.xchat_android_core.decoration.bean;

/**
 * An item a list can mark as selected.
 */
public interface ISelectedState {

    boolean isSelected();

    void setSelected(boolean selected);
}
