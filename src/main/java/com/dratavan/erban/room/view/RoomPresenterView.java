/*
 * View type that adds nothing to ToastView; RoomPresenter's fallback view implements it.
 */
package com.dratavan.erban.room.view;

import mvp.ToastView;

public interface RoomPresenterView extends ToastView {
}
