package notification;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * The system's notification settings of this app, which only the user can change there.
 */
public final class NotificationSettings {
    private NotificationSettings() {
    }

    public static void open(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }
}
