/*
 * Presenter and factory access, shared by BaseMvpProxy and by BaseMvpActivity, which delegates to
 * it.
 */
package com.dratavan.erban.base.factory;

import com.dratavan.erban.base.AbstractMvpPresenter;


public interface PresenterProxyInterface<V, P extends AbstractMvpPresenter<V>> {

    void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory);

    PresenterMvpFactory<V, P> getPresenterFactory();

    P getMvpPresenter();
}
