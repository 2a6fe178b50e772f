/*
 * Handles the reply to a gift value switch request: an error string becomes an error toast, and
 * success records a charm toggle statistic carrying the requested state.
 */
package app.room.menu;

import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.statistic.protocol.StatisticsProtocol;
import com.dratavan.xchat_android_core.utils.net.DontWarnObserver;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

class GiftValueObserver extends DontWarnObserver<String> {
    final MoreMenuCallback callback;
    /**
     * The state that was requested, not read back from the reply; it is appended to the statistic
     * label.
     */
    final boolean charmEnabled;

    GiftValueObserver(MoreMenuCallback callback, boolean charmEnabled) {
        this.callback = callback;
        this.charmEnabled = charmEnabled;
    }

    @Override
    public void accept(String result, String error) {
        // The base observer's handling runs before the error check.
        super.accept(result, error);
        if (error != null) {
            ToastUtils2.showErrorToast(error);
        } else {
            StatisticManager.Instance().onEvent(StatisticsProtocol.Event.EVENT_ROOM_MORE_CHARM, "点击更多-魅力值开关的总次数: " + charmEnabled);
        }
    }
}
