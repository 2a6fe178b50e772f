/*
 * Keeps the presenter's view between attach and detach, and records the lifecycle events that its
 * owner pushes through the onXPresenter calls in a BehaviorSubject. Streams composed with
 * bindUntilEvent end at a named event. Streams composed with bindToLifecycle end at the event that
 * closingEvent pairs with the latest one. Attaching and detaching the view are separate from these
 * events, so getMvpView may be null after detachMvpView.
 */
package com.dratavan.erban.base;

import android.os.Bundle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.OutsideLifecycleException;
import com.trello.rxlifecycle4.RxLifecycle;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * The presenter of an MVP pair: holds its view between attach and detach, and ends the streams
 * bound to it (bindUntilEvent, bindToLifecycle) when its lifecycle event comes.
 */
public abstract class AbstractMvpPresenter<V> implements LifecycleProvider<PresenterEvent> {

    /**
     * A BehaviorSubject replays its latest event, so a stream bound late still learns the current
     * lifecycle state.
     */
    private final BehaviorSubject<PresenterEvent> lifecycleSubject = BehaviorSubject.create();

    protected V mMvpView;

    public void attachMvpView(V mvpView) {
        this.mMvpView = mvpView;
    }

    public void detachMvpView() {
        this.mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    public void onCreatePresenter(@Nullable Bundle savedState) {
        lifecycleSubject.onNext(PresenterEvent.CREATE);
    }

    public void onStartPresenter() {
        lifecycleSubject.onNext(PresenterEvent.START);
    }

    public void onResumePresenter() {
        lifecycleSubject.onNext(PresenterEvent.RESUME);
    }

    public void onPausePresenter() {
        lifecycleSubject.onNext(PresenterEvent.PAUSE);
    }

    public void onStopPresenter() {
        lifecycleSubject.onNext(PresenterEvent.STOP);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyPresenter() {
        lifecycleSubject.onNext(PresenterEvent.DESTROY);
    }

    @NonNull
    @CheckResult
    @Override
    public Observable<PresenterEvent> lifecycle() {
        // hide() hands out a plain Observable, so callers cannot cast it back to the subject and
        // push events of their own.
        return lifecycleSubject.hide();
    }

    @NonNull
    @CheckResult
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull PresenterEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @CheckResult
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, AbstractMvpPresenter::closingEvent);
    }

    /**
     * The pairs are CREATE to DESTROY, START to STOP, RESUME to PAUSE, PAUSE to STOP and STOP to
     * DESTROY. For example, a stream bound right after onResumePresenter ends on onPausePresenter.
     * Binding once DESTROY is the latest event throws OutsideLifecycleException.
     */
    private static PresenterEvent closingEvent(PresenterEvent event) {
        switch (event) {
            case CREATE:
                return PresenterEvent.DESTROY;
            case START:
                return PresenterEvent.STOP;
            case RESUME:
                return PresenterEvent.PAUSE;
            case PAUSE:
                return PresenterEvent.STOP;
            case STOP:
                return PresenterEvent.DESTROY;
            default:
                throw new OutsideLifecycleException("Cannot bind to presenter lifecycle after destroy.");
        }
    }
}
