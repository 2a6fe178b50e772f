/*
 * Shows the message passed to the constructor with OK and Cancel buttons, and both buttons only
 * dismiss the dialog. The constructor is protected and passes theme 0, so the dialog is built from
 * this package or a subclass. The message is stored first and applied to the view in onCreate,
 * once the layout exists.
 */
package com.dratavan.erban.ui.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;

public class CommonTipDialog extends BaseDialog {
    private String message;

    private void onOkClicked(View view) {
        dismiss();

    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    protected CommonTipDialog(Context context, String message) {
        super(context, 0);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ok_cancel_dialog);

        // The message view id comes from carbon.R, not from the app's own R class.
        TextView message = (TextView) findViewById(carbon.R.id.message);
        message.setText(this.message);

        TextView okButton = findViewById(R.id.btn_ok);
        okButton.setText(AppContextHolder.getContext().getString(R.string.md5_38cf16f2204ffab8a6e0187070558721));
        // OK and Cancel do the same thing here; neither reports which button was pressed.
        okButton.setOnClickListener(view -> onOkClicked(view));

        TextView cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setText(AppContextHolder.getContext().getString(R.string.md5_625fb26b4b3340f7872b411f401e754c));
        cancelButton.setOnClickListener(view -> onCancelClicked(view));
    }
}
