package qe;

import android.app.Activity;

import com.my.onichat.R;

import dialog.DialogManager;

/**
 * Tells the user that parent mode stops what they tried.
 */
public class PatriarchModeHelper {

    private static final PatriarchModeHelper INSTANCE = new PatriarchModeHelper();

    public static PatriarchModeHelper getInstance() {
        return INSTANCE;
    }

    public void showDialog(Activity activity) {
        new DialogManager(activity).showOkDialog(activity.getString(R.string.patriarch_mode_limit));
    }
}
