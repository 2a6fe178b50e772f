/*
 * Lets code that holds the FragmentActivity reach the record list fragment: each notify call looks
 * the fragment up by tag in the support fragment manager and passes its arguments on unchanged. No
 * state is kept between calls, so each call sees the fragment as it is at that moment.
 */
package ng;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solnobex.android.asmr.audio.record.fragment.AudioRecordListFragment;
import com.solnobex.android.asmr.bean.MediaInfo;

import java.util.List;

/**
 * Hands the record screen's presenter results to its list fragment (tag
 * "audioRecordListFragment"); nothing happens while the fragment isn't there.
 */
public final class AudioRecordDispatcher {

    private static final String TAG = "audioRecordListFragment";

    private AudioRecordDispatcher() {
    }

    private static AudioRecordListFragment fragment(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        // The instanceof check also rejects null, so a missing tag and a fragment of another class
        // under this tag both give null.
        return fragment instanceof AudioRecordListFragment ? (AudioRecordListFragment) fragment : null;
    }

    public static void notifyDeleteRecord(FragmentActivity activity, long recordId, int position) {
        AudioRecordListFragment fragment = fragment(activity);
        if (fragment != null) {
            fragment.onDeleteRecord(recordId, position);
        }
    }

    public static void notifyGetData(FragmentActivity activity, List<MediaInfo> list, int position) {
        AudioRecordListFragment fragment = fragment(activity);
        if (fragment != null) {
            fragment.onGetData(list, position);
        }
    }
}
