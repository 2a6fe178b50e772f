/*
 * A presenter-backed bottom sheet. A proxy made from the CreatePresenter factory of the runtime
 * class is told of onCreate and onDestroy. onCreateView inflates getRootLayoutId and binds its
 * views with ButterKnife. onViewCreated attaches the fragment as the presenter's view and then
 * calls initiate. The factory getters and setters hand off to that same proxy.
 */
package com.dratavan.erban.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dratavan.erban.base.factory.PresenterMvpFactory;
import com.dratavan.erban.base.factory.PresenterMvpFactoryImpl;
import com.dratavan.erban.base.factory.PresenterProxyInterface;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import butterknife.ButterKnife;

/**
 * The base of the app's bottom-sheet dialogs with a presenter: the layout of getRootLayoutId,
 * bound by ButterKnife, then initiate once the view is made and the presenter that
 * {@link com.dratavan.erban.base.factory.CreatePresenter} names is attached, as in BaseMvpFragment.
 */
public abstract class BaseBottomSheetDialogFragment<V, P extends AbstractMvpPresenter<V>> extends BottomSheetDialogFragment implements PresenterProxyInterface<V, P> {

    /**
     * Built while the object is constructed, using getClass() so the subclass's annotation picks
     * the presenter.
     */
    private final BaseMvpProxy<V, P> mMvpProxy = new BaseMvpProxy<>(PresenterMvpFactoryImpl.<V, P>createFactory(getClass()));

    public abstract int getRootLayoutId();

    public void initiate() {
    }

    public void toast(String msg) {
        // A null getContext means the sheet is not attached, and the toast is skipped. The
        // application context lets the toast outlive the sheet.
        if (msg != null && !msg.isEmpty() && getContext() != null) {
            Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMvpProxy.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not added to container; the fragment machinery places it.
        View view = inflater.inflate(getRootLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the subclass implements V. Attaching before initiate lets initiate use
        // getMvpPresenter.
        mMvpProxy.onAttachView((V) this);
        initiate();
    }

    @Override
    public void onDestroy() {
        // The proxy is told of destroy before the fragment's own onDestroy runs.
        mMvpProxy.onDestroy();
        super.onDestroy();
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
