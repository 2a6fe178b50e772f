// Stand-in for NIM UIKit: com.netease.nim.uikit.api.model.session.SessionCustomization, with only what the app calls (not served here).
package com.netease.nim.uikit.api.model.session;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.List;

/** What a chat screen offers: its actions (shown in the input panel) and whether stickers show. */
public class SessionCustomization implements Serializable {
    public List<BaseAction> actions;
    public boolean withSticker;

    /** Hands an activity result to the action whose request it answers. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (actions == null) {
            return;
        }
        for (BaseAction action : actions) {
            if (action.ownsRequestCode(requestCode)) {
                action.onActivityResult(requestCode & 0xff, resultCode, data);
            }
        }
    }
}
