/*
 * A two-row bottom sheet menu. Tapping a row dismisses the sheet and then hands the listener mode
 * 1 for the create row or 2 for the manage row, while cancel only dismisses. The listener is read
 * at tap time, so it may be set before or after the sheet is shown.
 */
package com.solnobex.android.asmr.audio.record.dialog;

import android.content.Context;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.my.onichat.R;

/**
 * The audio lists' manage menu: create a new list (mode 1) or edit the lists (mode 2).
 */
public class AlbumManageDialog extends BottomSheetDialog {

    public interface AlbumManageListener {
        void onManageModeChanged(int mode);
    }

    private AlbumManageListener listener;

    public AlbumManageDialog(Context context) {
        super(context);
    }

    public void setListener(AlbumManageListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_album_manage);
        findViewById(R.id.tv_create_album).setOnClickListener(v -> choose(1));
        findViewById(R.id.tv_manage_album).setOnClickListener(v -> choose(2));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Dismisses first, so the sheet is already closing when the listener runs; with no listener
     * set, a tap only closes it.
     */
    private void choose(int mode) {
        dismiss();
        if (listener != null) {
            listener.onManageModeChanged(mode);
        }
    }
}
