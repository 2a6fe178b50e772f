package listener;

import com.solnobex.android.asmr.audio.record.fragment.AudioHistoryFragment;

import dialog.DialogManager;

/**
 * OK on the clear-history question clears the whole play history of the fragment.
 */
public final class ClearHistoryListener implements DialogManager.OkCancelDialogListener {
    private final AudioHistoryFragment fragment;

    public ClearHistoryListener(AudioHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOk() {
        AudioHistoryFragment.refreshFragment(fragment);
    }
}
