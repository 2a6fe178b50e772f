/*
 * Builds a minimal activity whose CreatePresenter annotation names SamplePresenter and runs it
 * through setup, then pause, stop and destroy. It checks three things: the presenter's view is the
 * activity itself, a stream bound with bindUntilEvent(DESTROY) stays live until destroy, and
 * destroy both disposes it and clears the presenter's view.
 */
package com.dratavan.erban.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dratavan.erban.base.factory.CreatePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import mvp.ToastView;

/**
 * An MVP screen gets the presenter its CreatePresenter names, attached to it, and the presenter's
 * bound streams and view end when the screen is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

    public static class SamplePresenter extends BaseMvpPresenter<ToastView> {
    }

    @CreatePresenter(SamplePresenter.class)
    public static class SampleActivity extends BaseMvpActivity<ToastView, SamplePresenter> {
    }

    @Test
    public void presenterIsCreatedAttachedAndReleasedWithTheScreen() {
        ActivityController<SampleActivity> controller = Robolectric.buildActivity(SampleActivity.class).setup();
        SampleActivity activity = controller.get();
        SamplePresenter presenter = activity.getMvpPresenter();
        assertSame(activity, presenter.getMvpView());

        PublishSubject<Integer> source = PublishSubject.create();
        // A PublishSubject never completes by itself. The subscription can therefore end only
        // through the bind transformer reacting to the presenter's DESTROY event.
        Disposable bound = source.compose(presenter.<Integer>bindUntilEvent(PresenterEvent.DESTROY)).subscribe();
        assertFalse(bound.isDisposed());

        controller.pause().stop().destroy();
        assertTrue(bound.isDisposed());
        assertNull(presenter.getMvpView());
    }
}
