package com.dratavan.erban.base.factory;

import com.dratavan.erban.base.AbstractMvpPresenter;

import mvp.ToastView;

public interface PresenterMvpFactory<V extends ToastView, P extends AbstractMvpPresenter<V>> {

    P createMvpPresenter();
}
