/*
 * Ties the activity to its presenter through a BaseMvpProxy. onCreate restores the presenter's
 * saved bundle, creates the presenter and attaches the activity as the view. Start and resume
 * reach the presenter after the activity's own handling, while pause, stop and destroy reach it
 * before. onSaveInstanceState nests the presenter's state under its own key. Without a
 * CreatePresenter annotation the factory is null, and no presenter exists unless
 * setPresenterFactory supplies one before onCreate creates it.
 */
package com.dratavan.erban.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dratavan.erban.base.factory.PresenterMvpFactory;
import com.dratavan.erban.base.factory.PresenterMvpFactoryImpl;
import com.dratavan.erban.base.factory.PresenterProxyInterface;

import mvp.ToastView;

/**
 * An activity with a presenter: the presenter that its CreatePresenter annotation names is
 * created and attached in onCreate, follows the activity's lifecycle and is destroyed with it.
 * Subclasses implement V themselves.
 */
public abstract class BaseMvpActivity<V, P extends AbstractMvpPresenter<V>> extends BaseActivity implements ToastView, PresenterProxyInterface<V, P> {
    protected final String TAG = getClass().getSimpleName();
    private static final String KEY_SAVE_PRESENTER = "key_save_presenter";

    /**
     * Built at construction, so getClass() is the concrete subclass, whose CreatePresenter
     * annotation, or an inherited one, picks the presenter.
     */
    private final BaseMvpProxy<V, P> mMvpProxy = new BaseMvpProxy<>(PresenterMvpFactoryImpl.<V, P>createFactory(getClass()));

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mMvpProxy.onRestoreInstanceState(savedInstanceState.getBundle(KEY_SAVE_PRESENTER));
        }
        mMvpProxy.onCreate();
        // The cast is unchecked, so the subclass must itself implement V.
        mMvpProxy.onAttachView((V) this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMvpProxy.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMvpProxy.onResume();
    }

    @Override
    protected void onPause() {
        mMvpProxy.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mMvpProxy.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mMvpProxy.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back through KEY_SAVE_PRESENTER in onCreate when the activity is recreated.
        outState.putBundle(KEY_SAVE_PRESENTER, mMvpProxy.onSaveInstanceState());
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    @Override
    public P getMvpPresenter() {
        return mMvpProxy.getMvpPresenter();
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return mMvpProxy.getPresenterFactory();
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> factory) {
        mMvpProxy.setPresenterFactory(factory);
    }
}
