/*
 * Loads the audio history list from the shared AudioProductionModel and passes it to the attached
 * view. If the load fails, the view shows the error message as a toast instead.
 */
package com.bralavan.melrevik.audio.player.presenter;

import android.annotation.SuppressLint;

import com.solnobex.android.asmr.bean.MediaInfo;
import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.audio.AudioProductionModel;

import view.UserMomentView;

import java.util.List;

public class HistoryPlayListPresenter extends BaseMvpPresenter<UserMomentView> {


    @SuppressLint("CheckResult")
    public void loadHistory() {
        // bindUntilEvent disposes the subscription when the presenter reaches DESTROY, so a late
        // result is dropped rather than delivered.
        AudioProductionModel.getInstance()
                .getAudioHistoryList(1)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onHistoryLoaded);
    }

    /**
     * The view may have been detached before the result arrives, so both branches check it for
     * null first.
     */
    private void onHistoryLoaded(List<MediaInfo> mediaInfoList, Throwable throwable) throws Throwable {
        if (throwable == null) {
            if (getMvpView() != null) {
                getMvpView().showHistory(mediaInfoList);
            }
        } else {
            if (getMvpView() != null) {
                getMvpView().showToast(throwable.getMessage());
            }
        }
    }

}
