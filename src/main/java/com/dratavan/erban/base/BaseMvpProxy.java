/*
 * Owns one presenter and drives it from a view's lifecycle callbacks. getMvpPresenter makes the
 * presenter lazily from the factory and hands it the bundle stored by onRestoreInstanceState.
 * mIsAttachedView keeps attach and detach paired. Every call does nothing while there is no
 * presenter, for example when the factory is null. onDestroy detaches, destroys and drops the
 * presenter, so a later getMvpPresenter builds a new one.
 */
package com.dratavan.erban.base;

import android.os.Bundle;

import com.dratavan.erban.base.factory.PresenterMvpFactory;
import com.dratavan.erban.base.factory.PresenterProxyInterface;


/**
 * Carries a view's lifecycle to its presenter: creates the presenter from the factory, attaches
 * the view, passes start/resume/pause/stop on, and detaches and destroys it at the end.
 */
public class BaseMvpProxy<V, P extends AbstractMvpPresenter<V>> implements PresenterProxyInterface<V, P> {

    private static final String PRESENTER_KEY = "presenter_key";

    private PresenterMvpFactory<V, P> mFactory;
    private P mPresenter;
    /**
     * Saved state from onRestoreInstanceState. It is read only when the presenter is created, so
     * it must be set before the first getMvpPresenter call.
     */
    private Bundle mBundle;
    private boolean mIsAttachedView;

    public BaseMvpProxy(PresenterMvpFactory<V, P> presenterMvpFactory) {
        this.mFactory = presenterMvpFactory;
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory) {
        if (mPresenter != null) {
            // Once a presenter exists, a new factory would not affect it, so the change is
            // refused.
            throw new IllegalArgumentException("setPresenterFactory must come before getMvpPresenter");
        }
        this.mFactory = presenterFactory;
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return mFactory;
    }

    @Override
    public P getMvpPresenter() {
        // Creates the presenter once per presenter life. After a restore, onCreatePresenter
        // receives the bundle saved under PRESENTER_KEY; with no restore it receives null.
        if (mFactory != null && mPresenter == null) {
            mPresenter = mFactory.createMvpPresenter();
            mPresenter.onCreatePresenter(mBundle == null ? null : mBundle.getBundle(PRESENTER_KEY));
        }
        return mPresenter;
    }

    public void onCreate() {
        getMvpPresenter();
    }

    /**
     * Attaches the view once; later calls keep the attached view.
     */
    public void onAttachView(V mvpView) {
        getMvpPresenter();
        if (mPresenter != null && !mIsAttachedView) {
            mPresenter.attachMvpView(mvpView);
            mIsAttachedView = true;
        }
    }

    public void onStart() {
        if (mPresenter != null) {
            mPresenter.onStartPresenter();
        }
    }

    public void onResume() {
        if (mPresenter != null) {
            mPresenter.onResumePresenter();
        }
    }

    public void onPause() {
        if (mPresenter != null) {
            mPresenter.onPausePresenter();
        }
    }

    public void onStop() {
        if (mPresenter != null) {
            mPresenter.onStopPresenter();
        }
    }

    public void onDetachView() {
        if (mPresenter != null && mIsAttachedView) {
            mPresenter.detachMvpView();
            mIsAttachedView = false;
        }
    }

    public void onDestroy() {
        if (mPresenter != null) {
            // Detaching first means the presenter is no longer attached to its view when
            // onDestroyPresenter runs.
            onDetachView();
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Creates the presenter first when none exists and a factory is set, for example after
        // onDestroy.
        getMvpPresenter();
        if (mPresenter != null) {
            Bundle presenterBundle = new Bundle();
            mPresenter.onSaveInstanceState(presenterBundle);
            bundle.putBundle(PRESENTER_KEY, presenterBundle);
        }
        return bundle;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mBundle = savedInstanceState;
    }
}
