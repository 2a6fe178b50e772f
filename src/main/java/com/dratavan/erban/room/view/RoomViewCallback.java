/*
 * Two callbacks that take no arguments and return nothing: onRefresh and onDismiss.
 */
package com.dratavan.erban.room.view;

public interface RoomViewCallback {

    void onRefresh();
    void onDismiss();

}
