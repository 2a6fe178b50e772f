/*
 * View callbacks for voice matching: a start signal, an error message and the resulting match
 * list.
 */
package app.home.view;

import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;

import java.util.List;

import mvp.ToastView;

public interface VoiceMatchView extends ToastView {

    void showMatchStart();

    void showMatchError(String s);

    void showMatchList(List<VoiceMatchInfo> data);
}
