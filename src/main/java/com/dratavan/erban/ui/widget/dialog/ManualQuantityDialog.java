/*
 * Bottom-anchored, full-width input dialog that asks for a quantity and hands it to a listener as
 * an int. Window styling is set in onCreate before the layout is attached. A tap on the OK view
 * either shows a toast for empty input or parses the text and calls the listener. The dialog does
 * not dismiss itself after confirming.
 */
package com.dratavan.erban.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.my.onichat.R;
import com.solnobex.android.asmr.app.AppContextHolder;
import com.dratavan.xchat_android_library.utils.ToastUtils2;

public class ManualQuantityDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private EditText etQuantity;
    private TextView okButton;
    /**
     * Optional; if it is null, valid input is parsed nowhere and simply ignored.
     */
    private OnQuantityConfirmListener confirmListener;

    public ManualQuantityDialog(Context context) {
        super(context, R.style.inputDialog);
        this.context = context;
    }

    public void setOnQuantityConfirmListener(OnQuantityConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the OK view is registered with this listener, so this id check is the only branch.
        if (v.getId() == okButton.getId()) {
            String quantity = etQuantity.getText().toString();
            // Empty text gets a toast even when no listener is set.
            if (TextUtils.isEmpty(quantity)) {
                ToastUtils2.show(AppContextHolder.getContext().getString(R.string.md5_87f5b868948c9dbf07840980a97b55c1));
            } else {
                // The listener check comes before parsing, so input is parsed only when someone
                // will receive it.
                if (confirmListener != null) {
                    int parsed;
                    try {
                        parsed = Integer.parseInt(quantity);
                    } catch (NumberFormatException e) {
                        // Input that does not fit an int is not passed on.
                        return;
                    }
                    confirmListener.onQuantityConfirmed(parsed);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            window.getDecorView().setPadding(0, 0, 0, 0);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // A minimum width of the full screen width, together with MATCH_PARENT, makes the
            // dialog span the screen edge to edge.
            window.getDecorView().setMinimumWidth(metrics.widthPixels);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // BOTTOM with WRAP_CONTENT height places the dialog at the bottom of the screen, sized
            // to its content.
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            // Requests the soft keyboard as soon as the dialog shows, so the user can type
            // straight away.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        setContentView(R.layout.dialog_manual_quantity_gift);
        setCanceledOnTouchOutside(true);
        // Views are looked up only after setContentView; onClick relies on okButton being set
        // here.
        etQuantity = findViewById(R.id.et_input);
        okButton = findViewById(R.id.tv_ok);
        okButton.setOnClickListener(this);
    }

    public interface OnQuantityConfirmListener {
        void onQuantityConfirmed(int quantity);
    }
}
