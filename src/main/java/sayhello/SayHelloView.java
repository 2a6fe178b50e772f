/*
 * Declares callbacks only and holds no logic.
 */
package sayhello;

import com.dratavan.xchat_android_core.audio.bean.VoiceMatchInfo;
import com.dratavan.xchat_android_core.say_hello.bean.SayHelloInfo;

import mvp.ToastView;

/**
 * The list of my recorded say-hello greetings.
 */
public interface SayHelloView extends ToastView {

    void showSayHelloList(SayHelloInfo sayHelloInfo);

    void showListError(String message);

    void showDeleteError(String message);

    /**
     * The deleted greeting arrives as a VoiceMatchInfo, not inside a SayHelloInfo.
     */
    void onDeleteSuccess(VoiceMatchInfo deleteInfo);
}
