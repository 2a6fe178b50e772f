/*
 * Supplies the presenter that BaseMvpProxy creates on first use.
 */
package com.dratavan.erban.base.factory;

import com.dratavan.erban.base.AbstractMvpPresenter;


public interface PresenterMvpFactory<V, P extends AbstractMvpPresenter<V>> {

    P createMvpPresenter();
}
