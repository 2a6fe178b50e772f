package confirm;

import android.content.Context;

import com.my.onichat.R;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

import dialog.DialogManager;

/**
 * Asks before a mic action that clears gift values while the room shows them: 1 turning the
 * values off (every seat's), 2 leaving the mic (one's own), 3 taking a user off the mic (theirs).
 */
public final class MicConfirmHelper {
    private static final MicConfirmHelper INSTANCE = new MicConfirmHelper();
    private static final int[] MESSAGES = {
            R.string.mic_confirm_close_gift_value, R.string.mic_confirm_down_mic, R.string.mic_confirm_kick_mic};

    private MicConfirmHelper() {
    }

    public static MicConfirmHelper getInstance() {
        return INSTANCE;
    }

    public boolean needConfirm(int type) {
        return type >= 1 && type <= MESSAGES.length && AvRoomDataManager.get().isShowGiftValue();
    }

    public boolean needKickConfirm() {
        return needConfirm(3);
    }

    /**
     * Shows the question of the action's type; OK runs the listener. Without a dialog manager one
     * is made for the context.
     */
    public void showConfirmDialog(Context context, DialogManager dialogManager, int type,
                                  DialogManager.OkCancelDialogListener listener) {
        DialogManager manager = dialogManager != null ? dialogManager : new DialogManager(context);
        manager.showOkCancelDialog(context.getString(MESSAGES[type - 1]), listener);
    }
}
