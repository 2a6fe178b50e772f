/*
 * Loads the say-hello list and deletes single entries through the SayHelloModel singleton, passing
 * each result or error back to the attached SayHelloView. Each request is subscribed with a
 * two-argument callback and tied to the presenter's DESTROY event through bindUntilEvent. Both
 * handlers check that a view is still attached before calling it, so a result arriving with no
 * view only ends up printed or ignored.
 */
package com.dratavan.erban.say_hello.presenter;

import android.annotation.SuppressLint;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.say_hello.bean.SayHelloInfo;
import com.dratavan.xchat_android_core.say_hello.model.SayHelloModel;

import sayhello.SayHelloView;

public class SayHelloPresenter extends BaseMvpPresenter<SayHelloView> {

    /**
     * Receives both the value and the error of the list request, and a null throwable means
     * success. On failure the view gets the throwable's message, which can itself be null, and the
     * stack trace is also printed.
     */
    private void handleListResult(SayHelloInfo sayHelloInfo, Throwable throwable) throws Throwable {
        if (throwable == null) {
            if (getMvpView() != null) {
                getMvpView().showSayHelloList(sayHelloInfo);
            }
        } else {
            if (getMvpView() != null) {
                getMvpView().showListError(throwable.getMessage());
            }

            throwable.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    public void loadSayHelloList() {
        // The returned subscription is not kept because its lifetime is governed by the DESTROY
        // binding, which is why the CheckResult lint warning is suppressed.
        SayHelloModel.getInstance().getAllSayHelloModelList()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::handleListResult);
    }


    /**
     * The caller's deleteInfo is passed through so the view is told exactly which entry was
     * removed. The message string from the request is not read here.
     */
    private void handleDeleteResult(VoiceMatchInfo deleteInfo, String message, Throwable throwable)
            throws Throwable {
        if (throwable != null) {
            if (getMvpView() != null) {
                getMvpView().showDeleteError(throwable.getMessage());
            }
            throwable.printStackTrace();
        } else {
            if (getMvpView() != null) {
                getMvpView().onDeleteSuccess(deleteInfo);
            }

        }
    }

    @SuppressLint("CheckResult")
    public void deleteSayHello(VoiceMatchInfo deleteInfo) {
        // A null entry returns at once, so no request is made and the view is not notified.
        if (deleteInfo == null) {
            return;
        }
        SayHelloModel.getInstance().deleteSayHello(deleteInfo.getId())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((message, throwable) -> handleDeleteResult(deleteInfo, message, throwable));
    }
}
