package com.dratavan.erban.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The tip shown while the system asks for a permission; the main screen closes it when the
 * request ends.
 */
public class PermissionTipsDialog extends Dialog {

    public PermissionTipsDialog(Context context) {
        super(context);
    }
}
