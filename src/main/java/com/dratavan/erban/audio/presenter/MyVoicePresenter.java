/*
 * Presenter that loads the signed-in user's voice list. It shows a progress dialog, requests the
 * list for the current uid, then dismisses the dialog and passes the list to the view. The request
 * ends on the presenter's DESTROY event.
 */
package com.dratavan.erban.audio.presenter;

import com.dratavan.erban.base.BaseMvpPresenter;
import com.dratavan.erban.base.PresenterEvent;
import com.dratavan.xchat_android_core.audio.AudioModel;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.utils.net.DontWarnObserver;

import java.util.List;

import app.asmr.view.MyVoiceView;

/**
 *<p> 我的声音</p>
 */
public class MyVoicePresenter extends BaseMvpPresenter<MyVoiceView> {

    /**
     * 加载语音列表
     */
    public void loadMyVoices() {
        // The view is used here without a null check, so this must be called while the view is
        // attached.
        getMvpView().showProgressDialog();
        AudioModel.get().getMyVoiceInfoList(AuthModel.get().getCurrentUid())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new DontWarnObserver<List<VoiceMatchInfo>>() {
                    @Override
                    public void accept(List<VoiceMatchInfo> voices, String error) {
                        super.accept(voices, error);
                        // After a detach nothing else runs. Otherwise the dialog is dismissed and
                        // the list is passed on as delivered, whether or not an error string was
                        // set.
                        if (getMvpView() == null) return;
                        getMvpView().dismissDialog();
                        getMvpView().showVoiceList(voices);
                    }
                });
    }
}
