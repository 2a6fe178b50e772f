// Stand-in for NIM UIKit: com.netease.nim.uikit.api.model.contact.ContactEventListener, with only what the app calls (not served here).
package com.netease.nim.uikit.api.model.contact;

import android.content.Context;

public interface ContactEventListener {
    void onAvatarClick(Context context, String account);
}
