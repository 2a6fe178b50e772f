/*
 * Contract for any object that can hand out its DialogManager.
 */
package com.dratavan.erban.base;

import dialog.DialogManager;

public interface DialogManagerInterface {

    DialogManager getDialogManager();
}
