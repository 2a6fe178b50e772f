// Stand-in for NIM UIKit: com.netease.nim.uikit.business.session.actions.ImageAction, with only what the app calls (not served here).
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dratavan.xchat_android_core.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/** Picks an image with the system picker and sends it. */
public class ImageAction extends BaseAction {
    private static final int PICK_IMAGE = 1;

    public ImageAction() {
        super(android.R.drawable.ic_menu_gallery, R.string.input_panel_photo);
    }

    /**
     * In this stub a tap opens only the system content picker, unlike the kit's image action,
     * which offers its own choice of camera or album.
     */
    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        getActivity().startActivityForResult(intent, makeRequestCode(PICK_IMAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        File file = new File(uri.getPath() != null ? uri.getPath() : uri.toString());
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file));
    }
}
