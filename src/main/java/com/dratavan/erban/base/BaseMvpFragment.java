/*
 * Base fragment that hands its presenter to a BaseMvpProxy and forwards each lifecycle callback to
 * it. The proxy gets a presenter factory built from the runtime subclass, and presenter access and
 * factory replacement are delegated to it. Presenter state is saved into a nested bundle and read
 * back in onCreate before the proxy's own onCreate runs. The proxy is called after super when the
 * fragment starts or resumes, and before super when it pauses, stops or is destroyed.
 */
package com.dratavan.erban.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dratavan.erban.base.factory.PresenterMvpFactory;
import com.dratavan.erban.base.factory.PresenterMvpFactoryImpl;
import com.dratavan.erban.base.factory.PresenterProxyInterface;

import mvp.ToastView;

public abstract class BaseMvpFragment<V, P extends AbstractMvpPresenter<V>> extends BaseFragment implements ToastView, PresenterProxyInterface<V, P> {
    protected final String TAG = getClass().getSimpleName();
    private static final String KEY_SAVE_PRESENTER = "key_save_presenter";
    private static final String TAG_LOG = "Super-mvp";

    /**
     * Built during field initialization from getClass(), so the factory is derived from the
     * concrete subclass, not from this base class.
     */
    private BaseMvpProxy<V, P> mMvpProxy = new BaseMvpProxy<>(PresenterMvpFactoryImpl.<V, P>createFactory(getClass()));

    private String mFragmentName = getClass().getName();

    private void logInfo(String text) {
    }

    @Override
    public void showToast(String msg) {
        toast(msg);
    }

    @Override
    public P getMvpPresenter() {
        logInfo(mFragmentName + " V getMvpPresenter...");
        return mMvpProxy.getMvpPresenter();
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        logInfo(mFragmentName + " V getPresenterFactory...");
        return mMvpProxy.getPresenterFactory();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logInfo(mFragmentName + " V onCreate...");
        logInfo(mFragmentName + " V onCreate... mProxy=" + mMvpProxy);
        logInfo(mFragmentName + " V onCreate... this=" + this.hashCode());
        // A first creation has no saved state and skips the restore; on re-creation the restore
        // must come before mMvpProxy.onCreate so the proxy starts from the saved state.
        if (savedInstanceState != null) {
            mMvpProxy.onRestoreInstanceState(savedInstanceState.getBundle(KEY_SAVE_PRESENTER));
        }
        mMvpProxy.onCreate();
    }

    @Override
    public void onDestroy() {
        // The proxy is torn down before the fragment itself, mirroring onStart and onResume, where
        // it runs after super.
        this.mMvpProxy.onDestroy();
        super.onDestroy();
        logInfo(mFragmentName + " V onDestroy...");
    }

    @Override
    public void onPause() {
        this.mMvpProxy.onPause();
        super.onPause();
        logInfo(mFragmentName + " V onPause...");
    }

    @Override
    public void onResume() {
        super.onResume();
        logInfo(mFragmentName + " V onResume...");
        this.mMvpProxy.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        logInfo(mFragmentName + " V onSaveInstanceState...");
        // Written under the same key that onCreate reads back, nesting the proxy's bundle inside
        // the fragment's state.
        outState.putBundle(KEY_SAVE_PRESENTER, this.mMvpProxy.onSaveInstanceState());
    }

    @Override
    public void onStart() {
        super.onStart();
        logInfo(mFragmentName + " V onStart...");
        this.mMvpProxy.onStart();
    }

    @Override
    public void onStop() {
        this.mMvpProxy.onStop();
        super.onStop();
        logInfo(mFragmentName + " V onStop...");
    }


    /**
     * 在fragment中使用mPresent，必须在onViewCreated之后才能使用
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast is unchecked and goes unverified at runtime, so each subclass must itself
        // implement V for the presenter to get a usable view.
        mMvpProxy.onAttachView((V) this);
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> factory) {
        logInfo(mFragmentName + " V setPresenterFactory...");
        mMvpProxy.setPresenterFactory(factory);
    }
}
