package e9;

import android.app.Activity;

import com.dratavan.erban.ui.net.NetBrokenSolutionActivity;
import com.my.onichat.R;

import dialog.DialogManager;

/**
 * The notice that the connection broke (type 2: the room's connection), shown over the screen in
 * front; one at a time. Its button opens the help page on network trouble.
 */
public class NetworkStateHelper {

    private static final NetworkStateHelper INSTANCE = new NetworkStateHelper();
    private DialogManager dialogManager;

    public static NetworkStateHelper getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, int type) {
        dismiss();
        dialogManager = new DialogManager(activity);
        dialogManager.showOkDialog(activity.getString(type == 2
                ? R.string.disconnect_server_please_check_the_network : R.string.network_unstable_please_check),
                () -> NetBrokenSolutionActivity.start(activity));
    }

    public void dismiss() {
        if (dialogManager != null) {
            dialogManager.dismissDialog();
            dialogManager = null;
        }
    }
}
