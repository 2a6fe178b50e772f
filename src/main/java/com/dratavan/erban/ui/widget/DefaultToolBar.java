/*
 * Adds two plain text views to an AppCompat toolbar at construction: a title centred in the bar
 * and a text pinned to the end edge. The public setters only write text into those two views. Both
 * views exist from the constructor on, so the setters can be called at any time after inflation.
 */
package com.dratavan.erban.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * @title：默认标题栏
 */
public class DefaultToolBar extends Toolbar implements View.OnClickListener {

    private TextView titleView;
    private TextView rightTextView;

    public DefaultToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightTextView = new TextView(context);
        addView(rightTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }


    public void setCenterTitle(int resId) {
        titleView.setText(resId);
    }

    public void setOnRightTextClickListener(OnRightTextClickListener onRightTextClickListener) {

    }

    public void setRightText(CharSequence rightText) {
        // Null or empty text collapses the right view with GONE, so it takes no space; any
        // non-empty text makes it visible again. Visibility is set before the text, and both
        // follow the latest call.
        rightTextView.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        rightTextView.setText(rightText);
    }

    public void setCenterTitle(CharSequence centerTitle) {
        titleView.setText(centerTitle);
    }

    public interface OnRightTextClickListener {

    }

}
