/*
 * Relays the bottle container's user actions to the voice-match fragment. A record prompt logs a
 * statistic and shows a confirm dialog whose text depends on the answer; the dialog's OK comes
 * back here through navigateToRecord. A like change hides the voice controls when advancing, sends
 * the vote to the presenter, then plays the fragment's like or dislike animation.
 */
package com.dratavan.erban.home.fragment;

import android.view.View;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.erban.PageNavigator;
import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;

import app.asmr.view.OpListener;

class BottleOpListener implements OpListener {
    final VoiceMatchFragment fragment;

    BottleOpListener(VoiceMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordPrompt(boolean yes) {
        StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_SOUND_MATCH_RECORD_POP, yes ? "去录制弹窗-喜欢" : "去录制弹窗-不喜欢");
        String message = yes ? AppContextHolder.get().getString(R.string.md5_b81ae5b4a5c762108ef8098b1f0aa3fd) : AppContextHolder.get().getString(R.string.md5_c6e85a133cb26558fb2ce2dcef42f18f);
        fragment.getDialogManager().showConfirm(message, AppContextHolder.get().getString(R.string.md5_ceb3a34f3d5e5613adcf73ad9d9ba844), new RecordPopupConfirmListener(this));
    }

    @Override
    public void onLikeChanged(VoiceMatchInfo info, boolean liked, boolean moveNext) {
        if (moveNext) {
            fragment.groupVoiceLayout.setVisibility(View.INVISIBLE);
        }
        fragment.getMvpPresenter().likeVoice(info, liked, moveNext);
        // moveNext is false here, so the fragment only animates and does not call performOp on the
        // container a second time.
        fragment.handleLikeAction(liked, false);
    }

    void navigateToRecord() {
        PageNavigator.openRecordingVoice(fragment.getActivity(), 1, -1L);
    }
}
