/*
 * Builds its content in code rather than from a layout: a vertical white column of 52dp rows with
 * centred 16sp text. It holds an optional title row, one row per item and an optional last row set
 * 8dp apart. Only the choice rows are clickable, and each one closes the dialog and then runs its
 * item.
 */
package com.dratavan.erban.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dratavan.erban.ui.widget.DialogMenuItem;
import com.my.onichat.R;

import java.util.List;

/**
 * A list of choices with a title and, apart at the bottom, a last choice (e.g. cancel): a tap runs
 * the choice and closes the dialog.
 */
public class CommonPopupDialog extends Dialog {

    public CommonPopupDialog(Context context, String title, List<DialogMenuItem> items, DialogMenuItem lastItem) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // An empty or null title adds no title row; the title uses the row style but has no click
        // action.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = row(context, title);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.no_data_tip_color));
            content.addView(titleView);
        }
        // items must not be null, since the loop reads it. An empty list leaves only the title and
        // the last row.
        for (DialogMenuItem item : items) {
            content.addView(choice(context, item));
        }
        if (lastItem != null) {
            TextView last = choice(context, lastItem);
            ((LinearLayout.LayoutParams) last.getLayoutParams()).topMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
            content.addView(last);
        }
        setContentView(content);
    }

    private TextView choice(Context context, DialogMenuItem item) {
        TextView view = row(context, item.getTitle());
        view.setTextColor(ContextCompat.getColor(context, R.color.title_bar_text_color));
        view.setOnClickListener(v -> {
            // The dialog is dismissed before the item's action runs, so the action runs with this
            // dialog already closed.
            dismiss();
            item.onClick();
        });
        return view;
    }

    private static TextView row(Context context, CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (52 * context.getResources().getDisplayMetrics().density)));
        return view;
    }
}
