// Stand-in for LabelsView (com.github.donkingliang:LabelsView, not served): a wrapping row of
// text labels, one of which can be selected; it reports clicks and selection changes.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's LabelsView, which can be set to allow no selected label, one, or several,
 * and which styles its labels from XML attributes, this stub keeps at most one label selected. It
 * also gives every label the same fixed padding, colours and rounded background.
 */
public class LabelsView extends FlexboxLayout implements View.OnClickListener {
    private final List<Object> labels = new ArrayList<>();
    private int selected = -1;
    private OnLabelClickListener clickListener;
    private OnLabelSelectChangeListener selectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFlexWrap(FlexWrap.WRAP);
    }

    public <T> void setLabels(List<T> data) {
        removeAllViews();
        labels.clear();
        selected = -1;
        if (data == null) {
            return;
        }
        int padH = dp(12), padV = dp(6);
        for (int i = 0; i < data.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(String.valueOf(data.get(i)));
            label.setPadding(padH, padV, padH, padV);
            label.setTextColor(Color.DKGRAY);
            label.setBackground(labelBackground());
            label.setTag(i);
            label.setOnClickListener(this);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, dp(8), dp(8));
            addView(label, params);
            labels.add(data.get(i));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getLabels() {
        return (List<T>) labels;
    }

    /** Selects the given positions; with one choice allowed, the last one stays selected. */
    public void setSelects(int... positions) {
        for (int position : positions) {
            select(position);
        }
    }

    public void clearAllSelect() {
        if (selected >= 0) {
            TextView old = (TextView) getChildAt(selected);
            int position = selected;
            selected = -1;
            old.setSelected(false);
            if (selectChangeListener != null) {
                selectChangeListener.onLabelSelectChange(old, labels.get(position), false, position);
            }
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        selectChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        select(position);
        if (clickListener != null) {
            clickListener.onLabelClick((TextView) v, labels.get(position), position);
        }
    }

    private void select(int position) {
        if (position < 0 || position >= labels.size() || position == selected) {
            return;
        }
        clearAllSelect();
        selected = position;
        TextView label = (TextView) getChildAt(position);
        label.setSelected(true);
        if (selectChangeListener != null) {
            selectChangeListener.onLabelSelectChange(label, labels.get(position), true, position);
        }
    }

    private StateListDrawable labelBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, rounded(0xFFFFD6E7, 0xFFFF4D8D));
        states.addState(new int[0], rounded(0xFFF2F2F2, 0xFFCCCCCC));
        return states;
    }

    private GradientDrawable rounded(int fill, int stroke) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fill);
        shape.setStroke(dp(1), stroke);
        shape.setCornerRadius(dp(14));
        return shape;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
