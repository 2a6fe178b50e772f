/*
 * Concrete presenter with no behaviour of its own: both lifecycle hooks only defer to
 * AbstractMvpPresenter.
 */
package com.dratavan.erban.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import mvp.ToastView;

public class BaseMvpPresenter<V> extends AbstractMvpPresenter<V> {

    @Override
    public void onCreatePresenter(@Nullable Bundle savedState) {
        super.onCreatePresenter(savedState);
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
    }
}
