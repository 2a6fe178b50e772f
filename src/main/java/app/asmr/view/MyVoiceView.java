/*
 * A screen's callbacks for listing voice entries, showing an empty state, and opening or closing a
 * progress dialog.
 */
package app.asmr.view;

import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;

import java.util.List;

/**
 * My recorded voices.
 */
public interface MyVoiceView {

    void showVoiceList(List<VoiceMatchInfo> voiceMatchInfoList);

    void showNoData();

    void dismissDialog();

    void showProgressDialog();
}
