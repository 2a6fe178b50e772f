/*
 * Shows only the picture at picUrl. The back key, a tap outside it or a tap on the picture itself
 * closes the dialog.
 */
package com.dratavan.erban.decoration.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.my.onichat.R;
import com.dratavan.erban.ui.widget.dialog.BaseDialog;

import app.image.ImageLoader2;

/**
 * Shows a homepage-floating decoration's picture; a tap anywhere closes it.
 */
public class UserCenterFallingPreviewDialog extends BaseDialog {

    private final String picUrl;

    public UserCenterFallingPreviewDialog(Context context, String picUrl) {
        super(context, R.style.dialog);
        this.picUrl = picUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_center_falling_preview);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ImageView preview = findViewById(R.id.iv_preview);
        ImageLoader2.loadImageDefault(preview, picUrl);
        // There is no button in this layout, so tapping the picture is how it is closed inside the
        // dialog.
        preview.setOnClickListener(v -> dismiss());
    }
}
