package com.dratavan.erban.base.factory;

import com.dratavan.erban.base.AbstractMvpPresenter;

import mvp.ToastView;

public interface PresenterProxyInterface<V extends ToastView, P extends AbstractMvpPresenter<V>> {

    void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory);

    PresenterMvpFactory<V, P> getPresenterFactory();

    P getMvpPresenter();
}
