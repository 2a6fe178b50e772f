package com.dratavan.erban.decoration.dialog;

import android.content.Context;
import android.os.Bundle;

import com.my.onichat.R;
import com.dratavan.erban.ui.widget.dialog.BaseDialog;

/**
 * Explains what a pretty number is, from my pretty numbers; OK closes it.
 */
public class PrettyNoExplainDialog extends BaseDialog {

    public PrettyNoExplainDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pretty_no_explain);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_ok).setOnClickListener(v -> dismiss());
    }
}
