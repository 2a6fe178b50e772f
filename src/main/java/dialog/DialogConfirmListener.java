package dialog;

import com.dratavan.erban.audio.VoiceMatchActivity;

/**
 * The voice match's "record your voice first" dialog: OK opens the recording page.
 */
public final class DialogConfirmListener implements DialogManager.ConfirmListener {

    public final VoiceMatchActivity activity;

    public DialogConfirmListener(VoiceMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        VoiceMatchActivity.onRecordConfirmed(activity);
    }
}
