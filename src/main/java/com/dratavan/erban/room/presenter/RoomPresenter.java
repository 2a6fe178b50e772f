/*
 * Presenter that reattaches a shared static view after each detach. That view's showToast hands
 * the text to ToastViewUtils, so toast calls made after the real view has gone still reach
 * ToastViewUtils.
 */
package com.dratavan.erban.room.presenter;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.room.view.RoomPresenterView;

import mvp.ToastViewUtils;

public class RoomPresenter extends BaseMvpPresenter<RoomPresenterView> {

    public static final RoomPresenterView toastView = new RoomPresenterView() {
        @Override
        public void showToast(String content) {
            ToastViewUtils.showToast(this, content);
        }
    };

    @Override
    public void detachMvpView() {
        super.detachMvpView();
        attachMvpView(toastView);
    }
}
